/*
 * Callback that receives an element, a class_11909 event and the drag deltas dx and dy.
 */
package com.gallalin.stash.gui.elements.events;

import net.minecraft.class_11909;

@FunctionalInterface
public interface DragEvent<T> {
    boolean accept(T element, class_11909 event, double dx, double dy);
}
