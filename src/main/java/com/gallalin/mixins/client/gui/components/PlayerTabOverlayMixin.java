/*
 * Puts a stash icon in front of the name that class_355.method_1918 returns, for players whose
 * profile name is in StashSocket.stashUsers. The hook runs at RETURN, so the vanilla name is
 * already built and is kept after the icon. It acts only while the STASH_ICON flag is active and
 * the feature's showPlayerList setting is on, and each failed check returns with the name
 * unchanged.
 */
package com.gallalin.mixins.client.gui.components;

import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.network.StashSocket;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.stash.settings.features.visuals.StashIcon;
import com.gallalin.util.TextUtil;

import net.minecraft.class_2561;
import net.minecraft.class_355;
import net.minecraft.class_5250;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(net.minecraft.class_355.class)
public class PlayerTabOverlayMixin {
    @Inject(method = "method_1918", at = @At(value = "RETURN"), cancellable = true)
    private void gallalin$getNameForDisplay(net.minecraft.class_640 info, CallbackInfoReturnable<net.minecraft.class_2561> cir) {
        if (!Settings.isActive(SettingsFlags.STASH_ICON)) return;

        StashIcon stashIcon = Settings.get(FeatureTypes.STASH_ICON);
        if (!stashIcon.showPlayerList.getValue()) return;

        String name = info.method_2966().name();
        if (!StashSocket.stashUsers.contains(name)) return;

        net.minecraft.class_2561 displayName = info.method_2971();
        if (displayName == null) return;

        String displayNameString = displayName.getString();
        // A length above three makes charAt(1) below always in range. The second character of the
        // display name picks the icon through TextUtil.stashLightRank.
        if (displayNameString.length() <= 3) return;

        try {
            // Any exception from the lookup or from building the icon is swallowed, and the
            // original return value stays in place.
            net.minecraft.class_5250 stashIconComponent = TextUtil.getStashIcon(TextUtil.stashLightRank.get(displayNameString.charAt(1)));
            // An empty component is the root, with the icon appended first and the vanilla name
            // second.
            cir.setReturnValue(net.minecraft.class_2561.method_43473().method_10852(stashIconComponent).method_10852(cir.getReturnValue()));
        } catch (Exception ignored) {
        }
    }
}
