/*
 * Sets up a gallalin folder under a given config directory and loads settings, a profile, and the
 * block picker and emoji configs from JSON files into static holders such as Config,
 * ItemPickerUtil and EmojiUtil. init stores configDir, creates the folders and placeholder files,
 * then runs the loaders in list order, and every path getter resolves against configDir. The file
 * helpers log I/O errors and return null or false instead of throwing. offlineReloadListener feeds
 * resource JSON through the same shared Gson into the block picker and emoji handlers.
 */
package com.gallalin.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.gallalin.GallaLin;
import com.gallalin.stash.account.Profile;
import com.gallalin.stash.settings.Config;
import com.gallalin.stash.settings.Settings;
import com.gallalin.stash.settings.features.Feature;
import com.gallalin.stash.settings.features.FeatureType;
import com.gallalin.stash.settings.features.FeatureTypes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1011;
import net.minecraft.class_3302;

import org.jetbrains.annotations.Nullable;

/**
 * Static holder for the "gallalin" config directory and its loaders. configDir is null until init
 * runs, so every path getter requires init to have run first.
 */
public class ConfigUtil
{
    /**
     * Returns false when the joined JVM input argument list contains "jdwp", the option used to
     * attach a debugger agent (for example -agentlib:jdwp=...), and true otherwise; the check
     * reruns on every call.
     */
    public static boolean isProduction()
    {
        return !(ManagementFactory.getRuntimeMXBean().getInputArguments().toString().contains("jdwp"));
    }

    /**
     * Shared by the profile, emoji, block picker and generic deserialization paths; initSettings
     * uses FeatureTypes.gson instead.
     */
    public static Gson configGson = new Gson();

    /**
     * Set by init to the given directory plus gallalin, e.g. init("config") gives config/gallalin.
     */
    public static Path configDir = null;

    private static List<String> subFolders = List.of(
            "profiles",
            "settings"
    );
    /**
     * Only these files get an empty placeholder at init; the settings and profile files are
     * created on demand by their path getters.
     */
    private static List<String> subConfigs = List.of(
            "config.json",
            "blockpicker.json",
            "emoji.json"
    );
    /**
     * Run in this order by init with nothing catching around each run, so a loader that throws
     * stops the ones after it.
     */
    private static List<Runnable> configInits = List.of(
            ConfigUtil::initConfig,
            ConfigUtil::initSettings,
            ConfigUtil::initProfile,
            ConfigUtil::initBlockPickerConfig,
            ConfigUtil::initEmojiConfig
    );

    /**
     * Creates <newConfigDir>/gallalin, its "profiles" and "settings" folders, and empty placeholder
     * files, then runs the loaders. A failed create is only logged, and the loaders still run.
     */
    public static void init(String newConfigDir)
    {
        configDir = Path.of(newConfigDir).resolve("gallalin");
        createDirIfNotExists(configDir);
        subFolders.forEach(sub -> createDirIfNotExists(configDir.resolve(sub)));
        // Files come after the folders because Files.createFile does not create missing parents. A
        // fresh file is zero bytes, and the JSON loaders treat that as absent because Gson returns
        // null for empty input.
        subConfigs.forEach(sub -> createFileIfNotExists(configDir.resolve(sub)));
        configInits.forEach(Runnable::run);
    }

    private static void initConfig()
    {
        Path configJsonPath = configDir.resolve("config.json");
        // createFileIfNotExists also returns true for an existing file, so this only bails out
        // when config.json is missing and cannot be created.
        if (!createFileIfNotExists(configJsonPath)) return;
        try (JsonReader jsonReader = readFileToJson(configJsonPath)) {
            if (jsonReader == null) return;
        } catch (IOException ignored) {
        }
    }

