/*
 * Extends a grid with a vertical scrollbar on its right edge that is SCROLLBAR_WIDTH pixels wide
 * and drawn over the children. A click in the scrollbar column jumps the content so the thumb
 * centers on the pointer. A drag repeats that mapping while activeClick is set, and a click
 * elsewhere clears activeClick. getThumbY runs the inverse mapping from innerYOffset back to a
 * thumb position for rendering.
 */
package com.gallalin.stash.gui.elements;

import com.gallalin.resources.StashTexture;
import com.gallalin.stash.gui.elements.parts.Scrolling;

import net.minecraft.class_11909;
import net.minecraft.class_332;

public class Scrollable extends Grid<Scrollable> implements Scrolling {

    public static Scrollable of(int x, int y, int width, int height) {
        return new Scrollable(x, y, width, height);
    }

    public static Scrollable of(int width, int height) {
        return new Scrollable(0, 0, width, height);
    }

    /**
     * Creates a scrollable with zero height at the origin.
     */
    public static Scrollable of(int width) {
        return new Scrollable(0, 0, width, 0);
    }

    int SCROLLBAR_WIDTH = 5;
    int THUMB_HEIGHT = 20;

    public Scrollable(int x, int y, int width, int height) {
        super(x, y, width, height);

        addClickEvent("scroll_click", (element, mBtnEvent) -> {
            // Despite its name, this test checks that the pointer's x lies in the scrollbar
            // column; the next line checks that its y lies within the element's height.
            boolean horizontal = mBtnEvent.comp_4798() >= getX() + getWidth() - SCROLLBAR_WIDTH && getX() + getWidth() > mBtnEvent.comp_4798();
            boolean vertical = mBtnEvent.comp_4799() >= getY() && getY() + getHeight() > mBtnEvent.comp_4799();

            if(horizontal && vertical) {
                double relativeMouseY = mBtnEvent.comp_4799() - getY();
                // Maps the pointer to a scroll offset with the thumb centered on it. E.g. height
                // 100, thumb 20, max scroll 200: a click 50 pixels down gives (50 - 10) / 80 =
                // 0.5, so the offset is 100.
                double centeredClickY = relativeMouseY - (THUMB_HEIGHT / 2.0);
                int travelDistance = getHeight() - THUMB_HEIGHT;
                double scrollRatio = centeredClickY / travelDistance;
                int targetScroll = (int) Math.round(scrollRatio * getMaxScroll(contentHeight, getHeight()));
                // Clamped to the range from 0 to the max scroll, so clicks near the track ends pin
                // the content at the top or bottom.
                innerYOffset = Math.max(0, Math.min(targetScroll, getMaxScroll(contentHeight, getHeight())));
                relayoutChildren();

                return true;
            } else {
                activeClick = false;
                return false;
            }

        });

        addDragEvent("thumb_drag", (element, btnEvent, deltaX, deltaY) -> {
            // Drags do nothing unless activeClick is set, and a click outside the scrollbar clears
            // it.
            if(!activeClick) return false;

            double relativeMouseY = btnEvent.comp_4799() - getY();
            double centeredClickY = relativeMouseY - (THUMB_HEIGHT / 2.0);
            int travelDistance = getHeight() - THUMB_HEIGHT;
            double scrollRatio = centeredClickY / travelDistance;
            int targetScroll = (int) Math.round(scrollRatio * getMaxScroll(contentHeight, getHeight()));
            innerYOffset = Math.max(0, Math.min(targetScroll, getMaxScroll(contentHeight, getHeight())));
            relayoutChildren();
            return true;
        });
    }


    public int getScrollX() {
        return this.getX()+this.getWidth()-SCROLLBAR_WIDTH;
    }


    /**
     * Stores the offset as given; unlike the click and drag handlers it neither clamps the value
     * nor calls relayoutChildren.
     */
    public Scrollable setInnerYOffset(int innerYOffset) {
        this.innerYOffset = innerYOffset;
        return this;
    }

    public int getThumbY() {
        int maxScroll = getMaxScroll(contentHeight, getHeight());
        if(maxScroll <= 0) return 0;

        // Inverse of the click mapping: offset 100 of max 200 with height 100 places the thumb at
        // 0.5 x 80 = 40.
        int trackHeight = getHeight() - THUMB_HEIGHT;
        double scrollRatio = (double) innerYOffset / maxScroll;
        return (int) Math.round(scrollRatio * trackHeight);
    }


    @Override
    public void renderOverlay(class_332 context, int mouseX, int mouseY, float delta) {
        super.renderOverlay(context, mouseX, mouseY, delta);

        // The track and thumb are drawn after the superclass overlay, and only when the content
        // overflows the height.
        if(getMaxScroll(contentHeight, getHeight()) > 0) {
            StashTexture.BUTTON_DISABLED.uiTexture(SCROLLBAR_WIDTH, getHeight()).setOffsets(getScrollX(), getY()).draw(context, mouseX, mouseY, delta);
            StashTexture.BUTTON.uiTexture(SCROLLBAR_WIDTH, THUMB_HEIGHT).setOffsets(getScrollX(), getY() + getThumbY()).draw(context, mouseX, mouseY, delta);
        }
    }
}
