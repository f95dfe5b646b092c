// Stand-in for Minecraft's OrderedText (class_5481): here a line of text kept whole.
package net.minecraft;

public interface class_5481 {
    class_2561 text();

    static class_5481 of(class_2561 text) {
        return () -> text;
    }
}
