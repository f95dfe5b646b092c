/*
 * A solid-color rectangle: draw passes this element's absolute bounds and its color to
 * method_25294.
 */
package com.gallalin.stash.gui.elements;

import net.minecraft.class_332;

public class Fill extends Grid<Fill> {
    int color;

    /**
     * Creates a fill at local position 0,0, so its place comes from the parent and the offsets.
     */
    public static Fill of(
        int width,
        int height,
        int color
    ) {
        return new Fill(0, 0, width, height, color);
    }
    public Fill(
        int x,
        int y,
        int width,
        int height,
        int color
    ) {
        super(x, y, width, height);
        this.color = color;
    }

    public Fill setColor(int color) {
        this.color = color;
        return this;
    }

    public void draw(
        class_332 context,
        int mouseX,
        int mouseY,
        float delta
    ) {
        context.method_25294(
            this.getX(),
            this.getY(),
            this.getX() + this.getWidth(),
            this.getY() + this.getHeight(),
            this.color
        );
    }
}
