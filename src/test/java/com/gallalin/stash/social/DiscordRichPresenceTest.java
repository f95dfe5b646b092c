package com.gallalin.stash.social;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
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
import java.time.Duration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DiscordRichPresenceTest {
    /**
     * System.getenv gives null when XDG_RUNTIME_DIR is unset, and Path.of then throws
     * NullPointerException, so these tests need it set.
     */
    private final Path path = Path.of(System.getenv("XDG_RUNTIME_DIR"), "discord-ipc-0");
    private final DiscordRichPresence presence = new DiscordRichPresence("42");

    /**
     * Loops because a channel read can return fewer bytes than asked; a -1 at end of stream fails
     * the assert instead of spinning.
     */
    private static ByteBuffer read(SocketChannel channel, int n) throws Exception {
        ByteBuffer buffer = ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) assertTrue(channel.read(buffer) >= 0);
        return buffer.flip();
    }

    /** Discord's socket, then the presence started. */
    private ServerSocketChannel discord() throws Exception {
        // Binding fails while a socket file from an earlier run is left at the path, and binding
        // before start lets the presence find a listener.
        Files.deleteIfExists(path);
        ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(path));
        presence.start();
        return server;
    }

    @AfterEach
    void stop() throws Exception {
        presence.shutdown();
        Files.deleteIfExists(path);
    }

    @Test
    void stateIsWrittenAsLittleEndianFrameAfterHandshake() throws Exception {
        try (ServerSocketChannel server = discord()) {
            // The surrogate pair makes the UTF-8 byte count differ from the char count, so the
            // whole payload is read only if the header length counts bytes.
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
                // Only a prefix is compared, so the nonce value is not checked.
                assertTrue(json.startsWith("{\"cmd\":\"SET_ACTIVITY\",\"args\":{\"pid\":" + ProcessHandle.current().pid()
                        + ",\"activity\":{\"details\":\"Player playing\",\"state\":\"\uD83E\uDDED Castle\",\"timestamps\":{\"start\":1700000000}}},\"nonce\":\""), json);
            }
        }
    }

    @Test
    void theLatestStateIsSentAgainAfterDiscordRestarts() throws Exception {
        try (ServerSocketChannel server = discord()) {
            try (SocketChannel first = server.accept()) {
                // getInt(4) reads the length without moving the position, and closing this channel
                // at the end of the block stands for Discord going away.
                read(first, read(first, 8).getInt(4));
            }
            // sent while Discord is gone: the write fails and the worker reconnects after five seconds
            presence.update(new DiscordRichPresence.State("Player playing", "Castle"));

            // The preemptive timeout runs the body in another thread, so a blocking accept cannot
            // hang the run; ten seconds leaves room over the five-second retry.
            assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
                try (SocketChannel second = server.accept()) {
                    read(second, read(second, 8).getInt(4));
                    ByteBuffer header = read(second, 8);
                    assertEquals(1, header.getInt());
                    assertTrue(StandardCharsets.UTF_8.decode(read(second, header.getInt())).toString().contains("\"state\":\"Castle\""));
                }
            });
        }
    }
}
