/*
 * Renders a living entity through class_490.method_2486 inside a box that starts at the element
 * position plus the entity offsets. The box spans the entity's width and height times 16 times
 * scale. The size argument passed to the renderer is totalScale, which is refreshed only when
 * updateScale runs, so setScale alone changes the box but not that argument. Base's matrix
 * manipulations are applied before rendering.
 */
package com.gallalin.stash.gui.elements;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_332;
import net.minecraft.class_490;

import org.joml.Matrix3x2fStack;

public class ShowEntity extends Base<ShowEntity> {
    public static ShowEntity of(class_1297 entity, int width, int height){
        return new ShowEntity(0, 0, entity, width, height);
    }

    int entityOffsetX;
    int entityOffsetY;

    float defaultScale = 16.0f;
    float totalScale;
    float scale = 1.0f;
    class_1297 entity;
    /**
     * Field initializers run after the super constructor, so these copy the originalWidth and
     * originalHeight that Base already set.
     */
    int entityWidth = this.originalWidth;
    int entityHeight = this.originalHeight;

    public ShowEntity(int x, int y, class_1297 entity) {
        // Sizes the element from the entity's own dimensions. Example: 0.6 by 1.8 gives 10 by 29
        // pixels (9.6 and 28.8 rounded).
        super(x, y, Math.round(entity.method_17681() * 16f), Math.round(entity.method_17682() * 16f));
        this.entity = entity;
        this.totalScale = defaultScale * scale;
        entityOffsetX = 0;
        entityOffsetY = 0;
    }

    public ShowEntity(int x, int y, class_1297 entity, int width, int height) {
        super(x, y, width, height);
        this.entity = entity;
        this.totalScale = defaultScale * scale;
        entityOffsetX = 0;
        entityOffsetY = 0;
        // The only difference from the other constructor besides the explicit size is this flag.
        this.requiresInsideManipulation = true;
    }

    public class_1297 getEntity(){return this.entity;}

    public ShowEntity setEntityOffsets(int x, int y){
        entityOffsetX = x;
        entityOffsetY = y;
        return this;
    }

    public ShowEntity setScale(float newScale) {
        this.scale = newScale;
        return this;
    }

    public float getScale() {
        return scale;
    }

    public Base<?> updateScale() {
        // Call this after setScale so that the size argument handed to the renderer follows the
        // new scale.
        this.totalScale = defaultScale * scale;
        return this;
    }

    public float getScaledEntityWidth(){
        return getEntity().method_17681() * scale * 16f;
    }
    public float getScaledEntityHeight(){
        return getEntity().method_17682() * scale * 16f;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {
        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();

        int entityWidth = Math.round(entity.method_17681() * 16f) / 2;
        int entityHeight = Math.round(entity.method_17682() * 16f);
        float entityModelCenter = entity.method_17682() / 2f;

        // Manipulations are applied in list order to the pushed matrix, so they do not leak past
        // the pop below.
        for(var manipulation : getManipulations()){
            manipulation.accept(matrices);
        }

        renderEntity(context, mouseX, mouseY, delta);

        matrices.popMatrix();
    }

    private void renderEntity(class_332 context, int mouseX, int mouseY, float delta) {
        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        // The entity's box starts at the offsets and spans its scaled size.
        int x = getX() + entityOffsetX, y = getY() + entityOffsetY;
        // The cast requires the entity to be a class_1309; any other entity type throws
        // ClassCastException here.
        class_490.method_2486(context, x, y, x + Math.round(getScaledEntityWidth()), y + Math.round(getScaledEntityHeight()), Math.round(totalScale), 0.0625f, mouseX, mouseY, (class_1309) entity);
        matrices.popMatrix();
    }

}
