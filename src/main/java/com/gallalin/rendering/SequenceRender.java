/*
 * StashScreen subclass that collects SequenceCallback objects in a list, in the order
 * insertCallback receives them. Its method_25419 override only delegates to the parent, and
 * construction passes title and parent straight through.
 */
package com.gallalin.rendering;

import com.gallalin.rendering.handlers.SequenceCallback;
import com.gallalin.stash.gui.StashScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class SequenceRender extends StashScreen {
    protected SequenceRender(class_2561 title, class_437 parent) {
        super(title, parent);
    }

    @Override
    public void method_25419() {
        super.method_25419();
    }

    List<SequenceCallback> callbacks = new ArrayList<>();

    public void insertCallback(SequenceCallback callback){
        callbacks.add(callback);
    }

}
