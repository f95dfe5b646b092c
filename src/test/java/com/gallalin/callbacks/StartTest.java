/*
 * Starts the game through Game.client() and checks what the main entrypoint did at start-up: it
 * wrote the default settings file under field_1697 and registered five tooltip, three render and
 * four resource callbacks.
 */
package com.gallalin.callbacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallalin.Game;

import java.nio.file.Files;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void mainEntrypointCreatesConfigAndRegistersCallbacks() {
        class_310 client = Game.client();

        assertTrue(Files.isRegularFile(client.field_1697.toPath().resolve("config/gallalin/settings/default.json")));
        assertEquals(5, Tooltips.callbacks.size());
        assertEquals(3, Render.callbacks.size());
        assertEquals(4, Resources.getCallbacks().size());
    }
}
