// Stand-in for Blaze3D's CommandEncoder; there is no GPU here.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.OptionalInt;
import java.util.function.Supplier;

public class CommandEncoder {
    public RenderPass createRenderPass(Supplier<String> label, GpuTextureView colorTexture, OptionalInt clearColor) {
        return new RenderPass();
    }
}
