// Stand-in for Minecraft's ComponentMap (class_9323): an item stack's components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_9323 {
    final Map<class_9331<?>, Object> values = new LinkedHashMap<>();

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return (T) values.get(type);
    }

    /** contains */
    public boolean method_57832(class_9331<?> type) {
        return values.containsKey(type);
    }
}
