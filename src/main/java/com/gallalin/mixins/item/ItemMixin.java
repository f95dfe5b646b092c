/*
 * Targets class_1792 but declares no members, so it changes nothing.
 */
package com.gallalin.mixins.item;

import net.minecraft.class_1792;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_1792.class)
public class ItemMixin {

}
