/* Stand-in for the game's ItemStack (class_1799): an item, a count and a components patch. */
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.JsonOps;

import java.util.Optional;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0, class_9326.field_49588);
    private static final class_9139<class_9129, class_1792> ITEM = class_9135.method_56365(class_7924.field_41197);
    /** Optional stacks: count 0 stands for the empty stack. */
    public static final class_9139<class_9129, class_1799> field_49268 = class_9139.method_56437(
            (buf, stack) -> {
                buf.method_10804(stack.method_7960() ? 0 : stack.count);
                if (!stack.method_7960()) {
                    ITEM.encode(buf, stack.item);
                    // Components go out as JSON text, unlike Minecraft, which writes the patch
                    // with its own binary stream codec.
                    buf.method_10814(class_9326.field_49589.encodeJson(stack.patch).toString());
                }
            },
            buf -> {
                int count = buf.method_10816();
                if (count <= 0) {
                    return field_8037;
                }
                class_1792 item = ITEM.decode(buf);
                return new class_1799(item, count, class_9326.field_49589.decodeJson(JsonParser.parseString(buf.method_19772()))
                        .result().orElseThrow(() -> new IllegalStateException("Bad components on the wire")));
            });
    /** Stacks that must not be empty. */
    public static final class_9139<class_9129, class_1799> field_48349 = class_9139.method_56437(
            (buf, stack) -> {
                if (stack.method_7960()) {
                    throw new IllegalStateException("Empty ItemStack not allowed");
                }
                field_49268.encode(buf, stack);
            },
            buf -> {
                class_1799 stack = field_49268.decode(buf);
                if (stack.method_7960()) {
                    throw new IllegalStateException("Empty ItemStack not allowed");
                }
                return stack;
            });

    private final class_1792 item;
    private int count;
    private final class_9326 patch;

    private class_1799(class_1792 item, int count, class_9326 patch) {
        this.item = item;
        this.count = count;
        this.patch = patch;
    }

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this(item.method_8389(), count, class_9326.field_49588);
    }

    public class_1799(class_6880<class_1792> item, int count, class_9326 patch) {
        this(item.comp_349(), count, patch);
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public int method_7914() {
        JsonElement max = patch.get("minecraft:max_stack_size");
        return max != null ? max.getAsInt() : method_7909().method_7882();
    }

    public class_1799 method_7972() {
        return method_46651(count);
    }

    public class_1799 method_46651(int count) {
        // The new stack shares this stack's patch object, whereas Minecraft's copy copies the
        // components.
        return method_7960() ? field_8037 : new class_1799(item, count, patch);
    }

    /** The custom name, else the item name component, else the item's translated name. */
    public class_2561 method_7964() {
        JsonElement name = patch.get("minecraft:custom_name");
        if (name == null) {
            name = patch.get("minecraft:item_name");
        }
        return name != null ? class_9326.text(name) : class_2561.method_43471(method_7909().method_7876());
    }

    public class_9326 method_57380() {
        return patch;
    }

    public Optional<class_5632> method_32347() {
        // Always empty here, where Minecraft asks the item for its tooltip image.
        return Optional.empty();
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && (a.method_7960() && b.method_7960() || a.patch.equals(b.patch));
    }

    /** Saves as {id, count, components (JSON text)}. */
    public class_2520 method_57358(class_7225.class_7874 registries) {
        if (method_7960()) {
            throw new IllegalStateException("Cannot save an empty stack");
        }
        class_2487 tag = new class_2487();
        tag.method_10582("id", class_7923.field_41178.method_10221(item).toString());
        tag.method_10569("count", count);
        if (!patch.method_57848()) {
            // Components are saved as a JSON string, where Minecraft writes them as a nested tag.
            tag.method_10582("components", class_9326.field_49589.encodeJson(patch).toString());
        }
        return tag;
    }

    /** Reads what method_57358 saved; an unknown item gives the empty stack, bad components are dropped. */
    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 tag) {
        class_2960 id = class_2960.method_12829(tag.method_10558("id"));
        class_1792 item = id == null ? null : registries.registry(class_7924.field_41197).method_10223(id);
        if (item == null) {
            return field_8037;
        }
        class_9326 patch = class_9326.field_49588;
        if (tag.method_10545("components")) {
            patch = class_9326.field_49589.parse(JsonOps.INSTANCE, JsonParser.parseString(tag.method_10558("components")))
                    .resultOrPartial(e -> LogUtils.getLogger().warn("Bad components of {}: {}", id, e))
                    .orElse(class_9326.field_49588);
        }
        return new class_1799(item, tag.method_10545("count") ? tag.method_10550("count") : 1, patch);
    }
}
