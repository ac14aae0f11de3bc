/*
 * Loads a config file written as JSON with comments, writing the caller's default text to disk
 * first when the file is absent, and offers typed lookups on the resulting object. read yields the
 * root object, and the lookups then take values out of it. Each lookup checks the JSON type and
 * returns the caller's fallback, or an empty object or list, when the key is missing or holds
 * another type, so config code never has to catch lookup errors.
 */
package dev.caldara.nekoroshop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The config files: JSON with comments. A missing file is written from its defaults first, so
 * operators get the commented file to edit; a file that can't be read falls back to the defaults.
 */
public final class JsonFile {
    private JsonFile() {
    }

    /**
     * Both I/O failures and parse failures land in the catch, and so does a top level that is not
     * an object. An exception thrown while parsing defaults inside the catch reaches the caller,
     * so defaults must hold a JSON object.
     */
    public static JsonObject read(Path file, String defaults) {
        try {
            if (Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, defaults, StandardCharsets.UTF_8);
            }
            return parse(Files.readString(file, StandardCharsets.UTF_8));
        } catch (Exception e) {
            NekoroShop.LOGGER.error("Could not read {}, using the defaults", file, e);
            return parse(defaults);
        }
    }

    private static JsonObject parse(String text) {
        // Gson's lenient reading allows the // comments of the default files.
        JsonReader reader = new JsonReader(new StringReader(text));
        reader.setLenient(true);
        // getAsJsonObject throws IllegalStateException for an array or plain value at the top, and
        // read turns that into the defaults.
        return JsonParser.parseReader(reader).getAsJsonObject();
    }

    // the value under key when it is a plain value (not an object, array or null)
    private static JsonPrimitive primitive(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsJsonPrimitive() : null;
    }

    public static String string(JsonObject o, String key, String fallback) {
        JsonPrimitive p = primitive(o, key);
        // A quoted "5" is a string but the number 5 is not, so string returns the fallback for 5;
        // number and integer likewise reject "5".
        return p != null && p.isString() ? p.getAsString() : fallback;
    }

    public static long number(JsonObject o, String key, long fallback) {
        JsonPrimitive p = primitive(o, key);
        return p != null && p.isNumber() ? p.getAsLong() : fallback;
    }

    public static int integer(JsonObject o, String key, int fallback) {
        JsonPrimitive p = primitive(o, key);
        return p != null && p.isNumber() ? p.getAsInt() : fallback;
    }

    public static boolean bool(JsonObject o, String key, boolean fallback) {
        JsonPrimitive p = primitive(o, key);
        return p != null && p.isBoolean() ? p.getAsBoolean() : fallback;
    }

    public static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // The empty object is new and is not put into o, so a chained lookup such as
        // string(obj(root, "market"), ...) falls back cleanly, and any change made to it is lost.
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        // Non-string items are dropped, so ["a", 3, null] yields ["a"]; a new list is built on
        // every call.
        if (e == null || !e.isJsonArray()) return out;
        for (JsonElement item : (JsonArray) e) {
            if (item.isJsonPrimitive() && item.getAsJsonPrimitive().isString()) out.add(item.getAsString());
        }
        return out;
    }
}
