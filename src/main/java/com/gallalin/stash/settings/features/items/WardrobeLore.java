/*
 * Adds a wardrobe status line to the tooltips of cosmetic tokens. callback() returns a tooltip
 * callback that stops early unless the wardrobe-lore setting is active and the stack is a cosmetic
 * token. Otherwise it inserts a gray "Wardrobe: " label followed by a red cross or a green check,
 * depending on whether the current profile's wardrobe contains the stack. It then moves the shared
 * insert index past the new line.
 */
package com.gallalin.stash.settings.features.items;

import com.gallalin.callbacks.Tooltips;
import com.gallalin.helper.ItemHelper;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ColorUtil;
import com.gallalin.util.ItemUtil;

import net.minecraft.class_2561;

public class WardrobeLore extends Feature {
    public WardrobeLore() {
        super(true, FeatureTypes.WARDROBE_LORE);
    }

    public static Tooltips.TooltipCallback callback() {
        return (stack, tooltipContext, lines, lastInsertIdx) -> {
            if (!Settings.isActive(SettingsFlags.WARDROBE_LORE))
                return;

            ItemHelper itemHelper = ItemHelper.of(stack);
            itemHelper.getCustomModelData();

            if (!ItemUtil.isCosmeticToken(itemHelper))
                return;

            // Show whether this cosmetic token is already in the wardrobe
            if (!Config.getProfile().wardrobeContains(stack)) {
                // The line is inserted at the shared index rather than appended, so it lands where
                // the callback chain says to write instead of at the end of the tooltip.
                lines.add(lastInsertIdx.get(), class_2561.method_43473()
                    .method_10852(class_2561.method_43470("Wardrobe: ")
                    .method_54663(ColorUtil.OR_GRAY))
                    .method_10852(class_2561.method_43470("✘")
                    .method_54663(ColorUtil.ERROR_RED)));
            } else {
                // The same label as the other branch, with only the symbol and its colour changed.
                lines.add(lastInsertIdx.get(), class_2561.method_43473()
                    .method_10852(class_2561.method_43470("Wardrobe: ")
                    .method_54663(ColorUtil.OR_GRAY))
                    .method_10852(class_2561.method_43470("✔")
                    .method_54663(ColorUtil.SUCCESS_GREEN)));
            }

            // Moves the shared index down by one so that a later insertion goes below this line
            // and the lines keep their order.
            lastInsertIdx.getAndAdd(1);
        };
    }
}
