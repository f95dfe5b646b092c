/*
 * Caches the set of gesture names the server offers as completions for "gesture ", refreshed at
 * most once every 30 seconds, and answers membership queries by item name.
 */
package com.gallalin.stash.account;

import com.mojang.brigadier.suggestion.Suggestion;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ItemUtil;

import java.util.HashSet;

public class Gestures {
  static long lastChecked = 0;

  public static void refresh() {
    if (System.currentTimeMillis() - lastChecked < 30 * 1000) return;
    lastChecked = System.currentTimeMillis();

    ClientUtil.getCompletionsForCommand("gesture ")
      .thenAccept(suggestions -> {
        if (suggestions == null) return;

        HashSet<String> ownedGestures = new HashSet<>();
        for (Suggestion suggestion : suggestions.getList()) {
          // Normalises "Big_Wave" to "big wave" so it matches the form contains produces.
          String completion = suggestion.getText().replace("_", " ").toLowerCase();
          ownedGestures.add(completion);
        }

        setOwned(ownedGestures);
      });
  }

  static HashSet<String> gestures = new HashSet<>();

  public static void setOwned(HashSet<String> owned) {
    gestures = owned;
  }

  public static boolean contains(String name) {
    // Lowercases, then drops " gesture", so "Big Wave Gesture" becomes "big wave".
    name = ItemUtil.replaceTokenTags(name).toLowerCase().replace(" gesture", "");

    return gestures.contains(name);
  }
}
