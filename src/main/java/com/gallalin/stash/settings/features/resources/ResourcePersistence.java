/*
 * Declares the resource-persistence feature, passing true and its type to the Feature base
 * constructor.
 */
package com.gallalin.stash.settings.features.resources;

import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

public class ResourcePersistence extends Feature {
    public ResourcePersistence() {
        super(true, FeatureTypes.RESOURCE_PERSISTENCE);
    }
}
