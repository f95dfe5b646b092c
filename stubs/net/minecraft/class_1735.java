// Stand-in for Minecraft's Slot (class_1735): a place in an inventory.
package net.minecraft;

public class class_1735 {
    /** inventory */
    public final class_1263 field_7871;
    /** index */
    public final int field_7874;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.field_7874 = index;
    }

    /** getStack */
    public class_1799 method_7677() {
        return field_7871.method_5438(field_7874);
    }
}
