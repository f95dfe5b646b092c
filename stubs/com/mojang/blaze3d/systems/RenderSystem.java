// Stand-in for Blaze3D's RenderSystem; there is no GPU here.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTextureView;

public final class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();
    public static GpuTextureView outputColorTextureOverride;
    public static GpuTextureView outputDepthTextureOverride;

    public static GpuDevice getDevice() {
        return DEVICE;
    }
}
