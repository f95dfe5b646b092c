// Stand-in for Minecraft's FireworkExplosionComponent (class_9283).
package net.minecraft;

import it.unimi.dsi.fastutil.ints.IntList;

public record class_9283(class_1782 comp_2386, IntList comp_2387, IntList comp_2388, boolean comp_2389, boolean comp_2390) {
    /** Type */
    public enum class_1782 {
        field_7976, field_7977, field_7973, field_7970, field_7974
    }
}
