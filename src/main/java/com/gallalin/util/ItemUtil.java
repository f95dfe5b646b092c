/*
 * Classifies items from their ItemHelper data and builds display names. Cosmetic and gesture
 * tokens are recognised by suffixes of the model override name. Crates are recognised either by a
 * fixed set of custom model data values or by the override name ItemCache stores for the item's
 * model data. getPreparedItemName strips tag characters and brackets, then adds labels taken from
 * the crate colour and the override path.
 */
package com.gallalin.util;

import com.gallalin.cache.ItemCache;
import com.gallalin.helper.ItemHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ItemUtil {

    public static Integer paintButton = 8005;
    public static Integer finishToken = 6270;

    /**
     * Matched with endsWith against the model override, so order does not matter, e.g.
     * "red_hat_token" matches "_hat_token".
     */
    static HashSet<String> cosmeticTokens = new HashSet<>(List.of(
            "_hat_token",
            "_hand_token",
            "_back_token",
            "_balloon_token"
    ));

    public static boolean isCosmeticToken(ItemHelper helper) {
        String modelOverride = helper.getModelOverride();
        if (modelOverride == null) return false;

        for (String cosmeticToken: cosmeticTokens) {
            if (modelOverride.endsWith(cosmeticToken)) return true;
        }

        return false;
    }

    static HashSet<Integer> gestureTokenData = new HashSet<>(List.of(6283, 6284, 6285, 6286, 6287));

    public static boolean isGestureToken(ItemHelper helper) {
        String modelOverride = helper.getModelOverride();
        if (modelOverride == null) return false;

        return modelOverride.endsWith("_gesture_token");
    }

    static HashSet<Integer> crateModels = new HashSet<>(List.of(
            0x3454,
            0x34bf,
            0x34e4,
            0x34e7,
            0x34ea,
            0x3513,
            0x3516,
            0x3519,
            0x351c,
            0x351f,
            0x3522,
            0x3525,
            0x3528,
            0x3532
    ));

    final static char commonTag = 0xA472;
    final static char rareTag = 0xA473;
    final static char epicTag = 0xA474;
    final static char legendaryTag = 0xA475;
    final static char limitedTag = 0xA476;
    final static char exclusiveTag = 0xA477;
    final static char defaultTag = 0xA478;


    /**
     * Check if the custom model data belongs to a crate
     * @param customModelData custom model data
     * @return true if the model data is a crate model, else false
     */
    public static boolean isCrateModel(int customModelData) {
        return crateModels.contains(customModelData);
    }


    /**
     * Check if the item is a crate
     * @param itemHelper ItemHelper Instance
     * @return true if item is a crate, else false
     */
    public static boolean isCrate(ItemHelper itemHelper) {
        // Looks up the override name for the item's custom model data in the map ItemCache keeps
        // for the item. Only names ending in "_crate_full" count, and a missing name gives false.
        HashMap<Float, String> modelOverrides = ItemCache.getOverrides(itemHelper.get().method_7909());
        String name = modelOverrides.get(itemHelper.getCustomModelData());

        if (name == null) return false;
        return name.endsWith("_crate_full");
    }

    /**
     * List order has no effect on the result: each pass removes one tag followed by a space, and
     * all brackets go on the first pass.
     */
    static List<Character> tokenTags = new ArrayList<>(List.of(
            commonTag,
            rareTag,
            epicTag,
            legendaryTag,
            limitedTag,
            exclusiveTag,
            defaultTag
    ));

    public static String replaceTokenTags(String input) {
        for(char tag: tokenTags) {
            // e.g. "[T Gem]", where T is one of the tags, becomes "Gem"; a tag not followed by a
            // space stays in the name.
            input = input.replace(tag + " ", "").replace("[", "").replace("]", "");
        }

        return input;
    }

    public static String getPreparedItemName(ItemHelper helper) {
        String name = replaceTokenTags(helper.getName().getString());

        // Labels are appended in order, so a premium crate whose override contains "furniture/"
        // ends in " (Premium) (Furniture)"; "furniture/" is checked before "capture_net_closed",
        // so only one of those two labels is ever added.
        if (helper.isCrate() && helper.getFireworkColor() == ColorUtil.CRATES_FINISH) {
            name += " (Premium)";
        }

        String modelOverride = helper.getModelOverride();
        if (modelOverride != null) {
            if (modelOverride.contains("furniture/")) {
                name += " (Furniture)";
            } else if (modelOverride.contains("capture_net_closed")) {
                name += " (Empty)";
            }
        }

        return name;
    }
}
