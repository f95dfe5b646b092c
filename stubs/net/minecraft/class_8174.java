// Stand-in for Minecraft's BrushableBlockEntity (class_8174): the item buried in a suspicious block.
package net.minecraft;

public class class_8174 extends class_2586 {
    private final class_1799 item;

    public class_8174(class_2338 pos, class_1799 item) {
        super(pos);
        this.item = item;
    }

    /** getItem */
    public class_1799 method_49225() {
        return item;
    }
}
