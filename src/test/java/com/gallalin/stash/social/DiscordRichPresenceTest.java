package com.gallalin.stash.social;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class DiscordRichPresenceTest {

    private static ByteBuffer read(SocketChannel channel, int n) throws Exception {
        ByteBuffer buffer = ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) assertTrue(channel.read(buffer) >= 0);
        return buffer.flip();
    }

    @Test
    void stateIsWrittenAsLittleEndianFrameAfterHandshake() throws Exception {
        Path path = Path.of(System.getenv("XDG_RUNTIME_DIR"), "discord-ipc-0");
        Files.deleteIfExists(path);
        DiscordRichPresence presence = new DiscordRichPresence("42");
        try (ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
            server.bind(UnixDomainSocketAddress.of(path));
            presence.start();
            var state = new DiscordRichPresence.State("Player playing", "\uD83E\uDDED Castle");
            state.startTimestamp = 1700000000L;
            presence.update(state);

            try (SocketChannel channel = server.accept()) {
                ByteBuffer header = read(channel, 8);
                assertEquals(0, header.getInt());
                assertEquals("{\"v\":1,\"client_id\":\"42\"}", StandardCharsets.UTF_8.decode(read(channel, header.getInt())).toString());

                header = read(channel, 8);
                assertEquals(1, header.getInt());
                String json = StandardCharsets.UTF_8.decode(read(channel, header.getInt())).toString();
                assertTrue(json.startsWith("{\"cmd\":\"SET_ACTIVITY\",\"args\":{\"pid\":" + ProcessHandle.current().pid()
                        + ",\"activity\":{\"details\":\"Player playing\",\"state\":\"\uD83E\uDDED Castle\",\"timestamps\":{\"start\":1700000000}}},\"nonce\":\""), json);
            }
        } finally {
            presence.shutdown();
            Files.deleteIfExists(path);
        }
    }
}
