// Stand-in for Minecraft's Element (class_364): a GUI element that takes input; by default it takes none.
package net.minecraft;

public interface class_364 {
    /** mouseMoved */
    default void method_16014(double mouseX, double mouseY) {}

    /** mouseClicked */
    default boolean method_25402(class_11909 click, boolean doubled) { return false; }

    /** mouseReleased */
    default boolean method_25406(class_11909 click) { return false; }

    /** mouseDragged */
    default boolean method_25403(class_11909 click, double deltaX, double deltaY) { return false; }

    /** mouseScrolled */
    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }

    /** keyPressed */
    default boolean method_25404(class_11908 input) { return false; }

    /** charTyped */
    default boolean method_25400(class_11905 input) { return false; }

    /** setFocused */
    void method_25365(boolean focused);

    /** isFocused */
    boolean method_25370();
}
