// Stand-in for Minecraft's NoteBlockInstrument (class_2766).
package net.minecraft;

public enum class_2766 {
    HARP, BASEDRUM, SNARE, HAT, BASS, FLUTE, BELL, GUITAR, CHIME, XYLOPHONE, IRON_XYLOPHONE, COW_BELL, DIDGERIDOO, BIT, BANJO, PLING
}
