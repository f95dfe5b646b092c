/*
 * Runs the game-service socket against a GameService started for each test. join starts the
 * service with queued messages, builds a client with MinecraftMixin merged in and joins the Origin
 * Realms server. It then ticks once so the socket connects, and waits for the version report when
 * that feature is on. tick runs the client tick and then the mixin's tick handler. leave
 * disconnects the way the network handler would. stop tears everything down and restores the
 * shared client. Tests then wait for service effects with await, because messages arrive on
 * another thread.
 */
package com.gallalin.stash.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallalin.Game;
import com.gallalin.GallaLin;
import com.gallalin.Mixed;
import com.gallalin.callbacks.Tooltips;
import com.gallalin.mixins.client.MinecraftMixin;
import com.gallalin.mixins.network.ClientCommonNetworkHandlerMixin;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.FeatureTypes;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.FormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_368;
import net.minecraft.class_374;
import net.minecraft.class_642;
import net.minecraft.class_9280;
import net.minecraft.class_9334;
import net.minecraft.class_9812;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import standin.GameService;

/**
 * The game service connection, run against the stand-in service on the socket's own port.
 */
class StashSocketTest {
    /**
     * A new service is started by each join and stopped in stop.
     */
    GameService service;
    class_310 client;
    /**
     * Picked once per test instance, so a second join in the same test reuses the same session
     * port.
     */
    int sessionPort = freePort();

    /**
     * Binding port 0 asks the system for a free port, which is released when the try closes the
     * socket, so the number can be bound again later.
     */
    static int freePort() {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Starts the stand-in service with these lines, then joins the realm server in a client with
     * MinecraftMixin merged in and this access token, and ticks once: the socket connects.
     */
    void join(String accessToken, String... lines) throws Exception {
        Game.client();
        // a retry left by an earlier connection attempt
        ClientUtil.taskQueue.remove("reconnect_socket");
        service = GameService.start(9090, sessionPort, List.of(lines));
        // The session takes the name "Player" and the given access token; the last test treats an
        // empty token as offline.
        client = Mixed.create(class_310.class, List.of(MinecraftMixin.class), Game.client().field_1697, class_310.session("Player", accessToken));
        client.joinWorld(new class_642("Origin Realms", "play.originrealms.com"));
        tick(1);
        // Waiting for exactly one report means each test starts after the first frame has arrived.
        if (Settings.isEnabled(FeatureTypes.REPORT_VERSION)) await(() -> reports() == 1);
    }

    /** The client tick with MinecraftMixin's handler at its return. */
    void tick(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            // The mixin handler is found by getMethod, so it must be public on the mixed client
            // class, and it runs after the real tick as it would at the tick's return.
            client.method_1574();
            client.getClass().getMethod("tick", CallbackInfo.class).invoke(client, new CallbackInfo("method_1574", false));
        }
    }

    /** Leaving: the connection closes and its handler's onDisconnected runs. */
    void leave() throws Exception {
        client.method_18099();
        // A fresh handler mixin is called directly with a "disconnect.closed" reason, standing in
        // for the connection's own disconnect callback.
        new ClientCommonNetworkHandlerMixin().onDisconnected(new class_9812(class_2561.method_43471("disconnect.closed")), new CallbackInfo("method_10839", false));
    }

    @AfterEach
    void stop() throws Exception {
        // A test may already have left, so the setting decides whether leave is needed; this also
        // lets stop run twice in one test.
        if (Config.isOnOriginRealms.getValue()) leave();
        if (service != null) service.stop();
        // stashUsers is static and would otherwise carry names into later tests.
        StashSocket.stashUsers.clear();
        // the mixed client's constructor made it the current client
        Game.restore();
    }

    long reports() {
        // Counts frames sent to the service whose JSON begins with the "ReportVersion" key.
        return service.received.stream().filter(frame -> frame.startsWith("{\"ReportVersion\"")).count();
    }

