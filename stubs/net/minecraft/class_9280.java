// Stand-in for Minecraft's CustomModelDataComponent (class_9280).
package net.minecraft;

import java.util.List;

public record class_9280(List<Float> comp_3935, List<Boolean> comp_3936, List<String> comp_3937, List<Integer> comp_3938) {
    /** getFloat */
    public Float method_65362(int index) {
        return index < comp_3935.size() ? comp_3935.get(index) : null;
    }

}
