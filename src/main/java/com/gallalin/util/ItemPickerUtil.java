/*
 * Builds and queries a static index that maps block states to custom model names, read from
 * block-state JSON, and uses it to place custom blocks straight from held items. handleBlockState
 * takes each "variants" entry or "multipart" part whose model passes isCustomModel, builds a
 * property map from its key or "when" object, and registers every state of the block whose
 * property values match. Model names are stored with a trailing "_number" removed, in customBlocks
 * per block and in customNamedBlocks by last path segment, renamed through remapped when it has an
 * entry. Remap data must therefore be loaded before block states for the renamed keys to be used.
 */
package com.gallalin.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gallalin.GallaLin;
import com.gallalin.helper.ItemHelper;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3726;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9279;

import org.jetbrains.annotations.Nullable;

public class ItemPickerUtil {

    /**
     * Threshold that handleConfigJson compares the incoming "version" against; it starts at 0, so
     * while unchanged any version of 1 or more is written.
     */
    public static int version = 0;

    /**
     * Writes the received JSON and loads it only when its "version" is strictly greater than the
     * static version. A missing key, an equal or lower version, or a failed file creation leaves
     * the file untouched.
     */
    public static void handleConfigJson(JsonObject jsonObject) {
        final Path path = ConfigUtil.getBlockPickerPath();

        if (!ConfigUtil.createFileIfNotExists(path)) return;
        if (!jsonObject.has("version")) return;

        int offlineVersion = jsonObject.get("version").getAsInt();

        if (offlineVersion <= version) return;

        ConfigUtil.tryWriteFile(path, jsonObject.toString().getBytes(), "Could not write offline `blockpicker.json`");
        ConfigUtil.initBlockPickerConfig();

        GallaLin.LOGGER.info("[OR Stash][BlockPicker] Updated block picker config");
    }

   /**
    * remapped is filled by both handlers in opposite directions: handleRemap stores key to value,
    * handleRemapItems stores value to key. A later put on the same key overwrites the earlier one.
    */
   public static Map<String, String> remapped = new HashMap<>();
   public static Map<String, String> reversedRemapped = new HashMap<>();

    /**
     * Only changed through setIsLoaded; nothing in this class sets it.
     */
    private static boolean isLoaded = false;
    public static boolean isLoaded() { return isLoaded; }
    public static void setIsLoaded(boolean loaded) { isLoaded = loaded; }

    public static void handleRemap(JsonObject remap) {
        // Each value is read as text; getAsString throws on an object or array value, and the keys
        // already processed stay in the map.
        remap.keySet().forEach(key -> remapped.put(key, remap.get(key).getAsString()));
    }

    public static void handleRemapItems(JsonObject remap) {
        // The JSON value becomes the key, and the JSON key with its namespace prefix removed
        // becomes the value.
        remap.keySet().forEach(key -> remapped.put(remap.get(key).getAsString(), key.replace("originrealms:", "")));
    }

    /**
     * Only the item-side name has its numeric suffix stripped, e.g. "ruby_ore_2" becomes
     * "ruby_ore" and matches customBlock "ruby_ore", or any customBlock that remapped maps to
     * "ruby_ore".
     */
    public static boolean isEqual(String customBlock, String  itemCustomBlockName) {
        itemCustomBlockName = removeNumbered(itemCustomBlockName);
        return itemCustomBlockName.equals(customBlock) || itemCustomBlockName.equals(remapped.get(customBlock));
    }


    public static void handleBlockState(JsonObject blockStatesJson, class_2960 identifier) {
        // Variants run before multipart, so an error in the first skips the second. Errors such as
        // a "variants" that is not an object, or a multipart lookup that finds nothing, are logged
        // together with the whole JSON and swallowed.
        try {
            JsonElement variantsElement = blockStatesJson.get("variants");
            if (variantsElement != null) handleVariants(variantsElement.getAsJsonObject(), identifier);

            JsonElement multipartElement = blockStatesJson.get("multipart");
            if (multipartElement != null) handleMultipart(multipartElement.getAsJsonArray(), identifier);
        } catch (Exception err) {
            GallaLin.LOGGER.error(blockStatesJson.toString());
            GallaLin.LOGGER.error("[OR Stash] " + err.getMessage());
            err.printStackTrace();
        }
    }

    static void handleVariants(JsonObject variants, class_2960 identifier) {
        String path = identifier.method_12832();
        // Keeps only the last path segment and strips ".json" to rebuild an identifier in the same
        // namespace, e.g. "blockstates/note_block.json" gives "note_block". If the lookup finds
        // nothing, ifPresent skips the file silently.
        path = path.substring(path.lastIndexOf('/') + 1);

        class_7923.field_41175.method_10223(class_2960.method_60655(identifier.method_12836(), path.replace(".json", ""))).ifPresent(refBlock -> {
            class_2248 block = refBlock.comp_349();

            variants.keySet().forEach(variantKey -> {
                JsonElement variant = variants.get(variantKey);
                String model = getModel(variant);

                // Variants whose model is missing or not custom are ignored. One accepted key may
                // register several states, and a later key matching the same state overwrites its
                // model name.
                if (model != null && isCustomModel(model, identifier)) {
                    Map<class_2769<?>, String> propertyMap = createPropertyMap(variantKey, block);
                    addCustomBlockStates(block, propertyMap, model);
                }
            });
        });
    }

