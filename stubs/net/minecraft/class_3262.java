// Stand-in for Minecraft's ResourcePack (class_3262): a folder (or a zip's root) holding assets/.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class class_3262 {
    private final String id;
    private final Path root;

    public class_3262(String id, Path root) {
        this.id = id;
        this.root = root;
    }

    /** getId */
    public String method_14409() {
        return id;
    }

    /** The pack's files under assets/<namespace>/<startingPath>, by identifier. */
    public Map<class_2960, class_3298> findResources(String startingPath) {
        // Searches every namespace in one call and reads only assets/, whereas the real pack takes
        // a resource type and one namespace and passes each hit to a callback.
        Map<class_2960, class_3298> found = new LinkedHashMap<>();
        Path assets = root.resolve("assets");
        if (!Files.isDirectory(assets)) return found;
        try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path namespace : namespaces.sorted().toList()) {
                Path start = namespace.resolve(startingPath);
                if (!Files.isDirectory(start)) continue;
                try (Stream<Path> files = Files.walk(start)) {
                    for (Path file : files.filter(Files::isRegularFile).sorted().toList()) {
                        String path = namespace.relativize(file).toString().replace('\\', '/');
                        String ns = namespace.getFileName().toString().replace("/", "");
                        found.put(class_2960.method_60655(ns, path), new class_3298(this, file));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }
}
