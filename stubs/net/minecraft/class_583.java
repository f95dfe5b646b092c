// Stand-in for Minecraft's EntityModel (class_583).
package net.minecraft;

public abstract class class_583<S> {}
