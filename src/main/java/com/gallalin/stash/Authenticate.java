package com.gallalin.stash;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

import javax.crypto.SecretKey;

/**
 * Minecraft session service calls used by the TryAuth handshake. The host defaults to the real
 * session service; the system property minecraft.api.session.host points it elsewhere.
 */
public class Authenticate {

    /**
     * SHA-1 over the server id (ISO-8859-1), the secret and the public key, written as a signed
     * hexadecimal number, so it starts with "-" when the digest's leading bit is set.
     */
    public static String serverHash(String serverId, SecretKey secret, PublicKey publicKey) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(serverId.getBytes(StandardCharsets.ISO_8859_1));
        digest.update(secret.getEncoded());
        digest.update(publicKey.getEncoded());
        return new BigInteger(digest.digest()).toString(16);
    }

    /**
     * Tells the session service that this account joins serverHash. Any answer but 204 throws.
     */
    public static void clientJoin(String accessToken, String undashedUuid, String serverHash) throws IOException, InterruptedException {
        JsonObject body = new JsonObject();
        body.addProperty("accessToken", accessToken);
        body.addProperty("selectedProfile", undashedUuid);
        body.addProperty("serverId", serverHash);

        String host = System.getProperty("minecraft.api.session.host", "https://sessionserver.mojang.com");
        HttpRequest request = HttpRequest.newBuilder(URI.create(host + "/session/minecraft/join"))
            .header("Content-Type", "application/json")
            .POST(HttpRequest.BodyPublishers.ofString(new Gson().toJson(body)))
            .build();

        HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() != 204) {
            throw new IOException("Session join failed: HTTP " + response.statusCode());
        }
    }
}
