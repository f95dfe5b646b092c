/*
 * Records where the entry matching class_5352.field_25350 sits in field_25455 just before
 * method_29642 runs, so the RESOURCE_PACK_ORDER setting can reapply that slot later. Nothing is
 * stored when the feature is inactive or no entry matches.
 */
package com.gallalin.mixins.gui.screens.packs;

import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureTypes;

import java.util.List;

import net.minecraft.class_3288;
import net.minecraft.class_5352;
import net.minecraft.class_5369;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_5369.class)
public class PackSelectionModelMixin {
    @Shadow @Final List<class_3288> field_25455;

    @Inject(method = "method_29642", at = @At("HEAD"))
    private void gallalin$persistBeforeCommit(CallbackInfo ci) {
        if (!Settings.isActive(FeatureTypes.RESOURCE_PACK_ORDER)) return;
        int i = 0;
        for (class_3288 pack : field_25455) {
            if (pack.method_29483() == class_5352.field_25350) {
                // The position counts from the end of the list. With five entries and a match at i
                // = 1, 5 - 1 - 1 stores 3; the loop then stops at this first match.
                Settings.get(FeatureTypes.RESOURCE_PACK_ORDER).setPosition(field_25455.size() - 1 - i);
                return;
            }
            i++;
        }
    }
}
