package com.gallalin.helper;

import com.mojang.authlib.GameProfile;
import com.gallalin.cache.ItemCache;
import com.gallalin.stash.items.StashItem;
import com.gallalin.util.ItemUtil;
import com.gallalin.util.TextUtil;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9280;
import net.minecraft.class_9283;
import net.minecraft.class_9296;
import net.minecraft.class_9326;
import net.minecraft.class_9331;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class ItemHelper {

    public static ItemHelper empty() {
        // This is a placeholder stack with custom model data 8006. Like every setter, the change
        // stays pending until get() or applyChanges().
        return ItemHelper.of(class_1802.field_8450).setCustomModelData(8006);
    }

    /**
     * Creates an ItemHelper from a specific item
     * @param item the item
     * @return ItemHelper
     */
    public static ItemHelper of(class_1792 item) {
        return new ItemHelper(item.method_7854());
    }

    public static ItemHelper of(class_1799 stack) {
        return new ItemHelper(stack);
    }

    class_1799 stack;

    /**
     * ItemStack wrapper to reduce verbose and create a more builder like system
     * @param stack ItemStack
     */
    public ItemHelper(class_1799 stack) {
        this.stack = stack;
    }

    /**
     * Sets the stack to something different than current stack
     * @param stack the new stack
     * @return this
     */
    public ItemHelper setStack(class_1799 stack) {
        // Pending builder changes are kept, so the next get() applies them to the new stack
        // instead.
        this.stack = stack;

        return this;
    }

    // Component methods

    class_9326.class_9327 builder = class_9326.method_57841();
    /**
     * This starts false, so the first get() always applies the builder, even when nothing was set.
     */
    boolean appliedChanges = false;

    private <T> ItemHelper changeComponent(class_9331<T> type, T value) {
        builder.method_57854(type, value);
        // Marking changes as pending makes the next get() flush the builder into the stack.
        appliedChanges = false;

        return this;
    }

    public ItemHelper setGameProfile(GameProfile gameProfile) {

        return changeComponent(
            class_9334.field_49617,
            class_9296.method_73307(gameProfile)
        );
    }

    public ItemHelper setCustomName(class_2561 name) {
        return changeComponent(class_9334.field_49631, name);
    }

    public ItemHelper setCustomModelData(int value) {

        // This shares its component type with setCustomModel, and each call builds a new record.
        // setCustomModel also fills the number, read back from the item's model overrides.
        return changeComponent(
            class_9334.field_49637,
            new class_9280(
                List.of((float) value), 
                List.of(), 
                List.of(), 
                List.of()
            )
        );
    }

    public ItemHelper setCustomModel(String model) {

        return changeComponent(
            class_9334.field_49637,
            new class_9280(
                List.of(ItemCache.getIdFromModel(getItem(), model)), 
                List.of(), 
                List.of(model), 
                List.of()
            )
        );
    }

    public ItemHelper setFireworkExplosion(int color) {

        return changeComponent(
            class_9334.field_49615, 
            new class_9283(
                class_9283.class_1782.field_7973,
                IntList.of(color),
                IntList.of(), 
                false, 
                false
            )
        );

    }

    /**
     * Resets the component builder
     * @return this
     */
    public ItemHelper resetBuilder() {
        this.builder = class_9326.method_57841();
        // A reset without applyChanges discards pending changes, and get() will not apply them
        // afterwards.
        appliedChanges = true;

        return this;
    }
    public ItemHelper applyChanges() {
        // This writes into the wrapped stack itself. The builder is replaced afterwards so the
        // same changes are not applied twice.
        stack.method_57366(builder.method_57852());

        return resetBuilder();
    }

    public ItemHelper copy() {
        // get() flushes pending changes first, so the copy includes them. The new helper starts
        // with an empty builder.
        return new ItemHelper(get().method_7972());
    }

    public float getCustomModelData() {

        class_9280 customModelDataComponent = stack.method_58694(class_9334.field_49637);
        if (customModelDataComponent == null) return -1f;

        // The value -1 means there is no component or no value at index 0. Callers use -1 as a
        // lookup key like any other.
        return customModelDataComponent.method_65362(0) != null ? customModelDataComponent.method_65362(0) : -1f;
    }

    public int getFireworkColor() {

        class_9283 firework_explosion = stack.method_57353().method_58694(class_9334.field_49615);
        if (firework_explosion != null) {
            // This returns only the first color of the component's list. It returns -1 when the
            // component is absent.
            return firework_explosion.comp_2387().getFirst();
        }
        return -1;
    }

    public List<class_2561> getLore() {

        var loreComponent = stack.method_58694(class_9334.field_49632);

        // When there is no lore, a new empty list is returned on each call.
        return loreComponent != null ? loreComponent.comp_2400() : new ArrayList<>();
    }

    // Component getter methods
    public class_2561 getName() {
        return stack.method_7954();
    }

    /**
     * Gets the customData component
     * @return the customData component
     */
    @Nullable
    public class_9279 getCustomData() {
        return stack.method_58694(class_9334.field_49628);
    }

    @Nullable
    public String getModelOverride() {
        return ItemCache.getModelOverride(getItem(), getCustomModelData());
    }

    @Nullable
    public class_9280 getModel() {
        return stack.method_58694(class_9334.field_49637);
    }



    /**
     * Generates a price from the lore
     * @return the price if it exists
     */
    public Integer getLorePrice() {

        Integer price = null;

        // The search stops at the first line containing "Price:", even if parsing it fails.
        for (class_2561 textLine : getLore()) {
            String line = textLine.getString();

            if (!line.contains("Price:")) continue;

            try {
                // All non-digits are stripped: "Price: 1,250" gives 1250, and "Price: 3 for 2"
                // gives 32. A line with no digits, or a number beyond int range, makes parseInt
                // throw, and the method returns null.
                price = Integer.parseInt(line.replaceAll("\\D", ""));
            } catch (Exception ignored) {}

            break;
        }

        return price;
    }

    /**
     * Grabs the max damage of the stack
     * @return the max damage
     */
    @Nullable
    public Integer getMaxDamage() {
        return stack.method_58694(class_9334.field_50072);
    }

    /**
     * Grabs the current damage of the stack
     * @return the current damage
     */
    @Nullable
    public Integer getDamage() {
        return stack.method_58694(class_9334.field_49629);
    }

    /**
     * Grabs the original name of item based on name
     * @return the rarity name
     */
    public String getRarity() {
        // Only the name's first character is used. An empty display name makes charAt throw. A
        // character with no entry in rarityNames gives "".
        var tag = getName().getString().charAt(0);
        var value = TextUtil.rarityNames.get(tag); 

        return value != null ? value : "";
    }

    // Bunch of ItemUtil booleans

    public boolean isCosmeticToken() {
        return ItemUtil.isCosmeticToken(this);
    }

    public boolean isGestureToken() {
        return ItemUtil.isGestureToken(this);
    }

    public boolean isCrate() {
        return ItemUtil.isCrate(this);
    }
    
    public boolean isEnchantedBook() {
        var overrides = ItemCache.getOverrides(stack.method_7909());
        if (overrides == null) return false;

        // A stack without custom model data looks up key -1.
        var model = overrides.get(getCustomModelData());
        if (model == null) return false;

        return model.contains("/enchanted_book");
    }

    public boolean isPaintable() {

        StashItem stashItem = ItemCache.getItem(this);
        // A cached StashItem decides the result. The lore marker is checked only when there is
        // none.
        if (stashItem != null) return stashItem.isPaintable();

        List<class_2561> lore = getLore();
        if (lore.isEmpty()) return false;

        // The marker character is looked for in the first lore line only.
        return lore.getFirst().getString().contains(String.valueOf('\ua45e'));
    }

    /**
     * Checks if the model override for this item contains "furniture/"
     * @return true if it contains "furniture/"
     */
    public boolean isFurniture() {

        var overrides = ItemCache.getOverrides(stack.method_7909());

        if (overrides == null) return false;

        var model = overrides.get(getCustomModelData());
        if (model == null) return false;

        return model.contains("furniture/");
    }

    /**
     * Checks if the model override for this item contains "custom_gear/"
     * @return true if it contains "custom_gear/"
     */
    public boolean isSkin() {

        var overrides = ItemCache.getOverrides(stack.method_7909());

        if (overrides == null) return false;

        var model = overrides.get(getCustomModelData());
        if (model == null) return false;

        return model.contains("custom_gear/");
    }

    /**
     * Checks if the model override for this item contains "cosmetics/"
     * @return true if it contains "cosmetics/"
     */
    public boolean isCosmetic() {

        var overrides = ItemCache.getOverrides(stack.method_7909());

        if (overrides == null) return false;

        var model = overrides.get(getCustomModelData());
        if (model == null) return false;

        return model.contains("cosmetics/");
    }

    /**
     * Checks if the items has a Food component
     * @return true if there is a food component
     */
    public boolean isEdible() {
        return stack.method_57353().method_57832(class_9334.field_50075);
    }

    static HashSet<String> cropOverrides = new HashSet<String>(
        List.of(
            "originrealms:block/misc_blocks/crates/apple_basket",
            "originrealms:block/misc_blocks/crates/banana_basket",
            "originrealms:block/misc_blocks/crates/berry_basket",
            "originrealms:block/misc_blocks/crates/mango_basket",
            "originrealms:block/misc_blocks/crates/pineapple_basket"
        )
    );

    public boolean isCrop() {

        // Edible stacks count as crops whatever their model. Other stacks need an exact model path
        // match.
        if (isEdible()) return true;

        String modelOverride = getModelOverride();
        if (modelOverride == null) return false;

        return cropOverrides.contains(modelOverride);
    }

    // Custom getters
    public class_1792 getItem() {
        return stack.method_7909();
    }

    /**
     * Gets the constructed ItemStack with all values applied
     * @return the constructed ItemStack
     */
    public class_1799 get() {

        // This returns the same stack instance on every call, not a copy.
        if (!appliedChanges) applyChanges();

        return stack;
    }
}
