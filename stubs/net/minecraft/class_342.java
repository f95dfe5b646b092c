// Stand-in for Minecraft's TextFieldWidget (class_342): a text and a cursor.
package net.minecraft;

public class class_342 implements class_364, class_4068, class_6379 {
    private String text = "";
    private int cursor;
    private boolean focused;

    /**
     * Ignores every argument, unlike Minecraft, where they set the renderer, position, size and
     * message.
     */
    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {}

    /** setText */
    public void method_1852(String text) {
        this.text = text;
        this.cursor = text.length();
    }

    /** getText */
    public String method_1882() {
        return text;
    }

    /** getCursor */
    public int method_1881() {
        return cursor;
    }

    /** setSelectionStart: the cursor moves there */
    public void method_1875(int cursor) {
        this.cursor = Math.max(0, Math.min(cursor, text.length()));
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}

    @Override
    public class_6379.class_6380 method_37018() {
        return focused ? class_6379.class_6380.field_33785 : class_6379.class_6380.field_33783;
    }

    @Override
    public void method_37020(class_6382 builder) {}
}
