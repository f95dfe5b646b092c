/*
 * Mixin accessor that exposes class_378's field_2259, a map from class_2960 keys to class_377
 * values, through getFontSets.
 */
package com.gallalin.mixins.client.gui.font;

import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_377;
import net.minecraft.class_378;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(net.minecraft.class_378.class)
public interface FontManagerAccessor {
    @Accessor("field_2259")
    Map<net.minecraft.class_2960, net.minecraft.class_377> getFontSets();
}
