/*
 * Describes one biome music track's settings and computes its eased volume from the time since it
 * started. getNewSoundInstance or resetStartStamp sets startStamp, and getEasingVolume then
 * interpolates between the easing points on either side of the elapsed seconds. getWeight exposes
 * the weight for weighted random selection.
 */
package com.gallalin.resources.music;

import com.gallalin.misc.Weighted;
import com.gallalin.resources.music.components.TrackEasing;
import com.gallalin.util.TimeUtil;

import net.minecraft.class_1113;
import net.minecraft.class_2960;

import oshi.util.tuples.Pair;

public class BiomeTrack implements Weighted {
    public final class_2960 identifier;
    public boolean canInterrupt;
    public boolean canRepeat;
    int weight;
    int trackLength;
    public int timeUntilNextTrack;
    public TrackEasing easing;
    TrackEasing interruptEasing;
    TimeUtil.DayTime timeOfDay;

    public BiomeTrack(
            class_2960 identifier,
            boolean canInterrupt,
            boolean canRepeat,
            int weight,
            int trackLength,
            int timeUntilNextTrack,
            TrackEasing easing,
            TrackEasing interruptEasing,
            TimeUtil.DayTime timeOfDay
    ) {
        this.identifier = identifier;
        this.canInterrupt = canInterrupt;
        this.canRepeat = canRepeat;
        this.weight = weight;
        this.trackLength = trackLength;
        this.timeUntilNextTrack = timeUntilNextTrack;
        this.easing = easing;
        this.interruptEasing = interruptEasing;
        this.timeOfDay = timeOfDay;
    }

    public class_1113 soundInstance = null;

    /**
     * Whole seconds since the epoch; getNewSoundInstance and resetStartStamp both restart it.
     */
    public long startStamp = 0;

    /**
     * Returns the stored soundInstance field as it is, and restarts the easing clock as a side
     * effect.
     */
    public class_1113 getNewSoundInstance() {
        startStamp = System.currentTimeMillis()/1000;
        return soundInstance;
    }

    public void resetStartStamp() {
        startStamp = System.currentTimeMillis()/1000;
    }

    /**
     * Walks the easing points in order and stops at the first one later than the elapsed seconds,
     * so the points must be sorted by second. With points (0, 0.0) and (10, 1.0) and 4 seconds
     * elapsed, the rate is 0.1 per second and the volume is 0.4. Past the last point that point's
     * volume holds, and before the first point the volume stays 1.
     */
    public float getEasingVolume() {
        if (easing == null) return 1f;

        float newVolume = 1f;

        long trackSeconds = System.currentTimeMillis()/1000 - startStamp;

        Pair<Integer, Float> pair1 = null;
        Pair<Integer, Float> pair2 = null;

        for (Pair<Integer, Float> easingPoint : easing.getEasingPoints()) {
            int second = easingPoint.getA();

            if (second > trackSeconds) {
                pair2 = easingPoint;
                break;
            }
            pair1 = easingPoint;
        }

        if (pair1 != null && pair2 != null) {
            int timeDiff = (pair2.getA()) - (pair1.getA());
            float volDiff = pair2.getB() - (pair1.getB());

            float rateOfChange = volDiff/timeDiff;

            float relativeTime = (float) Math.ceil(trackSeconds - pair1.getA());

            float relativeChange = rateOfChange * relativeTime;

            newVolume = pair1.getB() + relativeChange;
        } else if (pair1 != null) {
            newVolume = pair1.getB();
        }

        return newVolume;
    }

    @Override
    public int getWeight() { return weight; }
}
