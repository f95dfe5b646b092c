/*
 * Renders the client player, captured once from ClientUtil.getPlayer at construction, so later
 * player changes are not picked up. The player fills the element's bounds through
 * class_490.method_2486, with totalScale as the size argument. updateScale refreshes totalScale
 * and resizes the element from its original size. Three color channels are picked at random when
 * the element is created.
 */
package com.gallalin.stash.gui.elements;

import com.gallalin.util.ClientUtil;

import java.util.Random;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_332;
import net.minecraft.class_490;

import org.joml.Matrix3x2fStack;

public class ShowPlayer extends Base<ShowPlayer> {
    public static ShowPlayer of(int width, int height){
        return new ShowPlayer(0, 0, width, height);
    }

    float defaultScale = 16.0f;
    float totalScale;
    float scale = 1.0f;
    class_1297 entity;

    public ShowPlayer(int x, int y, int width, int height) {
        super(x, y, width, height);
        // nextInt(10, 255) excludes the upper bound, so each channel falls in 10 to 254.
        this.rColor = new Random().nextInt(10, 255);
        this.gColor = new Random().nextInt(10, 255);
        this.bColor = new Random().nextInt(10, 255);
        this.entity = ClientUtil.getPlayer();
        this.totalScale = this.defaultScale * this.scale;
    }

    public ShowPlayer setScale(float newScale) {
        this.scale = newScale;
        return this;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Example: an original size of 40 by 80 at scale 0.5 becomes 20 by 40, and totalScale becomes
     * 8.
     */
    public Base<?> updateScale() {
        this.totalScale = this.defaultScale * this.scale;
        setWidth(Math.round(this.originalWidth * this.scale));
        setHeight(Math.round(this.originalHeight * this.scale));
        return this;
    }


    /**
     * These initializers run before the constructor body, so the random values assigned there
     * replace these zeros.
     */
    int rColor = 0;
    int gColor = 0;
    int bColor = 0;

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {
        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();

        float playerModelCenterY = 0.90f;

        renderPlayer(context, mouseX, mouseY, delta);

        matrices.popMatrix();
    }

    private void renderPlayer(class_332 context, int mouseX, int mouseY, float delta) {
        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        // The render box is the element's current bounds, so resizing through updateScale also
        // changes the area the player is drawn in.
        class_490.method_2486(context, getX(), getY(), getX() + getWidth(), getY() + getHeight(), Math.round(totalScale), 0.0625f, mouseX, mouseY, (class_1309) entity);
        matrices.popMatrix();
    }

}
