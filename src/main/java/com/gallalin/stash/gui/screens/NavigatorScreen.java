/*
 * Lets the player lay out navigator elements inside a fixed-size container. A side bar picks the
 * element type, size and padding, a plus button creates an element, and the container holds the
 * placed elements. Each element owns a padding Observable, and the screen-wide activeGap points at
 * the active element's one, so the slider, the padding label and each element's overlay colour
 * follow whichever element was last created or clicked. Dragging snaps an element to the nearest
 * free spot against a container edge or a sibling edge, and the arrow keys feed one-pixel steps
 * into that same drag handler. The widget tree is built once and kept in main across later
 * populate calls.
 */
package com.gallalin.stash.gui.screens;

import com.gallalin.resources.StashTexture;
import com.gallalin.stash.BiObservable;
import com.gallalin.stash.Observable;
import com.gallalin.stash.gui.StashScreen;
import com.gallalin.stash.gui.elements.Base;
import com.gallalin.stash.gui.elements.Grid;
import com.gallalin.stash.gui.elements.Overlay;
import com.gallalin.stash.gui.elements.Resizable;
import com.gallalin.stash.gui.elements.Selector;
import com.gallalin.stash.gui.elements.ShowText;
import com.gallalin.stash.gui.elements.Simple;
import com.gallalin.stash.gui.elements.Slider;
import com.gallalin.stash.gui.elements.events.Events;
import com.gallalin.stash.gui.elements.parts.Option;
import com.gallalin.stash.gui.elements.parts.UITexture;
import com.gallalin.types.StashList;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ColorUtil;
import com.gallalin.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class NavigatorScreen extends StashScreen {
    public NavigatorScreen(class_437 parent) {super(class_2561.method_43470("Navigator"), parent);}

    Base<?> activeElement = null;
    Simple main = null;

    int navWidth = 220;
    /**
     * Room for two rows of the large realm texture, each row padded by 4 pixels on both sides.
     */
    int navHeight = (StashTexture.REALM_LARGE.getHeight() + 4 + 4) * 2;
    UITexture navigator = StashTexture.CONTAINER.uiTexture().resize(navWidth, navHeight).setAllowHover(false);

    /**
     * The outer value is swapped to the gap Observable of the active element, and the inner one
     * holds that element's padding in pixels. An element tells whether it is the active one by
     * comparing its own holder with the inner object by identity.
     */
    Observable<Observable<Integer>> activeGap = new Observable<>(new Observable<>(4));
    Observable<String> activeType = new Observable<>("small");
    Observable<String> activeElementType = new Observable<>("open_world");

    @Override
    public void populate() {
        addChild(ScreenUtil.navigation(this));
        // The container is recentred on every populate, before the early return, so it follows the
        // current screen size even when the cached tree is reused.
        navigator.setOffsets(centerW(navWidth), centerH(navHeight));

        // Once built, the same tree, including the elements placed in navigator, is re-added
        // instead of rebuilt, so placements survive a repopulate.
        if (main != null) {
            addChild(main);
            return;
        }

        activeElement = null;
        int sideWidth = 104;
        Selector<?, String> typeSelector = Selector.of(sideWidth - 21, 19);
        var elementGapSlider = Slider.of(68, 19);
        // side bar
        main = Simple.of(field_22789, field_22790);
        addChild(main.add(
                Grid.of(sideWidth).setOffsets(1, 24).setGap(1)
                        // scroll select the type of element to place
                        .add(typeSelector
                                .addOption(Option.of(class_2561.method_43470("Open World"), "open_world"))
                                .addOption(Option.of(class_2561.method_43470("Realm"), "realm"))
                                .addOption(Option.of(class_2561.method_43470("Homes"), "homes"))
                                .addOption(Option.of(class_2561.method_43470("Spawn"), "spawn"))
                                .onSelect(val -> {
                                    // Publishes the scrolled type to activeElementType, whose
                                    // observers include the home-selector row further down.
                                    activeElementType.setValue(val);
                                    if (activeElement == null) return;
                                })
                                .fn(ignored -> activeElementType.observer(typeSelector::setActiveOption)))
                        // create a navigator element (add)
                        .add(StashTexture.PLUS.uiTexture().addClickEvent("add_element", Events.click(() -> {
                            // The type is read from the selector at click time and captured by the
                            // new element's handlers. Clicking the element later restores this
                            // type even if the selector has moved on since.
                            String currentElementType = typeSelector.getActiveOption().getValue();
                            var selectedTextures = getSelectedTextures(currentElementType);
                            // Picks the texture whose identifier ends with the current size key,
                            // for example "large" from the size selector. get() throws if the
                            // chosen list has no such texture, so each texture list needs an entry
                            // for every size key.
                            var defaultTexture = selectedTextures.stream()
                                    .filter(texture -> texture.getIdentifier().toString().endsWith(activeType.getValue())).findFirst().get();
                            // Each element gets its own padding holder, starting at the slider's
                            // default of 4.
                            var gap = new Observable<>(4);

                            // When the container cannot fit the new element, the handler returns
                            // before anything is registered. The element is then dropped and the
                            // active element stays as it was.
                            Simple newNavElement = Resizable.nav(navigator, selectedTextures, gap, defaultTexture, () -> {})
                                    .setTooltip(class_2561.method_43470("Shift-click to remove"));
                            // check if element can fit
                            if (!navigator.canFit(newNavElement)) return;
                            // set active element
                            activeElement = newNavElement;
                            // Makes the new element active at once and sets the slider from its
                            // gap, so the slider and the element agree.
                            activeGap.setValue(gap);
                            elementGapSlider.setValue(gap.getValue());
                            // add element to navigator container
                            navigator.add(newNavElement.fn(fnSelf -> {
                                fnSelf.add(Overlay.of(50, 50, (overlay, context) -> {
                                    // Uses bright blue when activeGap holds this element's own gap
                                    // and a faint dark colour otherwise.
                                    int color = activeGap.getValue() != gap
                                            ? ColorUtil.argb(20, 20, 20, 20) : ColorUtil.argb(255, 80, 80, 220);
                                    var stack = context.method_51448();
                                    stack.pushMatrix();
                                    stack.popMatrix();
                                }));
                                // double dragX and dragY to accumulate floating point drag values
                                BiObservable<Double, Double> accumDeltas = new BiObservable<>(0.0, 0.0);
                                // click element
                                fnSelf.addClickEvent("", Events.click(self -> {
                                    // Shift-click removes the element from the container and
                                    // returns without making it active.
                                    if (ScreenUtil.hasShiftDown()) {
                                        navigator.remove(self);
                                        return;
                                    }
                                    // Reseeds the drag accumulator from the element's current
                                    // offsets, so a drag that follows starts from where the
                                    // element sits and not from an older accumulated position.
                                    accumDeltas.setValues((double)self.getXOffset(), (double)self.getYOffset());
                                    activeGap.setValue(gap);
                                    elementGapSlider.setValue(gap.getValue());
                                    // Recovers the size key from the element's texture identifier
                                    // by taking the text after the last underscore. For example,
                                    // an identifier ending in "_vertical" yields "vertical", which
                                    // moves the size selector to 1x2.
                                    String[] textureName = ((Resizable)(newNavElement.getChildren().getFirst()))
                                            .getTexture().getIdentifier().toString().split("_");
                                    activeType.setValue(textureName[textureName.length - 1]);
                                    activeElementType.setValue(currentElementType);
                                    // Makes this element the target of the arrow keys.
                                    activeElement = fnSelf;
                                }));
                                // drag element (with snapping)
                                fnSelf.addDragEvent("", (self, btnEvent, deltaX, deltaY) -> {
                                    // Deltas are summed as doubles so moves below half a pixel
                                    // still add up. Four drags of 0.3 reach 1.2, which rounds to
                                    // 1, whereas rounding each delta alone would stay at 0.
                                    accumDeltas.setValues(accumDeltas.getValue() + deltaX, accumDeltas.getValue2() + deltaY);
                                    // maxX and maxY are the largest offsets that keep the element
                                    // inside the container, used by the final clamp.
                                    int maxX = navigator.getWidth() - self.getWidth();
                                    int maxY = navigator.getHeight() - self.getHeight();

                                    int newX = (int) Math.round(accumDeltas.getValue());
                                    int newY = (int) Math.round(accumDeltas.getValue2());

                                    int parentW = navigator.getWidth();
                                    int parentH = navigator.getHeight();
                                    int elWidth = self.getWidth();
                                    int elHeight = self.getHeight();

                                    // The X candidates are the two container edges, the raw
                                    // dragged position, and for each sibling the spots flush
                                    // against its left and right sides. The Y candidates are built
                                    // the same way.
                                    var candidatesXs = new StashList<Integer>();
                                            candidatesXs.addAll(0, parentW - elWidth, newX);
                                    List<Integer> candidatesYs =
                                            new ArrayList<>(List.of(0, parentH - elHeight, newY));

                                    // add sibling edge candidates
                                    for (Base<?> sibling : navigator.getChildren()) {
                                        if (sibling == self) continue;
                                        candidatesXs.addAll(
                                                        sibling.getXOffset() - elWidth,
                                                        sibling.getXOffset() + sibling.getWidth());
                                        candidatesYs.addAll(List.of(
                                                        sibling.getYOffset() - elHeight,
                                                        sibling.getYOffset() + sibling.getHeight()));
                                    }

                                    // Starts from the raw position. If no candidate survives the
                                    // checks below, this raw value is only clamped into the
                                    // container.
                                    int bestX = newX;
                                    int bestY = newY;
                                    double bestDist = Double.MAX_VALUE;

                                    // loop all candidates to find the closest free spot
                                    for (int candidateX : candidatesXs) {
                                        // Every X candidate is paired with every Y candidate, and
                                        // the label lets an overlap found in the sibling loop skip
                                        // straight to the next Y.
                                        candidatesYs:
                                        for (int candidateY : candidatesYs) {
                                            // Rejects candidates that would put any part of the
                                            // element outside the container.
                                            if (candidateX < 0 || candidateY < 0
                                                    || candidateX + elWidth > parentW
                                                    || candidateY + elHeight > parentH) continue;

                                            // if candidate overlaps with a sibling, then continue
                                            for (Base<?> s : navigator.getChildren()) {
                                                if (s == self) continue;
                                                // Two rectangles overlap only when they overlap on
                                                // both axes. Sharing just an edge does not count,
                                                // which is why the flush sibling-edge candidates are
                                                // accepted.
                                                boolean xOverlap = candidateX < s.getXOffset() + s.getWidth()
                                                        && candidateX + elWidth > s.getXOffset();
                                                boolean yOverlap = candidateY < s.getYOffset() + s.getHeight()
                                                        && candidateY + elHeight > s.getYOffset();

                                                if (xOverlap && yOverlap) continue candidatesYs;
                                            }

                                            // Squared distance from the raw position. With a
                                            // container 220 wide, an element 50 wide, a sibling at
                                            // x 60 with width 50 and a raw x of 100 on the
                                            // sibling's row, candidate 110 scores 100 and
                                            // candidate 10 scores 8100, so the element snaps to
                                            // 110 against the sibling's right side.
                                            double dist = Math.pow(candidateX - newX, 2) + Math.pow(candidateY - newY, 2);
                                            // With <=, a later candidate at an equal distance
                                            // replaces an earlier one.
                                            if (dist <= bestDist) {
                                                bestDist = dist;
                                                bestX = candidateX;
                                                bestY = candidateY;
                                            }
                                        }
                                    }
                                    // The final clamp keeps offsets in the range 0 to max. When
                                    // the element is larger than the container, max is negative
                                    // and the outer max yields 0.
                                    newX = Math.max(Math.min(bestX, maxX), 0);
                                    newY = Math.max(Math.min(bestY, maxY), 0);

                                    self.setOffsets(newX, newY);
                                    return true;
                                });
                                // set initial position
                                fnSelf.callDragEvents(
                                        new class_11909(fnSelf.getX(), fnSelf.getY(), new class_11910(0, 0)), 0.0, 0.0);
                            }));
                            // Just before this line the element was run once through its drag
                            // handler with zero deltas. Since its accumulator starts at 0,0, a new
                            // element lands on the free spot nearest the container's top-left
                            // corner.
                            activeGap.checkObservers();
                        })))
                        // edit an element's gap
                        .fn(el -> el.add(elementGapSlider
                                .setResolution(1).setRange(0, 8).setValue(4)
                                .setAction(val -> {
                                    if (activeGap == null) return;
                                    // Writes the rounded slider value, from 0 to 8 in steps of 1,
                                    // into the active element's own gap. It then notifies
                                    // activeGap's observers with that same holder so the padding
                                    // label shows the new number.
                                    activeGap.getValue().setValue((int)Math.round(val));
                                    activeGap.callObservers(activeGap.getValue());
                                })
                                .add(ShowText.of(class_2561.method_43470("Padding: 4px")).setOffsets(3, 6).setWidth(100)
                                        .fn(self -> activeGap.observer(newGap -> {
                                            // The label reads the pixel value from whichever gap
                                            // holder it is handed.
                                            self.setText(class_2561.method_43470("Padding: " + newGap.getValue() + "px"));
                                        })))))
                        // select size of element for places textures with multiple style options
                        .add(Selector.of(sideWidth - elementGapSlider.getWidth() - 1, 19)
                                .addOption(Option.of(class_2561.method_43470("1x1"), "small"))
                                .addOption(Option.of(class_2561.method_43470("2x1"), "horizontal"))
                                .addOption(Option.of(class_2561.method_43470("1x2"), "vertical"))
                                .addOption(Option.of(class_2561.method_43470("2x2"), "large"))
                                .onSelect(option -> activeType.setValue((String) option))
                                .fn(self -> activeType.observer(self::setActiveOption)))
                        // select a home (if element is home)
                        .fn(fnSelf -> {
                            // This side bar row holds a home selector only while the element type
                            // is "homes".
                            var parent = Simple.of(sideWidth, 20);
                            activeElementType.observer(type -> {
                                if (Objects.equals(activeElementType.getValue(), type)) return;
                                // Clears and detaches the previous row first, so switching types
                                // never leaves a stale or duplicate selector.
                                parent.getChildren().clear();
                                fnSelf.remove(parent);
                                if (!Objects.equals(type, "homes")) return;
                                Selector<?, String> homeSelector = Selector.of(100, 20);
                                // The options come from the client's completions for "home " and
                                // arrive later. The selector is shown empty at once and filled
                                // when the future completes.
                                ClientUtil.getCompletionsForCommand("home ").thenAccept(suggestions -> {
                                    for(var suggestion : suggestions.getList()) {
                                        homeSelector.addOption(Option.of(class_2561.method_43470(suggestion.getText()), suggestion.getText()));
                                    }
                                });
                                parent.add(homeSelector);
                                fnSelf.add(parent);
                            });
                        })
        ).add(navigator));
    }

    private List<StashTexture> getSelectedTextures(String val) {
        // Any key other than realm, homes or spawn, including open_world, gets the open-world
        // textures. val must not be null because equals is called on it.
        return val.equals("realm") ? StashTexture.realmTextures : val.equals("homes") ? StashTexture.homesTextures : val.equals("spawn") ? StashTexture.spawnTextures : StashTexture.openWorldTextures;
    }

    @Override
    public boolean method_25404(class_11908 keyEvent) {
        // Arrow keys nudge the active element one pixel through its own drag handler, so each step
        // is snapped like a mouse drag. With no active element, or for any other key, nothing
        // moves.
        if (activeElement != null) {
            var mouseButtonEvent = Events.mBtnEvent(
                    activeElement.getX(), activeElement.getY());
            switch(keyEvent.comp_4795()) {
                case GLFW.GLFW_KEY_LEFT -> activeElement.callDragEvents(mouseButtonEvent, -1, 0);
                case GLFW.GLFW_KEY_RIGHT -> activeElement.callDragEvents(mouseButtonEvent, 1, 0);
                case GLFW.GLFW_KEY_UP -> activeElement.callDragEvents(mouseButtonEvent, 0, -1);
                case GLFW.GLFW_KEY_DOWN -> activeElement.callDragEvents(mouseButtonEvent, 0, 1);
            }
        }
        // The key event is passed on to the parent screen whether or not it moved an element.
        return super.method_25404(keyEvent);
    }
}
