/*
 * Presses mod key bindings by their method_1431 name on the client from Game.client(), then checks
 * the commands sent, the chat channel flag and the screen opened. After each test the party chat
 * flag is cleared, and method_1507(null) and method_18099 are called on the client.
 */
package com.gallalin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallalin.Game;
import com.gallalin.callbacks.Chat;
import com.gallalin.stash.gui.screens.SettingsScreen;
import com.gallalin.stash.gui.screens.wardrobe.VirtualWardrobe;

import java.util.List;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_642;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class KeyBindUtilTest {
    private final class_310 client = Game.client();

    @AfterEach
    void leave() {
        Chat.isInPartyChat = false;
        client.method_1507(null);
        client.method_18099();
    }

    private void press(String name) {
        // orElseThrow fails the test for an unknown name, and method_1574 runs after every press,
        // before any assert.
        KeyBindUtil.allKeybinds.keySet().stream().filter(k -> k.method_1431().equals(name)).findFirst().orElseThrow().press();
        client.method_1574();
    }

    @Test
    void keysSendCommandsSwitchChannelAndOpenScreens() {
        client.joinWorld(new class_642("x", "y"));
        press("Balloons");
        press("Auction House");
        press("Friends");
        press("Cycle Chat");
        assertTrue(Chat.isInPartyChat);
        press("Cycle Chat");
        assertFalse(Chat.isInPartyChat);
        // Cycle Chat alternates, so two presses send chat party then chat general, recorded after
        // the three earlier commands in press order.
        assertEquals(List.of("navigator balloon", "auctionhouse", "friends", "chat party", "chat general"),
                client.method_1562().sentCommands);

        press("Settings");
        assertInstanceOf(SettingsScreen.class, client.field_1755);
        press("Virtual Wardrobe");
        assertInstanceOf(VirtualWardrobe.class, client.field_1755);
    }
}
