package com.gallalin.util;

import net.minecraft.class_10799;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Both methods pass their arguments straight through to the drawing context.
 */
public class RenderUtil {

    /**
     * Renders a gui texture no matter the scale of it
     * @param context Drawing context
     * @param id ID of texture
     * @param x X position
     * @param y Y position
     * @param width Width
     * @param height Height
     */
    public static void drawGuiTexture(class_332 context, class_2960 id, int x, int y, int width, int height) {
        context.method_52706(class_10799.field_56883, id, x, y, width, height);
    }

    public static void drawItem(class_332 context, class_1799 stack, int x, int  y) {
        context.method_51445(stack, x, y);
    }

}
