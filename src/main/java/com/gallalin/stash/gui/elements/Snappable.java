/*
 * Lets a GUI element be dragged with the left mouse button inside its parent, pulling it onto the
 * edges, centers and gap-spaced positions of its sibling elements, and records a dashed guide line
 * for the match that wins. A press inside the bounds stores the grab offset, each drag event runs
 * handleMove, and a release clears the drag flag and the guides. handleMove works out a target
 * position and snaps it unless shift is held. It then clamps the target to the parent, pushes it
 * out of any sibling it overlaps, and stores it. renderOverlay draws whatever guides handleMove
 * left in hGuides and vGuides.
 */
package com.gallalin.stash.gui.elements;

import com.gallalin.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * When being dragged the theory here is that an anchor point will be selected
 * and that this snappable element will attempt to "snap" to nearby snappable
 * elements if it comes into range
 * 
 * Distance to other snappable elements should match that of the defined
 * snapGap() as long as we aren't holding SHIFT.
 * 
 * In that case the snapping ability should be ignored
 */
public class Snappable extends Base<Snappable> {

  /**
   * The space this element wants kept from its neighbours. siblingGap adds it to the neighbour's
   * own gap, so two Snappables with gaps 2 and 3 are held 5 apart.
   */
  private int snapGap = 0;

  /**
   * A match at a distance equal to or greater than this value is ignored, because the test is
   * strictly less than.
   */
  private int snapThreshold = 6; // how close before snapping kicks in
  private int minWidth = 10, minHeight = 10;

  /**
   * Set by a qualifying press and cleared on release; drag events only move the element while it
   * is true.
   */
  private boolean dragging = false;
  // For dragging: offset from top-left to grab point
  private double anchorDX, anchorDY;

  private static final int RESIZE_HANDLE = 5;

  // Guide lines
  private final List<GuideLine> hGuides = new ArrayList<>();
  /**
   * Each guide list holds at most one entry, because every record method clears its list before
   * adding. Both lists are emptied at the start of each move and on release.
   */
  private final List<GuideLine> vGuides = new ArrayList<>();

  /**
   * Dotted guides alternate 4-pixel drawn dashes with 3-pixel gaps.
   */
  private static final int DASH_LEN = 4;
  private static final int GAP_LEN = 3;
  private static final int GUIDE_COLOR = 0xAAFF4444;

  public Snappable(int x, int y, int width, int height) {
    super(x, y, width, height);

    this.setIgnoreParentClip(true);
  }

  public Snappable setSnapGap(int snapGap) {
    this.snapGap = snapGap;
    return this;
  }

  public int getSnapGap() {
    return snapGap;
  }

  public Snappable setSnapThreshold(int snapThreshold) {
    this.snapThreshold = snapThreshold;
    return this;
  }

  public Snappable setMinSize(int minW, int minH) {
    this.minWidth = minW;
    this.minHeight = minH;
    return this;
  }

