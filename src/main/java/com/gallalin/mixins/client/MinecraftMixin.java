/*
 * Hooks several class_310 methods to drive the mod's client side. After construction it registers
 * the Resources reload callbacks. Each method_1574 call advances GallaLin.ticks, refreshes
 * Config.isOnOriginRealms from the server address, forwards block hit results and runs every
 * queued StashTask. When ITEM_PICKER is active it swaps the item pick for a custom-block lookup,
 * it hands each non-null screen to a polled ScreenOpenCallback, and it clears both ModelCache maps
 * on method_1481.
 */
package com.gallalin.mixins.client;

import com.gallalin.GallaLin;
import com.gallalin.cache.ModelCache;
import com.gallalin.callbacks.Resources;
import com.gallalin.callbacks.ScreenOpenCallback;
import com.gallalin.helper.ItemHelper;
import com.gallalin.stash.StashTask;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.Settings;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ItemPickerUtil;

import java.util.function.BiConsumer;

import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_3302;
import net.minecraft.class_3304;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_542;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_746;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftMixin {

	@Shadow private static class_310 field_1700;

	/**
	 * These shadowed fields are nullable; tick null-checks field_1724 and field_1765 before it
	 * reads them.
	 */
	@Shadow public @Nullable class_746 field_1724;

	@Shadow public @Nullable class_239 field_1765;

	@Shadow public @Nullable class_638 field_1687;

	/**
	 * Runs at the constructor's RETURN, so method_1478 already yields a manager; each Resources
	 * callback is registered once per instance.
	 */
	@Inject(method = "<init>", at = @At(value = "RETURN"))
	public void init(class_542 gameConfig, CallbackInfo ci) {
		class_310 mc = (class_310) (Object) this;
		class_3304 resourceManager = (class_3304) mc.method_1478();
		for (class_3302 callback : Resources.getCallbacks()) {
			resourceManager.method_14477(callback);
		}
	}

	@Inject(method = "method_1574", at=@At(value="RETURN"))
	public void tick(CallbackInfo ci) {
		GallaLin.ticks++;

		// Three nested null checks guard the path to the server data; when any link is missing,
		// the realm flag keeps its last value and is not reset.
		if (field_1724 != null) {
			class_634 clientPacketListener = field_1724.field_3944;
			if (clientPacketListener != null) {
				class_642 serverData = clientPacketListener.method_45734();
				if (serverData != null) {
					String ip = serverData.field_3761;
					Config.isOnOriginRealms.setValue(ClientUtil.isRealmURL(ip));
				}
			}
		}

		if (field_1765 != null) {
			// Only the field_1332 hit type is forwarded, and only in that case is the cast to
			// class_3965 made.
			switch (field_1765.method_17783()) {
				case field_1332:
					gallalin$handleBlockHitResult((class_3965) field_1765);
					break;
				default:
					break;
			}
		}

		// This loop removes nothing, so every task left in the map runs again on the next tick.
		for (StashTask task : ClientUtil.taskQueue.values()) {
			task.run();
		}
	}

	@Unique
	public void gallalin$handleBlockHitResult(class_3965 blockHitResult) {
	}

	/**
	 * Returning without a cancel keeps the original pick. That happens when ITEM_PICKER is off,
	 * the player or camera is null, the ray hits no block, the block is class_2246.field_10499, or
	 * no custom block is found.
	 */
	@Inject(method = "method_1511", at = @At(value = "HEAD"), cancellable = true)
	public void doItemPick(CallbackInfo ci) {
		if (!Settings.isActive(SettingsFlags.ITEM_PICKER)) return;
		GallaLin.LOGGER.info("pickBlock!");
		class_310 client = ClientUtil.getClient();
		class_746 player = client.field_1724;
		if (player == null) return;
		class_1661 inv = player.method_31548();
		class_1297 cam = client.method_1560();
		if (cam == null) return;
		GallaLin.LOGGER.info("player & cam not null!");

		Double rawBlockInteractionRange = ClientUtil.getBlockInteractionRange();
		// A null range from ClientUtil becomes 0.
		float blockInteractionRange = rawBlockInteractionRange == null ? 0 : ClientUtil.getBlockInteractionRange().floatValue();

		if (player.method_76762(
				blockInteractionRange, player) instanceof class_3965 bhr)
		{
			class_2248 block = player.method_73183().method_8320(bhr.method_17777()).method_26204();
			if (block == class_2246.field_10499) return;
			String customBlock =
					ItemPickerUtil.getCustomBlock(player.method_73183().method_8320(bhr.method_17777()));
			if (customBlock == null) return;

			// Strip namespace/path: keep the last segment after '/'
			int lastIdx = customBlock.lastIndexOf('/');
			// Example: a/b/"crate" keeps "crate" with its quotes, and the next step strips them to
			// give crate.
			customBlock = lastIdx >= 0 ? customBlock.substring(lastIdx + 1) : customBlock;

			// Remove any quote characters
			customBlock = customBlock.replace("\"", "");

			// Scan the inventory for a stack with a matching custom block
			for (int slot = 0; slot < inv.method_5439(); slot++) {
				String itemCustomBlock = ItemPickerUtil.getCustomBlockFromItem(inv.method_5438(slot));
				if (itemCustomBlock == null) continue;
				if (ItemPickerUtil.isEqual(customBlock, itemCustomBlock)) {
					ci.cancel();
					if (ClientUtil.pickItemFromSlot(client, inv, slot)) return;
				}
			}
		} else {
			GallaLin.LOGGER.info("No block raycast hit result!");
		}
	}

	private static boolean pickByModelOverride(class_310 client, class_1661 inv, class_1297 entity,
											   CallbackInfo ci) {
		class_1799 src = null;
		if (src != null && !src.method_7960()) {
			String target = ItemHelper.of(src).getModelOverride();
			if (target == null) return false;

			for (int slot = 0; slot < inv.method_5439(); slot++) {
				if (inv.method_5438(slot).method_7960()) continue;
				String mo = ItemHelper.of(inv.method_5438(slot)).getModelOverride();
				if (target.equals(mo)) {
					ci.cancel();
					if (ClientUtil.pickItemFromSlot(client, inv, slot)) return true;
				}
			}
		}
		return false;
	}

	@Inject(method = "method_1507", at = @At("HEAD"), cancellable = true)
	public void setScreen(class_437 screen, CallbackInfo ci) {
		// For a null screen pollCallback is never called; otherwise the polled callback gets ci as
		// well as the screen, so it can cancel the opening.
		if (screen == null) return;
		BiConsumer<CallbackInfo, class_437> callback = ScreenOpenCallback.pollCallback();
		if (callback == null) return;
		callback.accept(ci, screen);
	}

	/**
	 * Both caches are emptied at HEAD, so entries cached before this call are never reused after
	 * it.
	 */
	@Inject(method = "method_1481", at = @At("HEAD"))
	public void setWorld(class_638 clientLevel, CallbackInfo ci) {
		ModelCache.simpleModelCache.clear();
		ModelCache.applyModelCache.clear();
	}

}
