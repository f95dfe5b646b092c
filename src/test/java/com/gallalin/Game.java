package com.gallalin;

import com.gallalin.cache.ItemCache;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_310;
import net.minecraft.class_3262;
import net.minecraft.class_3304;

import standin.Host;

/**
 * The stand-in game, started once for all tests through the stand-in loader, in a temporary run
 * directory.
 */
public final class Game {
    private static class_310 client;

    public static synchronized class_310 client() {
        if (client == null) {
            try {
                File runDirectory = Files.createTempDirectory("gallalin-run").toFile();
                client = Host.start(runDirectory);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return client;
    }

    /** Makes the game's client the current instance again, after another client was made. */
    public static void restore() throws ReflectiveOperationException {
        Field instance = class_310.class.getDeclaredField("field_1700");
        instance.setAccessible(true);
        instance.set(null, client());
    }

    /**
     * Runs the item cache's reload listener on a pack whose models/item/ITEM.json maps each custom
     * model data to its model.
     */
    public static void itemModels(String item, Map<Integer, String> models) throws IOException {
        Path pack = Files.createTempDirectory("pack");
        StringJoiner overrides = new StringJoiner(",", "{\"overrides\":[", "]}");
        models.forEach((data, model) -> overrides.add("{\"predicate\":{\"custom_model_data\":" + data + "},\"model\":\"" + model + "\"}"));
        Files.writeString(Files.createDirectories(pack.resolve("assets/minecraft/models/item")).resolve(item + ".json"), overrides.toString());
        class_3304 resources = new class_3304();
        resources.method_14477(ItemCache.resourceReloadListener());
        resources.method_18232(Runnable::run, Runnable::run, CompletableFuture.completedFuture(null), List.of(new class_3262("test", pack))).join();
    }
}
