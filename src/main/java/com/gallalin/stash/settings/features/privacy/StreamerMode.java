/*
 * Declares the streamer-mode feature; unlike its sibling features here, it passes false to the
 * base constructor.
 */
package com.gallalin.stash.settings.features.privacy;

import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

public class StreamerMode extends Feature {
    public StreamerMode() {
        super(false, FeatureTypes.STREAMER_MODE);
    }
}
