// Stand-in for Minecraft's AbstractBlock (class_4970).
package net.minecraft;

public abstract class class_4970 {
    /** Settings */
    public static class class_2251 {
        /** create */
        public static class_2251 method_9637() {
            return new class_2251();
        }
    }
}
