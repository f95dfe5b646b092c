// Stand-in for Minecraft's MutableText (class_5250).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String content;
    private final String translationKey;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String content, String translationKey) {
        this.content = content;
        this.translationKey = translationKey;
    }

    @Override
    public String content() {
        return translationKey != null ? class_2477.translate(translationKey) : content;
    }

    @Override
    public String translationKey() {
        return translationKey;
    }

    @Override
    public List<class_2561> method_10855() {
        return siblings;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    /** setStyle */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /** append */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /** append(String) */
    public class_5250 method_27693(String string) {
        return method_10852(class_2561.method_43470(string));
    }

    /** fillStyle: the given style's set values over this one's */
    public class_5250 method_27696(class_2583 style) {
        this.style = style.method_27702(this.style);
        return this;
    }

    /** withColor */
    public class_5250 method_54663(int rgb) {
        this.style = style.method_36139(rgb);
        return this;
    }

    /**
     * Gives the plain string, unlike Minecraft, whose toString prints the text's structure.
     */
    @Override
    public String toString() {
        return getString();
    }
}
