// Stand-in for Minecraft's NbtCompound (class_2487): string keys to strings or compounds.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class class_2487 {
    /**
     * Only strings and nested compounds can be stored here, unlike the real compound, which holds
     * every NBT element type.
     */
    private final Map<String, Object> entries = new LinkedHashMap<>();

    /** contains */
    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** getString */
    public Optional<String> method_10558(String key) {
        return entries.get(key) instanceof String s ? Optional.of(s) : Optional.empty();
    }

    /** getCompound */
    public Optional<class_2487> method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? Optional.of(c) : Optional.empty();
    }

    /** putString */
    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    /** copy */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v instanceof class_2487 c ? c.method_10553() : v));
        return copy;
    }
}
