/*
 * A generic, self-typed UI element that forms a tree. Each node stores a position relative to its
 * parent plus an offset, and getX/getY add these up the parent chain into absolute coordinates.
 * Setters return the element cast to T, so calls chain on subclasses. Rendering through
 * method_25394 applies the matrix manipulations, updates hover state, limits drawing to the
 * element's rectangle, draws the element and its children, then tooltips and overlays. Input
 * handlers offer each event to children before the element itself, and pushSiblingsAway and canFit
 * lay out siblings by offsets within the parent's width and height.
 */
package com.gallalin.stash.gui.elements;

import com.gallalin.stash.Observable;
import com.gallalin.stash.gui.StashScreen;
import com.gallalin.stash.gui.elements.events.ClickEvent;
import com.gallalin.stash.gui.elements.events.DragEvent;
import com.gallalin.stash.gui.elements.events.HoverEvent;
import com.gallalin.stash.gui.elements.events.ScrollEvent;
import com.gallalin.stash.gui.elements.events.TypeEvent;
import com.gallalin.util.ClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_6379;
import net.minecraft.class_6382;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2fStack;

/**
 * T is the concrete subclass type, as in Button extends Base<Button>. Every (T)this cast is
 * unchecked, so a subclass must pass its own type.
 */
public class Base<T> implements class_364, class_4068, class_6379 {
    private T value;

    /**
     * x and y are local coordinates relative to the parent; getX and getY return the absolute
     * position.
     */
    int x;
    int y;
    /**
     * Offsets are added on top of x and y. pushSiblingsAway and canFit read and change only these,
     * leaving x and y untouched.
     */
    protected int xOffset;
    protected int yOffset;
    int width;
    int height;
    /**
     * These record the size given at construction; resize, setWidth, setHeight and addWidth leave
     * them unchanged.
     */
    int originalWidth;
    int originalHeight;

    boolean active;
    boolean visible;
    boolean allowHover;

    boolean hasChanged;
    /**
     * When false, method_25394 draws nothing for this element but still recomputes its children's
     * flags. A parent's checkRenderChildren overwrites this flag on every frame.
     */
    public boolean shouldRender = true;

    StashScreen screen;
    /**
     * When true, the child is drawn after the parent's rectangle is closed and is exempt from the
     * parent's vertical range test. isWithinBounds also stops checking the parent's bounds at this
     * element.
     */
    boolean ignoreParentClip = false;

    public Base(
        int x,
        int y,
        int width,
        int height
    ) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.originalWidth = width;
        this.originalHeight = height;

