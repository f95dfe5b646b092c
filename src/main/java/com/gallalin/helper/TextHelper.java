/*
 * Wraps a mutable chat text in a chainable builder. Static factories build it from a char, string
 * or text. The styling, hover and append methods each replace the held text with the result of the
 * call and return this. get hands out the finished text. Width is measured with the client's text
 * renderer, and asGUI turns the text into a ShowText element.
 */
package com.gallalin.helper;

import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.ShowText;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ColorUtil;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_5250;

public class TextHelper {

    public static TextHelper empty() {
        return new TextHelper(
            class_2561.method_43473()
        );
    }

    public static TextHelper of(char chr) {
        return TextHelper.of(String.valueOf(chr));
    }

    public static TextHelper of(String string) {
        return new TextHelper(
            class_2561.method_43470(string)
        );
    }

    public static TextHelper of(class_5250 text) {
        return new TextHelper(text);
    }

    public static TextHelper of(class_2561 text) {
        // Converts a plain text through method_27661 into the mutable type that the other methods
        // work on.
        return new TextHelper(
            text.method_27661()
        );
    }

    
    /**
     * Each builder call reassigns this field to its own result, so chaining works whether the call
     * returns the same object or a new one.
     */
    class_5250 text;

    public TextHelper(class_5250 text) {
        this.text = text;
    }

    /**
     * Replaces the current MutableText reference
     * @param text the new MutableText
     * @return this
     */
    public TextHelper replace(class_5250 text) {
        this.text = text;

        return this;
    }

    public int getWidth() {
        return getTextWidth();
    }

    public int getTextWidth() {
        // Adds 2 to the measured width, so a text measuring 40 reports 42.
        return ClientUtil.getClient().field_1772.method_27525(
            text
        ) + 2;
    }

    public TextHelper color(String hex) {
        // The hex string goes through ColorUtil.hex to get the integer colour, then uses the same
        // path as the int overload.
        this.text = text.method_54663(ColorUtil.hex(hex));

        return this;
    }

    public TextHelper color(int decimalARGB) {
        this.text = text.method_54663(decimalARGB);

        return this;
    }

    public TextHelper bold(boolean bold) {
        this.text = text.method_10862(
            text.method_10866().method_10982(bold)
        );
        return this;
    }

    public TextHelper underline(boolean underline) {
        this.text = text.method_10862(
            text.method_10866().method_30938(underline)
        );

        return this;
    }

    public TextHelper hoverText(TextHelper helper) {

        // Replaces the style with one built from the shared base style plus a hover event that
        // shows the helper's current text. This keeps no earlier styling, such as bold or colour,
        // that the call does not carry over.
        this.text = text.method_27696(
            class_2583.field_24360.method_10949(
                new class_2568.class_10613(helper.get())
            )
        );

        return this;
    }
    
    public TextHelper hoverText(class_2561 text) {
        this.text = this.text.method_27696(
            class_2583.field_24360.method_10949(
                new class_2568.class_10613(text)
            )
        );

        return this;
    }

    /**
     * Reads the other helper's text at the moment of the call, so later changes to that helper do
     * not show up here.
     */
    public TextHelper append(TextHelper helper) {
        text = text.method_10852(helper.get());

        return this;
    }

    public TextHelper append(String string) {
        text = text.method_27693(string);

        return this;
    }

    public TextHelper append(class_2561 text) {

        this.text = this.text.method_10852(text);

        return this;
    }

    /**
     * Lets a caller run any steps on this helper in the middle of a chain without breaking the
     * chain.
     */
    public TextHelper fn(Consumer<TextHelper> fn) {
        fn.accept(this);

        return this;
    }

    public class_2561 get() {
        return text;
    }

    /**
     * Wraps the current text as a ShowText element.
     */
    public ShowText asGUI() {
        return ShowText.of(get());
    }

    /**
     * Basic stub for Base element
     * @param context DrawContext
     * @param mouseX the current horizontal mouse position
     * @param mouseY the current vertical mouse position
     * @param delta time between rendering frames
     */
    public void render(
        class_332 context,
        int mouseX,
        int mouseY,
        float delta,
        Base<?> element
    ) {}
}
