/*
 * Declares the model-optimization feature, passing true and its type to the Feature base
 * constructor.
 */
package com.gallalin.stash.settings.features.visuals;

import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

public class ModelOptimization extends Feature {
    public ModelOptimization() {
        super(true, FeatureTypes.MODEL_OPTIMIZATION);
    }
}
