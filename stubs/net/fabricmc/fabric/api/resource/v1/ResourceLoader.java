// Stand-in for Fabric API's ResourceLoader: built-in packs, each the folder resourcepacks/<path> of its mod.
package net.fabricmc.fabric.api.resource.v1;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.resource.v1.pack.PackActivationType;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3262;

public final class ResourceLoader {
    public static final List<class_3262> builtinPacks = new ArrayList<>();

    /**
     * Ignores displayName and activationType, which Fabric API uses for the pack's title and
     * enabled state.
     */
    public static boolean registerBuiltinPack(class_2960 id, ModContainer container, class_2561 displayName, PackActivationType activationType) {
        Path root = container.getRootPath().resolve("resourcepacks").resolve(id.method_12832());
        if (!Files.isDirectory(root)) return false;
        builtinPacks.add(new class_3262(id.toString(), root));
        return true;
    }
}
