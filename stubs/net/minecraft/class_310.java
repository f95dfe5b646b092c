// Stand-in for Minecraft's MinecraftClient (class_310): the run directory, the open screen, the
// player and world, the connection, and the tick that runs Fabric's end-of-tick listeners.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    /** instance */
    private static class_310 field_1700;

    /** runDirectory */
    public final File field_1697;
    /** currentScreen */
    public class_437 field_1755;
    /** player */
    public class_746 field_1724;
    /** world */
    public class_638 field_1687;
    /** crosshairTarget */
    public class_239 field_1765;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** keyboard */
    public final class_309 field_1774 = new class_309();
    /** fontManager */
    protected final class_378 field_1708 = new class_378();

    private final class_320 session;
    private final class_1041 window = new class_1041(854, 480);
    private final class_3304 resourceManager = new class_3304();
    private final class_374 toastManager = new class_374();
    private final class_276 framebuffer = new class_6367("main", 854, 480, true);
    private final class_10442 itemModelManager = new class_10442();
    private final class_1144 soundManager = new class_1144();
    private final class_7497 apiServices = new class_7497(new com.mojang.authlib.minecraft.MinecraftSessionService());
    private class_634 networkHandler;

    public class_310(File runDirectory, class_320 session) {
        this.field_1697 = runDirectory;
        this.session = session;
        resourceManager.method_14477(class_2477.reloader());
        field_1700 = this;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return field_1700;
    }

    /** setScreen: the old screen is dropped and the new one initialised at the window's scaled size */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** tick: the world and toasts advance, then Fabric's end-of-tick listeners run */
    public void method_1574() {
        if (field_1687 != null) field_1687.tick();
        toastManager.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** joinWorld: the stand-in's connection to a server, with a player in a new world */
    public void joinWorld(class_642 serverInfo) {
        networkHandler = new class_634(this, session.gameProfile(), serverInfo);
        field_1687 = new class_638();
        field_1724 = new class_746(this, field_1687, networkHandler);
    }

    /** disconnect */
    public void method_18099() {
        if (networkHandler != null) networkHandler.method_48296().method_10747();
        networkHandler = null;
        field_1724 = null;
        field_1687 = null;
        field_1765 = null;
    }

    /** getResourceManager */
    public class_3300 method_1478() {
        return resourceManager;
    }

    /** getSession */
    public class_320 method_1548() {
        return session;
    }

    /** getGameProfile */
    public GameProfile method_53462() {
        return session.gameProfile();
    }

    /** getCurrentServerEntry */
    public class_642 method_1558() {
        return networkHandler == null ? null : networkHandler.method_45734();
    }

    /** getCameraEntity */
    public class_1297 method_1560() {
        return field_1724;
    }

    /** getNetworkHandler */
    public class_634 method_1562() {
        return networkHandler;
    }

    /** getToastManager */
    public class_374 method_1566() {
        return toastManager;
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    /** getFramebuffer */
    public class_276 method_1522() {
        return framebuffer;
    }

    /** getItemModelManager */
    public class_10442 method_65386() {
        return itemModelManager;
    }

    /** getSoundManager */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** getApiServices */
    public class_7497 method_73361() {
        return apiServices;
    }

    /** A session for a player name, with the offline id the game gives that name. */
    public static class_320 session(String name, String accessToken) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new class_320(name, id, accessToken);
    }
}
