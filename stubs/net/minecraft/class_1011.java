// Stand-in for Minecraft's NativeImage (class_1011): an image of ARGB pixels.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** getWidth */
    public int method_4307() {
        return width;
    }

    /** getHeight */
    public int method_4323() {
        return height;
    }

    /** getColorArgb */
    public int method_61940(int x, int y) {
        // No bounds check: an x past the width reads the next row, where Minecraft throws.
        return pixels[y * width + x];
    }

    /** setColorArgb */
    public void method_61941(int x, int y, int argb) {
        pixels[y * width + x] = argb;
    }

    /** getBytes: the image as PNG */
    public byte[] method_24036() throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @Override
    public void close() {}
}
