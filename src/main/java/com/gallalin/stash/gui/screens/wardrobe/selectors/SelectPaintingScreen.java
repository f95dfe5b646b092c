/*
 * Shows a paint picker with two tabs driven by the finishes Observable. In the Colors tab, each
 * base color in ColorUtil.colorToShades is a swatch; picking one sets selectedColor, and the row
 * below is rebuilt with that color's shades. In the Finishes tab, the swatch grid is replaced by
 * ColorUtil.finishes and the shade row is emptied. Picking a shade or a finish writes its color as
 * the firework explosion on the shared ItemHelper and calls method_25419.
 */
package com.gallalin.stash.gui.screens.wardrobe.selectors;

import com.gallalin.helper.ItemHelper;
import com.gallalin.resources.StashTexture;
import com.gallalin.stash.Observable;
import com.gallalin.stash.gui.StashScreen;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.ShowItem;
import com.gallalin.stash.gui.elements.ShowText;
import com.gallalin.stash.gui.elements.events.Events;
import com.gallalin.stash.gui.elements.parts.UITexture;
import com.gallalin.stash.gui.screens.wardrobe.VirtualWardrobe;
import com.gallalin.util.ColorUtil;
import com.gallalin.util.ItemUtil;

import java.util.function.Consumer;

import net.minecraft.class_1802;
import net.minecraft.class_2561;

public class SelectPaintingScreen extends StashScreen {

    // ==================== Instance Fields ====================
    VirtualWardrobe parent;
    /**
     * The picked shade or finish color is written into this helper.
     */
    ItemHelper helper;

    // ==================== Constructor ====================
    public SelectPaintingScreen(VirtualWardrobe parent, ItemHelper helper) {
        super(class_2561.method_43470("Select Painting"), parent);
        this.parent = parent;
        this.helper = helper;
    }

    // ==================== Instance Fields ====================
    Observable<Integer> selectedColor = new Observable<>(ColorUtil.colorToShades.firstEntry().getKey());

    // ==================== Methods ====================
    @Override
    public void populate() {
        // Local to this populate call; false shows Colors, true shows Finishes.
        Observable<Boolean> finishes = new Observable<>(false);
        int totalWidth = 180;
        int contentHeight = 72;

        // Root container
        UITexture container = UITexture
                .of(StashTexture.CONTAINER, totalWidth + 4, contentHeight + 18 + 6 + 4 + 2)
                .setOffsets(centerW(totalWidth + 4), centerH(contentHeight + 18 + 6 + 4 + 2 + 2))
                .setAllowHover(false);

        Grid content = Grid.of(totalWidth + 4, contentHeight + 18 + 6 + 4)
                .setGap(2);

        Grid buttons = Grid.of(totalWidth + 4, 22)
                .setOffsets(centered(totalWidth + 4, (7 * 18) + (6 * 1)), 4);
        buttons.setGap(1);

        UITexture button1 = UITexture.of(StashTexture.BUTTON, 66, 18);
        button1.add(ShowText.of(class_2561.method_43470("Colors"))
                .fn(text -> text.setOffsets(centered(66, text.getWidth()), 5)));
        // The tab buttons only set the flag; both grids react through their observers.
        button1.addClickEvent("", Events.click(() -> finishes.setValue(false)));
        buttons.add(button1);

        UITexture button2 = UITexture.of(StashTexture.BUTTON, 66, 18);
        button2.add(ShowText.of(class_2561.method_43470("Finishes"))
                .fn(text -> text.setOffsets(centered(66, text.getWidth()), 5)));
        button2.addClickEvent("", Events.click(() -> finishes.setValue(true)));
        buttons.add(button2);

        content.add(buttons);

        // Three 18-px swatch rows, then the 20-px shade row below them.
        Grid colorSelect = Grid.of(totalWidth, 54 + 20);

        // 54 px holds three 18-px swatches per row, centered in the 180-px width.
        Grid colorSelectGrid = Grid.of(54, 54).setOffsets(centered(totalWidth, (6 * 9)), 0);
        colorSelectGrid.fn((Consumer<Grid>) (grid -> {
            finishes.observer(showFinishes -> {
                // Clearing first makes a tab switch replace the swatches instead of adding to
                // them.
                grid.getChildren().clear();
                if (!showFinishes) {
                    // Picking a base color only updates selectedColor, which rebuilds the shade
                    // row; the screen stays open.
                    ColorUtil.colorToShades.forEach((color, shades) -> {
                        UITexture frame = UITexture.of(StashTexture.EMPTY_SLOT, 18, 18)
                                .add(ShowItem.of(ItemHelper.of(class_1802.field_8450)
                                                .setCustomModelData(ItemUtil.paintButton)
                                                .setFireworkExplosion(color))
                                        .setOffsets(1, 1));

                        grid.add(frame.addClickEvent("", Events.click(() -> selectedColor.setValue(color))));
                    });
                } else {
                    // The finishes view makes both this grid and its parent 72 px tall.
                    grid.getParent().setHeight(72);
                    grid.setHeight(72);
                    ColorUtil.finishes.forEach((finish) -> {
                        UITexture frame = UITexture.of(StashTexture.EMPTY_SLOT, 18, 18)
                                .add(ShowItem.of(ItemHelper.of(class_1802.field_8450)
                                                .setCustomModelData(ItemUtil.paintButton)
                                                .setFireworkExplosion(finish.color))
                                        .setOffsets(1, 1));

                        grid.add(frame.addClickEvent("", Events.click(() -> {
                            // Picking a finish applies it immediately and calls method_25419.
                            helper.setFireworkExplosion(finish.color);
                            method_25419();
                        })));
                    });
                }
            });
        }));

        colorSelect.add(colorSelectGrid);

        // Centered on seven 18-px slots: 7*18=126 within 180.
        Grid shadeSelectGrid = Grid.of(totalWidth, 20).setOffsets(centered(totalWidth, (7 * 18)), 0);
        shadeSelectGrid.fn((Consumer<Grid>) (grid -> {
            selectedColor.observer(color -> {
                // The shade row depends on both observables, so either a new color or a tab switch
                // rebuilds it.
                finishes.observer(showFinishes -> {
                    grid.getChildren().clear();
                    // In the Finishes tab the row is left empty.
                    if (showFinishes)
                        return;

                    // Here color is always a key of colorToShades, because the swatches set
                    // selectedColor only from its keys.
                    ColorUtil.colorToShades.get(color).forEach(shade -> {
                        UITexture frame = UITexture.of(StashTexture.EMPTY_SLOT, 18, 18)
                                .add(ShowItem.of(ItemHelper.of(class_1802.field_8450)
                                                .setCustomModelData(ItemUtil.paintButton)
                                                .setFireworkExplosion(shade))
                                        .setOffsets(1, 1));

                        grid.add(frame.addClickEvent("", Events.click(() -> {
                            helper.setFireworkExplosion(shade);
                            method_25419();
                        })));
                    });
                });
            });
        }));

        colorSelect.add(shadeSelectGrid);

        content.add(colorSelect);

        container.add(content);

        addChild(container);
    }
}
