/*
 * Hooks the start of method_36361 on class_1297 with a cancellable Boolean callback. The hook
 * never sets a return value, so the target method runs as normal.
 */
package com.gallalin.mixins.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1531;
import net.minecraft.class_1533;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public class EntityMixin {

	@Inject(method = "method_36361", at = @At(value = "HEAD"), cancellable = true)
	private void gallalin$isGlowing(CallbackInfoReturnable<Boolean> cir) {
		// Casting to Object lets the instanceof tests compile, since the mixin class is unrelated
		// to class_1531 and class_1533 at compile time.
		Object self = this;

		if (self instanceof class_1531 || self instanceof class_1533) {}
	}
}
