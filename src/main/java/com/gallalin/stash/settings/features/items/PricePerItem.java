/*
 * For stacks of two or more, finds the first tooltip line containing "Price:", reads the digits in
 * it as the total, and inserts a "Price per Item:" line with that total divided by the stack
 * count. Nothing is added if the setting is off, no such line exists, or the line has no digits.
 */
package com.gallalin.stash.settings.features.items;

import com.gallalin.callbacks.Tooltips;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ColorUtil;
import com.gallalin.util.FormatUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

import net.minecraft.class_2561;

public class PricePerItem extends Feature {
    public PricePerItem() {
        super(true, FeatureTypes.PRICE_PER_ITEM);
    }

    public static Tooltips.TooltipCallback callback() {
        return (stack, tooltipContext, lines, lastInsertIdx) -> {
            // Feature: On
            if (!Settings.isActive(SettingsFlags.PRICE_PER_ITEM)) return;
            // Do not show for single items
            if (stack.method_7947() <= 1) return;

            BigDecimal price = null;
            for (class_2561 textLine : lines) {
                String line = textLine.getString();
                // The first line containing "Price:" is used, and the loop stops there.
                if (!line.contains("Price:")) continue;

                try {
                    // Every non-digit is stripped before parsing, so "Price: 1,250" becomes 1250.
                    price = new BigDecimal(line.replaceAll("\\D", ""));
                } catch (Exception ignored) {
                    // A matching line with no digits leaves an empty string, which BigDecimal
                    // rejects, and the callback then adds nothing.
                    return;
                }
                break;
            }
            // Tooltips without a price line get no per-item line.
            if (price == null) return;

            // Two decimals are kept, as shown, so 1250 over 3 rounds half up to 416.67.
            // Stacks of one or fewer returned earlier, so the divisor is at least 2.
            price = price.divide(BigDecimal.valueOf(stack.method_7947()), 2, RoundingMode.HALF_UP);

            // The quotient is formatted with two decimals and inserted at the shared index, which
            // then moves one down.
            lines.add(lastInsertIdx.getAndAdd(1), class_2561.method_43473()
                    .method_10852(class_2561.method_43470("Price per Item: ").method_54663(ColorUtil.OR_GRAY))
                    .method_10852(class_2561.method_43470(FormatUtil.formatPrice(price, 2) + " ꨦ")));
        };
    }
}
