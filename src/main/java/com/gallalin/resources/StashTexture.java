/*
 * Describes GUI sprites by a main identifier, a hover identifier and a pixel size, and draws them
 * for GUI elements. Most instances are shared static constants in the gallalin namespace. The
 * navigator groups collect four sizes of one sprite so that findClosest can pick the best fit for
 * a requested size. render asks get for the main or hover identifier based on the element's hover
 * and focus state, then draws it at the element's bounds.
 */
package com.gallalin.resources;

import com.gallalin.GallaLin;
import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.parts.UITexture;

import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

public class StashTexture {
    /**
     * Picks the entry whose width and height are nearest the requested size, by squared distance.
     * On a tie the earlier entry is kept, because only a strictly smaller distance replaces it,
     * and an empty list returns null. For 60x40 against openWorldTextures the distances are 872
     * (74x66), 1160 (38x66), 232 (74x34) and 520 (38x34), so OPEN_WORLD_HORIZONTAL wins.
     */
    public static StashTexture findClosest(double width, double height, List<StashTexture> elements) {
        StashTexture closest = null;
        double minDistance = Double.MAX_VALUE;

        for (StashTexture element : elements) {
            double dw = element.getWidth() - width;
            double dh = element.getHeight() - height;
            double distance = dw * dw + dh * dh; // Squared Euclidean distance

            if (distance < minDistance) {
                minDistance = distance;
                closest = element;
            }
        }

        return closest;
    }

    /**
     * Set by switchTheme. updateIdentifier takes its theme as an argument and does not read this
     * field.
     */
    public static String theme = "default";

    public static void switchTheme(String theme) {
        StashTexture.theme = theme;
    }

    /**
     * Textures created without a prefix live in the "gallalin" namespace.
     */
    public static StashTexture of(String name, int width, int height) {
        return of("gallalin", name, width, height);
    }

    /**
     * Builds a new instance on every call; nothing caches or reuses instances by name.
     */
    public static StashTexture of(String idPrefix, String name, int width, int height) {
        return new StashTexture(idPrefix, name, width, height);
    }

    /**
     * updateIdentifier can later swap identifier, while name and hoverIdentifier keep their values
     * from construction.
     */
    class_2960 identifier;
    String name;
    class_2960 hoverIdentifier;
    int width, height;

    /**
     * The hover identifier is built up front as the same path with "_hover" appended, so "button"
     * also yields "gallalin:button_hover" whether or not that sprite exists.
     */
    public StashTexture(String idPrefix, String name, int width, int height) {
        // method_60655 takes the namespace and the path separately, so idPrefix becomes the
        // namespace and name becomes the path, slashes included.
        this.identifier = class_2960.method_60655(idPrefix, name);
        this.name = name;
        this.hoverIdentifier = class_2960.method_60655(idPrefix, name + "_hover");
        this.width = width;
        this.height = height;
    }

    public class_2960 getIdentifier() {
        return identifier;
    }

