/*
 * Lists five location kinds, UNKNOWN through SPAWN, as plain enum constants.
 */
package com.gallalin.stash.world;

public enum POILocation {
    UNKNOWN, OWN_REALM, REALM, OPEN_WORLD, SPAWN,
}
