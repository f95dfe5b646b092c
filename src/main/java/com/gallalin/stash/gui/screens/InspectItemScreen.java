/*
 * A screen for inspecting the single item held by an ItemHelper. populate() adds three top-level
 * children. The first is a header that shows the item packet's "exclusive" label with a coloured
 * divider under it. The second is a grid of shade buttons, filled only for paintable items, where
 * each click calls setFireworkExplosion on the inspected helper. The third is a centred ShowItem
 * at 4x scale that rotates when dragged and rescales when scrolled.
 */
package com.gallalin.stash.gui.screens;

import com.google.gson.JsonArray;
import com.gallalin.helper.ItemHelper;
import com.gallalin.helper.TextHelper;
import com.gallalin.stash.gui.StashScreen;
import com.gallalin.stash.gui.elements.Fill;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.ShowItem;
import com.gallalin.stash.gui.elements.ShowText;
import com.gallalin.stash.gui.elements.events.Events;
import com.gallalin.stash.network.StashPacket;
import com.gallalin.util.ColorUtil;
import com.gallalin.util.ItemUtil;
import com.gallalin.util.ScreenUtil;

import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class InspectItemScreen extends StashScreen {
    ItemHelper helper;

    public InspectItemScreen(class_437 parent, ItemHelper helper) {
        super(class_2561.method_43470("Inspect Item"), parent);
        this.helper = helper;
    }

    @Override
    public void populate() {
        TextHelper.of(helper.getName());

        // The packet is built once per populate(), and both header lambdas below read its
        // "exclusive" array.
        StashPacket itemInfo = StashPacket.createItemPacket(helper.get());

        addChild(Grid.of(field_22789, 100)
                .setOffsets(0, 20)
                .add(Grid.of(0, 0, field_22789, 20))
                .fn(el -> {
                    // Element 0 holds the label text and element 1 its colour string, as both
                    // header lambdas read them.
                    JsonArray exclusive = itemInfo.getInner().get("exclusive").getAsJsonArray();
                    // an empty JSON string still serializes as its two quotes
                    if (exclusive.get(0).toString().length() <= 2) return;
                    class_2561 line = TextHelper.of(exclusive.get(0).getAsString())
                            .color(exclusive.get(1).getAsString())
                            .get();
                    // The x offset comes from centerW of the measured text width, which centres
                    // the line across the screen width.
                    el.add(ShowText.of(line).setOffsets(centerW(ScreenUtil.getTextWidth(line)), 0).setWidth(field_22789));
                })
                .fn(grid -> {
                    int color = ColorUtil.WHITE;
                    JsonArray exclusive = itemInfo.getInner().get("exclusive").getAsJsonArray();
                    // The colour stays white when the label is empty, so the divider still draws.
                    if (exclusive.get(0).toString().length() > 2) color = ColorUtil.hex(exclusive.get(1).getAsString());
                    // The colour is copied into a final local because the nested lambda can only
                    // capture effectively final variables, and color is reassigned.
                    final int finalColor = color;
                    grid.add(Grid.of(field_22789, 2).setOffsets(0, 2).fn(
                            innerGrid -> {
                                // The divider is a quarter of the screen width but never less than
                                // 150. Width 800 gives 200, and width 400 gives 150.
                                final int width = Math.max(field_22789 / 4, 150);
                                innerGrid.add(Fill.of(width, 2, finalColor).setOffsets(centerW(width), 0));
                            }
                    ));
                }));
        // A full-screen grid at offsets 3, 3 with gap 2, which stays empty for items that are not
        // paintable.
        addChild(Grid.of(field_22789, field_22790).setGap(2).setOffsets(3, 3).fn(
                grid -> {
                    if (!helper.isPaintable()) return;
                    grid.add(ShowText.of(0, 0, class_2561.method_43470("Painting:")).setWidth(field_22789));
                    // Adds one row 16 high for each entry in ColorUtil.colorToShades, with one
                    // button for each shade in that entry's list.
                    ColorUtil.colorToShades.forEach((color, shades) -> {
                        grid.add(Grid.of(field_22789, 16).fn(

                                inner -> {
                                    // Each button shows class_1802.field_8450 with
                                    // ItemUtil.paintButton model data and that shade's firework
                                    // explosion. A click sets the shade on the inspected helper,
                                    // not on the button.
                                    shades.forEach(
                                            shade -> inner.add(ShowItem.of(
                                                            ItemHelper
                                                                    .of(class_1802.field_8450)
                                                                    .setCustomModelData(ItemUtil.paintButton)
                                                                    .setFireworkExplosion(shade)
                                                    ).setAllowHover(true)
                                                    .addClickEvent("change_shade", Events.click(() -> helper.setFireworkExplosion(shade)))
                                            ));

                                }
                        ));
                    });
                }
        ));

        // The item starts at 16x16, placed at the centre of a 64x64 box. The fn then scales it by
        // 4 and centres it again from getWidth and getHeight after updateScale.
        addChild(new ShowItem(
                        ScreenUtil.middle(field_22789, 64),
                        ScreenUtil.middle(field_22790, 64),
                        16,
                        16,
                        helper)
                        .fn(showItem -> {
                            showItem.setScale(4f)
                                    .updateScale();
                            showItem.setX(ScreenUtil.middle(field_22789, showItem.getWidth()));
                            showItem.setY(ScreenUtil.middle(field_22790, showItem.getHeight()));
                        })
                        .addDragEvent("rotate", Events.rotate())
                .addScrollEvent("scale", (showItem, mouseX, mouseY, horizontalAmount, verticalAmount) -> {
                    // The scale is worked in tenths and rounded, then clamped to 20..120, which is
                    // 2.0..12.0. For example, 4.0 scrolled down gives round(38) = 38, which is
                    // 3.8. At 2.0 a scroll down stays at 2.0. A verticalAmount of exactly 0 counts
                    // as +0.2.
                    float addition = .2f;
                    if (verticalAmount < 0) addition = -.2f;
                    float scale = Math.round(
                            (showItem.getScale() + addition) * 10);
                    scale = Math.max(scale, 20);
                    if (scale >= 120) {
                        scale = 120;
                    }
                    showItem
                            .setScale(scale / 10)
                            .updateScale();
                    // Centring again after the rescale keeps the item in the middle of the screen
                    // as it grows or shrinks.
                    showItem.setX(ScreenUtil.middle(field_22789, showItem.getWidth()));
                    showItem.setY(ScreenUtil.middle(field_22790, showItem.getHeight()));
                    return true;
                }));
    }
}
