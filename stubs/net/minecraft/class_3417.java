// Stand-in for Minecraft's SoundEvents (class_3417): only the sounds the mod plays.
package net.minecraft;

public class class_3417 {
    /** UI_BUTTON_CLICK */
    public static final class_6880.class_6883<class_3414> field_15015 =
        new class_6880.class_6883<>(new class_3414(class_2960.method_60655("minecraft", "ui.button.click"), 16.0f));
}
