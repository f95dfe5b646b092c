// Stand-in for Minecraft's SoundManager (class_1144): nothing is heard; the sound of every instance
// played is kept in class_3414.played.
package net.minecraft;

public class class_1144 {
    /** play */
    public void method_4873(class_1113 sound) {
        if (sound instanceof class_1109 positioned) class_3414.played.add(positioned.sound());
    }
}
