// Stand-in for Minecraft's Box (class_238).
package net.minecraft;

public record class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {}
