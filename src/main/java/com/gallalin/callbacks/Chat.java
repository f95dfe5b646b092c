/*
 * Examines incoming chat messages while on Origin Realms and picks a handler from the message's
 * first character. Depending on that character, it tracks whether the player is in party chat,
 * cancels other messages with one prefix when streamer mode is on, plays a pickup sound for party
 * pings not sent by the player, or replaces AutomaticTodo's crop list. Messages that match none of
 * these prefixes are left alone.
 */
package com.gallalin.callbacks;

import com.gallalin.GallaLin;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.visuals.AutomaticTodo;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.TextUtil;

import java.util.ArrayList;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3414;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class Chat {

    public static boolean isInPartyChat = false;

    /**
     * Strips five private-use characters and newlines so the text can be compared against the
     * literal strings in callback.
     */
    private static String prepareMessage(String msg) {
        return msg
                .replace("\uF821", "")
                .replace("\uF807", "")
                .replace("\uF80A", "")
                .replace("\uF808", "")
                .replace("\uF801", "")
                .replace("\n", "");
    }

    public static void callback(class_2561 message, CallbackInfo ci) {
        if (!Config.isOnOriginRealms.getValue()) return;

        // prepare valid chat message
        var msg = prepareMessage(message.getString())
                .replace("\uF821", "")
                .replace("\uF807", "")
                .replace("\uF80A", "")
                .replace("\uF808", "")
                .replace("\uF801", "")
                .replace("\n", "");

        // Guards charAt(0) below, because a message made only of stripped characters is empty at
        // this point.
        if (msg.isEmpty()) return;

        switch (msg.charAt(0)) {
            case '\uA45C' -> {
                switch (msg) {
                    case "\uA45C You aren't in a party currently! Try inviting someone?" -> {
                        GallaLin.LOGGER.info("Now in: General channel");
                        isInPartyChat = false;
                    }
                }
            }
            case '\uA460' -> {
                switch (msg) {
                    case "\uA460 You're now in the party channel!" -> isInPartyChat = true;
                    case "\uA460 You're now in the general channel!" -> isInPartyChat = false;
                    default -> {
                        // join realm detector
                        msg = msg.toLowerCase();
                        // After lowercasing, a message that mentions "realm" without "teleporting
                        // to" is kept. Any other message with this prefix is cancelled, but only
                        // in streamer mode; for example, a message containing "teleporting to" is
                        // hidden.
                        if (!msg.contains("teleporting to") && msg.contains("realm")) return; // join my realm etc
                        if (!Settings.isActive(SettingsFlags.STREAMER_MODE)) return;

                        ci.cancel();
                    }
                }
            }
            case '\uA47A' -> {
                // Tab Poke Notification
                if (!Settings.isActive(SettingsFlags.PARTY_PING)) return;
                var client = ClientUtil.getClient();

                // Stays silent when the rank-stripped text starts with the player's own name
                // followed by a colon, so the player's own pings make no sound.
                if (TextUtil.prepareTabRank(msg).startsWith(client.method_53462().name() + ":")) return;
                ClientUtil.getPlayer().method_5783(class_3414.method_47909(class_2960.method_60655("minecraft", "entity.item.pickup"), 1.0f), 1, 1);
            }
            case '\uA300' -> {
                // Collects every character of the message that appears in TextUtil.crops, in
                // order, and replaces AutomaticTodo.cropDays with the result, even when that list
                // is empty.
                var cropDays = new ArrayList<String>();
                for (var c : msg.toCharArray()) {
                    if (TextUtil.crops.contains(c)) cropDays.add(String.valueOf(c));
                }
                AutomaticTodo.cropDays = cropDays;
            }
        }
    }
}
