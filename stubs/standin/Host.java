// Stand-in for Fabric Loader starting the game: reads fabric.mod.json from the classpath, creates the
// stand-in Minecraft client with its run directory, calls each `main` then each `client` entrypoint,
// loads the mod's resources, then ticks the client 20 times a second until stopped. No mixins are
// applied.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.minecraft.class_310;
import net.minecraft.class_3262;
import net.minecraft.class_3304;

public final class Host {

    /** Starts the client in the run directory and runs the mod's entrypoints; returns the client. */
    public static class_310 start(File runDirectory) throws Exception {
        URL url = Host.class.getClassLoader().getResource("fabric.mod.json");
        if (url == null) throw new IllegalStateException("fabric.mod.json is not on the classpath");
        JsonObject json;
        try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Path root = rootOf(url);
        ModContainer mod = new ModContainer(new ModMetadata(json.get("id").getAsString(), new Version(json.get("version").getAsString())), root);
        FabricLoader.getInstance().addMod(mod);

        runDirectory.mkdirs();
        class_310 client = new class_310(runDirectory, class_310.session(
            System.getProperty("standin.username", "Player"), System.getProperty("standin.accessToken", "")));

        for (Object entrypoint : entrypoints(json, "main")) ((ModInitializer) entrypoint).onInitialize();
        for (Object entrypoint : entrypoints(json, "client")) ((ClientModInitializer) entrypoint).onInitializeClient();

        // the first resource load: the mod's own resources, then the built-in packs on top
        List<class_3262> packs = new ArrayList<>();
        packs.add(new class_3262("fabric", root));
        packs.addAll(ResourceLoader.builtinPacks);
        ((class_3304) client.method_1478()).method_18232(Runnable::run, Runnable::run, CompletableFuture.completedFuture(null), packs).join();
        return client;
    }

    private static List<Object> entrypoints(JsonObject json, String name) throws Exception {
        List<Object> found = new ArrayList<>();
        if (!json.has("entrypoints") || !json.getAsJsonObject("entrypoints").has(name)) return found;
        for (var element : json.getAsJsonObject("entrypoints").getAsJsonArray(name)) {
            found.add(Class.forName(element.getAsString()).getConstructor().newInstance());
        }
        return found;
    }

    private static Path rootOf(URL modJson) throws Exception {
        URI uri = modJson.toURI();
        if (uri.getScheme().equals("jar")) {
            return FileSystems.newFileSystem(uri, Map.of()).getPath("/");
        }
        return Path.of(uri).getParent();
    }

    public static void main(String[] args) throws Exception {
        class_310 client = start(new File(args.length > 0 ? args[0] : "run"));
        while (true) {
            long next = System.currentTimeMillis() + 50;
            client.method_1574();
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
    }
}
