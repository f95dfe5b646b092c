// Stand-in for Blaze3D's RenderPass; there is no GPU here.
package com.mojang.blaze3d.systems;

public class RenderPass implements AutoCloseable {
    @Override
    public void close() {}
}
