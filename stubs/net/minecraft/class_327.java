// Stand-in for Minecraft's TextRenderer (class_327): a fixed-width font, 6 pixels a character and
// 9 a line, that measures and wraps text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    /** fontHeight */
    public final int field_2000 = 9;

    /** getWidth(String) */
    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }

    /** getWidth(StringVisitable) */
    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    /** wrapLines: words go on a line while they fit in the width */
    public List<class_5481> method_1728(class_2561 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && method_1727(candidate) > width) {
                    lines.add(class_5481.of(styled(line.toString(), text)));
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(candidate);
                }
            }
            lines.add(class_5481.of(styled(line.toString(), text)));
        }
        return lines;
    }

    /** getWrappedLinesHeight */
    public int method_44378(class_2561 text, int width) {
        return method_1728(text, width).size() * field_2000;
    }

    private static class_2561 styled(String line, class_2561 source) {
        return class_2561.method_43470(line).method_10862(source.method_10866());
    }
}
