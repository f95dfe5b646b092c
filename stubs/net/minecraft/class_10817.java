// Stand-in for Minecraft's item model layer (class_10817).
package net.minecraft;

public class class_10817 {}