    static void handleMultipart(JsonArray multipart, class_2960 identifier) {
        String path = identifier.method_12832();
        path = path.substring(path.lastIndexOf('/') + 1);
        // Unlike handleVariants, get() throws here when the lookup finds nothing;
        // handleBlockState's catch logs it.
        class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60655(identifier.method_12836(), path.replace(".json", ""))).get().comp_349();

        for (JsonElement jsonElement : multipart) {
            JsonObject element = jsonElement.getAsJsonObject();

            String model = getModel(element.get("apply"));
            if (model == null || !isCustomModel(model, identifier)) continue;

            // A part without "when" gets an empty map, which matches every state of the block in
            // addCustomBlockStates.
            JsonObject when = element.has("when") ? element.getAsJsonObject("when") : new JsonObject();

            Map<class_2769<?>, String> propertyMap = createMultipartPropertyMap(when, block);
            addCustomBlockStates(block, propertyMap, model);
        }
    }

    static Map<class_2769<?>, String> createMultipartPropertyMap(JsonObject states, class_2248 block) {
        class_2689<class_2248, class_2680> manager = block.method_9595();
        HashMap<String, String> dirtyProperties = new HashMap<>();

        for (String key: states.keySet()) {
            // Primitive values are stored as their text; objects and arrays are stored as their
            // JSON text.
            String value = states.get(key).isJsonPrimitive() ? states.get(key).getAsString() : states.get(key).toString();
            dirtyProperties.put(key, value);
        }

        return cleanPropertyMap(dirtyProperties, manager);
    }

    static Map<class_2769<?>, String> createPropertyMap(String variant, class_2248 block) {
        class_2689<class_2248, class_2680> manager = block.method_9595();
        Map<String, String> dirtyProperties = new HashMap<>();

        // Parses a key like "facing=north,powered=false" into {facing: north, powered: false}. A
        // piece without '=', such as the empty key "", is skipped, so the empty key yields an
        // empty map that matches all states.
        Arrays.stream(variant.split(",")).forEach((prop) -> {
            String[] split = prop.split("=");
            if (split.length <= 1) return;

            String propStr = split[0];
            String valueStr = split[1];
            dirtyProperties.put(propStr,  valueStr);
        });

        return cleanPropertyMap(dirtyProperties, manager);
    }

    /**
     * Walks the block's own properties and keeps only those whose name appears in the input, so
     * unknown keys are dropped. A map whose keys are all unknown therefore ends up empty and
     * matches every state. Values stay raw strings and are compared case-insensitively later.
     */
    static Map<class_2769<?>, String> cleanPropertyMap(Map<String, String> dirtyProperties, class_2689<class_2248, class_2680> manager) {
        Map<class_2769<?>, String> cleanProperties = new HashMap<>();

        for (class_2769<?> property: manager.method_11659()) {
            String propertyName = property.method_11899();

            if (!dirtyProperties.containsKey(propertyName)) continue;
            cleanProperties.put(property, dirtyProperties.get(propertyName));
        }

        return cleanProperties;
    }

    @Nullable
    static String getModel(JsonElement element) {
        try {
            // An object yields its "model"; an array yields only the first entry's model. A
            // missing "model" or an empty array throws, which is logged and turned into null.
            if (element.isJsonObject()) {
                return element.getAsJsonObject().get("model").getAsString();
            } else if (element.isJsonArray()) {
                return element.getAsJsonArray().get(0).getAsJsonObject().get("model").getAsString();
            } else {
                return null;
            }
        } catch (Exception err) {
            GallaLin.LOGGER.error("[OR Stash] " + err.getMessage());
            err.printStackTrace();
            return null;
        }
    }

    public static boolean isCustomModel(String model, class_2960 identifier) {
        // A model path containing "custom/" or the namespace string counts regardless of the
        // identifier.
        boolean customBlock = model.contains("custom/") || model.contains("originrealms");
        if (customBlock) return true;

        // Ore models on note blocks are treated as custom blocks as well
        return identifier.toString().contains("note_block") && model.endsWith("_ore");
    }

    /**
     * Per block, each registered state mapped to its cleaned model name.
     */
    private static final Map<class_2248, Map<class_2680, String>> customBlocks = new HashMap<>();
    /**
     * Last model path segment, or its remapped name, mapped to one state; when several states
     * share a name, the last one registered wins.
     */
    public static final Map<String, class_2680> customNamedBlocks = new HashMap<>();

    public static Map<class_2680, String> getCustomBlockStates(class_2248 block) {
        return customBlocks.get(block);
    }

    /**
     * Returns null when the block has no registered states or this exact state was not registered.
     */
    public static String getCustomBlock(class_2680 state) {
        Map<class_2680, String> stateMap = customBlocks.get(state.method_26204());

        if (stateMap == null) return null;
        else return stateMap.get(state);
    }

    static void addCustomBlock(class_2248 block, class_2680 blockState, String modelName) {
        if (!customBlocks.containsKey(block)) customBlocks.put(block, new HashMap<>());

        // e.g. "custom/blocks/ruby_ore_2" is stored as "custom/blocks/ruby_ore" and indexed by
        // name as "ruby_ore", or as remapped.get("ruby_ore") when that is set.
        String cleanModelName = removeNumbered(modelName);
        Map<class_2680, String> states  = customBlocks.get(block);
        states.put(blockState, cleanModelName);

        String[] modelSplit = cleanModelName.split("/");
        String lastSplitModelName = modelSplit[modelSplit.length - 1];

        if (remapped.get(lastSplitModelName) == null) {
            customNamedBlocks.put(lastSplitModelName, blockState);
        } else {
            customNamedBlocks.put(remapped.get(lastSplitModelName), blockState);
        }
    }

    static void addCustomBlockStates(class_2248 block, Map<class_2769<?>, String> propertyMap, String model) {
        // Tests every state the block can take: a state is registered only when each listed
        // property's value, as text, equals the wanted value ignoring case. An empty map lets all
        // states pass.
        block.method_9595().method_11662().forEach(state -> {
            boolean matches = true;
            for (class_2769<?> property: propertyMap.keySet()) {
                if (!state.method_11654(property).toString().equalsIgnoreCase(propertyMap.get(property))) {
                    matches = false;
                    break;
                }
            }

            if (!matches) return;
            addCustomBlock(block, state, model);
        });
    }

    /*
     * Removes "_number" at the end of a block location
     */
    static String removeNumbered(String input) {
        // The text after the last underscore must parse as an int for anything to be removed, e.g.
        // "stone_3" gives "stone" while "stone_slab" is returned unchanged. With no underscore,
        // lastIndexOf gives -1 and the whole input is tried.
        String numbered = input.substring(input.lastIndexOf("_") + 1);

        try {
            Integer.parseInt(numbered);
            return input.replace("_" + numbered, "");
        } catch (Exception ignored) {
            return input;
        }
    }

    public static String getCustomBlockFromItem(class_1799 stack) {
        // Returns null without custom data. A top-level "CustomBlock" string wins; otherwise the
        // "xcore:item-block" string nested under "PublicBukkitValues" is used with its namespace
        // prefix removed.
        class_9279 nbtComponent = ItemHelper.of(stack).getCustomData();
        if (nbtComponent == null) return null;
        class_2487 nbtCompound = nbtComponent.method_57461();

        if (nbtCompound.method_10545("CustomBlock")) {
            return nbtCompound.method_10558("CustomBlock").get();

        } else if (nbtCompound.method_10545("PublicBukkitValues")) {
            class_2487 publicBukkitValues = nbtCompound.method_10562("PublicBukkitValues").get();

            if (publicBukkitValues.method_10545("xcore:item-block")) return publicBukkitValues.method_10558("xcore:item-block").get().replace("originrealms:", "");

            return null;

        } else {
            return null;
        }
    }

    public static boolean placeCustomBlockInstantly(class_1799 stack, class_1937 world, class_2338 clickedPos, class_2350 face, class_746 player) {
        // Only two item kinds qualify. The call also gives up when connected and the client
        // player's method_68876 equals class_1934.field_9216.
        if (stack.method_7909() != class_1802.field_8600 && stack.method_7909() != class_1802.field_8407) return false;

        class_310 client = ClientUtil.getClient();
        if (client.field_1724 != null && client.method_1562() != null && client.field_1724.method_68876() == class_1934.field_9216) return false;

        // Target is clickedPos offset by the vector that face.method_62675 returns, i.e. the
        // position beside the clicked one on that face.
        class_2338 placePos = clickedPos.method_10081(face.method_62675());

        String customModelName = getCustomBlockFromItem(stack);
        class_2680 noteBlockState = customNamedBlocks.get(customModelName);
        // An item name that is null or not indexed finds no state and returns false; HashMap.get
        // accepts a null key.
        if (noteBlockState == null) return false;

        boolean canPlace = world.method_8628(noteBlockState, placePos, class_3726.method_67715(player));
        // Both the world check for the new state at placePos and method_45474 on the state already
        // there must pass. Then the state is set, one item is removed from the stack and
        // method_6104 is called with the player's field_6266; true is returned only on this path.
        if (canPlace && world.method_8320(placePos).method_45474()) {
            world.method_8652(placePos, noteBlockState, 11);
            stack.method_7939(stack.method_7947() - 1);
            player.method_6104(player.field_6266);
            return true;
        }

        return false;
    }
}
