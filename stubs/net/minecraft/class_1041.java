// Stand-in for Minecraft's Window (class_1041): its scaled size and the keys held down.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1041 {
    private final int scaledWidth;
    private final int scaledHeight;
    /** Key codes held down. */
    public final Set<Integer> heldKeys = new HashSet<>();

    public class_1041(int scaledWidth, int scaledHeight) {
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
    }

    /** getScaledWidth */
    public int method_4486() {
        return scaledWidth;
    }

    /** getScaledHeight */
    public int method_4502() {
        return scaledHeight;
    }
}
