/*
 * Drives GuiMixin's HUD render hook against the test client and checks what ends up in the
 * context: items from StashRenderer's queued callbacks, the item in a brushed block under the
 * crosshair, and a row of ten fuel icons for rocket boots. renderHud builds a new context on every
 * call, so each sprite list holds only that render's output. icons builds the expected row. After
 * each test leave() resets the realm flag and the POI location and calls client.method_18099.
 */
package com.gallalin.mixins.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallalin.Game;
import com.gallalin.callbacks.ItemRenderCallback;
import com.gallalin.callbacks.StashRenderer;
import com.gallalin.resources.StashTexture;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.world.POILocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_642;
import net.minecraft.class_8174;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class GuiMixinTest {
    /**
     * Each test instance uses the same client object that Game.client() returns.
     */
    private final class_310 client = Game.client();

    @AfterEach
    void leave() {
        Config.isOnOriginRealms.setValue(false);
        Config.setPoiLocation(POILocation.SPAWN);
        client.method_18099();
    }

    private class_332 renderHud() {
        class_332 context = new class_332(client);
        // The handler gets null as its second argument and a cancellable CallbackInfo, so it must
        // draw without reading that argument.
        new GuiMixin().render(context, null, new CallbackInfo("method_1753", true));
        return context;
    }

    /**
     * Builds the expected row: full full icons, one half icon, then 9 - full empty ones, ten in
     * all; for example, full = 7 gives 7 + 1 + 2. Collections.nCopies throws if full is above 9,
     * because the count would be negative.
     */
    private static List<class_2960> icons(int full, StashTexture fullIcon, StashTexture half, StashTexture empty) {
        List<class_2960> icons = new ArrayList<>(Collections.nCopies(full, fullIcon.getIdentifier()));
        icons.add(half.getIdentifier());
        icons.addAll(Collections.nCopies(9 - full, empty.getIdentifier()));
        return icons;
    }

    @Test
    void hudDrawsQueuedItemRocketFuelAndBrushedItem() throws Exception {
        // The model pack maps leather boots with custom model data 5 to the rocket boots model,
        // and the HUD only draws fuel for that model.
        Game.itemModels("leather_boots", Map.of(5, "custom/custom_gear/rocket_boots"));

        client.joinWorld(new class_642("x", "y"));
        class_1799 boots = new class_1799(class_1802.field_8370);
        // Custom model data 5 selects the rocket boots model registered above.
        boots.method_57379(class_9334.field_49637, new class_9280(List.of(5f), List.of(), List.of(), List.of()));
        // The comment further down calls 200 and 199 "one point left", so 200 and 50 leave 150 of
        // 200; the expected row of seven full icons and a half is 7.5 out of ten.
        boots.method_57379(class_9334.field_50072, 200);
        boots.method_57379(class_9334.field_49629, 50);
        client.field_1724.method_5673(class_1304.field_6166, boots);

        class_2338 pos = new class_2338(1, 2, 3);
        // Takes the first block state whose property field_42836 is 2 and uses it as the brushed
        // state the HUD reacts to.
        class_2680 brushed = class_2246.field_42728.method_9595().method_11662().stream()
                .filter(state -> state.method_11654(class_2741.field_42836) == 2).findFirst().orElseThrow();
        client.field_1687.method_8652(pos, brushed, 3);
        class_1799 buried = new class_1799(class_1802.field_8251);
        // The block entity at the same position holds the buried item, which the HUD should draw.
        client.field_1687.method_8438(new class_8174(pos, buried));
        // The crosshair now targets pos, which is how the hook finds the block and its item.
        client.field_1765 = new class_3965(pos, class_2350.field_11036);

        List<Object> rendered = new ArrayList<>();
        class_1799 queued = new class_1799(class_1802.field_8407);
        // rendered::add logs each time the queued callback runs.
        StashRenderer.addCallback(new ItemRenderCallback(queued, rendered::add));
        Config.isOnOriginRealms.setValue(true);

        class_332 context = renderHud();
        // One render runs the queued callback exactly once.
        assertEquals(1, rendered.size());
        assertTrue(context.items.contains(queued));
        assertTrue(context.items.contains(buried));
        assertEquals(icons(7, StashTexture.HERALD_SHATTERED_FULL, StashTexture.HERALD_SHATTERED_HALF, StashTexture.HERALD_SHATTERED_EMPTY), context.sprites);

        // Only the icon set changes with the POI location: REALM uses the wing textures with the
        // same 7.5 fill.
        Config.setPoiLocation(POILocation.REALM);
        assertEquals(icons(7, StashTexture.HERALD_WING_FULL, StashTexture.HERALD_WING_HALF, StashTexture.HERALD_WING_EMPTY), renderHud().sprites);

        // plain boots with one point left: no icons, not even empty ones
        class_1799 plain = new class_1799(class_1802.field_8370);
        plain.method_57379(class_9334.field_50072, 200);
        plain.method_57379(class_9334.field_49629, 199);
        client.field_1724.method_5673(class_1304.field_6166, plain);
        // An empty list means no sprite calls at all, not even a row of empty icons.
        assertEquals(List.of(), renderHud().sprites);
    }
}
