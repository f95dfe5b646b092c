/*
 * Builds a staff editor for an existing stash item: a scrollable column of flag toggles sits at
 * the left, and a centred container holds the preview, the name, the paint and exclusive tags, a
 * price input, and Update and re-render buttons. Edits live in two Observables, one for the raw
 * flag bits and one for the price. They are read only when Update is clicked, which fills an
 * EditItem packet keyed by the item's id and sends it over GallaLin.SOCKET. A packet built from
 * the helper's item by StashPacket.createItemPacket supplies the exclusive data that is shown and
 * sent. The re-render button works on its own and sends a RenderItem packet from a StashRenderer
 * callback.
 */
package com.gallalin.stash.gui.screens.staff.items;

import com.gallalin.GallaLin;
import com.gallalin.callbacks.ItemRenderCallback;
import com.gallalin.callbacks.StashRenderer;
import com.gallalin.helper.ItemHelper;
import com.gallalin.helper.TextHelper;
import com.gallalin.resources.StashTexture;
import com.gallalin.stash.Observable;
import com.gallalin.stash.gui.StashScreen;
import com.gallalin.stash.gui.elements.FlexTexture;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.Input;
import com.gallalin.stash.gui.elements.Scrollable;
import com.gallalin.stash.gui.elements.ShowItem;
import com.gallalin.stash.gui.elements.ShowText;
import com.gallalin.stash.gui.elements.UIMultiTexture;
import com.gallalin.stash.gui.elements.events.Events;
import com.gallalin.stash.gui.elements.parts.UITexture;
import com.gallalin.stash.items.StashItem;
import com.gallalin.stash.items.special.ItemFlags;
import com.gallalin.stash.network.StashPacket;
import com.gallalin.util.ColorUtil;
import com.gallalin.util.ImageUtil;

