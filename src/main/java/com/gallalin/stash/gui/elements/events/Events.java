/*
 * Factory methods that build the drag, scroll, hover and click handlers that GUI elements
 * register. The click and hover adapters wrap a Runnable or Consumer, ignore the pointer data and
 * return true, as every handler built here does. The rotate() handlers each keep their own
 * quaternion and update it from each drag step's deltas. scroll() moves a Grid's innerYOffset
 * within its scroll range and then lays out its children again. mBtnEvent() builds a class_11909
 * for code that needs one without real input.
 */
package com.gallalin.stash.gui.elements.events;

import com.gallalin.stash.gui.StashScreen;
import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.Button;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.parts.Scrolling;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ScreenUtil;

import java.util.function.Consumer;

import net.minecraft.class_11909;
import net.minecraft.class_11910;

import org.joml.Quaternionf;

@SuppressWarnings({"unchecked", "unused", "rawtypes"})
public class Events<T> {

    // Shared drag events
    public static <T extends Base<?>> DragEvent<T> rotate() {
        // A new quaternion is created on each call to rotate() and captured by the lambda, so each
        // returned handler builds up its own rotation across drag steps.
        Quaternionf totalItemRotation = new Quaternionf();
        return (element, mBtnEvent, dx, dy) -> {
            float sensitivity = 2f;
            float deltaVertical = (float) (sensitivity * dy);
            float deltaHorizontal = (float) (sensitivity * dx);
            Quaternionf frameRotation = new Quaternionf();
            // Shift chooses the axes. Without it, vertical drag turns about X and horizontal drag
            // about Y. With it, only horizontal drag counts and turns about Z. For example, dx = 3
            // gives 6 degrees.
            if (!ScreenUtil.hasShiftDown()) frameRotation.rotateX((float) Math.toRadians(deltaVertical));
            if (ScreenUtil.hasShiftDown()) frameRotation.rotateZ((float) Math.toRadians(deltaHorizontal));
            else frameRotation.rotateY((float) Math.toRadians(deltaHorizontal));
            // Computing frame * total applies this step on top of the rotation so far. Normalizing
            // keeps the quaternion at unit length despite float drift.
            frameRotation.mul(totalItemRotation);
            totalItemRotation.set(frameRotation);
            totalItemRotation.normalize();
            element.getManipulations().clear();
            return true;
        };
    }

    // Same per-handler rotation state as rotate(), typed for any Base element; each step hands the
    // rotation so far to the transformation.
    public static DragEvent<Base<?>> rotate(Consumer<Quaternionf> transformation) {
        Quaternionf totalItemRotation = new Quaternionf();
        return (element, mBtnEvent, dx, dy) -> {
            float sensitivity = 2f;
            float deltaVertical = (float) (sensitivity * dy);
            float deltaHorizontal = (float) (sensitivity * dx);
            Quaternionf frameRotation = new Quaternionf();
            if (!ScreenUtil.hasShiftDown()) frameRotation.rotateX((float) Math.toRadians(deltaVertical));
            if (ScreenUtil.hasShiftDown()) frameRotation.rotateZ((float) Math.toRadians(deltaHorizontal));
            else frameRotation.rotateY((float) Math.toRadians(deltaHorizontal));
            frameRotation.mul(totalItemRotation);
            totalItemRotation.set(frameRotation);
            totalItemRotation.normalize();
            element.getManipulations().clear();
            // The consumer gets the live accumulator rather than a copy, so any change it makes
            // carries into later drag steps.
            transformation.accept(totalItemRotation);
            return true;
        };
    }

    public static DragEvent<Base<?>> rotateHorizontal() {
        return (element, mBtnEvent, dx, dy) -> {
            float horizontalRotation = (float) ((0 + (2 * dx)) % 360);
            element.addManipulation(stack -> {});
            return true;
        };
    }

    // Shared scroll events
    public static <T extends Grid<T> & Scrolling> ScrollEvent<T> scroll() {
        return (element, mouseX, mouseY, scrollX, scrollY) -> {
            // The offset moves against scrollY, 6 units per unit of scroll. scrollY 1 gives
            // ceil(-6) = -6, and scrollY -0.5 gives ceil(3) = 3. scrollBy then clamps the result
            // into 0..getMaxScroll(contentHeight, height).
            element.innerYOffset = element.scrollBy(element.innerYOffset, element.getMaxScroll(element.contentHeight, element.getHeight()), (int) Math.ceil(scrollY * -6));
            // Children are laid out again after the offset changes so their positions can take it
            // into account.
            element.relayoutChildren();
            return true;
        };
    }

    // Hover events
    public static <T> HoverEvent<T> hover(Runnable hover) {
        return (element, mouseX, mouseY) -> { hover.run(); return true; };
    }

    public static <T> HoverEvent<T> hover(Consumer<T> hover) {
        return (element, mouseX, mouseY) -> { hover.accept(element); return true; };
    }

    // Shared click events
    public static <T> ClickEvent<T> click(Runnable click) {
        return (element, mBtnEvent) -> { click.run(); return true; };
    }

    public static <T> ClickEvent<T> click(Consumer<T> click) {
        return (element, mBtnEvent) -> { click.accept(element); return true; };
    }

    public static <T> ClickEvent<T> clickScreen(StashScreen screen) {
        // The same captured screen instance goes to the client's method_1507 on every click.
        return (element, mBtnEvent) -> { ClientUtil.getClient().method_1507(screen); return true; };
    }

    public static HoverEvent<Base<?>> propagateHover(boolean state) {
        // Only direct children that are Buttons get forceHover set to the fixed state. Other
        // children and deeper descendants are left alone.
        return (element, mouseX, mouseY) -> { element.getChildren().forEach(child -> {
            if (child instanceof Button btn) {
                btn.setForceHover(state);
            }
        }); return true; };
    }

    public static class_11909 mBtnEvent(int x, int y) {
        // The coordinates come in as ints, and the class_11910 is built from two zeros.
        return new class_11909(x, y, new class_11910(0, 0));
    }
}
