/*
 * Declares an empty mixin on class_442 that adds no members or injections.
 */
package com.gallalin.mixins.client.gui.screen;

import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(net.minecraft.class_442.class)
public class TitleScreenMixin {
}
