// Stand-in for Minecraft's player-like living entity (class_11890).
package net.minecraft;

public abstract class class_11890 extends class_1309 {
    protected class_11890(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}
