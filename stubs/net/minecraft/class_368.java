// Stand-in for Minecraft's Toast (class_368).
package net.minecraft;

public interface class_368 {
    /** getVisibility */
    class_369 method_61988();

    /** update */
    void method_61989(class_374 manager, long time);

    /** draw */
    void method_1986(class_332 context, class_327 textRenderer, long startTime);

    /** Visibility */
    enum class_369 {
        field_2210, field_2209
    }
}
