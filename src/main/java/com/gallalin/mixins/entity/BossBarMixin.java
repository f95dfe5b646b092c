package com.gallalin.mixins.entity;

import com.gallalin.GallaLin;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.visuals.AutomaticTodo;
import com.gallalin.stash.social.DiscordRichPresence;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.TextUtil;

import net.minecraft.class_2561;
import net.minecraft.class_337;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for the boss bar HUD.
 * <p>
 * Reads the realm name from the boss bar text to update Discord Rich Presence,
 * and handles automatic todo removal based on the time shown in the boss bar.
 *
 * @see DiscordRichPresence for Discord integration
 */
@Mixin(class_337.class)
public class BossBarMixin {

	@Unique
	private static final String REALM_INDICATOR = "\uF808";

	@Unique
	private static final String REALM_NAME_DELIMITER = "\uB002";

	@Unique
	private static final String REALM_NAME_END = "\uF825";

	@Unique
	private static final String REALM_POSSESSION_MARKER = "'s realm ";

	@Unique
	private String previousRealmName = "";

	/**
	 * Updates Discord Rich Presence with the current realm name.
	 * Shuts the presence down when the feature is disabled, and only
	 * sends updates when the realm actually changes.
	 *
	 * @param nameStr the boss bar text containing realm information
	 */
	@Unique
	private void handleDiscordPresence(String nameStr) {
		// While feature 29 is off, the presence is shut down on every call. previousRealmName is
		// kept, so after re-enabling, the same realm is not sent again until the name changes.
		if (!Settings.isActive(SettingsFlags.DISCORD_RICH_PRESENCE)) {
			GallaLin.DISCORD.shutdown();
			return;
		}

		// Any exception from parsing or the presence update is logged and never leaves this
		// method.
		try {
			var realmName = extractRealmName(nameStr);

			// Skip if no realm found or name hasn't changed
			if (realmName == null || realmName.equals(previousRealmName)) return;

			// This is stored before the update is sent, so if sending throws, the same realm is
			// not retried on later calls.
			previousRealmName = realmName;
			updateDiscordStatus(realmName);

		} catch (Exception e) {
			GallaLin.LOGGER.warn("Failed to update Discord presence", e);
		}
	}

	/**
	 * Extracts the realm name from the boss bar text.
	 * <p>
	 * The boss bar format looks like: [delimiter] RealmName [end]
	 * This method parses out just the realm name and cleans up its tags.
	 *
	 * @param nameStr the raw boss bar text
	 * @return the cleaned realm name, or null if no realm found
	 */
	@Unique
	@Nullable
	private String extractRealmName(String nameStr) {
		// Look for the delimiter that precedes the realm name
		var startDelimiter = nameStr.indexOf(REALM_NAME_DELIMITER);
		// Without the start delimiter there is no realm, and the last sent name stays untouched.
		if (startDelimiter == -1) return null;

		// Skip past the delimiter
		var startIndex = startDelimiter + REALM_NAME_DELIMITER.length();

		// Find the end marker
		var endDelimiter = nameStr.indexOf(REALM_NAME_END, startIndex);
		// The end marker is searched only after the start delimiter, so an end marker that comes
		// earlier in the text is ignored.
		if (endDelimiter == -1) return null;

		// Extract the realm name substring
		var rawName = nameStr.substring(startIndex, endDelimiter);

		// Remove leading space if present
		if (rawName.startsWith(" ")) rawName = rawName.substring(1);

		// For "<delimiter> Hub<end>" the substring is " Hub". Only one leading space is removed,
		// giving "Hub" before the tags are cleaned.
		return TextUtil.cleanRealmTags(rawName);
	}

	/**
	 * Sends the realm information to Discord.
	 *
	 * @param realmName the name of the current realm
	 */
	@Unique
	private void updateDiscordStatus(String realmName) {
		var statusText = ClientUtil.getUsername() + " playing on Origin Realms";
		var detailText = "\ud83e\udded " + realmName;

		GallaLin.DISCORD.update(DiscordRichPresence.State.create()
																									.change(statusText, detailText));
	}

	/**
	 * Tries to remove the automatic todo when the time shown in the
	 * boss bar is between 700 and 1200.
	 *
	 * @param nameStr the boss bar text containing the time
	 */
	@Unique
	private void handleAutomaticTodo(String nameStr) {
		var digits = TextUtil.digitsOnly(nameStr);
		if (digits.isEmpty()) return;

		try {
			var time = Integer.parseInt(digits);
			// Both ends are inclusive: 700 and 1200 both trigger removal, 699 and 1201 do not.
			if (time >= 700 && time <= 1200) {
				AutomaticTodo.tryRemove();
			}

		} catch (NumberFormatException ignored) {}
	}

	@Unique
	private void updateRealmState(boolean isInRealm) {
	}

	// Builds a copy of the name without the parts containing "'s" (the realm owner)
	@Unique
	private void applyStreamerMode(class_2561 originalName, CallbackInfo ci) {
		var sanitizedText = class_2561.method_43473().method_10862(originalName.method_10866());

		for (var sibling : originalName.method_10855()) {
			var text = sibling.getString();
			var containsPossessive = text.contains("'s");

			if (!containsPossessive) {
				sanitizedText.method_10852(sibling);
			}
		}

		ci.cancel();
	}
}
