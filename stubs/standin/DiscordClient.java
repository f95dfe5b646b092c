// Stand-in for the Discord desktop client's local IPC socket, as DiscordRichPresence talks to it:
// listens on $XDG_RUNTIME_DIR/discord-ipc-0 (/tmp/discord-ipc-0 when unset), accepts connections
// one after another and prints each frame it reads (little-endian int opcode, little-endian int
// length, UTF-8 JSON). The mod never reads a reply, so nothing is sent back.
// Run: java -cp <classes> standin.DiscordClient [socket-path]
package standin;

import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscordClient {

    private final Path path;
    private final ServerSocketChannel server;
    private volatile SocketChannel client;
    /** What it has seen, in order: "connected", "opcode N: json" per frame, "disconnected". */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        String base = System.getenv("XDG_RUNTIME_DIR");
        Path path = args.length > 0 ? Path.of(args[0]) : Path.of(base != null ? base : "/tmp", "discord-ipc-0");
        start(path);
        System.out.println("DiscordClient: listening on " + path);
    }

    public static DiscordClient start(Path path) throws IOException {
        DiscordClient discord = new DiscordClient(path);
        new Thread(discord::acceptLoop, "DiscordClient").start();
        return discord;
    }

    DiscordClient(Path path) throws IOException {
        this.path = path;
        // A socket file left over from an earlier run makes bind fail.
        Files.deleteIfExists(path);
        this.server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        this.server.bind(UnixDomainSocketAddress.of(path));
    }

    public void stop() throws IOException {
        server.close();
        if (client != null) client.close();
        Files.deleteIfExists(path);
    }

    void acceptLoop() {
        try {
            while (true) {
                client = server.accept();
                log("connected");
                try (SocketChannel channel = client) {
                    ByteBuffer header;
                    while ((header = readFully(channel, 8)) != null) {
                        int opcode = header.getInt();
                        ByteBuffer payload = readFully(channel, header.getInt());
                        if (payload == null) break;
                        log("opcode " + opcode + ": " + StandardCharsets.UTF_8.decode(payload));
                    }
                } catch (IOException err) {
                    System.out.println("[discord] " + err);
                }
                log("disconnected");
            }
        } catch (IOException err) {
            // The server channel was closed by stop().
        }
    }

    void log(String line) {
        received.add(line);
        System.out.println("[discord] " + line);
    }

    /**
     * The next n bytes, little-endian and flipped for reading, or null at end of stream.
     */
    static ByteBuffer readFully(SocketChannel channel, int n) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            if (channel.read(buffer) < 0) return null;
        }
        return buffer.flip();
    }
}
