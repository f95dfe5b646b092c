// Stand-in for Minecraft's MinecraftServer (its name is not obfuscated).
package net.minecraft.server;

public abstract class MinecraftServer {
    /** ServerResourcePackProperties */
    public record class_7460() {}
}
