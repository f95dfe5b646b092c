/*
 * Getter and setter pair for a boolean render flag, both prefixed gallalin$.
 */
package com.gallalin.rendering;

public interface ArmorStandState {
    boolean gallalin$getShouldRender();

    void gallalin$setShouldRender(boolean shouldRender);
}
