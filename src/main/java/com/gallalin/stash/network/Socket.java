/*
 * Keeps one client WebSocket connection to a fixed URI and retries it whenever it drops. start()
 * builds the connection asynchronously, and its listener stores the socket on open, reassembles
 * fragmented text frames before handing each full message to StashSocket.handleData, and on close
 * or error clears state and calls reconnect(). reconnect() waits 200L and calls start() again, but
 * only while Config.isOnOriginRealms is on. The send methods do nothing until onOpen has stored
 * the socket, and cleanUp() nulls it again. The isTryingToStart and webSocket fields together
 * decide whether start() may open a new connection.
 */
package com.gallalin.stash.network;

import com.gallalin.GallaLin;
import com.gallalin.stash.StashTask;
import com.gallalin.stash.flags.SettingsFlags;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.Settings;
import com.gallalin.util.ClientUtil;

import io.netty.buffer.ByteBuf;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.time.Duration;
import java.util.concurrent.CompletionStage;

public class Socket {

    /**
     * Parsed once in the constructor; a malformed string makes URI.create throw there rather than
     * inside start().
     */
    URI uri;
    public Socket(String uri) {
        this.uri = URI.create(uri);
    }

    private void setWebSocket(WebSocket webSocket) {
        this.webSocket = webSocket;
    }

    /**
     * Null until the listener's onOpen runs and again after cleanUp(); every send method checks it
     * first.
     */
    WebSocket webSocket = null;

    /**
     * Set by start() and left true while connected; only cleanUp() and reconnect() clear it, so
     * start() stays blocked until the connection is torn down.
     */
    boolean isTryingToStart = false;
    public void start() {
        // Returns early while a connection exists or is being made, so repeated calls don't open a
        // second socket.
        if (isTryingToStart) return;
        if (webSocket != null) return;
        isTryingToStart = true;
        GallaLin.LOGGER.info("[OR Stash][Socket] Connecting: " + uri);

        try {
            // buildAsync returns at once; the connection result arrives later through the listener
            // and the future stages below.
            HttpClient
                .newHttpClient()
                .newWebSocketBuilder()
                .connectTimeout(Duration.ofSeconds(10))
                .buildAsync(uri, new WebSocket.Listener() {
                    @Override
                    public void onOpen(WebSocket webSocket) {
                        // The socket is stored here rather than from the future, so sends work as
                        // soon as the connection opens.
                        setWebSocket(webSocket);
                        GallaLin.LOGGER.info("[OR Stash][Socket] Connected to ORS socket!");
                        // Sent right after opening, only when the REPORT_VERSION setting is
                        // active.
                        if (Settings.isActive(SettingsFlags.REPORT_VERSION)) send(
                            StashPacket
                                .of("ReportVersion")
                                .put("loader", GallaLin.PLATFORM)
                                .put("mod_version", GallaLin.VERSION)
                                .put("minecraft_version", ClientUtil.getVersion())
                        );

                        WebSocket.Listener.super.onOpen(webSocket);
                    }

                    // Holds partial text across frames. For example, frames "{\"Ite" (last=false)
                    // then "ms\":[]}" (last=true) reach handleData as one string,
                    // "{\"Items\":[]}".
                    StringBuilder dataBuilder = new StringBuilder();

                    @Override
                    public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
                        dataBuilder.append(data);
                        if (last) {
                            StashSocket.handleData(dataBuilder.toString());
                            // Replaced after each complete message so the next message doesn't
                            // start with old text.
                            dataBuilder = new StringBuilder();
                        }
                        return WebSocket.Listener.super.onText(webSocket, data, last);
                    }

                    @Override
                    public CompletionStage<?> onClose(WebSocket webSocket, int statusCode, String reason) {
                        GallaLin.LOGGER.info("[OR Stash][Socket] Closed connection to Stash API");
                        GallaLin.LOGGER.info("[OR Stash][Socket] Reason: " + reason);
                        // Clears the stored socket and start flag before any retry, so start()
                        // will not return early.
                        cleanUp();

                        if (Config.isOnOriginRealms.getValue()) {
                            reconnect();
                            GallaLin.LOGGER.warn("[ORS][Socket] Closed starting reconnect");
                        }
                        return WebSocket.Listener.super.onClose(webSocket, statusCode, reason);
                    }

                    @Override
                    public void onError(WebSocket webSocket, Throwable error) {
                        GallaLin.LOGGER.info("[Error] " + error.toString());
                        GallaLin.LOGGER.info("[Error]" + (webSocket == null) + " websocket null?");

                        cleanUp();
                        if (Config.isOnOriginRealms.getValue()) {
                            GallaLin.LOGGER.error("[ORS][Socket] Starting reconnect");
                            reconnect();
                        }
                        WebSocket.Listener.super.onError(webSocket, error);
                    }
                }
                )
                .thenAccept(socket -> {
                    if (socket == null) {
                        reconnect();
                        return;
                    }
                })
                .exceptionallyAsync(err -> {
                    reconnect();
                    return null;
                });
        }
        catch (Exception err) {
            // Synchronous failures while setting up the builder also fall back to a delayed retry.
            reconnect();
        }
    }

    /**
     * Sends an already serialized string as a single final frame; silently dropped when not
     * connected.
     */
    public void send(String seralizedPacket) {
        if (webSocket == null) return;
        webSocket.sendText(seralizedPacket, true);
    }

    public void send(StashPacket packet) {
        if (webSocket == null) return;
        webSocket.sendText(packet.text(), true);
    }

    /**
     * Sends the buffer's readable bytes as one binary frame; dropped when not connected.
     */
    public void sendBytes(ByteBuf byteBuf) {
        if (webSocket == null) return;
        webSocket.sendBinary(byteBuf.nioBuffer(), true);
    }

    /**
     * Clears state first, then schedules start() with a delay of 200L. Nothing is scheduled if
     * isOnOriginRealms is off, and the retry starts nothing if it is off by then (leaving notifies
     * observers before the flag changes, so a close seen meanwhile still schedules one).
     */
    public void reconnect() {
        isTryingToStart = false;
        cleanUp();
        if (!Config.isOnOriginRealms.getValue()) return;

        StashTask.of(200L, () -> {
            if (Config.isOnOriginRealms.getValue()) start();
        }, "reconnect_socket");

    }

    public void cleanUp() {
        try {
            // When webSocket is already null this throws and the catch swallows it, so cleanUp()
            // can be called repeatedly.
            webSocket.sendClose(WebSocket.NORMAL_CLOSURE, "");
        } catch (Exception err) {
        }
        // Nulled even if the close frame failed, so state always resets.
        webSocket = null;
        isTryingToStart = false;
    }
}
