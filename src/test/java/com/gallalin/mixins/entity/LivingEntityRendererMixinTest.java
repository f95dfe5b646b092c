package com.gallalin.mixins.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gallalin.Game;
import com.gallalin.stash.network.StashSocket;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.stash.settings.features.visuals.StashIcon;
import com.gallalin.util.TextUtil;

import net.minecraft.class_10042;
import net.minecraft.class_2561;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class LivingEntityRendererMixinTest {
    private static final char RANK = '\ue200', ICON = '\ue201';
    private static final String TAG = "\uf801\uf821" + RANK + " Steve";

    @AfterEach
    void leave() {
        StashIcon stashIcon = Settings.get(FeatureTypes.STASH_ICON);
        stashIcon.showPlayerList.setValue(true);
        stashIcon.showNameTag.setValue(true);
        StashSocket.handleData("{\"RemStashers\": [\"Steve\"]}");
        TextUtil.stashLightRank.remove(RANK);
        Config.isOnOriginRealms.setValue(false);
    }

    /** The name tag after the handler ran at the head of the render submit. */
    private static String nameTag() {
        class_10042 state = new class_10042();
        state.field_53337 = class_2561.method_43470(TAG);
        // The other arguments are null, so the handler must work from the state alone; it changes
        // field_53337 in place.
        new LivingEntityRendererMixin<>().gallalin$submit(state, null, null, null, new CallbackInfo("method_4054", false));
        return state.field_53337.getString();
    }

    @Test
    void nameTagIconFollowsTheNameTagOption() {
        Game.client();
        StashIcon stashIcon = Settings.get(FeatureTypes.STASH_ICON);
        StashSocket.handleData("{\"AddStashers\": [\"Steve\"]}");
        TextUtil.stashLightRank.put(RANK, ICON);
        Config.isOnOriginRealms.setValue(true);

        // Turning the player-list option off shows that the name tag does not depend on it.
        stashIcon.showPlayerList.setValue(false);
        assertEquals("\uf821" + ICON + TAG, nameTag());
        stashIcon.showNameTag.setValue(false);
        assertEquals(TAG, nameTag());
    }
}
