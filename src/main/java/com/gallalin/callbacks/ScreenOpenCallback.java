package com.gallalin.callbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps a first-in, first-out queue of one-shot screen callbacks: addCallback appends, and
 * pollCallback removes and returns the oldest entry, or null when the queue is empty. Each
 * instance separately wraps a single consumer of a screen.
 */
public class ScreenOpenCallback {

    static List<BiConsumer<CallbackInfo, class_437>> callbacks = new ArrayList<>();

    @Nullable
    public static BiConsumer<CallbackInfo, class_437> pollCallback() {
        if (callbacks.isEmpty()) return null;
        // List.removeFirst comes from SequencedCollection, added in Java 21; the emptiness check
        // above keeps it from throwing.
        return callbacks.removeFirst();
    }

    public static void addCallback(BiConsumer<CallbackInfo, class_437> callback) {
        callbacks.add(callback);
    }

    Consumer<class_437> callback;

    public ScreenOpenCallback(Consumer<class_437> callback) {
        this.callback = callback;
    }

    public Consumer<class_437> getCallback() { return callback; }
}
