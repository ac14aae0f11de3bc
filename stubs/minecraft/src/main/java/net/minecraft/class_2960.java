/* Stand-in for the game's ResourceLocation (class_2960): a namespace:path id. */
package net.minecraft;

public final class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /**
     * Bad ids throw IllegalArgumentException here, unlike the game, which throws its own
     * ResourceLocationException.
     */
    public static class_2960 method_60655(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]*")) {
            throw new IllegalArgumentException("Bad id: " + namespace + ":" + path);
        }
        return new class_2960(namespace, path);
    }

    public static class_2960 method_60656(String path) {
        return method_60655("minecraft", path);
    }

    /** Parses "ns:path" or "path" (namespace minecraft); throws IllegalArgumentException when it is not a valid id. */
    public static class_2960 method_60654(String text) {
        class_2960 id = method_12829(text);
        if (id == null) {
            throw new IllegalArgumentException("Bad id: " + text);
        }
        return id;
    }

    /** Parses "ns:path" or "path" (namespace minecraft); null when it is not a valid id. */
    public static class_2960 method_12829(String text) {
        int colon = text.indexOf(':');
        String namespace = colon >= 1 ? text.substring(0, colon) : "minecraft";
        try {
            return method_60655(namespace, text.substring(colon + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String method_12836() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
