/*
 * Puts the first entry whose method_14463 starts with "server/" into a saved slot in the list that
 * method_29208 builds, and records that slot after method_14447 runs. Both hooks do nothing unless
 * RESOURCE_PACK_ORDER is active, and the position is shared through Settings with the other
 * pack-order mixins.
 */
package com.gallalin.mixins.server.packs.repository;

import com.google.common.collect.ImmutableList;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_5352;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3283.class)
public abstract class PackRepositoryMixin {
	@Shadow
	public abstract Collection<class_3288> method_14444();
	/**
	 * Replaces the ImmutableList.copyOf call so the copy is built from the reordered list. Only
	 * the first "server/" entry moves, and a negative saved position keeps the original order.
	 */
	@Redirect(method = "method_29208", at = @At(value = "INVOKE", target = "Lcom/google/common/collect/ImmutableList;copyOf(Ljava/util/Collection;)Lcom/google/common/collect/ImmutableList;"))
	private ImmutableList<class_3288> gallalin$reorderSelected(Collection<class_3288> list) {
		if (!Settings.isActive(FeatureTypes.RESOURCE_PACK_ORDER)) return ImmutableList.copyOf(list);
		List<class_3288> reordered = new ArrayList<>(list);
		class_3288 serverPack = null;
		for (class_3288 pack : reordered) {
			if (pack.method_14463().startsWith("server/")) { serverPack = pack; break; }
		}
		if (serverPack != null) {
			int savedPos = Settings.get(FeatureTypes.RESOURCE_PACK_ORDER).getPosition();
			if (savedPos >= 0) {
				reordered.remove(serverPack);
				// Clamping after removal keeps add in range. With four entries and a saved
				// position of 10, three remain, so min(10, 3) places the entry last.
				int targetPos = Math.max(0, Math.min(savedPos, reordered.size()));
				reordered.add(targetPos, serverPack);
			}
		}
		return ImmutableList.copyOf(reordered);
	}

	@Inject(method = "method_14447", at = @At("TAIL"))
	private void gallalin$setSelected(Collection<String> ids, CallbackInfo ci) {
		if (!Settings.isActive(FeatureTypes.RESOURCE_PACK_ORDER)) return;
		int i = 0;
		for (class_3288 pack : method_14444()) {
			if (pack.method_29483() == class_5352.field_25350) {
				// Stores the index counted from the start of method_14444 for the first entry
				// equal to class_5352.field_25350. If nothing matches, the saved position is left
				// unchanged.
				Settings.get(FeatureTypes.RESOURCE_PACK_ORDER).setPosition(i);
				return;
			}
			i++;
		}
	}
}
