/*
 * Targets MinecraftServer.class_7460 with an empty body, adding no behaviour.
 */
package com.gallalin.mixins.resource;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(MinecraftServer.class_7460.class)
public class ResourcePackProfileMixin {}
