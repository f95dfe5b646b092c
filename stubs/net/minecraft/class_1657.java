// Stand-in for Minecraft's PlayerEntity (class_1657): profile, inventory, reach and game mode.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_11890 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        method_5826(profile.id());
    }

    /** getInventory */
    public class_1661 method_31548() {
        return inventory;
    }

    /** getMainHandStack: the selected hotbar stack */
    @Override
    public class_1799 method_6047() {
        return inventory.method_7391();
    }

    /** getBlockInteractionRange */
    public double method_55754() {
        return 4.5;
    }

    /** getEntityInteractionRange */
    public double method_55755() {
        return 3.0;
    }

    /** getGameMode */
    public class_1934 method_68876() {
        return class_1934.field_9215;
    }
}
