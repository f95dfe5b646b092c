/*
 * Offers one static entity raycast entry point whose result is marked nullable, so callers must
 * handle a null class_3966.
 */
package com.gallalin.stash.world;

import net.minecraft.class_1297;
import net.minecraft.class_3966;

import org.jetbrains.annotations.Nullable;

public class Raycast {

    @Nullable
    public static class_3966 raycastClosestEntity(class_1297 camera, double reachDistance, float tickDelta) {
        return null;
    }
}
