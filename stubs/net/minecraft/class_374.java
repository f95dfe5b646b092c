// Stand-in for Minecraft's ToastManager (class_374): the toasts shown; each tick updates them with
// the time since they were shown and drops the ones that turn hidden.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_374 {
    /** Toasts being shown, with the time each was added. */
    public final Map<class_368, Long> visible = new LinkedHashMap<>();

    /** add */
    public void method_1999(class_368 toast) {
        visible.put(toast, System.currentTimeMillis());
    }

    void tick() {
        long now = System.currentTimeMillis();
        for (var entry : Map.copyOf(visible).entrySet()) {
            entry.getKey().method_61989(this, now - entry.getValue());
            if (entry.getKey().method_61988() == class_368.class_369.field_2209) visible.remove(entry.getKey());
        }
    }
}
