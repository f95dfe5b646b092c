/*
 * Callback that receives an element, the mouse position and the horizontal and vertical scroll
 * amounts.
 */
package com.gallalin.stash.gui.elements.events;

@FunctionalInterface
public interface ScrollEvent<T> {
    boolean accept(T element, double mouseX, double mouseY, double scrollX, double scrollY);
}
