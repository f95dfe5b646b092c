/*
 * Checks Authenticate's two steps against fixed inputs. serverHash must digest the server id, the
 * secret key's bytes and the public key's encoding, in that order, into signed hex, so a negative
 * digest gets a minus sign. clientJoin must throw IOException when the session service answers
 * anything but 204. The join test points the "minecraft.api.session.host" system property at a
 * local HttpServer and restores the property afterwards.
 */
package com.gallalin.stash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;

import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class AuthenticateTest {

    /**
     * Builds a PublicKey whose encoding is the string's ISO-8859-1 bytes, one byte per character,
     * so a test can choose the exact tail of the hashed input.
     */
    static PublicKey key(String encoded) {
        return new PublicKey() {
            public String getAlgorithm() { return "RSA"; }
            public String getFormat() { return "X.509"; }
            public byte[] getEncoded() { return encoded.getBytes(StandardCharsets.ISO_8859_1); }
        };
    }

    @Test
    void serverHashMatchesMinecraftsTestVectors() throws Exception {
        // Server id, secret and key are hashed in that order, so these hash as "Notch" and "jeb_".
        assertEquals("4ed1f46bbe04bc756bcb17c0c7ce3e4632f06a48",
            Authenticate.serverHash("No", new SecretKeySpec("tc".getBytes(StandardCharsets.ISO_8859_1), "AES"), key("h")));
        // jeb_'s digest has its leading bit set, so it is negative.
        assertEquals("-7c9d5b0044c130109a5d7b5fb5c317c02b4e28c1",
            Authenticate.serverHash("j", new SecretKeySpec("e".getBytes(StandardCharsets.ISO_8859_1), "AES"), key("b_")));
    }

    @Test
    void clientJoinThrowsWhenTheServiceDoesNotAnswer204() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress when the
        // property is set.
        HttpServer session = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        session.createContext("/session/minecraft/join", exchange -> {
            // A length of -1 sends headers with no body; 403 is any status other than 204.
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        session.start();
        // The old value is kept so the finally block can put it back, or clear the property when
        // there was none, since setProperty does not take null.
        String previous = System.getProperty("minecraft.api.session.host");
        System.setProperty("minecraft.api.session.host", "http://localhost:" + session.getAddress().getPort());
        try {
            assertThrows(IOException.class, () -> Authenticate.clientJoin("token", "0123456789abcdef0123456789abcdef", "hash"));
        } finally {
            if (previous == null) System.clearProperty("minecraft.api.session.host");
            else System.setProperty("minecraft.api.session.host", previous);
            session.stop(0);
        }
    }
}
