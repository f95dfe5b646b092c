/*
 * Turns a textured element into one that the user resizes by dragging its edges or corners, with
 * optional snapping to preset widths and heights. A left press on an allowed handle starts a
 * resize, each drag step accumulates an unsnapped size and applies it snapped within a small
 * range, and the release snaps again within a wider range. Listeners registered through the two
 * event maps run on every drag step and, on release, only when the snapped size differs from the
 * dragged one. The nav factory wires this into a fixed set of textures, keeping a parent frame
 * sized to the chosen texture plus a gap on each side.
 */
package com.gallalin.stash.gui.elements;

import com.gallalin.resources.StashTexture;
import com.gallalin.stash.Observable;
import com.gallalin.stash.gui.elements.events.Events;
import com.gallalin.util.ColorUtil;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;
import org.lwjgl.glfw.GLFW;

public class Resizable extends Base<Resizable> {

    /**
     * Builds a parent frame holding a resizable texture limited to its bottom-right handle.
     * Because the drag snap range is 0 and the release range is 10000, the size only snaps on
     * release, then to whichever snap point is closest. The parent is always sized texture plus
     * twice the gap, e.g. a 100x80 texture with gap 4 gives a 108x88 parent.
     */
    public static Simple nav(Base<?> navigator, List<StashTexture> compList, Observable<Integer> gap,StashTexture defaultTexture, Runnable run) {
        final Simple rawParent = Simple.of(defaultTexture.getWidth(), defaultTexture.getHeight());

        return rawParent.add(new Resizable(0, 0, defaultTexture.getWidth(), defaultTexture.getHeight())
                .setTexture(defaultTexture)
                .addWidthSnap(StashTexture.OPEN_WORLD_SMALL.getWidth(), StashTexture.OPEN_WORLD_LARGE.getWidth())
                .addHeightSnap(StashTexture.OPEN_WORLD_SMALL.getHeight(), StashTexture.OPEN_WORLD_LARGE.getHeight())
                .setDragSnapRange(0)
                .setReleaseSnapRange(10000)
                .setAllowedHandles(Handle.BOTTOM_RIGHT)
                .setMinSize(StashTexture.OPEN_WORLD_SMALL.getWidth(), StashTexture.OPEN_WORLD_SMALL.getHeight() )
                .setMaxSize(StashTexture.OPEN_WORLD_LARGE.getWidth(), StashTexture.OPEN_WORLD_LARGE.getHeight())
                .setSnapGuideColor(ColorUtil.WHITE)
                .fn(self -> gap.observer(curGap -> {
                    // Runs on each gap change: regrows the parent around the unchanged texture,
                    // shifts the child inward by the gap, and then re-pushes siblings.
                    rawParent.resize(self.getTexture().getWidth() + (curGap * 2), self.getTexture().getHeight() + (curGap * 2));
                    self.setOffsets(curGap, curGap);
                    self.pushSiblingsAway();
                    // A zero-delta drag event at the current position makes drag listeners react
                    // to the moved child without any real pointer motion.
                    self.callDragEvents(Events.mBtnEvent(self.getX(), self.getY()), 0, 0);
                }))
                .addResizeEvent("", (self, handle, oldW, oldH, newW, newH) -> {

                    // Picks the texture from compList that findClosest returns for the requested
                    // size, so the element ends up at a texture's dimensions rather than the
                    // dragged ones.
                    StashTexture newTexture = StashTexture.findClosest(newW, newH, compList);
                    Base<?> parent = self.getParent();

                    // The parent is grown first so that navigator.canFit can test the candidate
                    // layout before anything else is committed.
                    parent.resize(newTexture.getWidth() + (gap.getValue() * 2), newTexture.getHeight() + (gap.getValue() * 2));

                    // On failure both self and parent fall back to the current texture's size,
                    // undoing the resize; returning true in both branches reports the event as
                    // handled.
                    if (!navigator.canFit(parent)) {
                        self.resize(self.getTexture().getWidth(), self.getTexture().getHeight());
                        parent.resize(self.getTexture().getWidth() + (gap.getValue() * 2), self.getTexture().getHeight() + (gap.getValue() * 2));
                        return true;
                    }

                    // Only on success does the texture change; offsets and sibling pushing then
                    // follow the new parent size.
                    self.setTexture(newTexture).setOffsets(gap.getValue(), gap.getValue());
                    self.callDragEvents(Events.mBtnEvent(self.getX(), self.getY()), 0, 0);
                    parent.pushSiblingsAway();

                    return true;

                }).addWhileResizeEvent("", (self, handle, oldW, oldH, newW, newH) -> {

                    // Same logic as the release handler, run on every drag step so the texture
                    // swaps live while the pointer moves.
                    StashTexture newTexture = StashTexture.findClosest(newW, newH, compList);
                    Base<?> parent = self.getParent();

                    parent.resize(newTexture.getWidth() + (gap.getValue() * 2), newTexture.getHeight() + (gap.getValue() * 2));

                    if (!navigator.canFit(parent)) {
                        self.resize(self.getTexture().getWidth(), self.getTexture().getHeight());
                        parent.resize(self.getTexture().getWidth() + (gap.getValue() * 2), self.getTexture().getHeight() + (gap.getValue() * 2));
                        return true;
                    }

                    self.setTexture(newTexture).setOffsets(gap.getValue(), gap.getValue());
                    self.callDragEvents(Events.mBtnEvent(self.getX(), self.getY()), 0, 0);
                    parent.pushSiblingsAway();

                    return true;

                }));

    }

