/*
 * At the start of class_922's method_4054, prefixes the render state's field_53337 with a spacing
 * character and a Stash icon when the name's last word is in StashSocket.stashUsers. Each guard
 * returns early and leaves the name as it is: feature off, name tag option off, null name, short
 * name, single word, unknown user, or any exception. Because the field is reassigned at HEAD, the
 * rest of method_4054 runs with the prefixed name.
 */
package com.gallalin.mixins.entity;

import com.gallalin.stash.network.StashSocket;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.stash.settings.features.visuals.StashIcon;
import com.gallalin.util.TextUtil;

import net.minecraft.class_10042;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_4587;
import net.minecraft.class_583;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to modify how living entities are rendered.
 * <p>
 * This mixin intercepts the entity render submit() method and adds the Stash
 * icon in front of the display name of Stash users.
 */
@Mixin(class_922.class)
public class LivingEntityRendererMixin<T extends class_1309, S extends class_10042, M extends class_583<? super S>> {

	@Inject(method = "method_4054(Lnet/minecraft/class_10042;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V",
					at = @At(value = "HEAD"))
	public void gallalin$submit(
		S livingEntityRenderState, class_4587 poseStack, class_11659 submitNodeCollector,
		class_12075 cameraRenderState, CallbackInfo ci
	) {
		// The feature must be active before Settings.get is used to read its showNameTag option.
		if (!Settings.isActive(FeatureTypes.STASH_ICON)) return;

		StashIcon stashIcon = Settings.get(FeatureTypes.STASH_ICON);
		if (!stashIcon.showNameTag.getValue().booleanValue()) return;

		if (livingEntityRenderState.field_53337 == null) return;

		var displayName = livingEntityRenderState.field_53337;
		var displayNameString = displayName.getString();

		// Names of three characters or fewer are skipped, which also guarantees that charAt(2)
		// below exists.
		if (displayNameString.length() <= 3) return;

		// The last space-separated word of the prepared name is taken as the user name. For
		// example, if prepareTabRank yields "rank Steve", the lookup uses "Steve".
		var nameSplit = TextUtil.prepareTabRank(displayNameString).split(" ");
		if (nameSplit.length <= 1) return;

		// A failed rank lookup or icon build is swallowed, so the entity keeps its original name.
		try {
			if (!StashSocket.stashUsers.contains(nameSplit[nameSplit.length - 1])) return;

			// The third character of the raw name, not the prepared one, selects the rank from
			// stashLightRank, and that rank picks the icon.
			var stashIconComponent = TextUtil.getStashIcon(TextUtil.stashLightRank.get(displayNameString.charAt(2)));

			// Build and apply the modified name with the icon
			livingEntityRenderState.field_53337 = class_2561.method_43473()
																								.method_10852(class_2561.method_43470(String.valueOf('\uF821')))
																								.method_10852(stashIconComponent)
																								.method_10852(displayName);

		} catch (Exception ignored) {}
	}
}
