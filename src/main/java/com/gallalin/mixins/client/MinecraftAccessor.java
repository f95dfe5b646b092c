/*
 * Mixin accessor interface that exposes the target's field_1708 through a generated getFontManager
 * getter.
 */
package com.gallalin.mixins.client;

import net.minecraft.class_310;
import net.minecraft.class_378;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_310.class)
public interface MinecraftAccessor {

    @Accessor("field_1708") class_378 getFontManager();

}
