/*
 * Declares an empty mixin on class_634 that adds no members or injections.
 */
package com.gallalin.mixins.client.multiplayer;

import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(net.minecraft.class_634.class)
public class ClientPacketListenerMixin {
}
