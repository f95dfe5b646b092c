/*
 * Renders queued item stacks, one per call, into an offscreen 1024 by 1024 framebuffer through a
 * single shared StashRenderer. addCallback queues an ItemRenderCallback. Each callback call takes
 * the oldest entry, clears the framebuffer, redirects RenderSystem's color and depth outputs to it
 * while drawing the stack, and then restores them. It finally passes the framebuffer and the
 * entry's consumer to class_318.method_1663. With an empty queue, removeFirst throws, the catch
 * swallows it, and nothing is drawn.
 */
package com.gallalin.callbacks;

import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.gallalin.stash.gui.StashScreen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_332;
import net.minecraft.class_6367;

public class StashRenderer extends StashScreen {

    static StashRenderer renderer = new StashRenderer();

    public static void addCallback(ItemRenderCallback callback) {
        renderer.insertCallback(callback);
    }

    public static void callback(class_332 context, int mouseX, int mouseY) {
        renderer.method_25394(context, mouseX, mouseY, 0);
    }

    public StashRenderer() {
        super(class_2561.method_43470("RenderItem"), null);

        framebuffer = new class_6367("skibidi", 1024, 1024, false);
        framebuffer.method_1231(1024, 1024);
    }

    class_276 framebuffer;

    @Override
    public void method_25419() {
        super.method_25419();
    }

    List<ItemRenderCallback> callbacks = new ArrayList<>();

    public void insertCallback(ItemRenderCallback callback) {
        callbacks.add(callback);
    }

    HashSet<class_1799> alreadyRendered = new HashSet<>();

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        try {
        var callback = callbacks.removeFirst();

        // clear
        var commandEncoder = RenderSystem.getDevice().createCommandEncoder();
        // Opening and closing a render pass on the framebuffer's color texture, with the clear
        // color 0, empties it before each new item.
        RenderPass renderPass = commandEncoder.createRenderPass(() -> "StashClear", framebuffer.method_71639(), OptionalInt.of(0));
        if (renderPass != null) {
            renderPass.close();
        }

        // render into the offscreen framebuffer
        RenderSystem.outputColorTextureOverride = framebuffer.method_71639();
        RenderSystem.outputDepthTextureOverride = framebuffer.method_71640();
        // drawItem takes its aspect ratio from the framebuffer returned by
        // class_310.method_1551().method_1522(), not from the offscreen one.
        drawItem(context, callback.getStack(), class_310.method_1551().method_1522());
        RenderSystem.outputColorTextureOverride = null;
        RenderSystem.outputDepthTextureOverride = null;

        class_318.method_1663(framebuffer, callback.getCallback());
        } catch (Exception ignored) {}
    }

    /**
     * Scales the stack to fill the context height: it moves the origin to the center, then scales
     * by the width and by -size, which flips y. For example, a size of 480 with field_1482 1920
     * and field_1481 1080 gives a width of about 853.3. The pop sits outside the try, so the
     * matrix stack stays balanced even when drawing throws.
     */
    public static void drawItem(class_332 context, class_1799 stack, class_276 framebuffer) {
        var matrices = context.method_51448();
        matrices.pushMatrix();
        float size = context.method_51443();
        float aspectRatio = ((float) framebuffer.field_1482 / framebuffer.field_1481);
        float width = size * aspectRatio;

        try {
            matrices.translate(width / 2, size / 2);
            matrices.scale(width, -size);
            context.method_51445(stack, 0, 0);
        } catch (Throwable ignored) { }

        matrices.popMatrix();
    }
}
