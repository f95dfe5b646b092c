/*
 * Bundles an item stack with a consumer of a list of class_1011 values, along with a frame rate
 * that starts at 30 and a scale of 1.0. The first factory builds the stack through ItemHelper,
 * applying custom model data and a firework explosion colour. The second takes an ItemHelper that
 * is already set up.
 */
package com.gallalin.rendering.handlers;

import com.gallalin.helper.ItemHelper;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1011;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class SequenceCallback {
    class_1799 stack;
    Consumer<List<class_1011>> callback;

    public static SequenceCallback of(class_1792 item, int customModelData, int fireworkColor, Consumer<List<class_1011>> callback) {
        return new SequenceCallback(
                ItemHelper.of(item.method_7854())
                        .setCustomModelData(customModelData)
                        .setFireworkExplosion(fireworkColor)
                        .get(),
                callback
        );
    }

    public static SequenceCallback of(ItemHelper helper, Consumer<List<class_1011>> callback) {
        return new SequenceCallback(helper.get(), callback);
    }

    /**
     * Callers read fps through getFps, and nothing in this class sets it, so each instance keeps
     * 30.
     */
    int fps = 30;
    float scale = 1.0f;

    public SequenceCallback(class_1799 stack, Consumer<List<class_1011>> callback) {
        this.stack = stack;
        this.callback = callback;
    }

    public int getFps() {
        return fps;
    }

    public class_1799 getStack() {
        return stack;
    }

    public Consumer<List<class_1011>> getCallback() {
        return callback;
    }
}
