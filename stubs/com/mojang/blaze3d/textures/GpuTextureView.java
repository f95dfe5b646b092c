// Stand-in for Blaze3D's GpuTextureView; there is no GPU here.
package com.mojang.blaze3d.textures;

public class GpuTextureView {}
