/*
 * Stores where a settings button sits, as a side flag and a slot number from 1 to 5 that starts at
 * 3, and builds two clickable buttons to change them. Each button holds a text label kept in a
 * local, so its click handler can rewrite the label after changing the field and then save the
 * whole config. getPosition and isRight expose the two values.
 */
package com.gallalin.stash.settings.features.accessibility;

import com.gallalin.resources.StashTexture;
import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.ShowText;
import com.gallalin.stash.gui.elements.events.Events;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

import net.minecraft.class_2561;

public class SettingsButton extends Feature {

    /**
     * Slot number shown as "Position: n"; it starts at 3, and the click handler cycles it through
     * 1 to 5.
     */
    int position = 3;
    /**
     * False means the left side, so the label reads "Left-side" until it is clicked.
     */
    boolean right = false;

    public SettingsButton() {
        super(true, FeatureTypes.SETTINGS_BUTTON);
    }

    public int getPosition() {
        return position;
    }

    public boolean isRight() {
        return right;
    }

    @Override
    public Base<?> getOptions(final int maxWidth) {
        // Both labels are built once from the current values and reused by the click handlers,
        // which update them in place.
        ShowText positionText =
                ShowText.of(class_2561.method_43470("Position: " + position))
                    .setWidth(maxWidth - 4);
        ShowText leftRight =
                ShowText.of(class_2561.method_43470(right ? "Right-side" : "Left-side"))
                        .setWidth(maxWidth - 4);
        // The inner grid is offset (2, 4) with a 2-unit gap, and each button spans maxWidth - 4
        // with its label offset (4, 6).
        return Grid.of(maxWidth)
                .add(
                    Grid.of(maxWidth)
                        .setOffsets(2, 4)
                        .setGap(2)
                        .add(
                            StashTexture.BUTTON.uiTexture()
                                    .setWidth(maxWidth - 4)
                                    .add(
                                        leftRight
                                                .setOffsets(4, 6)
                                    )
                                    .addClickEvent("", Events.click(() -> {
                                            // Toggles the side, relabels and then saves, so a left
                                            // button reads "Right-side" after one click.
                                            right = !right;
                                            leftRight.setText(class_2561.method_43470(right ? "Right-side" : "Left-side"));
                                            Config.getSettings().save();
                                    }))
                        )
                        .add(
                            StashTexture.BUTTON.uiTexture()
                                    .setWidth(maxWidth - 4)
                                    .add(
                                            positionText
                                                    .setOffsets(4, 6)
                                    )
                                    .addClickEvent("", Events.click(() -> {
                                        // cycles through positions 1 to 5
                                        position++;
                                        // From 5 the increment gives 6, which wraps straight back
                                        // to 1; starting at 3, successive clicks show 4, 5, 1, 2,
                                        // 3.
                                        if (position == 6) position = 1;
                                        positionText.setText(class_2561.method_43470("Position: " + position));
                                        Config.getSettings().save();
                                    }))

                        )
                );
    }
}
