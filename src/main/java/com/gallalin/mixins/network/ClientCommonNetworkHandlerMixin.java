package com.gallalin.mixins.network;

import com.gallalin.stash.settings.Config;

import net.minecraft.class_8673;
import net.minecraft.class_9812;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When the connection to the server drops, the mod leaves the realm: item cache cleared, socket
 * closed, realm flag cleared.
 */
@Mixin(class_8673.class)
public class ClientCommonNetworkHandlerMixin {

    @Inject(method = "method_10839", at = @At("HEAD"))
    public void onDisconnected(class_9812 info, CallbackInfo ci) {
        Config.handleDisconnect();
    }
}
