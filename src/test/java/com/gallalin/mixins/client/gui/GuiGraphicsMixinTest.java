/*
 * Checks that the item-drawing return hook added by GuiGraphicsMixin finds a crop item's star
 * texture from the glyph in its name and stores it on the stack through ItemStackMixin. The test
 * also checks that the stored texture is still used once the glyph's mapping is gone. drawItem
 * runs the vanilla draw and then calls the injected handler by reflection with a CallbackInfo, as
 * the injection point would. The static glyph table and the realm flag are shared between tests,
 * so leave() resets both after each test.
 */
package com.gallalin.mixins.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gallalin.Game;
import com.gallalin.Mixed;
import com.gallalin.mixins.ItemStackMixin;
import com.gallalin.resources.StashTexture;
import com.gallalin.stash.mixinhelpers.CropStackHolder;
import com.gallalin.stash.settings.Config;
import com.gallalin.util.TextUtil;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_9334;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class GuiGraphicsMixinTest {
    /**
     * Private-use glyph that serves both as the key in TextUtil.cropTextures and as the marker
     * inside the item name.
     */
    private static final char STAR = '\ue123';

    @AfterEach
    void leave() {
        // Also removes the key when the test failed before its own removal, so the next test
        // starts with no leftover mapping.
        TextUtil.cropTextures.remove(STAR);
        Config.isOnOriginRealms.setValue(false);
    }

    /** drawItem as the game runs it, with the handler at its return. */
    private static void drawItem(class_332 context, class_1799 stack) throws Exception {
        context.method_51428(stack, 3, 4, 0);
        // The handler exists only on the mixed-in class, so it is found by name at runtime; it
        // gets the same coordinates 3, 4, 0 as the vanilla call.
        context.getClass().getMethod("gallalin$renderItem", class_1799.class, int.class, int.class, int.class, CallbackInfo.class)
                .invoke(context, stack, 3, 4, 0, new CallbackInfo("method_51428", false));
    }

    @Test
    void cropItemGetsItsStarCachedOnTheStack() throws Exception {
        class_332 context = Mixed.create(class_332.class, List.of(GuiGraphicsMixin.class), Game.client());
        class_1799 crop = Mixed.create(class_1799.class, List.of(ItemStackMixin.class), class_1802.field_8407);
        crop.method_57379(class_9334.field_50075, new Object());
        crop.method_57379(class_9334.field_49631, class_2561.method_43470("[" + STAR + "] Apple"));
        TextUtil.cropTextures.put(STAR, StashTexture.TWO_STAR);
        Config.isOnOriginRealms.setValue(true);

        drawItem(context, crop);
        // Removing the mapping before the second draw means that draw can only get TWO_STAR from
        // the texture stored on the stack, not from the table.
        TextUtil.cropTextures.remove(STAR);
        drawItem(context, crop);

        assertEquals(StashTexture.TWO_STAR, ((CropStackHolder) crop).gallalin$getCropTexture());
        // Each draw records one sprite in the fake context, so two draws give the same identifier
        // twice.
        assertEquals(List.of(StashTexture.TWO_STAR.getIdentifier(), StashTexture.TWO_STAR.getIdentifier()), context.sprites);
    }
}
