/*
 * Callback that receives an element and a class_11909 event and returns a boolean.
 */
package com.gallalin.stash.gui.elements.events;

import net.minecraft.class_11909;

@FunctionalInterface
public interface ClickEvent<T> {
    boolean accept(T element, class_11909 event);
}
