// Stand-in for Minecraft's ScreenshotRecorder (class_318): reading a framebuffer back into an image.
// There is no GPU here, so the image read back is blank.
package net.minecraft;

import java.util.function.Consumer;

public class class_318 {
    /** takeScreenshot(Framebuffer, Consumer<NativeImage>): hands the callback a blank image of the framebuffer's size */
    public static void method_1663(class_276 framebuffer, Consumer<class_1011> callback) {
        callback.accept(new class_1011(framebuffer.field_1482, framebuffer.field_1481, false));
    }
}
