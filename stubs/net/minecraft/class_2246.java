// Stand-in for Minecraft's Blocks (class_2246): the blocks the stand-in world uses.
package net.minecraft;

import java.util.List;

public class class_2246 {
    /** AIR */
    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637()));
    /** BARRIER */
    public static final class_2248 field_10499 = register("barrier", new class_2248(class_4970.class_2251.method_9637()));
    /** NOTE_BLOCK */
    public static final class_2248 field_10179 = register("note_block", new class_2428(class_4970.class_2251.method_9637()));
    /** SUSPICIOUS_SAND */
    public static final class_2248 field_42728 = register("suspicious_sand", new class_2248(class_4970.class_2251.method_9637(), List.of(class_2741.field_42836)));

    private static class_2248 register(String path, class_2248 block) {
        return class_7923.field_41175.register(class_2960.method_60655("minecraft", path), block);
    }
}
