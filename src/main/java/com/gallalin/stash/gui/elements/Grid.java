/*
 * Lays child elements out left to right, starting a new row when the next child would overflow the
 * width, and records the total content height. Every non-null add or remove reruns the layout. A
 * grid built with height 0 resizes itself to its content on each relayout, and its scroll offset
 * is ignored.
 */
package com.gallalin.stash.gui.elements;

import com.gallalin.stash.gui.elements.parts.Scrolling;

import java.util.function.Consumer;

import net.minecraft.class_332;

public class Grid<T extends Grid<T>> extends Base<T> implements Scrolling {

    // Configurable props
    private final boolean autoHeight;    
    public static Grid<?> of(int x, int y, int width, int height) {
        return new Grid<>(x, y, width, height);
    }
    public static Grid<?> of(int width, int height) {
        return new Grid<>(0, 0, width, height);
    }
    public static Grid<?> of(int width) {
        return new Grid<>(0, 0, width, 0);
    }
    int hGap = 0;
    int vGap = 0;


    public Grid(int x, int y, int width, int height) {
        super(x, y, width, height);
        this.autoHeight = (height == 0);
    }

    /**
     * Sets both gaps but does not relayout; the new spacing applies on the next add, remove or
     * relayoutChildren call.
     */
    public Grid<?> setGap(int gap) {
        this.hGap = gap;
        this.vGap = gap;
        return this;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {
        if (!shouldRender) return;
        super.draw(context, mouseX, mouseY, delta);
    }

    /**
     * Scroll offset subtracted from each child's y during layout; it is ignored and reset to 0 for
     * auto-height grids.
     */
    public int innerYOffset = 0;
    public int contentHeight = 0;

    /**
     * Null is ignored; otherwise the whole layout is recomputed, so every child's position and
     * visibility may change.
     */
    @Override
    public T add(Base<?> base) {
        if (base == null) return (T) this;
        super.add(base);
        relayoutChildren();
        return (T) this;
    }

    @Override
    public T remove(Base<?> base) {
        if (base == null) return (T) this;
        super.remove(base);
        relayoutChildren();
        return (T) this;
    }

    @Override
    public T fn(Consumer<T> fn) {
        return super.fn(fn);
    }

    /**
     * Example: width 100, hGap 4, vGap 2, three children 40x20. The first two go at x=0 and x=44,
     * using 84. The third would need 128 > 100, so it wraps to x=0, y=22. contentHeight is then
     * 22+22 = 44, because vGap is added below the last row too.
     */
    public void relayoutChildren() {
        int usedRowWidth = 0;
        int previousHeight = 0;
        int totalHeight = 0;
        int parentInnerWidth = getWidth();
        int effectiveYOffset = autoHeight ? 0 : innerYOffset;
        
        for (Base<?> child : getChildren()) {
            // Compute new position relative to parent
            int neededWidth = (usedRowWidth == 0) ? child.getWidth() : usedRowWidth + hGap + child.getWidth();
            
            // On an empty row this adds 0, so a child wider than the grid stays on that row at
            // x=0.
            if (neededWidth > parentInnerWidth) {
                totalHeight += previousHeight;
                usedRowWidth = 0;
                previousHeight = 0;
            }
            
            int childRelX = (usedRowWidth == 0) ? 0 : usedRowWidth + hGap;
            int childRelYNoOffset = totalHeight;

            child.setX(childRelX);
            child.setY(childRelYNoOffset - effectiveYOffset);

            previousHeight = Math.max(previousHeight, child.getHeight() + vGap);
            usedRowWidth = (usedRowWidth == 0) ? child.getWidth() : usedRowWidth + hGap + child.getWidth();
        }

        this.contentHeight = totalHeight + previousHeight;

        if (autoHeight) {
            setHeight(this.contentHeight);
            innerYOffset = 0; // Reset scrolling offset
        }

        // A child is hidden unless its vertical span touches the range from getY() to getY() plus
        // the height; touching at either end counts.
        for (Base<?> child : getChildren()) {
            boolean intersects = (child.getY() + child.getHeight()) >= getY()
                    && (child.getY() <= getY() + getHeight());
            child.setShouldRender(intersects);
        }
    }

    
}
