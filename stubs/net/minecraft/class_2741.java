// Stand-in for Minecraft's Properties (class_2741): the block-state properties of the stand-in blocks.
package net.minecraft;

import java.util.List;

public class class_2741 {
    /** DUSTED */
    public static final class_2758 field_42836 = class_2758.method_11867("dusted", 0, 3);
    /** NOTE */
    public static final class_2758 field_12524 = class_2758.method_11867("note", 0, 24);
    /** POWERED */
    public static final class_2769<Boolean> field_12484 = class_2769.of("powered", List.of(false, true));
    /** NOTE_BLOCK_INSTRUMENT */
    public static final class_2769<class_2766> field_12495 = class_2769.of("instrument", List.of(class_2766.values()));
}
