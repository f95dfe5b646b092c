/*
 * Pairs a text label with a value and keeps a list of listeners. select() calls these listeners
 * with that value, in the order they were added.
 */
package com.gallalin.stash.gui.elements.parts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;

public class Option<T> {
    class_2561 label;
    T value;

    public static <T> Option<T> of(class_2561 label, T value) {
        return new Option<>(label, value);
    }

    public Option(class_2561 label, T value) {
        this.label = label;
        this.value = value;
    }

    public class_2561 getLabel() {
        return label;
    }

    public T getValue() {
        return value;
    }

    List<Consumer<T>> selectEvents = new ArrayList<>();

    /**
     * Returns this same object cast unchecked to Option<Object>, so calls can be chained whatever
     * T is.
     */
    @SuppressWarnings("unchecked")
    public Option<Object> addSelectEvent(Consumer<T> selectEvent) {
        selectEvents.add(selectEvent);
        return (Option<Object>) this;
    }

    /**
     * With no listeners select() does nothing, and a listener added twice runs twice.
     */
    public void select() {
        for (Consumer<T> selectEvent : selectEvents) {
            selectEvent.accept(value);
        }
    }
}
