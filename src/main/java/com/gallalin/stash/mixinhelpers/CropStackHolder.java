/*
 * Declares get and set access to a StashTexture crop held by the implementer.
 */
package com.gallalin.stash.mixinhelpers;

import com.gallalin.resources.StashTexture;

public interface CropStackHolder {
    StashTexture gallalin$getCropTexture();

    void gallalin$setCropTexture(StashTexture crop);
}
