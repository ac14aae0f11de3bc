/* Replacement for the library's menu registry: the menus every Nekoro screen lists, with the console word "menu". */
package dev.caldara.nekorolibrary.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.host.Console;

public final class NekoroMenus {
    private static final List<Menu> MENUS = new ArrayList<>();

    static {
        Console.register("menu", NekoroMenus::console);
    }

    private NekoroMenus() {
    }

    public static void register(Menu menu) {
        MENUS.removeIf(m -> m.id.equals(menu.id));
        MENUS.add(menu);
        MENUS.sort(Comparator.comparingInt(m -> m.order));
    }

    static List<Menu> menus() {
        return MENUS;
    }

    static Menu find(String id) {
        for (Menu menu : MENUS) {
            if (menu.id.equals(id)) {
                return menu;
            }
        }
        return null;
    }

    private static void console(String rest) {
        String id = rest.trim();
        if (id.isEmpty()) {
            for (Menu m : MENUS) {
                int dot = m.dotColor();
                Console.print("menu " + m.id + " order=" + m.order + " available=" + m.available()
                        + " dot=" + (dot == 0 ? "none" : String.format("#%08X", dot))
                        + " tooltip=\"" + String.join(" | ", m.dotTooltip().stream().map(class_2561::getString).toList()) + "\"");
            }
            return;
        }
        Menu menu = find(id);
        if (menu == null) {
            Console.print("menu: unknown menu " + id);
        } else if (!menu.available()) {
            Console.print("menu: " + id + " is not available");
        } else {
            menu.open(class_310.method_1551().field_1755);
        }
    }

    /* A menu: its id, its place in the list, how to open it, when it is available, and its dot. */
    public static final class Menu {
        final String id;
        final int order;
        private final Function<class_437, class_437> opener;
        private BooleanSupplier available = () -> true;
        private IntSupplier dot = () -> 0;
        private Supplier<List<class_2561>> tooltip = List::of;

        private Menu(String id, int order, Function<class_437, class_437> opener) {
            this.id = id;
            this.order = order;
            this.opener = opener;
        }

        public static Menu of(String id, int order, Function<class_437, class_437> opener) {
            return new Menu(id, order, opener);
        }

        public Menu available(BooleanSupplier available) {
            this.available = available;
            return this;
        }

        public Menu dot(IntSupplier color, Supplier<List<class_2561>> tooltip) {
            this.dot = color;
            this.tooltip = tooltip;
            return this;
        }

        boolean available() {
            return available.getAsBoolean();
        }

        int dotColor() {
            return dot.getAsInt();
        }

        List<class_2561> dotTooltip() {
            return tooltip.get();
        }

        // the host answers at once, so the opener may already have shown the server's screen: that one stays
        void open(class_437 from) {
            class_310 client = class_310.method_1551();
            class_437 before = client.field_1755;
            class_437 next = opener.apply(from);
            if (client.field_1755 == before) {
                client.method_1507(next);
            }
        }
    }
}
