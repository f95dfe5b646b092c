// Stand-in for Fabric Loader's ModMetadata: a mod's id and version from its fabric.mod.json.
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public record ModMetadata(String getId, Version getVersion) {}