import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class EditItemScreen extends StashScreen {

    /**
     * The stored entry being edited; it supplies the id, raw flags, price, preview item and styled
     * exclusive tag.
     */
    StashItem stashItem;
    /**
     * The live item; it supplies the rarity, name and paintability, and the item used for the
     * processed packet and for re-rendering.
     */
    ItemHelper helper;
    public EditItemScreen(class_437 parent, StashItem stashItem, ItemHelper itemHelper) {
        super(class_2561.method_43470("Edit Item"), parent);
        this.stashItem = stashItem;
        this.helper = itemHelper;

        GallaLin.LOGGER.info(stashItem.getName());
    }

    @Override
    public void populate() {
        method_37067();

        // Starts from the stored raw flag bits; the toggles change only this value, and nothing is
        // sent until Update.
        Observable<Long> flags = new Observable<>(stashItem.getFlagsRaw());
        // Created once per populate with item_id and rarity fixed up front; the Update click later
        // adds price, flags and exclusive to this same object.
        StashPacket editItemPacket = new StashPacket("EditItem")
                .put("item_id", stashItem.getItemId())
                .put("rarity", helper.getRarity());

        // Starts at the stored price, so clicking Update without typing sends the current price
        // back unchanged.
        Observable<Integer> price = new Observable<>(stashItem.getPrice());

        // Used only for its exclusive entry, which is both shown in the name area and copied into
        // the edit packet.
        StashPacket processed = StashPacket.createItemPacket(helper.get());

        // Without this packet the screen logs, calls method_25419 and returns before adding any
        // child, so no partial form is built.
        if (processed == null) {
            GallaLin.LOGGER.info("Couldn't process item?");
            method_25419();
            return;
        }


        // Create the flag controls.
        addChild(
                Scrollable.of(106, 132).setGap(1).setOffsets(2, centered(this.field_22790, 132))
                        .addScrollEvent("scroll", Events.scroll())
                        .fn(el -> {
                            // Adds one toggle for each entry of ItemFlags.flagNames, keyed by the
                            // flag value and labelled with its name.
                            for (Map.Entry<Long, String> entry : ItemFlags.flagNames.entrySet()) {
                                long flag = entry.getKey();
                                String name = entry.getValue();

                                // The first lambda picks the starting texture from whether flags
                                // currently has this bit, and the second runs on each click.
                                el.add(
                                        UIMultiTexture.toggle(
                                                100,
                                                20,
                                                uiTexture -> uiTexture.setTexture(ItemFlags.has(flags.getValue(), flag) ? StashTexture.TOGGLE_ON : StashTexture.TOGGLE_OFF),
                                                clickUiTexture -> {
                                                    // Flips this flag in the shared value through
                                                    // ItemFlags.toggle, then tests the new value, so the
                                                    // texture shows the state after the click rather
                                                    // than before it.
                                                    flags.setValue(ItemFlags.toggle(flags.getValue(), flag));
                                                    clickUiTexture.setTexture(ItemFlags.has(flags.getValue(), flag) ? StashTexture.TOGGLE_ON : StashTexture.TOGGLE_OFF);
                                                }
                                        ).add(
                                                ShowText.btn(class_2561.method_43470(name))
                                        )
                                );
                            }
                        })
        );


        addChild(
            FlexTexture.of(206, 106, StashTexture.CONTAINER)
                .setOffsets(centerW(206), centerH(106))
                .add(
                    Grid.of(200, 200).setGap(2).setOffsets(3, 3)
                        .add(
                            Grid.of(200).setGap(2)
                                    // Top text
                                .add(
                                    ShowText.of(
                                        TextHelper.of("Edit Item").color(ColorUtil.UI_GRAY).get(),
                                        200
                                    ).setShadow(false).setOffsets(2, 2)
                                )
                                .add(Grid.of(200)
                                        // Item Preview
                                        .add(
                                                UITexture.of(StashTexture.EMPTY_SLOT, 32, 32)
                                                        .add(
                                                                ShowItem.of(stashItem.asItemHelper()).setScale(1.8F).updateScale()
                                                                    .fn(el -> {
                                                                        // Centres the scaled preview inside the 32 by 32
                                                                        // empty slot, using the width and height the element
                                                                        // itself reports.
                                                                        el.setOffsets(
                                                                                centered(32, el.getWidth()),
                                                                                centered(32, el.getHeight())
                                                                        );
                                                                    })
                                                        )
                                        )
                                        // Item name
                                        .add(Grid.of(168).setOffsets(2, 0)
                                                .add(ShowText.of(helper.getName()))
                                                .fn(el -> {
                                                    // The paint icon line is added only for paintable
                                                    // items.
                                                    if (helper.isPaintable()) {
                                                        // Paint icon
                                                        el.add(ShowText.of(class_2561.method_43470(String.valueOf('\uA45E')), 168));
                                                    }

                                                    // Logs the raw exclusive value before the array
                                                    // check below.
                                                    GallaLin.LOGGER.info(processed.getInner().get("exclusive").toString() + " exclusive");

                                                    // A non-array exclusive entry ends here, so no tag
                                                    // is shown even when the stored item has one.
                                                    if (!processed.getInner().get("exclusive").isJsonArray())
                                                        return;

                                                    // The label comes from stashItem, not from the
                                                    // processed packet; it appears only when the
                                                    // packet's exclusive is an array and this tag is
                                                    // non-null.
                                                    class_2561 exclusiveTag = stashItem.getStyledExclusiveTag();
                                                    if (exclusiveTag == null) return;

                                                    el.add(
                                                            ShowText.of(
                                                                    exclusiveTag,
                                                                    168
                                                            )
                                                    );

                                                })
                                        )
                                )
                                // Bottom buttons
                                .add(
                                    Grid.of(200, 40).setGap(2)
                                            .add(
                                                    Input.of(100, 20, 6, 6)
                                            .setPlaceHolder(class_2561.method_43470("Price..."))
                                            .setValue(stashItem.getPrice() + "")
                                            .addTypeEvent((input, value) -> {
                                                // Commas are removed before parsing, so "2,500"
                                                // becomes 2500.
                                                String clean = value.replaceAll(",", "");

                                                try {
                                                    // An unparseable value such as "" or "abc" is
                                                    // ignored and price keeps its last good value, which
                                                    // stays the stored price until a parse succeeds;
                                                    // nothing is written to a packet while typing.
                                                    price.setValue(Integer.parseInt(clean));
                                                } catch (Exception ignored) {
                                                }

                                                // Every keystroke is accepted, parsed or not.
                                                return true;
                                            })
                                    )
                                    .add(
                                        UITexture.of(StashTexture.BUTTON).setWidth(64)
                                            .add(ShowText.btn(class_2561.method_43470("Update")))
                                                .addClickEvent(
                                                "create",
                                                Events.click(() -> {
                                                    // Runs first; the packet is then filled from the
                                                    // current Observables and sent.
                                                    method_25419();
                                                    // Each value is read at click time, so every toggle
                                                    // and every parsed keystroke made before the click
                                                    // is included.
                                                    editItemPacket.put("price", price.getValue());
                                                    editItemPacket.put("flags", flags.getValue());
                                                    // Exclusive is taken from the live item's processed
                                                    // packet, not from stashItem, so the sent value
                                                    // follows the item currently held by helper.
                                                    editItemPacket.put("exclusive", processed.getInner().get("exclusive").getAsJsonArray());
                                                    // The same editItemPacket object is reused for every
                                                    // click within one populate call.
                                                    GallaLin.SOCKET.send(editItemPacket);

                                                })
                                        )
                                    ).add(
                                            // Re-render button
                                            StashTexture.REFRESH.uiTexture()
                                                    .setTooltip(class_2561.method_43470("Re-render item"))
                                                    .addClickEvent(
                                                            "rerender_item",
                                                            Events.click(() -> {
                                                                // Re-rendering sends its own RenderItem packet keyed
                                                                // by item_id, and the screen stays open.
                                                                StashRenderer.addCallback(ItemRenderCallback.of(ItemHelper.of(helper.get()), (image) -> {
                                                                    // A null encoding logs an error and sends nothing.
                                                                    String base64 = ImageUtil.base64Encode(image);
                                                                    if (base64 == null) {
                                                                        GallaLin.LOGGER.error("[OR Stash] Could not render item");
                                                                        return;
                                                                    }
                                                                    // Only item_id and the image go out; flags, price
                                                                    // and the EditItem packet are left untouched, so
                                                                    // pending edits still need Update.
                                                                    GallaLin.SOCKET.send(
                                                                            StashPacket.of("RenderItem")
                                                                                    .put("item_id", stashItem.getItemId())
                                                                                    .put("base64_image", base64)
                                                                    );
                                                                }));
                                                            }
                                                    ))

                                    )

                                )
                        )
                )
        );
    }
}
