package com.gallalin.callbacks;

import java.util.Arrays;
import java.util.LinkedList;

import net.minecraft.class_3302;

/**
 * Collects reload listeners in registration order. getCallbacks returns the live list itself, so
 * callers see later registrations and can modify the list.
 */
public class Resources {

    static LinkedList<class_3302> callbacks = new LinkedList<>();

    public static LinkedList<class_3302> getCallbacks() { return callbacks; }

    public static void register(class_3302 callback) {
        callbacks.add(callback);
    }

    public static void register(class_3302... callbacks) {
        Resources.callbacks.addAll(Arrays.asList(callbacks));
    }
}
