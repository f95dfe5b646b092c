// Stand-in for Minecraft's FontManager (class_378).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_378 {
    /** fontStorages */
    protected final Map<class_2960, class_377> field_2259 = new HashMap<>();
}
