/*
 * Pairs an item stack with a consumer of class_1011 so StashRenderer can draw the stack offscreen
 * and pass the consumer along with its framebuffer. The first factory builds the stack from an
 * item, setting the given custom model data and firework explosion color. The second factory takes
 * the stack that an existing ItemHelper produces.
 */
package com.gallalin.callbacks;

import com.gallalin.helper.ItemHelper;

import java.util.function.Consumer;

import net.minecraft.class_1011;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class ItemRenderCallback {

    class_1799 stack;
    Consumer<class_1011> callback;

    public static ItemRenderCallback of(class_1792 item, int customModelData, int fireworkColor, Consumer<class_1011> callback) {
        return new ItemRenderCallback(ItemHelper.of(item.method_7854()).setCustomModelData(customModelData).setFireworkExplosion(fireworkColor).get(), callback);
    }

    public static ItemRenderCallback of(ItemHelper helper, Consumer<class_1011> callback) {
       return new ItemRenderCallback(helper.get(), callback);
    }

    public ItemRenderCallback(class_1799 stack, Consumer<class_1011> callback) {
        this.stack = stack;
        this.callback = callback;
    }

    public class_1799 getStack() { return stack; }
    public Consumer<class_1011> getCallback() { return callback; }
}
