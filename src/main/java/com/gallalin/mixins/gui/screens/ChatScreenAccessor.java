/*
 * Generates getters for class_408's fields field_21616 and field_2382, reached by casting a
 * class_408 instance to this interface.
 */
package com.gallalin.mixins.gui.screens;

import net.minecraft.class_342;
import net.minecraft.class_408;
import net.minecraft.class_4717;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_408.class)
public interface ChatScreenAccessor {
	@Accessor("field_21616")
	class_4717 gallalin$chatInputSuggestor();

	@Accessor("field_2382")
	class_342 gallalin$chatField();
}
