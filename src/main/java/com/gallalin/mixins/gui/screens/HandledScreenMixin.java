package com.gallalin.mixins.gui.screens;

import com.gallalin.GallaLin;
import com.gallalin.cache.ItemCache;
import com.gallalin.callbacks.Inventories;
import com.gallalin.callbacks.Render;
import com.gallalin.helper.ItemHelper;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.gui.screens.staff.items.CreateItemScreen;
import com.gallalin.stash.gui.screens.staff.items.EditItemScreen;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.Settings;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ScreenUtil;
import com.gallalin.util.TextUtil;

import net.minecraft.class_11908;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for handled screens (inventory-like GUIs).
 * <p>
 * This is the main mixin for inventory interception. It provides hooks for:
 * <ul>
 *   <li>Rendering custom inventory elements (special callbacks)</li>
 *   <li>Mouse click interception</li>
 *   <li>Keyboard shortcuts (edit items, toggle extras view)</li>
 * </ul>
 * <p>
 * The "inventory tag" system works by checking the screen title for special
 * Unicode characters that indicate what type of inventory is being viewed.
 */
@SuppressWarnings("deprecation")
@Mixin(class_465.class)
public abstract class HandledScreenMixin {

	/**
	 * The container screen's hovered slot. Keys O and B do nothing while this is null.
	 */
	@Shadow
	@Nullable
	protected class_1735 field_2787;

	/**
	 * Clears all special render callbacks when the screen is closed.
	 * This prevents stale callbacks from persisting between screen opens.
	 */
	@Inject(at = @At("TAIL"), method = "method_25419")
	public void close(CallbackInfo ci) {
		Render.specialCallbacks.clear();
	}

	/**
	 * Runs the special render callbacks after the screen has been rendered.
	 */
	@Inject(at = @At("TAIL"), method = "method_25394")
	public void render(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		// Callbacks run before the feature 21 check, so they draw even when that feature is off.
		Render.specialCallback(context, mouseX, mouseY);


		if (!Settings.isActive(SettingsFlags.AUCTION_HOUSE_RUBIES)) return;

		var screen = (class_437) (Object) this;

		var titleString = TextUtil.cleanTitle(screen.method_25440()
																								.getString());

		if (titleString.isEmpty()) return;

		var inventoryTag = TextUtil.FontType.getType(screen.method_25440());

		switch (inventoryTag) {
			default -> {}
		}
	}

	/**
	 * Intercepts mouse clicks on inventory slots based on the screen type.
	 */
	@Inject(at = @At("HEAD"), method = "method_64239")
	public void onMouseClick(class_1735 slot, class_1713 actionType, CallbackInfo ci) {
		// Clicks that carry no slot are ignored.
		if (slot == null) return;

		var screen = (class_437) (Object) this;

		var titleString = TextUtil.cleanTitle(screen.method_25440()
																								.getString());

		if (titleString.isEmpty()) return;

		// noinspection SwitchStatementWithoutDefaultBranch
		switch (titleString.charAt(0)) {
			case '\uc1bf' -> {
				// Only slot index 15 triggers the cache lookup, and its result is not used here.
				if (slot.field_7874 == 15) {
					var stack = slot.field_7871.method_5438(slot.field_7874);
					if (stack == null) return;

					var stashItem = ItemHelper.of(stack);

					ItemCache.getItem(stashItem);
				}
			}
		}
	}

	/**
	 * Handles keyboard shortcuts while hovering over items.
	 */
	@SuppressWarnings("unchecked")
	@Inject(at = @At("HEAD"), method = "method_25404", cancellable = true)
	public void keyPressed(class_11908 keyInput, CallbackInfoReturnable<Boolean> cir) {
		// Although cancellable, no branch cancels or sets a return value, so the screen's own key
		// handling always follows.
		switch (keyInput.comp_4795()) {
			case GLFW.GLFW_KEY_O -> {
				// O and V require the staff permission. B does not.
				if (!Config.hasPermission("gallalin.staff")) return;

				if (field_2787 == null) return;

				var itemStack = field_2787.method_7677();
				if (itemStack.method_7960()) return;

				var customName = itemStack.method_65130();
				// Items with a custom name are only logged and never opened for editing.
				if (customName != null && customName.getString() != null) {
					GallaLin.LOGGER.info("Items name has been edited!");
					return;
				}

				var helper = ItemHelper.of(itemStack.method_7972());

				var itemModel = helper.getModelOverride();
				// Items without a model override, or whose model ends in "finish_token", are
				// skipped.
				if (itemModel == null || itemModel.endsWith("finish_token")) return;

				var orbcraftItem = ItemCache.getItem(helper);

				var screen = ClientUtil.getClient().field_1755;

				// A cached item opens the edit screen. An uncached one opens the create screen
				// unless it is a gesture or cosmetic token.
				if (orbcraftItem != null) {
					ScreenUtil.open(new EditItemScreen(screen, orbcraftItem, helper));
				} else if (!helper.isGestureToken() && !helper.isCosmeticToken()) {
					ScreenUtil.open(new CreateItemScreen(screen, helper));
				} else
					return;
			}
			case GLFW.GLFW_KEY_B -> {
				if (field_2787 == null) return;

				var itemStack = field_2787.method_7677();
				if (itemStack.method_7960()) return;

				GallaLin.LOGGER.info(ItemHelper.of(itemStack)
																			.getModelOverride());
			}
			case GLFW.GLFW_KEY_V -> {
				if (!Config.hasPermission("gallalin.staff")) return;

				// Flips the shared Inventories.showExtras flag on each press.
				Inventories.showExtras = !Inventories.showExtras;
			}
		}
	}
}
