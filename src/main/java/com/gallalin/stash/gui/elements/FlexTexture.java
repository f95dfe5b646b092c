/*
 * Draws a StashTexture stretched over the element's own bounds; the texture can be swapped at any
 * time through the chainable setter.
 */
package com.gallalin.stash.gui.elements;

import com.gallalin.resources.StashTexture;
import com.gallalin.util.RenderUtil;

import net.minecraft.class_332;

public class FlexTexture extends Grid<FlexTexture> {
 
    public static FlexTexture of(int width, int height, StashTexture texture) {
        return new FlexTexture(0, 0, width, height, texture);
    }

    StashTexture texture;

    public FlexTexture(int x, int y, int width, int height, StashTexture texture) {
        super(x, y, width, height);
        this.texture = texture;
    }

    public FlexTexture setTexture(StashTexture texture) {
        this.texture = texture; return this; 
    }

    /**
     * Only the texture is drawn here; super.draw is never called, so Grid's shouldRender check
     * does not apply to this element.
     */
    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {
        RenderUtil.drawGuiTexture(context, texture.get(false, false), getX(), getY(), getWidth(), getHeight());
    }

}
