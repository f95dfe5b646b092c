/*
 * A Grid that paints a StashTexture's uiTexture element behind its laid-out children.
 */
package com.gallalin.stash.gui.elements;

import com.gallalin.resources.StashTexture;

import net.minecraft.class_332;

public class GridTexture extends Grid<GridTexture> {
 
    public static GridTexture of(int width, int height, StashTexture texture) {
        return new GridTexture(0, 0, width, height, texture);
    }

    StashTexture texture;

    public GridTexture(int x, int y, int width, int height, StashTexture texture) {
        super(x, y, width, height);
        this.texture = texture;
    }

    public GridTexture setTexture(StashTexture texture) {
        this.texture = texture; return this; 
    }

    /**
     * The texture is drawn before Grid.draw and outside its shouldRender check, so it appears even
     * when the grid's own rendering is switched off.
     */
    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {
        texture.uiTexture().method_25394(context, mouseX, mouseY, delta);
        super.draw(context, mouseX, mouseY, delta);
    }
}
