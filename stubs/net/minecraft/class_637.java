// Stand-in for Minecraft's ClientCommandSource (class_637).
package net.minecraft;

public class class_637 {}