    /**
     * Returns the texture just before the given one in compList, or the same texture when it is
     * already the first entry.
     */
    public static StashTexture getPreviousTexture(List<StashTexture> compList, StashTexture texture) {
        if(compList.getFirst() == texture) {
            return texture;
        } else {
            return compList.get(compList.indexOf(texture) - 1);
        }
    }

    public enum Handle {
        NONE, TOP, BOTTOM, LEFT, RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT;

        /**
         * Each side test covers the edge handle and both corners on that side, so a corner drag
         * changes both width and height in the drag handler.
         */
        boolean hasTop()    { return this == TOP || this == TOP_LEFT || this == TOP_RIGHT; }
        boolean hasBottom() { return this == BOTTOM || this == BOTTOM_LEFT || this == BOTTOM_RIGHT; }
        boolean hasLeft()   { return this == LEFT || this == TOP_LEFT || this == BOTTOM_LEFT; }
        boolean hasRight()  { return this == RIGHT || this == TOP_RIGHT || this == BOTTOM_RIGHT; }

        // True only for corner handles (not edge-only ones)
        boolean isCorner()  { return ordinal() >= TOP_LEFT.ordinal(); }
    }

    @FunctionalInterface
    public interface ResizeEvent {
        /**
         * Receives the size before and after a step or release; the boolean result is not read by
         * this class.
         */
        boolean accept(Resizable self, Handle handle, int oldW, int oldH, int newW, int newH);
    }

    

    /**
     * Lower bound applied with Math.clamp after snapping, so a snap point below it cannot shrink
     * the element further.
     */
    private int minW = 10;
    private int minH = 10;

    /**
     * Defaults to no upper bound until setMaxSize is called.
     */
    private int maxW = Integer.MAX_VALUE;

    private int maxH = Integer.MAX_VALUE;

    private int handleSize = 5;     // hit detection band in pixels
    private int handleLineLength = 8;
    private int handleLineColor = ColorUtil.WHITE;
    private int snapGuideColor = ColorUtil.WHITE;
    /**
     * Drag snapping uses the tighter range so that the element only sticks to a snap point when
     * the pointer comes close; the release range is wider.
     */
    private int dragSnapRange = 3;
    private int releaseSnapRange = 12;

