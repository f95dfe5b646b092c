/*
 * Handles messages from the stash server. handleData parses each complete text message as a JSON
 * object whose first key names the packet and dispatches that key's value through the dataParsers
 * table. The handlers refresh the item cache, adjust prices, track a set of stash users, store
 * versions and permissions, show toasts, answer auth challenges through a session-join handshake
 * and render queued items to base64 images that go back through GallaLin.SOCKET. The class also
 * has a separate static HTTP client and socket pair, which close() shuts down and nulls, and a
 * gzip-to-text helper.
 */
package com.gallalin.stash.network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gallalin.GallaLin;
import com.gallalin.cache.ItemCache;
import com.gallalin.callbacks.ItemRenderCallback;
import com.gallalin.callbacks.StashRenderer;
import com.gallalin.helper.TextHelper;
import com.gallalin.resources.StashTexture;
import com.gallalin.stash.Authenticate;
import com.gallalin.stash.gui.elements.Fill;
import com.gallalin.stash.items.StashItem;
import com.gallalin.stash.settings.Config;
import com.gallalin.util.ClientUtil;
import com.gallalin.util.ColorUtil;
import com.gallalin.util.ConfigUtil;
import com.gallalin.util.ImageUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.zip.GZIPInputStream;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_368;
import net.minecraft.class_374;

public class StashSocket {

    private static HttpClient socketHttpClient = null;
    private static WebSocket webSocket = null;

    public static WebSocket getSocket() {
        return webSocket;
    }

    /**
     * Each step has its own catch, so a null or failing field does not stop the other from being
     * cleared.
     */
    public static void close() {
        try {
            socketHttpClient.shutdownNow();
        } catch (Exception err) {
        }
        try {
            webSocket.sendClose(0, "");
        } catch (Exception err) {
        }
        socketHttpClient = null;
        webSocket = null;
    }

    static Gson gson = new Gson();

