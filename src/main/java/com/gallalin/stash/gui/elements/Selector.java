/*
 * A drop-down chooser over values of type T. One header row shows the active option's label and an
 * arrow, and a click on that row flips the shared expanded flag; while it is set, getHeight grows
 * by one row per option. The expanded flag also makes renderOverlay stack the options below the
 * header. While expanded, method_25402 maps a click's position to an option row, makes that option
 * active, collapses the list and hands the option's value to the onSelect callback. A click
 * outside the bounds collapses the list.
 */
package com.gallalin.stash.gui.elements;

import com.gallalin.helper.TextHelper;
import com.gallalin.resources.StashTexture;
import com.gallalin.stash.Observable;
import com.gallalin.stash.gui.StashScreen;
import com.gallalin.stash.gui.elements.parts.Option;
import com.gallalin.stash.gui.elements.parts.UITexture;
import com.gallalin.util.SoundUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;

import org.joml.Matrix3x2fStack;

public class Selector<V extends Selector<V, T>, T> extends Base<V> {
    /**
     * The height given here becomes the fixed row height for the header and for every option row.
     */
    public static<V extends Selector<V, T>, T> Selector<V, T> of(int width, int height){
        return new Selector<>(0, 0, width, height);
    }
    
    /**
     * List order is row order: the option at index i is drawn and hit-tested in row i + 1 below
     * the header.
     */
    private final List<Option<T>> options = new ArrayList<>();
    /**
     * May still point to an option that clearOptions removed; getActiveOption filters that case
     * out.
     */
    private Option<T> selectedOption;
    /**
     * Kept in an Observable so the arrow text in draw can follow changes; getHeight and both click
     * paths read it too.
     */
    private Observable<Boolean> expanded = new Observable<>(false);
    /**
     * Fixed at construction, so row spacing and hit-testing do not change if the element's height
     * changes later.
     */
    private final int rowHeight;
    private Consumer<T> onSelect;

    public Selector(int x, int y, int width, int height) {
        super(x, y, width, height);
        this.rowHeight = height;
        addClickEvent("toggle_expand", (element, mBtnEvent) -> {
            // Only clicks inside the header row toggle. With y = 0 and rowHeight = 20, a click at
            // y = 25 returns false and is left for the option hit test.
            if (mBtnEvent.comp_4799() > getY() + rowHeight) return false;
            StashScreen screen = getScreen();
            expanded.setValue(!expanded.getValue());
            // On opening, another Selector returned by the screen's method_25399 is collapsed
            // first, and then this one is passed to method_25395.
            if(expanded.getValue() && screen != null) {
                class_364 current = screen.method_25399();
                if(current instanceof Selector<?, ?> selector && selector != this) {
                    selector.expanded.setValue(false);
                }
                screen.method_25395(this);
            }
            return true;
        });
    }

    /**
     * The stale selectedOption is left in place but is no longer in the list, so the next
     * addOption sees no active option and selects the new one.
     */
    public Selector<V, T> clearOptions() {
        this.options.clear();
        return this;
    }

    public Selector<V, T> addOption(Option<T> opt) {
        options.add(opt);
        // Only the first option added while nothing is active becomes selected. Its select() is
        // not called here, unlike setActiveOption and a click on an option.
        if (getActiveOption() == null) {
            selectedOption = opt;
        }
        return this;
    }

    public Selector<V, T> onSelect(Consumer<T> action) {
        this.onSelect = action;
        return this;
    }

    @Override
    public int getHeight() {
        // Example: with rowHeight = 20 and 3 options, the height is 80 when expanded and 20 when
        // collapsed.
        return expanded.getValue() ? rowHeight + (options.size() * rowHeight) : rowHeight;
    }

    /**
     * Picks the first option whose value equals the argument. If nothing matches, the selection
     * stays as it was. The onSelect callback is not fired from here.
     */
    public Selector<V, T> setActiveOption(T value) {
        for (Option<T> option : options) {
            if (option.getValue().equals(value)) {
                selectedOption = option;
                option.select();
                break;
            }
        }

        return this;
    }

