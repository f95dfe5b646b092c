/*
 * Generates callers for class_437's method_37063 and method_37066. ChatScreenMixin casts itself to
 * this interface to pass the emoji picker's action row to the first.
 */
package com.gallalin.mixins.gui.screens;

import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_437.class)
public interface ScreenInvoker {
	@Invoker("method_37063")
	<T extends class_364 & class_4068 & class_6379> T gallalin$addRenderableWidget(T widget);

	@Invoker("method_37066")
	void gallalin$remove(class_364 child);
}
