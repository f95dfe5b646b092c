package com.gallalin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallalin.stash.gui.StashScreen;
import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.events.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * A stash screen's elements, depth first in the order they were added, and clicks on them made
 * through the screen at their position, as the mouse makes them.
 */
public final class Ui {
    public static List<Base<?>> elements(StashScreen screen) {
        List<Base<?>> all = new ArrayList<>();
        screen.getChildren().forEach(child -> add((Base<?>) child, all));
        return all;
    }

    private static void add(Base<?> element, List<Base<?>> all) {
        all.add(element);
        element.getChildren().forEach(child -> add(child, all));
    }

    public static List<Base<?>> clickables(StashScreen screen) {
        return elements(screen).stream().filter(Base::isClickable).toList();
    }

    public static void click(StashScreen screen, Base<?> element) {
        assertTrue(screen.method_25402(Events.mBtnEvent(element.getX(), element.getY()), false));
    }
}
