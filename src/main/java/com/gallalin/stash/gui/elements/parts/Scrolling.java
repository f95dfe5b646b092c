/*
 * Clamps a vertical scroll offset into 0..contentHeight - height. For example, content 140, height
 * 100, offset 30 and step +16 give min(46, 40) = 40.
 */
package com.gallalin.stash.gui.elements.parts;

public interface Scrolling {
    default int getMaxScroll(int contentHeight, int height) {
        return Math.max(0, contentHeight - height);
    }

    default int scrollBy(int yOffset, int maxScroll, int dy) {
        return Math.max(0, Math.min(yOffset + dy, maxScroll));
    }
}
