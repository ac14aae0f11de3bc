/* Stand-in for the game's FriendlyByteBuf (class_2540): a growable byte buffer read back in the order written. */
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] data = new byte[64];
    private int writeIndex;
    private int readIndex;

    private class_2540 writeByte(int b) {
        if (writeIndex == data.length) {
            data = Arrays.copyOf(data, data.length * 2);
        }
        data[writeIndex++] = (byte) b;
        return this;
    }

    private byte readByte() {
        if (readIndex >= writeIndex) {
            throw new IndexOutOfBoundsException("Read past the end of the buffer");
        }
        return data[readIndex++];
    }

    public class_2540 method_52964(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public class_2540 method_52974(long value) {
        for (int shift = 56; shift >= 0; shift -= 8) {
            writeByte((int) (value >>> shift));
        }
        return this;
    }

    public long readLong() {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = value << 8 | (readByte() & 0xFF);
        }
        return value;
    }

    public class_2540 method_10804(int value) {
        return method_10791(value & 0xFFFFFFFFL);
    }

    /**
     * Up to ten bytes are read and only the decoded value's size is checked, unlike the game's
     * readVarInt, which throws once more than five bytes are read.
     */
    public int method_10816() {
        long value = method_10792();
        if (value >>> 32 != 0) {
            throw new IllegalStateException("VarInt too big");
        }
        return (int) value;
    }

    public class_2540 method_10791(long value) {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte((int) value);
    }

    public long method_10792() {
        long value = 0;
        for (int shift = 0; shift < 70; shift += 7) {
            byte b = readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarLong too big");
    }

    /**
     * No length limit applies when writing or reading, unlike the game's writeUtf and readUtf,
     * which reject strings over 32767 characters by default.
     */
    public class_2540 method_10814(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        for (byte b : bytes) {
            writeByte(b);
        }
        return this;
    }

    public String method_19772() {
        byte[] bytes = new byte[method_10816()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = readByte();
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
