/*
 * Keeps an ordered list of render callbacks plus a name-keyed map of special ones. callback runs
 * the list in registration order, while specialCallback runs the map in HashMap order. Registering
 * a special callback under an existing name replaces the old one.
 */
package com.gallalin.callbacks;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

import net.minecraft.class_332;

public class Render {

    @FunctionalInterface
    public interface RenderCallback {
        void accept(class_332 context, int mouseX, int mouseY);
    }

    static LinkedList<RenderCallback> callbacks = new LinkedList<>();

    public static void register(RenderCallback callback) {
        callbacks.add(callback);
    }

    public static void register(RenderCallback... callbacks) {
        Render.callbacks.addAll(Arrays.asList(callbacks));
    }

    public static void callback(class_332 context, int mouseX, int mouseY) {
        callbacks.forEach(callback -> callback.accept(context, mouseX, mouseY));
    }

    public static HashMap<String, RenderCallback> specialCallbacks = new HashMap<>();

    public static void registerSpecial(RenderCallback callback, String name) {
        specialCallbacks.put(name, callback);
    }

    public static void specialCallback(class_332 context, int mouseX, int mouseY) {
        specialCallbacks.forEach((name, callback) -> callback.accept(context, mouseX, mouseY));
    }
}
