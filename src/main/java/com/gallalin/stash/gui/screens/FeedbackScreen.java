/*
 * A StashScreen titled "Feedback" whose populate() adds one child, the UI texture element from
 * StashTexture.BUTTON. Its protected constructor limits creation to this package and subclasses.
 */
package com.gallalin.stash.gui.screens;

import com.gallalin.resources.StashTexture;
import com.gallalin.stash.gui.StashScreen;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class FeedbackScreen extends StashScreen {
    protected FeedbackScreen(class_437 parent) {
        super(class_2561.method_43470("Feedback"), parent);
    }

    @Override
    public void populate() {
        addChild(StashTexture.BUTTON.uiTexture());
    }
}
