// Stand-in for Minecraft's ResourcePackProfile (class_3288): a pack's id, source and whether it is pinned.
package net.minecraft;

public class class_3288 {
    private final String id;
    private final class_5352 source;
    private final boolean pinned;

    public class_3288(String id, class_5352 source, boolean pinned) {
        this.id = id;
        this.source = source;
        this.pinned = pinned;
    }

    /** getId */
    public String method_14463() {
        return id;
    }

    /** getSource */
    public class_5352 method_29483() {
        return source;
    }

    /** isPinned */
    public boolean method_14465() {
        return pinned;
    }
}
