package com.gallalin.mixins.gui.screens;

import net.minecraft.class_5375;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Mixin for the resource pack selection screen.
 */
@Mixin(class_5375.class)
public class PackSelectionScreenMixin {}
