/*
 * Draws a row of ten fuel icons above the hotbar for the boots in the feet slot, and holds the
 * user's settings for that row. It draws only when the boots are a given item type with a given
 * model override. Fuel is remaining durability as a percentage, and each icon stands for 10%. The
 * row is filled with full icons, then one partial icon, then empty icons up to ten. The chosen
 * variant picks a triple of full, half and empty textures, which is swapped for shattered textures
 * outside the REALM location. The rows and up settings shift the row by 10 pixels per row. Each
 * setter saves the settings, and getOptions wires the setters to selectors.
 */
package com.gallalin.stash.settings.features.items;

import com.gallalin.helper.ItemHelper;
import com.gallalin.resources.StashTexture;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.Selector;
import com.gallalin.stash.gui.elements.parts.Option;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.stash.world.POILocation;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ScreenUtil;

import java.util.Objects;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

import org.apache.commons.lang3.tuple.Triple;

public class RocketHud extends Feature {
    /**
     * -1 means no vertical offset and matches the "Rows: Disabled" option. Otherwise this is the
     * number of 10 pixel rows to shift by.
     */
    int rows = -1;
    /**
     * Direction of the row shift. It is read only when rows is not -1.
     */
    boolean up = true;
    /**
     * Names the texture set. Any string other than the three named in the switches falls to the
     * ambrosia textures.
     */
    String variant = "herald_wings";

    public RocketHud() {
        super(true, FeatureTypes.ROCKET_HUD);
    }

    /**
     * Update offset rows for UI changes
     */
    public void setRows(int rows) {
        // Each setter saves the whole settings object through Config right after the change.
        this.rows = rows;
        Config.getSettings().save();
    }

    /**
     * Update up or down position for UI changes
     */
    public void setUp(boolean up) {
        this.up = up;
        Config.getSettings().save();
    }

    /**
     * Update chosen variant
     */
    public void setVariant(String variant) {
        this.variant = variant;
        Config.getSettings().save();
    }

    public String getVariant() {
        return variant;
    }

    /**
     * Depending on the current location in game, return the corresponding variant texture
     */
    public Triple<StashTexture, StashTexture, StashTexture> getVariantTexture() {
        // With no player, the normal textures are used whatever the location.
        class_746 player = ClientUtil.getPlayer();
        if (player == null) return getNormalVariant();

        // Every location other than REALM gets the shattered textures.
        if (!Config.getPoiLocation().equals(POILocation.REALM)) return getShatteredVariant();
        return getNormalVariant();
    }

    /**
     * Get the normal version of the selected variant
     */
    public Triple<StashTexture, StashTexture, StashTexture> getNormalVariant() {
        return switch (variant) {
            // Rockets have no shattered set, so this case returns the same triple in both methods.
            case "rockets" -> Triple.of(StashTexture.ROCKET_FULL, StashTexture.ROCKET_HALF, StashTexture.ROCKET_EMPTY);
            case "moa_wings" -> Triple.of(StashTexture.MOA_WING_FULL, StashTexture.MOA_WING_HALF, StashTexture.MOA_WING_EMPTY);
            case "herald_wings" -> Triple.of(StashTexture.HERALD_WING_FULL, StashTexture.HERALD_WING_HALF, StashTexture.HERALD_WING_EMPTY);
            // The default covers "ambrosia_wings" and any unknown value.
            default -> Triple.of(StashTexture.AMBROSIA_WING_FULL, StashTexture.AMBROSIA_WING_HALF, StashTexture.AMBROSIA_WING_EMPTY);
        };
    }

    /**
     * Get the shattered variant of the selected variant
     */
    public Triple<StashTexture, StashTexture, StashTexture> getShatteredVariant() {
        return switch (variant) {
            case "rockets" -> Triple.of(StashTexture.ROCKET_FULL, StashTexture.ROCKET_HALF, StashTexture.ROCKET_EMPTY);
            case "moa_wings" -> Triple.of(StashTexture.MOA_SHATTERED_FULL, StashTexture.MOA_SHATTERED_HALF, StashTexture.MOA_SHATTERED_EMPTY);
            case "herald_wings" -> Triple.of(StashTexture.HERALD_SHATTERED_FULL, StashTexture.HERALD_SHATTERED_HALF, StashTexture.HERALD_SHATTERED_EMPTY);
            default -> Triple.of(StashTexture.AMBROSIA_SHATTERED_FULL, StashTexture.AMBROSIA_SHATTERED_HALF, StashTexture.AMBROSIA_SHATTERED_EMPTY);
        };
    }

