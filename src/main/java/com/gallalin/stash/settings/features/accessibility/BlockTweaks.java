/*
 * Holds two switches, instantPlace and disableNeighbors, both starting on and kept in public
 * fields, and builds an options grid with one toggle row for each. Each toggle takes two
 * callbacks: the first paints TOGGLE_ON or TOGGLE_OFF from the current field value, and the second
 * flips the field and repaints, keeping the texture in step with the field. Each row also carries
 * a text label and a tooltip describing its effect.
 */
package com.gallalin.stash.settings.features.accessibility;

import com.gallalin.resources.StashTexture;
import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.ShowText;
import com.gallalin.stash.gui.elements.UIMultiTexture;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

import net.minecraft.class_2561;

public class BlockTweaks extends Feature {

    /**
     * Described by its tooltip as removing the placing delay; true by default.
     */
    public boolean instantPlace = true;
    /**
     * Described by its tooltip as stopping neighbours from flickering; true by default.
     */
    public boolean disableNeighbors = true;

    public BlockTweaks() {
        super(true, FeatureTypes.BLOCK_TWEAKS);
    }

    @Override
    public Base<?> getOptions(final int maxWidth) {
        // The outer grid uses offsets (0, 4). The inner grid and both toggles are 4 narrower than
        // maxWidth, with a 2-unit gap between the rows.
        return Grid.of(maxWidth)
                .setOffsets(0, 4)
                .add(
                        Grid.of(maxWidth - 4)
                                .setGap(2)
                                .add(
                                        UIMultiTexture.toggle(maxWidth - 4, 20,
                                                        uiTexture -> uiTexture.setTexture(instantPlace ? StashTexture.TOGGLE_ON : StashTexture.TOGGLE_OFF),
                                                        uiTexture -> {
                                                            // Flipping before repainting makes the texture show
                                                            // the new state: a click on a toggle that is on
                                                            // turns it off and paints TOGGLE_OFF.
                                                            instantPlace = !instantPlace;
                                                            uiTexture.setTexture(instantPlace ? StashTexture.TOGGLE_ON : StashTexture.TOGGLE_OFF);
                                                        }
                                                )
                                                .add(ShowText.btn(class_2561.method_43470("Instant Placing")))
                                                .setTooltip(class_2561.method_43470("Removes the placing delay"))
                                )
                                .add(
                                        UIMultiTexture.toggle(maxWidth - 4, 20,
                                                        uiTexture -> uiTexture.setTexture(disableNeighbors ? StashTexture.TOGGLE_ON : StashTexture.TOGGLE_OFF),
                                                        uiTexture -> {
                                                            // Uses the same flip-then-repaint order as the first
                                                            // toggle, applied to disableNeighbors.
                                                            disableNeighbors = !disableNeighbors;
                                                            uiTexture.setTexture(disableNeighbors ? StashTexture.TOGGLE_ON : StashTexture.TOGGLE_OFF);
                                                        }
                                                )
                                                .add(ShowText.btn(class_2561.method_43470("Disable Neighbors")))
                                                .setTooltip(class_2561.method_43470("Disables neighbors from flickering"))
                                )
                );
    }
}
