// Stand-in for Minecraft's Language (class_2477): the en_us translations of the loaded packs.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public abstract class class_2477 {
    private static Map<String, String> translations = Map.of();

    /** The translation of a key, or the key itself when no pack has one. */
    public static String translate(String key) {
        return translations.getOrDefault(key, key);
    }

    /** The reloader that loads every namespace's lang/en_us.json. */
    public static class_3302 reloader() {
        return (store, prepareExecutor, synchronizer, applyExecutor) -> {
            Map<String, String> loaded = new HashMap<>();
            store.method_72361().method_14488("lang", id -> id.method_12832().equals("lang/en_us.json")).values().forEach(resource -> {
                try (var reader = new InputStreamReader(resource.method_14482(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    json.entrySet().forEach(e -> loaded.put(e.getKey(), e.getValue().getAsString()));
                } catch (Exception ignored) {
                }
            });
            translations = loaded;
            return CompletableFuture.completedFuture(null);
        };
    }
}
