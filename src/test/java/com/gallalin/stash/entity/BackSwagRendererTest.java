/*
 * Checks both halves of drawing a worn back item while the Origin Realms setting is on. The
 * stand-renderer mixin must cancel submit for a stand chained onto the local player. The
 * avatar-renderer mixin's last layer must draw that stand's item on the player. The mixin classes
 * are merged into instances by Mixed.create, and their handlers are then called by name through
 * reflection with hand-built CallbackInfo objects. Extract must run before submit or draw, because
 * those handlers read the render state it fills.
 */
package com.gallalin.stash.entity;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallalin.Game;
import com.gallalin.Mixed;
import com.gallalin.mixins.client.renderer.entity.ArmorStandRendererMixin;
import com.gallalin.mixins.client.renderer.entity.player.AvatarRendererMixin;
import com.gallalin.mixins.client.renderer.entity.state.ArmorStandRenderStateMixin;
import com.gallalin.mixins.client.renderer.entity.state.AvatarRenderStateMixin;
import com.gallalin.stash.settings.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_10444;
import net.minecraft.class_12075;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_642;
import net.minecraft.class_877;
import net.minecraft.class_922;
import net.minecraft.class_9998;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class BackSwagRendererTest {
    @Test
    @SuppressWarnings("unchecked")
    void theStandOnTheLocalPlayerIsHiddenAndItsItemDrawnOnThePlayer() throws Exception {
        class_310 client = Game.client();
        client.joinWorld(new class_642("Origin Realms", "localhost"));
        // The setting is turned back off in finally, and the world is left there too, so later
        // tests start from a clean client.
        Config.isOnOriginRealms.setValue(true);
        try {
            class_1297 player = client.field_1724;
            class_1531 carrier = new class_1531(class_1299.field_6131, client.field_1687);
            class_1531 stand = new class_1531(class_1299.field_6131, client.field_1687);
            class_1799 backpack = new class_1799(class_1802.field_8450);
            // The final check uses assertSame, so this exact stack instance must reach the layer's
            // draw call, not a copy of it.
            stand.method_5673(class_1304.field_6169, backpack);
            // The chain is stand to carrier to player; the test name treats a stand reached this
            // way as sitting on the local player.
            stand.method_5804(carrier);
            carrier.method_5804(player);

            class_877 standRenderer = Mixed.create(class_877.class, List.of(ArmorStandRendererMixin.class));
            class_9998 standState = Mixed.create(class_9998.class, List.of(ArmorStandRenderStateMixin.class));
            call(standRenderer, "gallalin$extractRenderState", stand, standState, 0f, new CallbackInfo("extractRenderState", false));
            // The second CallbackInfo argument makes it cancellable, so the handler can call
            // cancel(); without it, isCancelled could never become true.
            CallbackInfo submit = new CallbackInfo("submit", true);
            // The null and the fresh objects fill arguments the handler is expected not to need
            // once it decides to cancel.
            call(standRenderer, "gallalin$submit", standState, new class_4587(), null, new class_12075(), submit);
            assertTrue(submit.isCancelled());

            class_1007<?> avatarRenderer = Mixed.create(class_1007.class, List.of(AvatarRendererMixin.class), new class_5617.class_5618(), false);
            class_10055 avatarState = Mixed.create(class_10055.class, List.of(AvatarRenderStateMixin.class));
            // The init handler is invoked by hand with the same arguments given to create, and it
            // adds the layer that is fetched below.
            call(avatarRenderer, "gallalin$init", new class_5617.class_5618(), false, new CallbackInfo("<init>", false));
            call(avatarRenderer, "gallalin$extractRenderState", player, avatarState, 0f, new CallbackInfo("extractRenderState", false));
            // field_4738 of class_922 holds the renderer's layer list and is read by reflection.
            // getLast assumes the init handler appended its layer at the end.
            Field layers = class_922.class.getDeclaredField("field_4738");
            layers.setAccessible(true);
            class_3887<class_10055, ?> backSwag = ((List<class_3887<class_10055, ?>>) layers.get(avatarRenderer)).getLast();
            backSwag.method_4199(new class_4587(), null, 0, avatarState, 0, 0);
            // class_10444.rendered collects the stacks that were drawn, and its newest entry must
            // be the backpack.
            assertSame(backpack, class_10444.rendered.getLast());
        } finally {
            Config.isOnOriginRealms.setValue(false);
            client.method_18099();
        }
    }

    /**
     * Finds the first method declared on the runtime class with this name, ignoring parameter
     * types, and invokes it. Inherited methods are not searched. If two methods share the name,
     * the one picked depends on the unspecified order of getDeclaredMethods. NoSuchMethodException
     * is thrown when no method matches.
     */
    private static void call(Object target, String name, Object... args) throws Exception {
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(target, args);
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }
}
