// Stand-in for Minecraft's FontStorage (class_377).
package net.minecraft;

public class class_377 {}
