// Stand-in for Minecraft's ModelPart (class_630).
package net.minecraft;

public class class_630 {
    public float field_3657;
    public float field_3656;
    public float field_3655;

    /** applyTransform */
    public void method_22703(class_4587 matrices) {
        // Only translates; Minecraft also rotates and scales.
        matrices.method_46416(field_3657 / 16.0f, field_3656 / 16.0f, field_3655 / 16.0f);
    }
}
