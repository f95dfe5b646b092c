/*
 * Supplies the mod-menu config screen for this mod by handing SettingsScreen's constructor over as
 * the screen factory.
 */
package com.gallalin.compat.modmenu;

import com.gallalin.stash.gui.screens.SettingsScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuScreen implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return SettingsScreen::new;
    }
}
