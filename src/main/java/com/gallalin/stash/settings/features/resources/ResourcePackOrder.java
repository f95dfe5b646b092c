/*
 * Declares the resource-pack-order feature, which stores an integer position starting at -1 and
 * saves settings whenever the position is set.
 */
package com.gallalin.stash.settings.features.resources;

import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

public class ResourcePackOrder extends Feature {
    int position = -1;

    public ResourcePackOrder() {
        super(true, FeatureTypes.RESOURCE_PACK_ORDER);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        // Clears Config.updatedPackPosition before the new position is stored and the settings are
        // saved.
        Config.updatedPackPosition = false;
        this.position = position;
        Config.getSettings().save();
    }
}
