/*
 * Draws the stack returned by the ItemHelper centered in the element and scaled about that center.
 * Both RenderUtil.drawItem and method_51445 are called at -8, -8. updateScale resizes the element
 * from its original size so the bounds follow the scale.
 */
package com.gallalin.stash.gui.elements;

import com.gallalin.helper.ItemHelper;
import com.gallalin.util.RenderUtil;

import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

public class ShowItem extends Base<ShowItem> {
    ItemHelper helper;

    public static ShowItem of(ItemHelper helper){
        // The default size of 16 by 16 matches the -8, -8 offset used in draw.
        return new ShowItem(0, 0, 16, 16, helper);
    }
    public static ShowItem of(int width, int height, ItemHelper helper){
        return new ShowItem(0, 0, width, height, helper);
    }

    float defaultScale = 16.0f;
    float totalScale;
    float scale = 1.0f;

    public ShowItem(int x, int y, int width, int height, ItemHelper helper) {
        super(x, y, width, height);
        this.helper = helper;
        this.totalScale = defaultScale * scale;
        this.allowHover = false;
    }

    public ShowItem setScale(float newScale) {
        this.scale = newScale;
        return this;
    }

    public float getScale() {
        return scale;
    }

    public ShowItem updateScale() {
        this.totalScale = defaultScale * scale;
        // Example: an original width of 16 at scale 1.5 becomes 24.
        setWidth(Math.round(originalWidth * scale));
        setHeight(Math.round(originalHeight * scale));
        return this;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {
        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();

        float cx = getX() + getWidth() / 2.0f;
        float cy = getY() + getHeight() / 2.0f;
        // The matrix is translated to the center and then scaled, so a 16-pixel drawing placed at
        // -8, -8 stays centered at any scale.
        matrices.translate(cx, cy);

        matrices.scale(scale, scale);

        RenderUtil.drawItem(context, helper.get(), -8, -8);
        context.method_51445(helper.get(), -8, -8);

        matrices.popMatrix();
    }
}