  @Override
  public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
    // Only button 0 inside the bounds starts a click; this consumes it, sets activeClick and
    // starts a drag from the grab point.
    if (mouseButtonEvent.method_74245() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
      if (this.isWithinBounds(mouseButtonEvent.comp_4798(), mouseButtonEvent.comp_4799())) {
        this.activeClick = true;
        this.dragging = true;
        this.anchorDX = mouseButtonEvent.comp_4798() - this.getX();
        this.anchorDY = mouseButtonEvent.comp_4799() - this.getY();

        return true;
      }
    }
    // Other buttons, and presses outside the bounds, are left to the base class.
    return super.method_25402(mouseButtonEvent, doubleClick);
  }

  @Override
  public boolean method_25406(class_11909 mouseButtonEvent) {
    // Releasing anywhere ends the drag and drops the guides, so renderOverlay stops drawing them.
    this.dragging = false;
    this.hGuides.clear();
    this.vGuides.clear();
    return super.method_25406(mouseButtonEvent);
  }

  @Override
  public boolean method_25403(class_11909 mouseButtonEvent, double dragX, double dragY) {
    // Drags not started by this element's own press go to the base class. Once a drag is started
    // here, the event is consumed even if dragging is false.
    if (!this.activeClick) {
      return super.method_25403(mouseButtonEvent, dragX, dragY);
    }
    // Shift is read on every event, so pressing or releasing it mid-drag switches mode at once.
    boolean shiftHeld = ScreenUtil.hasShiftDown();
    if (this.dragging) {
      this.handleMove(mouseButtonEvent.comp_4798(), mouseButtonEvent.comp_4799(), dragX, dragY, shiftHeld);
    }
    return true;
  }

  private void handleMove(double mouseX, double mouseY, double dx, double dy, boolean shiftHeld) {
    this.hGuides.clear();
    this.vGuides.clear();

    // Without a parent the origin is 0,0 and the size is Integer.MAX_VALUE, so the later clamp
    // only stops negative coordinates. MAX_VALUE minus a positive size cannot overflow.
    int parentX = this.parent != null ? this.parent.getX() : 0;
    int parentY = this.parent != null ? this.parent.getY() : 0;
    int parentW = this.parent != null ? this.parent.getWidth() : Integer.MAX_VALUE;
    int parentH = this.parent != null ? this.parent.getHeight() : Integer.MAX_VALUE;

    int newX, newY;

    if (shiftHeld) {
      // In shift mode the event's delta is added to the stored position, with fractions truncated
      // toward zero, and the anchor is ignored.
      newX = this.x + (int) dx;
      newY = this.y + (int) dy;
    } else {
      // Otherwise the target is the grab point's screen position minus the parent origin and this
      // element's offset, which gives a value in the same space as x.
      newX = (int) (mouseX - this.anchorDX) - parentX - this.xOffset;
      newY = (int) (mouseY - this.anchorDY) - parentY - this.yOffset;
    }

    if (!shiftHeld) {
      var siblings = this.getSiblings();

      // The candidate edges and centers are put back into the space used by sibling getX()/getY(),
      // so they can be compared with them directly.
      int myLeft = newX + parentX + this.xOffset;
      int myRight = myLeft + this.getWidth();
      int myTop = newY + parentY + this.yOffset;
      int myBottom = myTop + this.getHeight();
      int myCX = myLeft + (this.getWidth() >> 1);
      int myCY = myTop + (this.getHeight() >> 1);

      // MAX_VALUE means no match yet. X and Y are tracked separately, so one sibling can decide X
      // while another decides Y.
      int bestDX = Integer.MAX_VALUE;
      int bestDY = Integer.MAX_VALUE;
      int snapX = newX;
      int snapY = newY;

      // Across all siblings and all ten rules, the closest match under the threshold wins on each
      // axis. Ties keep the earlier match because the comparison is strict.
      for (var sib : siblings) {
        int sg = this.siblingGap(sib);
        int sl = sib.getX(), sr = sl + sib.getWidth();
        int st = sib.getY(), sb = st + sib.getHeight();
        int scx = sl + (sib.getWidth() >> 1), scy = st + (sib.getHeight() >> 1);

        // VERTICAL GUIDES
        int dist;

        // snap side-by-side (my left at sib's right + gap)
        dist = myLeft - (sr + sg);
        if (dist < 0)
          dist = -dist;
        // Example: with sr = 100, sg = 4 and myLeft = 103, dist is 1. That is under the default
        // threshold of 6, so the left edge snaps to 104 and a guide is recorded at 102, the middle
        // of the gap.
        if (dist < this.snapThreshold && dist < bestDX) {
          bestDX = dist;
          // Snap targets are turned back into x-space by subtracting the parent origin and the
          // offset again.
          snapX = sr + sg - parentX - this.xOffset;
          this.recordVGuide(sr, sg, st, sb, myTop, myBottom);
        }

        // snap side-by-side (my right at sib's left - gap)
        dist = myRight - (sl - sg);
        if (dist < 0)
          dist = -dist;
        if (dist < this.snapThreshold && dist < bestDX) {
          bestDX = dist;
          snapX = sl - sg - this.getWidth() - parentX - this.xOffset;
          // Passing -sg places the guide in the gap to the sibling's left. The shift rounds down,
          // so a gap of 5 gives an offset of -3.
          this.recordVGuide(sl, -sg, st, sb, myTop, myBottom);
        }

        // align left edges
        dist = myLeft - sl;
        if (dist < 0)
          dist = -dist;
        if (dist < this.snapThreshold && dist < bestDX) {
          bestDX = dist;
          snapX = sl - parentX - this.xOffset;
          this.recordVGuideAlign(sl, st, sb, myTop, myBottom);
        }

        // align right edges
        dist = myRight - sr;
        if (dist < 0)
          dist = -dist;
        if (dist < this.snapThreshold && dist < bestDX) {
          bestDX = dist;
          snapX = sr - this.getWidth() - parentX - this.xOffset;
          this.recordVGuideAlign(sr, st, sb, myTop, myBottom);
        }

        // align centers horizontally
        dist = myCX - scx;
        if (dist < 0)
          dist = -dist;
        if (dist < this.snapThreshold && dist < bestDX) {
          bestDX = dist;
          // Halving with >> 1 matches how myCX and scx were computed, so the two centers coincide
          // after the snap.
          snapX = scx - (this.getWidth() >> 1) - parentX - this.xOffset;
          this.recordVGuideAlign(scx, st, sb, myTop, myBottom);
        }

        // HORIZONTAL GUIDES
        // snap stacked (my top at sib's bottom + gap)
        dist = myTop - (sb + sg);
        if (dist < 0)
          dist = -dist;
        if (dist < this.snapThreshold && dist < bestDY) {
          bestDY = dist;
          snapY = sb + sg - parentY - this.yOffset;
          this.recordHGuide(sb, sg, sl, sr, myLeft, myRight);
        }

        // snap stacked (my bottom at sib's top - gap)
        dist = myBottom - (st - sg);
        if (dist < 0)
          dist = -dist;
        if (dist < this.snapThreshold && dist < bestDY) {
          bestDY = dist;
          snapY = st - sg - this.getHeight() - parentY - this.yOffset;
          this.recordHGuide(st, -sg, sl, sr, myLeft, myRight);
        }

        // align top edges
        dist = myTop - st;
        if (dist < 0)
          dist = -dist;
        if (dist < this.snapThreshold && dist < bestDY) {
          bestDY = dist;
          snapY = st - parentY - this.yOffset;
          this.recordHGuideAlign(st, sl, sr, myLeft, myRight);
        }

        // align bottom edges
        dist = myBottom - sb;
        if (dist < 0)
          dist = -dist;
        if (dist < this.snapThreshold && dist < bestDY) {
          bestDY = dist;
          snapY = sb - this.getHeight() - parentY - this.yOffset;
          this.recordHGuideAlign(sb, sl, sr, myLeft, myRight);
        }

        // align centers vertically
        dist = myCY - scy;
        if (dist < 0)
          dist = -dist;
        if (dist < this.snapThreshold && dist < bestDY) {
          bestDY = dist;
          snapY = scy - (this.getHeight() >> 1) - parentY - this.yOffset;
          this.recordHGuideAlign(scy, sl, sr, myLeft, myRight);
        }
      }

      // Apply X snap (guides already recorded)
      if (bestDX != Integer.MAX_VALUE) {
        newX = snapX;
      }

      // Apply Y snap
      if (bestDY != Integer.MAX_VALUE) {
        newY = snapY;
      }
    }

    // CLAMP to parent
    newX = Math.max(0, Math.min(newX, parentW - this.getWidth()));
    newY = Math.max(0, Math.min(newY, parentH - this.getHeight()));

    // COLLISION RESOLUTION with siblings
    // Recalculate bounds so that siblings aren't stacked exactly on one another
    // without removing the snapping feature
    int proposedLeft = newX + parentX + this.xOffset;
    int proposedTop = newY + parentY + this.yOffset;
    int proposedRight = proposedLeft + this.getWidth();
    int proposedBottom = proposedTop + this.getHeight();

    for (var sib : this.getSiblings()) {
      int sg = this.siblingGap(sib);
      // Each sibling's box is grown by the combined gap. Sitting exactly the gap away is therefore
      // not a collision, but anything closer is.
      int sl = sib.getX() - sg, sr = sib.getX() + sib.getWidth() + sg;
      int st = sib.getY() - sg, sb = sib.getY() + sib.getHeight() + sg;

      if (proposedRight > sl && proposedLeft < sr &&
          proposedBottom > st && proposedTop < sb) {
        // Collision detected — resolve on smallest axis
        int overlapL = proposedRight - sl;
        int overlapR = sr - proposedLeft;
        int overlapT = proposedBottom - st;
        int overlapB = sb - proposedTop;
        // Example: the grown sibling spans 96..154 and this element spans 140..160, with far more
        // vertical overlap. overlapL is 64 and overlapR is 14, so newX grows by 14 and the left
        // edge lands on 154.
        int minOverlap = Math.min(Math.min(overlapL, overlapR), Math.min(overlapT, overlapB));

        // When overlaps are equal, the order left, right, top, bottom decides the push direction.
        if (minOverlap == overlapL) {
          newX -= overlapL;
        } else if (minOverlap == overlapR) {
          newX += overlapR;
        } else if (minOverlap == overlapT) {
          newY -= overlapT;
        } else {
          newY += overlapB;
        }

        // Re-clamp
        newX = Math.max(0, Math.min(newX, parentW - this.getWidth()));
        newY = Math.max(0, Math.min(newY, parentH - this.getHeight()));

        // Re-calculate for next sibling check
        proposedLeft = newX + parentX + this.xOffset;
        proposedTop = newY + parentY + this.yOffset;
        proposedRight = proposedLeft + this.getWidth();
        proposedBottom = proposedTop + this.getHeight();
      }
    }

    // APPLY
    this.x = newX;
    this.y = newY;
    // The anchor is recomputed from the stored position, so the next non-shift move starts from
    // where snapping, clamping and pushing left the element rather than from the original grab
    // offset.
    this.anchorDX = mouseX - this.getX();
    this.anchorDY = mouseY - this.getY();
  }

  // ---- GUIDE RECORDING ----

  private void recordVGuide(int sibEdge, int gap, int sibTop, int sibBottom, int myTop, int myBottom) {
    // The guide sits at the sibling edge plus half the signed gap. It runs from the higher of the
    // two tops to the lower of the two bottoms.
    int guideX = sibEdge + (gap >> 1);
    int top = Math.min(sibTop, myTop);
    int bottom = Math.max(sibBottom, myBottom);
    this.vGuides.clear();
    this.vGuides.add(new GuideLine(guideX, top, bottom));
  }

  /**
   * Alignment guides sit directly on the shared line and span both boxes vertically.
   */
  private void recordVGuideAlign(int alignX, int sibTop, int sibBottom, int myTop, int myBottom) {
    int top = Math.min(sibTop, myTop);
    int bottom = Math.max(sibBottom, myBottom);
    this.vGuides.clear();
    this.vGuides.add(new GuideLine(alignX, top, bottom));
  }

  private void recordHGuide(int sibEdge, int gap, int sibLeft, int sibRight, int myLeft, int myRight) {
    // Same as recordVGuide with the axes swapped: the guide sits mid-gap and spans both boxes
    // horizontally.
    int guideY = sibEdge + (gap >> 1);
    int left = Math.min(sibLeft, myLeft);
    int right = Math.max(sibRight, myRight);
    this.hGuides.clear();
    this.hGuides.add(new GuideLine(guideY, left, right));
  }

  private void recordHGuideAlign(int alignY, int sibLeft, int sibRight, int myLeft, int myRight) {
    int left = Math.min(sibLeft, myLeft);
    int right = Math.max(sibRight, myRight);
    this.hGuides.clear();
    this.hGuides.add(new GuideLine(alignY, left, right));
  }

  @Override
  public void renderOverlay(class_332 context, int mouseX, int mouseY, float delta) {
    // Draw guide lines in absolute screen space
    var matrices = context.method_51448();
    matrices.pushMatrix();

    // Vertical guides
    for (var g : this.vGuides) {
      this.drawDottedVertical(context, g.pos, g.start, g.end, GUIDE_COLOR);
    }

    // Horizontal guides
    for (var g : this.hGuides) {
      this.drawDottedHorizontal(context, g.pos, g.start, g.end, GUIDE_COLOR);
    }

    matrices.popMatrix();

    // The guides are drawn before the base class overlay.
    super.renderOverlay(context, mouseX, mouseY, delta);
  }

  private void drawDottedVertical(class_332 ctx, int x, int y1, int y2, int color) {
    int y = Math.min(y1, y2);
    int end = Math.max(y1, y2);
    boolean draw = true;
    // Dashes and gaps alternate, and the last segment is clipped to end. Equal endpoints draw
    // nothing.
    while (y < end) {
      int segEnd = Math.min(y + (draw ? DASH_LEN : GAP_LEN), end);
      if (draw) {
        // Each dash is a 1-pixel-wide fill.
        ctx.method_25294(x, y, x + 1, segEnd, color);
      }
      y = segEnd;
      draw = !draw;
    }
  }

  private void drawDottedHorizontal(class_332 ctx, int y, int x1, int x2, int color) {
    int x = Math.min(x1, x2);
    int end = Math.max(x1, x2);
    boolean draw = true;
    while (x < end) {
      int segEnd = Math.min(x + (draw ? DASH_LEN : GAP_LEN), end);
      if (draw) {
        // Each dash is a 1-pixel-tall fill.
        ctx.method_25294(x, y, segEnd, y + 1, color);
      }
      x = segEnd;
      draw = !draw;
    }
  }

  // ---- UTILITY ----

  private List<Base<?>> getSiblings() {
    // With no parent the result is an empty immutable list, which turns off both snapping and
    // collision. Otherwise it is a fresh list of the parent's children minus this element.
    if (this.parent == null) {
      return List.of();
    }
    List<Base<?>> out = new ArrayList<>();
    for (var child : this.parent.getChildren()) {
      if (child != this) {
        out.add(child);
      }
    }
    return out;
  }

  private int siblingGap(Base<?> sib) {
    // A sibling that is not a Snappable adds no gap of its own.
    int other = sib instanceof Snappable s ? s.snapGap : 0;
    return this.snapGap + other;
  }

  /**
   * pos is the x of a vertical guide or the y of a horizontal one; start and end bound its span on
   * the other axis.
   */
  private record GuideLine(int pos, int start, int end) {
  }
}
