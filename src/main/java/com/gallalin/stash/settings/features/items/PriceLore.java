/*
 * Adds an "OR Stash:" line to the tooltip of any item that ItemCache finds. The line shows the
 * formatted price with a currency glyph, then the item's edit timestamp, formatted as a date, in
 * dark gray. The callback does nothing when the setting is off or no cached entry exists.
 */
package com.gallalin.stash.settings.features.items;

import com.gallalin.cache.ItemCache;
import com.gallalin.callbacks.Tooltips;
import com.gallalin.helper.ItemHelper;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.items.StashItem;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ColorUtil;
import com.gallalin.util.FormatUtil;

import net.minecraft.class_2561;

public class PriceLore extends Feature {
    public PriceLore() {
        super(true, FeatureTypes.PRICE_LORE);
    }

    public static Tooltips.TooltipCallback callback() {
        return (stack, tooltipContext, lines, lastInsertIdx) -> {
            // Feature: On
            if (!Settings.isActive(SettingsFlags.PRICE_LORE)) return;

            ItemHelper helper = ItemHelper.of(stack);
            StashItem stashItem = ItemCache.getItem(helper);
            // Items without a cached entry get no line.
            if (stashItem == null) return;
            int price = stashItem.getPrice();

            // getAndAdd(1) returns the current index for this insert and moves the shared index
            // one down, keeping later callbacks' lines below this one.
            lines.add(lastInsertIdx.getAndAdd(1), class_2561.method_43473()
                    .method_10852(class_2561.method_43470("OR Stash: ").method_54663(ColorUtil.OR_GRAY))
                    .method_10852(class_2561.method_43470(FormatUtil.formatPrice(price) + " ꨦ"))
                    .method_10852(class_2561.method_43470(" " + FormatUtil.formatDate(stashItem.getEditTimeStamp())).method_54663(ColorUtil.DARK_GRAY)));
        };
    }
}
