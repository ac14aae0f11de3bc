/* Stand-in for the game's NbtIo (class_2507): compound tags in a simple binary file of typed values. */
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;

public final class class_2507 {
    private class_2507() {
    }

    /**
     * The layout here is the stub's own, with int string lengths and entry counts and no root name
     * or end tag, so these files are not the game's NBT, where strings carry a two-byte length and
     * compounds close with an end tag.
     */
    public static void write(class_2487 tag, Path file) throws IOException {
        Files.createDirectories(file.toAbsolutePath().getParent());
        Path temp = file.resolveSibling(file.getFileName() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(temp)))) {
            writeValue(out, tag);
        }
        Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
    }

    public static class_2487 read(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(file)))) {
            return (class_2487) readValue(in, in.readByte());
        }
    }

    // type byte, then the value: 3 int, 4 long, 8 string, 9 list, 10 compound, 11 int array
    private static void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value instanceof Integer i) {
            out.writeByte(3);
            out.writeInt(i);
        } else if (value instanceof Long l) {
            out.writeByte(4);
            out.writeLong(l);
        } else if (value instanceof String s) {
            out.writeByte(8);
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            out.writeInt(bytes.length);
            out.write(bytes);
        } else if (value instanceof class_2499 list) {
            out.writeByte(9);
            out.writeInt(list.size());
            for (class_2520 element : list) {
                writeValue(out, element);
            }
        } else if (value instanceof class_2487 compound) {
            out.writeByte(10);
            out.writeInt(compound.values.size());
            for (Map.Entry<String, Object> e : compound.values.entrySet()) {
                out.writeUTF(e.getKey());
                writeValue(out, e.getValue());
            }
        } else {
            int[] array = (int[]) value;
            out.writeByte(11);
            out.writeInt(array.length);
            for (int i : array) {
                out.writeInt(i);
            }
        }
    }

    private static Object readValue(DataInputStream in, byte type) throws IOException {
        switch (type) {
            case 3:
                return in.readInt();
            case 4:
                return in.readLong();
            case 8:
                return new String(in.readNBytes(in.readInt()), StandardCharsets.UTF_8);
            case 9: {
                class_2499 list = new class_2499();
                for (int n = in.readInt(); n > 0; n--) {
                    list.add((class_2520) readValue(in, in.readByte()));
                }
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                for (int n = in.readInt(); n > 0; n--) {
                    String key = in.readUTF();
                    compound.values.put(key, readValue(in, in.readByte()));
                }
                return compound;
            }
            case 11: {
                int[] array = new int[in.readInt()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = in.readInt();
                }
                return array;
            }
            default:
                throw new IOException("Unknown tag type " + type);
        }
    }
}
