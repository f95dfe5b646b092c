/*
 * Callback that receives an element and the mouse position and returns a boolean.
 */
package com.gallalin.stash.gui.elements.events;

@FunctionalInterface
public interface HoverEvent<T> {
    boolean accept(T element, double mouseX, double mouseY);
}
