/*
 * Common Fabric entry point for the mod. When the "gallalin" mod container is present, it starts
 * GallaLin with the platform name and version string, registers the key bindings, and adds an
 * always-enabled built-in resource pack. A client tick listener then polls every stored key
 * binding and runs the action mapped to each one.
 */
package com.gallalin.fabric;

import com.gallalin.GallaLin;
import com.gallalin.util.KeyBindUtil;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.pack.PackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class GallaLinFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Init, keybind and pack registration run only when the "gallalin" container is found. The
        // tick listener below is registered either way.
        FabricLoader.getInstance().getModContainer("gallalin").ifPresent(mod -> {

            GallaLin.init(
                "Fabric",
                mod.getMetadata().getVersion().getFriendlyString()
            );

            // Register keybindings
            for (var entry : KeyBindUtil.createKeyBindings().entrySet()) {
                var key = entry.getKey();

                // Each key is registered with Fabric and also recorded in KeyBindUtil together
                // with its action.
                KeyBindingHelper.registerKeyBinding(key);
                KeyBindUtil.registerKeybind(key, entry.getValue());
            }

            ResourceLoader.registerBuiltinPack(
                class_2960.method_12829("gallalin"), 
                mod, 
                class_2561.method_43470("OR Stash"), 
                PackActivationType.ALWAYS_ENABLED
            );
        });


        // Runs at the end of every client tick and walks KeyBindUtil.allKeybinds, where each entry
        // maps a key to the action it triggers.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {

            for (var entry : KeyBindUtil.allKeybinds.entrySet()) {

                var key = entry.getKey();
                var runnable = entry.getValue();

                // Runs the action once for each true result, so the action fires as many times in
                // a tick as the key reports.
                while (key.method_1436()) {
                    runnable.run();
                }
            }
        });
    }
}
