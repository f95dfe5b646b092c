// Stand-in for Minecraft's KeyBinding (class_304): a named key and the presses not yet handled.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private final class_11900 category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    /** wasPressed: true once for each press not yet handled */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** A press of this key, as the keyboard reports it. */
    public void press() {
        timesPressed++;
    }

    /** getTranslationKey */
    public String method_1431() {
        return translationKey;
    }

    public int getCode() {
        return code;
    }

    /** Category */
    public record class_11900(class_2960 comp_4847) {
        /** create */
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
