// Stand-in for Minecraft's DisconnectionInfo (class_9812).
package net.minecraft;

public record class_9812(class_2561 comp_2873) {}
