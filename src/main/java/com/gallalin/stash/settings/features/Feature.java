/*
 * Base of every feature setting: an enabled value plus the FeatureType it belongs to, a translated
 * description, and an empty options element that subclasses can override. setEnabled changes only
 * this object and returns it for chaining; Settings.toggle is what also updates the matching flag
 * bit.
 */
package com.gallalin.stash.settings.features;

import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.ShowText;

public class Feature {
    public FeatureType<?> type;
    boolean enabled;
    public Feature(boolean enabled, FeatureType<?> type) {
        this.enabled = enabled;

        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Feature setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ShowText getDescription(int maxWidth) {
        return ShowText.of(type.getDescription()).setWidth(maxWidth);
    }

    public Base<?> getOptions(int maxWidth) { return new Base<>(0, 0, 0, 0); }

    // Setup hook for features; does nothing by default
    public void init() {}
}
