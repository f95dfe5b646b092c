// Stand-in for Minecraft's ArmorStandEntityRenderer (class_877).
package net.minecraft;

public class class_877 {}
