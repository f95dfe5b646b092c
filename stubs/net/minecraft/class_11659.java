// Stand-in for Minecraft's OrderedRenderCommandQueue (class_11659); nothing is drawn here.
package net.minecraft;

public interface class_11659 {}
