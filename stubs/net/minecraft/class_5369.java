// Stand-in for Minecraft's ResourcePackOrganizer (class_5369): the enabled packs as the pack screen
// lists them, top first, committed to the pack manager.
package net.minecraft;

import com.google.common.collect.Lists;

import java.util.List;

public class class_5369 {
    /** enabledPacks, top first */
    public final List<class_3288> field_25455;
    private final class_3283 manager;

    public class_5369(class_3283 manager, List<class_3288> enabledPacks) {
        this.manager = manager;
        this.field_25455 = enabledPacks;
    }

    /** apply: the manager enables the listed packs, bottom first */
    public void method_29642() {
        manager.method_14447(Lists.reverse(field_25455).stream().map(class_3288::method_14463).toList());
    }
}
