package com.gallalin.mixins.client.gui.hud;

import com.gallalin.callbacks.Chat;

import net.minecraft.class_2561;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public abstract class ChatHudMixin {

    /**
     * Runs at HEAD of adding a chat message; Chat.callback may cancel it so the message is not shown.
     */
    @Inject(method = "method_1812", at = @At("HEAD"), cancellable = true)
    public void addMessage(class_2561 message, CallbackInfo ci) {
        Chat.callback(message, ci);
    }
}
