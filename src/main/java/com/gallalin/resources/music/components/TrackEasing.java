/*
 * Turns a JSON object of time keys and volumes into a TrackEasing holding (seconds, volume) pairs.
 * parse walks every key and wraps the rest in a TrackEasing. An entry whose key or value fails to
 * convert is logged with the biome and track ids and dropped. The list is exposed both through the
 * public field and through getEasingPoints.
 */
package com.gallalin.resources.music.components;

import com.google.gson.JsonObject;
import com.gallalin.GallaLin;

import java.util.ArrayList;

import oshi.util.tuples.Pair;

public class TrackEasing {

  float startDuration;
  public ArrayList<Pair<Integer, Float>> easingPoints;

  public TrackEasing(ArrayList<Pair<Integer, Float>> easingPoints) {
    this.easingPoints = easingPoints;
  }

  public ArrayList<Pair<Integer, Float>> getEasingPoints() {
    return this.easingPoints;
  }

  public static TrackEasing parse(JsonObject ease, String biomeIdentifier, String trackIdentifier) {
    ArrayList<Pair<Integer, Float>> easingPoints = new ArrayList<Pair<Integer, Float>>();

    // Keys are time offsets in seconds with an "s" suffix, values are volumes
    for (String key : ease.keySet()) {
      int seconds = 0;
      try {
        // Every "s" in the key is removed before parsing, so "10s" gives 10; a key like "1.5s"
        // fails here and the entry is skipped.
        seconds = Integer.parseInt(key.replace("s", ""));
      } catch (Exception exception) {
        GallaLin.LOGGER.error(
          "[OR Stash] Error during deserialization of `" +
          key +
          "` in `easing` for `" +
          trackIdentifier +
          "` in `" +
          biomeIdentifier +
          "`"
        );
        exception.printStackTrace();
        continue;
      }

      float volume = 0;
      try {
        volume = ease.get(key).getAsFloat();
      } catch (Exception exception) {
        GallaLin.LOGGER.error(
          "[OR Stash] Error during deserialization of `volume` in `easing` for `" +
          trackIdentifier +
          "` in`" +
          biomeIdentifier +
          "`"
        );
        exception.printStackTrace();
        continue;
      }

      // Points keep the order in which keySet returns the keys; no sorting is done.
      easingPoints.add(new Pair(seconds, volume));
    }

    return new TrackEasing(easingPoints);
  }
}
