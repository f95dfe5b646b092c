/*
 * End-to-end test of the emoji picker in the chat screen. It loads the bundled emoji.json, opens a
 * mixed-in chat screen holding "hi", runs the init hook so the picker UI exists, opens the picker
 * and picks its first result. It then checks that modifyChatText turns emoji characters into :id:
 * text before the message is sent. The global emoji list and version, the picker setting, the
 * realm flag and the open screen are saved first and restored in finally.
 */
package com.gallalin.mixins.gui.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gallalin.Game;
import com.gallalin.Mixed;
import com.gallalin.stash.gui.elements.Gui;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.stash.settings.features.chat.EmojiPicker;
import com.gallalin.util.EmojiUtil;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_408;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class ChatScreenMixinTest {

    @Test
    void openChatPickAnEmojiAndSendItAsItsId() throws Exception {
        var client = Game.client();
        // A copy is needed because EmojiUtil.clear() in finally empties the live list before it is
        // refilled.
        var emojis = new ArrayList<>(EmojiUtil.getEmojis());
        int version = EmojiUtil.version;
        boolean pickerOn = Settings.isEnabled(FeatureTypes.EMOJI_PICKER);
        // The picker is switched on only if it was off, and finally switches it back only in that
        // case.
        if (!pickerOn) Settings.toggle(FeatureTypes.EMOJI_PICKER);
        Config.isOnOriginRealms.setValue(true);
        try (var bundled = new InputStreamReader(getClass().getResourceAsStream("/assets/gallalin/config/emoji.json"), StandardCharsets.UTF_8)) {
            EmojiUtil.handleEmojisJSON(JsonParser.parseReader(bundled).getAsJsonObject());

            var screen = Mixed.create(class_408.class, List.of(ChatScreenMixin.class, ChatScreenAccessor.class, ScreenInvoker.class), "hi");
            client.method_1507(screen);
            // The init hook is run by hand after the screen is set, to match the point where the
            // game initialises it.
            screen.getClass().getMethod("init", CallbackInfo.class).invoke(screen, new CallbackInfo("method_25426", false));

            // The first child of the action row opens the picker; the results are nested three
            // levels deep under the picker.
            Gui.click(screen, EmojiPicker.actionRow.getChildren().getFirst());
            var results = EmojiPicker.picker.getChildren().getFirst().getChildren().getFirst().getChildren();
            // With the bundled file and no search text, exactly four results appear.
            assertEquals(4, results.size());
            Gui.click(screen, results.getFirst());

            var typed = ((ChatScreenAccessor) screen).gallalin$chatField().method_1882();
            // The picked emoji is added after a space and followed by one, so "hi" becomes "hi 😄
            // ".
            assertEquals("hi \uD83D\uDE04 ", typed);
            var send = screen.getClass().getDeclaredMethod("modifyChatText", String.class);
            send.setAccessible(true);
            // "x" and ❤ are appended before sending, which shows the change also works inside a
            // word: "hi 😄 x❤" becomes "hi :smile: x:heart:".
            assertEquals("hi :smile: x:heart:", send.invoke(screen, typed + "x\u2764"));
        } finally {
            Config.isOnOriginRealms.setValue(false);
            if (!pickerOn) Settings.toggle(FeatureTypes.EMOJI_PICKER);
            client.method_1507(null);
            EmojiUtil.clear();
            EmojiUtil.getEmojis().addAll(emojis);
            EmojiUtil.version = version;
        }
    }
}
