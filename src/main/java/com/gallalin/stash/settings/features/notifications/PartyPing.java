/*
 * Declares the party-ping feature, passing true and its type to the Feature base constructor.
 */
package com.gallalin.stash.settings.features.notifications;

import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

public class PartyPing extends Feature {
    public PartyPing() {
        super(true, FeatureTypes.PARTY_PING);
    }
}
