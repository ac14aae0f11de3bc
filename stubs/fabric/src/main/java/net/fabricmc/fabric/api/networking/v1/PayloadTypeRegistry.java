/* Stand-in for the loader API's PayloadTypeRegistry: the codec of each payload type, per direction. */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
    private final Map<class_2960, class_9139<? super class_9129, ? extends class_8710>> codecs = new HashMap<>();

    private PayloadTypeRegistry() {
    }

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec) {
        // A second codec for the same id silently replaces the first here, where the loader's
        // registry refuses a duplicate registration.
        codecs.put(type.comp_2242(), codec);
    }

    /** What the other side gets: the payload encoded into a fresh buffer and decoded from it. */
    @SuppressWarnings("unchecked")
    public class_8710 transfer(class_8710 payload, class_7225.class_7874 registries) {
        class_2960 id = payload.method_56479().comp_2242();
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) codecs.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + id + " is not registered for this direction");
        }
        class_9129 buffer = new class_9129(registries);
        codec.encode(buffer, payload);
        return codec.decode(buffer);
    }
}
