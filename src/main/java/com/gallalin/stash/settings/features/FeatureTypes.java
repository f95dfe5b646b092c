/*
 * Registry of every feature type. Each constant below is a FeatureType whose constructor adds it
 * to allFeatureTypes by simple class name and to allFeatureTypeFlags with its SettingsFlags
 * number; Settings uses the flag map both to enumerate all types and to place their enabled bits.
 * gson is the shared instance that turns a FeatureType into its class name and back, and
 * Settings.save writes with it. categorizedFeatures groups a subset of the types under category
 * names, kept in insertion order.
 */
package com.gallalin.stash.settings.features;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.settings.features.accessibility.AuctionHouseRubies;
import com.gallalin.stash.settings.features.accessibility.BigSusItem;
import com.gallalin.stash.settings.features.accessibility.BlockPicker;
import com.gallalin.stash.settings.features.accessibility.BlockTweaks;
import com.gallalin.stash.settings.features.accessibility.DropConfirm;
import com.gallalin.stash.settings.features.accessibility.Navigator;
import com.gallalin.stash.settings.features.accessibility.QuickJoinButton;
import com.gallalin.stash.settings.features.accessibility.SettingsButton;
import com.gallalin.stash.settings.features.chat.EmojiPicker;
import com.gallalin.stash.settings.features.chat.MutePurchases;
import com.gallalin.stash.settings.features.chat.RemoveIndicator;
import com.gallalin.stash.settings.features.items.CropStars;
import com.gallalin.stash.settings.features.items.GestureLore;
import com.gallalin.stash.settings.features.items.PriceLore;
import com.gallalin.stash.settings.features.items.PricePerItem;
import com.gallalin.stash.settings.features.items.RocketHud;
import com.gallalin.stash.settings.features.items.SpecialColorLore;
import com.gallalin.stash.settings.features.items.WardrobeLore;
import com.gallalin.stash.settings.features.notifications.PartyPing;
import com.gallalin.stash.settings.features.notifications.RealmVisit;
import com.gallalin.stash.settings.features.privacy.DiscordRichPresence;
import com.gallalin.stash.settings.features.privacy.ReportMissingItems;
import com.gallalin.stash.settings.features.privacy.ReportVersion;
import com.gallalin.stash.settings.features.privacy.ResourceInfo;
import com.gallalin.stash.settings.features.privacy.StreamerMode;
import com.gallalin.stash.settings.features.resources.BiomeMusic;
import com.gallalin.stash.settings.features.resources.ResourcePackOrder;
import com.gallalin.stash.settings.features.resources.ResourcePersistence;
import com.gallalin.stash.settings.features.resources.ServerPackUnlocker;
import com.gallalin.stash.settings.features.visuals.AlignBackSwag;
import com.gallalin.stash.settings.features.visuals.AutomaticTodo;
import com.gallalin.stash.settings.features.visuals.ModelOptimization;
import com.gallalin.stash.settings.features.visuals.ModelVisibility;
import com.gallalin.stash.settings.features.visuals.StashIcon;
import com.gallalin.stash.settings.features.visuals.StashTabList;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class FeatureTypes {
    /**
     * Static fields initialize top to bottom, so gson and both maps must stay above the constants:
     * each constant's constructor registers into the maps, which would still be null if they were
     * declared below. Both adapters are registered for the same class, one used for writing and
     * one for reading.
     */
    public static Gson gson = new GsonBuilder()
            .registerTypeAdapter(FeatureType.class, new FeatureType.FeatureTypeSerializer())
            .registerTypeAdapter(FeatureType.class, new FeatureType.FeatureTypeDeserializer())
            .create();

    // Map allowing us to get a FeatureType from the string name
    // Made public such that the `gson` ser/de can use it
    public static HashMap<String, FeatureType<?>> allFeatureTypes = new HashMap<>();
    /**
     * Flags index Settings.enabledFlags, for example PRICE_LORE is 0 and BLOCK_TWEAKS is 34. Flags
     * are never saved: loading rebuilds the bits from each feature's enabled value. Numbers must
     * be unique but can be reassigned.
     */
    public static HashMap<FeatureType<?>, Integer> allFeatureTypeFlags = new HashMap<>();
    
    /**
     * A repeated class name replaces the earlier name mapping. A repeated flag would make two
     * types share one bit in Settings.enabledFlags.
     */
    public static void addFeatureType(FeatureType<?> featureType, int flag) {
        allFeatureTypes.put(featureType.getClassName(), featureType);
        // The FeatureType object itself is the key; FeatureType does not override equals, so
        // lookups need the registered instance.
        allFeatureTypeFlags.put(featureType, flag);
    }
    
    /////////
    // Items
    /////////

    public static final FeatureType<PriceLore> PRICE_LORE = new FeatureType<>(PriceLore.class, SettingsFlags.PRICE_LORE);
    /**
     * Declaring a constant is the whole registration: the type then gets a default in every
     * Settings, a flag bit and a saved name, with no further step. A place in categorizedFeatures
     * is separate.
     */
    public static final FeatureType<PricePerItem> PRICE_PER_ITEM = new FeatureType<>(PricePerItem.class, SettingsFlags.PRICE_PER_ITEM);
    public static final FeatureType<WardrobeLore> WARDROBE_LORE = new FeatureType<>(WardrobeLore.class, SettingsFlags.WARDROBE_LORE);
    public static final FeatureType<GestureLore> GESTURE_LORE = new FeatureType<>(GestureLore.class, SettingsFlags.GESTURE_LORE);
    public static final FeatureType<RocketHud> ROCKET_HUD = new FeatureType<>(RocketHud.class, SettingsFlags.ROCKET_HUD);
    public static final FeatureType<CropStars> CROP_STARS = new FeatureType<>(CropStars.class, SettingsFlags.CROP_STARS);
    public static final FeatureType<SpecialColorLore> SPECIAL_COLOR_LORE = new FeatureType<>(SpecialColorLore.class, SettingsFlags.SPECIAL_COLOR_LORE);
    ///////////////////////
    // Chat
    ///////////////////////

    public static final FeatureType<EmojiPicker> EMOJI_PICKER = new FeatureType<>(EmojiPicker.class, SettingsFlags.EMOJI_PICKER);
    public static final FeatureType<RemoveIndicator> REMOVE_INDICATOR = new FeatureType<>(RemoveIndicator.class, SettingsFlags.REMOVE_INDICATOR);
    public static final FeatureType<MutePurchases> MUTE_PURCHASES = new FeatureType<>(MutePurchases.class, SettingsFlags.MUTE_PURCHASES);

    ///////////////////////
    // Visuals
    ///////////////////////

    public static final FeatureType<StashIcon> STASH_ICON = new FeatureType<>(StashIcon.class, SettingsFlags.STASH_ICON);

    /**
     * Section headings here do not decide a type's category; only the lists in categorizedFeatures
     * do, and this type is in none of them.
     */
    public static final FeatureType<AutomaticTodo> AUTOMATIC_TODO = new FeatureType<>(AutomaticTodo.class, SettingsFlags.AUTOMATIC_TODO);

    ///////////////////////
    // Resources
    ///////////////////////

    public static final FeatureType<ServerPackUnlocker> SERVER_PACK_UNLOCKER = new FeatureType<>(ServerPackUnlocker.class, SettingsFlags.SERVER_PACK_UNLOCKER);
    public static final FeatureType<ResourcePackOrder> RESOURCE_PACK_ORDER = new FeatureType<>(ResourcePackOrder.class, SettingsFlags.RESOURCE_PACK_ORDER);
    public static final FeatureType<ResourcePersistence> RESOURCE_PERSISTENCE = new FeatureType<>(ResourcePersistence.class, SettingsFlags.RESOURCE_PERSISTENCE);
    public static final FeatureType<BiomeMusic> BIOME_MUSIC = new FeatureType<>(BiomeMusic.class,SettingsFlags.BIOME_MUSIC);

    ///////////////////////
    // Notifications
    ///////////////////////

    public static final FeatureType<RealmVisit> REALM_VISIT = new FeatureType<>(RealmVisit.class, SettingsFlags.REALM_VISIT);
    public static final FeatureType<PartyPing> PARTY_PING = new FeatureType<>(PartyPing.class, SettingsFlags.PARTY_PING);
    ///////////////////////
    // Accessibility
    ///////////////////////

    public static final FeatureType<DropConfirm> DROP_CONFIRM = new FeatureType<>(DropConfirm.class, SettingsFlags.DROP_CONFIRM);
    /**
     * A flag constant's name need not match the type: this one uses ITEM_PICKER, while the saved
     * name comes from the class, BlockPicker.
     */
    public static final FeatureType<BlockPicker> BLOCK_PICKER = new FeatureType<>(BlockPicker.class, SettingsFlags.ITEM_PICKER);
    public static final FeatureType<BigSusItem> BIG_SUS_ITEM = new FeatureType<>(BigSusItem.class, SettingsFlags.BIG_SUS_ITEM);
    
    public static final FeatureType<AuctionHouseRubies> AUCTION_HOUSE_RUBIES = new FeatureType<>(AuctionHouseRubies.class, SettingsFlags.AUCTION_HOUSE_RUBIES);

    public static final FeatureType<SettingsButton> SETTINGS_BUTTON = new FeatureType<>(SettingsButton.class, SettingsFlags.SETTINGS_BUTTON);

    public static final FeatureType<Navigator> NAVIGATOR = new FeatureType<>(Navigator.class, SettingsFlags.NAVIGATOR);

    public static final FeatureType<QuickJoinButton> QUICK_JOIN_BUTTON = new FeatureType<>(QuickJoinButton.class, SettingsFlags.QUICK_JOIN_BUTTON);

    ///////////////////////
    // Privacy
    ///////////////////////

    public static final FeatureType<StreamerMode> STREAMER_MODE = new FeatureType<>(StreamerMode.class, SettingsFlags.STREAMER_MODE);

    public static final FeatureType<ReportMissingItems> REPORT_MISSING_ITEMS = new FeatureType<>(ReportMissingItems.class, SettingsFlags.REPORT_MISSING_ITEMS);

    public static final FeatureType<ResourceInfo> RESOURCE_INFO = new FeatureType<>(ResourceInfo.class, SettingsFlags.RESOURCE_INFO);

    public static final FeatureType<ReportVersion> REPORT_VERSION = new FeatureType<>(ReportVersion.class, SettingsFlags.REPORT_VERSION);

    public static final FeatureType<DiscordRichPresence> DISCORD_RICH_PRESENCE = new FeatureType<>(DiscordRichPresence.class, SettingsFlags.DISCORD_RICH_PRESENCE);
    
    /**
     * Declared under the Privacy heading yet listed under Visuals; declaration order affects
     * neither the maps, which are HashMaps, nor the category layout.
     */
    public static final FeatureType<AlignBackSwag> ALIGN_BACK_SWAG = new FeatureType<>(AlignBackSwag.class, SettingsFlags.ALIGN_BACK_SWAG);

    public static final FeatureType<StashTabList> STASH_TAB_LIST = new FeatureType<>(StashTabList.class, SettingsFlags.STASH_TAB_LIST);
    public static final FeatureType<ModelOptimization> MODEL_OPTIMIZATION = new FeatureType<>(ModelOptimization.class, SettingsFlags.MODEL_OPTIMIZATION);

    public static final FeatureType<ModelVisibility> MODEL_VISIBILITY = new FeatureType<>(ModelVisibility.class, SettingsFlags.MODEL_VISIBILITY);
    public static final FeatureType<BlockTweaks> BLOCK_TWEAKS = new FeatureType<>(BlockTweaks.class, SettingsFlags.BLOCK_TWEAKS);

    ////////////
    // Generate
    ///////////
    public static LinkedHashMap<String, List<FeatureType<?>>> categorizedFeatures = new LinkedHashMap<String, List<FeatureType<?>>>(){{
       // The double-brace form creates an anonymous LinkedHashMap subclass whose initializer runs
       // after the constants above, so every List.of receives non-null types; List.of throws on a
       // null element. Keys keep this insertion order: Items, Chat, Visuals, Resources,
       // Notifications, Accessibility, Privacy.
       put("Items", List.of(
               PRICE_LORE,
               PRICE_PER_ITEM,
               SPECIAL_COLOR_LORE,
               GESTURE_LORE,
               CROP_STARS,
               ROCKET_HUD));

       put("Chat", List.of(
               EMOJI_PICKER,
               REMOVE_INDICATOR,
               MUTE_PURCHASES));

       put("Visuals", List.of(
               ALIGN_BACK_SWAG,
               STASH_ICON));

       put("Resources", List.of(
               SERVER_PACK_UNLOCKER,
               RESOURCE_PACK_ORDER,
               BIOME_MUSIC));

       // Each list from List.of is immutable, so adding a type to a category means editing the
       // list here.
       put("Notifications", List.of(
               REALM_VISIT,
               PARTY_PING));

       // Only three of the types declared under the Accessibility heading appear here; types left
       // out of every list still get defaults, flag bits and toggling through Settings, but belong
       // to no category.
       put("Accessibility", List.of(
            BLOCK_PICKER,
            BIG_SUS_ITEM,
               SETTINGS_BUTTON));

       put("Privacy", List.of(
               STREAMER_MODE,
               REPORT_MISSING_ITEMS,
               RESOURCE_INFO,
               REPORT_VERSION,
               DISCORD_RICH_PRESENCE));
    }};
}
