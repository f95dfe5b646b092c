/*
 * Moves the first pack whose method_14409 starts with "server/" to the saved RESOURCE_PACK_ORDER
 * position in the list passed to method_18232, before the method body reads that argument.
 */
package com.gallalin.mixins.server.packs.resources;

import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureTypes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3262;
import net.minecraft.class_3304;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_3304.class)
public class ReloadableResourceManagerMixin {

	@ModifyVariable(
		method = {"method_18232"},
		at = @At(value = "HEAD"),
		argsOnly = true
	)
	public List<class_3262> gallalin$createReload(List<class_3262> list) {
		if (!Settings.isActive(FeatureTypes.RESOURCE_PACK_ORDER)) return list;
		class_3262 serverPack = null;
		for (class_3262 pack : list) {
			if (pack.method_14409().startsWith("server/")) { serverPack = pack; break; }
		}
		if (serverPack == null) return list;

		int savedPos = Settings.get(FeatureTypes.RESOURCE_PACK_ORDER).getPosition();
		// Each early exit hands back the caller's list untouched, and a negative saved position
		// leaves the order as it is.
		if (savedPos < 0) return list;

		// The move works on a copy, so the list passed in is not modified. For example, with three
		// remaining packs and a saved position of 7, the clamp puts the server pack last.
		List<class_3262> reordered = new ArrayList<>(list);
		reordered.remove(serverPack);
		int targetPos = Math.max(0, Math.min(savedPos, reordered.size()));
		reordered.add(targetPos, serverPack);
		return reordered;
	}
}
