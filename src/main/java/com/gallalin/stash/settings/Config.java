/*
 * Holds the client's global state in static fields: the current Settings and Profile, granted
 * permission names, whether the player is on Origin Realms, update and version info, and the
 * chosen POILocation. Swapping Settings or Profile saves the outgoing one first and puts in an
 * empty default for null, so the only getter that can return null is getSettings, before the first
 * setSettings call. handleDisconnect resets the item cache, the socket and the realm flag
 * together; Settings.isActive reads that flag, so every feature reads as inactive after a
 * disconnect.
 */
package com.gallalin.stash.settings;

import com.gallalin.GallaLin;
import com.gallalin.cache.ItemCache;
import com.gallalin.stash.Observable;
import com.gallalin.stash.account.Profile;
import com.gallalin.stash.account.Wardrobe;
import com.gallalin.stash.network.StashSocket;
import com.gallalin.stash.world.POILocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class Config {

    public static boolean updatedPackPosition = false;
    /**
     * Shared instance whose name Settings.save puts into its write-failure message.
     */
    public static Config config = new Config("default");

    /////////////
    // Settings//
    /////////////
    private static Settings settings = null;
    /**
     * Holds names passed to addPermission; a repeated name is logged again but stored once, and
     * nothing in this class removes names.
     */
    private static HashSet<String> permissions = new HashSet<>();

    public static boolean hasPermission(String perm) {
        return permissions.contains(perm);
    }

    public static void addPermission(String perm) {
        GallaLin.LOGGER.info("[OR Stash][Permissions] " + perm);
        permissions.add(perm);
    }

    public static Settings getSettings() {
        return settings;
    }

    /**
     * Example: replacing A with null writes A to disk, then installs a new Settings named
     * "default" with no saved features, whose constructor fills in every registered type's
     * default.
     */
    public static Settings setSettings(Settings newSettings) {
        if (Config.settings != null) Config.settings.save();
        if (newSettings == null) newSettings = new Settings("default", new ArrayList<>());
        Config.settings = newSettings;
        return newSettings;
    }

    private static Profile profile = new Profile(0, "", new Wardrobe(new ArrayList<>()));

    public static Profile getProfile() {
        return profile;
    }

    public static Profile setProfile(Profile newProfile) {
        if (Config.profile != null) Config.profile.save();
        if (newProfile == null) newProfile = new Profile(0, "", new Wardrobe(new ArrayList<>()));
        Config.profile = newProfile;
        return newProfile;
    }

    public static Observable<Boolean> isOnOriginRealms = new Observable<>(false);
    static boolean hasSeenUpdate = false;

    public static boolean hasSeenUpdate() {
        return hasSeenUpdate;
    }

    public static void setHasSeenUpdate(boolean seenUpdate) {
        hasSeenUpdate = seenUpdate;
    }

    static HashMap<String, HashMap<String, String>> loaderVersions = new HashMap<>();

    /**
     * Returns null for a platform that has no entry.
     */
    public static HashMap<String, String> getVersions(String platform) {
        return loaderVersions.get(platform);
    }

    public static void setLoaderVersions(HashMap<String, HashMap<String, String>> versions) {
        loaderVersions = versions;
    }

    static boolean latestVersion = true;

    public static boolean isLatestVersion() {
        return latestVersion;
    }

    public static void setIsLatestVersion(boolean isLatest) {
        latestVersion = isLatest;
    }

    static POILocation poiLocation = POILocation.SPAWN;

    public static POILocation getPoiLocation() {
        return poiLocation;
    }

    public static void setPoiLocation(POILocation location) {
        poiLocation = location;
    }

    /**
     * Clearing isOnOriginRealms makes both Settings.isActive overloads return false until the flag
     * is set true again.
     */
    public static void handleDisconnect() {
        ItemCache.clearItemCache();
        StashSocket.close();
        isOnOriginRealms.setValue(false);
    }

    String settingsName;
    public Config(String settingsName) {
        this.settingsName = settingsName;
    }

    public String getSettingsName() {
        return settingsName;
    }
}
