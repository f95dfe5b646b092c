/*
 * Calls Render.callback at HEAD of class_329's method_1753, before the target draws anything, with
 * the graphics and zero offsets; the delta tracker is not passed on.
 */
package com.gallalin.mixins.client.gui;

import com.gallalin.callbacks.Render;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class GuiMixin {

    @Inject(method = "method_1753", at = @At(value = "HEAD"))
    public void render(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
        Render.callback(guiGraphics, 0, 0);
    }

}
