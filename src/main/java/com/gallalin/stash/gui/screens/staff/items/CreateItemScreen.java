/*
 * Builds a staff form for listing the item held by helper: a centred container shows a title, a
 * 2x-scaled item preview, the item name with an optional coloured exclusive line, a price input
 * and a Create button. StashPacket.createItemPacket turns helper's item into one packet that the
 * controls write into. The typed price, and the rarity and rendered image added on click, all end
 * up in that one object. Clicking Create queues an item render on StashRenderer. The packet is
 * sent over GallaLin.SOCKET only from that render callback, after the image has been encoded.
 */
package com.gallalin.stash.gui.screens.staff.items;

import com.google.gson.JsonArray;
import com.gallalin.GallaLin;
import com.gallalin.callbacks.ItemRenderCallback;
import com.gallalin.callbacks.StashRenderer;
import com.gallalin.helper.ItemHelper;
import com.gallalin.helper.TextHelper;
import com.gallalin.resources.StashTexture;
import com.gallalin.stash.Observable;
import com.gallalin.stash.gui.StashScreen;
import com.gallalin.stash.gui.elements.Fill;
import com.gallalin.stash.gui.elements.FlexTexture;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.Input;
import com.gallalin.stash.gui.elements.ShowItem;
import com.gallalin.stash.gui.elements.ShowText;
import com.gallalin.stash.gui.elements.events.Events;
import com.gallalin.stash.gui.elements.parts.UITexture;
import com.gallalin.stash.network.StashPacket;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ImageUtil;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class CreateItemScreen extends StashScreen {
    /**
     * Source of the item for the packet, the preview, the name and the rarity; this screen reads
     * it but never replaces it.
     */
    ItemHelper helper;

    public CreateItemScreen(class_437 parent, ItemHelper helper) {
        super(class_2561.method_43470("Create Item"), parent);
        this.helper = helper;
    }

    @Override
    public void populate() {
        this.method_37067();

        // Holds the last price that parsed; it starts at 0 and changes only on a successful parse.
        Observable<Integer> price = new Observable<>(0);
        // Built once per populate call, so the input's edits and the Create click's additions
        // accumulate in this same packet object.
        StashPacket processed = StashPacket.createItemPacket(helper.get());
        // With no packet, populate adds no children and the screen is left without controls;
        // method_37067 has already run by this point.
        if (processed == null) return;

        addChild(
            FlexTexture.of(206, 106, StashTexture.CONTAINER)
                .setOffsets(centerW(206), centerH(106))
                .add(
                    Grid.of(200, 100).setGap(2).setOffsets(3, 3)
                        .add(
                            ShowText.of(
                                TextHelper.of("Create Item").bold(true).get(),
                                200,
                                19
                            ))
                        .add(
                            Grid.of(32, 32)
                                .add(
                                    ShowItem.of(helper).setScale(2F).updateScale()
                                )
                        )
                        .add(
                            Grid.of(166, 100). // Everything else
                                add(
                                    Fill.of(166, ClientUtil.getFont().field_2000 * 2 + 5)
                                    .setGap(2)
                                    .add(ShowText.of(helper.getName()).setOffsets(0, 2))
                                    .fn(el -> {

                                        // Reads the packet's exclusive entry as an array whose
                                        // index 0 is the label text and index 1 is its colour
                                        // string.
                                        JsonArray exclusive = processed.getInner().get("exclusive").getAsJsonArray();

                                        if (exclusive == null) return;
                                        // Fewer than two entries means there is no colour, so no
                                        // line is added; for example ["A", "B"] adds "A" coloured
                                        // with "B", while ["A"] adds nothing.
                                        if (exclusive.size() <= 1) return;

                                        el.add(ShowText.of(
                                            166,
                                            ClientUtil.getFont().field_2000,
                                            TextHelper.of(
                                                exclusive.get(0).getAsString()
                                            ).color(exclusive.get(1).getAsString()).get()
                                        ));
                                    })
                                )
                                .add(
                                    Input.of(100, 20, 6, 6)
                                    .setPlaceHolder(class_2561.method_43470("Price..."))
                                    .addTypeEvent((input, value) -> {
                                        // Commas are stripped first so a grouped amount parses:
                                        // "1,250" becomes "1250" and then 1250.
                                        String clean = value.replaceAll(",", "");

                                        try {
                                            // A value that does not parse, such as "12a" or an
                                            // empty box, throws and is ignored, so the Observable
                                            // and the packet keep the last good price; if nothing
                                            // ever parses, this screen never writes price into the
                                            // packet.
                                            price.setValue(Integer.parseInt(clean));
                                            processed.put("price", price.getValue());
                                        } catch (Exception ignored) {
                                        }

                                        // Every keystroke is accepted, whether or not the value
                                        // parsed.
                                        return true;
                                    })
                                )
                                .add(
                                    UITexture.of(StashTexture.BUTTON).setWidth(64)
                                        .add(ShowText.btn(class_2561.method_43470("Create")))
                                        .addClickEvent(
                                            "create",
                                            Events.click(() -> {
                                                // Runs before the render is queued; the packet stays
                                                // reachable through the callback below.
                                                method_25419();
                                                GallaLin.LOGGER.info("[OR Stash] Trying to render item");
                                                // The render happens later through StashRenderer on
                                                // a fresh ItemHelper wrapping helper.get(), so this
                                                // click returns before any image exists.
                                                StashRenderer.addCallback(ItemRenderCallback.of(ItemHelper.of(helper.get()), (image) -> {
                                                    String base64 = ImageUtil.base64Encode(image);
                                                    // A failed encode logs an error and returns, so
                                                    // nothing is sent and the packet gets neither rarity
                                                    // nor image.
                                                    if (base64 == null) {
                                                        GallaLin.LOGGER.error("[OR Stash] Could not render item");
                                                        return;
                                                    }
                                                    // Rarity and image are added only here, just before
                                                    // sending, on top of whatever price was stored while
                                                    // typing.
                                                    processed.put("rarity", helper.getRarity()).put("base64_image", base64);
                                                    GallaLin.LOGGER.info("[OR Stash] " + processed.text());
                                                    GallaLin.SOCKET.send(processed);
                                                }));
                                            })
                                        )
                                )
                        )
                )
        );
    }
}