    /**
     * readLine drops line endings, so lines are joined with nothing between them: gzipped "a\nb"
     * comes back as "ab".
     */
    public static String decompress(byte[] buf) throws IOException
    {
        try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buf);
             GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayInputStream);
             InputStreamReader inputStreamReader = new InputStreamReader(gzipInputStream, StandardCharsets.UTF_8);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {

            StringBuilder output = new StringBuilder();
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                output.append(line);
            }

            return output.toString();
        }

    }

    /**
     * Uses only the first key; for example {"NewItem":{...}} calls handleNewItem with the inner
     * object and "NewItem". Other keys are ignored, Gson keeps keys in parse order, and any
     * failure, including a handler's, is logged with the raw text.
     */
    public static void handleData(String data) {
        try {
            JsonObject object = gson.fromJson(data, JsonObject.class);

            List<String> keys = object.keySet().stream().toList();

            // An empty object has no packet name, so it is ignored without a warning.
            if (keys.isEmpty()) return;
            String packetName = keys.getFirst();
            BiConsumer<JsonElement, String> consumer = dataParsers.get(packetName);
            if (consumer == null) {
                GallaLin.LOGGER.warn("[OR-Stash] Socket could not find dataParser for: `" + packetName + "`");
                return;
            }
            consumer.accept(object.get(packetName), packetName);
        } catch (Exception err) {
            err.printStackTrace();
            GallaLin.LOGGER.warn("[OR Stash][Socket] Wasn't able to deserialize: ");
            GallaLin.LOGGER.warn(data);
        }
    }


    /**
     * Maps each packet name to its handler; names not listed here only produce a warning in
     * handleData.
     */
    static HashMap<String, BiConsumer<JsonElement, String>> dataParsers = new HashMap<>() {{
        put("Items", StashSocket::handleStashItems);
        put("NewItem", StashSocket::handleNewItem);
        put("UpdateItemPrice", StashSocket::handleUpdateItemPrice);
        put("AddStashers", StashSocket::handleAddStashers);
        put("RemStashers", StashSocket::handleRemStashers);
        put("ModVersion", StashSocket::handleModVersion);
        put("Projects", StashSocket::handleProjects);
        put("Permissions", StashSocket::handlePermissions);
        put("Notification", StashSocket::handleNotification);
        put("TryAuth", StashSocket::handleTryAuth);
        put("RequestNextItemRender", StashSocket::handleNextItemRender);
    }};

    /**
     * Filled elsewhere; each "RequestNextItemRender" message takes one item from the front, and an
     * empty queue ignores the request.
     */
    public static List<StashItem> itemsToRender = new ArrayList<>();

    static void handleNextItemRender(JsonElement data, String packetName) {
        if (itemsToRender.isEmpty()) return;

        StashItem stashItem = itemsToRender.removeFirst();
        // Rendering is deferred: the image reaches the callback later, and only then is the packet
        // built and sent.
        com.gallalin.callbacks.StashRenderer.addCallback(com.gallalin.callbacks.ItemRenderCallback.of(stashItem.asItemHelper(), nativeImage -> {
            String base64 = ImageUtil.base64Encode(nativeImage);

            if (base64 == null) {
                GallaLin.LOGGER.error("[OR Stash] Could not render item");
                return;
            }

            StashPacket packet = StashPacket.of("RenderItem")
                .put("secret", "")
                .put("item_id", stashItem.getItemId())
                .put("base64_image", base64);
            GallaLin.SOCKET.send(packet);
        }));
    }

    /**
     * Needs a non-empty access token; offline accounts stop here without sending anything. The RSA
     * pair and AES key are generated fresh each call only to compute a server hash over an empty
     * server id. That hash is given to clientJoin along with the token and the UUID without
     * dashes, then sent to the stash server with the username as server_id.
     */
    static void handleTryAuth(JsonElement data, String packetName) {
        net.minecraft.class_310 client = com.gallalin.util.ClientUtil.getClient();
        String accessToken =  client.method_1548().method_1674();

        if (accessToken.isEmpty()) {
            GallaLin.LOGGER.info("[OR Stash][Socket] Offline minecraft");
            return;
        }

        String uuid =  client.method_1548().method_44717().toString();
        String username = client.method_1548().method_1676();
        try {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(1024);
        KeyPair pair = kpg.generateKeyPair();

        // Generate a shared secret
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(128);
        SecretKey sharedSecret = keyGen.generateKey();
        PublicKey pubKey = pair.getPublic();


            String serverHash = Authenticate.serverHash("", sharedSecret, pubKey);
            // Dashes are removed, so "123e4567-e89b-12d3-a456-426614174000" becomes
            // "123e4567e89b12d3a456426614174000".
            Authenticate.clientJoin(accessToken, uuid.replaceAll("-", ""), serverHash);
            GallaLin.SOCKET.send(
                StashPacket
                    .of("AuthenticatePlayer")
                    .put("username", username)
                    .put("server_id", serverHash)
            );
        } catch (Exception err) {
            GallaLin.LOGGER.info("[OR Stash][Socket] handleTryAuth broken");
            err.printStackTrace();
        }

    }

    /**
     * The payload must be an object with string fields border_color, title and description; they
     * are read on every draw, so a missing field fails when the toast renders.
     */
    static void handleNotification(JsonElement data, String packetName) {
        JsonObject notif = data.getAsJsonObject();

        com.gallalin.util.ClientUtil.getClient().method_1566().method_1999(
            new net.minecraft.class_368() {
                net.minecraft.class_368.class_369 visibility = net.minecraft.class_368.class_369.field_2210;

                @Override
                public net.minecraft.class_368.class_369 method_61988() {
                    return visibility;
                }

                // Shown for five seconds, then hidden.
                @Override
                public void method_61989(net.minecraft.class_374 toastManager, long time) {
                    visibility = time < 5000 ? net.minecraft.class_368.class_369.field_2210 : net.minecraft.class_368.class_369.field_2209;
                }

                @Override
                public void method_1986(net.minecraft.class_332 context, net.minecraft.class_327 font, long time) {
                    // Draws a 200x30 border fill, then a 156x26 panel (200-44 by 30-4) offset by
                    // 2,2 over it, then two text lines at x 28 and the icon at 5,5.
                    Fill.of(200, 30, ColorUtil.hex(notif.get("border_color").getAsString())).method_25394(context, 0, 0, 0f);

                    Fill.of(200 - 44, 30 - 4, com.gallalin.util.ColorUtil.TOAST).setOffsets(2, 2).method_25394(context, 0, 0, 0f);

                    TextHelper.of(notif.get("title").getAsString()).asGUI().setOffsets(28, 6).method_25394(context, 0, 0, 0f);
                    TextHelper.of(notif.get("description").getAsString()).color(ColorUtil.OR_GRAY).asGUI().setOffsets(28, 16).method_25394(context, 0, 0, 0f);

                    StashTexture.STASH.uiTexture().setOffsets(5,  5).method_25394(context, 0, 0, 0f);

                }
        });
    }

    /**
     * Replaces the whole cache: it is cleared only after a list has parsed, so a bad payload
     * leaves the old items.
     */
    static void handleStashItems(JsonElement data, String packetName) {

        List<StashItem> items = ConfigUtil.tryFromJson(data, new TypeToken<List<StashItem>>(){}.getType(), packetName);
        if (items == null) return;

        GallaLin.LOGGER.info("[Items] Received: " + items.size() + " items");

        ItemCache.clearItemCache();
        items.forEach(ItemCache::addItem);
    }

    static void handleNewItem(JsonElement data, String packetName) {
        StashItem item = ConfigUtil.tryFromJson(data, new TypeToken<StashItem>(){}.getType(), packetName);
        if (item == null) return;

        ItemCache.addItem(item);
    }

    /**
     * Expects item_id and smart_price as numbers; an unknown item_id is logged and skipped.
     */
    static void handleUpdateItemPrice(JsonElement data, String packetName) {
        JsonObject item = ConfigUtil.tryFromJson(data, new TypeToken<JsonObject>(){}.getType(), packetName);
        if (item == null) return;

        StashItem stashItem = ItemCache.getItemByItemId(item.get("item_id").getAsLong());
        if (stashItem == null) {
            GallaLin.LOGGER.info("Weird item is null?");
            return;
        }
        stashItem.setPrice(item.get("smart_price").getAsLong());
    }

    /**
     * Duplicate names collapse, so the count shown is the number of distinct names. For example,
     * adding ["a","b"] and then ["b","c"] gives 3, and removing ["a"] then gives 2.
     */
    public static HashSet<String> stashUsers = new HashSet<>();

    static void handleAddStashers(JsonElement data, String packetName) {
        List<String> stashers = ConfigUtil.tryFromJson(data, new TypeToken<ArrayList<String>>(){}.getType(), packetName);
        if (stashers == null) return;

        stashUsers.addAll(stashers);
        com.gallalin.util.ClientUtil.playerCounts.setValue3(stashUsers.size());
    }

    static void handleRemStashers(JsonElement data, String packetName) {
        List<String> stashers = ConfigUtil.tryFromJson(data, new TypeToken<ArrayList<String>>(){}.getType(), packetName);
        if (stashers == null) return;

        stashers.forEach(stashUsers::remove);
        com.gallalin.util.ClientUtil.playerCounts.setValue3(stashUsers.size());
    }

    /**
     * The parsed map is passed on as it is, including null when parsing fails.
     */
    static void handleModVersion(JsonElement data, String packetName) {
        Config.setLoaderVersions(ConfigUtil.tryFromJson(data, new TypeToken<HashMap<String, HashMap<String, String>>>(){}.getType(), packetName));
    }

    static void handleProjects(JsonElement data, String packetName) {
    }

    static void handlePermissions(JsonElement data, String packetName) {
        JsonArray permissions = ConfigUtil.tryFromJson(data, new TypeToken<JsonArray>(){}.getType(), packetName);
        if (permissions == null) return;

        // Each element must be a JSON primitive; getAsString throws on anything else, and
        // handleData catches and logs it.
        permissions.forEach(perm -> Config.addPermission(perm.getAsString()));
    }

}
