// Stand-in for Minecraft's Text (class_2561): a string with siblings and a style.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    /** The text's own content, without siblings. */
    String content();

    /** getSiblings */
    List<class_2561> method_10855();

    /** getStyle */
    class_2583 method_10866();

    /** The whole text: its content followed by each sibling's string. */
    default String getString() {
        StringBuilder sb = new StringBuilder(content());
        for (class_2561 sibling : method_10855()) sb.append(sibling.getString());
        return sb.toString();
    }

    /** copy */
    default class_5250 method_27661() {
        class_5250 copy = new class_5250(content(), translationKey());
        copy.method_10862(method_10866());
        for (class_2561 sibling : method_10855()) copy.method_10852(sibling.method_27661());
        return copy;
    }

    /** The translation key of a translatable text, else null. */
    default String translationKey() {
        return null;
    }

    /** literal */
    static class_5250 method_43470(String string) {
        return new class_5250(string, null);
    }

    /** translatable: resolved through the loaded language file. */
    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    /** empty */
    static class_5250 method_43473() {
        return new class_5250("", null);
    }
}
