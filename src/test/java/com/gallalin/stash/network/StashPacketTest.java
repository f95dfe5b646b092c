/*
 * Checks how StashPacket.createItemPacket turns a stack into JSON. It reads the name after
 * stripping its leading symbols, and registered TextUtil star and tag entries become "tags". An
 * exclusive lore line is kept with its colour, and only part of the lore is copied. A stack with
 * an italic custom name yields null. A stack without a custom name uses its shown name.
 */
package com.gallalin.stash.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.JsonObject;
import com.gallalin.util.ColorUtil;
import com.gallalin.util.TextUtil;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

class StashPacketTest {
    @Test
    void createItemPacketStripsRarityAndTagsFromTheNameAndReadsTheLore() {
        // TextUtil's maps are static, so entries added here are removed in finally to leave other
        // tests unaffected.
        TextUtil.cropStars.put('\u2605', "one_star");
        TextUtil.tags.put("event", "event item");
        try {
            class_1799 stack = new class_1799(class_1802.field_8407);
            // Both symbols before "Top Hat" must be stripped from the packet's name.
            stack.method_57379(class_9334.field_49631, class_2561.method_43470("\uA474 \u2605 Top Hat"));
            stack.method_57379(class_9334.field_49632, new class_9290(List.of(
                class_2561.method_43470("An Event Item"),
                class_2561.method_43470("Summer Exclusive").method_54663(0x00AAFF),
                class_2561.method_43470("Price: 5"),
                class_2561.method_43470("Not tradeable").method_54663(ColorUtil.OR_RESTRICTED_RED))));

            JsonObject packet = StashPacket.createItemPacket(stack).getInner();

            assertEquals("Top Hat", packet.get("name").getAsString());
            assertEquals(Set.of("one_star", "event"), StreamSupport.stream(packet.getAsJsonArray("tags").spliterator(), false)
                .map(tag -> tag.getAsString()).collect(Collectors.toSet()));
            assertEquals("[\"Summer Exclusive\",\"#00AAFF\"]", packet.get("exclusive").toString());
            // Of the four lore lines, the packet keeps two.
            assertEquals(2, packet.getAsJsonArray("lore").size());
        } finally {
            TextUtil.cropStars.remove('\u2605');
            TextUtil.tags.remove("event");
        }
    }

    @Test
    void createItemPacketRefusesAnItalicNameAndTakesTheShownNameWithoutACustomName() {
        class_1799 renamed = new class_1799(class_1802.field_8407);
        // The name's style comes from field_24360 with method_10978(true), which the test name
        // calls italic; such a stack is refused.
        renamed.method_57379(class_9334.field_49631, class_2561.method_43470("Mine").method_10862(class_2583.field_24360.method_10978(true)));
        assertNull(StashPacket.createItemPacket(renamed));

        class_1799 unnamed = new class_1799(class_1802.field_8407);
        // method_7954 gives the name shown for an unnamed stack, and the packet must use it.
        assertEquals(unnamed.method_7954().getString(), StashPacket.createItemPacket(unnamed).getInner().get("name").getAsString());
    }
}
