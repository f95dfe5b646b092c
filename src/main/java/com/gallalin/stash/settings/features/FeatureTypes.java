package com.gallalin.stash.settings.features;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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

/**
 * Registry of every feature type. Static fields initialise top to bottom, so gson and both maps
 * must stay above the constants, because the constants' constructors register into those maps.
 */
public class FeatureTypes {
    /**
     * Gson's registerTypeAdapter binds to the exact FeatureType class. These adapters handle the
     * type field of every saved Feature.
     */
    public static Gson gson = new GsonBuilder()
            .registerTypeAdapter(FeatureType.class, new FeatureType.FeatureTypeSerializer())
            .registerTypeAdapter(FeatureType.class, new FeatureType.FeatureTypeDeserializer())
            .create();

    // Map allowing us to get a FeatureType from the string name
    // Made public such that the `gson` ser/de can use it
    public static HashMap<String, FeatureType<?>> allFeatureTypes = new HashMap<>();
    /**
     * Flags index Settings.testFlags, for example PRICE_LORE is 0 and BLOCK_TWEAKS is 34. Flags
     * are never saved: loading rebuilds the bits from each feature's enabled value. Numbers must
     * be unique but can be reassigned.
     */
    public static HashMap<FeatureType<?>, Integer> allFeatureTypeFlags = new HashMap<>();
    
    /**
     * A repeated class name replaces the earlier name mapping. A repeated flag would make two
     * types share one bit in Settings.testFlags.
     */
    public static void addFeatureType(FeatureType<?> featureType, int flag) {
        allFeatureTypes.put(featureType.getClassName(), featureType);
        allFeatureTypeFlags.put(featureType, flag);
    }
    
    /////////
    // Items
    /////////

    public static final FeatureType<PriceLore> PRICE_LORE = new FeatureType<>(PriceLore.class, 0);
    /**
     * Flags run from 0 to 34 with no gaps.
     */
    public static final FeatureType<PricePerItem> PRICE_PER_ITEM = new FeatureType<>(PricePerItem.class, 1);
    public static final FeatureType<WardrobeLore> WARDROBE_LORE = new FeatureType<>(WardrobeLore.class, 2);
    public static final FeatureType<GestureLore> GESTURE_LORE = new FeatureType<>(GestureLore.class, 3);
    public static final FeatureType<RocketHud> ROCKET_HUD = new FeatureType<>(RocketHud.class, 4);
    public static final FeatureType<CropStars> CROP_STARS = new FeatureType<>(CropStars.class, 5);
    public static final FeatureType<SpecialColorLore> SPECIAL_COLOR_LORE = new FeatureType<>(SpecialColorLore.class, 6);
    ///////////////////////
    // Chat
    ///////////////////////

    public static final FeatureType<EmojiPicker> EMOJI_PICKER = new FeatureType<>(EmojiPicker.class, 7);
    public static final FeatureType<RemoveIndicator> REMOVE_INDICATOR = new FeatureType<>(RemoveIndicator.class, 8);
    public static final FeatureType<MutePurchases> MUTE_PURCHASES = new FeatureType<>(MutePurchases.class, 9);

    ///////////////////////
    // Visuals
    ///////////////////////

    public static final FeatureType<StashIcon> STASH_ICON = new FeatureType<>(StashIcon.class, 10);

    public static final FeatureType<AutomaticTodo> AUTOMATIC_TODO = new FeatureType<>(AutomaticTodo.class, 11);

    ///////////////////////
    // Resources
    ///////////////////////

    public static final FeatureType<ServerPackUnlocker> SERVER_PACK_UNLOCKER = new FeatureType<>(ServerPackUnlocker.class, 12);
    public static final FeatureType<ResourcePackOrder> RESOURCE_PACK_ORDER = new FeatureType<>(ResourcePackOrder.class, 13);
    public static final FeatureType<ResourcePersistence> RESOURCE_PERSISTENCE = new FeatureType<>(ResourcePersistence.class, 14);
    public static final FeatureType<BiomeMusic> BIOME_MUSIC = new FeatureType<>(BiomeMusic.class,15);

    ///////////////////////
    // Notifications
    ///////////////////////

    public static final FeatureType<RealmVisit> REALM_VISIT = new FeatureType<>(RealmVisit.class, 16);
    public static final FeatureType<PartyPing> PARTY_PING = new FeatureType<>(PartyPing.class, 17);
    ///////////////////////
    // Accessibility
    ///////////////////////

    public static final FeatureType<DropConfirm> DROP_CONFIRM = new FeatureType<>(DropConfirm.class, 18);
    public static final FeatureType<BlockPicker> BLOCK_PICKER = new FeatureType<>(BlockPicker.class, 19);
    public static final FeatureType<BigSusItem> BIG_SUS_ITEM = new FeatureType<>(BigSusItem.class, 20);
    
    public static final FeatureType<AuctionHouseRubies> AUCTION_HOUSE_RUBIES = new FeatureType<>(AuctionHouseRubies.class, 21);

    public static final FeatureType<SettingsButton> SETTINGS_BUTTON = new FeatureType<>(SettingsButton.class, 22);

    public static final FeatureType<Navigator> NAVIGATOR = new FeatureType<>(Navigator.class, 23);

    public static final FeatureType<QuickJoinButton> QUICK_JOIN_BUTTON = new FeatureType<>(QuickJoinButton.class, 24);

    ///////////////////////
    // Privacy
    ///////////////////////

    public static final FeatureType<StreamerMode> STREAMER_MODE = new FeatureType<>(StreamerMode.class, 25);

    public static final FeatureType<ReportMissingItems> REPORT_MISSING_ITEMS = new FeatureType<>(ReportMissingItems.class, 26);

    public static final FeatureType<ResourceInfo> RESOURCE_INFO = new FeatureType<>(ResourceInfo.class, 27);

    public static final FeatureType<ReportVersion> REPORT_VERSION = new FeatureType<>(ReportVersion.class, 28);

    public static final FeatureType<DiscordRichPresence> DISCORD_RICH_PRESENCE = new FeatureType<>(DiscordRichPresence.class, 29);
    
    public static final FeatureType<AlignBackSwag> ALIGN_BACK_SWAG = new FeatureType<>(AlignBackSwag.class, 30);

    public static final FeatureType<StashTabList> STASH_TAB_LIST = new FeatureType<>(StashTabList.class, 31);
    public static final FeatureType<ModelOptimization> MODEL_OPTIMIZATION = new FeatureType<>(ModelOptimization.class, 32);

    public static final FeatureType<ModelVisibility> MODEL_VISIBILITY = new FeatureType<>(ModelVisibility.class, 33);
    public static final FeatureType<BlockTweaks> BLOCK_TWEAKS = new FeatureType<>(BlockTweaks.class, 34);

    ////////////
    // Generate
    ///////////
    public static LinkedHashMap<String, List<FeatureType<?>>> categorizedFeatures = new LinkedHashMap<String, List<FeatureType<?>>>(){{
       // Categories keep the order in which they are put, and each List.of is immutable. Order
       // within a list need not follow flag numbers; for example, SPECIAL_COLOR_LORE (flag 6) sits
       // third. Registration happens in the constructors, so a type absent from every list, such
       // as WARDROBE_LORE, still has a flag and name lookup.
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

       put("Notifications", List.of(
               REALM_VISIT,
               PARTY_PING));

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
