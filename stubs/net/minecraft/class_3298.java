// Stand-in for Minecraft's Resource (class_3298): a file in a resource pack.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

public class class_3298 {
    private final class_3262 pack;
    private final Path file;

    public class_3298(class_3262 pack, Path file) {
        this.pack = pack;
        this.file = file;
    }

    /** getInputStream */
    public InputStream method_14482() throws IOException {
        return Files.newInputStream(file);
    }

    /** getKnownPackInfo */
    public Optional<String> method_56936() {
        return Optional.of(pack.method_14409());
    }
}
