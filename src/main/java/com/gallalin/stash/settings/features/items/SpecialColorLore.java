/*
 * Adds a "Special Color:" line to the tooltips of paintable items that ColorUtil.isLegacyColor
 * accepts. Cosmetic and gesture tokens are skipped. The line is inserted at the shared index,
 * which then moves one down.
 */
package com.gallalin.stash.settings.features.items;

import com.gallalin.callbacks.Tooltips;
import com.gallalin.helper.ItemHelper;
import com.gallalin.helper.TextHelper;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ColorUtil;

import net.minecraft.class_2561;

public class SpecialColorLore extends Feature {
    public SpecialColorLore() {
        super(true, FeatureTypes.SPECIAL_COLOR_LORE);
    }

    public static Tooltips.TooltipCallback callback() {
        return (stack, tooltipContext, lines, lastInsertIdx) -> {
            // Feature: On
            if (!Settings.isActive(SettingsFlags.SPECIAL_COLOR_LORE)) return;

            ItemHelper itemHelper = ItemHelper.of(stack);

            // Cosmetic and gesture tokens are excluded before the paintable and color checks run.
            if (itemHelper.isCosmeticToken() || itemHelper.isGestureToken()) return;
            if (!itemHelper.isPaintable()) return;
            // Items that fail the legacy color test return here without a line.
            if (!ColorUtil.isLegacyColor(itemHelper)) return;

            // getAndAdd(1) inserts at the current index and moves it down, so lines added later by
            // other callbacks go below this one.
            lines.add(lastInsertIdx.getAndAdd(1), class_2561.method_43473()
                    .method_10852(class_2561.method_43470("Special Color: ").method_54663(ColorUtil.OR_GRAY))
                    .method_10852(ColorUtil.isLegacyColor(itemHelper) ? TextHelper.of("✔").color(ColorUtil.SUCCESS_GREEN).get() : TextHelper.of("✘").color(ColorUtil.ERROR_RED).get())
            );
        };
    }
}
