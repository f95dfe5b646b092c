// Stand-in for Minecraft's World (class_1937): block states and block entities by position, and its time.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 {
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private long time;

    /** isClient */
    public abstract boolean method_8608();

    /** getBlockState */
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** setBlockState */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        states.put(pos, state);
        return true;
    }

    /** getBlockEntity */
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** addBlockEntity */
    public void method_8438(class_2586 blockEntity) {
        blockEntities.put(blockEntity.method_11016(), blockEntity);
    }

    /** canPlace: nothing here collides, so any block fits */
    public boolean method_8628(class_2680 state, class_2338 pos, class_3726 context) {
        return true;
    }

    /** getTime */
    public long method_8532() {
        return time;
    }

    /** tick: the world's clock advances */
    public void tick() {
        time++;
    }
}
