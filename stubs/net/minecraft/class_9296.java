// Stand-in for Minecraft's ProfileComponent (class_9296): a head's game profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_9296(GameProfile gameProfile) {
    /** ofStatic */
    public static class_9296 method_73307(GameProfile profile) {
        return new class_9296(profile);
    }
}