    /**
     * Replaces only the main identifier; hoverIdentifier keeps the original name. Parts are joined
     * with no separator, so "navigator/" + "dark" + "_large" gives "gallalin:navigator/dark_large".
     * The namespace is always "gallalin" whatever idPrefix was. The constants below are shared
     * static instances, so this change is seen by every user of that constant.
     */
    public StashTexture updateIdentifier(String featureDir, String theme, String variant) {
        this.identifier = class_2960.method_60655(
                "gallalin",
                featureDir + theme + variant
        );

        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Logs the stored and compared values at info level on every call, then returns true only if
     * both width and height match exactly.
     */
    public boolean compareDimensions(int compWidth, int compHeight) {
        GallaLin.LOGGER.info(width + " comparing width with: " + compWidth);
        GallaLin.LOGGER.info(height + " comparing height with: " + compHeight);
        return width == compWidth && height == compHeight;
    }

    /**
     * Returns the hover identifier only when hovering is allowed and the element is hovered. With
     * allowHover false the hover state is ignored, so (false, true) still gives the main
     * identifier.
     */
    public class_2960 get(boolean allowHover, boolean isHovered) {
        if (!allowHover) return getName();

        return isHovered ? getHoverIdentifier() : getName();
    }

    private class_2960 getName() {
        return identifier;
    }

    private class_2960 getHoverIdentifier() {
        return hoverIdentifier;
    }

    /**
     * Wraps this texture at its own stored size; the overload below keeps the sprite but takes a
     * different size.
     */
    public UITexture uiTexture() {
        return UITexture.of(this, getWidth(), getHeight());
    }

    public UITexture uiTexture(int width, int height) {
        return UITexture.of(this, width, height);
    }

    /**
     * Counts the element as hovered when its isHovered value or method_25370 is true. It draws at
     * the element's position and size rather than this texture's width and height, so within this
     * class the stored size is read only by findClosest, compareDimensions and uiTexture.
     */
    public void render(class_332 context, int mouseX, int mouseY, float delta, Base<?> element) {
        context.method_52706(
                class_10799.field_56883,
                get(element.getAllowHover(), element.isHovered.getValue() || element.method_25370()),
                element.getX(), element.getY(),
                element.getWidth(), element.getHeight()
        );
    }

    /**
     * The constants are built once during class initialisation through of(name, width, height).
     * Each one therefore lives in the gallalin namespace and has a matching _hover identifier.
     */
    public static final StashTexture BUTTON = of("button", 80, 20);
    public static final StashTexture BUTTON_SUB = of("button_sub", 20, 20);
    public static final StashTexture PLUS = of("plus", 20, 19);
    public static final StashTexture BUTTON_DISCORD = of("discord", 20, 20);
    public static final StashTexture REFRESH = of("refresh", 20, 20);
    public static final StashTexture STASH = of("stash", 20, 20);
    public static final StashTexture CLOSE = of("close", 20, 20);
    public static final StashTexture DRAG = of("drag", 20, 20);

    public static final StashTexture ACTIVE_BAR = of("active_bar", 12, 20);
    public static final StashTexture INACTIVE_BAR = of("inactive_bar", 12, 20);

    //Toggle
    public static final StashTexture TOGGLE_ON = of("toggle_on", 24, 13);
    public static final StashTexture TOGGLE_OFF = of("toggle_off", 24, 13);

    // Emoji picker
    public static final StashTexture EMOJI_CONTAINER = of("emoji_picker", 122, 75);
    public static final StashTexture EMOJI_TOGGLE = of("emoji_toggle", 18, 18);

    // Text input
    public static final StashTexture TEXT_INPUT = of("text_input", 20, 20);
    public static final StashTexture TEXT_INPUT_SLIM = of("text_input_slim", 122, 28);

    // Spark Crop
    public static final StashTexture ONE_STAR = of("crop_stars/one_star", 16, 16);
    public static final StashTexture TWO_STAR = of("crop_stars/two_star", 16, 16);
    public static final StashTexture THREE_STAR = of("crop_stars/three_star", 16, 16);


    // Rocket
    public static final StashTexture ROCKET_FULL = of("rocket_full", 9, 9);
    public static final StashTexture ROCKET_HALF = of("rocket_half", 9, 9);
    public static final StashTexture ROCKET_EMPTY = of("rocket_empty", 9, 9);

    // General
    // Ambrosia
    public static final StashTexture AMBROSIA_WING_FULL = of("winged_hud/ambrosia/wing_full", 9, 9);
    public static final StashTexture AMBROSIA_WING_HALF = of("winged_hud/ambrosia/wing_half", 9, 9);
    public static final StashTexture AMBROSIA_WING_EMPTY = of("winged_hud/ambrosia/wing_empty", 9, 9);
    public static final StashTexture AMBROSIA_SHATTERED_FULL = of("winged_hud/ambrosia/shattered_full", 9, 9);
    public static final StashTexture AMBROSIA_SHATTERED_HALF = of("winged_hud/ambrosia/shattered_half", 9, 9);
    public static final StashTexture AMBROSIA_SHATTERED_EMPTY = of("winged_hud/ambrosia/shattered_empty", 9, 9);
    // Moa
    public static final StashTexture MOA_WING_FULL = of("winged_hud/moa/wing_full", 9, 9);
    public static final StashTexture MOA_WING_HALF = of("winged_hud/moa/wing_half", 9, 9);
    public static final StashTexture MOA_WING_EMPTY = of("winged_hud/moa/wing_empty", 9, 9);
    public static final StashTexture MOA_SHATTERED_FULL = of("winged_hud/moa/shattered_full", 9, 9);
    public static final StashTexture MOA_SHATTERED_HALF = of("winged_hud/moa/shattered_half", 9, 9);
    public static final StashTexture MOA_SHATTERED_EMPTY = of("winged_hud/moa/shattered_empty", 9, 9);
    // Herald
    public static final StashTexture HERALD_WING_FULL = of("winged_hud/herald/wing_full", 9, 9);
    public static final StashTexture HERALD_WING_HALF = of("winged_hud/herald/wing_half", 9, 9);
    public static final StashTexture HERALD_WING_EMPTY = of("winged_hud/herald/wing_empty", 9, 9);
    public static final StashTexture HERALD_SHATTERED_FULL = of("winged_hud/herald/shattered_full", 9, 9);
    public static final StashTexture HERALD_SHATTERED_HALF = of("winged_hud/herald/shattered_half", 9, 9);
    public static final StashTexture HERALD_SHATTERED_EMPTY = of("winged_hud/herald/shattered_empty", 9, 9);

    public static final StashTexture BUTTON_DISABLED = of("button_disabled", 80, 20);
    public static final StashTexture DISABLED = of("disabled", 20, 20);

    // Navigator
    public static final StashTexture NAVIGATOR_BUTTON = of("navigator_button", 20, 18);

    public static final StashTexture EMPTY_SLOT = of("empty_slot", 18, 18);

    // Icons
    public static final StashTexture INVENTORY = of("inventory", 4, 4);
    public static final StashTexture ORIGIN_REALMS = of("origin_realms", 20, 20);

    // Open World
    public static final StashTexture OPEN_WORLD_LARGE = of("navigator/open_world/open_world_large", 74, 66);
    public static final StashTexture OPEN_WORLD_VERTICAL = of("navigator/open_world/open_world_vertical", 38 , 66);
    public static final StashTexture OPEN_WORLD_HORIZONTAL = of("navigator/open_world/open_world_horizontal", 74 , 34);
    public static final StashTexture OPEN_WORLD_SMALL = of("navigator/open_world/open_world_small", 38, 34);

    /**
     * Groups the four sizes of one navigator tile (74x66, 38x66, 74x34 and 38x34) as candidates
     * for findClosest. List.of makes the group unmodifiable.
     */
    public static final List<StashTexture> openWorldTextures = List.of(
            OPEN_WORLD_LARGE,
            OPEN_WORLD_VERTICAL,
            OPEN_WORLD_HORIZONTAL,
            OPEN_WORLD_SMALL
    );

    // Realm
    public static final StashTexture REALM_LARGE = of("navigator/realm/realm_large", 74, 66);
    public static final StashTexture REALM_VERTICAL = of("navigator/realm/realm_vertical", 38 , 66);
    public static final StashTexture REALM_HORIZONTAL = of("navigator/realm/realm_horizontal", 74 , 34);
    public static final StashTexture REALM_SMALL = of("navigator/realm/realm_small", 38, 34);

    /**
     * Uses the same four-size layout and order as openWorldTextures, so findClosest resolves the
     * same size to the same variant here.
     */
    public static final List<StashTexture> realmTextures = List.of(
            REALM_LARGE,
            REALM_VERTICAL,
            REALM_HORIZONTAL,
            REALM_SMALL
    );

    // Homes
    public static final StashTexture HOMES_LARGE = of("navigator/homes/homes_large", 74, 66);
    public static final StashTexture HOMES_VERTICAL = of("navigator/homes/homes_vertical", 38 , 66);
    public static final StashTexture HOMES_HORIZONTAL = of("navigator/homes/homes_horizontal", 74 , 34);
    public static final StashTexture HOMES_SMALL = of("navigator/homes/homes_small", 38, 34);

    public static final List<StashTexture> homesTextures = List.of(
            HOMES_LARGE,
            HOMES_VERTICAL,
            HOMES_HORIZONTAL,
            HOMES_SMALL
    );

    // Spawn
    public static final StashTexture SPAWN_LARGE = of("navigator/spawn/spawn_large", 74, 66);
    public static final StashTexture SPAWN_VERTICAL = of("navigator/spawn/spawn_vertical", 38 , 66);
    public static final StashTexture SPAWN_HORIZONTAL = of("navigator/spawn/spawn_horizontal", 74 , 34);
    public static final StashTexture SPAWN_SMALL = of("navigator/spawn/spawn_small", 38, 34);

    public static final List<StashTexture> spawnTextures = List.of(
            SPAWN_LARGE,
            SPAWN_VERTICAL,
            SPAWN_HORIZONTAL,
            SPAWN_SMALL
    );

    public static final StashTexture CONTAINER = of("container", 20, 20);
    public static final StashTexture SLIDER = of("slider", 6, 20);

    // Misc
    public static final StashTexture PAINT_BRUSH = of("paint_brush", 16, 16);
}
