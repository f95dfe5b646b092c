// Stand-in for Minecraft's SoundEvent (class_3414); the stand-in keeps every sound played.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_3414(class_2960 id, float distance) {
    /** Sounds played so far, in order. */
    public static final List<class_3414> played = new ArrayList<>();

    /** of(id, distanceToTravel) */
    public static class_3414 method_47909(class_2960 id, float distance) {
        return new class_3414(id, distance);
    }
}
