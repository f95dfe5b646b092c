/*
 * Static helpers wrap the class_310 instance returned by class_310.method_1551(): reading its
 * player, level, screen, font and server info, and forwarding actions such as sending a command or
 * opening a screen or URL. Most player or level lookups read the value fresh on each call and
 * return null or zero, or do nothing, when it is absent. Game profiles are resolved off the
 * calling thread through getSkin, and getPopulatedGameProfile hands back a placeholder at once.
 * Static fields hold shared state: a concurrent task map, observable player counts, and the
 * timestamp that pingCurrentServer checks, plus the host lists used by isRealmURL and isAuthURL.
 */
package com.gallalin.util;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.yggdrasil.ProfileResult;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.suggestion.Suggestions;
import com.gallalin.cache.ItemCache;
import com.gallalin.helper.ItemHelper;
import com.gallalin.helper.TextHelper;
import com.gallalin.mixins.client.MinecraftAccessor;
import com.gallalin.mixins.client.gui.font.FontManagerAccessor;
import com.gallalin.stash.StashTask;
import com.gallalin.stash.TriObservable;
import com.gallalin.stash.items.StashItem;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureTypes;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_155;
import net.minecraft.class_156;
import net.minecraft.class_1661;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2846;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_637;
import net.minecraft.class_640;
import net.minecraft.class_642;
import net.minecraft.class_746;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ClientUtil
{
    /**
     * Every other accessor here goes through this call, so each reads the class_310 instance
     * current at the moment of the call instead of caching it.
     */
    public static @org.jetbrains.annotations.NotNull class_310 getClient()
    {
        return class_310.method_1551();
    }

    /**
     * Casts the same instance to MinecraftAccessor; the cast throws ClassCastException if
     * class_310 does not implement that interface at runtime.
     */
    public static @org.jetbrains.annotations.NotNull MinecraftAccessor getClientAccessor()
    {
        return (MinecraftAccessor) class_310.method_1551();
    }

    /**
     * Read fresh on each call; callers must handle null, as getBlockInteractionRange and
     * sendCommand do.
     */
    public static @Nullable class_746 getPlayer()
    {
        return getClient().field_1724;
    }

    public static @Nullable class_1937 getLevel()
    {
        return getClient().field_1687;
    }

    public static @Nullable class_437 getScreen()
    {
        return getClient().field_1755;
    }

    public static class_327 getFont()
    {
        return getClient().field_1772;
    }

    /**
     * Reaches the font manager through MinecraftAccessor.getFontManager and casts it to
     * FontManagerAccessor.
     */
    public static @NotNull FontManagerAccessor getFontManagerAccessor()
    {
        return ((FontManagerAccessor) getClientAccessor().getFontManager());
    }

    /**
     * Boxed so that null can mean no player; otherwise the value of player.method_55754().
     */
    public static @Nullable Double getBlockInteractionRange()
    {
        class_746 player = getPlayer();

        if (player == null)
        {
            return null;
        }

        return player.method_55754();
    }

    /**
     * Same null rule as getBlockInteractionRange, using method_55755 instead.
     */
    public static @Nullable Double getEntityInteractionRange()
    {
        class_746 player = getPlayer();

        if (player == null)
        {
            return null;
        }

        return player.method_55755();
    }

    /**
     * Walks two levels of method_5685 entries from the player and acts on the first class_1531
     * found, reading its method_6118(class_1304.field_6169) item; with no class_1531 at that depth
     * the result is ItemHelper.empty().
     */
    public static @Nullable ItemHelper getOtherBackSwag()
    {
        for (class_1297 entity : getPlayer().method_5685())
        {
            for (var p : entity.method_5685())
            {
                if (p instanceof class_1531 armorStand)
                {
                    ItemHelper armorItem = ItemHelper.of(armorStand.method_6118(class_1304.field_6169));

                    if (armorItem == null)
                    {
                        return null;
                    } else if (armorItem.getModelOverride() != null)
                    {
                        // Keeps only the text after the last slash: an override of "a/b/hat" gives
                        // lastPart "hat".
                        String lastPart = Arrays.stream(armorItem.getModelOverride().split("/")).toList().getLast();

                        for (StashItem item : ItemCache.getItems())
                        {
                            // Cached items whose override contains "thirdperson" are skipped, so
                            // only other variants can be returned.
                            if (item.getModelOverride().contains("thirdperson"))
                            {
                                continue;
                            }

                            // Suffix test on the full cached override, so both "x/hat" and
                            // "x/tophat" match a lastPart of "hat"; the first match in ItemCache
                            // order wins.
                            if (item.getModelOverride().endsWith(lastPart))
                            {
                                return item.asItemHelper().copy();
                            }
                        }
                    }

                    // Reached when the override is null or no cached item matched.
                    return armorItem.copy();
                }
            }
        }

        return ItemHelper.empty();
    }

    /**
     * Returns null as soon as a class_1531 is found two levels down the player's method_5685
     * entries, and an ItemHelper for class_1802.field_8450 otherwise.
     */
    public static @Nullable ItemHelper getBackSwag()
    {
        for (class_1297 entity : getPlayer().method_5685())
        {
            for (var p : entity.method_5685())
            {
                if (p instanceof class_1531 armorStand)
                {
                    return null;
                }
            }
        }

        return ItemHelper.of(class_1802.field_8450);
    }

    public static String getVersion()
    {
        return class_155.method_16673().comp_4025();
    }

    public static @Nullable class_642 getServerInfo()
    {
        return getClient().method_1558();
    }

    public static void openScreen(class_437 screen)
    {
        getClient().method_1507(screen);
    }

    public static void sendCommand(String command)
    {
        class_746 player = getPlayer();

        if (player == null)
        {
            return;
        }

        player.field_3944.method_45730(command);
    }

    /**
     * In streamer mode the name is masked before any lookup; otherwise the player info for the
     * local profile's id is fetched, and class_2561.method_43473() is returned when the listener
     * or that entry is missing.
     */
    public static class_2561 getDisplayName()
    {
        if (Settings.get(FeatureTypes.STREAMER_MODE).isEnabled())
        {
            return class_2561.method_43470("******");
        }

        class_634 packetListener = getClient().method_1562();

        if (packetListener == null)
        {
            return class_2561.method_43473();
        }

        class_640 playerInfo = packetListener.method_2871(getGameProfile().id());

        if (playerInfo == null)
        {
            return class_2561.method_43473();
        }

        return playerInfo.method_2971();
    }

    /**
     * Masked with the same six asterisks as getDisplayName.
     */
    public static String getUsername()
    {
        if (Settings.get(FeatureTypes.STREAMER_MODE).isEnabled())
        {
            return "******";
        }

        return getGameProfile().name();
    }

    public static GameProfile getGameProfile()
    {
        return getClient().method_53462();
    }

    public static GameProfile getGameProfile(UUID uuid, String username)
    {
        return new GameProfile(uuid, username);
    }

    /**
     * Returns the placeholder with an empty name at once; the fetch started here runs in the
     * background and its result is discarded.
     */
    public static GameProfile getPopulatedGameProfile(UUID uuid)
    {
        GameProfile gameProfile = new GameProfile(uuid, "");

        CompletableFuture.runAsync(() -> getSkin(gameProfile));

        return gameProfile;
    }

    /**
     * The fetched profile, or the placeholder when the fetch finds nothing, reaches runAfter on a
     * background thread rather than the caller's; the returned value is still the placeholder.
     */
    public static GameProfile getPopulatedGameProfile(UUID uuid, Consumer<GameProfile> runAfter)
    {
        GameProfile gameProfile = new GameProfile(uuid, "");

        // join blocks the common-pool thread running this task until getSkin's own task finishes.
        CompletableFuture.runAsync(() -> runAfter.accept(getSkin(gameProfile).join()));

        return gameProfile;
    }

    /**
     * A profile whose properties already hold a "signature" key is returned unchanged; otherwise
     * fetchProfile runs with its id and false off the calling thread, and a null result falls back
     * to the given profile.
     */
    public static CompletableFuture<GameProfile> getSkin(GameProfile profile)
    {
        if (profile.properties().containsKey("signature"))
        {
            return CompletableFuture.supplyAsync(() -> profile);
        }

        return CompletableFuture.supplyAsync(() ->
        {
            ProfileResult profileResult = getClient().method_73361().comp_837().fetchProfile(profile.id(), false);

            if (profileResult == null)
            {
                return profile;
            }

            return profileResult.profile();
        });
    }

    public static void addMessage(TextHelper helper)
    {
        addMessage(helper.get());
    }

    public static void addMessage(class_2561 text)
    {
    }

    /**
     * 0 when no level is loaded, so callers cannot tell that case apart from tick zero.
     */
    public static long getWorldTicks()
    {
        class_1937 level = getLevel();

        if (level == null)
        {
            return 0;
        }

        return level.method_8532();
    }

    /**
     * With no player the returned future is new and nothing in this method completes it.
     */
    public static CompletableFuture<Suggestions> getCompletionsForCommand(String command)
    {
        class_746 player = getPlayer();

        if (player == null)
        {
            return new CompletableFuture<>();
        }

        CommandDispatcher<class_637> commandDispatcher = player.field_3944.method_2886();
        // Parses the whole string against the dispatcher from field_3944.method_2886(), using
        // method_2875() as the command source.
        ParseResults<class_637> parse = commandDispatcher.parse(new StringReader(command), player.field_3944.method_2875());

        // The cursor sits at the end of the input, so for "give " suggestions are asked for
        // position 5.
        return commandDispatcher.getCompletionSuggestions(parse, command.length());
    }

    /**
     * Matched by isRealmURL as exact hosts or parent domains; entries must be lowercase, because
     * only the input is lowercased.
     */
    private static final String[] validUrls = {
            "originrealms.com",
            "piston.gg",
            "realmorigins.com",
            "companion.example"
    };

    /**
     * A case-insensitive test on the whole string: the listed domain itself or a subdomain of it.
     * "a.piston.gg" matches "piston.gg", "apiston.gg" does not.
     */
    public static boolean isRealmURL(String input)
    {
        // Input must be non-null; toLowerCase here uses the default locale.
        input = input.toLowerCase();

        for (String urlPart : validUrls)
        {
            if (input.equals(urlPart) || input.endsWith("." + urlPart))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Public and mutable, so isAuthURL compares against whatever value it holds at call time.
     */
    public static String authUrl = "auth.companion.example";

    /**
     * This is a case-sensitive test for the exact host, unlike isRealmURL.
     */
    public static boolean isAuthURL(String input)
    {
        return input.equals(authUrl) || input.equals("127.0.0.1");
    }
    /**
     * A ConcurrentHashMap, so entries can be read and changed from several threads, including the
     * async tasks started in this class.
     */
    public static ConcurrentHashMap<String, StashTask> taskQueue = new ConcurrentHashMap<>();

    /**
     * Three observable counts, each starting at 0.
     */
    public static TriObservable<Integer, Integer, Integer> playerCounts = new TriObservable<>(0, 0, 0);
    /**
     * Epoch milliseconds compared with System.currentTimeMillis() in pingCurrentServer; the
     * initial 0 makes the first check pass.
     */
    static long playerCountTimestamp = 0;

    public static void pingCurrentServer()
    {
        CompletableFuture.runAsync(() ->
        {
            // Whole seconds since the timestamp after integer division: 9,999 ms gives 9 and
            // returns early, 10,000 ms gives 10 and passes.
            if (((System.currentTimeMillis() - playerCountTimestamp) / 1000) < 10)
            {
                // Too soon.
                return;
            }
        });
    }

    /**
     * Failures are printed and swallowed, so callers get no signal that the URL did not open.
     */
    public static void openUrl(String url)
    {
        try
        {
            class_156.method_668().method_670(url);
        } catch (Exception err)
        {
            err.printStackTrace();
        }
    }

    /**
     * Always returns true. Slots for which class_1661.method_7380 holds go to method_61496, slot
     * 40 sends a class_2846 with field_12969, class_2338.field_10980 and class_2350.field_11033
     * without changing the inventory, and every other slot goes to method_7365.
     */
    public static boolean pickItemFromSlot(final class_310 client, final class_1661 playerInventory, final int slot) {
        if (class_1661.method_7380(slot)) {
            playerInventory.method_61496(slot);
            return true;
        } else if (slot == 40) {
            client.method_1562().method_52787(new class_2846(class_2846.class_2847.field_12969, class_2338.field_10980, class_2350.field_11033));
            return true;
        } else {
            playerInventory.method_7365(slot);
            return true;
        }
    }

    public static void playSound()
    {
    }
}
