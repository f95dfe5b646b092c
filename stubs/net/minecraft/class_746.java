// Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player and its connection.
package net.minecraft;

public class class_746 extends class_742 {
    /** networkHandler */
    public final class_634 field_3944;

    public class_746(class_310 client, class_638 world, class_634 networkHandler) {
        super(world, networkHandler.method_2879());
        this.field_3944 = networkHandler;
    }

    /** raycast: the block or entity the client's crosshair is on, within reach */
    public class_239 method_76762(float range, class_746 player) {
        return class_310.method_1551().field_1765;
    }
}
