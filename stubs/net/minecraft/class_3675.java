// Stand-in for Minecraft's InputUtil (class_3675).
package net.minecraft;

public class class_3675 {
    /** isKeyPressed */
    public static boolean method_15987(class_1041 window, int code) {
        return window.heldKeys.contains(code);
    }

    /** Type */
    public enum class_307 {
        field_1668, field_1671, field_1672
    }
}
