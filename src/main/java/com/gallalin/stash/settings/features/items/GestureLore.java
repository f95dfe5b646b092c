/*
 * Adds a tooltip line to gesture tokens that shows whether the item's name is in the Gestures
 * list: a green check if it is, a red cross if not, after a gray "Jester's:" label. The callback
 * returns early when the setting is off or the stack is not a gesture token. It inserts at the
 * shared index and then moves that index down.
 */
package com.gallalin.stash.settings.features.items;

import com.gallalin.callbacks.Tooltips;
import com.gallalin.helper.ItemHelper;
import com.gallalin.stash.account.Gestures;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ColorUtil;

import net.minecraft.class_2561;

public class GestureLore extends Feature {
    public GestureLore() {
        super(true, FeatureTypes.GESTURE_LORE);
    }

    public static Tooltips.TooltipCallback callback() {
        return (stack, tooltipContext, lines, lastInsertIdx) -> {
            // Feature: On
            if (!Settings.isActive(SettingsFlags.GESTURE_LORE)) return;

            // Only show for gesture tokens
            ItemHelper helper = ItemHelper.of(stack);
            if (!helper.isGestureToken()) return;

            // Gestures.refresh runs before every lookup, so it runs each time a gesture token's
            // tooltip is built.
            Gestures.refresh();
            // The lookup key is the stack's name text converted to a plain string.
            if (!Gestures.contains(stack.method_7954().getString())) {
                lines.add(lastInsertIdx.get(), class_2561.method_43473()
                        .method_10852(class_2561.method_43470("Jester's: ").method_54663(ColorUtil.OR_GRAY))
                        .method_10852(class_2561.method_43470("✘").method_54663(ColorUtil.ERROR_RED)));
            } else {
                lines.add(lastInsertIdx.get(), class_2561.method_43473()
                        .method_10852(class_2561.method_43470("Jester's: ").method_54663(ColorUtil.OR_GRAY))
                        .method_10852(class_2561.method_43470("✔").method_54663(ColorUtil.SUCCESS_GREEN)));
            }
            // The index is advanced after the insert, so lines added later by other callbacks go
            // below this one rather than above it.
            lastInsertIdx.getAndAdd(1);
        };
    }
}
