/* Stand-in for the game's ByteBufCodecs (class_9135): the basic stream codecs. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface class_9135 {
    class_9139<class_2540, Boolean> field_48547 = class_9139.method_56437(class_2540::method_52964, class_2540::readBoolean);
    class_9139<class_2540, Integer> field_48550 = class_9139.method_56437(class_2540::method_10804, class_2540::method_10816);
    class_9139<class_2540, Long> field_48551 = class_9139.method_56437(class_2540::method_10791, class_2540::method_10792);
    class_9139<class_2540, String> field_48554 = class_9139.method_56437(class_2540::method_10814, class_2540::method_19772);

    /** Turns a codec of V into a codec of lists of V: the size as a varint, then each element. */
    static <B extends class_2540, V> Function<class_9139<B, V>, class_9139<B, List<V>>> method_56363() {
        return codec -> class_9139.method_56437((buf, list) -> {
            buf.method_10804(list.size());
            list.forEach(v -> codec.encode(buf, v));
        }, buf -> {
            int size = buf.method_10816();
            List<V> out = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                out.add(codec.decode(buf));
            }
            return out;
        });
    }

    /** A registry entry, written as its id and looked up in the buffer's registries. */
    static <T> class_9139<class_9129, T> method_56365(class_5321<? extends class_2378<T>> key) {
        // The entry's id is written as a string; the game's registry codec writes the entry's
        // numeric network id as a varint.
        return class_9139.method_56437(
                (buf, value) -> buf.method_10814(String.valueOf(buf.method_56349().registry(key).method_10221(value))),
                buf -> {
                    String id = buf.method_19772();
                    T value = buf.method_56349().registry(key).method_10223(class_2960.method_12829(id));
                    if (value == null) {
                        throw new IllegalStateException("Unknown registry entry " + id + " in " + key);
                    }
                    return value;
                });
    }
}
