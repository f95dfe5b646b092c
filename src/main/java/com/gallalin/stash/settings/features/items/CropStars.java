/*
 * Declares a feature with no code of its own, passing true and its FeatureTypes entry to Feature.
 */
package com.gallalin.stash.settings.features.items;

import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

public class CropStars extends Feature {
    public CropStars() {
        super(true, FeatureTypes.CROP_STARS);
    }
}
