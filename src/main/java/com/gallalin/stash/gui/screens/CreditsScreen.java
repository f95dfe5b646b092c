/*
 * A StashScreen titled "ORS - Credits" whose populate() adds nothing. Its protected constructor
 * limits creation to this package and subclasses.
 */
package com.gallalin.stash.gui.screens;

import com.gallalin.stash.gui.StashScreen;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class CreditsScreen extends StashScreen {

    protected CreditsScreen(class_437 parent) {
        super(class_2561.method_43470("ORS - Credits"), parent);
    }

    @Override
    public void populate() {

    }
}
