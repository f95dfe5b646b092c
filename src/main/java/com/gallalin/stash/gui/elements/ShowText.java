/*
 * Draws a class_2561 text wrapped to the element's width through font.method_1728. Each wrapped
 * line is placed one font.field_2000 below the previous one, in white with an optional shadow. The
 * factories size the element from the text's measured width, and its height from method_44378
 * applied to the text and a width. Text offsets shift the drawing relative to the element
 * position.
 */
package com.gallalin.stash.gui.elements;

import com.gallalin.util.ClientUtil;
import com.gallalin.util.ColorUtil;
import com.gallalin.util.ScreenUtil;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5481;

public class ShowText extends Base<ShowText> {
    /**
     * The btn factories give a fixed inset of 5 on x, and 6 on y unless a y is passed.
     */
    public static ShowText btn(class_2561 text){
        int width = ScreenUtil.getTextWidth(text);
        return new ShowText(5, 6, width, ClientUtil.getFont().method_44378(text, width), text);
    }
    public static ShowText btn(class_2561 text, int y){
        int width = ScreenUtil.getTextWidth(text);
        return new ShowText(5, y, width, ClientUtil.getFont().method_44378(text, width), text);
    }
    public static ShowText of(int x, int y, class_2561 text){
        int width = ScreenUtil.getTextWidth(text);
        return new ShowText(x, y, width, ClientUtil.getFont().method_44378(text, width), text);
    }
    public static ShowText of(class_2561 text){
        int width = ScreenUtil.getTextWidth(text);
        return new ShowText(0, 0, width, ClientUtil.getFont().method_44378(text, width), text);
    }
    public static ShowText of(class_2561 text, int width) {
        // The height is measured against the requested width, not the text's own width, and
        // setWidth then applies that width. A narrower width therefore yields a taller element.
        return new ShowText(0, 0, ScreenUtil.getTextWidth(text), ClientUtil.getFont().method_44378(text, width), text).setWidth(width);
    }
    public static ShowText of(class_2561 text, int width, int height){
        // The explicit height replaces the measured one, but draw still wraps at the element's
        // width and does not clip to this height.
        return new ShowText(0, 0, ScreenUtil.getTextWidth(text), ClientUtil.getFont().method_44378(text, width), text).setWidth(width).setHeight(height);
    }
    public static ShowText of(String str){
        class_2561 text = class_2561.method_43470(str);
        int width = ScreenUtil.getTextWidth(text);
        return new ShowText(0, 0, ScreenUtil.getTextWidth(text), ClientUtil.getFont().method_44378(text, width), text);
    }

    boolean centered = false;
    class_2561 text;
    public ShowText(int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height);
        this.text = text;
    }

    int textXOffset = 0;
    int textYOffset = 0;
    public ShowText setTextOffsets(int textXOffset, int textYOffset) {
        this.textXOffset = textXOffset;
        this.textYOffset = textYOffset;
        return this;
    }

    public ShowText setText(class_2561 text) {
        this.text = text;
        return this;
    }

    boolean shadow = true;
    public ShowText setShadow(boolean shadow) {
        this.shadow = shadow;
        return this;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {
        class_327 font = ClientUtil.getFont();
        int addition = 0;
        // Wrapping uses the current getWidth, so narrowing the element after creation adds lines
        // below without updating the stored height.
        for (class_5481 formattedCharSequence : font.method_1728(text, this.getWidth())) {
            context.method_51430(font, formattedCharSequence, this.getX() + textXOffset, this.getY() + textYOffset + addition, ColorUtil.WHITE, shadow);
            addition += font.field_2000;
        }
    }
}
