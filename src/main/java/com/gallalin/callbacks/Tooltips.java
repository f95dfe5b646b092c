/*
 * Runs registered tooltip callbacks in registration order against one list of tooltip lines. For
 * each tooltip, callback creates a fresh AtomicInteger starting at 0 and passes that same instance
 * to every callback. This lets each callback move the insertion point that the callbacks after it
 * use.
 */
package com.gallalin.callbacks;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public class Tooltips {

    @FunctionalInterface
    public interface TooltipCallback {
        /**
         * lastInsertLine is shared and mutable so a callback can advance the position that later
         * callbacks insert at.
         */
        void accept(class_1799 stack, class_1792.class_9635 tooltipContext, List<class_2561> tooltipLines, AtomicInteger lastInsertLine);
    }

    static LinkedList<TooltipCallback> callbacks = new LinkedList<>();

    public static void register(TooltipCallback callback) {
        callbacks.add(callback);
    }

    public static void register(TooltipCallback... callbacks) {
        Tooltips.callbacks.addAll(Arrays.asList(callbacks));
    }

    public static void callback(class_1799 stack, class_1792.class_9635 tooltipContext, List<class_2561> tooltipLines) {
        // insert after last line (ish)
        var lastInsertIdx = new AtomicInteger();

        for (var callback : Tooltips.callbacks) {
            // each callback modifies
            callback.accept(stack, tooltipContext, tooltipLines, lastInsertIdx);
        }
    }
}
