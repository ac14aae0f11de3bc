/* Stand-in for DataFixerUpper's Codec: reads and writes a value through JSON. */
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    DataResult<A> decodeJson(JsonElement json);

    JsonElement encodeJson(A value);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decodeJson(ops.toJson(input));
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        // Always succeeds; DataFixerUpper's encodeStart can return an error.
        return DataResult.success(ops.fromJson(encodeJson(value)));
    }
}
