// Stand-in for Minecraft's ChatInputSuggestor (class_4717); it suggests nothing here.
package net.minecraft;

public class class_4717 {}
