// Stand-in for Minecraft's PlayerListEntry (class_640): a tab-list row.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    private class_2561 displayName;

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    /** getProfile */
    public GameProfile method_2966() {
        return profile;
    }

    /** getDisplayName */
    public class_2561 method_2971() {
        return displayName;
    }

    /** setDisplayName */
    public void method_2962(class_2561 displayName) {
        this.displayName = displayName;
    }
}
