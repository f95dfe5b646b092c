// Stand-in for Minecraft's StateManager (class_2689): every state of a block, one per combination of
// its property values.
package net.minecraft;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_2689<O, S> {
    private final List<class_2769<?>> properties;
    private final ImmutableList<S> states;

    @SuppressWarnings("unchecked")
    class_2689(class_2248 block, List<class_2769<?>> properties) {
        // Properties keep the order they are given in here, whereas the real manager sorts them by
        // name, so the order of properties and of states can differ.
        this.properties = properties;
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> extended = new LinkedHashMap<>(combo);
                    extended.put(property, value);
                    next.add(extended);
                }
            }
            combos = next;
        }
        this.states = ImmutableList.copyOf(combos.stream().map(values -> (S) new class_2680(block, values)).toList());
    }

    /** getProperties */
    public List<class_2769<?>> method_11659() {
        return properties;
    }

    /** getStates */
    public ImmutableList<S> method_11662() {
        return states;
    }
}
