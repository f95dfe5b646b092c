/*
 * Declares a feature with no code of its own, passing false and its FeatureTypes entry to Feature.
 */
package com.gallalin.stash.settings.features.chat;

import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

public class MutePurchases extends Feature {
    public MutePurchases() {
        super(false, FeatureTypes.MUTE_PURCHASES);
    }
}
