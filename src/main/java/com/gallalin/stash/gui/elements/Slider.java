/*
 * A horizontal slider that maps the cursor's x position to a value in [min, max], snapped to a
 * resolution step. Clicks and drags both go through updateValueFromMouse, which reports every new
 * value to onValueChange. draw places the thumb from the value's ratio across the width minus the
 * thumb width, which is the same span the cursor mapping uses.
 */
package com.gallalin.stash.gui.elements;

import com.gallalin.resources.StashTexture;
import com.gallalin.stash.gui.elements.parts.UITexture;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_11909;
import net.minecraft.class_332;

public class Slider extends Base<Slider> {

    public static Slider of(int width, int height) {
        // Taking the thumb width from the SLIDER texture keeps the click mapping in line with the
        // drawn thumb.
        return new Slider(0, 0, width, height).setThumbWidth(StashTexture.SLIDER.getWidth());
    }

    private double min = 0.0;
    private double max = 1.0;
    private double value = 0.0;
    private double resolution = 0.0;

    private Consumer<Double> onValueChange;

    private int thumbWidth = 8;
    private int thumbHeight;

    public Slider(int x, int y, int width, int height) {
        super(x, y, width, height);
        thumbHeight = height;
        addClickEvent("update_from_click", (element, mBtnEvent) -> {
            updateValueFromMouse(mBtnEvent);
            return true;
        });

        addDragEvent("dragging_it", (element, btnEvent, deltaX, deltaY) -> {
            updateValueFromMouse(btnEvent);
            return true;
        });

    }

    public Slider setThumbWidth(int width) {
        thumbWidth = width;
        return this;
    }

    public Slider setRange(double min, double max) {
        this.min = min;
        this.max = max;
        // Math.clamp throws if min is greater than max. The value is clamped here but not
        // re-snapped to the resolution.
        this.value = Math.clamp(this.value, min, max);
        return this;
    }

    public Slider setValue(double value) {
        // Setting the value in code does not notify onValueChange; only mouse input does.
        this.value = Math.clamp(value, min, max);
        this.value = snapToResolution(this.value);
        return this;
    }

    public double getValue() {
        return value;
    }

    public Slider setAction(Consumer<Double> onValueChange) {
        this.onValueChange = onValueChange;
        return this;
    }

    public Slider setResolution(double resolution) {
        this.resolution = resolution;
        this.value = snapToResolution(this.value);
        return this;
    }

    private double snapToResolution(double val) {
        if (resolution <= 0) return val;
        // Steps are counted from min. Example: min 0, resolution 0.25, val 0.6 gives 2.4, which
        // rounds to 2, so the result is 0.5.
        double snapped = Math.round((val - min) / resolution) * resolution + min;
        return Math.clamp(snapped, min, max);
    }

    private void updateValueFromMouse(class_11909 btnEvent) {
        double availableWidth = this.getWidth() - thumbWidth;
        // Subtracting half the thumb centers the thumb on the cursor. Example: width 100, thumb 8,
        // x 0, click at 50 gives 46 / 92 = 0.5.
        double relativeX = (btnEvent.comp_4798() - this.getX()) - thumbWidth / 2.0;
        double normalized = Math.clamp(relativeX / availableWidth, 0.0, 1.0);

        value = min + normalized * (max - min);
        value = snapToResolution(value);
        if (onValueChange != null) {
            onValueChange.accept(value);
        }
    }

    private double getNormalizedRatio() {
        // Guards against dividing by zero when the range is empty; the thumb then sits at the left
        // end.
        if (max == min) return 0.0;
        return (value - min) / (max - min);
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY, float delta) {
        double availableWidth = this.getWidth() - thumbWidth;
        // The thumb position is relative to the element, because the whole multi-texture is offset
        // to getX and getY below.
        int thumbX = (int) (getNormalizedRatio() * availableWidth);
        int thumbY = (this.getHeight() - thumbHeight) / 2;

        UIMultiTexture.of(this.getWidth(), this.getHeight(), List.of(
            UITexture.of(StashTexture.BUTTON_DISABLED)
                    .setWidth(this.getWidth())
                    .setHeight(this.getHeight()),
            UITexture.of(StashTexture.SLIDER)
                    .setHeight(this.getHeight())
                    .setOffsets(thumbX, thumbY)
        )).setOffsets(this.getX(), this.getY())
                .method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25403(class_11909 mouseButtonEvent, double dragX, double dragY) {
        // Drags move the value only while a click is active. Registered drag events run first, and
        // if they handle the drag, the direct update here is skipped.
        if (activeClick) {
            if (super.method_25403(mouseButtonEvent, dragX, dragY)) return true;
            updateValueFromMouse(mouseButtonEvent);
            return true;
        }
        return false;
    }
}
