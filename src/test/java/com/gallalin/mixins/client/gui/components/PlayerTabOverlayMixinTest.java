/*
 * Checks the tab-list name hook in PlayerTabOverlayMixin. The rank's stash icon is added in front
 * of the names of players that StashSocket reported as stash users, other players keep their
 * names, and nothing changes while showPlayerList is off. tabName builds a player entry, reads the
 * game's display name, and calls the private handler by reflection with that name as the
 * callback's return value. leave() resets the shared stasher list, the rank mapping, the option
 * and the realm flag.
 */
package com.gallalin.mixins.client.gui.components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gallalin.Game;
import com.gallalin.stash.network.StashSocket;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.stash.settings.features.visuals.StashIcon;
import com.gallalin.util.TextUtil;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_640;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class PlayerTabOverlayMixinTest {
    /**
     * RANK is the glyph placed in the name; TextUtil.stashLightRank maps it to ICON during the
     * test.
     */
    private static final char RANK = '\ue200', ICON = '\ue201';

    @AfterEach
    void leave() {
        Settings.<StashIcon>get(FeatureTypes.STASH_ICON).showPlayerList.setValue(true);
        // The stasher list is static, so Steve is removed with the same JSON message form that
        // added him.
        StashSocket.handleData("{\"RemStashers\": [\"Steve\"]}");
        TextUtil.stashLightRank.remove(RANK);
        Config.isOnOriginRealms.setValue(false);
    }

    /** The tab-list name as the game returns it, with the handler run at its return. */
    private static String tabName(String player) throws Exception {
        class_640 info = new class_640(new GameProfile(UUID.randomUUID(), player));
        info.method_2962(class_2561.method_43470("\uf821" + RANK + " " + player));
        // The return value starts as the game's own display name, so the handler works on what the
        // getter would return.
        var cir = new CallbackInfoReturnable<class_2561>("method_1918", true, info.method_2971());
        Method handler = PlayerTabOverlayMixin.class.getDeclaredMethod("gallalin$getNameForDisplay", class_640.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        handler.invoke(new PlayerTabOverlayMixin(), info, cir);
        return cir.getReturnValue().getString();
    }

    @Test
    void stashUsersGetTheIconForTheirRankWhileThePlayerListOptionIsOn() throws Exception {
        // Called only so the client exists before the handler runs.
        Game.client();
        StashSocket.handleData("{\"AddStashers\": [\"Steve\"]}");
        TextUtil.stashLightRank.put(RANK, ICON);
        Config.isOnOriginRealms.setValue(true);

        assertEquals(ICON + "\uf821" + RANK + " Steve", tabName("Steve"));
        assertEquals("\uf821" + RANK + " Alex", tabName("Alex"));
        Settings.<StashIcon>get(FeatureTypes.STASH_ICON).showPlayerList.setValue(false);
        assertEquals("\uf821" + RANK + " Steve", tabName("Steve"));
    }
}
