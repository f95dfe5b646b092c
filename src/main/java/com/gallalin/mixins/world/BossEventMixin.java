package com.gallalin.mixins.world;

import com.gallalin.GallaLin;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.social.DiscordRichPresence;
import com.gallalin.stash.world.POILocation;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.TextUtil;

import net.minecraft.class_1259;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tracks the server location from the boss bar name and carries out the
 * corresponding features inside the game.
 */
@Mixin(class_1259.class)
public class BossEventMixin {

	// Constants for Origin Realms
	@Unique
	private static final String REALM_INDICATOR = "\uF808";
	@Unique
	private static final String REALM_NAME_DELIMITER = "\uB002";
	@Unique
	private static final String REALM_NAME_END = "\uF825";
	@Unique
	private static final String REALM_POSSESSION_MARKER = "'s realm ";

	/**
	 * This is an instance field, so each boss bar remembers its own last realm name.
	 */
	@Unique
	private String previousRealmName = "";

	@Shadow
	protected class_2561 field_5777;

	@Inject(method = "method_5413", at = @At("HEAD"), cancellable = true)
	private void onNameChange(class_2561 newName, CallbackInfo ci) {
		class_1259 self = (class_1259) (Object) this;
		String nameStr = newName.getString();

		// Handle POI location detection
		if (nameStr.contains("Origin Isles")) {
			Config.setPoiLocation(POILocation.SPAWN);
		} else if (nameStr.contains(" Realm ")) {
			Config.setPoiLocation(POILocation.REALM);
		} else if (nameStr.contains(" Open World ")) {
			Config.setPoiLocation(POILocation.OPEN_WORLD);
		} else {
			// Any other name resets the location so an earlier one does not linger.
			Config.setPoiLocation(POILocation.UNKNOWN);
		}

		// Handle Origin Realms Discord presence
		if (nameStr.indexOf(REALM_INDICATOR) != -1) {
			handleDiscordPresence(nameStr);
		}

		// Handle realm state changes
		boolean isRealmPossession = nameStr.toLowerCase().contains(REALM_POSSESSION_MARKER);
		updateRealmState(isRealmPossession);

		// Handle streamer mode
		if (isRealmPossession && Settings.isActive(SettingsFlags.STREAMER_MODE)) {
			applyStreamerMode(newName, ci);
		}
	}

	/**
	 * Handles Discord Rich Presence updates for Origin Realms
	 */
	@Unique
	private void handleDiscordPresence(String nameStr) {
		if (!Settings.isActive(SettingsFlags.DISCORD_RICH_PRESENCE)) {
			// This runs on every matching name change while setting 29 is off.
			GallaLin.DISCORD.shutdown();
			return;
		}

		try {
			String realmName = extractRealmName(nameStr);
			// Discord is updated only when the extracted name differs from the last one sent.
			if (realmName == null || realmName.equals(previousRealmName)) {
				return;
			}

			// The name is recorded before the update, so if the update throws, the same name is
			// not retried.
			previousRealmName = realmName;
			updateDiscordStatus(realmName);
		} catch (Exception e) {
			GallaLin.LOGGER.warn("Failed to update Discord presence", e);
		}
	}

	/**
	 * Extracts the realm name from the boss bar string
	 */
	@Nullable
    @Unique
	private String extractRealmName(String nameStr) {
		int startDelimiter = nameStr.indexOf(REALM_NAME_DELIMITER);
		if (startDelimiter == -1) {
			return null;
		}

		int startIndex = startDelimiter + REALM_NAME_DELIMITER.length();
		// The end marker is searched only after the start delimiter. An end marker earlier in the
		// string is ignored.
		int endDelimiter = nameStr.indexOf(REALM_NAME_END, startIndex);
		if (endDelimiter == -1) {
			return null;
		}

		String rawName = nameStr.substring(startIndex, endDelimiter);
		// Sanitize leading space
		if (rawName.startsWith(" ")) {
			rawName = rawName.substring(1);
		}

		return TextUtil.cleanRealmTags(rawName);
	}

	/**
	 * Updates Discord rich presence with realm information
	 */
	@Unique
	private void updateDiscordStatus(String realmName) {
		String statusText = ClientUtil.getUsername() + " playing on Origin Realms";
		String detailText = "🧭 " + realmName;

		GallaLin.DISCORD.update(
				DiscordRichPresence.State.create()
						.change(statusText, detailText)
		);
	}

	/**
	 * Automatic todo activation for specific realms; currently does nothing.
	 */
	@Unique
	private void handleAutomaticTodo(String nameStr) {
	}

	/**
	 * Realm state update hook; currently does nothing.
	 */
	@Unique
	private void updateRealmState(boolean isInRealm) {
	}

	/**
	 * Applies streamer mode by sanitizing the boss bar name
	 */
	@Unique
	private void applyStreamerMode(class_2561 originalName, CallbackInfo ci) {
		class_5250 sanitizedText = class_2561.method_43473().method_10862(originalName.method_10866());

		// Keep text that doesn't contain possessive marker
		for (class_2561 sibling : originalName.method_10855()) {
			// Any sibling containing "'s" anywhere is dropped, not only the full marker.
			if (!sibling.getString().contains("'s")) {
				sanitizedText.method_10852(sibling);
			}
		}

		// The sanitized name replaces the incoming one, whose original update is cancelled.
		field_5777 = sanitizedText;
		ci.cancel();
	}
}