        this.active = true;
        this.visible = true;
        this.allowHover = true;
        this.hasChanged = false;
    }

    /**
     * Any element with a parent delegates upward, so only the root's screen field counts, and
     * setScreen on a child has no effect on getScreen.
     */
    public StashScreen getScreen() {
        if(parent != null) return parent.getScreen();
        return this.screen;
    }

    public T setScreen(StashScreen screen) {
        this.screen = screen;
        return (T)this;
    }

    public boolean getAllowHover() {
        return this.allowHover;
    }

    public T setAllowHover(boolean newState) {
        this.allowHover = newState;
        return (T)this;
    }

    public T setIgnoreParentClip(boolean ignore) {
        this.ignoreParentClip = ignore;
        return (T)this;
    }

    public boolean getIgnoreParentClip() {
        return this.ignoreParentClip;
    }

    public T setOffsets(int xOffset, int yOffset) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return (T)this;
    }

    public int getXOffset() {
        return this.xOffset;
    }

    public int getYOffset() {
        return this.yOffset;
    }

    public T setYOffset(int yOffset) {
        this.yOffset = yOffset;
        return (T)this;
    }

    public T setX(int newX) {
        this.x = newX;
        return (T)this;
    }

    public int getX() {
        // Example: a child with x 5 and xOffset 3 inside a parent whose getX is 100 returns 108.
        // The call walks to the root every time it is made.
        return this.x + (this.parent == null ? 0 : this.parent.getX()) + this.xOffset;
    }

    public T setY(int newY) {
        this.y = newY;
        return (T)this;
    }

    public int getY() {
        return this.y + (this.parent == null ? 0 : this.parent.getY()) + this.yOffset;
    }

    /**
     * This goes through setWidth and setHeight so subclass overrides still run, such as CellGrid
     * reflowing on a width change.
     */
    public T resize(int width, int height) {
        this.setWidth(width);
        this.setHeight(height);
        return (T)this;
    }

    public T setWidth(int newWidth) {
        this.width = newWidth;
        return (T)this;
    }

    public T addWidth(int addWidth) {
        this.width += addWidth;
        return (T)this;
    }

    public int getWidth() {
        return this.width;
    }

    public T setHeight(int newHeight) {
        this.height = newHeight;
        return (T)this;
    }

    public int getHeight() {
        return this.height;
    }

    public T setShouldRender(boolean shouldRender) {
        this.shouldRender = shouldRender;
        return (T)this;
    }

    Base<?> parent = null;
    /**
     * This only sets the back-reference and returns Base<?> rather than T. add and remove call it,
     * so calling it directly leaves the parent's children list out of step.
     */
    public Base<?> setParent(Base<?> parent) {
        this.parent = parent;
        return this;
    }

    public @Nullable Base<?> getParent() {
        return this.parent;
    }

    /**
     * getChildren returns this live list. Its order is both the drawing order and the order in
     * which events are offered.
     */
    List<Base<?>> children = new ArrayList<>();
    public List<Base<?>> getChildren() {
        return this.children;
    }

    /**
     * Null is ignored. The child is not removed from a previous parent's list, and the same child
     * can be added twice. Each add-child handler receives this parent, not the new child, in
     * HashMap order.
     */
    public T add(Base<?> base) {
        if(base == null) return (T)this;
        base.setParent(this);
        this.children.add(base);
        this.addChildEvents.values().forEach(handler -> handler.accept(this));
        return (T)this;
    }

    /**
     * List.remove drops only the first occurrence, and the parent link is cleared even if the
     * element was not a child here.
     */
    public T remove(Base<?> base) {
        if(base == null) return (T)this;
        this.children.remove(base);
        base.setParent(null);
        return (T)this;
    }

    /**
     * This runs a configuration callback inline without breaking a call chain.
     */
    public T fn(Consumer<T> fn) {
        fn.accept((T)this);
        return (T)this;
    }

    /**
     * Handlers are keyed by id, so registering an existing id replaces the earlier handler.
     */
    HashMap<String, Consumer<Base<T>>> addChildEvents = new HashMap<>();
    public Base<T> addChildEvent(String id, Consumer<Base<T>> childEvent) {
        this.addChildEvents.put(id, childEvent);
        return this;
    }

    List<class_2561> tooltip = new ArrayList<>();
    public T setTooltip(class_2561... tooltips) {
        // List.of gives an unmodifiable list and throws if any entry is null.
        this.tooltip = List.of(tooltips);
        return (T)this;
    }

    public Base<T> setTooltip(List<class_2561> tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    /**
     * The search is depth-first and the first hovered element with a tooltip wins. Returning true
     * stops siblings from drawing a second tooltip. An element that is not rendered shows none.
     */
    public boolean renderTooltip(class_332 context, int mouseX, int mouseY) {
        if(!this.shouldRender) return false;
        // isHovered is the flag that updateHoverState set during rendering, not a fresh bounds
        // test.
        if(!this.tooltip.isEmpty() && this.isHovered.getValue()) {
            context.method_51434(ClientUtil.getFont(), this.tooltip, mouseX, mouseY);
            return true;
        }

        for(Base<?> child: this.getChildren()) {
            if(child.renderTooltip(context, mouseX, mouseY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Observable lets other code react to hover changes; within this class, only updateHoverState
     * writes the value.
     */
    public Observable<Boolean> isHovered = new Observable<>(false);

    /**
     * Only vertical overlap is tested, so a child lying fully left or right of the parent keeps
     * rendering. Touching edges count: example, with a parent at y 100 and height 50 and a child
     * at y 160 and height 10, 170 >= 100 holds but 160 <= 150 fails, so the child is hidden.
     */
    public void checkRenderChildren(
        class_332 context,
        int mouseX,
        int mouseY,
        float delta
    ) {
        for(Base<?> child: this.getChildren()) {
            if(child.ignoreParentClip) {
                child.setShouldRender(true);
                continue;
            }

            boolean intersects =
                child.getY() + child.getHeight() >= this.getY()
                    && child.getY() <= this.getY() + this.getHeight();

            child.setShouldRender(intersects);
        }
    }

    public void renderOverlay(
        class_332 context,
        int mouseX,
        int mouseY,
        float delta
    ) {
        for(Base<?> child: this.getChildren()) {
            child.renderOverlay(context, mouseX, mouseY, delta);
        }
    }

    /**
     * When true, method_25394 neither pushes the matrix stack nor applies manipulations, leaving
     * both to the subclass.
     */
    boolean requiresInsideManipulation = false;

    /**
     * On entry the flag is set and the hover events fire in the same call. They keep firing on
     * every call while the pointer stays inside. Unhover events fire once, either when the pointer
     * leaves or when hover is disabled while the flag is still set.
     */
    protected void updateHoverState(int mouseX, int mouseY) {
        if(!this.allowHover) {
            if(this.isHovered.getValue()) {
                this.isHovered.setValue(false);
                for (HoverEvent<T> event : this.unHoverEvents.values()) {
                    event.accept((T) this, mouseX, mouseY);
                }
            }
            return;
        }

        boolean withinBounds = this.isWithinBounds(mouseX, mouseY);
        boolean wasHovered = this.isHovered.getValue();

        if(withinBounds && !wasHovered) {
            this.isHovered.setValue(true);
        } else if(!withinBounds && wasHovered) {
            this.isHovered.setValue(false);
            for (HoverEvent<T> event : this.unHoverEvents.values()) {
                event.accept((T) this, mouseX, mouseY);
            }
        }

        if(withinBounds) {
            for (HoverEvent<T> event : this.hoverEvents.values()) {
                event.accept((T) this, mouseX, mouseY);
            }
        }
    }

    /**
     * Order matters. Own drawing and clipped children happen inside this element's rectangle. That
     * rectangle is closed before the tooltip and the ignoreParentClip children, so those can
     * extend past the element. The matrix is popped last, so the manipulations cover everything
     * drawn here.
     */
    @Override
    public final void method_25394(
        class_332 context,
        int mouseX,
        int mouseY,
        float delta
    ) {
        // A hidden element still updates its children's flags, but its children are not drawn and
        // its hover state is not updated.
        if(!this.shouldRender) {
            this.checkRenderChildren(context, mouseX, mouseY, delta);
            return;
        }

        Matrix3x2fStack stack = context.method_51448();

        // Manipulations run in insertion order on a pushed matrix, so they also apply to every
        // child drawn below, and the pop at the end undoes them.
        if(!requiresInsideManipulation) {
            stack.pushMatrix();
            for(Consumer<Matrix3x2fStack> manipulation: this.manipulations) {
                manipulation.accept(stack);
            }
        }

        this.updateHoverState(mouseX, mouseY);

        context.method_44379(
            this.getX(),
            this.getY(),
            this.getX() + this.getWidth(),
            this.getY() + this.getHeight()
        );

        this.draw(context, mouseX, mouseY, delta);
        // The flags must be recomputed before the child loop, since each child's method_25394
        // checks its own shouldRender first.
        this.checkRenderChildren(context, mouseX, mouseY, delta);
        for(Base<?> child: this.getChildren()) {
            if(child.ignoreParentClip) continue;

            child.method_25394(context, mouseX, mouseY, delta);
        }
        context.method_44380();
        // This runs after method_44380 so the tooltip is not limited to this element's rectangle.
        this.renderTooltip(context, mouseX, mouseY);
        for(Base<?> child: this.getChildren()) {
            if(!child.ignoreParentClip) continue;

            child.method_25394(context, mouseX, mouseY, delta);
        }
        this.renderOverlay(context, mouseX, mouseY, delta);
        if(!requiresInsideManipulation) {
            stack.popMatrix();
        }
    }

    /**
     * A hook for subclasses. Positions should come from getX and getY, which are already absolute.
     */
    public void draw(
        class_332 context,
        int mouseX,
        int mouseY,
        float delta
    ) {}

    /**
     * This draws every child in list order without the ignoreParentClip split and the rectangle
     * that method_25394 applies; method_25394 does not call it.
     */
    public void drawChildren(
        class_332 context,
        int mouseX,
        int mouseY,
        float delta
    ) {
        this.children.forEach(child -> child.method_25394(context, mouseX, mouseY, delta));
    }

    /**
     * Keyed by id, so adding an existing id replaces the earlier hover handler.
     */
    HashMap<String, HoverEvent<T>> hoverEvents = new HashMap<>();
    public T addHoverEvent(String id, HoverEvent<T> hoverEvent) {
        this.hoverEvents.put(id, hoverEvent);
        return (T)this;
    }

    HashMap<String, HoverEvent<T>> unHoverEvents = new HashMap<>();
    public T addUnHoverEvent(String id, HoverEvent<T> unHoverEvent) {
        this.unHoverEvents.put(id, unHoverEvent);
        return (T)this;
    }

    /**
     * Both handlers share one id, so a later call with the same id replaces the pair.
     */
    public T addHoverEvents(
        String id,
        HoverEvent<T> hoverEvent,
        HoverEvent<T> unHoverEvent
    ) {
        this.addHoverEvent(id, hoverEvent);
        this.addUnHoverEvent(id, unHoverEvent);
        return (T)this;
    }

    boolean focused = false;

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return this.focused;
    }

    /**
     * The cast truncates toward zero, so for example -0.5 becomes 0 and counts as inside an
     * element starting at x 0.
     */
    public boolean isWithinBounds(double posX, double posY) {
        return this.isWithinBounds((int)posX, (int)posY);
    }

    /**
     * The test is recursive: a point outside any ancestor, up to the first ignoreParentClip
     * element, is rejected, so overflowing parts of a child do not take input. Left and top edges
     * are inclusive and right and bottom exclusive. Example: with getX 10 and width 20, x 10 is
     * inside and x 30 is not.
     */
    public boolean isWithinBounds(int posX, int posY) {
        if(
            this.parent != null &&
                !this.ignoreParentClip &&
                !this.parent.isWithinBounds(
                    posX,
                    posY
                )
        ) {
            return false;
        }

        boolean horizontal =
            posX >= this.getX()
                &&
                this.getX() + this.getWidth() > posX;

        boolean vertical =
            posY >= this.getY()
                &&
            this.getY() + this.getHeight() > posY;

        return horizontal && vertical;
    }

    /**
     * These handlers are stored only; nothing in this class calls them.
     */
    List<TypeEvent<T>> updateValueEvent = new ArrayList<>();

    public T addTypeEvent(TypeEvent<T> event) {
        this.updateValueEvent.add(event);
        return (T)this;
    }

    /**
     * Set when a click handler accepts a press on this element and cleared by a release that
     * reaches it. method_25403 runs drag handlers only while it is set.
     */
    public boolean activeClick = false;

    HashMap<String, ClickEvent<T>> clickEvents = new HashMap<>();

    public boolean isClickable() {
        return !this.clickEvents.isEmpty();
    }

    public T addClickEvent(String id, ClickEvent<T> clickEvent) {
        this.clickEvents.put(id, clickEvent);
        return (T)this;
    }

    /**
     * Children get the press first, and if one takes it this element is marked focused too, so
     * focus goes up the ancestor chain. The bounds test comes afterward, so an ignoreParentClip
     * child can take presses outside this element. The first click handler to accept, in HashMap
     * order, stops the rest.
     */
    @Override
    public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
        for(Base<?> child: this.getChildren()) {
            if(child.method_25402(mouseButtonEvent, doubleClick)) {
                this.method_25365(true);
                return true;
            }
        }

        if(!this.isWithinBounds(mouseButtonEvent.comp_4798(), mouseButtonEvent.comp_4799())) return false;

        for(ClickEvent<T> value: this.clickEvents.values()) {
            if(value.accept((T)this, mouseButtonEvent)) {
                this.activeClick = true;
                this.method_25365(true);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean method_25406(class_11909 mouseButtonEvent) {
        // Each element the release reaches clears its drag state first. Dispatch stops at the
        // first child that returns true, so later siblings are not reached.
        this.activeClick = false;
        for(Base<?> child: this.getChildren()) {
            if(child.method_25406(mouseButtonEvent)) {
                return true;
            }
        }

        // If no child took the release, this falls back to the interface's default handling.
        return class_364.super.method_25406(mouseButtonEvent);
    }

    HashMap<String, DragEvent<T>> dragEvents = new HashMap<>();
    public T addDragEvent(String id, DragEvent<T> dragEvent) {
        this.dragEvents.put(id, dragEvent);
        return (T)this;
    }

    /**
     * Drag handlers run in HashMap order until one returns true.
     */
    public boolean callDragEvents(
        class_11909 mouseButtonEvent,
        double deltaX, 
        double deltaY
    ) {
        for(DragEvent<T> value: this.dragEvents.values()) {
            if(value.accept((T)this, mouseButtonEvent, deltaX, deltaY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This element's own drag handlers take priority over its children's, the reverse of press and
     * scroll dispatch. No bounds test is done, so a drag continues after the pointer leaves the
     * element.
     */
    @Override
    public boolean method_25403(
        class_11909 mouseButtonEvent,
        double deltaX,
        double deltaY
    ) {
        if(this.activeClick) {
            if(this.callDragEvents(mouseButtonEvent, deltaX, deltaY)) {
                return true;
            }
        }

        for(Base<?> child: this.getChildren()) {
            if(child.method_25403(mouseButtonEvent, deltaX, deltaY)) {
                return true;
            }
        }

        return false;
    }

    HashMap<String, ScrollEvent<T>> scrollEvents = new HashMap<>();
    public T addScrollEvent(String id, ScrollEvent<T> scrollEvent) {
        this.scrollEvents.put(id, scrollEvent);
        return (T)this;
    }

    /**
     * Children get the scroll first, then the bounds test applies, then the scroll handlers run in
     * HashMap order until one accepts.
     */
    @Override
    public boolean method_25401(
        double mouseX,
        double mouseY,
        double horizontalAmount,
        double verticalAmount
    ) {
        for(Base<?> child: this.getChildren()) {
            if(child.method_25401(
                mouseX,
                mouseY,
                horizontalAmount,
                verticalAmount
            )) {
                return true;
            }
        }
        if(!this.isWithinBounds((int)mouseX, (int)mouseY)) return false;

        for(ScrollEvent<T> value: this.scrollEvents.values()) {
            if(value.accept(
                (T)this,
                mouseX,
                mouseY,
                horizontalAmount,
                verticalAmount
            )) {
                return true;
            }
        }

        return false;
    }

    /**
     * Applied in order to the matrix stack at the start of each render; getManipulations exposes
     * this live list.
     */
    List<Consumer<Matrix3x2fStack>> manipulations = new ArrayList<>();
    public List<Consumer<Matrix3x2fStack>> getManipulations() {
        return this.manipulations;
    }

    public Base<T> addManipulation(Consumer<Matrix3x2fStack> manipulation) {
        this.manipulations.add(manipulation);
        return this;
    }

    @Override
    public boolean method_25400(class_11905 characterEvent) {
        // Character events go to the children in order, stopping at the first that takes the
        // event, with no bounds or focus check. Otherwise the interface default applies.
        for(Base<?> child: this.children) {
            if(
                child.method_25400(characterEvent)
            ) {
                return true;
            }
        }

        return class_364.super.method_25400(characterEvent);
    }

    @Override
    public boolean method_25404(class_11908 keyEvent) {
        // Key events follow the same route as character events: children in order, then the
        // interface default.
        for(Base<?> child: this.children) {
            if(
                child.method_25404(keyEvent)
            ) {
                return true;
            }
        }

        return class_364.super.method_25404(keyEvent);
    }

    /**
     * Called only from notifyListeners, which passes this element to each listener in registration
     * order.
     */
    List<Consumer<Base<?>>> listeners = new ArrayList<>();

    public Base<?> addListener(Consumer<Base<?>> listener) {
        this.listeners.add(listener);
        return this;
    }

    Consumer<Base<?>> executeListener = null;

    public Base<?> notifyListeners() {
        for(Consumer<Base<?>> listener: this.listeners) {
            listener.accept(this);
        }
        return this;
    }

    /**
     * Resolves overlaps after this element moves or grows. Each overlapping sibling is shifted by
     * changing its offsets and then pushes its own overlapping siblings in a chain. The processed
     * set holds every element already placed, so no element moves twice and the recursion ends.
     */
    public void pushSiblingsAway() {
        if(this.parent == null) {
            return;
        }

        Set<Base<?>> processed = new HashSet<>();
        processed.add(this);

        pushSiblingsAwayRecursive(processed);
    }

    private void pushSiblingsAwayRecursive(Set<Base<?>> processed) {
        if(this.parent == null) {
            return;
        }

        // Fit checks compare a sibling's offsets plus its size with the parent's size, ignoring
        // the sibling's x and y.
        int parentW = this.parent.getWidth();
        int parentH = this.parent.getHeight();

        for(Base<?> sibling : this.parent.getChildren()) {
            if(processed.contains(sibling)) {
                continue;
            }

            // Overlap is the length shared on each axis; zero or less means the two only touch or
            // are apart. Example: if this spans x 0 to 20 and the sibling spans 15 to 40, overlapX
            // is min(20, 40) - max(0, 15) = 5.
            int overlapX = Math.min(
                this.getX() + this.getWidth(),
                sibling.getX() + sibling.getWidth()
            ) - Math.max(
                this.getX(),
                sibling.getX()
            );

            int overlapY = Math.min(
                this.getY() + this.getHeight(),
                sibling.getY() + sibling.getHeight()
            ) - Math.max(
                this.getY(),
                sibling.getY()
            );

            if(overlapX <= 0 || overlapY <= 0) {
                continue;
            }

            double thisCenterX = this.getX() + this.getWidth() / 2.0;
            double thisCenterY = this.getY() + this.getHeight() / 2.0;
            double sibCenterX = sibling.getX() + sibling.getWidth() / 2.0;
            double sibCenterY = sibling.getY() + sibling.getHeight() / 2.0;

            // The push direction points away from this element's center; if the centers are equal,
            // the sibling goes right or down.
            int pushX = sibCenterX >= thisCenterX ? overlapX : -overlapX;
            int pushY = sibCenterY >= thisCenterY ? overlapY : -overlapY;

            int horizOffX = sibling.getXOffset() + pushX;
            int vertOffY = sibling.getYOffset() + pushY;

            boolean horizFits = horizOffX >= 0 && horizOffX + sibling.getWidth() <= parentW;
            boolean vertFits = vertOffY >= 0 && vertOffY + sibling.getHeight() <= parentH;

            int newOffX = sibling.getXOffset();
            int newOffY = sibling.getYOffset();

            // The axis with the smaller overlap is tried first, since it needs the shorter move.
            // Example: with overlapX 5 and overlapY 12, a horizontal shift of 5 is tried before a
            // vertical shift of 12. If neither fits, the sibling goes to the left edge directly
            // below this element's offset.
            if(overlapX <= overlapY) {
                if(horizFits) {
                    newOffX = horizOffX;
                } else if(vertFits) {
                    newOffY = vertOffY;
                } else {
                    newOffX = 0;
                    newOffY = this.getYOffset() + this.getHeight();
                }
            } else {
                if(vertFits) {
                    newOffY = vertOffY;
                } else if(horizFits) {
                    newOffX = horizOffX;
                } else {
                    newOffX = 0;
                    newOffY = this.getYOffset() + this.getHeight();
                }
            }

            // The clamp keeps the sibling inside the parent. If the sibling is wider than the
            // parent, min gives a negative value and max raises it to 0.
            newOffX = Math.max(
                0,
                Math.min(
                    newOffX,
                    parentW - sibling.getWidth()
                )
            );

            newOffY = Math.max(
                0,
                Math.min(
                    newOffY,
                    parentH - sibling.getHeight()
                )
            );

            sibling.setOffsets(newOffX, newOffY);
            // The sibling is marked before recursing, so elements it displaces cannot push it
            // back.
            processed.add(sibling);

            // The recursion depth is at most the number of siblings, because each sibling is
            // processed once.
            sibling.pushSiblingsAwayRecursive(processed);
        }
    }

    /**
     * Tests, without moving anything, whether element could sit inside this container without
     * overlapping the other children. Only the corners formed by 0 or another child's right or
     * bottom edge, by offset, are tried, each x paired with each y. Example: in a 100x50 container
     * with one 40x50 child at offsets 0,0, a 30x20 element is blocked at x 0 and fits at x 40, y
     * 0.
     */
    public boolean canFit(Base<?> element) {
        int ew = element.getWidth();
        int eh = element.getHeight();
        int parentW = this.getWidth();
        int parentH = this.getHeight();

        // An element larger than the container on either axis can never fit, so the corner search
        // is skipped.
        if(ew > parentW || eh > parentH) return false;

        List<Integer> candidatesX = new ArrayList<>();
        candidatesX.add(0);
        for(Base<?> child: children) {
            if(child == element) continue;
            candidatesX.add(child.getXOffset() + child.getWidth());
        }

        List<Integer> candidatesY = new ArrayList<>();
        candidatesY.add(0);
        for(Base<?> child: children) {
            if(child == element) continue;
            candidatesY.add(child.getYOffset() + child.getHeight());
        }

        for(int cx: candidatesX) {
            if(cx < 0 || cx + ew > parentW) continue;
            for(int cy: candidatesY) {
                if(cy < 0 || cy + eh > parentH) continue;

                boolean blocked = false;
                for(Base<?> child: children) {
                    if(child == element) continue;
                    // The comparisons are strict, so children whose edges only touch do not block
                    // each other.
                    if(
                        cx < child.getXOffset() + child.getWidth() &&
                            cx + ew > child.getXOffset() &&
                            cy < child.getYOffset() + child.getHeight() &&
                            cy + eh > child.getYOffset()
                    ) {
                        blocked = true;
                        break;
                    }
                }
                if(!blocked) return true;
            }
        }
        return false;
    }

    public class_6379.class_6380 method_37018() {
        return class_6379.class_6380.field_33784;
    }

    public void method_37020(class_6382 narrationElementOutput) {
    }
}
