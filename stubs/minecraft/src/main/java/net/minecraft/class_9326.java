/* Stand-in for the game's DataComponentPatch (class_9326): component id -> JSON value, for a fixed set of vanilla components. */
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Component values are kept as raw JSON and checked against a fixed set of eight components,
 * whereas the game's patch holds typed values for every registered component.
 */
public final class class_9326 {
    private static final Map<String, Predicate<JsonElement>> KNOWN = Map.of(
            "minecraft:custom_name", class_9326::isText,
            "minecraft:item_name", class_9326::isText,
            "minecraft:lore", j -> j.isJsonArray() && j.getAsJsonArray().asList().stream().allMatch(class_9326::isText),
            "minecraft:max_stack_size", j -> isInt(j, 1, 99),
            "minecraft:damage", j -> isInt(j, 0, Integer.MAX_VALUE),
            "minecraft:rarity", j -> j.isJsonPrimitive() && List.of(class_1814.values()).stream().anyMatch(r -> r.id.equals(j.getAsString())),
            "minecraft:enchantments", class_9326::isEnchantments,
            "minecraft:unbreakable", JsonElement::isJsonObject);
    public static final class_9326 field_49588 = new class_9326(Map.of());
    public static final Codec<class_9326> field_49589 = new Codec<>() {
        @Override
        public DataResult<class_9326> decodeJson(JsonElement json) {
            if (!json.isJsonObject()) {
                return DataResult.error(() -> "Not a components object: " + json);
            }
            Map<String, JsonElement> good = new TreeMap<>();
            List<String> errors = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                class_2960 id = class_2960.method_12829(e.getKey());
                Predicate<JsonElement> valid = id == null ? null : KNOWN.get(id.toString());
                // A removal key such as "!minecraft:damage", which the game's patch codec reads as
                // removing that component, is not among the known ids and so is reported as
                // unknown here.
                if (valid == null) {
                    errors.add("Unknown component " + e.getKey());
                } else if (!valid.test(e.getValue())) {
                    errors.add("Bad value of " + id + ": " + e.getValue());
                } else {
                    good.put(id.toString(), e.getValue());
                }
            }
            class_9326 patch = good.isEmpty() ? field_49588 : new class_9326(good);
            return errors.isEmpty() ? DataResult.success(patch) : DataResult.error(() -> String.join("; ", errors), patch);
        }

        @Override
        public JsonElement encodeJson(class_9326 patch) {
            JsonObject out = new JsonObject();
            patch.values.forEach((id, value) -> out.add(id, value.deepCopy()));
            return out;
        }
    };

    private final Map<String, JsonElement> values;

    private class_9326(Map<String, JsonElement> values) {
        this.values = Collections.unmodifiableMap(new TreeMap<>(values));
    }

    public boolean method_57848() {
        return values.isEmpty();
    }

    public JsonElement get(String id) {
        return values.get(id);
    }

    /** A JSON text, or a string holding one; a plain string is literal text. */
    public static class_5250 text(JsonElement json) {
        if (json.isJsonPrimitive()) {
            String s = json.getAsString().trim();
            if (s.startsWith("{") || s.startsWith("[") || s.startsWith("\"")) {
                return class_8824.fromJson(JsonParser.parseString(s));
            }
        }
        return class_8824.fromJson(json);
    }

    private static boolean isText(JsonElement json) {
        try {
            text(json);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean isInt(JsonElement json, int min, int max) {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) {
            return false;
        }
        double d = json.getAsDouble();
        return d == Math.rint(d) && d >= min && d <= max;
    }

    // {"minecraft:sharpness": 5} or {"levels": {...}, "show_in_tooltip": false}
    private static boolean isEnchantments(JsonElement json) {
        if (!json.isJsonObject()) {
            return false;
        }
        JsonObject o = json.getAsJsonObject();
        JsonElement levels = o.has("levels") ? o.get("levels") : o;
        return levels.isJsonObject() && levels.getAsJsonObject().entrySet().stream()
                .allMatch(e -> class_2960.method_12829(e.getKey()) != null && isInt(e.getValue(), 1, 255));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9326 p && p.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return field_49589.encodeJson(this).toString();
    }
}
