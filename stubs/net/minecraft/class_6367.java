// Stand-in for Minecraft's SimpleFramebuffer (class_6367).
package net.minecraft;

public class class_6367 extends class_276 {
    public class_6367(String name, int width, int height, boolean useDepth) {
        super(width, height, useDepth);
    }
}
