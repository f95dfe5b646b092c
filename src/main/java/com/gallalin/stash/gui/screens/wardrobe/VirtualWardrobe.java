/*
 * Builds a cosmetic preview screen: the player is drawn in a large centred area, a left panel
 * holds hat, back and prop cosmetic slots, and a bottom bar shows Player and Item buttons. The
 * player entity, a second entity carrying the back item, the preview element and the three
 * cosmetic ItemHelpers are all fields. populate fills each of them only while it is null, so the
 * chosen cosmetics survive a rebuild of the screen. Each slot opens SelectCosmeticScreen with this
 * screen as parent and that slot's ItemHelper. A paintable cosmetic also gets a second slot that
 * opens SelectPaintingScreen with the same object, so the selectors and this screen share those
 * helpers. The back entity is re-equipped with backCosmetic and linked to the player on every
 * populate.
 */
package com.gallalin.stash.gui.screens.wardrobe;

import com.gallalin.helper.ItemHelper;
import com.gallalin.helper.TextHelper;
import com.gallalin.resources.StashTexture;
import com.gallalin.stash.gui.StashScreen;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.ShowEntity;
import com.gallalin.stash.gui.elements.ShowItem;
import com.gallalin.stash.gui.elements.ShowText;
import com.gallalin.stash.gui.elements.events.Events;
import com.gallalin.stash.gui.elements.parts.UITexture;
import com.gallalin.stash.gui.screens.wardrobe.selectors.SelectCosmeticScreen;
import com.gallalin.stash.gui.screens.wardrobe.selectors.SelectPaintingScreen;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ItemUtil;
import com.gallalin.util.ScreenUtil;

