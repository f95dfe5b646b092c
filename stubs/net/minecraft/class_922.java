// Stand-in for Minecraft's LivingEntityRenderer (class_922): its model and feature layers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_583<? super S>> implements class_3883<S, M> {
    protected M field_4737;
    protected final List<class_3887<S, M>> field_4738 = new ArrayList<>();

    @SuppressWarnings("unchecked")
    protected class_922(class_5617.class_5618 context, class_583<? super S> model, float shadowRadius) {
        this.field_4737 = (M) model;
    }

    @Override
    public M method_4038() {
        return field_4737;
    }

    /** addFeature */
    protected final boolean method_4046(class_3887<S, M> feature) {
        return field_4738.add(feature);
    }

    /** getOverlay */
    public static int method_23622(class_10042 state, float whiteOverlayProgress) {
        // Always 0 here, unlike Minecraft, which packs hurt and flash overlay coordinates.
        return 0;
    }

    /** getShadowRadius */
    protected float method_55832(class_10042 state) {
        return 0.5f;
    }
}
