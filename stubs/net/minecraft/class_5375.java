// Stand-in for Minecraft's PackScreen (class_5375).
package net.minecraft;

public class class_5375 {}
