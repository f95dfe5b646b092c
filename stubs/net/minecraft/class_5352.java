// Stand-in for Minecraft's ResourcePackSource (class_5352).
package net.minecraft;

public interface class_5352 {
    /** NONE */
    class_5352 field_25347 = new class_5352() {};
    /** BUILTIN */
    class_5352 field_25348 = new class_5352() {};
    /** SERVER */
    class_5352 field_25350 = new class_5352() {};
}
