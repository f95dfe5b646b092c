// Stand-in for Minecraft's EntityType (class_1299): a name and a size.
package net.minecraft;

public record class_1299<T extends class_1297>(String name, float width, float height) {
    /** PLAYER */
    public static final class_1299<class_1657> field_6097 = new class_1299<>("player", 0.6f, 1.8f);
    /** ARMOR_STAND */
    public static final class_1299<class_1531> field_6131 = new class_1299<>("armor_stand", 0.5f, 1.975f);

    @Override
    public String toString() {
        return "entity.minecraft." + name;
    }
}
