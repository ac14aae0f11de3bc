/* Stand-in for the game's CreativeModeTab (class_1761): title, icon, type and display items rebuilt on request. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.host.GameHooks;

public class class_1761 {
    private final class_2561 title;
    private final Supplier<class_1799> icon;
    private final class_7916 type;
    private final Consumer<class_7704> generator;
    private class_1799 iconStack;
    private List<class_1799> displayItems = List.of();

    public class_1761(class_2561 title, Supplier<class_1799> icon, class_7916 type, Consumer<class_7704> generator) {
        this.title = title;
        this.icon = icon;
        this.type = type;
        this.generator = generator;
    }

    // the loader's builder for mod tabs
    public static class_7913 builder() {
        // Takes no row or column, unlike Minecraft's CreativeModeTab.builder.
        return new class_7913();
    }

    public class_7916 method_47312() {
        return type;
    }

    public Collection<class_1799> method_47313() {
        return displayItems;
    }

    public class_1799 method_7747() {
        if (iconStack == null) {
            iconStack = icon.get();
        }
        return iconStack;
    }

    public class_2561 method_7737() {
        return title;
    }

    // the loader's flag: tabs with a search bar get their own search trees
    public boolean hasSearchBar() {
        return type == class_7916.SEARCH;
    }

    // the tab's own generator, then every host hook for the tab's key
    public void rebuild(class_5321<class_1761> key) {
        List<class_1799> items = new ArrayList<>();
        class_7704 output = items::add;
        generator.accept(output);
        for (GameHooks hooks : GameHooks.ALL) {
            hooks.tabContents(key, this, output);
        }
        // Duplicate stacks and counts above one are kept, where Minecraft's tab building throws on
        // both.
        displayItems = List.copyOf(items);
    }

    /**
     * Two of the four tab types in Minecraft's enum.
     */
    public enum class_7916 {
        field_41052, SEARCH
    }

    public interface class_7704 {
        void method_45420(class_1799 stack);

        default void method_45421(class_1935 item) {
            method_45420(new class_1799(item));
        }
    }

    public static final class class_7913 {
        private class_2561 title = class_2561.method_43473();
        private Supplier<class_1799> icon = () -> class_1799.field_8037;

        public class_7913() {
        }

        public class_7913 method_47321(class_2561 title) {
            this.title = title;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Always builds with an empty generator, since this builder has no displayItems setter as
         * Minecraft's has.
         */
        public class_1761 method_47324() {
            return new class_1761(title, icon, class_7916.field_41052, output -> {
            });
        }
    }
}
