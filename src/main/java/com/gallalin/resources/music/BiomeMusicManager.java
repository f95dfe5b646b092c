/*
 * Loads biome music definitions from resource files into a static map keyed by biome identifier,
 * and holds shared playback state. The reload listener reads each matching biome_music.json and
 * parses each top-level biome entry and its tracks into BiomeTrack objects, using defaults for
 * missing fields. It then registers one BiomeMusicData per biome through addMusicData. Other code
 * looks biomes up with getBiomeMusicData and keeps the selected data and tracks in the static
 * fields. BiomeMusicData reads previousBiomeTrack when choosing fallback tracks.
 */
package com.gallalin.resources.music;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gallalin.GallaLin;
import com.gallalin.resources.music.components.TrackEasing;
import com.gallalin.util.ResourceUtil;
import com.gallalin.util.TimeUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_2960;
import net.minecraft.class_3302;

import org.jetbrains.annotations.Nullable;

public class BiomeMusicManager {
    /**
     * Keyed by biome identifier. getAll returns this live map rather than a copy, so callers see
     * later registrations and can change the entries.
     */
    static HashMap<class_2960, BiomeMusicData> idMusicData = new HashMap<>();

    public static HashMap<class_2960, BiomeMusicData> getAll() {
        return idMusicData;
    }

    /**
     * BiomeMusicData.getValidTracks reads this to skip any fallback track with canRepeat false
     * whose identifier matches it.
     */
    public static class_2960 previousBiomeTrack = null;
    public static BiomeTrack currentBiomeTrack = null;

    /**
     * Empties only the biome map. The current and previous track fields and currentBiomeMusicData
     * keep their values.
     */
    public static void clear() {
        GallaLin.LOGGER.info("[OR Stash] BiomeMusicManager cleared due to reload");
        idMusicData.clear();
    }

    /**
     * put replaces any earlier entry for the same biome, so when several files define one biome,
     * the one registered last wins.
     */
    public static void addMusicData(BiomeMusicData biomeMusicData) {
        GallaLin.LOGGER.info("[OR Stash] Registered BiomeMusicData for: `" + biomeMusicData.biomeIdentifier + "`");
        idMusicData.put(biomeMusicData.biomeIdentifier, biomeMusicData);
    }

    static BiomeMusicData currentBiomeMusicData = null;

    @Nullable
    public static BiomeMusicData getCurrentBiomeMusicData() {
        return currentBiomeMusicData;
    }

    public static void setCurrentBiomeMusicData(BiomeMusicData biomeMusicData) {
        currentBiomeMusicData = biomeMusicData;
    }

    @Nullable
    public static BiomeMusicData getBiomeMusicData(class_2960 biomeIdentifier) {
        return idMusicData.get(biomeIdentifier);
    }

