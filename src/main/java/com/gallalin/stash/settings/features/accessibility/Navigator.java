/*
 * Draws a button near the centre of the screen that opens the settings screen, gated by the
 * NAVIGATOR settings flag. callback rebuilds and draws the button on each call and keeps the
 * latest instance in the static button field.
 */
package com.gallalin.stash.settings.features.accessibility;

import com.gallalin.resources.StashTexture;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.gui.elements.parts.UITexture;
import com.gallalin.stash.gui.screens.SettingsScreen;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ScreenUtil;

import net.minecraft.class_332;

public class Navigator extends Feature {

    public Navigator() {
        super(true, FeatureTypes.NAVIGATOR);
    }

    public static UITexture button = null;

    /**
     * Position starts from ScreenUtil.middle applied to the button texture's size, then moves 48
     * right and 13 up. When recipeWidget is set it moves a further 77 right, 125 in total.
     */
    public static void callback(class_332 context, int mouseX, int mouseY, boolean recipeWidget) {
        if (!Settings.isActive(SettingsFlags.NAVIGATOR)) return;
        int xPos = ScreenUtil.middle(context.method_51421(), StashTexture.NAVIGATOR_BUTTON.getWidth());
        int yPos = ScreenUtil.middle(context.method_51443(), StashTexture.NAVIGATOR_BUTTON.getHeight());
        xPos += 48;
        yPos -= 13;

        if (recipeWidget) xPos += 77;
        button = StashTexture.NAVIGATOR_BUTTON.uiTexture()
                .setOffsets(xPos, yPos)
                .addClickEvent("", (element, mBtnEvent) -> {
                    var client = ClientUtil.getClient();
                    client.method_1507(new SettingsScreen(null));
                    return true;
                });
        button.method_25394(context, mouseX, mouseY, 0);
    }
}
