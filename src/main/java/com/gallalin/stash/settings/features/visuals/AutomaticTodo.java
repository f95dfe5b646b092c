package com.gallalin.stash.settings.features.visuals;

import com.gallalin.helper.TextHelper;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.gui.elements.ShowText;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import joptsimple.internal.Strings;

import net.minecraft.class_2561;
import net.minecraft.class_332;

public class AutomaticTodo extends Feature {
    public AutomaticTodo() {
        super(true, FeatureTypes.AUTOMATIC_TODO);
    }

    int opacity = 255;
    int background = ColorUtil.argb(100, 38, 38, 53);
    int border = ColorUtil.argb(100, 25, 25, 35);

    /**
     * Only the background gets the new alpha; the border keeps alpha 100, and opacity itself is
     * just stored.
     */
    public void updateTheme(int opacity) {
        this.opacity = opacity;
        this.background = ColorUtil.argb(opacity, 38, 38, 53);
    }

    public static long lastRemoval = System.currentTimeMillis();
    public static List<String> cropDays = new ArrayList<>();

    // Drops the oldest entry once every six minutes
    public static void tryRemove() {
        // lastRemoval is reset only when the interval has passed, so calls made in between leave
        // the list untouched.
        if (System.currentTimeMillis() - lastRemoval > 360000L) {
            lastRemoval = System.currentTimeMillis();
            // removeFirst throws NoSuchElementException on an empty list, so this step needs at
            // least one entry.
            cropDays.removeFirst();
        }
    }

    public static void callback(class_332 context, int mouseX, int mouseY) {
        if (!Settings.isActive(SettingsFlags.AUTOMATIC_TODO))
            return;

        if (cropDays == null)
            return;

        TextHelper text = TextHelper.of(class_2561.method_43470(Strings.join(cropDays, " ")));
        // The bar is 20 pixels tall and 8 pixels wider than the text, which leaves 4 pixels on
        // each side to match the text's x offset of 4. For example, text 100 pixels wide gives a
        // bar 108 pixels wide.
        context.method_25294(0, 0, text.getTextWidth() + 8, 20, Settings.get(FeatureTypes.AUTOMATIC_TODO).background);
        ShowText.of(text.get()).setOffsets(4, 1).method_25394(context, mouseX, mouseY, 0f);
    }
}
