/*
 * Extends class_408 with emoji picker support and lets Base widgets take mouse input before the
 * screen does. When init ends, the picker feature is initialised and its action row is added
 * through ScreenInvoker. Before method_44056 runs, each emoji's display string in the outgoing
 * text becomes ":id:". The mouse overrides walk the method_25396 children, giving each Base widget
 * a chance first.
 */
package com.gallalin.mixins.gui.screens;

import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.stash.settings.features.chat.EmojiPicker;
import com.gallalin.util.EmojiUtil;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_342;
import net.minecraft.class_408;
import net.minecraft.class_437;

import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to extend the chat screen functionality.
 * <p>
 * This mixin adds emoji picker support to the chat screen, allowing players to
 * insert custom emojis into their chat messages. It also handles converting
 * emoji display strings back to their emoji IDs before sending.
 */
@SuppressWarnings("unused")
@Mixin(class_408.class)
public abstract class ChatScreenMixin extends class_437 {

	@Shadow
	protected class_342 field_2382;

	@Shadow
	protected abstract void method_25426();

	protected ChatScreenMixin(class_2561 title) {super(title);}

	@ModifyVariable(at = @At(value = "HEAD"), method = "method_44056", argsOnly = true, name = "string", ordinal = 0)
	private String modifyChatText(String chatText) {
		if (!Settings.isActive(SettingsFlags.EMOJI_PICKER)) return chatText;
		// Replacements run in getEmojis order. For example, with display "D" and ID "smile", "hi
		// D" becomes "hi :smile:".
		for (var emoji : EmojiUtil.getEmojis()) chatText = chatText.replace(emoji.getInfo().getDisplay(), ":" + emoji.getInfo().getID() + ":");
		return chatText;
	}

	/**
	 * Called when the chat screen is initialized.
	 * Adds the emoji picker button to the screen.
	 */
	@Inject(at = @At("TAIL"), method = "method_25426")
	public void init(CallbackInfo ci) {
		if (!Settings.isActive(SettingsFlags.EMOJI_PICKER)) return;

		// The feature's init runs before EmojiPicker.picker is checked. The action row is added
		// only when picker is non-null afterwards.
		Settings.get(FeatureTypes.EMOJI_PICKER).init();

		var invoker = (ScreenInvoker) this;
		if (EmojiPicker.picker == null) return;
		invoker.gallalin$addRenderableWidget(EmojiPicker.actionRow);
	}

	@Override
	public boolean method_25406(class_11909 click) {
		for (var child : method_25396()) {
			// Every Base child receives the release whatever it returns, and the default handling
			// always follows.
			if (child instanceof Base<?> base) base.method_25406(click);
		}

		return super.method_25406(click);
	}

	@Override
	public boolean method_25402(@NonNull class_11909 click, boolean bl) {
		for (var child : method_25396()) {
			// The first Base child that is hit inside its bounds and handles the press takes the
			// click. The chat field loses focus and false is returned without calling super.
			if (child instanceof Base<?> base && base.isWithinBounds(click.comp_4798(), click.comp_4799()) && base.method_25402(click, bl)) {
				this.field_2382.method_25365(false);
				return false;
			}
		}

		// When no Base child takes the click, the chat field regains focus and becomes the focused
		// element before the default handling.
		field_2382.method_25365(true);
		method_25395(field_2382);
		return super.method_25402(click, bl);
	}

	@Override
	public boolean method_25403(@NonNull class_11909 click, double offsetX, double offsetY) {
		for (var child : method_25396()) {
			// A Base child that handles the drag ends it with true, skipping the superclass.
			if (child instanceof Base<?> base && base.method_25403(click, offsetX, offsetY)) return true;
		}

		return super.method_25403(click, offsetX, offsetY);
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		for (var child : method_25396()) {
			// A Base child that consumes the scroll stops the loop and returns false, skipping the
			// superclass.
			if (child instanceof Base<?> base && base.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) return false;
		}

		return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
	}
}
