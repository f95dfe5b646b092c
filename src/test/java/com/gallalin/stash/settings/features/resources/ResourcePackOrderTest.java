/*
 * Runs the resource pack order feature through its mixin hooks, which it reaches by reflection
 * with hand-built callback objects. The server/realm pack is checked as not position-fixed, a
 * reorder on a class_5369 is saved as a position, and that position is then applied both when the
 * repository reorders its selected list and when a class_3304 builds a reload. Settings are
 * global, so the finally blocks restore the position, clear isOnOriginRealms and toggle the
 * feature back.
 */
package com.gallalin.stash.settings.features.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallalin.Game;
import com.gallalin.Mixed;
import com.gallalin.mixins.gui.screens.packs.PackSelectionModelMixin;
import com.gallalin.mixins.server.packs.repository.PackMixin;
import com.gallalin.mixins.server.packs.repository.PackRepositoryMixin;
import com.gallalin.mixins.server.packs.resources.ReloadableResourceManagerMixin;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ConfigUtil;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3262;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_3304;
import net.minecraft.class_5352;
import net.minecraft.class_5369;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class ResourcePackOrderTest {
    @Test
    @SuppressWarnings("unchecked")
    void theServerPackMovesAndKeepsThePositionThePlayerGaveIt() throws Exception {
        Game.client();
        ResourcePackOrder order = Settings.get(FeatureTypes.RESOURCE_PACK_ORDER);
        int saved = order.getPosition();
        Config.isOnOriginRealms.setValue(true);
        try {
            class_3288 vanilla = new class_3288("vanilla", class_5352.field_25348, false);
            class_3288 mine = new class_3288("file/mine", class_5352.field_25347, false);
            class_3288 server = Mixed.create(class_3288.class, List.of(PackMixin.class), "server/realm", class_5352.field_25350, true);
            // The value starts true and cancellable, so the check below passes only if
            // gallalin$isFixedPosition sets it to false for this class_3288.
            CallbackInfoReturnable<Boolean> pinned = new CallbackInfoReturnable<>("method_14465", true, true);
            call(server, "gallalin$isFixedPosition", pinned);
            assertFalse(pinned.getReturnValue());

            // the player moves the server pack below their own pack on the pack screen, then confirms
            class_3283 repository = Mixed.create(class_3283.class, List.of(PackRepositoryMixin.class), (Object) new class_3288[] {vanilla, mine, server});
            // Mine, server, vanilla is the screen list after the move, and
            // gallalin$persistBeforeCommit is called before method_29642, in the order its name
            // gives.
            class_5369 screen = Mixed.create(class_5369.class, List.of(PackSelectionModelMixin.class), repository, new ArrayList<>(List.of(mine, server, vanilla)));
            call(screen, "gallalin$persistBeforeCommit", new CallbackInfo("method_29642", false));
            screen.method_29642();
            List<String> ids = repository.method_14444().stream().map(class_3288::method_14463).toList();
            call(repository, "gallalin$setSelected", ids, new CallbackInfo("method_14447", false));
            // 1 is the server pack's index in the vanilla, server, mine order expected below, and
            // the next check finds it in the settings file too.
            assertEquals(1, order.getPosition());
            assertTrue(Files.readString(ConfigUtil.getSettingsPath()).contains("\"position\":1"));

            // the server sends its pack again: it goes on top, and is put back where the player had it
            List<class_3288> enabled = (List<class_3288>) call(repository, "gallalin$reorderSelected", List.of(vanilla, mine, server));
            assertEquals(List.of(vanilla, server, mine), enabled);
            class_3304 resources = Mixed.create(class_3304.class, List.of(ReloadableResourceManagerMixin.class));
            List<class_3262> packs = List.of(new class_3262("vanilla", Path.of(".")), new class_3262("file/mine", Path.of(".")), new class_3262("server/realm", Path.of(".")));
            // These class_3262 entries share only their ids with the class_3288 objects, yet they
            // get the same reorder.
            List<class_3262> reloaded = (List<class_3262>) call(resources, "gallalin$createReload", packs);
            assertEquals(List.of("vanilla", "server/realm", "file/mine"), reloaded.stream().map(class_3262::method_14409).toList());

            // with the feature off the saved position is not used
            Settings.toggle(FeatureTypes.RESOURCE_PACK_ORDER);
            try {
                // With the feature toggled off, createReload must return a list equal to its
                // input, with no reorder.
                assertEquals(packs, call(resources, "gallalin$createReload", packs));
            } finally {
                Settings.toggle(FeatureTypes.RESOURCE_PACK_ORDER);
            }
        } finally {
            order.setPosition(saved);
            Config.isOnOriginRealms.setValue(false);
        }
    }

    /**
     * Takes the first method with that name declared on the runtime class itself, not an inherited
     * one, whatever its parameters; if a name were overloaded, the order of getDeclaredMethods
     * would decide. Failures inside come back wrapped in InvocationTargetException.
     */
    private static Object call(Object target, String name, Object... args) throws Exception {
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
