// Stand-in for Minecraft's ItemRenderState (class_10444): the stack it was last updated with; the
// stacks rendered are kept in a list.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_10444 {
    /** Stacks rendered so far, in order. */
    public static final List<class_1799> rendered = new ArrayList<>();

    class_1799 stack = class_1799.field_8037;

    /** isEmpty */
    public boolean method_65606() {
        return stack.method_7960();
    }

    /** render: nothing is drawn; the stack is kept */
    public void method_65604(class_4587 matrices, class_11659 queue, int light, int overlay, int outlineColors) {
        rendered.add(stack);
    }
}
