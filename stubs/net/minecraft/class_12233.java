// Stand-in for Minecraft's class_12233 (intermediary name): only the members this mod uses.
package net.minecraft;

public class class_12233 {
}
