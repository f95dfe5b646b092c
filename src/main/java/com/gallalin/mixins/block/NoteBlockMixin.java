/*
 * Mixes into class_2428 with two cancellable HEAD injections, each gated first by the BLOCK_TWEAKS
 * settings flag and then by an option in the BLOCK_TWEAKS feature settings. The hook on
 * method_9612 returns early unless disableNeighbors is set. The hook on method_55766 returns early
 * unless instantPlace is set and method_8608 on the level is true, then takes the stack for the
 * hand that method_6058 reports.
 */
package com.gallalin.mixins.block;

import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureTypes;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2428;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9904;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2428.class)
public abstract class NoteBlockMixin extends class_2248 {

	/**
	 * Required because the mixin extends class_2248; it only forwards the properties to the super
	 * constructor.
	 */
	public NoteBlockMixin(class_4970.class_2251 properties) {
		super(properties);
	}

	@Inject(method = "method_9612", at = @At("HEAD"), cancellable = true)
	private void preventNoteBlockUpdate(class_2680 blockState, class_1937 level, class_2338 blockPos, class_2248 block, class_9904 orientation, boolean flag, CallbackInfo ci) {
		if (!Settings.isActive(SettingsFlags.BLOCK_TWEAKS)) return;
		if (!Settings.get(FeatureTypes.BLOCK_TWEAKS).disableNeighbors) return;
	}

	@Inject(method = "method_55766", at = @At("HEAD"), cancellable = true)
	public void gallalin$onUse(class_2680 blockState, class_1937 level, class_2338 blockPos, class_1657 player, class_3965 blockHitResult, CallbackInfoReturnable<class_1269> cir) {
		if (!Settings.isActive(SettingsFlags.BLOCK_TWEAKS)) return;
		if (!Settings.get(FeatureTypes.BLOCK_TWEAKS).instantPlace) return;
		if (!level.method_8608()) return;

		// The switch expression has no default, so it compiles only while field_5808 and
		// field_5810 are the only constants of the type method_6058 returns.
		class_1799 stack = switch (player.method_6058()) {
			case field_5808 -> player.method_6047();
			case field_5810 -> player.method_6079();
		};
	}
}
