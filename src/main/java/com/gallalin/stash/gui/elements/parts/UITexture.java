/*
 * A Base element that draws a StashTexture stretched to the element's own width and height. The
 * texture chooses what to draw from two flags. draw() passes the element's allowHover setting and
 * whether the mouse is within its bounds. drawTexture() sets the first flag to true and takes the
 * hover state and position from the caller.
 */
package com.gallalin.stash.gui.elements.parts;

import com.gallalin.resources.StashTexture;
import com.gallalin.stash.gui.elements.Base;
import com.gallalin.util.RenderUtil;

import net.minecraft.class_332;

public class UITexture extends Base<UITexture> {

    StashTexture stashTexture;

    public static UITexture of(StashTexture texture, int width, int height) {
        return new UITexture(0, 0, width, height, texture);
    }

    /**
     * Sizes the element to the texture's own width and height, while the other factory takes the
     * size as arguments. Both place the element at 0, 0.
     */
    public static UITexture of(StashTexture texture) {
        return new UITexture(0, 0, texture.getWidth(), texture.getHeight(), texture);
    }

    public UITexture(int x, int y, int width, int height, StashTexture stashTexture) {
        super(x, y, width, height);
        this.stashTexture = stashTexture;
    }

    public StashTexture getTexture() {
        return stashTexture;
    }

    public UITexture setTexture(StashTexture stashTexture) {
        this.stashTexture = stashTexture;
        return this;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {
        RenderUtil.drawGuiTexture(context, stashTexture.get(this.getAllowHover(), isWithinBounds(mouseX, mouseY)), getX(), getY(), getWidth(), getHeight());
    }

    /**
     * Draws at the given x and y instead of the element's own position, without changing any of
     * the element's fields.
     */
    public void drawTexture(class_332 context, int mouseX, int mouseY, float delta, boolean hovered, int x, int y) {
        RenderUtil.drawGuiTexture(context, stashTexture.get(true, hovered), x, y, getWidth(), getHeight());
    }
}
