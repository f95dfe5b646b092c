// Stand-in for Minecraft's Registries (class_7923): the item and block registries, filled with the
// stand-in items and blocks the mod names.
package net.minecraft;

public class class_7923 {
    /** BLOCK */
    public static final class_2378<class_2248> field_41175 = new class_2378<>();
    /** ITEM */
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    static {
        // bootstrap: the holders register their entries as they load
        try {
            Class.forName("net.minecraft.class_2246");
            Class.forName("net.minecraft.class_1802");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
