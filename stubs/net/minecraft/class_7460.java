// Stand-in for Minecraft's class_7460 (intermediary name): only the members this mod uses.
package net.minecraft;

public class class_7460 {
}
