/*
 * Provides a base screen that keeps its own ordered list of child elements and offers them every
 * input event before the superclass sees it. A child that returns true consumes the event.
 * Subclasses build their contents in populate, which method_25426 calls after clearing the earlier
 * children. Closing, including by the E key when no Input has focus, reopens the parent screen.
 */
package com.gallalin.stash.gui;

import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.Input;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class StashScreen extends class_437 {

	public class_437 parent;

	protected StashScreen(class_2561 title, class_437 parent) {
		super(title);
		this.parent = parent;
	}

	public int centered(int total, int element) {
		return ScreenUtil.middle(total, element);
	}

	public int centerW(int elementWidth) {
		return ScreenUtil.middle(field_22789, elementWidth);
	}

	public int centerH(int elementHeight) {
		return ScreenUtil.middle(field_22790, elementHeight);
	}

	/**
	 * Holds the children in insertion order, which is also the order that events reach them;
	 * method_25426 empties it on each call.
	 */
	List<class_364> allChildren = new ArrayList<>();

	public List<class_364> getChildren() {
		return allChildren;
	}

	/**
	 * The screen is set on the element before it is added, and the element goes into both this
	 * list and the superclass's list.
	 */
	public void addChild(Base<?> element) {
		element.setScreen(this);
		this.allChildren.add(element);
		super.method_37063(element);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
	}

	public void method_25419() {
		ClientUtil.openScreen(parent);
	}

	@Override
	public void method_16014(double mouseX, double mouseY) {
		// Unlike the other handlers, mouse movement reaches every child with no short-circuit, so
		// each child can update its own state.
		for(class_364 child: this.getChildren()) {
			child.method_16014(mouseX, mouseY);
		}

		super.method_16014(mouseX, mouseY);
	}

	@Override
	public boolean method_25406(class_11909 mouseButtonEvent) {
		// The first child that returns true stops dispatch, so later children and the superclass
		// never see the event.
		for(class_364 child: this.getChildren()) {
			if (child.method_25406(mouseButtonEvent)) {
				return true;
			}
		}

        return super.method_25406(mouseButtonEvent);
    }

	@Override
	public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
		for(class_364 child: this.getChildren()) {
			if (child.method_25402(mouseButtonEvent, doubleClick)) {
				return true;
			}
		}

		// When no child claims a click, the currently focused element loses focus before the
		// superclass handles the click, so clicking empty space unfocuses an Input.
		class_364 element = this.method_25399();

		if (element != null) {
			element.method_25365(false);
		}

		return super.method_25402(mouseButtonEvent, doubleClick);
    }

	@Override
	public boolean method_25404(class_11908 keyEvent) {
		// Children get the key before the E check, so a child that consumes E keeps the screen
		// open.
		for(class_364 child: this.getChildren()) {
			if (child.method_25404(keyEvent)) {
				return true;
			}
		}

		// E closes the screen unless a text input has focus
		if (keyEvent.comp_4795() == GLFW.GLFW_KEY_E && !(this.method_25399() instanceof Input)) {
			this.method_25419();
			return true;
		}

		return super.method_25404(keyEvent);
    }

	@Override
	public boolean method_25400(class_11905 characterEvent) {
		for(class_364 child: this.getChildren()) {
			if (child.method_25400(characterEvent)) {
				return true;
			}
		}
		return super.method_25400(characterEvent);
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		for(class_364 child: this.getChildren()) {
			if (child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) {
				return true;
			}
		}

		return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
	}

	@Override
	public boolean method_25403(class_11909 mouseButtonEvent, double deltaX, double deltaY) {
		for(class_364 child: this.getChildren()) {
			if (child.method_25403(mouseButtonEvent, deltaX, deltaY)) {
				return true;
			}
		}

        return super.method_25403(mouseButtonEvent, deltaX, deltaY);
    }

	@Override
	protected final void method_25426() {
		// Both child lists are cleared before populate runs, so repeated calls rebuild the
		// children without duplicates; because this method is final, subclasses add elements only
		// through populate.
		this.getChildren().clear();
		this.method_37067();
		this.populate();
	}

	public void populate() {

	}
}
