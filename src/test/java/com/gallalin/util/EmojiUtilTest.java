/*
 * Loads a small emoji JSON into EmojiUtil's global state before each test and puts the previous
 * list and version back afterwards. The tests then check the loaded order, the hidden flags and
 * picker search through EmojiPicker.shouldShowEmoji.
 */
package com.gallalin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gallalin.helper.EmojiInfo;
import com.gallalin.stash.settings.features.chat.EmojiPicker;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EmojiUtilTest {
    private List<EmojiInfo.Instance> before;
    private int version;

    @BeforeEach
    void load() {
        // Copied because restore clears and refills the very list getEmojis returns.
        before = new ArrayList<>(EmojiUtil.getEmojis());
        version = EmojiUtil.version;
        EmojiUtil.handleEmojisJSON(JsonParser.parseString("""
                {"version": 7, "emojis": [
                  {"id": "smile", "aliases": ["happy"], "display": "a"},
                  {"id": "thumbs_up", "aliases": ["Like"], "display": "b"},
                  {"id": "secret", "aliases": [], "display": "c"}
                ], "order": ["THUMBS_UP", "nope", "smile"]}""").getAsJsonObject());
    }

    @AfterEach
    void restore() {
        EmojiUtil.clear();
        EmojiUtil.getEmojis().addAll(before);
        EmojiUtil.version = version;
    }

    private List<String> shown(String query) {
        return EmojiUtil.getEmojis().stream().filter(e -> EmojiPicker.shouldShowEmoji(e, query)).map(e -> e.getInfo().getID()).toList();
    }

    @Test
    void orderComesFirstAndTheRestIsAppendedHidden() {
        // THUMBS_UP in the order matches thumbs_up despite its case, and nope matches nothing and
        // is skipped; secret is absent from the order, so it is appended last and hidden.
        assertEquals(List.of("thumbs_up", "smile", "secret"), EmojiUtil.getEmojis().stream().map(e -> e.getInfo().getID()).toList());
        assertEquals(List.of(false, false, true), EmojiUtil.getEmojis().stream().map(EmojiInfo.Instance::isHidden).toList());
        assertEquals(7, EmojiUtil.version);
    }

    @Test
    void searchMatchesIdAndAliasesIgnoringCaseAndUnderscores() {
        // An empty query lists every visible emoji. Thumbs Up hits thumbs_up across case and space
        // versus underscore, like and HAP hit aliases, and the hidden secret never shows, even by
        // its own id.
        assertEquals(List.of("thumbs_up", "smile"), shown(""));
        assertEquals(List.of("thumbs_up"), shown("Thumbs Up"));
        assertEquals(List.of("thumbs_up"), shown("like"));
        assertEquals(List.of("smile"), shown("HAP"));
        assertEquals(List.of(), shown("secret"));
    }
}
