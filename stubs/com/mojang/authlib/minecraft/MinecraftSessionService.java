// Stand-in for authlib's MinecraftSessionService, a sign-in service that is not rebuilt: it knows no
// profiles, so a fetch finds none.
package com.mojang.authlib.minecraft;

import com.mojang.authlib.yggdrasil.ProfileResult;

import java.util.UUID;

public class MinecraftSessionService {
    public ProfileResult fetchProfile(UUID id, boolean requireSecure) {
        return null;
    }
}
