/*
 * Draws a crop star texture over item icons after method_51428 returns, but only while CROP_STARS
 * is active. A texture already cached on the stack through CropStackHolder is drawn at once.
 * Otherwise, for crop stacks, one is looked up from the display name and cached on that stack, so
 * later frames skip the lookup.
 */
package com.gallalin.mixins.client.gui;

import com.gallalin.helper.ItemHelper;
import com.gallalin.resources.StashTexture;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.mixinhelpers.CropStackHolder;
import com.gallalin.stash.settings.Settings;
import com.gallalin.util.TextUtil;

import net.minecraft.class_1799;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_332.class)
public class GuiGraphicsMixin {

    @Inject(method = "method_51428(Lnet/minecraft/class_1799;III)V", at=@At(value="RETURN"))
    public void gallalin$renderItem(class_1799 itemStack, int x, int y, int z, CallbackInfo ci) {
        if (!Settings.isActive(SettingsFlags.CROP_STARS)) return;
        CropStackHolder cropStackHolder = (CropStackHolder) (Object) itemStack;
        StashTexture cropTexture = cropStackHolder.gallalin$getCropTexture();
        if (cropTexture != null) {
            cropTexture.uiTexture().setOffsets(x, y).draw((class_332) (Object) this, 0, 0, 0);
            return;
        }
        ItemHelper helper = ItemHelper.of(itemStack);
        if (!helper.isCrop()) return;
        String name = itemStack.method_7954().getString();
        // The second character of the display name is the lookup key, so the name must have at
        // least two characters.
        char cropStar = name.charAt(1);
        StashTexture stashTexture = TextUtil.cropTextures.get(cropStar);
        // A failed lookup is not cached, so such stacks are looked up again on every draw.
        if (stashTexture == null) return;
        cropStackHolder.gallalin$setCropTexture(stashTexture);
        int xOffset = 0;
        stashTexture.uiTexture().setOffsets(x + xOffset, y).draw((class_332) (Object) this, 0, 0, 0);
    }

}
