// Stand-in for Minecraft's NoteBlock (class_2428).
package net.minecraft;

import java.util.List;

public class class_2428 extends class_2248 {
    public class_2428(class_4970.class_2251 settings) {
        super(settings, List.of(class_2741.field_12495, class_2741.field_12524, class_2741.field_12484));
    }
}
