/*
 * Declares a feature with no code of its own, passing true and its FeatureTypes entry to Feature.
 */
package com.gallalin.stash.settings.features.chat;

import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

public class RemoveIndicator extends Feature {
    public RemoveIndicator() {
        super(true, FeatureTypes.REMOVE_INDICATOR);
    }
}
