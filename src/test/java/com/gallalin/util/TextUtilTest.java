/*
 * Groups four checks: a tab list name rewritten for a listed stash user, a container title cleaned
 * down to its leading tag, word-wise deletion in an Input while key 341 is held, and an item's
 * packet and rarity. Tests that change shared static state undo it in finally.
 */
package com.gallalin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gallalin.Game;
import com.gallalin.callbacks.PlayerList;
import com.gallalin.helper.ItemHelper;
import com.gallalin.stash.gui.elements.Input;
import com.gallalin.stash.network.StashPacket;
import com.gallalin.stash.network.StashSocket;
import com.gallalin.stash.settings.Config;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_11908;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_642;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

class TextUtilTest {

    @Test
    void tabListNameKeepsRankAndName() {
        class_310 client = Game.client();
        client.joinWorld(new class_642("Origin Realms", "localhost"));
        var row = client.method_1562().addPlayer(new GameProfile(UUID.randomUUID(), "Alex"));
        row.method_2962(class_2561.method_43470("\uF821\uE001 Alex"));
        TextUtil.stashLightRank.put('\uE001', '\uE101');
        StashSocket.stashUsers.add("Alex");
        Config.isOnOriginRealms.setValue(true);
        try {
            PlayerList.updateListEntryFor("Alex");

            assertEquals("\uF821\uE101\uF821\uE001 Alex", row.method_2971().getString());
        } finally {
            Config.isOnOriginRealms.setValue(false);
            StashSocket.stashUsers.remove("Alex");
            TextUtil.stashLightRank.remove('\uE001');
        }
    }

    @Test
    void containerTitleStartsWithItsInventoryTag() {
        assertEquals('\uc1bf', TextUtil.cleanTitle("\uF808\uF801\uc1bf\uF821 Auction House").charAt(0));
    }

    @Test
    void ctrlEditsStopAtWordStopsButNotUnderscores() {
        var keys = Game.client().method_22683().heldKeys;
        var input = Input.of(100, 18, 4, 5).setValue("say big_smile.now");
        input.method_25365(true);
        // The cursor starts at the end, so each event deletes backward.
        input.setCursorPosition(input.getValue().length(), false);
        keys.add(341);
        try {
            input.method_25404(new class_11908(259, 0, 0));
            // The '.' stops the first deletion after now. The second deletion removes big_smile.
            // whole, so the underscore is not a stop and only the space ends it.
            assertEquals("say big_smile.", input.getValue());
            input.method_25404(new class_11908(259, 0, 0));
            assertEquals("say ", input.getValue());
        } finally {
            keys.remove(341);
        }
    }

    @Test
    void itemPacketAndRarityReadTheNameGlyphAndLoreColour() {
        Game.client();
        var stack = new class_1799(class_1802.field_8407);
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("\uA475 Sword"));
        var exclusive = class_2561.method_43473().method_10852(class_2561.method_43470("Summer Exclusive").method_54663(0x0097D8));
        stack.method_57379(class_9334.field_49632, new class_9290(List.of(exclusive)));

        var packet = StashPacket.createItemPacket(stack).getInner();

        // The colour is written as # with six uppercase hex digits, next to the line's text.
        assertEquals("[\"Summer Exclusive\",\"#0097D8\"]", packet.get("exclusive").toString());
        assertEquals("legendary", ItemHelper.of(stack).getRarity());
    }
}
