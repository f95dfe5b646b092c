/*
 * Holds one biome's track list and allowVanilla flag, and picks tracks for the current day time.
 * getValidTracks prefers tracks tagged with the given day time and falls back to untagged tracks
 * only when none match. getRandomTrack passes that list to a weighted pick and remembers the
 * result as currentTrack.
 */
package com.gallalin.resources.music;

import com.gallalin.util.ClientUtil;
import com.gallalin.util.ListUtil;
import com.gallalin.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

public class BiomeMusicData {
    class_2960 biomeIdentifier;
    List<BiomeTrack> trackList;
    public boolean allowVanilla;

    public BiomeMusicData(class_2960 biomeIdentifier, List<BiomeTrack> trackList, boolean allowVanilla) {
        this.biomeIdentifier = biomeIdentifier;
        this.trackList = trackList;
        this.allowVanilla = allowVanilla;
    }

    /**
     * Day-time matches are returned without the repeat check. The fallback skips any track with
     * canRepeat false whose identifier equals BiomeMusicManager.previousBiomeTrack. The returned
     * list is new, so adding to it does not change trackList.
     */
    public List<BiomeTrack> getValidTracks(TimeUtil.DayTime dayTime) {
        List<BiomeTrack> validTracks = getDayTimeTracks(dayTime);

        if (validTracks.isEmpty()) {
            for (BiomeTrack biomeTrack : trackList) {
                if ((biomeTrack.timeOfDay != null) ||
                        (!biomeTrack.canRepeat && biomeTrack.identifier.equals(BiomeMusicManager.previousBiomeTrack))
                ) continue;

                validTracks.add(biomeTrack);
            }
        }

        return validTracks;
    }

    /**
     * Compares with !=, so a null dayTime selects the tracks that have no timeOfDay.
     */
    public List<BiomeTrack> getDayTimeTracks(TimeUtil.DayTime dayTime) {
        List<BiomeTrack> dayTimeTracks = new ArrayList<>();

        for (BiomeTrack biomeTrack : trackList) {
            if (biomeTrack.timeOfDay != dayTime) continue;

            dayTimeTracks.add(biomeTrack);
        }

        return dayTimeTracks;
    }

    public List<BiomeTrack> getTracks() {
        return trackList;
    }

    BiomeTrack currentTrack = null;

    @Nullable
    public BiomeTrack getCurrentTrack() {
        return currentTrack;
    }

    public BiomeTrack getRandomTrack() {
        List<BiomeTrack> tracks = getValidTracks(TimeUtil.getDayTime(ClientUtil.getWorldTicks()));

        currentTrack = (BiomeTrack) ListUtil.getWeightedElement(tracks);

        return currentTrack;
    }
}