    /**
     * Scans the "music" resource directory for paths ending in biome_music.json. A file is used
     * only if "gallalin" appears anywhere in its identifier, in either the namespace or the path.
     */
    public static class_3302 biomeMusicReloadListener() {
        return ResourceUtil.resourceReloadListener(
                clientResources -> clientResources.method_72361().method_14488(
                        "music",
                        location -> location.toString().endsWith("biome_music.json")
                ).forEach((
                        identifier, resource
                ) -> {
                    if (!(identifier.toString().contains("gallalin"))) return;

                    JsonObject biomeMusic = null;

                    try {
                        // fileContent stays null if the stream cannot be opened, and the file is
                        // then skipped before parsing.
                        StringBuilder fileContent = null;

                        try (BufferedReader br = new BufferedReader(new InputStreamReader(resource.method_14482()))) {
                            fileContent = new StringBuilder();
                            String line;

                            while ((line = br.readLine()) != null) {
                                fileContent.append(line).append("\n");
                            }
                        } catch (Exception e) {
                            GallaLin.LOGGER.error("[OR Stash] Couldn't read `biome_music.json` in `" + resource.method_56936().get().toString() + "`");
                            e.printStackTrace();
                        }

                        if (fileContent == null) return;

                        // A parse failure is caught below and leaves biomeMusic null. That skips
                        // this whole file without touching biomes already registered from other
                        // files.
                        biomeMusic = new Gson().fromJson(fileContent.toString(), JsonObject.class);
                    } catch (Exception e) {
                        GallaLin.LOGGER.error("[OR Stash] There was an error deserializing `biome_music.json` in `" + resource.method_56936().get().toString() + "`");
                        e.printStackTrace();
                    }

                    if (biomeMusic == null) return;

                    // Each top-level key is a biome identifier string, and its value must be an
                    // object; a value that is not an object is logged and skipped.
                    for (String biomeIdentifier : biomeMusic.keySet()) {
                        JsonObject biomeProperties = null;

                        try {
                            biomeProperties = biomeMusic.getAsJsonObject(biomeIdentifier);
                        } catch (Exception exception) {
                            GallaLin.LOGGER.error("[OR Stash] Error during deserialization of `" + biomeIdentifier + "`");
                            exception.printStackTrace();
                        }

                        if (biomeProperties == null) continue;

                        // Each optional setting falls back to a default when it is missing or has
                        // the wrong type, because the get or conversion throws and the exception
                        // is ignored. The defaults are allowVanilla false, canInterrupt false,
                        // canRepeat false, weight 1, trackLength 0, timeUntilNextTrack 0, easing
                        // null and timeOfDay null.
                        boolean allowVanilla = false;
                        try {
                            allowVanilla = biomeProperties.get("allowVanilla").getAsBoolean();
                        } catch (Exception ignored) {
                        }

                        List<BiomeTrack> biomeTracks = new ArrayList<>();
                        JsonObject biomeTracksObj = null;

                        try {
                            // A "tracks" value that is not an object skips the whole biome, so no
                            // data is registered for it. Without "tracks" the biome has no tracks.
                            biomeTracksObj = biomeProperties.has("tracks") ? biomeProperties.getAsJsonObject("tracks") : new JsonObject();
                        } catch (Exception exception) {
                            GallaLin.LOGGER.error("[OR Stash] Error during deserialization of `tracks`");
                            continue;
                        }

                        // Each key under tracks is the track's identifier string, and its value
                        // must be an object of settings; any other value skips only that track.
                        for (String trackName : biomeTracksObj.keySet()) {
                            JsonObject track = null;

                            boolean canInterrupt = false;
                            try {
                                track = biomeTracksObj.getAsJsonObject(trackName);
                            } catch (Exception exception) {
                                GallaLin.LOGGER.error("[OR Stash] Error during deserialization of `" + trackName + "` in `tracks`");
                                exception.printStackTrace();
                                continue;
                            }

                            try {
                                canInterrupt = track.get("canInterrupt").getAsBoolean();
                            } catch (Exception ignored) {}

                            boolean canRepeat = false;
                            try {
                                canRepeat = track.get("canRepeat").getAsBoolean();
                            } catch (Exception ignored) {
                            }

                            int weight = 1;
                            try {
                                weight = track.get("weight").getAsInt();
                            } catch (Exception ignored) {
                            }

                            int trackLength = 0;
                            try {
                                trackLength = track.get("trackLength").getAsInt();
                            } catch (Exception ignored) {
                            }

                            int timeUntilNextTrack = 0;
                            try {
                                timeUntilNextTrack = track.get("timeUntilNextTrack").getAsInt();
                            } catch (Exception ignored) {
                            }

                            // If easing stays null, BiomeTrack.getEasingVolume returns full volume
                            // for this track.
                            TrackEasing easing = null;

                            try {
                                easing = TrackEasing.parse(
                                        track.getAsJsonObject("easing"),
                                        biomeIdentifier,
                                        trackName
                                );
                            } catch (Exception ignored) {
                            }

                            TimeUtil.DayTime timeOfDay = null;
                            try {
                                // The text is upper-cased with Locale.ROOT before valueOf, so the
                                // JSON value matches the enum names in any letter case. An unknown
                                // name leaves timeOfDay null, and getValidTracks then treats the
                                // track as untagged.
                                timeOfDay = TimeUtil.DayTime.valueOf(track.get("timeOfDay").getAsString().toUpperCase(Locale.ROOT));
                            } catch (Exception ignored) {
                            }

                            // Track names that method_12829 turns into null are dropped without a
                            // log entry. interruptEasing is always passed as null here.
                            class_2960 trackId = class_2960.method_12829(trackName);

                            if (trackId != null) {
                                BiomeTrack biomeTrack = new BiomeTrack(
                                        trackId,
                                        canInterrupt,
                                        canRepeat,
                                        weight,
                                        trackLength,
                                        timeUntilNextTrack,
                                        easing,
                                        null,
                                        timeOfDay
                                );
                                biomeTracks.add(biomeTrack);
                                GallaLin.LOGGER.info("[OR Stash] Registered track: `" + trackId + "` for biome `" + biomeIdentifier + "`");
                            }
                        }
                        // A biome is registered even when none of its tracks survived parsing,
                        // giving it an empty track list.
                        BiomeMusicData biomeMusicData = new BiomeMusicData(
                                class_2960.method_12829(biomeIdentifier),
                                biomeTracks,
                                allowVanilla
                        );

                        addMusicData(biomeMusicData);
                    }
                })
        );
    }
}
