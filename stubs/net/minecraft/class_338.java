// Stand-in for Minecraft's ChatHud (class_338): the messages added to the chat window.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    /** Messages shown, oldest first. */
    public final List<class_2561> messages = new ArrayList<>();

    /** addMessage */
    public void method_1812(class_2561 message) {
        messages.add(message);
    }

    /** the chat window's drawing target */
    public interface class_12233 {}
}
