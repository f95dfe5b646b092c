/*
 * Attaches a backpack item state and the source entity to class_10055, both exposed through
 * BackSwagState so that AvatarRendererMixin can fill them during extraction.
 */
package com.gallalin.mixins.client.renderer.entity.state;

import com.gallalin.rendering.BackSwagState;

import net.minecraft.class_10055;
import net.minecraft.class_10444;
import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_10055.class)
public class AvatarRenderStateMixin implements BackSwagState {

    /**
     * It is final and created once per render-state object, so callers fill it in place rather
     * than replacing it.
     */
    @Unique
    public final class_10444 gallalin$backpackState = new class_10444();


    @Override
    public class_10444 getBackpackState() {
        return gallalin$backpackState;
    }

    /**
     * It stays null until setPlayer runs, which AvatarRendererMixin calls on every extraction
     * while ALIGN_BACK_SWAG is active.
     */
    @Unique
    class_1297 entity = null;
    @Override
    public class_1297 getPlayer() {
        return entity;
    }

    @Override
    public void setPlayer(class_1297 player) {
        this.entity = player;
    }
}
