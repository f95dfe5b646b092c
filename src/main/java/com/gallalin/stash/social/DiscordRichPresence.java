/*
 * Runs a background daemon thread that keeps a connection to the local Discord IPC endpoint and
 * pushes activity updates to it. start, shutdown and restart create and tear down one Worker under
 * a shared lock. update hands a State to that worker's queue, where a newer state replaces any
 * still waiting. The worker sends a handshake, then SET_ACTIVITY frames built as JSON from each
 * State. After any connection error it waits five seconds, reconnects and resends the last state.
 * Each frame is an 8-byte little-endian header holding the opcode and payload length, followed by
 * the UTF-8 JSON.
 */
package com.gallalin.stash.social;

import com.gallalin.GallaLin;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class DiscordRichPresence {

    /**
     * Builds an instance with the fixed client id string shown; that id is placed into the
     * handshake JSON exactly as given.
     */
    public static DiscordRichPresence createNew() {
        return new DiscordRichPresence("YOUR_DISCORD_CLIENT_ID");
    }

    private final String clientId;
    /**
     * Guards running, worker and workerThread, so start, shutdown, update and isRunning see them
     * change together.
     */
    private final Object lock = new Object();
    private Worker worker;
    private Thread workerThread;
    /**
     * Volatile as well as read under the lock; every write happens inside the lock.
     */
    private volatile boolean running = false;

    public DiscordRichPresence(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Starts the worker thread.
     * @Note - if the worker was already running, it will do nothing.
     */
    public void start() {
        GallaLin.LOGGER.info("[ORS-RPC] start()");
        // Checking and setting running in one locked block means two concurrent start calls create
        // only one worker.
        synchronized (lock) {
            if (running) {
                GallaLin.LOGGER.info("[ORS-RPC] Already running");
                return;
            }
            this.worker = new Worker(clientId);
            this.workerThread = new Thread(worker, "Discord-RPC-Worker");
            // A daemon thread does not keep the JVM alive if shutdown is never called.
            this.workerThread.setDaemon(true);
            running = true;
            workerThread.start();
            GallaLin.LOGGER.info("[ORS][Discord] Starting Rich Presence...");
        }
    }

    /**
     * terminate the worker, waiting up to 3 seconds for its thread to finish
     */
    public void shutdown() {
        Worker localWorker;
        Thread localThread;
        // The fields are detached under the lock, but stop and join run outside it, so update and
        // start callers are not blocked for up to three seconds.
        synchronized (lock) {
            if (!running) return;
            running = false;
            localWorker = this.worker;
            localThread = this.workerThread;
            this.worker = null;
            this.workerThread = null;
        }
        // stop flips the worker's active flag and puts an item in its queue so a blocked poll
        // wakes up; the interrupt below also breaks the five-second reconnect sleep.
        if (localWorker != null) localWorker.stop();
        if (localThread != null) {
            localThread.interrupt();
            try {
                // The join is bounded, so shutdown returns after three seconds even if the worker
                // thread is still ending.
                localThread.join(3000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see the interruption.
                Thread.currentThread().interrupt();
            }
        }
        GallaLin.LOGGER.info("[ORS-RPC] Stopped.");
    }

    /**
     * This is the go-to for performing a reconnect
     */
    public void restart() {
        GallaLin.LOGGER.info("[ORS-RPC] Restarting Rich Presence...");

        // Runs shutdown, sleeps one second, then calls start; if the sleep is interrupted, start
        // is skipped and presence stays off.
        shutdown();
        // wait a second before starting again
        try { Thread.sleep(1000); } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return; // abort restart
        }

        start();
    }

    public boolean isRunning() {
        synchronized (lock) {
            return this.running;
        }
    }

    /**
     * The worker is read under the lock but sendState runs outside it; when nothing is running, w
     * is null and the state is dropped without error.
     */
    public void update(State state) {
        Worker w;
        synchronized (lock) {
            w = this.worker;
        }
        if (w != null) w.sendState(state);
    }

    /**
     * Mutable activity description; buildJson leaves out any field that is null.
     */
    public static class State {
        public String details;
        public String state;
        public Long startTimestamp;
        public String largeImageKey;
        public String largeImageText;
        /**
         * addButton stops at two entries, but the list is public, so items added to it directly
         * skip that limit.
         */
        public final List<Button> buttons = new ArrayList<>();

        /**
         * A sentinel recognised by reference in buildJson, so its field values never reach the
         * JSON; the instance initializer nulls the timestamp that the constructor had set.
         */
        static final State CLEAR = new State(null, null) {{ startTimestamp = null; }};

        /**
         * Returns a new empty state with buttons that should always be added.
         */
        public static State create() {
            // Empty strings are not null, so details and state still appear in the JSON as ""
            // until change replaces them.
            var state = new State("", "");
            // Elapsed time in the client counts from GallaLin.startStamp.
            state.startTimestamp = GallaLin.startStamp;
            state.addButton("Discord", "https://invite.example/community");
            return state;
        }

        public State(String details, String state) {
            this.details = details;
            this.state = state;
            this.startTimestamp = GallaLin.startStamp;
        }

        /**
         * Changes this instance in place; a State already passed to update may still be held as
         * the worker's last state, so a later resend after a reconnect carries the new text.
         */
        public State change(String details, String state) {
            this.details = details;
            this.state = state;
            return this;
        }

        public void addButton(String label, String url) {
            // A third or later button is ignored without any error.
            if (buttons.size() < 2) {
                buttons.add(new Button(label, url));
            }
        }

        public static class Button {
            String label, url;

            public Button(String l, String u) {
                label = l;
                url = u;
            }
        }
    }

    private static class Worker implements Runnable {
        /**
         * sendState and stop each clear the queue before offering, so a waiting state is replaced
         * by the newest one rather than lined up behind it.
         */
        private final BlockingQueue<State> queue = new ArrayBlockingQueue<>(10);
        /**
         * Volatile because shutdown's thread writes it while the worker thread reads it.
         */
        private volatile boolean active = true;
        /** The latest state taken from the queue, sent again after a reconnect. */
        private State last;
        /**
         * Opcodes written as the first header int: 0 for the handshake, 1 for every activity
         * frame.
         */
        private static final int OP_HANDSHAKE = 0, OP_FRAME = 1;

        private final String handshake;

        public Worker(String clientId) {
            // The client id is inserted through %s with no escaping.
            this.handshake = String.format("{\"v\":1,\"client_id\":\"%s\"}", clientId);
        }

        /**
         * Clearing first leaves room, so this offer succeeds unless another thread fills the queue
         * in between.
         */
        public void sendState(State state) {
            queue.clear();
            queue.offer(state);
        }

        public void stop() {
            active = false;
            queue.clear(); // clear previous state
            queue.offer(State.CLEAR); // just to ensure poll() stops blocking
        }

        @Override
        public void run() {
            // Outer loop reconnects; each new connection repeats the handshake before any frame,
            // then the latest state again.
            while (active) {
                // Each pass of the outer loop opens a fresh connection, so the handshake and the
                // resend of last are repeated after every failure.
                IPCConnection connection = null;
                try {
                    connection = IPCConnection.open();
                    connection.write(OP_HANDSHAKE, handshake);
                    if (last != null) connection.write(OP_FRAME, buildJson(last));
                    while (active) {
                        // The five-second timeout lets the loop recheck active even when no update
                        // arrives; a timeout returns null.
                        State state = queue.poll(5, TimeUnit.SECONDS);
                        // Checked before last is assigned, so the item stop offers to wake the
                        // poll is never stored or sent.
                        if (!active) break;
                        if (state == null) continue;

                        last = state;
                        String json = buildJson(state);
                        // A failed write throws into the generic catch, which leads to the
                        // five-second wait and a reconnect that resends last.
                        connection.write(OP_FRAME, json);
                    }
                } catch (InterruptedException e) {
                    // we were interrupted while waiting for new data, likely closing
                    return;
                } catch (Exception e) {
                    // wait 5s before reconnecting to not spam
                    if (active) {
                        // An interrupt during this wait breaks out of the outer loop; the finally
                        // block still closes the connection.
                        try { Thread.sleep(5000); } catch (InterruptedException ie) { break; }
                    }
                } finally {
                    // Runs on break, return and exception alike, so no connection outlives its
                    // loop pass.
                    if (connection != null) {
                        try { connection.close(); } catch (Exception ignored) {}
                    }
                }
            }
        }

        private String buildJson(State state) {
            // Sending CLEAR through update() clears the activity and also nulls GallaLin.DISCORD.
            if (state == State.CLEAR) {
                GallaLin.DISCORD = null;
                // A null activity clears the presence; the nonce is the current time in
                // milliseconds written as a JSON string.
                return String.format("{\"cmd\":\"SET_ACTIVITY\",\"args\":{\"pid\":%d,\"activity\":null},\"nonce\":\"%d\"}",
                        ProcessHandle.current().pid(), System.currentTimeMillis());
            }
            // Example: details "Menu", state null, no timestamp, no image and one button A to u
            // give activity {"details":"Menu","buttons":[{"label":"A","url":"u"}]}.
            List<String> activityFields = new ArrayList<>();
            if (state.details != null) activityFields.add("\"details\":\"" + escape(state.details) + "\"");
            if (state.state != null) activityFields.add("\"state\":\"" + escape(state.state) + "\"");
            if (state.startTimestamp != null) activityFields.add("\"timestamps\":{\"start\":" + state.startTimestamp + "}");
            // large_text is only written alongside large_image; a largeImageText without a key is
            // dropped.
            if (state.largeImageKey != null) {
                List<String> assets = new ArrayList<>();
                assets.add("\"large_image\":\"" + escape(state.largeImageKey) + "\"");
                if (state.largeImageText != null) assets.add("\"large_text\":\"" + escape(state.largeImageText) + "\"");
                activityFields.add("\"assets\":{" + String.join(",", assets) + "}");
            }
            if (!state.buttons.isEmpty()) {
                List<String> buttonObjs = state.buttons.stream()
                        .map(b -> "{\"label\":\"" + escape(b.label) + "\",\"url\":\"" + escape(b.url) + "\"}")
                        .collect(Collectors.toList());
                activityFields.add("\"buttons\":[" + String.join(",", buttonObjs) + "]");
            }
            return String.format("{\"cmd\":\"SET_ACTIVITY\",\"args\":{\"pid\":%d,\"activity\":{%s}},\"nonce\":\"%d\"}",
                    ProcessHandle.current().pid(), String.join(",", activityFields), System.currentTimeMillis());
        }

        /**
         * Only backslash and double quote are escaped, and null becomes an empty string; for
         * example a"b\ becomes a\"b\\.
         */
        private String escape(String raw) {
            if (raw == null) return "";
            return raw.replace("\\", "\\\\").replace("\"", "\\\"");
        }
    }

    private interface IPCConnection extends AutoCloseable {
        void write(int op, String data) throws IOException;
        @Override void close() throws IOException;

        static IPCConnection open() throws IOException {
            String os = System.getProperty("os.name").toLowerCase();
            // Any os.name containing "win" in lower case picks the named pipe; all other systems
            // use a Unix domain socket.
            return os.contains("win") ? new WindowsIPC() : new UnixIPC();
        }
    }

    private static class WindowsIPC implements IPCConnection {
        private final RandomAccessFile pipe;

        /**
         * Tries pipe indices 0 to 9 in order and keeps the first that opens; if none open, the
         * IOException makes the worker retry after its wait.
         */
        WindowsIPC() throws IOException {
            RandomAccessFile candidate = null;
            for (int i = 0; i < 10; i++) {
                try {
                    candidate = new RandomAccessFile("\\\\.\\pipe\\discord-ipc-" + i, "rw");
                    break;
                } catch (IOException ignored) {}
            }
            if (candidate == null) throw new IOException("Could not connect to Discord pipe.");
            this.pipe = candidate;
        }

        @Override
        public void write(int op, String data) throws IOException {
            byte[] payload = data.getBytes(StandardCharsets.UTF_8);
            // Layout: int opcode, int payload length in UTF-8 bytes rather than characters, then
            // the payload; a 30-byte payload gives a 38-byte frame.
            ByteBuffer buffer = ByteBuffer.allocate(8 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(op).putInt(payload.length).put(payload);
            // Writes the whole backing array, so no flip is needed here, unlike the socket
            // version.
            pipe.write(buffer.array());
        }

        @Override
        public void close() throws IOException { pipe.close(); }
    }

    private static class UnixIPC implements IPCConnection {
        private final SocketChannel channel;

        UnixIPC() throws IOException {
            // Base directories are tried in this order; unset variables come back null and are
            // skipped, with /tmp as the last choice.
            String[] basePaths = { System.getenv("XDG_RUNTIME_DIR"), System.getenv("TMPDIR"), System.getenv("TMP"), System.getenv("TEMP"), "/tmp" };
            SocketChannel connected = null;
            outer:
            for (String base : basePaths) {
                if (base == null) continue;
                // For each base, socket names with indices 0 to 9 are tried, and only paths that
                // already exist get a connect attempt.
                for (int i = 0; i < 10; i++) {
                    Path path = Path.of(base, "discord-ipc-" + i);
                    if (path.toFile().exists()) {
                        try {
                            connected = SocketChannel.open(StandardProtocolFamily.UNIX);
                            connected.connect(UnixDomainSocketAddress.of(path));
                            // The labeled break leaves both loops on the first successful connect.
                            break outer;
                        } catch (IOException ignored) {
                            // close the unused channel
                            if (connected != null)
                                try { connected.close(); } catch (IOException _e) {}
                            // Resetting to null lets the final check tell a failed attempt from a
                            // success.
                            connected = null;
                        }
                    }
                }
            }
            if (connected == null) throw new IOException("Could not connect to Discord socket.");
            this.channel = connected;
        }

        @Override
        public void write(int op, String data) throws IOException {
            byte[] payload = data.getBytes(StandardCharsets.UTF_8);
            ByteBuffer buffer = ByteBuffer.allocate(8 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(op).putInt(payload.length).put(payload);
            // flip turns the buffer from filling to draining; without it channel.write would see
            // no bytes left. The loop that follows repeats because a channel write may send only
            // part of the buffer.
            buffer.flip();
            while (buffer.hasRemaining()) channel.write(buffer);
        }

        @Override
        public void close() throws IOException { channel.close(); }
    }
}
