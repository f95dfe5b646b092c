// Stand-in for Minecraft's PlayerEntityRenderer (class_1007).
package net.minecraft;

public class class_1007<A extends class_11890 & class_11901> extends class_922<A, class_10055, class_591> {
    public class_1007(class_5617.class_5618 context, boolean slim) {
        // slim is ignored here, unlike Minecraft.
        super(context, new class_591(), 0.5f);
    }
}
