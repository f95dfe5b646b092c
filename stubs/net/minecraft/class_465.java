// Stand-in for Minecraft's HandledScreen (class_465): a container screen and the slot under the mouse.
package net.minecraft;

public class class_465 extends class_437 {
    /** focusedSlot: the slot the mouse is over */
    protected class_1735 field_2787;

    public class_465(class_2561 title) {
        super(title);
    }
}
