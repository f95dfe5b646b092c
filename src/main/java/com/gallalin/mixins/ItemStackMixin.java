/*
 * Mixes into class_1799 to pass each finished tooltip list to Tooltips.callback, and to give every
 * instance a crop texture slot through CropStackHolder, which GuiGraphicsMixin reads and fills
 * while drawing items.
 */
package com.gallalin.mixins;

import com.gallalin.callbacks.Tooltips;
import com.gallalin.resources.StashTexture;
import com.gallalin.stash.mixinhelpers.CropStackHolder;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemStackMixin implements CropStackHolder {

    /**
     * Injected at TAIL, so the callback gets the list through the return value after the target
     * method has filled it.
     */
    @Inject(method = "method_7950", at = @At("TAIL"))
    public void getTooltipLines(class_1792.class_9635 tooltipContext, @Nullable class_1657 player, class_1836 tooltipFlag, CallbackInfoReturnable<List<class_2561>> cir) {
        Tooltips.callback((class_1799) (Object) this, tooltipContext, cir.getReturnValue());
    }

    /**
     * Null until GuiGraphicsMixin stores a looked-up texture here; while it stays set, later draws
     * reuse it without a new lookup.
     */
    @Unique StashTexture gallalin$cropTexture = null;

    @Override
    public @Nullable StashTexture gallalin$getCropTexture() {
        return gallalin$cropTexture;
    }

    @Override
    public void gallalin$setCropTexture(StashTexture cropTexture) {
        this.gallalin$cropTexture = cropTexture;
    }

}
