package com.gallalin.stash.mixinhelpers.entity.decoration;

import net.minecraft.class_10817;

/**
 * Implemented onto another class; the gallalin$ prefix keeps these names clear of that class's own
 * members.
 */
public interface CachedModelHolder {
    class_10817 gallalin$getCachedModel();
    void gallalin$setCachedModel(class_10817 cachedModel);
}
