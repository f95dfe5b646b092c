// Stand-in for Minecraft's ShapeContext (class_3726).
package net.minecraft;

public interface class_3726 {
    /** ofPlacement */
    static class_3726 method_67715(class_1297 entity) {
        return new class_3726() {};
    }
}
