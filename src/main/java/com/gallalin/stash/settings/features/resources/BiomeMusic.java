/*
 * Declares the biome-music feature, passing true and its type to the base constructor.
 */
package com.gallalin.stash.settings.features.resources;

import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

public class BiomeMusic extends Feature {
    public BiomeMusic() {
        super(true, FeatureTypes.BIOME_MUSIC);
    }
}
