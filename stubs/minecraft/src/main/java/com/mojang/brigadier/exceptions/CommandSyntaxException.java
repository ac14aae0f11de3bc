/* Stand-in for brigadier's CommandSyntaxException: a message and, for parse errors, where in the line. */
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    public String getRawMessage() {
        return super.getMessage();
    }

    // the last ten characters before the error, then the rest, then the marker; null without a line
    public String getContext() {
        if (input == null) {
            return null;
        }
        int from = Math.max(0, cursor - 10);
        // The text runs on to the end of the line, unlike brigadier, which cuts it at the cursor.
        return (from > 0 ? "..." : "") + input.substring(from) + "<--[HERE]";
    }

    @Override
    public String getMessage() {
        return input == null ? getRawMessage() : getRawMessage() + " at position " + cursor + ": " + getContext();
    }
}
