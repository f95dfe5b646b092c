// Stand-in for Blaze3D's RenderPipeline; nothing renders here.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {}
