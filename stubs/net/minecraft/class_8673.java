// Stand-in for Minecraft's ClientCommonNetworkHandler (class_8673): the connection and the packets
// sent on it (kept in order).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_8673 {
    protected final class_310 field_45588;
    protected final class_2535 field_45589;
    /** Packets sent, in order. */
    public final List<class_2596> sentPackets = new ArrayList<>();

    protected class_8673(class_310 client) {
        this.field_45588 = client;
        this.field_45589 = new class_2535(this);
    }

    /** getConnection */
    public class_2535 method_48296() {
        return field_45589;
    }

    /** sendPacket */
    public void method_52787(class_2596 packet) {
        sentPackets.add(packet);
    }

    /** onDisconnected */
    public void method_10839(class_9812 info) {}
}
