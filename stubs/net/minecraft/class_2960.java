// Stand-in for Minecraft's Identifier (class_2960): a namespace and a path.
package net.minecraft;

public final class class_2960 implements Comparable<class_2960> {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** of(namespace, path) */
    public static class_2960 method_60655(String namespace, String path) {
        // No character check on namespace or path here; the real identifier throws on invalid
        // characters.
        return new class_2960(namespace, path);
    }

    /** of("namespace:path"), the namespace "minecraft" when none is given */
    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    /** of(String) */
    public static class_2960 method_12829(String id) {
        return method_60654(id);
    }

    /** getNamespace */
    public String method_12836() {
        return namespace;
    }

    /** getPath */
    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 other && other.namespace.equals(namespace) && other.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(class_2960 other) {
        // Compares the whole "namespace:path" string here, whereas the real identifier compares
        // paths first and then namespaces.
        return toString().compareTo(other.toString());
    }
}