    /**
     * Set on press and reset to NONE on release; while resizing the overlay uses it in place of
     * the hovered handle.
     */
    private Handle activeHandle = Handle.NONE;
    private boolean resizing = false;
    private double rawDragW, rawDragH; // unsnapped live drag size

    /**
     * Keyed by id, so adding a second event under the same id replaces the first; iteration order
     * over values is not defined.
     */
    private final HashMap<String, ResizeEvent> resizeEvents = new HashMap<>();       //snapped
    private final HashMap<String, ResizeEvent> whileResizeEvents = new HashMap<>(); //continuous
    private final List<Integer> widthSnaps  = new ArrayList<>();
    private final List<Integer> heightSnaps = new ArrayList<>();

    public Resizable(int x, int y, int width, int height) {
        super(x, y, width, height);

        this.rawDragW = width;
        this.rawDragH = height;
    }

    // ─── Builder setters ───────────────────────────────────────────────────

    public Resizable setMinSize(int w, int h)         { minW = w; minH = h;             return this; }
    public Resizable setMaxSize(int w, int h)         { maxW = w; maxH = h;             return this; }
    public Resizable setHandleSize(int size)          { handleSize = size;               return this; }
    public Resizable setHandleLineLength(int l)       { handleLineLength = l;            return this; }
    public Resizable setHandleLineColor(int c)        { handleLineColor = c;             return this; }
    public Resizable setSnapGuideColor(int c)         { snapGuideColor = c;              return this; }
    public Resizable setDragSnapRange(int range)      { dragSnapRange = range;           return this; }
    public Resizable setReleaseSnapRange(int range)   { releaseSnapRange = range;        return this; }

    private final EnumSet<Handle> allowedHandles = EnumSet.allOf(Handle.class);
    /**
     * NONE is added back after clearing so getHandleAt can still report it for pointers outside
     * every allowed band.
     */
    public Resizable setAllowedHandles(Handle... handles) { allowedHandles.clear(); allowedHandles.addAll(List.of(handles)); allowedHandles.add(Handle.NONE); return this; }
    public Resizable addWidthSnap(int... snaps)       { for (int s : snaps) widthSnaps.add(s);  return this; }
    public Resizable addHeightSnap(int... snaps)      { for (int s : snaps) heightSnaps.add(s); return this; }
    public Resizable addResizeEvent(String id, ResizeEvent event)           { resizeEvents.put(id, event);      return this; }
    public Resizable addWhileResizeEvent(String id, ResizeEvent event)      { whileResizeEvents.put(id, event);  return this; }

    // ─── State ─────────────────────────────────────────────────────────────

    public boolean  isResizing()     { return resizing; }
    public Handle getActiveHandle() { return activeHandle; }

    // ─── Hit detection ─────────────────────────────────────────────────────

    private Handle detectHandle(double mx, double my) {
        // Each band is handleSize pixels inside the element's edge; with x=0, width=50 and
        // handleSize 5 the right band covers x 45 through 49.
        int ex = getX(), ey = getY(), ew = getWidth(), eh = getHeight();
        boolean left   = mx >= ex        && mx < ex + handleSize;
        boolean right  = mx >= ex+ew-handleSize && mx < ex+ew;
        boolean top    = my >= ey        && my < ey + handleSize;
        boolean bottom = my >= ey+eh-handleSize && my < ey+eh;

        // Corners are checked before edges so that a pointer in both a horizontal and a vertical
        // band resolves to the corner.
        if (top && left)     return Handle.TOP_LEFT;
        if (top && right)    return Handle.TOP_RIGHT;
        if (bottom && left)  return Handle.BOTTOM_LEFT;
        if (bottom && right) return Handle.BOTTOM_RIGHT;
        if (top)             return Handle.TOP;
        if (bottom)          return Handle.BOTTOM;
        if (left)            return Handle.LEFT;
        if (right)           return Handle.RIGHT;
        return Handle.NONE;
    }

