package com.gallalin.util;

import com.gallalin.resources.StashTexture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

/**
 * Glyph tables and string clean-ups for the server's texts: names, titles, item names and lore.
 */
public class TextUtil {

    /**
     * The characters Ctrl+Left/Right and Ctrl+Backspace/Delete stop at. "_" is not one, so names
     * such as "big_smile" count as one word.
     */
    public static char[] getCtrlEditStopsAt() {
        return new char[]{' ', '.', ',', ':', ';', '!', '?', '-', '/'};
    }

    /**
     * Every index of c in s, in ascending order; empty when there is none.
     */
    public static List<Integer> indexChars(String s, char c) {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == c) indexes.add(i);
        }

        return indexes;
    }

    /**
     * The text's own style colour as "#RRGGBB", for example "#0097D8". A text with no colour of its
     * own is drawn in the default white, so it gives "#FFFFFF".
     */
    public static String getHexCode(class_2561 text) {
        class_5251 color = text.method_10866().method_10973();
        if (color == null) return "#FFFFFF";

        return String.format("#%06X", color.method_27716());
    }

    /**
     * The tag glyph an item name starts with, mapped to the rarity names ColorUtil.itemRarityColors
     * knows. The exclusive and default tags are no rarity and have no entry.
     */
    public static HashMap<Character, String> rarityNames = new HashMap<>() {{
        put(ItemUtil.commonTag, "common");
        put(ItemUtil.rareTag, "rare");
        put(ItemUtil.epicTag, "epic");
        put(ItemUtil.legendaryTag, "legendary");
        put(ItemUtil.limitedTag, "limited");
    }};

    /**
     * Crop-star glyph to tag name. The star glyphs appear nowhere in this code, so there are no
     * entries yet.
     */
    public static HashMap<Character, String> cropStars = new HashMap<>();

    /**
     * Crop-star glyph to StashTexture.ONE_STAR, TWO_STAR or THREE_STAR. Empty for the same reason
     * as cropStars.
     */
    public static HashMap<Character, StashTexture> cropTextures = new HashMap<>();

    /**
     * Tag name to the lowercase phrase looked for in lowercased lore lines. The server's lore
     * phrases appear nowhere in this code, so there are no entries yet.
     */
    public static HashMap<String, String> tags = new HashMap<>();

    /**
     * The crop glyphs of the crop-day chat line. Empty, as the crop glyphs appear nowhere in this
     * code.
     */
    public static HashSet<Character> crops = new HashSet<>();

    /**
     * Removes the spacing glyphs Chat.prepareMessage removes and the tab poke chat glyph with its
     * space, so the rank glyph and the name remain: "\uF821R Steve" gives "R Steve", and
     * "\uA47A Steve: hi" gives "Steve: hi".
     */
    public static String prepareTabRank(String name) {
        return cleanTitle(name).replace("\uA47A ", "");
    }

    /**
     * Rank glyph to the glyph of the stash icon shown for that rank. The rank glyphs appear nowhere
     * in this code, so there are no entries yet and get returns null.
     */
    public static HashMap<Character, Character> stashLightRank = new HashMap<>();

    /**
     * A literal text of the icon glyph stashLightRank gives for a rank, in the default font like the
     * other glyph texts. A null from stashLightRank throws NullPointerException when it is unboxed
     * for this call.
     */
    public static class_5250 getStashIcon(char icon) {
        return class_2561.method_43470(String.valueOf(icon));
    }

    /**
     * Removes the spacing glyphs Chat.prepareMessage removes, so charAt(0) of a non-empty result is
     * the inventory tag glyph: "\uF808\uc1bf" gives "\uc1bf".
     */
    public static String cleanTitle(String title) {
        return title
                .replace("\uF821", "")
                .replace("\uF807", "")
                .replace("\uF80A", "")
                .replace("\uF808", "")
                .replace("\uF801", "");
    }

    public enum FontType {
        DEFAULT;

        /**
         * No title is told apart yet, so every title is DEFAULT.
         */
        public static FontType getType(class_2561 title) {
            return DEFAULT;
        }
    }

    /**
     * Drops private-use glyphs, which Discord cannot show, and the spaces left at either end:
     * "Hub \uF801" gives "Hub".
     */
    public static String cleanRealmTags(String realmName) {
        return realmName.replaceAll("\\p{Co}", "").trim();
    }

    /**
     * Keeps only the digits 0-9: "12:30" gives "1230", and a string with none gives "".
     */
    public static String digitsOnly(String s) {
        return s.replaceAll("\\D", "");
    }
}
