// Stand-in for Minecraft's ResourcePackOrganizer (class_5369).
package net.minecraft;

public class class_5369 {}
