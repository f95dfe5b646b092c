/*
 * Adds a public class_238 field, gallalin$cachedVisibility, to class_1533 and makes it implement
 * ModelBoundsHolder, so code holding the instance can reach that state.
 */
package com.gallalin.mixins.entity.decoration;

import com.gallalin.stash.mixinhelpers.entity.decoration.ModelBoundsHolder;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1533;
import net.minecraft.class_1937;
import net.minecraft.class_238;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_1533.class)
public abstract class ItemFrameEntityMixin extends class_1297 implements ModelBoundsHolder {

	@SuppressWarnings("unused")
	@Unique
	public class_238 gallalin$cachedVisibility;

	/**
	 * Only forwards type and world to class_1297's constructor so the mixin compiles.
	 */
	public ItemFrameEntityMixin(class_1299<?> type, class_1937 world) {
		super(type, world);
	}
}
