// Stand-in for Minecraft's PositionedSoundInstance (class_1109): a sound and its pitch.
package net.minecraft;

public record class_1109(class_3414 sound, float pitch) implements class_1113 {
    /** master(RegistryEntry, pitch): a sound heard the same everywhere, on the master volume */
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return new class_1109(sound.comp_349(), pitch);
    }
}
