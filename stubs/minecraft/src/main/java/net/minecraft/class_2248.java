/* Stand-in for the game's Block (class_2248). */
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_4970.class_2251 properties) {
        super(properties);
    }

    /** A codec that makes the block from default properties (the stand-in's properties hold nothing to read). */
    public static <B extends class_2248> MapCodec<B> method_54094(Function<class_4970.class_2251, B> constructor) {
        // The input is ignored and default properties are used, where Minecraft's simpleCodec
        // reads the properties.
        return json -> DataResult.success(constructor.apply(class_4970.class_2251.method_9637()));
    }

    /** A box in pixels (0-16). */
    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new class_265(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return method_54094(class_2248::new);
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    /** The translation key: block.NAMESPACE.PATH from the registered id. */
    public String method_9539() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return id == null ? "block.unregistered" : "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    @Override
    public class_1792 method_8389() {
        return class_1792.BY_BLOCK.getOrDefault(this, class_1802.field_8162);
    }
}