import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class VirtualWardrobe extends StashScreen {

    public VirtualWardrobe(class_437 parent) {
        super(class_2561.method_43470("Virtual Wardrobe"), parent);
    }

    /**
     * Public and filled only when null, so a caller can set a different entity before the screen
     * populates.
     */
    public class_1657 playerEntity = null;
    /**
     * Created at most once per screen instance and reused across populate calls.
     */
    public class_1531 backswagEntity = null;
    /**
     * Replaced on every populate, so it always refers to the preview currently added as a child.
     */
    ShowEntity showEntity = null;

    /**
     * Each cosmetic field is passed by reference to the selector screens opened from its slot, and
     * is filled from the player only while it is null.
     */
    public ItemHelper hatCosmetic = null;

    public ItemHelper backCosmetic = null;

    public ItemHelper propCosmetic = null;

    @Override
    public void populate() {

        // The preview area is field_22789 minus 100 across and field_22790 minus 50 down; for an
        // 854 by 480 screen that gives 754 by 430.
        int interactableWidth = field_22789 - 100, interactableHeight = field_22790 - 50;

        if (playerEntity == null) {
            // Taken from ClientUtil.getPlayer only on the first populate, or whenever the field is
            // still null.
            playerEntity = ClientUtil.getPlayer();
        }

        // The worn hat, copied like the prop below, and only while hatCosmetic is null.
        if (hatCosmetic == null) {
            hatCosmetic = ItemHelper.of(playerEntity.method_6118(class_1304.field_6169)).copy();
        }

        if (backCosmetic == null) {
            // Unlike the hat and the prop, the back item comes straight from
            // ClientUtil.getOtherBackSwag, with no copy call.
            backCosmetic = ClientUtil.getOtherBackSwag();
        }

        if (propCosmetic == null) {
            // Reads the player again from ClientUtil.getPlayer rather than from playerEntity, so a
            // playerEntity set by a caller does not affect the prop.
            propCosmetic = ItemHelper.of(ClientUtil.getPlayer().method_6079()).copy();
        }

        // An armor stand, made once, that wears the current back item and rides the previewed
        // player.
        if (backswagEntity == null) {
            backswagEntity = new class_1531(class_1299.field_6131, playerEntity.method_73183());
        }

        // This block runs on every populate, so each rebuild puts the current backCosmetic.get()
        // into slot class_1304.field_6169 and links the entity to playerEntity again with
        // method_5804.
        if (backswagEntity != null) {
            backswagEntity.method_5673(class_1304.field_6169, backCosmetic.get());
            backswagEntity.method_5648(true);
            backswagEntity.method_5804(playerEntity);
        }

        // The navigation children come from ScreenUtil.navigation and are added before the rest of
        // the layout.
        addChild(
           ScreenUtil.navigation(this)
        );


        // Two 28 pixel rows plus 2 gives 58; the cosmetics panel adds 20 for its label, making it
        // 78 tall, and its three 18 pixel rows (54) fit in the 58 pixel container with the 2 pixel
        // inset.
        int inventoryHeight = 28 * 2 + 2;
        // The bar sits 23 pixels above the bottom edge (3 margin plus its 20 height) and is
        // centred on two button widths plus the 2 gap, e.g. 402 for 200 wide buttons; each label
        // is centred by text width at y 5, neither button has a click event, and the fn callback
        // adds nothing.
        addChild(
            Grid.of(field_22789, 20).setGap(2).setOffsets(centerW(StashTexture.BUTTON.getWidth() * 2 + 2), this.field_22790 - 3 - 20)
                .add(
                    UITexture.of(StashTexture.BUTTON, StashTexture.BUTTON.getWidth(), 18)
                        .add(
                            ShowText.of(class_2561.method_43470("Player")).setOffsets(centered(StashTexture.BUTTON.getWidth(), TextHelper.of("Player").getWidth()), 5)
                        )
                ).add(
                    UITexture.of(StashTexture.BUTTON_DISABLED, StashTexture.BUTTON.getWidth(), 18)
                        .add(
                            ShowText.of(class_2561.method_43470("Item")).setOffsets(centered(StashTexture.BUTTON.getWidth(), TextHelper.of("Item").getWidth()), 5)
                        )
                )
                .fn(el -> {
                })
        );

        // The left panel sits at x 4 and is vertically centred on its full 78 pixel height; hover
        // is turned off on its container.
        addChild(
                Grid.of(40, inventoryHeight + 20).setOffsets(4, centerH(inventoryHeight + 20))
                        .add(
                                ShowText.of(class_2561.method_43470("Cosmetics:")).setOffsets(1, 0)
                        )
                        .add(
                                UITexture.of(StashTexture.CONTAINER, 40, inventoryHeight)
                                        .setAllowHover(false)
                                        .add(
                                                Grid.of(36, inventoryHeight).setOffsets(2, 2)
                                                        .add(
                                                                // Head cosmetic
                                                                Grid.of(36,18)
                                                                        .add(
                                                                                StashTexture.EMPTY_SLOT.uiTexture()
                                                                                        .setTooltip(class_2561.method_43470("Hat Cosmetic"))
                                                                                        .add(
                                                                                                ShowItem.of(hatCosmetic).setOffsets(1, 1)
                                                                                        )
                                                                                        .addClickEvent(
                                                                                                "select_hat",
                                                                                                Events.click(() -> ClientUtil.openScreen(new SelectCosmeticScreen(this, hatCosmetic)))
                                                                                        )
                                                                        ).fn(grid -> {
                                                                            // Only a paintable hat gets a second slot, and
                                                                            // paintability is checked when populate runs, so a
                                                                            // change shows only after the next populate.
                                                                            if (!hatCosmetic.isPaintable()) return;
                                                                            // The paint button is an ItemHelper of
                                                                            // class_1802.field_8450 with ItemUtil.paintButton
                                                                            // model data and the hat's current firework colour;
                                                                            // its click id is empty, as on the other paint
                                                                            // slots, and it opens SelectPaintingScreen on the
                                                                            // same hatCosmetic object.
                                                                            grid.add(
                                                                                    StashTexture.EMPTY_SLOT.uiTexture()
                                                                                            .add(
                                                                                                    ShowItem.of(ItemHelper.of(class_1802.field_8450).setCustomModelData(ItemUtil.paintButton).setFireworkExplosion(hatCosmetic.getFireworkColor())).setOffsets(1, 1)
                                                                                            )
                                                                                            .addClickEvent(
                                                                                                    "",
                                                                                                    Events.click(() -> ClientUtil.openScreen(new SelectPaintingScreen(this, hatCosmetic)))
                                                                                            )
                                                                            );
                                                                        })
                                                        )

                                                        .add(
                                                                // Backswag cosmetic
                                                                Grid.of(36, 18)
                                                                        .add(
                                                                                StashTexture.EMPTY_SLOT.uiTexture()
                                                                                        .setTooltip(class_2561.method_43470("Backswag Cosmetic"))
                                                                                        .add(
                                                                                                ShowItem.of(backCosmetic).setOffsets(1, 1)
                                                                                        )
                                                                                        .addClickEvent(
                                                                                                "select_backswag",
                                                                                                Events.click(() -> ClientUtil.openScreen(new SelectCosmeticScreen(this, backCosmetic)))
                                                                                        )
                                                                        ).fn(grid -> {
                                                                            // The back item follows the same rule: its paint
                                                                            // slot appears only when backCosmetic is paintable
                                                                            // at populate time.
                                                                            if (!backCosmetic.isPaintable()) return;
                                                                            // The button's colour is taken from
                                                                            // backCosmetic.getFireworkColor, and
                                                                            // SelectPaintingScreen receives backCosmetic itself.
                                                                            grid.add(
                                                                                    StashTexture.EMPTY_SLOT.uiTexture()
                                                                                            .add(
                                                                                                    ShowItem.of(ItemHelper.of(class_1802.field_8450).setCustomModelData(ItemUtil.paintButton).setFireworkExplosion(backCosmetic.getFireworkColor())).setOffsets(1, 1)
                                                                                            )
                                                                                            .addClickEvent(
                                                                                                    "",
                                                                                                    Events.click(() -> ClientUtil.openScreen(new SelectPaintingScreen(this, backCosmetic)))
                                                                                            )
                                                                            );
                                                                        })
                                                        )

                                                        .add(
                                                                // Prop cosmetic
                                                                Grid.of(36, 18)
                                                                        .add(
                                                                                StashTexture.EMPTY_SLOT.uiTexture()
                                                                                        .setTooltip(class_2561.method_43470("Prop Cosmetic"))
                                                                                        .add(
                                                                                                ShowItem.of(propCosmetic).setOffsets(1, 1)
                                                                                        )
                                                                                        .addClickEvent("select_prop",
                                                                                        Events.click(() -> ClientUtil.openScreen(new SelectCosmeticScreen(this, propCosmetic)))
                                                                                )
                                                                        ).fn(grid -> {
                                                                            // The prop follows the same rule, so a prop that
                                                                            // becomes paintable later shows its paint slot only
                                                                            // once populate runs again.
                                                                            if (!propCosmetic.isPaintable()) return;
                                                                            // The button's colour is taken from
                                                                            // propCosmetic.getFireworkColor, and
                                                                            // SelectPaintingScreen receives propCosmetic itself.
                                                                            grid.add(
                                                                                    StashTexture.EMPTY_SLOT.uiTexture()
                                                                                            .add(
                                                                                                    ShowItem.of(ItemHelper.of(class_1802.field_8450).setCustomModelData(ItemUtil.paintButton).setFireworkExplosion(propCosmetic.getFireworkColor())).setOffsets(1, 1)
                                                                                            )
                                                                                            .addClickEvent(
                                                                                                    "",
                                                                                                    Events.click(() -> ClientUtil.openScreen(new SelectPaintingScreen(this, propCosmetic)))
                                                                                            )
                                                                            );
                                                                        })
                                                        )
                                        )

                        )
        );
        // The preview grid is centered with the interactable width and height from above. The
        // preview shows the player and spans the whole grid.
        showEntity = ShowEntity.of(playerEntity, interactableWidth, interactableHeight);
        // The grid is exactly the preview's size, so its centring offsets match the interactable
        // area computed at the top.
        addChild(
                Grid.of(interactableWidth, interactableHeight)
                        .setOffsets(centerW(interactableWidth), centerH(interactableHeight))
                        .add(
                                showEntity.fn(sEntity -> {
                                    // The spare space is the area minus the entity's scaled size,
                                    // rounded to int; for example, a width of 754 with a 60.4 wide
                                    // entity gives 693.6, which rounds to 694, and a height of 430
                                    // with a 200 tall entity gives 230.
                                    int computedWidth = Math.round(interactableWidth - sEntity.getScaledEntityWidth()),
                                            computedHeight = Math.round(interactableHeight - sEntity.getScaledEntityHeight());
                                    // Halving the spare space centres the entity, and the extra 16
                                    // moves it down; the example above gives x 347 and y 115 + 16
                                    // = 131, and integer division drops odd halves, so 695 also
                                    // gives 347.
                                    sEntity.setEntityOffsets(
                                            (computedWidth / 2),
                                            (computedHeight / 2) + 16
                                    );
                                })
                        )
        );
    }
}
