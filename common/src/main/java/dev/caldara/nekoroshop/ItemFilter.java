/*
 * builds an item matcher from config lines: each line is trimmed, blank lines are skipped, and
 * every other line becomes one predicate over an item's registry holder, checked by tag, by
 * catch-all, by block item or by id pattern. matches looks up the item's holder and accepts the
 * item as soon as any predicate does, so a filter with no predicates accepts nothing.
 */
package dev.caldara.nekoroshop;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/*
 * an item filter from config lines: an item id (namespace optional,
 * * as wildcard), * for everything, [blocks] for block items, or a
 * #namespace:tag
 */
public final class ItemFilter {
    /**
     * no predicates, so matches is false for every item and isEmpty is true.
     */
    public static final ItemFilter NONE = new ItemFilter(List.of());

    private final List<Predicate<class_6880<class_1792>>> entries;

    private ItemFilter(List<Predicate<class_6880<class_1792>>> entries) {
        this.entries = entries;
    }

    public static ItemFilter of(List<String> entries) {
        List<Predicate<class_6880<class_1792>>> out = new ArrayList<>();
        for (String raw : entries) {
            String entry = raw.trim();
            if (entry.isEmpty()) {
                continue;
            }
            if (entry.startsWith("#")) {
                class_2960 tag = class_2960.method_12829(entry.substring(1));
                // a null from the parse means the text after # is not a valid id; only that line
                // is dropped, and the rest of the filter still builds.
                if (tag == null) {
                    NekoroShop.LOGGER.warn("Bad tag \"{}\" in the config, skipped", entry);
                    continue;
                }
                class_6862<class_1792> key = class_6862.method_40092(class_7924.field_41197, tag);
                // the tag is checked each time matches runs, against the holder's tags at that
                // moment, not once when the filter is built.
                out.add(holder -> holder.method_40220(key));
            } else if (entry.equals("*")) {
                out.add(holder -> true);
            } else if (entry.equals("[blocks]")) {
                out.add(holder -> holder.comp_349() instanceof class_1747);
            } else {
                // a bare id gets the minecraft namespace, so "*_log" becomes "minecraft:*_log";
                // any colon keeps the text as written.
                String id = entry.contains(":") ? entry : "minecraft:" + entry;
                Pattern pattern = glob(id);
                // holders with no registry key never match, and matches() needs the whole id to
                // fit the pattern, not just a part of it.
                out.add(holder -> holder.method_40230()
                        .map(key -> pattern.matcher(key.method_29177().toString()).matches())
                        .orElse(false));
            }
        }
        return new ItemFilter(out);
    }

    // nothing set up at all?
    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public boolean matches(class_1792 item) {
        class_6880<class_1792> holder = class_7923.field_41178.method_47983(item);
        for (Predicate<class_6880<class_1792>> entry : entries) {
            if (entry.test(holder)) {
                return true;
            }
        }
        return false;
    }

    // an id with * wildcards as a regex, everything else taken literally
    private static Pattern glob(String text) {
        StringBuilder regex = new StringBuilder();
        // the -1 limit keeps empty parts, so a leading or trailing * still adds .*:
        // "minecraft:*_log" splits into "minecraft:" and "_log" and gives quoted "minecraft:",
        // then .*, then quoted "_log".
        for (String part : text.split("\\*", -1)) {
            if (!regex.isEmpty()) {
                regex.append(".*");
            }
            regex.append(Pattern.quote(part));
        }
        return Pattern.compile(regex.toString());
    }
}
