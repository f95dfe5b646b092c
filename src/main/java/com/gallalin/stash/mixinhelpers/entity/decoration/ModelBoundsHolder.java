/*
 * Declares accessors that expose a cached visibility box and accept a bounding box.
 */
package com.gallalin.stash.mixinhelpers.entity.decoration;

import net.minecraft.class_238;

public interface ModelBoundsHolder {
    class_238 gallalin$getCachedVisibility();
    void gallalin$setBoundingBox(class_238 boundingBox);
}
