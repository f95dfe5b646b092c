/*
 * Holds two caches keyed by item stack that store a class_10817 value. Neither cache stores stacks
 * whose item is in excludedFromCache. simpleModelCache is a bounded, access-ordered map that
 * evicts its least recently used entry once it exceeds MAX_ENTRIES; applyModelCache is an
 * unbounded HashMap.
 */
package com.gallalin.cache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10817;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2350;

import org.jetbrains.annotations.Nullable;

public class ModelCache {

    static int MAX_ENTRIES = 3000;

    public static HashSet<class_1792> excludedFromCache = new HashSet<class_1792>(List.of(
            class_1802.field_8102,
            class_1802.field_8547,
            class_1802.field_8251,
            class_1802.field_27070,
            class_1802.field_8255
    ));

    /**
     * The true flag orders entries by access, so each get also refreshes an entry. With a limit of
     * 3000, the put that makes the size 3001 evicts the least recently used entry.
     */
    public static Map<class_1799, class_10817> simpleModelCache = new LinkedHashMap<>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<class_1799, class_10817> eldest) {
            return size() > MAX_ENTRIES;
        }
    };
    public static @Nullable class_10817 getCachedModel(class_1799 stack) { return simpleModelCache.get(stack); }
    public static void addModelCache(class_1799 stack, class_10817 layer) {
        // Excluded items are never stored, so lookups for them always return null.
        if (excludedFromCache.contains(stack.method_7909())) return;
        simpleModelCache.put(stack, layer);
    }

    public static HashMap<class_1799, class_10817> applyModelCache = new HashMap<>();
    public static @Nullable class_10817 getCachedApply(class_1799 stack) { return applyModelCache.get(stack); }
    public static void addApplyCache(class_1799 stack, class_10817 layer) {
        if (excludedFromCache.contains(stack.method_7909())) return;
        applyModelCache.put(stack, layer);
    }

    private static final class_2350[] DIRECTIONS = class_2350.values();

}
