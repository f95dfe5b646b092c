// Stand-in for Minecraft's Registry (class_2378): identifiers to values, in registration order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    /** register */
    public <V extends T> V register(class_2960 id, V value) {
        // A repeated id replaces the old entry here; Minecraft's registry throws.
        byId.put(id, new class_6880.class_6883<>(value));
        ids.put(value, id);
        return value;
    }

    /** getEntry(Identifier) */
    public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    /** getId */
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }
}
