/*
 * Declares an empty mixin on class_338.class_12233 that adds no members.
 */
package com.gallalin.mixins.client.gui.components;

import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_338.class_12233.class)
public class DrawingFocusedGraphicsAccessMixin {
}
