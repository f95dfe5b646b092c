// Stand-in for Minecraft's Block (class_2248): its properties and states.
package net.minecraft;

import java.util.List;

public class class_2248 extends class_4970 {
    private final class_2689<class_2248, class_2680> stateManager;

    public class_2248(class_4970.class_2251 settings) {
        this(settings, List.of());
    }

    protected class_2248(class_4970.class_2251 settings, List<class_2769<?>> properties) {
        this.stateManager = new class_2689<>(this, properties);
    }

    /** getStateManager */
    public class_2689<class_2248, class_2680> method_9595() {
        return stateManager;
    }

    /** getDefaultState */
    public class_2680 method_9564() {
        // Takes the first state listed, where Minecraft blocks set their own default state.
        return stateManager.method_11662().getFirst();
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
