/* Stand-in for DataFixerUpper's MapCodec: reads a value from a JSON object. */
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface MapCodec<A> {
    DataResult<A> decodeJson(JsonElement json);
}
