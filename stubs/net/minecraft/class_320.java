// Stand-in for Minecraft's Session (class_320): the signed-in account.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

/**
 * Holds only name, id and token; the real session also carries an xuid, a client id and an account
 * type.
 */
public class class_320 {
    private final String username;
    private final UUID uuid;
    private final String accessToken;

    public class_320(String username, UUID uuid, String accessToken) {
        this.username = username;
        this.uuid = uuid;
        this.accessToken = accessToken;
    }

    /** getAccessToken */
    public String method_1674() {
        return accessToken;
    }

    /** getUuidOrNull */
    public UUID method_44717() {
        return uuid;
    }

    /** getUsername */
    public String method_1676() {
        return username;
    }

    GameProfile gameProfile() {
        return new GameProfile(uuid, username);
    }
}