    /**
     * Filters the raw detection through allowedHandles, so a disallowed handle reads as NONE and
     * the press falls through to the superclass.
     */
    public Handle getHandleAt(double mx, double my) {
        Handle detected = detectHandle(mx, my);
        return allowedHandles.contains(detected) ? detected : Handle.NONE;
    }

    // ─── Snap helpers ──────────────────────────────────────────────────────

    private int snap(int value, List<Integer> points, int range) {
        // Starting closestDist at range + 1 means only points within range can win; with none, the
        // value comes back unchanged. Example: value 101, points [104, 120], range 3 returns 104.
        int     closest     = value;
        int closestDist = range + 1;
        for (int point : points) {
            int dist = Math.abs(value - point);
            if (dist <= range && dist < closestDist) {
                closest     = point;
                closestDist = dist;
            }
        }
        return closest;
    }

    /**
     * Unlike snap there is no range limit; an empty list returns -1, which drawSnapGuides treats
     * as no target.
     */
    private int nearestSnap(int value, List<Integer> points) {
        int best = -1, bestDist = Integer.MAX_VALUE;
        for (int point : points) {
            int dist = Math.abs(value - point);
            if (dist < bestDist) { best = point; bestDist = dist; }
        }
        return best;
    }

    // ─── Input ─────────────────────────────────────────────────────────────

