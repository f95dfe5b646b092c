// Stand-in for Blaze3D's GpuDevice; there is no GPU here.
package com.mojang.blaze3d.systems;

public class GpuDevice {
    public CommandEncoder createCommandEncoder() {
        return new CommandEncoder();
    }
}
