/*
 * Holds the mod's shared static state (platform, version, logger, socket, Discord presence, tick
 * counter and session start time) and connects its features in init. init must run after the
 * client exists, because it builds the config path from the client before anything else. It then
 * watches the Origin Realms flag, starting Discord and the socket and resetting startStamp on a
 * change to true, and tearing both down on a change to false. Last, it registers tooltip, render
 * and resource-reload callbacks, and each group runs in the order given here.
 */
package com.gallalin;

import com.gallalin.cache.ItemCache;
import com.gallalin.callbacks.Render;
import com.gallalin.callbacks.Resources;
import com.gallalin.callbacks.StashRenderer;
import com.gallalin.callbacks.Tooltips;
import com.gallalin.resources.music.BiomeMusicManager;
import com.gallalin.stash.network.Socket;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.features.accessibility.BigSusItem;
import com.gallalin.stash.settings.features.accessibility.BlockPicker;
import com.gallalin.stash.settings.features.items.GestureLore;
import com.gallalin.stash.settings.features.items.PriceLore;
import com.gallalin.stash.settings.features.items.PricePerItem;
import com.gallalin.stash.settings.features.items.RocketHud;
import com.gallalin.stash.settings.features.items.SpecialColorLore;
import com.gallalin.stash.social.DiscordRichPresence;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ConfigUtil;

import java.time.Instant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GallaLin {

    // Platform
    public static String PLATFORM = "UNKNOWN";
    public static String VERSION = "0.0.0";

    public static final String MOD_ID = "gallalin";

    // Logging
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // Socket
    public static Socket SOCKET = new Socket(ConfigUtil.isProduction() ? "wss://game-service.example/api/6/socket/client" : "ws://localhost:9090/api/6/socket/stashmod");

    public static int ticks = 0;

    public static DiscordRichPresence DISCORD = DiscordRichPresence.createNew();
    /**
     * Seconds since the epoch; set when the class loads and reset each time the Origin Realms flag
     * turns on.
     */
    public static long startStamp = Instant.now().getEpochSecond();

    public static void init(String platform, String version) {
        PLATFORM = platform;
        VERSION = version;

        // The config directory is the client's field_1697 path plus "/config", so ConfigUtil is
        // set up before anything below reads config values.
        ConfigUtil.init(ClientUtil.getClient().field_1697.getPath() + "/config");
        LOGGER.info("[OR Stash] Running: " + platform + " -> " + version + " -> " + (ConfigUtil.isProduction() ? "Production" : "Dev"));

        Config.isOnOriginRealms.observer(value -> {
            // Returns early when the incoming value equals the stored one, so start and cleanup
            // are not repeated for a state that is already in effect.
            if (Config.isOnOriginRealms.getValue() == value) return;

            if (value) {
                DISCORD.start();
                SOCKET.start();
                startStamp = Instant.now().getEpochSecond();
            } else {
                SOCKET.cleanUp();
                DISCORD.shutdown();
            }
        });

        // Tooltips
        Tooltips.register(
            (stack, tooltipContext, tooltipLines, lastInsertIdx) -> {
                // This first tooltip callback advances the shared insert index once per line, up
                // to and including the first line containing "Price:", so later callbacks insert
                // below it. For example, with lines [name, lore, "Price: 5", rarity] the index
                // ends at 3. With no such line, the index ends at the line count.
                for (var line : tooltipLines) {
                    String lineText = line.getString();
                    lastInsertIdx.getAndAdd(1);
                    if (lineText.contains("Price:")) break;
                }
            },
            PriceLore.callback(),
            PricePerItem.callback(),
            GestureLore.callback(),
            SpecialColorLore.callback()
        );

        // Rendering
        Render.register(
            StashRenderer::callback,
            RocketHud::callback,

            BigSusItem.callback()
        );

        // Resources
        Resources.register(
            ConfigUtil.offlineReloadListener(),
            BiomeMusicManager.biomeMusicReloadListener(),

            BlockPicker.reloadListener(),

            ItemCache.resourceReloadListener()
        );
    }

}
