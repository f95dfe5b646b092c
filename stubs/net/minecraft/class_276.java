// Stand-in for Minecraft's Framebuffer (class_276): its size and attachments; nothing is drawn here.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

public abstract class class_276 {
    /** textureWidth */
    public int field_1482;
    /** textureHeight */
    public int field_1481;
    private final GpuTextureView color = new GpuTextureView();
    private final GpuTextureView depth;

    protected class_276(int width, int height, boolean useDepth) {
        this.field_1482 = width;
        this.field_1481 = height;
        this.depth = useDepth ? new GpuTextureView() : null;
    }

    /** resize */
    public void method_1231(int width, int height) {
        this.field_1482 = width;
        this.field_1481 = height;
    }

    /** getColorAttachmentView */
    public GpuTextureView method_71639() {
        return color;
    }

    /** getDepthAttachmentView */
    public GpuTextureView method_71640() {
        return depth;
    }
}
