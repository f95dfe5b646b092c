/*
 * Builds JSON messages for the socket: a packet is a name plus a JSON object filled through
 * chained put() calls, and text() wraps the object under the name and serializes it with Gson.
 * createItemPacket turns an item stack into a "CreateItem" packet, taking the prepared name,
 * stripping leading rarity and crop markers into tags, filtering lore lines by colour and phrase,
 * and collecting an "exclusive" pair and keyword tags from the rest. sendProjectLink builds a
 * "ProjectLinkClick" packet and hands it to the shared socket.
 */
package com.gallalin.stash.network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gallalin.GallaLin;
import com.gallalin.helper.ItemHelper;
import com.gallalin.util.ColorUtil;
import com.gallalin.util.ItemUtil;
import com.gallalin.util.TextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5251;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class StashPacket {
    /**
     * Becomes the single top-level key of the output; null makes create() return the bare object.
     */
    String key;

    public static StashPacket of(String key) {
        return new StashPacket(key);
    }

    /**
     * Each put() writes here under its own key; putting the same key twice keeps only the later
     * value.
     */
    JsonObject jsonObject = new JsonObject();
    public StashPacket(String key) {
        this.key = key;
    }

    public JsonObject getInner() {
        return jsonObject;
    }

    public StashPacket put(String key, JsonElement element) {
        jsonObject.add(key, element);
        return this;
    }

    public StashPacket put(String key, String element) {
        jsonObject.addProperty(key, element);
        return this;
    }

    public StashPacket put(String key, Integer element) {
        jsonObject.addProperty(key, element);
        return this;
    }

    public StashPacket put(String key, Long element) {
        jsonObject.addProperty(key, element);
        return this;
    }

    public StashPacket put(String key, boolean element) {
        jsonObject.addProperty(key, element);
        return this;
    }
    /**
     * Used both to convert list and set elements and to serialize the final packet.
     */
    Gson gson = new Gson();

    /**
     * Each element goes through Gson's reflective toJsonTree, so any object type is accepted; the
     * list keeps its order.
     */
    public StashPacket put(String key, List<?> element) {
        JsonArray array = new JsonArray();
        for (Object e : element) {
            array.add(gson.toJsonTree(e));
        }
        jsonObject.add(key, array);
        return this;
    }

    /**
     * Same as the list form, but elements come out in the set's iteration order.
     */
    public StashPacket put(String key, Set<?> element) {
        JsonArray array = new JsonArray();
        for (Object e : element) {
            array.add(gson.toJsonTree(e));
        }
        jsonObject.add(key, array);
        return this;
    }


    public StashPacket put(String key, String[] element) {
        JsonArray jsonArray = new JsonArray();
        for (String el : element) {
            jsonArray.add(el);
        }
        jsonObject.add(key, jsonArray);
        return this;
    }

    /**
     * Stored as a whole number: longValue() drops the fraction, so 12.9 becomes 12.
     */
    public StashPacket put(String key, BigDecimal element) {
        jsonObject.addProperty(key, element.longValue());
        return this;
    }

    /**
     * Wraps the body under the key. For example, of("X").put("a", 1) gives {"X":{"a":1}}. The body
     * is not copied, so later puts still show up in it.
     */
    public JsonObject create() {
        if (key == null) return jsonObject;
        JsonObject jsonPacket = new JsonObject();
        jsonPacket.add(key, jsonObject);

        return jsonPacket;
    }

    public String text() {
        return gson.toJson(create());
    }

    /**
     * Matched as substrings of the lowercased lore line, so these entries must stay lowercase.
     */
    private static final Set<String> EXCLUDED_LORE_PHRASES = Set.of(
        "you do not currently own this",
        "cosmetic, but you can unlock it",
        "by opening cosmetic crates",
        "limited time event",
        "originrealms.com",
        "click to toggle",
        "to withdraw",
        "time left",
        "click to purchase item",
        "shift-click for users auctions",
        "price:",
        "seller:",
        "to buy"
    );

    /**
     * Checks if prefix-form appears at the start, and if so adds the tag to tags and strips the prefix
     */
    private static String stripLeadingPrefix(String name, Map<Character, String> prefixMap, Set<String> tags) {
        if (name.isEmpty()) return name;
        String mapped = prefixMap.get(name.charAt(0));
        if (mapped != null) {
            tags.add(mapped);
            // Drops two characters: the mapped first character and the one after it.
            return name.substring(2);
        }
        return name;
    }

    private static boolean isExcludedLoreLine(class_2561 line, String lineStr) {
        class_2583 style = line.method_10866();
        if (style != null) {
            class_5251 textColor = style.method_10973();
            // Lines coloured OR_RESTRICTED_RED are dropped whatever their text.
            if (textColor != null && textColor.method_27716() == com.gallalin.util.ColorUtil.OR_RESTRICTED_RED) {
                return true;
            }
        }
        for (String phrase : EXCLUDED_LORE_PHRASES) {
            if (lineStr.contains(phrase)) return true;
        }
        return false;
    }

    /**
     * Returns the line's full text paired with a hex colour: that of the first child component if
     * there is one, otherwise that of the line's own style if it has a colour, otherwise null.
     */
    private static java.util.List<String> extractExclusive(class_2561 line) {
        java.util.List<class_2561> siblings = line.method_10855();
        if (!siblings.isEmpty()) {
            return java.util.List.of(line.getString(), TextUtil.getHexCode(siblings.getFirst()));
        }
        if (line.method_10866().method_10973() != null) {
            return java.util.List.of(line.getString(), TextUtil.getHexCode(line));
        }
        return null;
    }

    /**
     * Returns null, after logging, when the check on the display name's style holds; callers must
     * handle that.
     */
    public static StashPacket createItemPacket(class_1799 stack) {
        ItemHelper helper = ItemHelper.of(stack);

        if (stack.method_7954().method_10866().method_10966()) {
            GallaLin.LOGGER.info("[ORS][Staff] Name is customized");
            return null;
        }

        // Crates always report colour 0; other items use their firework colour.
        int color = com.gallalin.util.ItemUtil.isCrate(helper) ? 0 : helper.getFireworkColor();

        String nameStr = com.gallalin.util.ItemUtil.getPreparedItemName(helper);
        Set<String> tags = new HashSet<>();
        // Rarity is stripped before crop stars, so a crop-star marker is only found once any
        // rarity marker in front of it has been removed.
        nameStr = stripLeadingPrefix(nameStr, TextUtil.rarityNames, tags);
        nameStr = stripLeadingPrefix(nameStr, TextUtil.cropStars, tags);

        // Stays empty unless some kept line mentions " exclusive" and yields a pair; if several
        // do, the last one wins.
        java.util.List<String> exclusive = java.util.List.of();
        List<class_2561> cleanLore = new ArrayList<>();

        class_9290 lore = stack.method_57353().method_58694(class_9334.field_49632);
        if (lore != null) {
            for (class_2561 line : lore.comp_2400()) {
                String lineStr = line.getString().toLowerCase();
                // Excluded lines contribute neither tags, exclusive data nor lore.
                if (isExcludedLoreLine(line, lineStr)) continue;

                if (lineStr.contains(" exclusive")) {
                    java.util.List<String> extracted = extractExclusive(line);
                    if (extracted != null) exclusive = extracted;
                }
                // Adds the key of every TextUtil.tags entry whose value appears in the line; the
                // tag set removes duplicates.
                for (Map.Entry<String, String> entry : TextUtil.tags.entrySet()) {
                    if (lineStr.contains(entry.getValue())) {
                        tags.add(entry.getKey());
                    }
                }
                cleanLore.add(line);
            }
        }

        // Uses only the path of the item's registry id, without its namespace.
        String item = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        return StashPacket.of("CreateItem")
            .put("item", item)
            .put("name", nameStr)
            .put("model", helper.getModelOverride())
            .put("price", 0)
            .put("custom_model_data", (int) helper.getCustomModelData())
            .put("color", color)
            .put("exclusive", exclusive)
            .put("tags", tags)
            .put("lore", cleanLore);
    }

    public static void sendProjectLink(String link, int project_id) {
        StashPacket packet = StashPacket.of("ProjectLinkClick")
            .put("project_id", project_id)
            .put("link", link);

        GallaLin.SOCKET.send(packet);
    }

}
