// Stand-in for Minecraft's Keyboard (class_309): the clipboard.
package net.minecraft;

public class class_309 {
    private String clipboard = "";

    /** getClipboard */
    public String method_1460() {
        return clipboard;
    }

    /** setClipboard */
    public void method_1455(String text) {
        clipboard = text;
    }
}
