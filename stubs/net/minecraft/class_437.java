// Stand-in for Minecraft's Screen (class_437): its title, size, children and drawables, and the
// parent-element input routing it inherits.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    protected final List<class_364> field_22786 = new ArrayList<>();
    protected final List<class_4068> field_33816 = new ArrayList<>();
    private class_364 focused;
    private boolean selfFocused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** getTitle */
    public class_2561 method_25440() {
        return field_22785;
    }

    /** init(client, width, height) */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        method_25426();
    }

    /** init */
    protected void method_25426() {}

    /** render: draws every drawable */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : List.copyOf(field_33816)) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** children */
    public List<? extends class_364> method_25396() {
        return field_22786;
    }

    /** addDrawableChild */
    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
        field_33816.add(child);
        field_22786.add(child);
        return child;
    }

    /** remove */
    protected void method_37066(class_364 child) {
        field_33816.remove(child);
        field_22786.remove(child);
    }

    /** clearChildren */
    protected void method_37067() {
        field_33816.clear();
        field_22786.clear();
        focused = null;
    }

    /** getFocused */
    public class_364 method_25399() {
        return focused;
    }

    /** setFocused(Element) */
    public void method_25395(class_364 element) {
        if (focused != null && focused != element) focused.method_25365(false);
        if (element != null) element.method_25365(true);
        focused = element;
    }

    @Override
    public void method_25365(boolean focused) {
        selfFocused = focused;
    }

    @Override
    public boolean method_25370() {
        return selfFocused;
    }

    /** mouseClicked: the first child that takes the click gets the focus */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_364 child : List.copyOf(field_22786)) {
            if (child.method_25402(click, doubled)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        return focused != null && focused.method_25406(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return focused != null && focused.method_25403(click, deltaX, deltaY);
    }

    /**
     * Offers the scroll to each child in turn, unlike Minecraft, which offers it only to the
     * element under the mouse.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_364 child : List.copyOf(field_22786)) {
            if (child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) return true;
        }
        return false;
    }

    /** keyPressed: Escape closes the screen, other keys go to the focused element */
    @Override
    public boolean method_25404(class_11908 input) {
        // Escape always closes here, unlike Minecraft, where a screen can refuse through
        // shouldCloseOnEsc and Tab moves the focus.
        if (input.comp_4795() == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        return focused != null && focused.method_25400(input);
    }
}
