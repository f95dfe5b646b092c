/*
 * Accessor interface exposing three fields of class_437 through gallalin$-prefixed getters: the
 * class_4068 list field_33816, the class_364 list field_22786 and the int field_22789.
 */
package com.gallalin.mixins.client.gui.screen;

import java.util.List;

import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(net.minecraft.class_437.class)
public interface ScreenAccessor {


    @Accessor("field_33816")
    List<net.minecraft.class_4068> gallalin$getRenderable();


    @Accessor("field_22786")
    List<net.minecraft.class_364> gallalin$getChildren();


    @Accessor("field_22789")
    int gallalin$getScreenWidth();

}
