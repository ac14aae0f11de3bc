/*
 * defines the messages the shop sends between server and client: Rules, Balance, Market, Notice,
 * OpenShop, Status and Trade are payloads, each with a TYPE under the nekoroshop namespace and a
 * STREAM_CODEC, while Entry, Category and Offer are parts nested inside them. each codec writes
 * its fields in one fixed order and reads them back in that same order, so any field that is added
 * or moved must change the encoder and the decoder together.
 */
package dev.caldara.nekoroshop;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_7924;
import net.minecraft.class_8710;
import net.minecraft.class_8824;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public final class Payloads {
    private Payloads() {
    }

    /**
     * sends an item by its registry id alone, so a Trade names a kind of item without any count or
     * components.
     */
    private static final class_9139<class_9129, class_1792> ITEM = class_9135.method_56365(class_7924.field_41197);

    /*
     * one shop row: used = the player's own count, serverUsed = over all
     * players, each checked against its own limit; field order is the
     * wire format
     */
    public record Entry(class_1799 stack, long price, int playerLimit, int serverLimit, int used, int serverUsed) {
        /**
         * the stack goes first, then price as a long and the four counts as ints; Entry::new takes
         * them in that same order.
         */
        static final class_9139<class_9129, Entry> STREAM_CODEC = class_9139.method_58025(
                class_1799.field_48349, Entry::stack,
                class_9135.field_48551, Entry::price,
                class_9135.field_48550, Entry::playerLimit,
                class_9135.field_48550, Entry::serverLimit,
                class_9135.field_48550, Entry::used,
                class_9135.field_48550, Entry::serverUsed,
                Entry::new);

        /*
         * how many this player may still take - the tighter limit wins,
         * Integer.MAX_VALUE means unlimited
         */
        public int left() {
            // starts from Integer.MAX_VALUE, and each limit that is set, meaning above zero, can
            // only lower it; e.g. playerLimit 10 with used 4 gives 6, and serverLimit 50 with
            // serverUsed 48 gives 2, so 2 is returned.
            int left = Integer.MAX_VALUE;
            if (playerLimit > 0) {
                // use past a limit, say used 12 of 10, gives max(0, -2) = 0 rather than a negative
                // count.
                left = Math.min(left, Math.max(0, playerLimit - used));
            }
            if (serverLimit > 0) {
                left = Math.min(left, Math.max(0, serverLimit - serverUsed));
            }
            return left;
        }

        // is any limit set at all?
        public boolean limited() {
            // zero or below counts as no limit, the same test left() uses.
            return playerLimit > 0 || serverLimit > 0;
        }
    }

    // one category of the shop with its icon and item entries
    public record Category(String name, class_1799 icon, List<String> items) {
        /**
         * name, then icon, then the item strings as a list; the icon goes through a different
         * stack codec than Entry.stack does.
         */
        static final class_9139<class_9129, Category> STREAM_CODEC = class_9139.method_56436(
                class_9135.field_48554, Category::name,
                class_1799.field_49268, Category::icon,
                class_9135.field_48554.method_56433(class_9135.method_56363()), Category::items,
                Category::new);
    }

    /*
     * the shop's description for the menu: what it sells and what the
     * currency is called; encoded in field order
     */
    public record Rules(String currency, String currencyShort, class_1799 currencyIcon,
                        boolean market, int tax, int maxOffers, List<String> blocked,
                        boolean operator, List<Category> categories, boolean creativeTabs,
                        List<Entry> buy, List<Entry> sell) implements class_8710 {
        /**
         * the id nekoroshop:rules from NekoroShop.id names this payload.
         */
        public static final class_8710.class_9154<Rules> TYPE =
                new class_8710.class_9154<>(NekoroShop.id("rules"));

        /**
         * written by hand: the decoder builds the record from its arguments, which Java evaluates
         * left to right, so the argument order is the read order and must follow the twelve writes
         * below one for one.
         */
        public static final class_9139<class_9129, Rules> STREAM_CODEC = class_9139.method_56437(
                (buf, r) -> {
                    class_9135.field_48554.encode(buf, r.currency);
                    class_9135.field_48554.encode(buf, r.currencyShort);
                    class_1799.field_49268.encode(buf, r.currencyIcon);
                    // the booleans and the two ints here use the buffer's own write calls, and the
                    // decoder reads them back with the matching calls in the same slots.
                    buf.method_52964(r.market);
                    buf.method_10804(r.tax);
                    buf.method_10804(r.maxOffers);
                    class_9135.field_48554.method_56433(class_9135.method_56363()).encode(buf, r.blocked);
                    buf.method_52964(r.operator);
                    // categories and the two entry lists reuse the nested codecs, each wrapped to
                    // send a whole list.
                    Category.STREAM_CODEC.method_56433(class_9135.method_56363()).encode(buf, r.categories);
                    buf.method_52964(r.creativeTabs);
                    Entry.STREAM_CODEC.method_56433(class_9135.method_56363()).encode(buf, r.buy);
                    Entry.STREAM_CODEC.method_56433(class_9135.method_56363()).encode(buf, r.sell);
                },
                buf -> new Rules(
                        class_9135.field_48554.decode(buf), class_9135.field_48554.decode(buf),
                        class_1799.field_49268.decode(buf), buf.readBoolean(),
                        buf.method_10816(), buf.method_10816(),
                        class_9135.field_48554.method_56433(class_9135.method_56363()).decode(buf),
                        buf.readBoolean(),
                        Category.STREAM_CODEC.method_56433(class_9135.method_56363()).decode(buf),
                        buf.readBoolean(),
                        // mutable copies of the buy and sell lists
                        new ArrayList<>(Entry.STREAM_CODEC.method_56433(class_9135.method_56363()).decode(buf)),
                        new ArrayList<>(Entry.STREAM_CODEC.method_56433(class_9135.method_56363()).decode(buf))));

        /**
         * each payload answers its type with its own TYPE constant.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /*
     * the player's own balance
     */
    public record Balance(long balance) implements class_8710 {
        public static final class_8710.class_9154<Balance> TYPE =
                new class_8710.class_9154<>(NekoroShop.id("balance"));

        /**
         * a single long, sent with the same codec as Entry.price.
         */
        public static final class_9139<class_9129, Balance> STREAM_CODEC = class_9139.method_56434(
                class_9135.field_48551, Balance::balance,
                Balance::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /*
     * one player offer on the market; age is never sent negative
     */
    public record Offer(long id, class_1799 stack, int amount, long price, String seller,
                        boolean own, long age, long remaining, long duration) {
        /**
         * written by hand like Rules; remaining alone is written as a fixed-size long and read
         * with readLong, while id, price, age and duration use the other long write and read, so
         * each pair of calls must stay matched.
         */
        static final class_9139<class_9129, Offer> STREAM_CODEC = class_9139.method_56437(
                (buf, o) -> {
                    buf.method_10791(o.id);
                    class_1799.field_48349.encode(buf, o.stack);
                    buf.method_10804(o.amount);
                    buf.method_10791(o.price);
                    class_9135.field_48554.encode(buf, o.seller);
                    buf.method_52964(o.own);
                    // e.g. an age of -5 is written as 0; remaining is not clamped, so it may
                    // arrive negative.
                    buf.method_10791(Math.max(0, o.age));
                    buf.method_52974(o.remaining);
                    buf.method_10791(o.duration);
                },
                buf -> new Offer(
                        buf.method_10792(), class_1799.field_48349.decode(buf), buf.method_10816(), buf.method_10792(),
                        class_9135.field_48554.decode(buf), buf.readBoolean(), buf.method_10792(),
                        buf.readLong(), buf.method_10792()));
    }

    // the market's offer list
    public record Market(List<Offer> offers) implements class_8710 {
        public static final class_8710.class_9154<Market> TYPE =
                new class_8710.class_9154<>(NekoroShop.id("market"));

        /**
         * the whole offer list travels in one payload, each Offer through its own codec.
         */
        public static final class_9139<class_9129, Market> STREAM_CODEC = class_9139.method_56434(
                Offer.STREAM_CODEC.method_56433(class_9135.method_56363()), Market::offers,
                Market::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    // a message for the player; ok tells success from failure
    public record Notice(class_2561 text, boolean ok) implements class_8710 {
        public static final class_8710.class_9154<Notice> TYPE =
                new class_8710.class_9154<>(NekoroShop.id("notice"));

        /**
         * the text goes through a text codec and ok as a boolean, in that order.
         */
        public static final class_9139<class_9129, Notice> STREAM_CODEC = class_9139.method_56435(
                class_8824.field_49666, Notice::text,
                class_9135.field_48547, Notice::ok,
                Notice::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /*
     * asks to open the shop; carries no data
     */
    public record OpenShop() implements class_8710 {
        public static final class_8710.class_9154<OpenShop> TYPE =
                new class_8710.class_9154<>(NekoroShop.id("open"));

        /**
         * a codec that writes nothing and always decodes to this one shared instance.
         */
        public static final class_9139<class_9129, OpenShop> STREAM_CODEC =
                class_9139.method_56431(new OpenShop());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /**
     * carries a menu flag and a list of longs, each long sent with the same codec as Entry.price.
     */
    public record Status(boolean menu, List<Long> ownRemaining) implements class_8710 {
        public static final class_8710.class_9154<Status> TYPE =
                new class_8710.class_9154<>(NekoroShop.id("status"));

        public static final class_9139<class_9129, Status> STREAM_CODEC = class_9139.method_56435(
                class_9135.field_48547, Status::menu,
                class_9135.field_48551.method_56433(class_9135.method_56363()), Status::ownRemaining,
                Status::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /*
     * one trade request; action is one of the constants below
     */
    public record Trade(int action, long target, class_1792 item, int amount, long price, int limit, int serverLimit)
            implements class_8710 {
        /**
         * the action codes travel as a varint in Trade.action, so both sides must read these same
         * numbers; the codec itself accepts any int.
         */
        public static final int BUY = 0;
        public static final int SELL = 1;
        public static final int BUY_OFFER = 2;
        public static final int OFFER = 3;
        public static final int TAKE_BACK = 4;
        public static final int REPRICE = 5;
        public static final int ADD_BUY = 6;
        public static final int ADD_SELL = 7;
        public static final int EDIT_BUY = 8;
        public static final int EDIT_SELL = 9;
        public static final int REMOVE_BUY = 10;
        public static final int REMOVE_SELL = 11;
        public static final int RELIST = 12;

        public static final class_8710.class_9154<Trade> TYPE =
                new class_8710.class_9154<>(NekoroShop.id("trade"));

        /**
         * the field order is action, target, item, amount, price, limit, serverLimit on both
         * sides; target and price are longs, and item goes through ITEM.
         */
        public static final class_9139<class_9129, Trade> STREAM_CODEC = class_9139.method_56437(
                (buf, t) -> {
                    buf.method_10804(t.action);
                    buf.method_10791(t.target);
                    ITEM.encode(buf, t.item);
                    buf.method_10804(t.amount);
                    buf.method_10791(t.price);
                    buf.method_10804(t.limit);
                    buf.method_10804(t.serverLimit);
                },
                buf -> new Trade(
                        buf.method_10816(), buf.method_10792(), ITEM.decode(buf),
                        buf.method_10816(), buf.method_10792(), buf.method_10816(), buf.method_10816()));

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }
}
