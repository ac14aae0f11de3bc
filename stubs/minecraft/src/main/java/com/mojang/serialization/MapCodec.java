package com.mojang.serialization;

import com.google.gson.JsonElement;

/* Stand-in for DataFixerUpper's MapCodec: reads a value from a JSON object. */
public interface MapCodec<A> {
    DataResult<A> decodeJson(JsonElement json);
}
