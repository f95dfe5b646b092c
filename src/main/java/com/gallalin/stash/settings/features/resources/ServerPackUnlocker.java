/*
 * Declares the server-pack-unlocker feature, passing true and its type to the Feature base
 * constructor.
 */
package com.gallalin.stash.settings.features.resources;

import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

public class ServerPackUnlocker extends Feature {
    public ServerPackUnlocker() {
        super(true, FeatureTypes.SERVER_PACK_UNLOCKER);
    }
}
