/*
 * Checks that a parent's renderTooltip shows a child's tooltip only while the child stays inside
 * the parent's 100×20 area.
 */
package com.gallalin.stash.gui.elements;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallalin.Game;

import net.minecraft.class_2561;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class BaseTest {
    @Test
    void aChildScrolledOutOfViewShowsNoTooltip() {
        class_332 context = new class_332(Game.client());
        Simple child = Simple.of(10, 10).setTooltip(class_2561.method_43470("Tip"));
        Simple parent = Simple.of(100, 20).add(child);

        // Render runs before each renderTooltip call, so the tooltip check sees the mouse position
        // from that frame.
        parent.method_25394(context, 5, 5, 0);
        assertTrue(parent.renderTooltip(context, 5, 5));

        // At y 50 the child lies below the parent's 20-pixel height, so it is out of view.
        child.setY(50);
        parent.method_25394(context, 90, 5, 0);
        assertFalse(parent.renderTooltip(context, 90, 5));
    }
}
