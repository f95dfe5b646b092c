package com.gallalin.stash.gui.elements;

import com.gallalin.stash.gui.StashScreen;
import com.gallalin.stash.gui.elements.events.Events;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11905;
import net.minecraft.class_11909;
import net.minecraft.class_364;
import net.minecraft.class_437;

/**
 * Drives a screen's elements as the mouse and keyboard would.
 */
public final class Gui {
    /** Every element of the screen, depth first. */
    public static List<Base<?>> elements(StashScreen screen) {
        List<Base<?>> all = new ArrayList<>();
        for (class_364 child : screen.getChildren()) {
            if (child instanceof Base<?> base) collect(base, all);
        }
        return all;
    }

    private static void collect(Base<?> element, List<Base<?>> all) {
        all.add(element);
        for (Base<?> child : element.getChildren()) collect(child, all);
    }

    /** The strings of the screen's texts. */
    public static List<String> texts(StashScreen screen) {
        return elements(screen).stream().filter(e -> e instanceof ShowText).map(e -> ((ShowText) e).text.getString()).toList();
    }

    /** The element holding the text shown as the string (the text's parent). */
    public static Base<?> holding(StashScreen screen, String text) {
        for (Base<?> element : elements(screen)) {
            if (element instanceof ShowText shown && shown.text.getString().equals(text)) return shown.getParent();
        }
        throw new AssertionError("no text " + text + " in " + texts(screen));
    }

    /** The screen's first element of the class. */
    public static <T extends Base<?>> T first(StashScreen screen, Class<T> type) {
        return type.cast(elements(screen).stream().filter(type::isInstance).findFirst().orElseThrow());
    }

    /** The screen's elements that take clicks, in order. */
    public static List<Base<?>> clickables(StashScreen screen) {
        return elements(screen).stream().filter(Base::isClickable).toList();
    }

    /** A left click, pressed and released, on the element's top-left corner. */
    public static void click(class_437 screen, Base<?> element) {
        class_11909 click = Events.mBtnEvent(element.getX(), element.getY());
        screen.method_25402(click, false);
        screen.method_25406(click);
    }

    public static void type(class_437 screen, String text) {
        text.chars().forEach(c -> screen.method_25400(new class_11905(c, 0)));
    }
}