    private static void initSettings()
    {
        // getSettingsPath creates an empty file if it is missing, so null here only means the read
        // failed.
        String fileContent = ConfigUtil.readFileToString(ConfigUtil.getSettingsPath());
        if (fileContent == null) return;
        ArrayList<Feature> features = new ArrayList<>();
        // Gson returns null for empty content, so a fresh settings file yields no features, and an
        // empty Settings is still saved below.
        JsonArray items = FeatureTypes.gson.fromJson(fileContent, new TypeToken<JsonArray>()
        {}.getType());
        if (items != null) {
            for (JsonElement item : items) {
                // getAsJsonObject and type.getAsString sit outside the try. An element that is not
                // an object, or that lacks "type", throws out of initSettings and out of init.
                JsonObject featureJson = item.getAsJsonObject();
                JsonElement type = featureJson.get("type");
                FeatureType<?> featureType = FeatureTypes.allFeatureTypes.get(type.getAsString());
                try {
                    // An unknown type string leaves featureType null, so getFeatureClass throws
                    // here and the catch skips the entry without logging. A known type whose JSON
                    // fails to bind is logged by name and also left out.
                    Feature feature = (Feature) FeatureTypes.gson.fromJson(item, featureType.getFeatureClass());
                    features.add(feature);
                } catch (Exception err) {
                    if (featureType == null) continue;
                    GallaLin.LOGGER.info("[OR Stash][Settings] " + featureType.getTranslation().get().getString() + " is broken");
                }
            }
        }
        // Runs even when entries were dropped, so the saved Settings holds only the features that
        // deserialized.
        Config.setSettings(new Settings(Config.config.getSettingsName(), features)).save();
    }

    public static void initProfile()
    {
        // readFileToJson leaves the stream open, and this try-with-resources closes it through the
        // JsonReader. A null resource is allowed by the language and is simply not closed.
        try (JsonReader jsonReader = readFileToJson(getProfilePath())) {
            if (jsonReader == null) return;
            // Only IOException is caught, so malformed profile JSON throws an unchecked Gson
            // exception out of init.
            Config.setProfile(configGson.fromJson(jsonReader, Profile.class)).save();
        } catch (IOException ignored) {
        }
    }

    public static void initEmojiConfig()
    {
        GallaLin.LOGGER.info("[OR Stash] EmojiPickerConfig Init");
        JsonObject emojiPicker = readFileToJsonObject(getEmojiPickerPath());
        // Null means the file could not be read or was empty.
        if (emojiPicker == null) return;
        EmojiUtil.handleEmojisJSON(emojiPicker);
    }

    public static void initBlockPickerConfig()
    {
        GallaLin.LOGGER.info("[OR Stash] BlockPickerConfig Init");
        JsonObject blockPickerConfig = readFileToJsonObject(getBlockPickerPath());
        if (blockPickerConfig == null) return;
        // A missing "version" key makes get return null and throws here, before anything is marked
        // loaded.
        ItemPickerUtil.version = blockPickerConfig.get("version").getAsInt();
        JsonObject blockPicker = new Gson().fromJson(blockPickerConfig, JsonObject.class);
        ItemPickerUtil.handleRemap(blockPicker.getAsJsonObject("remap"));
        ItemPickerUtil.handleRemapItems(blockPicker.getAsJsonObject("remap_items"));
        // Reached only after both remap tables were handed over; any exception above leaves the
        // flag unset.
        ItemPickerUtil.setIsLoaded(true);
    }

    public static Path getSettingsPath()
    {
        // For example, a settings name of default gives configDir/settings/default.json. The file
        // is created empty when absent, so each call may touch the disk.
        Path path = configDir.resolve("settings").resolve(Config.config.getSettingsName() + ".json");
        createFileIfNotExists(path);
        return path;
    }

    public static Path getBlockPickerPath()
    {
        return configDir.resolve("blockpicker.json");
    }

    public static Path getEmojiPickerPath()
    {
        return configDir.resolve("emoji.json");
    }

    public static Path getProfilePath()
    {
        // Named after the id string from ClientUtil.getClient().method_53462(). Like the settings
        // file, it is created empty on first use.
        Path path = configDir.resolve("profiles").resolve(ClientUtil.getClient().method_53462().id().toString() + ".json");
        createFileIfNotExists(path);
        return path;
    }

