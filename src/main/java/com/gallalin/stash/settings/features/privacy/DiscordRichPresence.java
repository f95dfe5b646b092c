/*
 * Declares the Discord rich presence feature, passing true and its type to the base constructor.
 */
package com.gallalin.stash.settings.features.privacy;

import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

public class DiscordRichPresence extends Feature {
    public DiscordRichPresence() {
        super(true, FeatureTypes.DISCORD_RICH_PRESENCE);
    }
}
