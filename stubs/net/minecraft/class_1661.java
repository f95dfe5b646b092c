// Stand-in for Minecraft's PlayerInventory (class_1661): 41 slots, hotbar first, off hand last.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] stacks = new class_1799[41];
    private int selectedSlot;

    public class_1661() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    /** isValidHotbarIndex */
    public static boolean method_7380(int slot) {
        return slot >= 0 && slot < 9;
    }

    /** size */
    public int method_5439() {
        return stacks.length;
    }

    /** getStack */
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    /** setStack */
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    /** getSelectedSlot */
    public int method_67532() {
        return selectedSlot;
    }

    /** setSelectedSlot */
    public void method_61496(int slot) {
        selectedSlot = slot;
    }

    /** getSelectedStack */
    public class_1799 method_7391() {
        return stacks[selectedSlot];
    }

    /** swapSlotWithHotbar: the stack moves into the selected hotbar slot */
    public void method_7365(int slot) {
        class_1799 selected = stacks[selectedSlot];
        stacks[selectedSlot] = stacks[slot];
        stacks[slot] = selected;
    }
}
