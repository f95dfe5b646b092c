// Stand-in for Minecraft's PlayerEntityModel (class_591).
package net.minecraft;

public class class_591 extends class_583<class_10055> {
    /** body */
    public final class_630 field_3391 = new class_630();
}
