/* Stand-in for the game's ComponentSerialization (class_8824): text as JSON, and on the wire as that JSON. */
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public final class class_8824 {
    /**
     * Text goes over the wire as a JSON string here, while the game's stream codec sends text as
     * NBT.
     */
    public static final class_9139<class_9129, class_2561> field_49666 = class_9139.method_56437(
            (buf, text) -> buf.method_10814(toJson(text).toString()),
            buf -> fromJson(JsonParser.parseString(buf.method_19772())));

    private class_8824() {
    }

    /**
     * Only text, translate, with, color and extra are written and read in this stub; the game's
     * serializer also keeps bold, italic, click and hover events and other style fields, which are
     * dropped here.
     */
    public static JsonElement toJson(class_2561 text) {
        class_5250 t = text.method_27661();
        JsonObject out = new JsonObject();
        if (t.key == null) {
            out.addProperty("text", t.text);
        } else {
            out.addProperty("translate", t.key);
            if (t.args.length > 0) {
                JsonArray with = new JsonArray();
                for (Object arg : t.args) {
                    with.add(arg instanceof class_2561 a ? toJson(a) : new JsonPrimitive(String.valueOf(arg)));
                }
                out.add("with", with);
            }
        }
        Integer color = t.method_10866().method_10973();
        if (color != null) {
            // The colour is always written as #RRGGBB, whereas the game writes a colour that
            // matches a named formatting colour by its name.
            out.addProperty("color", String.format("#%06X", color));
        }
        if (!t.siblings.isEmpty()) {
            JsonArray extra = new JsonArray();
            t.siblings.forEach(s -> extra.add(toJson(s)));
            out.add("extra", extra);
        }
        return out;
    }

    /** Reads a JSON text (a string, an array or an object); throws JsonParseException on anything else. */
    public static class_5250 fromJson(JsonElement json) {
        if (json.isJsonPrimitive()) {
            return class_2561.method_43470(json.getAsString());
        }
        if (json.isJsonArray() && !json.getAsJsonArray().isEmpty()) {
            JsonArray array = json.getAsJsonArray();
            class_5250 out = fromJson(array.get(0));
            for (int i = 1; i < array.size(); i++) {
                out.method_10852(fromJson(array.get(i)));
            }
            return out;
        }
        if (!json.isJsonObject()) {
            throw new JsonParseException("Not a text: " + json);
        }
        JsonObject o = json.getAsJsonObject();
        class_5250 out;
        if (o.has("text")) {
            out = class_2561.method_43470(o.get("text").getAsString());
        } else if (o.has("translate")) {
            JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) {
                JsonElement arg = with.get(i);
                args[i] = arg.isJsonPrimitive() ? arg.getAsString() : fromJson(arg);
            }
            out = class_2561.method_43469(o.get("translate").getAsString(), args);
        } else {
            throw new JsonParseException("Not a text: " + json);
        }
        if (o.has("color")) {
            String color = o.get("color").getAsString();
            class_124 named = class_124.method_533(color);
            if (named != null) {
                out.method_27692(named);
            } else if (color.matches("#[0-9a-fA-F]{6}")) {
                out.method_27694(s -> s.method_36139(Integer.parseInt(color.substring(1), 16)));
            } else {
                throw new JsonParseException("Bad colour: " + color);
            }
        }
        if (o.has("extra")) {
            o.getAsJsonArray("extra").forEach(e -> out.method_10852(fromJson(e)));
        }
        return out;
    }
}
