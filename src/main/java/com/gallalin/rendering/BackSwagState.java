/*
 * Accessors: a class_10444 getter, plus a class_1297 getter and setter pair.
 */
package com.gallalin.rendering;

import net.minecraft.class_10444;
import net.minecraft.class_1297;

public interface BackSwagState {

    class_10444 getBackpackState();

    class_1297 getPlayer();
    void setPlayer(class_1297 entity);
}