    public static String readFileToString(Path path)
    {
        // Decodes with the platform default charset because InputStreamReader is given none. Every
        // line gets a trailing newline, so "a\r\nb" becomes "a\nb\n".
        try (InputStream inputStream = Files.newInputStream(path)) {
            StringBuilder fileContent = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = br.readLine()) != null) {
                fileContent.append(line).append("\n");
            }
            return fileContent.toString();
        } catch (IOException err) {
            // Logs the path with the message and turns the failure into null.
            GallaLin.LOGGER.error("[OR Stash][{}] {}", path, err.getMessage());
        }
        return null;
    }

    public static JsonReader readFileToJson(Path path)
    {
        try {
            // Not closed here: the caller owns the returned JsonReader, and closing it closes this
            // stream.
            InputStream inputStream = Files.newInputStream(path);
            return new JsonReader(new InputStreamReader(inputStream));
        } catch (IOException err) {
            GallaLin.LOGGER.error("[OR Stash][{}] {}", path, err.getMessage());
        }
        return null;
    }

    public static JsonObject readFileToJsonObject(Path path)
    {
        try (InputStream inputStream = Files.newInputStream(path)) {
            // Gson returns null for an empty file. Malformed JSON throws an unchecked Gson
            // exception that this catch does not cover.
            return configGson.fromJson(new JsonReader(new InputStreamReader(inputStream)), JsonObject.class);
        } catch (IOException err) {
            GallaLin.LOGGER.error("[OR Stash][{}] {}", path, err.getMessage());
        }
        return null;
    }

    public static boolean createDirIfNotExists(Path path)
    {
        try {
            // Also succeeds when the directory already exists, so repeated init calls do not fail
            // here.
            Files.createDirectories(path);
            return true;
        } catch (IOException e) {
            GallaLin.LOGGER.error("[OR Stash] Couldn't create directories: `{}`", path);
        }
        return false;
    }

    public static boolean createFileIfNotExists(Path path)
    {
        // Any existing entry counts, even a directory of that name.
        if (Files.exists(path)) return true;
        try {
            // Needs the parent folder to exist, which init sets up for configDir and its
            // subfolders.
            Files.createFile(path);
            return true;
        } catch (IOException err) {
            GallaLin.LOGGER.error("[OR Stash] {}", err.getMessage());
        }
        return false;
    }

    public static void tryWriteImage(Path path, class_1011 image) {
    }

    public static void tryWriteFile(Path path, byte[] bytes, String exceptionInfo)
    {
        try {
            // With no options, Files.write creates the file or truncates it, so the whole content
            // is replaced.
            Files.write(path, bytes);
        } catch (Exception err) {
            // Only the caller's message is logged; the exception itself is dropped.
            GallaLin.LOGGER.error("[OR Stash] {}", exceptionInfo);
        }
    }

    @Nullable
    public static <T> T tryFromJson(JsonElement data, Type gsonType, String packetName)
    {
        try {
            // Any failure, including a shape mismatch, gives null rather than an exception; the
            // result reaches T through an unchecked generic return.
            return configGson.fromJson(data, gsonType);
        } catch (Exception err) {
            GallaLin.LOGGER.error("[OR Stash] Error while deserializing `" + packetName + "`");
        }
        return null;
    }

    /**
     * Scans "config" resources ending in .json, keeps ids containing "gallalin", and dispatches on
     * the path. Each resource has its own try, so one bad file does not stop the others.
     */
    public static class_3302 offlineReloadListener()
    {
        return ResourceUtil.resourceReloadListener((manager) -> {
            manager.method_72361().method_14488("config", (location) -> {
                return location.toString().endsWith(".json");
            }).forEach((identifier, resource) -> {
                // Matches anywhere in the full identifier string, whether in the namespace or the
                // path.
                if (!identifier.toString().contains("gallalin")) return;
                try (JsonReader jsonReader = new JsonReader(new InputStreamReader(resource.method_14482()))) {
                    // Parsed before the switch, so a malformed gallalin file under config is
                    // reported even when it matches neither case below.
                    JsonObject jsonObject = configGson.fromJson(jsonReader, JsonObject.class);
                    // Paths other than these two are read but otherwise ignored.
                    switch (identifier.method_12832()) {
                        case "config/blockpicker.json":
                            ItemPickerUtil.handleConfigJson(jsonObject);
                            break;
                        case "config/emoji.json":
                            EmojiUtil.handleConfigJson(jsonObject);
                            break;
                        default:
                            break;
                    }
                } catch (Exception err) {
                    GallaLin.LOGGER.error("[OR Stash] Offline config could not be read `" + identifier + "`");
                    err.printStackTrace();
                }
            });
        });
    }
}
