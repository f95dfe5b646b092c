/*
 * Converts between Base64 strings, AWT BufferedImage and class_1011 images, and builds new
 * class_1011 images by circular cropping or nearest-pixel resizing. base64ToImage decodes through
 * ImageIO and hands the result to bufferedToNativeImage, which repacks each pixel. The crop and
 * resize methods copy colors from the source into a fresh image of the target size.
 */
package com.gallalin.util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Base64;

import javax.imageio.ImageIO;

import net.minecraft.class_1011;

public class ImageUtil
{
    private static Base64.Encoder encoder = Base64.getEncoder();

    public static String base64Encode(class_1011 image)
    {
        try {
            // Encodes the bytes returned by method_24036; an IOException from that call gives
            // null.
            return encoder.encodeToString(image.method_24036());
        } catch (IOException e) {
            return null;
        }
    }

    public static BufferedImage loadImageFromUrl(String url) throws IOException {
        // A malformed URL or read error is thrown as an IOException. ImageIO.read gives null when
        // no reader handles the data.
        return ImageIO.read(new URL(url));
    }

    public static class_1011 base64ToImage(String base64String)
    {
        // An empty string, or bytes that no image reader understands, give null. Invalid Base64
        // makes the decoder throw IllegalArgumentException, which is not caught here.
        if (base64String.isEmpty()) return null;

        byte[] imageBytes = Base64.getDecoder().decode(base64String);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(imageBytes);

        try {
            BufferedImage bufferedImage = ImageIO.read(inputStream);
            inputStream.close();
            return bufferedImage == null ? null : bufferedToNativeImage(bufferedImage);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class_1011 bufferedToNativeImage(BufferedImage bufferedImage)
    {
        class_1011 nativeImage = new class_1011(bufferedImage.getWidth(), bufferedImage.getHeight(), false);

        for (int x = 0; x < bufferedImage.getWidth(); x++)
        {
            for (int y = 0; y < bufferedImage.getHeight(); y++)
            {
                int argb = bufferedImage.getRGB(x, y);
                int a = (argb >> 24) & 0xFF;
                int r = (argb >> 16) & 0xFF;
                int g = (argb >> 8) & 0xFF;
                int b = argb & 0xFF;
                // Swaps the red and blue bytes and keeps alpha and green in place: 0xFF112233
                // becomes 0xFF332211.
                int abgr = (a << 24) | (b << 16) | (g << 8) | r;
                nativeImage.method_61941(x, y, abgr);
            }
        }

        return nativeImage;
    }

    public static class_1011 cutImageCircle(class_1011 originalImage) {
        int width = originalImage.method_4307();
        int height = originalImage.method_4323();

        int centerX = width / 2;
        int centerY = height / 2;
        // The radius is half the shorter side. A 10x6 image has center (5,3) and radius 3, so
        // (5,0) at distance 3 is kept and the corner (0,0) at about 5.83 is cleared.
        int radius = Math.min(centerX, centerY);

        class_1011 circularImage = new class_1011(width, height, true);

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int dx = x - centerX;
                int dy = y - centerY;
                double distance = Math.sqrt(dx * dx + dy * dy);

                if (distance <= radius) {
                    int color = originalImage.method_61940(x, y);
                    circularImage.method_61941(x, y, color);
                } else {
                    // Pixels outside the circle are set to 0 instead of being copied.
                    circularImage.method_61941(x, y, 0);
                }
            }
        }

        return circularImage;
    }

    public static class_1011 resizeImageNearest(class_1011 originalImage, int newWidth, int newHeight) {
        int originalWidth = originalImage.method_4307();
        int originalHeight = originalImage.method_4323();
        class_1011 resizedImage = new class_1011(newWidth, newHeight, true);

        for (int x = 0; x < newWidth; x++) {
            for (int y = 0; y < newHeight; y++) {
                // Scales by the size ratio and truncates. Shrinking 8 to 4 maps x=3 to 6, and
                // enlarging 4 to 8 maps x=5 to 2.5, which truncates to 2.
                int nearestX = (int) (x * ((double) originalWidth / newWidth));
                int nearestY = (int) (y * ((double) originalHeight / newHeight));
                int color = originalImage.method_61940(nearestX, nearestY);
                resizedImage.method_61941(x, y, color);
            }
        }
        return resizedImage;
    }

    public static class_1011 resizeImage(class_1011 original, int newWidth, int newHeight) {
        class_1011 resizedImage = new class_1011(newWidth, newHeight, true);
        int originalWidth = original.method_4307();
        int originalHeight = original.method_4323();

        for (int x = 0; x < newWidth; x++) {
            for (int y = 0; y < newHeight; y++) {
                // Uses the same truncating mapping as resizeImageNearest, with the division done
                // first. For example, x=5 of 8 over width 4 gives 0.625 * 4 = 2.5, so column 2.
                int origX = (int) ((double) x / newWidth * originalWidth);
                int origY = (int) ((double) y / newHeight * originalHeight);
                int color = original.method_61940(origX, origY);
                resizedImage.method_61941(x, y, color);
            }
        }

        return resizedImage;
    }
}
