/*
 * Keeps in-memory lookups from game items to StashItem records and from item model files to custom
 * model data. addItem stores each StashItem by id and indexes it by compound name and by model
 * override. getItem resolves an ItemHelper back to a StashItem through one of those indexes.
 * Separately, the resource reload listener scans item model JSON files and fills two per-item maps
 * between custom model data and override model names, which getIdFromModel, getOverrides and
 * getModelOverride read.
 */
package com.gallalin.cache;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.gallalin.GallaLin;
import com.gallalin.helper.ItemHelper;
import com.gallalin.stash.items.StashItem;
import com.gallalin.types.StashList;
import com.gallalin.types.StashMap;
import com.gallalin.util.ItemUtil;
import com.gallalin.util.ResourceUtil;

import java.io.InputStreamReader;
import java.util.HashMap;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3302;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public class ItemCache {

    static Gson gson = new Gson();

    // ItemId, StashItem
    static StashMap<Long, StashItem> itemCache = new StashMap<>();

    // Item, Name, ItemId
    static StashMap<class_1792, StashMap<String, Long>> itemNameItemId = new StashMap<>();

    // ModelName, ItemId
    static StashMap<String, Long> modelNameId = new StashMap<>();

    // CompoundName, ItemId
    static StashMap<String, Long> nameItemId = new StashMap<>();

    /**
     * Replaces only the id map and the model-name index with empty maps; itemNameItemId,
     * nameItemId and both model override maps keep their entries.
     */
    public static void clearItemCache() {
        itemCache = new StashMap<>();
        modelNameId = new StashMap<>();
    }

    public static StashList<StashItem> getItems() { return itemCache.values(); }

    @Nullable
    public static StashItem getItemByItemId(long itemId) { return itemCache.get(itemId); }

    /**
     * Looks the model name up in the map filled by resourceReloadListener and returns its custom
     * model data, or 0.0 when either the item or the model is unknown.
     */
    public static float getIdFromModel(class_1792 item, String model) {
        var modelIds = itemModelId.getOrDefault(item, new HashMap<>(0));
        return modelIds.getOrDefault(model, 0.0f);
    }

    public static StashItem getItem(ItemHelper helper) {
        StashItem item = null;

        // Tokens, enchanted books and crates are found by their prepared name in nameItemId; every
        // other item is found by its model override name in modelNameId.
        if (helper.isGestureToken() || helper.isCosmeticToken() || helper.isEnchantedBook() || helper.isCrate()) {
            var itemId = nameItemId.get(ItemUtil.getPreparedItemName(helper));

            // A missing id in either index, or a missing model override, makes getItem return null
            // instead of probing itemCache.
            if (itemId == null) return null;
            item = itemCache.get(itemId);
        } else {
            if (helper.getModelOverride() == null) return null;

            var itemId = modelNameId.get(helper.getModelOverride());
            if (itemId == null) return null;

            item = itemCache.get(itemId);
        }

        return item;
    }

    /**
     * The id entry is always written, but the name and model indexes are written only when the
     * lookup on stashItem.getItem() yields a present value, so otherwise the item can be reached
     * by id alone.
     */
    public static void addItem(StashItem stashItem) {
        itemCache.put(stashItem.getItemId(), stashItem);

        class_7923.field_41178.method_10223(class_2960.method_12829(stashItem.getItem())).ifPresent(refItem -> {
            var item = refItem.comp_349();

            var compoundName = stashItem.getName();
            // The per-item map of compound name to id is created on first use and reused
            // afterwards. This local shadows the static nameItemId, which is why the global index
            // below is written through ItemCache.nameItemId.
            var nameItemId = itemNameItemId.getOrDefault(item, new StashMap<>());
            nameItemId.put(compoundName, stashItem.getItemId());
            itemNameItemId.put(item, nameItemId);

            // model name
            modelNameId.put(stashItem.getModelOverride(), stashItem.getItemId());

            // compound Name
            ItemCache.nameItemId.put(compoundName, stashItem.getItemId());
        });
    }

    /**
     * Two per-item maps, custom model data to override model name and the reverse. In this class
     * they are filled only by resourceReloadListener and never cleared, so entries from earlier
     * reloads remain.
     */
    static HashMap<class_1792, HashMap<Float, String>> itemModelOverrides = new HashMap<>();
    static HashMap<class_1792, HashMap<String, Float>> itemModelId = new HashMap<>();

    /**
     * An unknown item gets a fresh empty map, so anything a caller puts into it is not kept.
     */
    public static HashMap<Float, String> getOverrides(class_1792 item) { return itemModelOverrides.getOrDefault(item, new HashMap<>()); }

    @Nullable
    public static String getModelOverride(class_1792 item, float customModelData) {
        var modelOverrides = itemModelOverrides.getOrDefault(item, new HashMap<>());
        // The float argument is boxed to match the Float keys, which come from integer predicates;
        // for example, 1234 is stored as 1234.0f.
        return modelOverrides.get(customModelData);
    }

    /**
     * On reload, scans every .json resource under models/item and records the override entries of
     * each model that names a known item.
     */
    public static class_3302 resourceReloadListener() {
        return ResourceUtil.resourceReloadListener(manager -> {
            manager.method_72361().method_14488("models/item", location -> location.toString().endsWith(".json"))
                .forEach((id, resource) -> {
                    // Turns the resource path back into an item identifier; for example,
                    // "minecraft:models/item/stick.json" becomes "minecraft:stick".
                    var itemIdentifier = id.toString().replace("models/item/", "").replace(".json", "");

                    class_7923.field_41178.method_10223(class_2960.method_12829(itemIdentifier)).ifPresent(refItem -> {
                        var item = refItem.comp_349();
                        if (item.equals(class_1802.field_8162)) return;

                        try (JsonReader jsonReader = new JsonReader(new InputStreamReader(resource.method_14482()))) {
                            JsonObject models = gson.fromJson(jsonReader, JsonObject.class);
                            // Models without an overrides array add nothing.
                            if (!models.has("overrides")) return;

                            JsonArray overrides = models.getAsJsonArray("overrides");

                            for (var jsonElement : overrides) {
                                var override = jsonElement.getAsJsonObject();
                                // An override without a custom_model_data predicate is recorded
                                // under 0. The predicate is read as an int and stored as a float
                                // key.
                                float customModelData = 0;

                                if (override.has("predicate")) {
                                    var predicate = override.getAsJsonObject("predicate");
                                    if (predicate.has("custom_model_data")) {
                                        customModelData = predicate.get("custom_model_data").getAsInt();
                                    }
                                }

                                // An entry lacking a model is skipped entirely, so it never
                                // appears in either map.
                                if (!override.has("model")) continue;
                                var model = override.get("model").getAsString();

                                // A later override with the same custom model data replaces the
                                // earlier model name. A model named in several overrides keeps the
                                // last value in itemModelId.
                                var modelOverrides = itemModelOverrides.getOrDefault(item, new HashMap<>());
                                modelOverrides.put(customModelData, model);
                                itemModelOverrides.put(item, modelOverrides);

                                var modelIds = itemModelId.getOrDefault(item, new HashMap<>());
                                modelIds.put(model, customModelData);
                                itemModelId.put(item, modelIds);
                            }

                        } catch (Exception e) {
                            // The try covers one resource, so a malformed file is logged and
                            // skipped while the remaining files still load.
                            GallaLin.LOGGER.error("[OR Stash] " + e.getMessage());
                            e.printStackTrace();
                        }

                    });
                });
        });
    }
}
