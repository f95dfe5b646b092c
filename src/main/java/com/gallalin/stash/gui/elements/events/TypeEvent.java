/*
 * Callback that receives an element and a string and returns a boolean.
 */
package com.gallalin.stash.gui.elements.events;

@FunctionalInterface
public interface TypeEvent<T> {
    boolean accept(T element, String string);
}
