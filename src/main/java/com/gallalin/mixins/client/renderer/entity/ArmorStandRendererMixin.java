/*
 * Suppresses armor stands nested two riding levels under the local player while ALIGN_BACK_SWAG is
 * active. The work is split across two render phases that share one class_9998 state object. At
 * RETURN of method_62375 the stand's riding chain is checked, and a should-render flag is written
 * onto the state through the ArmorStandState interface. At HEAD of method_62376 that flag is read
 * back, and the submit is cancelled when it is false. The flag itself lives in
 * ArmorStandRenderStateMixin and starts as true.
 */
package com.gallalin.mixins.client.renderer.entity;

import com.gallalin.rendering.ArmorStandState;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.settings.Settings;
import com.gallalin.util.ClientUtil;

import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1297;
import net.minecraft.class_1531;
import net.minecraft.class_4587;
import net.minecraft.class_877;
import net.minecraft.class_9998;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(net.minecraft.class_877.class)
public abstract class ArmorStandRendererMixin {
    // Hides armor stands that ride something riding the local player
    @Inject(
            method = "method_62375(Lnet/minecraft/class_1531;Lnet/minecraft/class_9998;F)V",
            at = @At(value = "RETURN")
    )
    private void gallalin$extractRenderState(
            class_1531 entity, class_9998 state, float partialTick, CallbackInfo ci
    ) {
        if (!Settings.isActive(SettingsFlags.ALIGN_BACK_SWAG)) return;

        // Two links are walked, first the stand's vehicle and then that vehicle's vehicle. A null
        // at either level returns without writing the flag.
        class_1297 vehicle = entity.method_5854();
        if (vehicle == null) {
            return;
        }

        class_1297 vehicleVehicle = vehicle.method_5854();
        if (vehicleVehicle == null) {
            return;
        }

        // The method_5667 results are compared with ==. The flag is the negation of the match, so
        // a match writes false and the stand is skipped at submit time.
        boolean vehicleRidesLocalPlayer = (vehicleVehicle.method_5667() == ClientUtil.getPlayer().method_5667());
        ((ArmorStandState)state).gallalin$setShouldRender(!vehicleRidesLocalPlayer);
    }

    @Inject(method = "method_62376(Lnet/minecraft/class_9998;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V", at = @At(value = "HEAD"), cancellable = true)
    public void gallalin$submit(class_9998 armorStandRenderState, class_4587 poseStack, class_11659 submitNodeCollector, class_12075 cameraRenderState, CallbackInfo ci) {

        // With the setting off, the submit always proceeds, whatever flag extraction wrote
        // earlier.
        if (!Settings.isActive(SettingsFlags.ALIGN_BACK_SWAG)) return;

        ArmorStandState state = (ArmorStandState) armorStandRenderState;
        // Reads the flag that gallalin$extractRenderState wrote onto this same state object.
        if (!state.gallalin$getShouldRender()) {
            // Cancelling at HEAD skips the whole submit for this armor stand only.
            ci.cancel();
        }
    }
}
