// Stand-in for Minecraft's Selectable (class_6379), with Narratable's member.
package net.minecraft;

public interface class_6379 {
    /** getType */
    class_6380 method_37018();

    /** appendNarrations */
    void method_37020(class_6382 builder);

    /** SelectionType */
    enum class_6380 {
        field_33783, field_33784, field_33785
    }
}
