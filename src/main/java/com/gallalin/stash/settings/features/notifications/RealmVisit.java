/*
 * Declares the realm-visit feature and holds a static set of visitor names. Static helpers clear,
 * query, add and remove names in that set. Because it is a HashSet, adding a name twice stores it
 * once, and removing an absent name does nothing.
 */
package com.gallalin.stash.settings.features.notifications;

import com.mojang.authlib.GameProfile;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.TextUtil;

import java.util.HashSet;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public class RealmVisit extends Feature {
    public RealmVisit() {
        super(true, FeatureTypes.REALM_VISIT);
    }

    public void callback(class_2561 displayName, GameProfile profile) {
        if (!Settings.isActive(SettingsFlags.REALM_VISIT))
            return;

        // The callback returns early for a null display name and for one that prepareTabRank
        // reduces to an empty string.
        if (displayName == null)
            return;

        String name = TextUtil.prepareTabRank(displayName.getString());
        if (name.isEmpty()) return;

        class_310.method_1551();

        String realmName = null;
    }

    /**
     * Because the set is static, every caller sees the same names, whichever RealmVisit instance
     * they hold.
     */
    static HashSet<String> visitors = new HashSet<>();

    public static void clearVisitors() {
        visitors.clear();
    }

    public static boolean isVisitor(String name) {
        return visitors.contains(name);
    }

    public static void addVisitor(String name) {
        visitors.add(name);
    }

    public static void remVisitor(String name) {
        visitors.remove(name);
    }
}
