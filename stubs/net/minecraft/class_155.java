// Stand-in for Minecraft's SharedConstants (class_155).
package net.minecraft;

public class class_155 {
    private static final class_6489 VERSION = new class_6489("1.21.10");

    /** getGameVersion */
    public static class_6489 method_16673() {
        return VERSION;
    }

    /** GameVersion */
    public record class_6489(String comp_4025) {}
}
