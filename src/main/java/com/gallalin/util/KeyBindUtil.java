/*
 * Keeps key bindings paired with the actions they run and builds the default set. registerKeybind
 * adds to the shared allKeybinds map, while createKeyBindings returns a fresh map that its caller
 * must register itself. Both use the single category built from the gallalin:gallalin identifier.
 * Actions open screens, send commands through ClientUtil or write to the log.
 */
package com.gallalin.util;

import com.gallalin.GallaLin;
import com.gallalin.callbacks.Chat;
import com.gallalin.stash.gui.screens.SettingsScreen;
import com.gallalin.stash.gui.screens.wardrobe.VirtualWardrobe;
import com.gallalin.stash.settings.Config;

import java.util.HashMap;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class KeyBindUtil {

    /**
     * Keyed by the binding object, so registering the same binding again replaces its action.
     */
    public static HashMap<class_304, Runnable> allKeybinds = new HashMap<>();

    public static void registerKeybind(class_304 keyBinding, Runnable run) {
        allKeybinds.put(keyBinding, run);
    }

    /**
     * Every binding made here goes into the gallalin:gallalin category, whatever category is passed.
     */
    public static void registerKeybind(int keyCode, String translation, String category, Runnable run) {
        allKeybinds.put(new class_304(translation, class_3675.class_307.field_1668, keyCode, KeyBindUtil.category), run);
    }

    public static HashMap<class_304, Runnable> createKeyBindings() {
        HashMap<class_304, Runnable> map = new HashMap<>();
        map.put(create("Settings", GLFW.GLFW_KEY_O), () -> ScreenUtil.open(new SettingsScreen(null))); // Open settings
        map.put(create("Balloons", GLFW.GLFW_KEY_I), () -> ClientUtil.sendCommand("navigator balloon"));
        map.put(create("Auction House", GLFW.GLFW_KEY_J), () -> ClientUtil.sendCommand("auctionhouse"));
        map.put(create("Friends", GLFW.GLFW_KEY_K), () -> ClientUtil.sendCommand("friends"));
        map.put(create("Cycle Chat", GLFW.GLFW_KEY_V), () -> {
            // The flag flips before the command is sent, so it tracks the last channel requested
            // here rather than any reply.
            if (Chat.isInPartyChat) {
                Chat.isInPartyChat = false;
                ClientUtil.sendCommand("chat general");
            } else {
                Chat.isInPartyChat = true;
                ClientUtil.sendCommand("chat party");
            }
        });
        map.put(create("Virtual Wardrobe", GLFW.GLFW_KEY_B), () -> ClientUtil.getClient().method_1507(new VirtualWardrobe(null)));
        map.put(create("TEST", GLFW.GLFW_KEY_X), () -> GallaLin.LOGGER.info("Is active? " + Config.isOnOriginRealms.getValue()));

        return map;
    }

    public static void printPassengers(class_1297 entity) {
        GallaLin.LOGGER.info(entity.method_5864().toString() + " passenger!");
        // Depth-first: each entity is logged before its passengers, and each passenger before its
        // own passengers.
        for (class_1297 passenger: entity.method_5685()) {
            printPassengers(passenger);
        }
    }

    /**
     * Shared by create and the four-argument registerKeybind; built once when the class loads.
     */
    public static class_304.class_11900 category = class_304.class_11900.method_74698(class_2960.method_60655("gallalin", "gallalin"));

    static class_304 create(String translation, int key) {
        return new class_304(translation, class_3675.class_307.field_1668, key, category);
    }

    public static void registerDebug() {
        registerKeybind(GLFW.GLFW_KEY_Z, "TESTING", "OR Stash", () -> ConfigUtil.configDir.resolve("render"));
    }

}
