/*
 * Injects an empty handler at the TAIL of class_437.method_25426, so it runs after that method's
 * body and changes nothing.
 */
package com.gallalin.mixins.client.gui.screen;

import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(net.minecraft.class_437.class)
public class ScreenMixin {

    /**
     * The ()V descriptor limits the target to the no-argument, void form of method_25426.
     */
    @Inject(method = "method_25426()V", at = @At(value = "TAIL"))
    public void init(CallbackInfo ci) {
    }
}
