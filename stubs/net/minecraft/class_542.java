// Stand-in for Minecraft's RunArgs (class_542).
package net.minecraft;

public class class_542 {}
