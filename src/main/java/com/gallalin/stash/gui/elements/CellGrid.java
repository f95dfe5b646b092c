/*
 * Packs children into rows using a per-column skyline. In list order, each child goes to the
 * leftmost x where the tallest column under it is lowest, and those columns are then raised by its
 * height plus the gap. Layout reruns on add, remove, width or gap changes. It also reruns in draw
 * when the child count, container width or any child size differs from the snapshot taken after
 * the last layout. contentHeight holds the lowest child bottom, so callers can size or scroll the
 * grid.
 */
package com.gallalin.stash.gui.elements;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_332;

public class CellGrid extends Base<CellGrid> {
    private int gapX;
    private int gapY;

    /**
     * -1 differs from any real count or width, so the first draw always lays the grid out again.
     */
    private int cachedChildCount = -1;
    private int cachedContainerWidth = -1;
    private int[] cachedWidths = new int[0];
    private int[] cachedHeights = new int[0];

    private int contentHeight;

    /**
     * Entry i holds the first free y in column i, gaps included; the array is reused between
     * layouts and only ever grows.
     */
    private int[] heightMap = new int[0];

    public CellGrid(int x, int y, int width, int height) {
        super(x, y, width, height);
        this.gapX = 0;
        this.gapY = 0;
    }

    public CellGrid setGap(int gapX, int gapY) {
        this.gapX = gapX;
        this.gapY = gapY;
        reflow();
        return this;
    }

    public CellGrid setGapX(int gapX) {
        this.gapX = gapX;
        reflow();
        return this;
    }

    public CellGrid setGapY(int gapY) {
        this.gapY = gapY;
        reflow();
        return this;
    }

    public int getGapX() {
        return this.gapX;
    }

    public int getGapY() {
        return this.gapY;
    }

    public int getContentHeight() {
        return this.contentHeight;
    }

    @Override
    public CellGrid add(Base<?> base) {
        super.add(base);
        reflow();
        return this;
    }

    @Override
    public CellGrid remove(Base<?> base) {
        super.remove(base);
        reflow();
        return this;
    }

    @Override
    public CellGrid setWidth(int newWidth) {
        super.setWidth(newWidth);
        reflow();
        return this;
    }

    /**
     * Sets each child's x and y relative to the grid, leaving offsets alone. Example: width 10,
     * both gaps 1, and three 4x2 children. The first goes to 0,0 and raises columns 0 to 4 to 3.
     * The second finds height 0 at x 5 and raises columns 5 to 9. The third lands at 0,3.
     */
    public void reflow() {
        List<Base<?>> kids = this.getChildren();
        int containerW = this.width;

        if(kids.isEmpty() || containerW <= 0) {
            this.contentHeight = 0;
            updateCache();
            return;
        }

        if(this.heightMap.length < containerW) {
            this.heightMap = new int[containerW];
        } else {
            java.util.Arrays.fill(this.heightMap, 0, containerW, 0);
        }

        int maxContentY = 0;

        for(Base<?> child : kids) {
            int cw = child.getWidth();
            int ch = child.getHeight();

            // Children with zero or negative size are skipped and keep their previous position.
            if(cw <= 0 || ch <= 0) continue;

            // A child wider than the container is tried only at x 0, and the inner loop stops at
            // the container edge.
            int maxStartX = Math.max(0, containerW - cw);
            int bestX = 0;
            int bestY = Integer.MAX_VALUE;

            // The earliest x with the lowest height wins, because ties use strict <; the scan
            // stops early at height 0, since nothing can be lower.
            for(int x = 0; x <= maxStartX; x++) {
                int maxH = 0;
                for(int dx = 0; dx < cw && x + dx < containerW; dx++) {
                    if(this.heightMap[x + dx] > maxH) {
                        maxH = this.heightMap[x + dx];
                    }
                }

                if(maxH < bestY) {
                    bestY = maxH;
                    bestX = x;

                    if(bestY == 0) {
                        break;
                    }
                }
            }

            child.setX(bestX);
            child.setY(bestY);

            int bottomEdge = bestY + ch;
            if(bottomEdge > maxContentY) {
                maxContentY = bottomEdge;
            }

            // The reserved area includes both gaps, but contentHeight uses bottomEdge without
            // gapY, so the trailing gap is not counted.
            int reserveH = bestY + ch + this.gapY;
            int reserveEndX = Math.min(containerW, bestX + cw + this.gapX);
            for(int col = bestX; col < reserveEndX; col++) {
                this.heightMap[col] = reserveH;
            }
        }

        this.contentHeight = maxContentY;
        updateCache();
    }

    /**
     * Only the count, the container width and the child sizes are compared with the snapshot;
     * child positions are not compared.
     */
    private boolean needsReflow() {
        List<Base<?>> kids = this.getChildren();
        int count = kids.size();

        if(count != this.cachedChildCount || this.width != this.cachedContainerWidth) {
            return true;
        }

        for(int i = 0; i < count; i++) {
            Base<?> child = kids.get(i);
            if(child.getWidth() != this.cachedWidths[i] || child.getHeight() != this.cachedHeights[i]) {
                return true;
            }
        }

        return false;
    }

    private void updateCache() {
        List<Base<?>> kids = this.getChildren();
        this.cachedChildCount = kids.size();
        this.cachedContainerWidth = this.width;

        // The arrays only grow; entries past cachedChildCount are stale and never read.
        if(this.cachedWidths.length < this.cachedChildCount) {
            this.cachedWidths = new int[this.cachedChildCount];
            this.cachedHeights = new int[this.cachedChildCount];
        }

        for(int i = 0; i < this.cachedChildCount; i++) {
            this.cachedWidths[i] = kids.get(i).getWidth();
            this.cachedHeights[i] = kids.get(i).getHeight();
        }
    }

    @Override
    public void draw(
        class_332 context,
        int mouseX,
        int mouseY,
        float delta
    ) {
        // Checking here picks up size changes made directly on children, which the overrides in
        // this class cannot see.
        if(needsReflow()) {
            reflow();
        }
    }
}
