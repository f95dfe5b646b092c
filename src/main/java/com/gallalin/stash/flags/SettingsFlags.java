/*
 * Assigns each setting a fixed bit index, numbered 0 through 35 with no gaps or repeats. That
 * gives 36 positions, which fit in the single long word of a 36-bit FastFlags.
 */
package com.gallalin.stash.flags;

public class SettingsFlags {
	/**
	 * Each index must stay unique and below the size of the bit set that uses it, because two
	 * settings with the same value would read and write the same bit.
	 */
	public static final int PRICE_LORE = 0;
	public static final int PRICE_PER_ITEM = 1;
	public static final int WARDROBE_LORE = 2;
	public static final int GESTURE_LORE = 3;
	public static final int ROCKET_HUD = 4;
	public static final int CROP_STARS = 5;
	public static final int SPECIAL_COLOR_LORE = 6;
	public static final int EMOJI_PICKER = 7;
	public static final int REMOVE_INDICATOR = 8;
	public static final int MUTE_PURCHASES = 9;
	public static final int STASH_ICON = 10;
	public static final int AUTOMATIC_TODO = 11;
	public static final int SERVER_PACK_UNLOCKER = 12;
	public static final int RESOURCE_PACK_ORDER = 13;
	public static final int RESOURCE_PERSISTENCE = 14;
	public static final int BIOME_MUSIC = 15;
	public static final int REALM_VISIT = 16;
	public static final int PARTY_PING = 17;
	public static final int DROP_CONFIRM = 18;
	public static final int ITEM_PICKER = 19;
	public static final int BIG_SUS_ITEM = 20;
	public static final int AUCTION_HOUSE_RUBIES = 21;
	public static final int SETTINGS_BUTTON = 22;
	public static final int NAVIGATOR = 23;
	public static final int QUICK_JOIN_BUTTON = 24;
	public static final int STREAMER_MODE = 25;
	public static final int REPORT_MISSING_ITEMS = 26;
	public static final int RESOURCE_INFO = 27;
	public static final int REPORT_VERSION = 28;
	public static final int DISCORD_RICH_PRESENCE = 29;
	public static final int ALIGN_BACK_SWAG = 30;
	public static final int STASH_TAB_LIST = 31;
	public static final int MODEL_OPTIMIZATION = 32;
	public static final int MODEL_VISIBILITY = 33;
	/**
	 * As the highest index, this value fixes the required size at 36 bits, since (36 + 63) >>> 6 =
	 * 1 word; an index of 64 or more would need a second word.
	 */
	public static final int BLOCK_TWEAKS = 34;
	public static final int ENTITY_TWEAKS = 35;
}
