/*
 * Declares the stash-tab-list feature with two plain boolean options, stashers and global, both
 * starting true, and builds a grid with one toggle row for each. Each toggle gets two lambdas. The
 * first sets the starting texture from the current flag, and the second flips the flag and sets
 * the matching texture. Unlike StashIcon, these handlers call no settings save.
 */
package com.gallalin.stash.settings.features.visuals;

import com.gallalin.resources.StashTexture;
import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.ShowText;
import com.gallalin.stash.gui.elements.UIMultiTexture;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

import net.minecraft.class_2561;

public class StashTabList extends Feature {
    public boolean stashers = true;
    public boolean global = true;

    public StashTabList() {
        super(true, FeatureTypes.STASH_TAB_LIST);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Base<?> getOptions(int maxWidth) {
        // The layout matches StashIcon's: an outer grid offset 4 pixels vertically, an inner grid
        // 4 pixels narrower with a gap of 2, and toggles 20 pixels tall.
        return Grid.of(maxWidth)
            .setOffsets(0, 4)
            .add(Grid.of(maxWidth - 4)
                .setGap(2)
                .add(UIMultiTexture.toggle(maxWidth - 4, 20,
                        texture -> texture.setTexture(stashers ? StashTexture.TOGGLE_ON : StashTexture.TOGGLE_OFF),
                        texture -> {
                            // The flag is flipped before the texture is chosen, so a flag that was
                            // true becomes false and shows TOGGLE_OFF.
                            stashers = !stashers;
                            texture.setTexture(stashers ? StashTexture.TOGGLE_ON : StashTexture.TOGGLE_OFF);
                        })
                    .add(ShowText.btn(class_2561.method_43470("Show Stashers"))))
                .add(UIMultiTexture.toggle(maxWidth - 4, 20,
                        texture -> texture.setTexture(global ? StashTexture.TOGGLE_ON : StashTexture.TOGGLE_OFF),
                        texture -> {
                            // Same flip-then-texture order as the stashers toggle, applied to the
                            // global player count flag.
                            global = !global;
                            texture.setTexture(global ? StashTexture.TOGGLE_ON : StashTexture.TOGGLE_OFF);
                        })
                    .add(ShowText.btn(class_2561.method_43470("Global Player Count"))))
            );
    }

}
