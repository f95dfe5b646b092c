package com.gallalin;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import net.minecraft.class_310;

import standin.Host;

/**
 * The stand-in game, started once for all tests through the stand-in loader, in a temporary run
 * directory.
 */
public final class Game {
    private static class_310 client;

    public static synchronized class_310 client() {
        if (client == null) {
            try {
                File runDirectory = Files.createTempDirectory("gallalin-run").toFile();
                client = Host.start(runDirectory);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return client;
    }

    /** Makes the game's client the current instance again, after another client was made. */
    public static void restore() throws ReflectiveOperationException {
        Field instance = class_310.class.getDeclaredField("field_1700");
        instance.setAccessible(true);
        instance.set(null, client());
    }
}
