/*
 * A textured element whose hover test also counts a forced flag and focus; its draw adds nothing
 * to the inherited rendering.
 */
package com.gallalin.stash.gui.elements;

import com.gallalin.resources.StashTexture;

import net.minecraft.class_332;

public class Button extends Base<Button> {
    StashTexture texture;
    public Button(
        int x,
        int y,
        int width,
        int height,
        StashTexture texture
    ) {
        super(x, y, width, height);
        this.texture = texture;
    }

    public Button setTexture(StashTexture texture) {
        this.texture = texture;
        return this;
    }

    boolean forceHover = false;
    public Button setForceHover(boolean hoverState) {
        this.forceHover = hoverState;
        return this;
    }

    /**
     * forceHover wins outright. Otherwise the bounds test or focus counts, so a focused button
     * reports hovered even with the pointer elsewhere. This is separate from the isHovered flag
     * set during rendering.
     */
    public boolean isHovered(int mouseX, int mouseY) {
        if(this.forceHover) {
            return true;
        }
        return this.isWithinBounds(mouseX, mouseY) || this.method_25370();
    }

    /**
     * The body is empty, so the stored texture is not drawn by this class.
     */
    @Override
    public void draw(
        class_332 context,
        int mouseX,
        int mouseY,
        float delta
    ) {
    }
}
