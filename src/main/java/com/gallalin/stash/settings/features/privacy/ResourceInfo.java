/*
 * Declares the resource-info feature, passing true and its type to the base constructor.
 */
package com.gallalin.stash.settings.features.privacy;

import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

public class ResourceInfo extends Feature {
    public ResourceInfo() {
        super(true, FeatureTypes.RESOURCE_INFO);
    }
}