    @Override
    public Base<?> getOptions(int maxWidth) {
        // Each option's select event calls the matching setter, so a pick is saved at once.
        // setActiveOption shows the current value, and the three selectors stack with a 2 pixel
        // gap.
        return Grid.of(maxWidth-4)
                .setGap(2)
                .add(Selector.of(maxWidth-4, 20)
                        .setTooltip(class_2561.method_43470("Select your favourite variant"))
                        // Variants
                        .addOption(Option.of(class_2561.method_43470("Variant: Herald Wings"), "herald_wings").addSelectEvent(this::setVariant))
                        .addOption(Option.of(class_2561.method_43470("Variant: Moa Wings"), "moa_wings").addSelectEvent(this::setVariant))
                        .addOption(Option.of(class_2561.method_43470("Variant: Ambrosia Wings"), "ambrosia_wings").addSelectEvent(this::setVariant))
                        .addOption(Option.of(class_2561.method_43470("Variant: Rockets (Legacy)"), "rockets").addSelectEvent(this::setVariant))
                        .setActiveOption(getVariant())
                )
                .add(Selector.of(maxWidth-4, 20)
                        .setTooltip(class_2561.method_43470("Select how many rows you have"), class_2561.method_43470("to adjust the position"))
                        .addOption(Option.of(class_2561.method_43470("Rows: Disabled"), -1).addSelectEvent(this::setRows))
                        .addOption(Option.of(class_2561.method_43470("Rows: 1"), 1).addSelectEvent(this::setRows))
                        .addOption(Option.of(class_2561.method_43470("Rows: 2"), 2).addSelectEvent(this::setRows))
                        .addOption(Option.of(class_2561.method_43470("Rows: 3"), 3).addSelectEvent(this::setRows))
                        .setActiveOption(rows)
                )
                .add(Selector.of(maxWidth-4, 20)
                        .addOption(Option.of(class_2561.method_43470("Move Up"), true).addSelectEvent(this::setUp))
                        .addOption(Option.of(class_2561.method_43470("Move Down"), false).addSelectEvent(this::setUp))
                        .setActiveOption(up)
                );
    }

    public static void callback(class_332 context, int mouseX, int mouseY) {
        // Feature: On
        if (!Settings.isActive(SettingsFlags.ROCKET_HUD)) return;
        // The feature instance is fetched so its rows, up and variant values can be read during
        // drawing.
        RocketHud hudSettings = Settings.get(FeatureTypes.ROCKET_HUD);

        class_310 client = ClientUtil.getClient();

        // Only while in game
        class_746 player = client.field_1724;
        if (player == null) return;

        // Check if rocket boots are worn in feet armor slot
        class_1799 equippedBoots = player.method_6118(class_1304.field_6166);
        // An empty feet slot draws nothing.
        if (equippedBoots.method_7960()) return;
        ItemHelper itemHelper = ItemHelper.of(equippedBoots);
        // Only boots whose item is class_1802.field_8370 pass this check.
        if (!class_1802.field_8370.equals(equippedBoots.method_7909())) return;

        Integer maxDurability = itemHelper.getMaxDamage();
        Integer currentDamage = itemHelper.getDamage();
        // Without both a max damage and a current damage, fuel cannot be worked out, so nothing is
        // drawn.
        if (maxDurability == null || currentDamage == null) return;

        // Remaining durability and the percentage one durability point stands for
        double remainingDurability = maxDurability - currentDamage;
        // For example, max 400 and damage 130 give 270 remaining, with each point worth 0.25%.
        // That is 67.5% fuel and 6.75 icons, drawn as 6 full, 1 half and 3 empty.
        double durabilityPercentage = 100.0 / maxDurability;


        // Calculate position, starting one row above food
        int healthRows = (int) Math.ceil(player.method_6063() / 20.0F);
        int scaledWindowHeight = context.method_51443();
        int yPos = scaledWindowHeight - 49 - (healthRows * 10);

        // Support for rows offset
        if (hudSettings.rows != -1) {
            // Sub or add 10 (= one row) for each row offset
            int offset = hudSettings.rows * 10;
            // For example, rows 2 moves the icons 20 pixels up, or 20 pixels down when up is
            // false.
            yPos = hudSettings.up ? yPos - offset : yPos + offset;
        }

        int scaledWindowWidth = context.method_51421();
        // The row starts 41 pixels left of ScreenUtil.middle(width, 100). Ten icons at 8 pixel
        // spacing span 80 pixels from there.
        int xPos = ScreenUtil.middle(scaledWindowWidth, 100) - 41;

        int ICON_SPACING = 8;
        int iconsDrawn = 0;

        Triple<StashTexture, StashTexture, StashTexture> textures = hudSettings.getVariantTexture();

        String modelOverride = itemHelper.getModelOverride();
        // Only boots whose model override is exactly this path are drawn. A missing override does
        // not match.
        if (!Objects.equals(modelOverride, "custom/custom_gear/rocket_boots")) return;

        // Full and half icons are only drawn if more than one durability point is left
        if (remainingDurability > 1) {
            double fuelPercentage = durabilityPercentage * remainingDurability;

            // Each icon represents 10% of the fuel
            double rawRocketCount = fuelPercentage / 10.0;
            int fullRockets = (int) Math.floor(rawRocketCount);

            for (int i = 0; i < fullRockets; i++) {
                textures.getLeft().uiTexture().setOffsets(xPos + (ICON_SPACING * iconsDrawn++), yPos)
                        .draw(context, 0, 0, 0);
            }

            // Check if additional half-full rocket needs to be drawn
            boolean hasHalfRocket = rawRocketCount - Math.floor(rawRocketCount) > 0;
            if (hasHalfRocket) textures.getMiddle().uiTexture().setOffsets(xPos + (ICON_SPACING * iconsDrawn++), yPos)
                    .draw(context, 0, 0, 0);
        }

        // Add required empty rockets
        while (iconsDrawn < 10) {
            textures.getRight().uiTexture().setOffsets(xPos + (ICON_SPACING * iconsDrawn++), yPos)
                    .draw(context, 0, 0, 0);
        }
    }
}
