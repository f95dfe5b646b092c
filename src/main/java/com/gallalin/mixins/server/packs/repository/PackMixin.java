/*
 * Makes method_14465 on class_3288 return false while SERVER_PACK_UNLOCKER is active, by setting
 * the return value at its head so the original body is skipped. With the flag off, the hook
 * returns early and the original method decides the result.
 */
package com.gallalin.mixins.server.packs.repository;

import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.settings.Settings;

import net.minecraft.class_3288;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3288.class)
public abstract class PackMixin {

	@Inject(
		method = {"method_14465"},
		at = {@At(value = "HEAD")},
		cancellable = true
	)
	public void gallalin$isFixedPosition(CallbackInfoReturnable<Boolean> cir) {
		if (!Settings.isActive(SettingsFlags.SERVER_PACK_UNLOCKER)) return;
		cir.setReturnValue(false);
	}
}
