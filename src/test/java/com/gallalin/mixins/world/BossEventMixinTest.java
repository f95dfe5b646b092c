/*
 * Tests BossEventMixin's name-change hook on boss bars. A realm bar name starts Discord rich
 * presence showing the realm until the player leaves, and with the presence feature off it shuts
 * presence down. Bar names also set the POI location, and streamer mode removes the owner from a
 * realm name while keeping its style. setName mimics the injection: it reads the @Inject
 * cancellable flag, calls the hook, then calls the setter unless the hook cancelled. bar() builds
 * a new mixed-in bar with a random UUID and an empty name.
 */
package com.gallalin.mixins.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallalin.Game;
import com.gallalin.GallaLin;
import com.gallalin.Mixed;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.stash.world.POILocation;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1259;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_345;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import standin.DiscordClient;

class BossEventMixinTest {
    /**
     * Realm bar name wrapped in formatting glyphs; the presence state expected below keeps only
     * "Castle" after a leading emoji.
     */
    private static final String REALM_BAR = "\uF808\uB002 Castle\uF825";

    @AfterEach
    void restore() {
        Config.isOnOriginRealms.setValue(false);
        Config.setPoiLocation(POILocation.SPAWN);
    }

    /** Sets the bar's name as Minecraft would: the mixin's HEAD hook first, then, unless cancelled, the setter. */
    private static CallbackInfo setName(class_1259 bar, class_2561 name) throws Exception {
        var hook = bar.getClass().getDeclaredMethod("onNameChange", class_2561.class, CallbackInfo.class);
        hook.setAccessible(true);
        // Mixin makes the callback cancellable only when the injection says so.
        CallbackInfo ci = new CallbackInfo("method_5413", hook.getAnnotation(Inject.class).cancellable());
        hook.invoke(bar, name, ci);
        if (!ci.isCancelled()) bar.method_5413(name);
        return ci;
    }

    private static class_1259 bar() {
        return Mixed.create(class_345.class, List.of(BossEventMixin.class), UUID.randomUUID(), class_2561.method_43470(""));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 × 100 ms = 10 s, then asserts once more so a timeout fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    void realmBarNameSetsDiscordPresenceUntilLeaving() throws Exception {
        Game.client();
        // A fake Discord IPC server listens on discord-ipc-0 under XDG_RUNTIME_DIR and records
        // each frame and each disconnect it sees.
        DiscordClient discord = DiscordClient.start(Path.of(System.getenv("XDG_RUNTIME_DIR"), "discord-ipc-0"));
        try {
            Config.isOnOriginRealms.setValue(true);
            setName(bar(), class_2561.method_43470(REALM_BAR));
            // Waits for an opcode 1 frame whose state is the realm name.
            await(() -> discord.received.stream().anyMatch(f -> f.startsWith("opcode 1: ") && f.contains("\"state\":\"\uD83E\uDDED Castle\"")));
            // The second recorded entry must be the opcode 0 handshake with version 1.
            assertTrue(discord.received.get(1).startsWith("opcode 0: {\"v\":1,\"client_id\":"));

            Config.isOnOriginRealms.setValue(false);
            // Leaving Origin Realms has to close the connection, which appears as the last
            // recorded entry.
            await(() -> discord.received.getLast().equals("disconnected"));
        } finally {
            discord.stop();
        }
    }

    @Test
    void realmBarNameWithPresenceOffShutsItDown() throws Exception {
        Game.client();
        Config.isOnOriginRealms.setValue(true);
        // Presence is assumed to be on, so one toggle turns it off; finally toggles it back.
        Settings.toggle(FeatureTypes.DISCORD_RICH_PRESENCE);
        try {
            setName(bar(), class_2561.method_43470(REALM_BAR));
            assertFalse(GallaLin.DISCORD.isRunning());
        } finally {
            Settings.toggle(FeatureTypes.DISCORD_RICH_PRESENCE);
        }
    }

    @Test
    void nameSetsLocation() throws Exception {
        class_1259 bar = bar();
        // Each name picks one location: "Origin Isles Realm " gives SPAWN, "Steve's Realm Open
        // World " gives REALM, "The Open World 12:00" gives OPEN_WORLD, and anything else such as
        // "Lobby" gives UNKNOWN.
        setName(bar, class_2561.method_43470("Origin Isles Realm "));
        assertEquals(POILocation.SPAWN, Config.getPoiLocation());
        setName(bar, class_2561.method_43470("Steve's Realm Open World "));
        assertEquals(POILocation.REALM, Config.getPoiLocation());
        setName(bar, class_2561.method_43470("The Open World 12:00"));
        assertEquals(POILocation.OPEN_WORLD, Config.getPoiLocation());
        setName(bar, class_2561.method_43470("Lobby"));
        assertEquals(POILocation.UNKNOWN, Config.getPoiLocation());
    }

    @Test
    void streamerModeDropsOwnerFromRealmName() throws Exception {
        Game.client();
        class_2583 bold = class_2583.field_24360.method_10982(true);
        class_2561 name = class_2561.method_43473().method_10862(bold)
                .method_10852(class_2561.method_43470("Steve's"))
                .method_10852(class_2561.method_43470(" realm "))
                .method_10852(class_2561.method_43470("Castle"));
        class_1259 bar = bar();
        Config.isOnOriginRealms.setValue(true);

        setName(bar, name);
        // Without streamer mode the bar keeps the very same name object.
        assertSame(name, bar.method_5414());

        Settings.toggle(FeatureTypes.STREAMER_MODE);
        try {
            // With streamer mode on, the hook cancels and sets its own name itself; the owner's
            // part "Steve's" is gone, and the root style is the same bold instance.
            assertTrue(setName(bar, name).isCancelled());
            assertEquals(" realm Castle", bar.method_5414().getString());
            assertSame(bold, bar.method_5414().method_10866());
        } finally {
            Settings.toggle(FeatureTypes.STREAMER_MODE);
        }
    }
}
