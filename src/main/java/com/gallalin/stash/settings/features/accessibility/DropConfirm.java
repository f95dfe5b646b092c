/*
 * Decides whether an item drop may go ahead. While the furniture flag is on, items whose model
 * override contains "furniture/" need a second attempt before the drop is allowed.
 */
package com.gallalin.stash.settings.features.accessibility;

import com.gallalin.helper.ItemHelper;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;

import java.util.HashSet;

import net.minecraft.class_1799;

public class DropConfirm extends Feature {

    /**
     * Static, so it is shared by every call; it holds the stacks that are waiting for their second
     * drop attempt.
     */
    static HashSet<class_1799> droppedOnce = new HashSet<>();

    /**
     * Returns true to let the drop through. That happens at once for stacks without a model
     * override, or when the furniture flag is off or the override lacks "furniture/".
     */
    public static boolean dropItem(class_1799 stack) {
        ItemHelper helper = ItemHelper.of(stack);
        String modelOverride = helper.getModelOverride();

        if (modelOverride == null) return true;

        DropConfirm dropConfirm = Settings.get(FeatureTypes.DROP_CONFIRM);
        if (!dropConfirm.furniture || !modelOverride.contains("furniture/")) return true;

        // the first drop attempt is only remembered, the second one goes through
        if (droppedOnce.contains(stack)) {
            // Removing the entry makes the pattern repeat: attempts one, two and three return
            // false, true and false.
            droppedOnce.remove(stack);
            return true;
        }
        droppedOnce.add(stack);
        return false;
    }

    public boolean any = false;
    public boolean furniture = true;
    public boolean cosmetics = true;
    public boolean finishes = true;

    public DropConfirm() {
        super(true, FeatureTypes.DROP_CONFIRM);
    }
}
