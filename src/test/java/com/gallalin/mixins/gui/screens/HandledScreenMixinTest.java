/*
 * Tests the O-key hook that HandledScreenMixin adds to container screens. A staff user hovering an
 * item whose model ItemCache does not know gets CreateItemScreen, and hovering a known item gets
 * EditItemScreen. The buttons on those screens send CreateItem, RenderItem and EditItem packets to
 * a local GameService, and StashRenderer callbacks produce the rendered image. Without the staff
 * permission, or with no hovered slot, the key leaves the screen unchanged. The helpers build a
 * screen with a hovered stack, send the key, poll the service for a packet and reach Config's
 * private permission set.
 */
package com.gallalin.mixins.gui.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gallalin.Game;
import com.gallalin.Mixed;
import com.gallalin.cache.ItemCache;
import com.gallalin.callbacks.StashRenderer;
import com.gallalin.stash.gui.elements.Gui;
import com.gallalin.stash.gui.elements.Input;
import com.gallalin.stash.gui.screens.staff.items.CreateItemScreen;
import com.gallalin.stash.gui.screens.staff.items.EditItemScreen;
import com.gallalin.stash.items.special.ItemFlags;
import com.gallalin.stash.settings.Config;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_11908;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

import org.joml.Vector2f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import standin.GameService;

class HandledScreenMixinTest {
    /**
     * The permission that must be in Config's permission set for O to do anything.
     */
    static final String STAFF = "gallalin.staff";
    static final String KNOWN = "originrealms:item/cosmetics/known_hat", NEW = "originrealms:item/misc/new_thing";
    /**
     * One client is used by every test in the class, so each test closes its screen in finally.
     */
    static final class_310 client = Game.client();

    /** The item cache's reload listener reads a pack where paper with custom model data 7 shows KNOWN, with 8 NEW. */
    @BeforeAll
    static void paperModels() throws Exception {
        Game.itemModels("paper", Map.of(7, KNOWN, 8, NEW));
    }

    @Test
    void oOverAnUnknownItemCreatesItAndOverAKnownItemReRendersAndEditsIt() throws Exception {
        int httpPort;
        // Binding to port 0 lets the OS pick a free port, which is read and released for the
        // service's HTTP side.
        try (ServerSocket free = new ServerSocket(0)) {
            httpPort = free.getLocalPort();
        }
        // The service is started with two JSON frames: a Permissions list holding STAFF, and a
        // NewItem for id 41, paper with model KNOWN.
        GameService service = GameService.start(9090, httpPort, List.of("{\"Permissions\":[\"" + STAFF + "\"]}",
            "{\"NewItem\":{\"item_id\":41,\"item\":\"minecraft:paper\",\"name\":\"Known Hat\",\"model\":\"" + KNOWN + "\",\"exclusive\":[],\"flags\":0}}"));
        try {
            Config.isOnOriginRealms.setValue(true);
            // Waits up to 100 × 50 ms = 5 s for item 41 to reach the cache; if it never does, the
            // test goes on and the later checks fail.
            for (int i = 0; i < 100 && ItemCache.getItemByItemId(41) == null; i++) Thread.sleep(50);

            // Model data 8 maps to NEW, which is not in the cache, so O opens CreateItemScreen.
            class_465 chest = hovering(paper(8));
            pressO(chest);
            CreateItemScreen create = (CreateItemScreen) client.field_1755;
            // The packet below carries 1500, so the comma in "1,500" is accepted as a thousands
            // separator.
            Gui.first(create, Input.class).setValue("1,500");
            Gui.click(create, Gui.clickables(create).getLast()); // Create
            // Pressing Create returns to the same chest screen instance.
            assertSame(chest, client.field_1755);
            class_332 context = new class_332(client);
            // Runs the queued render callbacks, which draw the new item so its image can be
            // captured.
            StashRenderer.callback(context, 0, 0);
            // The item is drawn about the target's centre, scaled to its size and flipped.
            float size = context.method_51443(), width = size * client.method_1522().field_1482 / client.method_1522().field_1481;
            assertEquals(new Vector2f(width / 2, size / 2), context.itemMatrices.getFirst().transformPosition(new Vector2f()));
            assertEquals(new Vector2f(width, 0), context.itemMatrices.getFirst().transformPosition(new Vector2f(0.5f, 0.5f)));
            JsonObject created = sent(service, "CreateItem");
            assertEquals("paper", created.get("item").getAsString());
            assertEquals(NEW, created.get("model").getAsString());
            assertEquals(1500, created.get("price").getAsInt());
            // No rarity or tags were set, but a non-empty image must have been captured.
            assertEquals("", created.get("rarity").getAsString());
            assertEquals(0, created.getAsJsonArray("tags").size());
            assertFalse(created.get("base64_image").getAsString().isEmpty());

            // Model data 7 maps to KNOWN, which the cache holds as id 41, so O opens
            // EditItemScreen.
            pressO(hovering(paper(7)));
            EditItemScreen edit = (EditItemScreen) client.field_1755;
            // The flag toggles, the price input, Update and re-render.
            var buttons = Gui.clickables(edit);
            // The last clickable is the re-render button; the callback run next produces the
            // RenderItem packet.
            Gui.click(edit, buttons.getLast());
            StashRenderer.callback(new class_332(client), 0, 0);
            JsonObject rendered = sent(service, "RenderItem");
            assertEquals(41, rendered.get("item_id").getAsLong());
            assertFalse(rendered.get("base64_image").getAsString().isEmpty());
            // The first button switches on the first flag, and the second-to-last is Update. The
            // expected flags value is the first key of flagNames, and price is 0 because the price
            // input was never filled.
            Gui.click(edit, buttons.getFirst());
            Gui.click(edit, buttons.get(buttons.size() - 2));
            JsonObject edited = sent(service, "EditItem");
            assertEquals(41, edited.get("item_id").getAsLong());
            assertEquals(ItemFlags.flagNames.keySet().iterator().next(), edited.get("flags").getAsLong());
            assertEquals(0, edited.get("price").getAsInt());
        } finally {
            Config.isOnOriginRealms.setValue(false);
            service.stop();
            // STAFF was granted by the service's first frame, so it is removed by hand along with
            // the cached items.
            permissions().remove(STAFF);
            ItemCache.clearItemCache();
            client.method_1507(null);
        }
    }

