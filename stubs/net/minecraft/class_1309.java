// Stand-in for Minecraft's LivingEntity (class_1309): equipment, hands and health.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    /** preferredHand */
    public class_1268 field_6266 = class_1268.field_5808;
    private class_1268 activeHand = class_1268.field_5808;
    /** handSwinging */
    public boolean field_6252;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /** getEquippedStack */
    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    /** equipStack */
    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    /** getMainHandStack */
    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    /** getOffHandStack */
    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    /** getActiveHand */
    public class_1268 method_6058() {
        return activeHand;
    }

    /** getMaxHealth */
    public float method_6063() {
        // Fixed at 20, where Minecraft reads the max-health attribute.
        return 20.0f;
    }

    /** swingHand */
    public void method_6104(class_1268 hand) {
        // The hand is ignored; Minecraft also stores it as the preferred hand.
        field_6252 = true;
    }
}
