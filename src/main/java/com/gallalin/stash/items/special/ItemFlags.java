package com.gallalin.stash.items.special;

import java.util.HashMap;

/**
 * Bit flags packed into one long. The helpers return a new value and never change their argument.
 */
public interface ItemFlags {
    static boolean has(long value, long flag) {
        // True if any bit of flag is set, so a multi-bit mask passes on a partial match.
        return (value & flag) != 0;
    }

    static long set(long value, long flag) {
        return value | flag; // Set a flag
    }

    static long clear(long value, long flag) {
        return value & ~flag; // Clear a flag
    }

    static long toggle(long value, long flag) {
        return value ^ flag; // Toggle a flag
    }

    long IS_VISIBLE     = 0b0001L; // Item is visible
    long IS_FURNITURE   = 0b0010L; // Item is furniture
    long IS_COSMETIC    = 0b0100L; // Item is a cosmetic
    long IS_TOOL        = 0b1000L; // Item is a tool
    long IS_PAINTABLE   = 0b10000L; // Item can be colored in the virtual wardrobe

    /**
     * IS_VISIBLE has no entry, so looking up its name returns null.
     */
    HashMap<Long, String> flagNames = new HashMap<>() {{
        put(IS_FURNITURE, "Furniture");
        put(IS_COSMETIC, "Cosmetic");
        put(IS_TOOL, "Tool");
        put(IS_PAINTABLE, "Paintable");
    }};
}
