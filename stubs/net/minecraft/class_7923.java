// Stand-in for Minecraft's Registries (class_7923): the item and block registries, filled with the
// stand-in items and blocks the mod names.
package net.minecraft;

public class class_7923 {
    /** BLOCK */
    public static final class_2378<class_2248> field_41175 = new class_2378<>();
    /** ITEM */
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    static {
        // bootstrap: registering happens as the holders load
        class_2246.field_10124.hashCode();
        class_1802.field_8162.hashCode();
    }
}
