package com.gallalin.stash.items;

import com.gallalin.helper.ItemHelper;
import com.gallalin.helper.TextHelper;
import com.gallalin.misc.Named;
import com.gallalin.stash.items.special.ItemFlags;
import com.gallalin.util.ColorUtil;
import com.gallalin.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Represents an item in the Stash item system.
 *
 * <p>Holds item metadata such as IDs, model overrides, pricing, rarity,
 * and other attributes. Provides utility methods for displaying items and
 * formatting information from the StashItem.</p>
 */
public class StashItem implements Named {
    // ==================== Instance Fields (JSON) ====================
    long item_id;
    String item;
    String name;
    String model;
    long smart_price;
    int custom_model_data;
    List<String> exclusive;
    int color;
    String rarity;
    long flags;

    public long getFlagsRaw() { return flags; }

    public StashItem setFlags(long flags) { this.flags = flags; return this; }

    // ==================== Methods (JSON) ====================
    /**
     * Returns the unique identifier for this item.
     *
     * @return item id
     */
    public long getItemId() {
        return item_id;
    }

    /**
     * Returns the item type.
     *
     * @return item string
     */
    public String getItem() {
        return item;
    }

    /**
     * Returns the item's display name.
     *
     * @return name string
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLowerCaseName() { return name.toLowerCase(); }

    /**
     * Replaces both packed halves. The caller must put the price in the upper 32 bits and the
     * timestamp in the lower 32.
     */
    public StashItem setPrice(long newSmartPrice) { this.smart_price = newSmartPrice; return this; }

    // Price in upper 32 bits, edit timestamp in lower 32 bits
    public int getPrice() { return (int)(smart_price >>> 32); }

    /**
     * Returns the model string override for rendering.
     *
     * @return model string
     */
    public String getModelOverride() {
        return model;
    }

    /**
     * Returns the editing timestamp.
     *
     * @return edit timestamp
     */
    public long getEditTimeStamp() {
        // The int cast keeps the lower 32 bits, then sign-extends them to long. For example,
        // 0x0000006400000010 gives price 100 and timestamp 16. A low word with its top bit set
        // comes out negative.
        return (int)smart_price;
    }

    /**
     * Returns the custom model data value.
     *
     * @return custom model data
     */
    public int getCustomModelData() {
        return custom_model_data;
    }

    /**
     * Returns the default color of the item.
     *
     * @return color
     */
    public int getColor() {
        return color;
    }

    public boolean isCosmetic() { return ItemFlags.has(flags, ItemFlags.IS_COSMETIC); }

    public boolean isPaintable() {
        return ItemFlags.has(flags, ItemFlags.IS_PAINTABLE);
    }

    // ==================== Methods (Extended) ===================
    public class_2561 getStyledExclusiveTag() {
        // exclusive is read as [label, color]. Any other size gives no tag, which matches
        // isExclusive.
        if (exclusive.size() != 2) return null;

        return TextHelper.of(exclusive.getFirst()).color(exclusive.get(1)).get();
    }

    public boolean isExclusive() {
        return exclusive.size() == 2;
    }

    public class_2561 getStyledPrice() {
        // Price, then a glyph suffix, then the edit date in grey rgb(80, 80, 80).
        return class_2561.method_43470(FormatUtil.formatPrice(getPrice())).method_27693(" \ua8a6")
                .method_10852(TextHelper.of(" " + FormatUtil.formatDate(getEditTimeStamp()))
                        .color(ColorUtil.rgb(80, 80, 80)).get());
    }

    /**
     * Line order: paintable marker, exclusive tag, then the price, which is always last.
     */
    public List<class_2561> getStyledTooltip() {
        List<class_2561> styledLines = new ArrayList<>();

        if (this.isPaintable()) {
            styledLines.add(TextHelper.of(String.valueOf('\ua45e')).color(ColorUtil.WHITE).get());
        }

        if (this.isExclusive()) {
            styledLines.add(this.getStyledExclusiveTag());
        }

        styledLines.add(this.getStyledPrice());

        return styledLines;
    }

    /**
     * Builds an item stack for this item.
     *
     * @return the item stack
     */
    public class_1799 asItemStack() {
        // item must be an identifier present in the item registry.
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_12829(this.item)).get().comp_349();
        return ItemHelper.of(item)
                .setCustomModel(getModelOverride())
                .setFireworkExplosion(getColor())
                .get();
    }

    /**
     * Same build as asItemStack, but it returns the helper unbuilt so callers can keep changing
     * it.
     */
    public ItemHelper asItemHelper() {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_12829(this.item)).get().comp_349();
        return ItemHelper.of(item)
                .setCustomModel(getModelOverride())
                .setFireworkExplosion(getColor());
    }
}