    @Override
    public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
        // A left press inside the element starts a resize only when it lands on an allowed handle
        // band; any other press goes to the superclass.
        if (mouseButtonEvent.method_74245() == GLFW.GLFW_MOUSE_BUTTON_LEFT && isWithinBounds(mouseButtonEvent.comp_4798(), mouseButtonEvent.comp_4799())) {
            Handle handle = getHandleAt(mouseButtonEvent.comp_4798(), mouseButtonEvent.comp_4799());
            if (handle != Handle.NONE) {
                activeHandle = handle;
                resizing     = true;
                // Resetting the raw size to the current size keeps the accumulated drag from
                // starting at a value left over from an earlier resize.
                rawDragW     = getWidth();
                rawDragH     = getHeight();
                return true;
            }
        }
        return super.method_25402(mouseButtonEvent, doubleClick);
    }

    @Override
    public boolean method_25403(class_11909 mouseButtonEvent, double deltaX, double deltaY) {
        if (resizing && activeHandle != Handle.NONE) {
            int oldW = getWidth(), oldH = getHeight();
            int dx = (int) deltaX, dy = (int) deltaY;

            // Deltas accumulate into the unsnapped size rather than the current width, so leaving
            // a snap point works. E.g. width 100 with a snap at 104: raw 101 shows 104, and raw
            // 108 shows 108 again.
            if (activeHandle.hasRight())  rawDragW += deltaX;
            if (activeHandle.hasLeft())   rawDragW -= deltaX;
            if (activeHandle.hasBottom()) rawDragH += deltaY;
            if (activeHandle.hasTop())    rawDragH -= deltaY;

            int newW = Math.clamp(snap((int) rawDragW, widthSnaps,  dragSnapRange), minW, maxW);
            int newH = Math.clamp(snap((int) rawDragH, heightSnaps, dragSnapRange), minH, maxH);

            // Anchor opposite edge: pull x/y right/down by the amount the size shrank
            if (activeHandle.hasLeft()) x += oldW - newW;
            if (activeHandle.hasTop())  y += oldH - newH;

            setWidth(newW);
            setHeight(newH);
            // Drag listeners run on every step, before notifyListeners, even when the clamped size
            // did not change.
            whileResizeEvents.values().forEach(e -> e.accept(this, activeHandle, oldW, oldH, newW, newH));
            notifyListeners();
            return true;
        }
        return super.method_25403(mouseButtonEvent, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 mouseButtonEvent) {
        if (resizing) {
            int oldW = getWidth();
            int oldH = getHeight();
            // The release snaps the current size, not the raw one, using the wider release range,
            // then clamps to the min and max size.
            int snappedW = Math.clamp(snap(getWidth(),  widthSnaps,  releaseSnapRange), minW, maxW);
            int snappedH = Math.clamp(snap(getHeight(), heightSnaps, releaseSnapRange), minH, maxH);

            // Anchor opposite edge on snap the same way
            if (activeHandle.hasLeft()) x += oldW - snappedW;
            if (activeHandle.hasTop())  y += oldH - snappedH;

            setWidth(snappedW);
            setHeight(snappedH);

            // Resize events and listener notification fire only when release snapping actually
            // changed the size.
            if (snappedW != oldW || snappedH != oldH) {
                resizeEvents.values().forEach(e -> e.accept(this, activeHandle, oldW, oldH, snappedW, snappedH));
                notifyListeners();
            }
            resizing     = false;
            activeHandle = Handle.NONE;
        }
        return super.method_25406(mouseButtonEvent);
    }

    // ─── Rendering ─────────────────────────────────────────────────────────

    StashTexture texture = StashTexture.CONTAINER;
    private static final int DASH_LEN = 4;  // pixels in a dash
    private static final int GAP_LEN  = 3;  // pixels in a gap


    public Resizable setTexture(StashTexture texture) {
        this.texture = texture;
        return this;
    }

    public StashTexture getTexture() {
        return texture;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {

        // Stretches the texture to the element's current size and position, with hover disabled,
        // before the superclass draws.
        texture.uiTexture().setWidth(getWidth()).setHeight(getHeight()).setOffsets(getX(), getY()).setAllowHover(false).method_25394(context, mouseX, mouseY, delta);

        super.draw(context, mouseX, mouseY, delta);
    }

    @Override
    public void renderOverlay(class_332 context, int mouseX, int mouseY, float delta) {
        // The matrix push and pop bracket the overlay drawing so that any transform change inside
        // it does not leak into the superclass overlay.
        Matrix3x2fStack stack = context.method_51448();
        stack.pushMatrix();


        Handle handle = resizing ? activeHandle : getHandleAt(mouseX, mouseY);
        if (handle.isCorner()) {

            int dottedColor = ColorUtil.rgb(131, 131, 148);

            // The dashed outline uses the texture's dimensions, not the live element size, so
            // during a drag it marks the size of the current texture.
            drawDottedHorizontal(context, getY(), getX(), getX() + texture.getWidth() - 1, dottedColor);
            drawDottedHorizontal(context, getY() + texture.getHeight() - 1, getX(), getX() + texture.getWidth() - 1, dottedColor);
            drawDottedVertical(context, getX(), getY(), getY() + texture.getHeight() - 1, dottedColor);
            drawDottedVertical(context, getX() + texture.getWidth() - 1, getY(), getY() + texture.getHeight() - 1, dottedColor);


            drawCornerLines(context, handle, handleLineColor);
        } else {
            drawCornerLines(context, handle, ColorUtil.argb(100, 60, 60, 60));
        }

        if (resizing) drawSnapGuides(context);
        stack.popMatrix();
        super.renderOverlay(context, mouseX, mouseY, delta);
    }

    /**
     * Draws an L of two one-pixel lines, each handleLineLength + 1 pixels long, from the given
     * corner toward the inside. Edge handles and NONE draw nothing. Example: BOTTOM_RIGHT with
     * x=0, width=20 and length 8 fills x 11 to 20 on the bottom row.
     */
    private void drawCornerLines(class_332 context, Handle corner, int color) {
        int ex  = getX(), ey  = getY();
        int ew = getWidth(), eh = getHeight();
        int len = handleLineLength;

        int cx, cy, dirX, dirY;

        switch (corner) {
            case TOP_LEFT     -> { cx = ex;      cy = ey;      dirX =  1; dirY =  1; }
            case TOP_RIGHT    -> { cx = ex+ew-1;  cy = ey;      dirX = -1; dirY =  1; }
            case BOTTOM_LEFT  -> { cx = ex;       cy = ey+eh-1; dirX =  1; dirY = -1; }
            case BOTTOM_RIGHT -> { cx = ex+ew-1;  cy = ey+eh-1; dirX = -1; dirY = -1; }
            default -> { return; }
        }

        // Horizontal arm
        int hx1 = cx, hx2 = cx + (dirX * len);
        context.method_25294(Math.min(hx1, hx2), cy, Math.max(hx1, hx2) + 1, cy + 1, color);

        // Vertical arm
        int vy1 = cy, vy2 = cy + (dirY * len);
        context.method_25294(cx, Math.min(vy1, vy2), cx + 1, Math.max(vy1, vy2) + 1, color);
    }

    /**
     * Alternates 4-pixel dashes and 3-pixel gaps from the smaller coordinate, clipping the last
     * segment at the end, which is exclusive. From 0 to 10 this fills 0-4 and 7-10.
     */
    private void drawDottedVertical(class_332 ctx, int x, int y1, int y2, int color) {
        int y = Math.min(y1, y2), end = Math.max(y1, y2);
        boolean draw = true;
        while (y < end) {
            int segEnd = Math.min(y + (draw ? DASH_LEN : GAP_LEN), end);
            if (draw) ctx.method_25294(x, y, x + 1, segEnd, color);
            y = segEnd;
            draw = !draw;
        }
    }

    private void drawDottedHorizontal(class_332 ctx, int y, int x1, int x2, int color) {
        int x = Math.min(x1, x2), end = Math.max(x1, x2);
        boolean draw = true;
        while (x < end) {
            int segEnd = Math.min(x + (draw ? DASH_LEN : GAP_LEN), end);
            if (draw) ctx.method_25294(x, y, segEnd, y + 1, color);
            x = segEnd;
            draw = !draw;
        }
    }

    private void drawSnapGuides(class_332 context) {
        int ex = getX(), ey = getY();
        int curW = getWidth(), curH = getHeight();

        // The target is the nearest snap point to the raw drag size regardless of range, so guides
        // preview where the release may snap.
        int targetW = nearestSnap((int) rawDragW, widthSnaps);
        int targetH = nearestSnap((int) rawDragH, heightSnaps);

        // Guides appear only for an axis that has a positive target differing from the current
        // size.
        boolean showW = targetW > 0 && targetW != curW;
        boolean showH = targetH > 0 && targetH != curH;
        if (!showW && !showH) return;

        int guideW = showW ? Math.clamp(targetW, minW, maxW) : curW;
        int guideH = showH ? Math.clamp(targetH, minH, maxH) : curH;

        int len = 6;
        int c   = snapGuideColor;

        int gx = ex, gy = ey;
        // For left or top handles the guide box is anchored at the fixed opposite edge. E.g. x=50,
        // width 100 and guide width 120 gives gx=30, keeping the right edge at 150.
        if (activeHandle.hasLeft()) gx = ex + curW - guideW;
        if (activeHandle.hasTop())  gy = ey + curH - guideH;

        // Top-left
        context.method_25294(gx,           gy,           gx + len,    gy + 1,      c);
        context.method_25294(gx,           gy,           gx + 1,      gy + len,    c);
        // Top-right
        context.method_25294(gx + guideW - len, gy,          gx + guideW,     gy + 1,          c);
        context.method_25294(gx + guideW - 1,   gy,          gx + guideW,     gy + len,        c);
        // Bottom-left
        context.method_25294(gx,           gy + guideH - 1,  gx + len,        gy + guideH,     c);
        context.method_25294(gx,           gy + guideH - len, gx + 1,         gy + guideH,     c);
        // Bottom-right
        context.method_25294(gx + guideW - len, gy + guideH - 1, gx + guideW, gy + guideH,    c);
        context.method_25294(gx + guideW - 1,   gy + guideH - len, gx + guideW, gy + guideH,  c);
    }
}
