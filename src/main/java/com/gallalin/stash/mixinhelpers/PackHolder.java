/*
 * Declares a server-pack flag that an implementer reports and sets; the setter also returns a
 * boolean.
 */
package com.gallalin.stash.mixinhelpers;

public interface PackHolder {
    boolean isServerPack();

    boolean setIsServerPack(boolean isServer);
}