    /** Polls the condition until it holds; fails after five seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms. The assertion fails with "timed out" once 5000 ms have passed without
        // the condition holding.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(10);
        }
    }

    @Test
    void joiningTheRealmConnectsAndReportsTheVersion() throws Exception {
        join("");

        assertTrue(Config.isOnOriginRealms.getValue());
        assertEquals("{\"ReportVersion\":{\"loader\":\"Fabric\",\"mod_version\":\"1.0.0\",\"minecraft_version\":\"1.21.10\"}}", service.received.getFirst());
    }

    @Test
    void withReportVersionOffConnectingReportsNothing() throws Exception {
        // toggle flips the feature, so the second call in finally restores it whatever it was.
        Settings.toggle(FeatureTypes.REPORT_VERSION);
        try {
            join("", "{\"AddStashers\":[\"After\"]}");
            await(() -> StashSocket.stashUsers.contains("After"));
            // The stasher name proves the connection is up. The marker then shows the service has
            // received frames, so a report count of zero means none was sent.
            GallaLin.SOCKET.send(StashPacket.of("Marker"));
            await(() -> !service.received.isEmpty());
            assertEquals(0, reports());
        } finally {
            Settings.toggle(FeatureTypes.REPORT_VERSION);
        }
    }

    static String item(long id, String model, long price, long editTime) {
        // smart_price packs the price into the high 32 bits and the edit time into the low 32; for
        // example, 1500 and 1000 give 1500 × 2^32 + 1000 = 6442450945000.
        return "{\"item_id\":" + id + ",\"item\":\"minecraft:paper\",\"name\":\"" + model + "\",\"model\":\"" + model + "\",\"smart_price\":" + (price << 32 | editTime)
            + ",\"custom_model_data\":0,\"exclusive\":[],\"color\":0,\"rarity\":\"rare\",\"flags\":0}";
    }

    /** The tooltip of a stack of paper drawn with this custom model data, under a listing's "Price:" line. */
    static List<String> tooltip(int customModelData, int count) {
        // The float list of the field_9280 component carries the model data that itemModels maps
        // to a model name.
        class_1799 stack = new class_1799(class_1802.field_8407, count);
        stack.method_57379(class_9334.field_49637, new class_9280(List.of((float) customModelData), List.of(), List.of(), List.of()));
        // A mutable list is needed because Tooltips.callback adds lines to it.
        List<class_2561> lines = new ArrayList<>(List.of(class_2561.method_43470("Hat"), class_2561.method_43470("Price: 4,500")));
        Tooltips.callback(stack, null, lines);
        return lines.stream().map(class_2561::getString).toList();
    }

    @Test
    void itemMessagesFillTheCacheThePriceLinesShow() throws Exception {
        Game.itemModels("paper", Map.of(1001, "winter_hat", 1002, "top_hat"));

        join("", "{\"Items\":[" + item(1, "winter_hat", 1500, 1000) + "]}");
        // With a count of 3, a "Price per Item" line follows the stash line; the count-1 tooltips
        // below have no such line.
        await(() -> tooltip(1001, 3).equals(List.of("Hat", "Price: 4,500", "OR Stash: 1,500 ꨦ " + FormatUtil.formatDate(1000), "Price per Item: 1,500 ꨦ")));

        service.broadcast("{\"NewItem\":" + item(2, "top_hat", 700, 2000) + "}");
        // The new packed price gives 2,500 with edit time 3000 for item 1.
        service.broadcast("{\"UpdateItemPrice\":{\"item_id\":1,\"smart_price\":" + (2500L << 32 | 3000) + "}}");
        await(() -> tooltip(1002, 1).equals(List.of("Hat", "Price: 4,500", "OR Stash: 700 ꨦ " + FormatUtil.formatDate(2000))));
        await(() -> tooltip(1001, 1).equals(List.of("Hat", "Price: 4,500", "OR Stash: 2,500 ꨦ " + FormatUtil.formatDate(3000))));

        // A new Items list replaces the whole cache.
        service.broadcast("{\"Items\":[" + item(1, "winter_hat", 1500, 1000) + "]}");
        // Item 2 is missing from the new list, so the top_hat tooltip loses its stash line.
        await(() -> tooltip(1002, 1).equals(List.of("Hat", "Price: 4,500")));
    }

    @Test
    void stashersAndPermissions() throws Exception {
        try {
            join("", "{\"AddStashers\":[\"Notch\",\"jeb_\"]}", "{\"RemStashers\":[\"Notch\"]}", "{\"Permissions\":[\"gallalin.staff\"]}");
            // Waiting on the last message's effect before checking the stashers relies on the
            // messages being handled in order.
            await(() -> Config.hasPermission("gallalin.staff"));

            assertEquals(Set.of("jeb_"), StashSocket.stashUsers);
        } finally {
            // Config's permissions set is private and static, so the added entry is removed by
            // reflection.
            Field permissions = Config.class.getDeclaredField("permissions");
            permissions.setAccessible(true);
            ((Set<?>) permissions.get(null)).remove("gallalin.staff");
        }
    }

