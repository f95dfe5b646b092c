/*
 * A plain element with no drawing of its own. renderOverlay runs Base's overlay and then pushes
 * and pops an empty matrix frame, so everything visible comes from Base.
 */
package com.gallalin.stash.gui.elements;

import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

public class Simple extends Base<Simple> {
    /**
     * The element is placed at 0, 0 with the given size.
     */
    public static Simple of(int width, int height){
        return new Simple(0, 0, width, height);
    }
    public Simple(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    @Override
    public void renderOverlay(class_332 context, int mouseX, int mouseY, float delta) {
        super.renderOverlay(context, mouseX, mouseY, delta);
        Matrix3x2fStack matrixStack = context.method_51448();
        matrixStack.pushMatrix();

        matrixStack.popMatrix();
    }
}
