// Stand-in for Minecraft's DataComponentTypes (class_9334): the components the mod reads and writes.
package net.minecraft;

public class class_9334 {
    /** CUSTOM_DATA */
    public static final class_9331<class_9279> field_49628 = new class_9331<>("custom_data");
    /** MAX_DAMAGE */
    public static final class_9331<Integer> field_50072 = new class_9331<>("max_damage");
    /** DAMAGE */
    public static final class_9331<Integer> field_49629 = new class_9331<>("damage");
    /** CUSTOM_NAME */
    public static final class_9331<class_2561> field_49631 = new class_9331<>("custom_name");
    /** LORE */
    public static final class_9331<class_9290> field_49632 = new class_9331<>("lore");
    /** CUSTOM_MODEL_DATA */
    public static final class_9331<class_9280> field_49637 = new class_9331<>("custom_model_data");
    /** FIREWORK_EXPLOSION */
    public static final class_9331<class_9283> field_49615 = new class_9331<>("firework_explosion");
    /** PROFILE */
    public static final class_9331<class_9296> field_49617 = new class_9331<>("profile");
    /** FOOD */
    public static final class_9331<Object> field_50075 = new class_9331<>("food");
}