    @Test
    void oDoesNothingWithoutTheStaffPermissionOrAHoveredSlot() throws Exception {
        // Makes sure the permission is absent, even if an earlier test left it behind.
        permissions().remove(STAFF);
        class_465 chest = hovering(paper(8));
        pressO(chest);
        assertSame(chest, client.field_1755);
        Config.addPermission(STAFF);
        try {
            // With the permission present, a screen with no hovered slot still must not open
            // anything.
            chest = hovering(null);
            pressO(chest);
            assertSame(chest, client.field_1755);
        } finally {
            permissions().remove(STAFF);
            client.method_1507(null);
        }
    }

    /**
     * Paper stack whose only custom model data value is modelData, which selects KNOWN or NEW
     * through the pack set up in paperModels.
     */
    static class_1799 paper(float modelData) {
        class_1799 stack = new class_1799(class_1802.field_8407);
        stack.method_57379(class_9334.field_49637, new class_9280(List.of(modelData), List.of(), List.of(), List.of()));
        return stack;
    }

    /** An open container screen whose hovered slot holds the stack (none for null). */
    static class_465 hovering(class_1799 stack) throws ReflectiveOperationException {
        class_465 screen = Mixed.create(class_465.class, List.of(HandledScreenMixin.class), class_2561.method_43470("Chest"));
        Field hovered = class_465.class.getDeclaredField("field_2787");
        hovered.setAccessible(true);
        // The private hovered-slot field is set directly: a slot that returns the stack, or null
        // to mean nothing is hovered.
        hovered.set(screen, stack == null ? null : new class_1735(slot -> stack, 0, 0, 0));
        client.method_1507(screen);
        return screen;
    }

    static void pressO(class_465 screen) throws ReflectiveOperationException {
        // The hook is called with an O key event and a cancellable returnable, as the game's
        // keyPressed would call it.
        screen.getClass().getMethod("keyPressed", class_11908.class, CallbackInfoReturnable.class)
            .invoke(screen, new class_11908(GLFW.GLFW_KEY_O, 0, 0), new CallbackInfoReturnable<Boolean>("method_25404", true));
    }

    /**
     * Rescans every received frame on each try, up to 100 × 50 ms, and returns the body of the
     * first packet keyed name. fail throws, so its return only satisfies the compiler.
     */
    static JsonObject sent(GameService service, String name) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (String frame : service.received) {
                JsonObject packet = JsonParser.parseString(frame).getAsJsonObject();
                if (packet.has(name)) return packet.getAsJsonObject(name);
            }
            Thread.sleep(50);
        }
        return fail(name + " was not sent");
    }

    @SuppressWarnings("unchecked")
    static Set<String> permissions() throws ReflectiveOperationException {
        // The permission set is a private static field, so it is reached by reflection and changed
        // in place.
        Field permissions = Config.class.getDeclaredField("permissions");
        permissions.setAccessible(true);
        return (Set<String>) permissions.get(null);
    }
}
