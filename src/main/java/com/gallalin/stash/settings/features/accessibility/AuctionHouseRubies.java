/*
 * Defines a feature with no options of its own, passing true and the AUCTION_HOUSE_RUBIES type to
 * the Feature constructor.
 */
package com.gallalin.stash.settings.features.accessibility;

import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

public class AuctionHouseRubies extends Feature {
    public AuctionHouseRubies() {
        super(true, FeatureTypes.AUCTION_HOUSE_RUBIES);
    }
}
