/*
 * Draws the local player's back-slot item (the backpack state) at a fixed offset, scale and tilt
 * relative to a part of the parent model. Drawing only happens when the ALIGN_BACK_SWAG feature is
 * active, the state's field_53333 flag is false, the backpack state's method_65606 check is false,
 * and the state belongs to the client player. All other players' back items are left to other
 * rendering.
 */
package com.gallalin.stash.entity;

import com.gallalin.rendering.BackSwagState;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ClientUtil;

import net.minecraft.class_10055;
import net.minecraft.class_10444;
import net.minecraft.class_11659;
import net.minecraft.class_1297;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_591;
import net.minecraft.class_7833;
import net.minecraft.class_922;

import org.jspecify.annotations.NonNull;

public class BackSwagRenderer extends class_3887<class_10055, class_591> {
	public BackSwagRenderer(class_3883<class_10055, class_591> parent) {
		super(parent);
	}

	@Override
	public void method_4199(@NonNull class_4587 poseStack, @NonNull class_11659 submitNodeCollector, int packedLight, class_10055 entityRenderState, float limbSwing, float limbSwingAmount) {
		if (entityRenderState.field_53333) {
			return;
		}

		if (!Settings.isActive(FeatureTypes.ALIGN_BACK_SWAG)) {
			return;
		}

		// The render state is cast to BackSwagState twice, so this layer requires every state it
		// receives to implement that interface; any other state type throws ClassCastException.
		class_10444 backpackState = (((BackSwagState) entityRenderState).getBackpackState());
		if (backpackState.method_65606()) {
			return;
		}

		// Only the local player's back swag is realigned
		BackSwagState backSwagState = (BackSwagState) entityRenderState;
		class_1297 player = backSwagState.getPlayer();

		boolean isOtherPlayer = player.method_5667() != ClientUtil.getPlayer().method_5667();
		if (isOtherPlayer) {
			return;
		}

		// Every path past this point reaches the pop, so the translate, scale and rotations affect
		// only this one submission.
		poseStack.method_22903();
		method_17165().field_3391.method_22703(poseStack);
		// The offset is applied after the part transform, so it is in that part's local space, and
		// before the scale, so it is not multiplied by 2.6.
		poseStack.method_46416(0f, -0.78f, 0.27f);
		poseStack.method_22905(2.6f, 2.6f, 2.6f);

		// The rotations compose in order: a 180 degree turn about field_40718, then an 11 degree
		// tilt about field_40714 of the already-turned frame.
		poseStack.method_22907(class_7833.field_40718.rotationDegrees(180f));
		float tiltDegrees = 11f;
		poseStack.method_22907(class_7833.field_40714.rotationDegrees(tiltDegrees));

		backpackState.method_65604(poseStack, submitNodeCollector, packedLight, class_922.method_23622(entityRenderState, 0), 0);

		poseStack.method_22909();
	}
}
