/*
 * Colors are packed ints built by rgb, argb and hex, which set the top byte to 0xFF unless argb is
 * given another alpha, while plain literals such as GRAY keep a zero top byte. The paint tables
 * relate nine named base paints to their shades in both directions: paints maps names to base
 * values, colorToShades maps each base to its shades in listed order, and shadesToColors maps each
 * shade back to its base. Static initializers run top to bottom, so the constants and paints must
 * stay above the two shade maps that call paints.get, or those calls would hit a null map.
 * isLegacyColor reads shadesToColors to decide whether an item's firework color belongs to the
 * palette.
 */
package com.gallalin.util;

import com.gallalin.helper.ItemHelper;
import com.gallalin.stash.items.Finish;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class ColorUtil
{
    /**
     * Mixed forms: WHITE from rgb is 0xFFFFFFFF but GRAY is 0x00AAAAAA, so compare these only with
     * values built the same way; argb(0, 255, 255, 255) gives 0x00FFFFFF with zero alpha.
     */
    public static final int
            WHITE = rgb(255, 255, 255), GRAY = 0xAAAAAA, OR_GRAY = 0xA7AEBA, DARK_GRAY = 0x555555, UI_GRAY = hex("#545454"), BTN_GRAY = rgb(89, 89, 89),
            RAINBOW_TEXT = rgb(255, 253, 255),
            EMOJI_HOVER_BACKGROUND = argb(80, 255, 255, 255),
            EMOJI_PICKER_NO_HOVER_COLOR = argb(0, 255, 255, 255),
            STASH_BLUE = hex("#0b55c4"),
            TOAST = hex("#212121");
    public static int OR_RESTRICTED_RED = 0xDC2625;
    /**
     * The rgb-built finish constants differ only in their green byte, so each is a distinct int,
     * RAINBOW_FINISH being 0xFFFF00FF; the paint constants are 0xRRGGBB literals with a zero top
     * byte.
     */
    public static final int
            RAINBOW_FINISH = rgb(255, 0, 255),
            GOLD_FINISH = rgb(255, 2, 255),
            GALAXY_FINISH = rgb(255, 4, 255),
            MAGMA_FINISH = rgb(255, 6, 255),
            BUBBLE_FINISH = rgb(255, 8, 255),
            FLORAL_FINISH = rgb(255, 10, 255),
            MATRIX_FINISH = rgb(255, 12, 255),
            CHROME_FINISH = rgb(255, 14, 255),
            GLITCH_FINISH = rgb(255, 16, 255),
            TILES_FINISH = rgb(255, 18, 255),
            CRATES_FINISH = 0xFF15FF,
            IRIDESCENT_FINISH = rgb(255, 22, 255),
            VOID_FINISH = rgb(255, 24, 255),
            GLACIAL_FINISH = rgb(255, 26, 255),
            RED_PAINT = 0xAB2F2B,
            ORANGE_PAINT = 0xFD811C,
            YELLOW_PAINT = 0xF7C021,
            PINK_PAINT = 0xFB8EB0,
            WHITE_PAINT = 0xF7F7F7,
            GREEN_PAINT = 0x5B7816,
            PURPLE_PAINT = 0x8643AD,
            BLUE_PAINT = 0x414D9B,
            LIGHT_BLUE_PAINT = 0x3EB8DD,
            SUCCESS_GREEN = rgb(0, 255, 0), ERROR_RED = rgb(255, 0, 0),
            COMMON = hex("#808080"), RARE = hex("#0097d8"), EPIC = hex("#895bf3"), LEGENDARY = hex("#f19c0b"), LIMITED = hex("#7dbc1b");

    /**
     * Keys are lowercase rarity names; HashMap.get is case-sensitive and returns null for any
     * other spelling.
     */
    public static HashMap<String, Integer> itemRarityColors = new HashMap<>()
    {{
        put("common", COMMON);
        put("rare", RARE);
        put("epic", EPIC);
        put("legendary", LEGENDARY);
        put("limited", LIMITED);
    }};

    /**
     * LinkedHashMap keeps insertion order, so iterating gives the nine paints from Red to Light
     * Blue as listed.
     */
    public static LinkedHashMap<String, Integer> paints = new LinkedHashMap<>(){{
        put("Red", ColorUtil.RED_PAINT);
        put("Orange", ColorUtil.ORANGE_PAINT);
        put("Yellow", ColorUtil.YELLOW_PAINT);
        put("Pink", ColorUtil.PINK_PAINT);
        put("White", ColorUtil.WHITE_PAINT);
        put("Green", ColorUtil.GREEN_PAINT);
        put("Purple", ColorUtil.PURPLE_PAINT);
        put("Blue", ColorUtil.BLUE_PAINT);
        put("Light Blue", ColorUtil.LIGHT_BLUE_PAINT);
    }};

    /**
     * Each base paint maps to a LinkedHashSet of seven shades, which keeps the listed order and
     * would drop a repeated value; keys come from paints.get, so this map depends on paints being
     * filled first.
     */
    public static LinkedHashMap<Integer, LinkedHashSet<Integer>> colorToShades = new LinkedHashMap<>()
    {{
        put(paints.get("Red"), new LinkedHashSet<>(List.of(
                0xCB5148, 0xAC5353, 0xCB3C2A, ColorUtil.paints.get("Red"), 0x971118, 0x883A3F, 0x6D2222
        )));

        put(paints.get("Orange"), new LinkedHashSet<>(List.of(
                0xFA9B5C, 0xE88438, ORANGE_PAINT, 0xF05E23, 0xA0643E, 0x835432, 0x884B44
        )));

        put(paints.get("Yellow"), new LinkedHashSet<>(List.of(
                0xFFE285, 0xFFC766, 0xF6E051, ColorUtil.paints.get("Yellow"), 0xE7A127, 0xF89D25, 0xB87400
        )));

        put(paints.get("Pink"), new LinkedHashSet<>(List.of(
                0xFFA8DE, PINK_PAINT, 0xFF668C, 0xCE55B8, 0xB26C9A, 0xD04679, 0xC13349
        )));

        put(paints.get("White"), new LinkedHashSet<>(List.of(
                0xFFFFFF, 0xCCCCCC, 0xB2B2B2, 0x999999, 0x666666, 0x4C4C4C, 0x333333
        )));

        put(paints.get("Green"), new LinkedHashSet<>(List.of(
                0x93BA4F, 0x5BB55A, 0x73B319, GREEN_PAINT, 0x647A4C, 0x4D7A60, 0x425534
        )));

        put(paints.get("Purple"), new LinkedHashSet<>(List.of(
                0xCB66F9, PURPLE_PAINT, 0xD499FF, 0x9272E4, 0x8D6397, 0x8D4585, 0x5D386B
        )));

        put(paints.get("Blue"), new LinkedHashSet<>(List.of(
                0x6979E2, 0x3A7CA5, 0x3666A1, 0x5D5D9F, 0x4E617E, BLUE_PAINT, 0x364D68
        )));

        put(paints.get("Light Blue"), new LinkedHashSet<>(List.of(
                0xB0DFE5, 0x81D8D0, LIGHT_BLUE_PAINT, 0x74A4CA, 0x169B9C, 0x23917B, 0x547483
        )));
    }};

    /**
     * Inverse of colorToShades: each shade is a key whose value is its base paint, so looking up
     * 0xCB5148 returns RED_PAINT, and listed base paints such as RED_PAINT map to themselves. A
     * shade added to one map must be added to the other for isLegacyColor and shade lookups to
     * agree.
     */
    public static LinkedHashMap<Integer, Integer> shadesToColors = new LinkedHashMap<>()
    {{
        // Red
        put(0xCB5148, paints.get("Red"));
        put(0xAC5353, paints.get("Red"));
        put(0xCB3C2A, paints.get("Red"));
        put(paints.get("Red"), paints.get("Red"));
        put(0x971118, paints.get("Red"));
        put(0x883A3F, paints.get("Red"));
        put(0x6D2222, paints.get("Red"));

        // Orange
        put(0xFA9B5C, paints.get("Orange"));
        put(0xE88438, paints.get("Orange"));
        put(paints.get("Orange"), paints.get("Orange"));
        put(0xF05E23, paints.get("Orange"));
        put(0xA0643E, paints.get("Orange"));
        put(0x835432, paints.get("Orange"));
        put(0x884B44, paints.get("Orange"));

        // Yellow
        put(0xFFE285, paints.get("Yellow"));
        put(0xFFC766, paints.get("Yellow"));
        put(0xF6E051, paints.get("Yellow"));
        put(paints.get("Yellow"), paints.get("Yellow"));
        put(0xE7A127, paints.get("Yellow"));
        put(0xF89D25, paints.get("Yellow"));
        put(0xB87400, paints.get("Yellow"));

        // Pink
        put(0xFFA8DE, paints.get("Pink"));
        put(paints.get("Pink"), paints.get("Pink"));
        put(0xFF668C, paints.get("Pink"));
        put(0xCE55B8, paints.get("Pink"));
        put(0xB26C9A, paints.get("Pink"));
        put(0xD04679, paints.get("Pink"));
        put(0xC13349, paints.get("Pink"));

        // White
        put(0xFFFFFF, paints.get("White"));
        put(0xCCCCCC, paints.get("White"));
        put(0xB2B2B2, paints.get("White"));
        put(0x999999, paints.get("White"));
        put(0x666666, paints.get("White"));
        put(0x4C4C4C, paints.get("White"));
        put(0x333333, paints.get("White"));

        // Green
        put(0x93BA4F, paints.get("Green"));
        put(0x5BB55A, paints.get("Green"));
        put(0x73B319, paints.get("Green"));
        put(paints.get("Green"), paints.get("Green"));
        put(0x647A4C, paints.get("Green"));
        put(0x4D7A60, paints.get("Green"));
        put(0x425534, paints.get("Green"));

        // Purple
        put(0xCB66F9, paints.get("Purple"));
        put(paints.get("Purple"), paints.get("Purple"));
        put(0xD499FF, paints.get("Purple"));
        put(0x9272E4, paints.get("Purple"));
        put(0x8D6397, paints.get("Purple"));
        put(0x8D4585, paints.get("Purple"));
        put(0x5D386B, paints.get("Purple"));

        // Blue
        put(0x6979E2, paints.get("Blue"));
        put(0x3A7CA5, paints.get("Blue"));
        put(0x3666A1, paints.get("Blue"));
        put(0x5D5D9F, paints.get("Blue"));
        put(0x4E617E, paints.get("Blue"));
        put(paints.get("Blue"), paints.get("Blue"));
        put(0x364D68, paints.get("Blue"));

        // Light Blue
        put(0xB0DFE5, paints.get("Light Blue"));
        put(0x81D8D0, paints.get("Light Blue"));
        put(paints.get("Light Blue"), paints.get("Light Blue"));
        put(0x74A4CA, paints.get("Light Blue"));
        put(0x169B9C, paints.get("Light Blue"));
        put(0x23917B, paints.get("Light Blue"));
        put(0x547483, paints.get("Light Blue"));
    }};

    /**
     * Each Finish pairs a lowercase name with its constant; copying List.of into an ArrayList
     * makes the list changeable at runtime.
     */
    public static ArrayList<Finish> finishes = new ArrayList<>(List.of(
            new Finish("rainbow", RAINBOW_FINISH),
            new Finish("gold", GOLD_FINISH),
            new Finish("galaxy", GALAXY_FINISH),
            new Finish("magma", MAGMA_FINISH),
            new Finish("bubble", BUBBLE_FINISH),
            new Finish("floral", FLORAL_FINISH),
            new Finish("matrix", MATRIX_FINISH),
            new Finish("chrome", CHROME_FINISH),
            new Finish("glitch", GLITCH_FINISH),
            new Finish("iridescent", IRIDESCENT_FINISH),
            new Finish("void", VOID_FINISH),
            new Finish("glacial", GLACIAL_FINISH))
    );

    /**
     * Adds shifted components instead of OR-ing them, so each must lie in 0 to 255 or it carries
     * into the next byte; rgb(255, 0, 255) gives 0xFFFF00FF, a negative int because the alpha bit
     * is the sign bit.
     */
    public static int rgb(int red, int green, int blue) {
        return (0xFF << 24) + (red << 16) + (green << 8) + blue;
    }

    /**
     * Same packing as rgb with the given alpha: argb(80, 255, 255, 255) is 0x50FFFFFF.
     */
    public static int argb(int alpha, int red, int green, int blue) {
        return (alpha << 24) + (red << 16) + (green << 8) + blue;
    }

    /**
     * Color.decode accepts forms such as "#545454" or "0x545454", so hex("#545454") gives
     * 0xFF545454; the black result after a bad code is rgb(0, 0, 0), which is 0xFF000000.
     */
    public static int hex(String hexCode)
    {
        try
        {
            Color color = Color.decode(hexCode);

            return rgb(color.getRed(), color.getGreen(), color.getBlue());
        } catch (NumberFormatException ignored)
        {
            // Invalid codes fall back to black.
        }

        return rgb(0, 0, 0);
    }

    /**
     * Exact int match against the shade keys, which all have a zero top byte, so a firework color
     * carrying a nonzero top byte counts as legacy even when its RGB part is in the palette.
     */
    public static boolean isLegacyColor(ItemHelper helper)
    {
        return !shadesToColors.containsKey(helper.getFireworkColor());
    }
}
