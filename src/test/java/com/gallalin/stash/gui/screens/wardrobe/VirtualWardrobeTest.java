/*
 * Drives the wardrobe screen the way a player would. Each test joins a world and equips named
 * stacks on the player, then presses B and ticks once to open the VirtualWardrobe. After each
 * test, the screen is closed, the world left and ItemCache cleared. One test reads the worn hat,
 * prop and back cosmetics. The other feeds a three-item catalogue through StashSocket.handleData,
 * then clicks through the paint and cosmetic-select screens, checking that each pick returns to
 * the wardrobe and sets the hat's firework colour.
 */
package com.gallalin.stash.gui.screens.wardrobe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.gallalin.Game;
import com.gallalin.cache.ItemCache;
import com.gallalin.helper.ItemHelper;
import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.Gui;
import com.gallalin.stash.gui.elements.Input;
import com.gallalin.stash.gui.elements.parts.UITexture;
import com.gallalin.stash.gui.screens.wardrobe.selectors.SelectCosmeticScreen;
import com.gallalin.stash.gui.screens.wardrobe.selectors.SelectPaintingScreen;
import com.gallalin.stash.network.StashSocket;
import com.gallalin.util.ColorUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_642;
import net.minecraft.class_746;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class VirtualWardrobeTest {
    /**
     * A single client is shared by every test; only the joined world is set up and torn down
     * around each one.
     */
    static final class_310 client = Game.client();
    class_746 player;

    @BeforeEach
    void join() {
        client.joinWorld(new class_642("Realm", "localhost"));
        player = client.field_1724;
        // The hat's lore line is what lets it be painted, which gives the second test its paint
        // button at index 3.
        player.method_5673(class_1304.field_6169, named("Top Hat", "\ua45e Paintable"));
        player.method_5673(class_1304.field_6171, named("Umbrella"));
    }

    @AfterEach
    void leave() {
        client.method_1507(null);
        client.method_18099();
        // Clearing the cache keeps catalogue items loaded by handleData from leaking into the next
        // test.
        ItemCache.clearItemCache();
    }

    @Test
    void bOpensTheWardrobeWithTheWornCosmeticsForAPlayerWithAndWithoutABackItem() {
        VirtualWardrobe wardrobe = pressB();
        assertEquals("Top Hat", wardrobe.hatCosmetic.getName().getString());
        assertEquals("Umbrella", wardrobe.propCosmetic.getName().getString());
        // With nothing chained onto the player, the back slot still holds a field_8450 item.
        assertSame(class_1802.field_8450, wardrobe.backCosmetic.getItem());

        // After this chain, the stand's field_6169 item is read as the back cosmetic, so a second
        // press of B shows "Wings".
        class_1531 carrier = new class_1531(class_1299.field_6131, client.field_1687), stand = new class_1531(class_1299.field_6131, client.field_1687);
        carrier.method_5804(player);
        stand.method_5804(carrier);
        stand.method_5673(class_1304.field_6169, named("Wings"));
        wardrobe = pressB();
        assertEquals("Wings", wardrobe.backCosmetic.getName().getString());
        // Rendering once checks that drawing the screen with a back item does not throw.
        wardrobe.method_25394(new class_332(client), 0, 0, 0);
    }

    @Test
    void paintAndPickedCosmeticChangeThePreviewedHatAndTheSearchListsCosmeticsByName() throws Exception {
        // The pack's paper models 11 and 12 are the two hats; the red one is paintable.
        Game.itemModels("paper", Map.of(11, "originrealms:cosmetics/1", 12, "originrealms:cosmetics/2"));
        // The colours follow item(): Red Hat gets 0x123401, Blue Hat 0x123402 and Red Sword
        // 0x123403.
        StashSocket.handleData("{\"Items\":[" + item(1, "Red Hat", 20) + "," + item(2, "Blue Hat", 4) + "," + item(3, "Red Sword", 0) + "]}");
        VirtualWardrobe wardrobe = pressB();
        // Settings, Discord, then the hat slot and its paint button (the hat is paintable), back and prop.
        Gui.click(wardrobe, Gui.clickables(wardrobe).get(3));
        SelectPaintingScreen painting = (SelectPaintingScreen) client.field_1755;
        // The painting screen's last clickable picks the last shade of the first colorToShades
        // entry, then returns to the wardrobe.
        Gui.click(painting, Gui.clickables(painting).getLast());
        assertSame(wardrobe, client.field_1755);
        assertEquals(ColorUtil.colorToShades.firstEntry().getValue().getLast(), ItemHelper.of(wardrobe.hatCosmetic.get()).getFireworkColor());

        Gui.click(wardrobe, Gui.clickables(wardrobe).get(2));
        SelectCosmeticScreen select = (SelectCosmeticScreen) client.field_1755;
        Gui.first(select, Input.class).setValue("red");
        // Only UITexture clickables are cosmetic entries; of the two names containing "red", only
        // one is listed.
        List<Base<?>> listed = Gui.clickables(select).stream().filter(UITexture.class::isInstance).toList();
        assertEquals(1, listed.size());
        Gui.click(select, listed.getFirst());
        assertSame(wardrobe, client.field_1755);
        // The picked hat carries item 1's colour, 0x123400 + 1.
        assertEquals(0x123401, ItemHelper.of(wardrobe.hatCosmetic.get()).getFireworkColor());

        // the picked hat is known as the catalogue's paintable item: its paint button paints it
        Gui.click(wardrobe, Gui.clickables(wardrobe).get(3));
        painting = (SelectPaintingScreen) client.field_1755;
        Gui.click(painting, Gui.clickables(painting).getLast());
        assertEquals(ColorUtil.colorToShades.firstEntry().getValue().getLast(), ItemHelper.of(wardrobe.hatCosmetic.get()).getFireworkColor());
    }

    /**
     * Presses the first registered key bound to GLFW B, then ticks the client once so the press is
     * handled. The current screen is then cast to VirtualWardrobe, which fails if anything else
     * opened.
     */
    VirtualWardrobe pressB() {
        KeyBindingHelper.registered.stream().filter(key -> key.getCode() == GLFW.GLFW_KEY_B).findFirst().orElseThrow().press();
        client.method_1574();
        return (VirtualWardrobe) client.field_1755;
    }

    /**
     * Builds a field_8407 stack with a custom name and a lore line for each string; with no
     * strings the lore list is empty.
     */
    static class_1799 named(String name, String... lore) {
        class_1799 stack = new class_1799(class_1802.field_8407);
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        stack.method_57379(class_9334.field_49632, new class_9290(Stream.of(lore).<class_2561>map(class_2561::method_43470).toList()));
        return stack;
    }

    /**
     * Builds one catalogue entry as JSON, with model "originrealms:cosmetics/<id>" and colour
     * 0x123400 + id; for example, id 2 gives 0x123402.
     */
    static String item(int id, String name, int flags) {
        return "{\"item_id\":" + id + ",\"item\":\"minecraft:paper\",\"name\":\"" + name + "\",\"model\":\"originrealms:cosmetics/" + id
            + "\",\"color\":" + (0x123400 + id) + ",\"exclusive\":[],\"flags\":" + flags + "}";
    }
}