    public Option<T> getActiveOption() {
        // Also returns null when selectedOption is null or nothing has been added yet.
        if (!options.contains(selectedOption)) return null;
        return selectedOption;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {
        Matrix3x2fStack stack = context.method_51448();
        stack.pushMatrix();
        int currentX = getX();
        int currentY = getY();
        
        drawBox(context, currentX, currentY, width, rowHeight, mouseX, mouseY);
        class_2561 displayText = getActiveOption() != null 
            ? selectedOption.getLabel() 
            : class_2561.method_43470("Selector...");
        
        ShowText.of(TextHelper.of(displayText).underline(true).get())
            .setWidth(width).setHeight(height)
            .setOffsets(currentX + 5, currentY + (rowHeight / 2) - 4)
            .method_25394(context, mouseX, mouseY, delta);

        ShowText.of("∧").fn(el -> {
            expanded.observer(state -> {
                el.setText(!state ? class_2561.method_43470("∧") : class_2561.method_43470("∨"));
            });
        }).setOffsets(currentX + getWidth() - 10, currentY + (rowHeight / 2) - 4).method_25394(context, mouseX, mouseY, delta);

        // Both branches pop the matrix that was pushed above, so the stack stays balanced
        // whichever way the method exits.
        if(!expanded.getValue()) {
            stack.popMatrix();
            return;
        }

        stack.popMatrix();
    }

    private void drawBox(class_332 context, int xPos, int yPos, int width, int height, int mouseX, int mouseY) {
        UITexture.of(StashTexture.BUTTON, width, height).setOffsets(xPos, yPos).method_25394(context, mouseX, mouseY, 0);
    }

    private void drawOption(class_332 context, int xPos, int yPos, int width, int height, int mouseX, int mouseY) {
        UITexture.of(StashTexture.BUTTON_SUB, width, height).setOffsets(xPos, yPos).method_25394(context, mouseX, mouseY, 0);
    }

    @Override
    public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
        // Option rows start one rowHeight below the top. With y = 0 and rowHeight = 20, option 0
        // covers y 20–40 and option 1 covers 40–60. The bounds are inclusive, so a click at y = 40
        // goes to option 0, the first match.
        if(expanded.getValue()) {
            int currentY = getY() + rowHeight;
            for(Option<T> opt : options) {
                if(mouseButtonEvent.comp_4798() >= getX() && mouseButtonEvent.comp_4798() <= getX() + getWidth()
                    && mouseButtonEvent.comp_4799() >= currentY && mouseButtonEvent.comp_4799() <= currentY + rowHeight) {
                    selectedOption = opt;
                    // The list collapses before the callback runs, then select() and the click
                    // sound follow. Returning true here skips Base's handling, including the
                    // header toggle.
                    expanded.setValue(false);
                    if(onSelect != null) onSelect.accept(opt.getValue());
                    opt.select();
                    SoundUtil.playClickSound();
                    return true;
                }
                currentY += rowHeight;
            }
        }

        boolean handled = super.method_25402(mouseButtonEvent, doubleClick);

        // Any click outside the element's bounds collapses the list, even when Base reported it as
        // handled.
        if(!isWithinBounds(mouseButtonEvent.comp_4798(), mouseButtonEvent.comp_4799())) {
            expanded.setValue(false);
        }
        return handled;
    }

    @Override
    public void renderOverlay(class_332 context, int mouseX, int mouseY, float delta) {
        super.renderOverlay(context, mouseX, mouseY, delta);

        // Option rows are drawn only in the overlay pass, and only while expanded.
        if(!expanded.getValue()) return;

        Matrix3x2fStack stack = context.method_51448();
        stack.pushMatrix();
        int currentX = getX();
        int currentY = getY();

        for(int i = 0; i < options.size(); i++) {
            Option<?> opt = options.get(i);
            // Example: getY() = 10, rowHeight = 20, i = 1 gives optY = 50.
            int optY = currentY + rowHeight + i * rowHeight;
            drawOption(context, currentX, optY, width, rowHeight, mouseX, mouseY);

            // The underline marks which option row is currently selected.
            ShowText.of(TextHelper.of(opt.getLabel()).underline(opt == selectedOption).get())
                    .resize(width, height)
                    .setOffsets(currentX + 5, optY + (rowHeight / 2) - 4)
                    .method_25394(context, mouseX, mouseY, delta);
        }

        stack.popMatrix();
    }
}
