/*
 * Supplies a resource reload listener that feeds each block-state JSON file found under
 * "blockstates" to ItemPickerUtil.handleBlockState, one resource at a time.
 */
package com.gallalin.stash.settings.features.accessibility;

import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.gallalin.GallaLin;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ConfigUtil;
import com.gallalin.util.ItemPickerUtil;
import com.gallalin.util.ResourceUtil;

import java.io.InputStreamReader;

import net.minecraft.class_3302;

public class BlockPicker extends Feature {

    public BlockPicker() {
        super(true, FeatureTypes.BLOCK_PICKER);
    }

    /**
     * Each matching resource is parsed with the shared configGson into a JsonObject and handed
     * over together with its identifier. A failure is logged with its message and stack trace, and
     * the loop continues with the next resource.
     */
    public static class_3302 reloadListener() {
        return ResourceUtil.resourceReloadListener(
            manager ->
                manager.method_72361()
                    .method_14488("blockstates", location -> location.toString().endsWith(".json"))
                    .forEach((identifier, resource) -> {
                        // Try-with-resources closes the JsonReader, and with it the underlying
                        // stream, even when parsing throws.
                        try (JsonReader jsonReader = new JsonReader(new InputStreamReader(resource.method_14482()))) {
                            JsonObject itemData = ConfigUtil.configGson.fromJson(jsonReader, JsonObject.class);
                            ItemPickerUtil.handleBlockState(itemData, identifier);
                        } catch (Exception e) {
                            GallaLin.LOGGER.error("[OR Stash] " + e.getMessage());
                            e.printStackTrace();
                        }
                    })
        );
    }
}
