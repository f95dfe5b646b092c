/*
 * Sends chat lines through ChatHudMixin's HEAD hook on addMessage and checks its effects. Streamer
 * mode filters lines, Chat.isInPartyChat follows channel messages, a sound plays for party pings,
 * and crop-day lines are parsed into AutomaticTodo.cropDays. Before each test the client joins a
 * server named Origin Realms, the realm flag is set, and a new mixed-in chat HUD is built. turn
 * records every feature it flips, so restore() can flip each one back and leave the settings as
 * they were.
 */
package com.gallalin.mixins.client.gui.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallalin.Game;
import com.gallalin.Mixed;
import com.gallalin.callbacks.Chat;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureType;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.stash.settings.features.visuals.AutomaticTodo;
import com.gallalin.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_3414;
import net.minecraft.class_642;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class ChatHudMixinTest {
    /**
     * Each feature in the list was flipped exactly once, so toggling it again restores it.
     */
    private final List<FeatureType<?>> toggled = new ArrayList<>();
    private class_310 client;
    private class_338 hud;

    @BeforeEach
    void onRealm() {
        client = Game.client();
        client.joinWorld(new class_642("Origin Realms", "localhost"));
        Config.isOnOriginRealms.setValue(true);
        hud = Mixed.create(class_338.class, List.of(ChatHudMixin.class));
    }

    @AfterEach
    void restore() {
        toggled.forEach(Settings::toggle);
        Config.isOnOriginRealms.setValue(false);
        Chat.isInPartyChat = false;
    }

    private void turn(FeatureType<?> type, boolean on) {
        // A feature already in the wanted state is not flipped, so it is not recorded and
        // restore() leaves it alone.
        if (Settings.isEnabled(type) == on) return;
        Settings.toggle(type);
        toggled.add(type);
    }

    /** Adds a message as Minecraft would: the HEAD hook first, the original only if not cancelled. */
    private boolean add(String message) throws Exception {
        var text = class_2561.method_43470(message);
        var ci = new CallbackInfo("method_1812", true);
        // The hook is added by the mixin, so it is found on the runtime class under its own name.
        hud.getClass().getMethod("addMessage", class_2561.class, CallbackInfo.class).invoke(hud, text, ci);
        // As in the game, the vanilla method runs only when the hook did not cancel.
        if (!ci.isCancelled()) hud.method_1812(text);
        // True only if this text object was stored, so a cancelled line returns false.
        return hud.messages.contains(text);
    }

    @Test
    void streamerModeHidesOtherChannelLinesButRealmInvites() throws Exception {
        turn(FeatureTypes.STREAMER_MODE, true);

        assertFalse(add("\uA460 Steve whispers: my address"));
        assertTrue(add("\uA460 Steve: join my realm!"));
        assertFalse(add("\uA460 Teleporting to realm..."));
        assertTrue(add("plain chat"));

        turn(FeatureTypes.STREAMER_MODE, false);
        assertTrue(add("\uA460 Steve whispers: my address"));
    }

    @Test
    void channelLinesTrackThePartyChannel() throws Exception {
        assertTrue(add("\uF821\uA460 You're now in the party channel!"));
        assertTrue(Chat.isInPartyChat);
        add("\uA460 You're now in the general channel!");
        assertFalse(Chat.isInPartyChat);

        Chat.isInPartyChat = true;
        add("\uA45C You aren't in a party currently! Try inviting someone?");
        assertFalse(Chat.isInPartyChat);
    }

    @Test
    void partyPingSoundsOnlyForOthers() throws Exception {
        turn(FeatureTypes.PARTY_PING, true);
        class_3414.played.clear();

        // method_53462().name() is the client's own name, so this ping comes from the player and
        // must stay silent.
        add("\uA47A " + client.method_53462().name() + ": poke");
        assertTrue(class_3414.played.isEmpty());

        add("\uA47A Alex: poke");
        // A ping from someone else plays exactly one sound, and that sound's id path is
        // entity.item.pickup.
        assertEquals(List.of("entity.item.pickup"), class_3414.played.stream().map(s -> s.id().method_12832()).toList());
    }

    @Test
    void cropDayLineRefillsCropDays() throws Exception {
        // cropDays is replaced by the hook, so the old value is saved and put back in finally.
        var before = AutomaticTodo.cropDays;
        TextUtil.crops.addAll(List.of('\uE100', '\uE101'));
        try {
            add("\uA300 Crop days: \uE101 \uE100 x");
            assertEquals(List.of("\uE101", "\uE100"), AutomaticTodo.cropDays);
        } finally {
            TextUtil.crops.removeAll(List.of('\uE100', '\uE101'));
            AutomaticTodo.cropDays = before;
        }
    }
}
