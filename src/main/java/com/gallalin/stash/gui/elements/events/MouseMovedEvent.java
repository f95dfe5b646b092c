/*
 * Callback that receives an element and the mouse position after a move.
 */
package com.gallalin.stash.gui.elements.events;

@FunctionalInterface
public interface MouseMovedEvent<T> {
    boolean accept(T element, double mouseX, double mouseY);
}
