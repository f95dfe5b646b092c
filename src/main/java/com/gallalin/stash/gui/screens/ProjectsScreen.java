/*
 * A titled, paged screen with no content of its own; it only passes its title and parent to
 * StashScreen.
 */
package com.gallalin.stash.gui.screens;

import com.gallalin.misc.Paged;
import com.gallalin.stash.gui.StashScreen;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ProjectsScreen extends StashScreen implements Paged {
    protected ProjectsScreen(class_437 parent) {
        super(class_2561.method_43470("Projects"), parent);
    }
}
