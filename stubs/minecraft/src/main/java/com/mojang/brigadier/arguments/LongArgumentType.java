/* Stand-in for brigadier's LongArgumentType: a long of at least a minimum. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class LongArgumentType implements ArgumentType<Long> {
    private final long min;

    private LongArgumentType(long min) {
        this.min = min;
    }

    public static LongArgumentType longArg(long min) {
        return new LongArgumentType(min);
    }

    public static long getLong(CommandContext<?> context, String name) {
        return context.getArgument(name, Long.class);
    }

    @Override
    public Long parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        long value = reader.readNumber("long", true);
        if (value < min) {
            reader.setCursor(start);
            throw reader.error("Long must not be less than " + min + ", found " + value, start);
        }
        return value;
    }
}
