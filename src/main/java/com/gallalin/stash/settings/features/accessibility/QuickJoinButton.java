/*
 * Holds a quick-join address string, which setUrl stores and then immediately persists by saving
 * the whole config. getOptions builds an options panel containing a single text input with an
 * "Address..." placeholder.
 */
package com.gallalin.stash.settings.features.accessibility;

import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.Input;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

import net.minecraft.class_2561;

public class QuickJoinButton extends Feature {

    /**
     * Empty until setUrl is called.
     */
    String url = "";

    public QuickJoinButton() {
        super(true, FeatureTypes.QUICK_JOIN_BUTTON);
    }

    /**
     * Saves the whole config on every call and returns this, so calls can be chained.
     */
    public QuickJoinButton setUrl(String url) {
        this.url = url;
        Config.getSettings().save();
        return this;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public Base<?> getOptions(final int maxWidth) {
        // The inner grid is offset (2, 4) with a 2-unit gap, and the input is 4 narrower than
        // maxWidth and 20 tall.
        return Grid.of(maxWidth)
                .add(
                    Grid.of(maxWidth)
                        .setOffsets(2, 4)
                        .setGap(2)
                        .add (
                            Input.of(maxWidth - 4, 20, 6, 6)
                                    .setPlaceHolder(class_2561.method_43470("Address..."))
                        )
                );
    }
}
