/*
 * Checks the settings model, its file loading and its screen. Fresh settings must give each
 * feature's bit in enabledFlags the same value as its feature. A settings file with unknown,
 * malformed and duplicate entries must load as the asserts expect and be rewritten. The screen is
 * driven through Gui to test search, category choice, toggling and saving, hover descriptions and
 * the navigation bar. Tests that flip a shared feature toggle it back or re-init the config in
 * finally.
 */
package com.gallalin.stash.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallalin.Game;
import com.gallalin.compat.modmenu.ModMenuScreen;
import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.Gui;
import com.gallalin.stash.gui.elements.Input;
import com.gallalin.stash.gui.screens.SettingsScreen;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ConfigUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class SettingsTest {
    @Test
    void freshSettingsGiveEachFeatureItsFlag() {
        Settings fresh = new Settings("fresh", List.of());

        FeatureTypes.allFeatureTypeFlags.forEach((type, flag) ->
            assertEquals(fresh.features.get(type).isEnabled(), fresh.enabledFlags.get(flag), type.getClassName()));
        // Bit 0 is on in fresh settings; the loading test shows it off once Price Lore is loaded
        // disabled.
        assertTrue(fresh.enabledFlags.get(0));
    }

    @Test
    void savedFileLoadsAsWritten() throws Exception {
        Path dir = Files.createTempDirectory("gallalin-settings");
        Files.createDirectories(dir.resolve("gallalin/settings"));
        // The file holds an unknown type, a RocketHud entry with an object for "enabled", and
        // PriceLore twice, first true and then false.
        Files.writeString(dir.resolve("gallalin/settings/default.json"), """
            [{"type":"Nonsense","enabled":true},
             {"type":"RocketHud","enabled":{"broken":1}},
             {"type":"PriceLore","enabled":true},
             {"type":"PriceLore","enabled":false}]""");
        // The game's own config directory is kept so finally can point ConfigUtil back at it.
        String gameConfig = Game.client().field_1697.toPath().resolve("config").toString();
        try {
            ConfigUtil.init(dir.toString());

            Settings loaded = Config.getSettings();
            // The later PriceLore entry wins, so the feature ends up disabled.
            assertFalse(loaded.features.get(FeatureTypes.PRICE_LORE).isEnabled());
            assertFalse(loaded.enabledFlags.get(0));
            assertTrue(loaded.features.get(FeatureTypes.ROCKET_HUD).isEnabled());
            // The file is written back with RocketHud and without the unknown "Nonsense" entry.
            assertTrue(Files.readString(dir.resolve("gallalin/settings/default.json")).contains("\"type\":\"RocketHud\""));
            assertFalse(Files.readString(dir.resolve("gallalin/settings/default.json")).contains("Nonsense"));
        } finally {
            ConfigUtil.init(gameConfig);
        }
    }

    @Test
    void screenSearchesTogglesAndSaves() throws Exception {
        class_310 client = Game.client();
        // The mod-menu factory, given a null parent, must produce a SettingsScreen.
        var screen = assertInstanceOf(SettingsScreen.class, new ModMenuScreen().getModConfigScreenFactory().create(null));
        client.method_1507(screen);
        assertTrue(Gui.texts(screen).containsAll(List.of("Items", "Chat", "Price Lore", "Rocket HUD")));

        // search by name
        Gui.click(screen, Gui.first(screen, Input.class));
        Gui.type(screen, "rocket");
        assertTrue(Gui.texts(screen).contains("Rocket HUD"));
        assertFalse(Gui.texts(screen).contains("Price Lore"));
        assertFalse(Gui.texts(screen).contains("Chat"));
        // The element holding the "X" text clears the search, bringing the hidden rows back.
        Gui.click(screen, Gui.holding(screen, "X"));
        assertTrue(Gui.texts(screen).containsAll(List.of("Chat", "Price Lore")));

        // a category, then a feature's row: toggled, flag and file follow
        Gui.click(screen, Gui.holding(screen, "Visuals"));
        assertTrue(Gui.texts(screen).contains("Stash Icon"));
        Feature stashIcon = Settings.get(FeatureTypes.STASH_ICON);
        boolean before = stashIcon.isEnabled();
        Gui.click(screen, Gui.holding(screen, "Stash Icon"));
        try {
            assertNotEquals(before, stashIcon.isEnabled());
            // Stash Icon's bit in enabledFlags is 10, and it must follow the toggle.
            assertEquals(stashIcon.isEnabled(), Config.getSettings().enabledFlags.get(10));
            String saved = Files.readString(ConfigUtil.getSettingsPath());
            assertTrue(saved.contains("\"type\":\"StashIcon\",\"enabled\":" + !before));

            // hovering shows the description
            hover(screen, "Stash Icon");
            assertTrue(Gui.texts(screen).contains("Marks the game service's users in the player list and on name tags."));
        } finally {
            // Toggling again restores the shared feature even if an assertion failed.
            Settings.toggle(FeatureTypes.STASH_ICON);
        }
    }

    @Test
    void panelShowsTheHoveredFeatureAndASearchKeepsTheActiveCategoryWhileItMatches() {
        class_310 client = Game.client();
        var screen = new SettingsScreen(null);
        client.method_1507(screen);
        String priceLore = "Shows the game service's price of an item in its tooltip.", perItem = "Shows the price of a single item in a stack's tooltip.";
        // Before any hover, the panel shows Price Lore's description.
        assertTrue(Gui.texts(screen).contains(priceLore));
        hover(screen, "Price per Item");
        assertTrue(Gui.texts(screen).contains(perItem));
        hover(screen, "Price Lore");
        assertTrue(Gui.texts(screen).contains(priceLore));
        assertFalse(Gui.texts(screen).contains(perItem));

        Gui.click(screen, Gui.holding(screen, "Visuals"));
        Gui.click(screen, Gui.first(screen, Input.class));
        Gui.type(screen, "the");
        assertTrue(Gui.texts(screen).contains("Stash Icon"));
        // The query becomes "the fuel", which drops Stash Icon and shows Rocket HUD.
        Gui.type(screen, " fuel");
        assertTrue(Gui.texts(screen).contains("Rocket HUD"));
        assertFalse(Gui.texts(screen).contains("Stash Icon"));
    }

    static void hover(SettingsScreen screen, String feature) {
        // Renders with the mouse one pixel inside the element holding the feature's text, so it
        // counts as hovered.
        screen.method_25394(new class_332(Game.client()), Gui.holding(screen, feature).getX() + 1, Gui.holding(screen, feature).getY() + 1, 0);
    }

    @Test
    void navigationBarOpensSettingsAndDiscord() {
        class_310 client = Game.client();
        var screen = new SettingsScreen(null);
        client.method_1507(screen);

        Gui.click(screen, Gui.holding(screen, "Settings"));
        assertInstanceOf(SettingsScreen.class, client.field_1755);
        // The Settings button opens a new SettingsScreen instance, not the current one.
        assertNotSame(screen, client.field_1755);

        // The first child of the screen is the navigation bar. Its last child opens the Discord
        // link, recorded in method_668().opened.
        Base<?> navigation = (Base<?>) screen.getChildren().getFirst();
        Gui.click(screen, navigation.getChildren().getLast());
        assertEquals("https://modhub.example/discord", class_156.method_668().opened.getLast());
    }
}
