// Stand-in for Minecraft's Property (class_2769): a named block-state property and its values.
package net.minecraft;

import java.util.List;

public class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    /** of: an enum, boolean or integer property */
    public static <T extends Comparable<T>> class_2769<T> of(String name, List<T> values) {
        return new class_2769<>(name, values);
    }

    /** getName */
    public String method_11899() {
        return name;
    }

    /** getValues */
    public List<T> method_11898() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
