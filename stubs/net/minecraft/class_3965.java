// Stand-in for Minecraft's BlockHitResult (class_3965): the block looked at and its face.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2338 pos;
    private final class_2350 side;

    public class_3965(class_2338 pos, class_2350 side) {
        this.pos = pos;
        this.side = side;
    }

    @Override
    public class_240 method_17783() {
        return class_240.field_1332;
    }

    /** getBlockPos */
    public class_2338 method_17777() {
        return pos;
    }

}
