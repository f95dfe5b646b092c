// Stand-in for Minecraft's EntityRendererFactory (class_5617).
package net.minecraft;

public interface class_5617 {
    /** Context */
    class class_5618 {}
}
