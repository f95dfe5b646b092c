// Stand-in for Minecraft's BlockPos (class_2338).
package net.minecraft;

public class class_2338 extends class_2382 {
    /** ORIGIN */
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** add(Vec3i) */
    public class_2338 method_10081(class_2382 offset) {
        return new class_2338(method_10263() + offset.method_10263(), method_10264() + offset.method_10264(), method_10260() + offset.method_10260());
    }
}
