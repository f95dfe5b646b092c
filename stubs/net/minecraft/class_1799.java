// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and components.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1799 {
    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;
    private final class_9323 components = new class_9323();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getItem */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** getCount */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** setCount */
    public void method_7939(int count) {
        this.count = count;
    }

    /** isEmpty */
    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    /** getComponents */
    public class_9323 method_57353() {
        return components;
    }

    /** get */
    public <T> T method_58694(class_9331<? extends T> type) {
        return components.method_58694(type);
    }

    /** set */
    public <T> T method_57379(class_9331<T> type, T value) {
        T old = components.method_58694(type);
        components.values.put(type, value);
        return old;
    }

    /** applyChanges */
    public void method_57366(class_9326 changes) {
        components.values.putAll(changes.changes);
    }

    /** getCustomName */
    public class_2561 method_65130() {
        return components.method_58694(class_9334.field_49631);
    }

    /** getName: the custom name, else the item's name */
    public class_2561 method_7954() {
        class_2561 custom = method_65130();
        return custom != null ? custom : item.method_63680();
    }

    /** copy */
    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.values.putAll(components.values);
        return copy;
    }

    /** getTooltip: the name, then the lore lines */
    public List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 type) {
        // Only the name and lore, where Minecraft also adds lines such as enchantments.
        List<class_2561> lines = new ArrayList<>();
        lines.add(method_7954());
        class_9290 lore = method_58694(class_9334.field_49632);
        if (lore != null) lines.addAll(lore.comp_2400());
        return lines;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
