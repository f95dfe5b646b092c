/*
 * Keeps one Feature per FeatureType in features, and mirrors each feature's enabled state as a bit
 * in enabledFlags, at the number FeatureTypes assigns to its type. The constructor loads a saved
 * list, then fills in defaults for every registered type. Most static methods act on
 * Config.getSettings(): toggle flips a feature and its bit together, saves, then notifies
 * observers; isActive adds the Origin Realms check; get and isEnabled create a missing default on
 * demand. save writes the feature values as JSON through FeatureTypes.gson.
 */
package com.gallalin.stash.settings;

import com.gallalin.GallaLin;
import com.gallalin.stash.flags.FastFlags;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureType;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

public class Settings {
    String name;

    public HashMap<FeatureType<?>, Feature> features;

    /**
     * Indexed by the numbers in FeatureTypes.allFeatureTypeFlags; it has to change together with a
     * feature's enabled value, or isActive(int) reads a stale bit.
     */
    public FastFlags enabledFlags = new FastFlags(100);
    public Settings(String name, List<Feature> features) {
        this.name = name;

        HashMap<FeatureType<?>, Feature> newFeatures = new HashMap<>();

        // A later entry with the same type replaces the earlier one, bit included. A feature whose
        // type has no flag gets no bit; a null type from an unknown saved name is one such case.
        for (Feature feature : features) {
            newFeatures.put(feature.type, feature);

            var num = FeatureTypes.allFeatureTypeFlags.get(feature.type);
            if (num == null) continue;

            if (feature.isEnabled()) enabledFlags.set(num); else enabledFlags.clear(num);
        }

        this.features = newFeatures;
        // Features the file does not hold start as their defaults, bit included.
        FeatureTypes.allFeatureTypeFlags.keySet().forEach(this::getInner);
    }

    // Returns the stored feature, creating a default one if it is missing
    private <T> T getInner(FeatureType<? extends T> type) {
        // A miss inserts the default, with its flag bit set when it starts enabled. That default
        // is null if construction failed.
        if (!features.containsKey(type)) {
            Feature feature = type.createDefault();
            features.put(type, feature);
            if (feature != null && feature.isEnabled()) enabledFlags.set(FeatureTypes.allFeatureTypeFlags.get(type));
        }
        return (T) features.get(type);
    }

    /**
     * Keyed by feature type; a consumer registered twice is stored twice and called twice.
     */
    static HashMap<FeatureType<?>, List<Consumer<FeatureType<?>>>> toggleObservers = new HashMap<>();

    public static void toggleObserver(FeatureType<?> type, Consumer<FeatureType<?>> consumer) {
        var observers = toggleObservers.getOrDefault(type, new ArrayList<>());
        observers.add(consumer);
        toggleObservers.put(type, observers);
    }
    /**
     * The bit is updated from the old state before the feature flips: an enabled feature has its
     * bit cleared and then becomes disabled. Saving and notifying come after both changes, so the
     * written file and the observers see the new state.
     */
    public static void toggle(FeatureType<?> type) {
        Feature feature = (Feature) Config.getSettings().getInner(type);

        boolean isEnabled = feature.isEnabled();

        int featureFlag = FeatureTypes.allFeatureTypeFlags.get(type);

        if (isEnabled) {
            Config.getSettings().enabledFlags.clear(featureFlag);
        } else {
            Config.getSettings().enabledFlags.set(featureFlag);
        }

        feature.setEnabled(!feature.isEnabled());
        Config.getSettings().save();

        // Every registered consumer runs on each toggle, whichever type changed, and receives the
        // type it was registered under.
        toggleObservers.forEach((featureType, consumers) -> {
            consumers.forEach(featureTypeConsumer -> featureTypeConsumer.accept(featureType));
        });
    }

    /**
     * Reads the bit alone, so it skips the feature lookup and default creation that
     * isActive(FeatureType) goes through via isEnabled.
     */
    public static boolean isActive(int flag) {
        if (!Config.isOnOriginRealms.getValue())
            return false;

        return Config.getSettings().enabledFlags.get(flag);
    }

    public static boolean isActive(FeatureType<?> type) {
        if (!Config.isOnOriginRealms.getValue())
            return false;

        return isEnabled(type);
    }

    /**
     * Unlike isActive, this ignores isOnOriginRealms; it returns false when no settings are set
     * yet or when the type's default could not be built.
     */
    public static boolean isEnabled(FeatureType<?> type) {
        if (Config.getSettings() == null) return false;

        Feature feature = (Feature) Config.getSettings().getInner(type);
        if (feature == null) return false;
        return feature.isEnabled();
    }

    public static <T> T get(FeatureType<? extends T> type) {
        var settings = Config.getSettings();
        // A null type is only logged; the lookup below then returns null unless a null-keyed entry
        // came from the saved file.
        if (!settings.features.containsKey(type)) {
            if (type == null) {
                GallaLin.LOGGER.error("[OR Stash] Feature Type is: `" + type + "`");
            } else {
                settings.getInner(type);
                GallaLin.LOGGER.info("[OR Stash] New feature added: `" + type.getClassName() + "`");
            }
        }

        return (T) Config.getSettings().features.get(type);
    }

    public static Feature getFeature(FeatureType<?> type) {
        return (Feature) get(type);
    }

    /**
     * Each feature is written with its type as the feature class's simple name, through
     * FeatureType's serializer. The failure message uses the name of Config.config, not this
     * object's name.
     */
    public void save() {
        ConfigUtil.tryWriteFile(
                ConfigUtil.getSettingsPath(),
                FeatureTypes.gson.toJson(features.values()).getBytes(),
                "There was an issue saving `" + "Settings -> " + Config.config.getSettingsName() + "`"
        );
    }
}