    @Test
    void notificationShowsAToastForFiveSeconds() throws Exception {
        join("", "{\"Notification\":{\"border_color\":\"#f19c0b\",\"title\":\"Stash\",\"description\":\"Hello\"}}");
        class_374 toasts = client.method_1566();
        await(() -> !toasts.visible.isEmpty());
        class_368 toast = toasts.visible.keySet().iterator().next();

        class_332 context = new class_332(client);
        // class_332.drawnTexts records each text drawn, in order.
        toast.method_1986(context, client.field_1772, 0);
        assertEquals(List.of("Stash", "Hello"), context.drawnTexts.stream().map(class_2561::getString).toList());

        tick(1);
        assertTrue(toasts.visible.containsKey(toast));
        // Backdating the toast's start by 5000 ms lets the next tick expire it without a
        // five-second wait.
        toasts.visible.put(toast, System.currentTimeMillis() - 5000);
        tick(1);
        assertTrue(toasts.visible.isEmpty());
    }

    @Test
    void aServiceCloseIsRetriedAfter200TicksAndLeavingStopsIt() throws Exception {
        join("");
        // Closing the connection from the service side must queue a "reconnect_socket" task.
        service.getConnections().forEach(connection -> connection.close());
        await(() -> ClientUtil.taskQueue.containsKey("reconnect_socket"));
        // After 199 ticks there is still one report; the 200th tick reconnects, and the handshake
        // sends a second one.
        tick(199);
        assertEquals(1, reports());
        tick(1);
        // a second start while the handshake is pending opens no second connection
        GallaLin.SOCKET.start();
        await(() -> reports() == 2);

        leave();
        assertFalse(Config.isOnOriginRealms.getValue());
        await(() -> service.getConnections().isEmpty());
        // Two hundred ticks plus a 300 ms pause leave room for a retry to appear; the count must
        // stay at 2.
        tick(200);
        Thread.sleep(300);
        assertEquals(2, reports());
    }

    @Test
    void badMessagesAreSkippedAndASendWhileDisconnectedIsDropped() throws Exception {
        // Sent before any connection exists, so it must never reach the service.
        GallaLin.SOCKET.send(StashPacket.of("Early"));
        // The unknown type, the bad JSON and the price update for an unknown id must all be
        // skipped, and the later AddStashers still handled.
        join("", "{\"Unknown\":{}}", "not json", "{\"UpdateItemPrice\":{\"item_id\":99,\"smart_price\":1}}", "{\"AddStashers\":[\"After\"]}");
        await(() -> StashSocket.stashUsers.contains("After"));

        // The one frame received is the version report; "Early" never arrives.
        assertEquals(1, service.received.size());
    }

    @Test
    void tryAuthJoinsThroughTheSessionServiceAndAnswersUnlessOffline() throws Exception {
        String previous = System.getProperty("minecraft.api.session.host");
        // The session service used by the auth step is pointed at the port the GameService was
        // given.
        System.setProperty("minecraft.api.session.host", "http://localhost:" + sessionPort);
        try {
            join("token", "{\"TryAuth\":{}}");
            // Frame 1 is the version report and frame 2 is AuthenticatePlayer, whose server_id the
            // service checks with hasJoined.
            await(() -> service.received.size() == 2);
            JsonObject auth = JsonParser.parseString(service.received.get(1)).getAsJsonObject().getAsJsonObject("AuthenticatePlayer");
            assertEquals("Player", auth.get("username").getAsString());
            assertNotNull(service.hasJoined("Player", auth.get("server_id").getAsString()));
            // Tears down the first session before joining again; AfterEach then stops the second.
            stop();

            // With no access token the client is offline and sends nothing.
            join("", "{\"TryAuth\":{}}", "{\"AddStashers\":[\"After\"]}");
            await(() -> StashSocket.stashUsers.contains("After"));
            assertEquals(1, service.received.size());
        } finally {
            if (previous == null) System.clearProperty("minecraft.api.session.host");
            else System.setProperty("minecraft.api.session.host", previous);
        }
    }
}
