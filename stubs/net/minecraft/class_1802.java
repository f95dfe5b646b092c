// Stand-in for Minecraft's Items (class_1802): the items the mod names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8407 = register("paper");
    public static final class_1792 field_8600 = register("stick");
    public static final class_1792 field_8450 = register("firework_star");
    public static final class_1792 field_8370 = register("leather_boots");
    public static final class_1792 field_8102 = register("bow");
    public static final class_1792 field_8547 = register("trident");
    public static final class_1792 field_8251 = register("compass");
    public static final class_1792 field_27070 = register("spyglass");
    public static final class_1792 field_8255 = register("shield");

    /**
     * Only these ten items are registered, unlike Minecraft's full list.
     */
    private static class_1792 register(String path) {
        return class_7923.field_41178.register(class_2960.method_60655("minecraft", path), new class_1792());
    }
}
