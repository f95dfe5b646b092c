/*
 * Checks that ImageUtil.base64Encode gives the Base64 of a PNG that ImageIO reads back at the same
 * 3 by 2 size.
 */
package com.gallalin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import net.minecraft.class_1011;

import org.junit.jupiter.api.Test;

class ImageUtilTest {
    @Test
    void base64EncodeGivesThePngOfTheImage() throws Exception {
        class_1011 image = new class_1011(3, 2, false);
        image.method_61941(2, 1, 0xFF112233);

        BufferedImage png = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(ImageUtil.base64Encode(image))));

        assertEquals(3, png.getWidth());
        assertEquals(2, png.getHeight());
        // The pixel set at (2, 1) must come back as the same ARGB int.
        assertEquals(0xFF112233, png.getRGB(2, 1));
    }
}
