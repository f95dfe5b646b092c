/*
 * An element whose overlay pass hands itself and the draw context to a callback supplied through
 * of or setOverlay.
 */
package com.gallalin.stash.gui.elements;

import java.util.function.BiConsumer;

import net.minecraft.class_332;

public class Overlay extends Base<Overlay> {
    
    public static Overlay of(int width, int height, BiConsumer<Overlay, class_332> overlay) {
        return new Overlay(0, 0, width, height).setOverlay(overlay);
    }

    public Overlay(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    BiConsumer<Overlay, class_332> overlay = null;

    public Overlay setOverlay(BiConsumer<Overlay, class_332> overlay) {
        this.overlay = overlay;
        return this;
    }

    /**
     * When a callback is set it runs first, then super.renderOverlay; a null callback is skipped,
     * and the super call still runs.
     */
    @Override
    public void renderOverlay(class_332 context, int mouseX, int mouseY, float delta) {
        if (overlay != null) {
            overlay.accept(this, context);
        }
        super.renderOverlay(context, mouseX, mouseY, delta);
    }

}
