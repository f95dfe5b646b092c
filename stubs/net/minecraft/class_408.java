// Stand-in for Minecraft's ChatScreen (class_408): a screen holding the chat field.
package net.minecraft;

public class class_408 extends class_437 {
    /** chatField */
    protected class_342 field_2382;
    /** chatInputSuggestor */
    protected class_4717 field_21616;
    /** originalChatText */
    private final String field_18973;

    public class_408(String text) {
        super(class_2561.method_43471("chat_screen.title"));
        this.field_18973 = text;
    }

    @Override
    protected void method_25426() {
        field_2382 = new class_342(field_22793, 4, field_22790 - 12, field_22789 - 4, 12, class_2561.method_43471("chat.editBox"));
        field_2382.method_1852(field_18973);
        field_21616 = new class_4717();
        method_37063(field_2382);
        method_25395(field_2382);
    }

    /** normalize: trims the message before it is sent */
    public String method_44056(String chatText) {
        return chatText.trim();
    }
}
