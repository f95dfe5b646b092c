// Stand-in for Minecraft's Item (class_1792).
package net.minecraft;

public class class_1792 {
    /** getDefaultStack */
    public class_1799 method_7854() {
        return new class_1799(this);
    }

    /** getName */
    public class_2561 method_63680() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return class_2561.method_43471("item." + id.method_12836() + "." + id.method_12832());
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    /** TooltipContext */
    public interface class_9635 {
        /** DEFAULT */
        class_9635 field_51353 = new class_9635() {};
    }
}
