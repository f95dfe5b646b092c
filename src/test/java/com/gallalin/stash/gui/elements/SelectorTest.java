/*
 * Checks that picking the second option of an open selector makes it active and plays the click
 * sound.
 */
package com.gallalin.stash.gui.elements;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gallalin.Game;
import com.gallalin.stash.gui.elements.parts.Option;

import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_2561;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

class SelectorTest {
    @Test
    void choosingAnOptionPlaysTheClickSound() {
        // The client is fetched only for the setup it does; the result is not used.
        Game.client();
        Selector<?, String> selector = Selector.of(100, 20);
        selector.addOption(Option.of(class_2561.method_43470("A"), "a")).addOption(Option.of(class_2561.method_43470("B"), "b"));

        // The first press opens the 20-pixel-high selector. The second press, at y 45 below the
        // box, lands on option "b", as the assertion confirms.
        selector.method_25402(new class_11909(5, 5, new class_11910(0, 0)), false);
        selector.method_25402(new class_11909(5, 45, new class_11910(0, 0)), false);

        assertEquals("b", selector.getActiveOption().getValue());
        // class_3414.played records played sounds; the newest one must be field_15015's comp_349
        // value.
        assertEquals(class_3417.field_15015.comp_349(), class_3414.played.getLast());
    }
}
