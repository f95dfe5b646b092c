// Stand-in for Minecraft's ArmorStandEntityRenderState (class_9998).
package net.minecraft;

public class class_9998 extends class_10042 {}
