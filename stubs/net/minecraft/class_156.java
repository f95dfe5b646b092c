// Stand-in for Minecraft's Util (class_156).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_156 {
    private static final class_8580 OPERATING_SYSTEM = new class_8580();

    /** getOperatingSystem */
    public static class_8580 method_668() {
        return OPERATING_SYSTEM;
    }

    /** OperatingSystem: here it keeps the links it was asked to open */
    public static class class_8580 {
        public final List<String> opened = new ArrayList<>();

        /** open(String) */
        public void method_670(String url) {
            opened.add(url);
        }
    }
}
