/*
 * Adds a should-render flag to class_9998 through ArmorStandState. ArmorStandRendererMixin writes
 * the flag during extraction and reads it before submitting.
 */
package com.gallalin.mixins.client.renderer.entity.state;

import com.gallalin.rendering.ArmorStandState;

import net.minecraft.class_9998;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(net.minecraft.class_9998.class)
public class ArmorStandRenderStateMixin implements ArmorStandState {

    /**
     * It starts true, so a stand is drawn unless extraction explicitly writes false.
     */
    @Unique
    boolean shouldRender = true;

    @Override
    public boolean gallalin$getShouldRender() {
        return shouldRender;
    }

    @Override
    public void gallalin$setShouldRender(boolean state) {
        shouldRender = state;
    }

}
