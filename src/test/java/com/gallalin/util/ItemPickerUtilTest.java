/*
 * Checks two inputs of ItemPickerUtil. The first is a multipart blockstate JSON mapped to custom
 * block names for each state of class_2246.field_10179, and the second is a config JSON whose
 * newer version is applied at once. The second test changes the block picker file and static
 * fields, so it saves them first and restores them in finally.
 */
package com.gallalin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gallalin.Game;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2766;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class ItemPickerUtilTest {
    @Test
    void multipartMatchesStringValuesAndAnEntryWithoutWhenAppliesToEveryState() {
        JsonObject json = JsonParser.parseString("""
            {"multipart": [
              {"apply": {"model": "originrealms:block/custom/plain_block"}},
              {"when": {"instrument": "banjo", "note": "3", "powered": false},
               "apply": {"model": "originrealms:block/custom/ruby_block_2"}}
            ]}""").getAsJsonObject();

        // The when values are JSON strings and a boolean, while the state picked below holds an
        // enum, an int and a boolean for those properties.
        ItemPickerUtil.handleBlockState(json, class_2960.method_60655("minecraft", "blockstates/note_block.json"));

        class_2680 banjo3 = class_2246.field_10179.method_9595().method_11662().stream()
            .filter(s -> s.method_11654(class_2741.field_12495) == class_2766.BANJO && s.method_11654(class_2741.field_12524) == 3 && !s.method_11654(class_2741.field_12484))
            .findFirst().orElseThrow();
        // Both entries fit this state, yet the when entry's model is expected, without its
        // trailing _2.
        assertEquals("originrealms:block/custom/ruby_block", ItemPickerUtil.getCustomBlock(banjo3));
        // The default state meets no when, so only the unconditional entry gives its name.
        assertEquals("originrealms:block/custom/plain_block", ItemPickerUtil.getCustomBlock(class_2246.field_10179.method_9564()));
    }

    @Test
    void aNewerBundledConfigIsLoadedAtOnce() throws Exception {
        Game.client();
        Path file = ConfigUtil.getBlockPickerPath();
        // The file is saved first because handling the newer config can rewrite it, and finally
        // writes these bytes back.
        byte[] before = Files.readAllBytes(file);
        int version = ItemPickerUtil.version;
        try {
            ItemPickerUtil.handleConfigJson(JsonParser.parseString("{\"version\": " + (version + 1)
                + ", \"remap\": {\"test_block\": \"shown_block\"}, \"remap_items\": {}}").getAsJsonObject());

            assertEquals(version + 1, ItemPickerUtil.version);
            assertEquals("shown_block", ItemPickerUtil.remapped.get("test_block"));
        } finally {
            Files.write(file, before);
            ItemPickerUtil.version = version;
            ItemPickerUtil.remapped.remove("test_block");
        }
    }
}
