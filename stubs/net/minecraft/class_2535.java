// Stand-in for Minecraft's ClientConnection (class_2535): closing it tells its handler.
package net.minecraft;

public class class_2535 {
    private final class_8673 handler;
    private boolean open = true;

    class_2535(class_8673 handler) {
        this.handler = handler;
    }

    /** handleDisconnection */
    public void method_10747() {
        if (!open) return;
        open = false;
        handler.method_10839(new class_9812(class_2561.method_43471("disconnect.closed")));
    }
}
