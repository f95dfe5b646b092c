/*
 * Wraps a single item and gets its identifier by looking the item up in a registry.
 */
package com.gallalin.helper;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class SItem {
    class_1792 item;

    public SItem(class_1792 item) {
        this.item = item;
    }

    public class_2960 getIdentifier() {
        return class_7923.field_41178.method_10221(item);
    }

}
