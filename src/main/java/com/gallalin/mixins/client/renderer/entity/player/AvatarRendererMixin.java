/*
 * Adds a BackSwagRenderer layer to class_1007 and, while ALIGN_BACK_SWAG is active, fills that
 * player's render state with an item taken from an armor stand riding it. During state extraction,
 * which is the RETURN of method_62354, the entity is stored on the state and the passengers are
 * searched for the first armor stand. That stand's first non-empty equipment slot is used. The
 * stack is written into the state's backpack holder through the client's
 * method_65386().method_65595. The search depth is one level for other players and two levels for
 * the local player.
 */
package com.gallalin.mixins.client.renderer.entity.player;

import com.gallalin.helper.ItemHelper;
import com.gallalin.rendering.BackSwagState;
import com.gallalin.stash.entity.BackSwagRenderer;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ClientUtil;

import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_11901;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_811;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public abstract class AvatarRendererMixin<AvatarlikeEntity extends class_11890 & class_11901> extends class_922<AvatarlikeEntity, class_10055, class_591> {


    /**
     * Present so the class compiles against class_922.
     */
    public AvatarRendererMixin(class_5617.class_5618 context, class_591 entityModel, float scale) {
        super(context, entityModel, scale);
    }


    // add Back swag renderer
    @Inject(method = "<init>", at = @At(value = "RETURN"))
    public void gallalin$init(class_5617.class_5618 context, boolean flag, CallbackInfo ci) {
        // Runs at RETURN of the matching constructor, so each renderer instance registers its own
        // BackSwagRenderer through method_4046, built with this renderer.
        this.method_4046(new BackSwagRenderer(this));
    }

    @Unique
    private static ItemHelper gallalin$getArmorStandItem(class_1531 armorStand) {
        // Slots are scanned in class_1304.values() order and the first slot that is neither null
        // nor class_1802.field_8162 wins. Null is returned when every slot fails that test.
        for (class_1304 value : class_1304.values()) {
            class_1799 itemStack = armorStand.method_6118(value);
            if (itemStack != null && itemStack.method_7909() != class_1802.field_8162) {
                return ItemHelper.of(itemStack);
            }
        }
        return null;
    }

    @Inject(method = "method_62354(Lnet/minecraft/class_1297;Lnet/minecraft/class_10017;F)V", at = @At(value = "RETURN"))
    public void gallalin$extractRenderState(class_1297 player, class_10017 entityRenderState, float partialTick, CallbackInfo ci) {
        // The entity is stored on the state before any early return, so getPlayer is set even when
        // no armor stand is found.
        if(Settings.isActive(FeatureTypes.ALIGN_BACK_SWAG)) {
            ((BackSwagState)entityRenderState).setPlayer(player);

            // The method_5667 results are compared by ==. The local player is searched through
            // passengers of passengers, the same two-level nesting that ArmorStandRendererMixin
            // hides.
            boolean isOtherPlayer = player.method_5667() != ClientUtil.getPlayer().method_5667();

            ItemHelper itemHelper = null;

            if (isOtherPlayer) {
                // Only the first armor-stand passenger is examined. If all its slots are empty,
                // itemHelper stays null because the loop has already stopped.
                for (class_1297 passenger : player.method_5685()) {
                    if (passenger instanceof class_1531 armorStand) {
                        itemHelper = gallalin$getArmorStandItem(armorStand);
                        break;
                    }
                }
            } else {
                outerLoop: // Label for the outer loop
                for (class_1297 passenger : player.method_5685()) {
                    for (class_1297 nestedEntity : passenger.method_5685()) {
                        if (nestedEntity instanceof class_1531 armorStand) {
                            itemHelper = gallalin$getArmorStandItem(armorStand);
                            // The same rule holds here: the first armor stand found ends both
                            // loops, even if it holds nothing.
                            break outerLoop; // Exit both loops when match is found
                        }
                    }
                }

            }

            // No stand, or a stand with no item, returns without touching the backpack state.
            if (itemHelper == null) return;

            class_1799 backpackStack = itemHelper.get();
            // The state's class_10444 is updated in place with the stack, display context
            // class_811.field_4319 and the player entity.
            class_310.method_1551().method_65386().method_65595(((BackSwagState)entityRenderState).getBackpackState(), backpackStack, class_811.field_4319, player);

        }
    }

    /**
     * Forwards to the superclass's method_55832 and requires the state to be a class_10042, since
     * the cast throws ClassCastException for any other type.
     */
    protected float method_55831(class_10017 renderState) {
        return super.method_55832((class_10042) renderState);
    }
}
