/*
 * Reads and writes values on an Android Parcel through paired read and write methods, and each
 * read must run in the same order as its matching write because a parcel is consumed sequentially.
 * Boxed types carry a leading int null flag before their payload, and lists carry a leading int
 * size, where -1 stands for a null list. JSON trees are written recursively as an int type tag
 * followed by that tag's payload. Nested lists reuse the single-list methods for each inner list.
 * The flag argument is only forwarded, and writeParcelable is the one place that passes it on to
 * the Parcel.
 */
package com.mivino.applibrary.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({ "WeakerAccess", "unused" })
public final class ParcelIoUtilities {

    // Shared by readBundle and readParcelable so that the classes named in the stream are loaded
    // through this class's loader.
    private static final ClassLoader loader = ParcelIoUtilities.class.getClassLoader();

    // Only static methods, so no instances are made.
    private ParcelIoUtilities() {}

    // Only byte and the 64-bit and floating types keep their own Parcel width; the other small
    // primitives travel as a full int.
    public static byte readPrimitiveByte(Parcel p) {
        return p.readByte();
    }

    public static void writePrimitiveByte(Parcel p, int flag, byte v) {
        p.writeByte(v);
    }

    // The cast keeps the low 16 bits of the stored int, so a value written by writePrimitiveShort,
    // such as -2 stored as int -2, comes back unchanged.
    public static short readPrimitiveShort(Parcel p) {
        return (short) p.readInt();
    }

    public static void writePrimitiveShort(Parcel p, int flag, short v) {
        p.writeInt(v);
    }

    public static int readPrimitiveInt(Parcel p) {
        return p.readInt();
    }

    public static void writePrimitiveInt(Parcel p, int flag, int v) {
        p.writeInt(v);
    }

    public static long readPrimitiveLong(Parcel p) {
        return p.readLong();
    }

    public static void writePrimitiveLong(Parcel p, int flag, long v) {
        p.writeLong(v);
    }

    public static float readPrimitiveFloat(Parcel p) {
        return p.readFloat();
    }

    public static void writePrimitiveFloat(Parcel p, int flag, float v) {
        p.writeFloat(v);
    }

    public static double readPrimitiveDouble(Parcel p) {
        return p.readDouble();
    }

    public static void writePrimitiveDouble(Parcel p, int flag, double v) {
        p.writeDouble(v);
    }

    // Any nonzero int reads as true, not just the 1 that writePrimitiveBoolean emits.
    public static boolean readPrimitiveBoolean(Parcel p) {
        return p.readInt() != 0;
    }

    public static void writePrimitiveBoolean(Parcel p, int flag, boolean v) {
        p.writeInt(v ? 1 : 0);
    }

    // The char is stored as a full int, and the cast keeps its low 16 bits.
    public static char readPrimitiveChar(Parcel p) {
        return (char) p.readInt();
    }

    public static void writePrimitiveChar(Parcel p, int flag, char v) {
        p.writeInt(v);
    }

    // The null flag comes first: true means the writer saw null and no payload follows, so the
    // byte is read only when the flag is false.
    public static Byte readByte(Parcel p) {
        return readPrimitiveBoolean(p) ? null : readPrimitiveByte(p);
    }

    // For Byte 5 this writes int 0 followed by byte 5, and for null it writes only int 1, which is
    // the layout readByte expects.
    public static void writeByte(Parcel p, int flag, Byte v) {
        writePrimitiveBoolean(p, flag, v == null);
        if (v != null) {
            writePrimitiveByte(p, flag, v);
        }
    }

    public static Short readShort(Parcel p) {
        return readPrimitiveBoolean(p) ? null : readPrimitiveShort(p);
    }

    public static void writeShort(Parcel p, int flag, Short v) {
        writePrimitiveBoolean(p, flag, v == null);
        if (v != null) {
            writePrimitiveShort(p, flag, v);
        }
    }

    public static Integer readInteger(Parcel p) {
        return readPrimitiveBoolean(p) ? null : readPrimitiveInt(p);
    }

    public static void writeInteger(Parcel p, int flag, Integer v) {
        writePrimitiveBoolean(p, flag, v == null);
        if (v != null) {
            writePrimitiveInt(p, flag, v);
        }
    }

    public static Long readLong(Parcel p) {
        return readPrimitiveBoolean(p) ? null : readPrimitiveLong(p);
    }

    public static void writeLong(Parcel p, int flag, Long v) {
        writePrimitiveBoolean(p, flag, v == null);
        if (v != null) {
            writePrimitiveLong(p, flag, v);
        }
    }

    public static Float readFloat(Parcel p) {
        return readPrimitiveBoolean(p) ? null : readPrimitiveFloat(p);
    }

    public static void writeFloat(Parcel p, int flag, Float v) {
        writePrimitiveBoolean(p, flag, v == null);
        if (v != null) {
            writePrimitiveFloat(p, flag, v);
        }
    }

    public static Double readDouble(Parcel p) {
        return readPrimitiveBoolean(p) ? null : readPrimitiveDouble(p);
    }

    public static void writeDouble(Parcel p, int flag, Double v) {
        writePrimitiveBoolean(p, flag, v == null);
        if (v != null) {
            writePrimitiveDouble(p, flag, v);
        }
    }

    // A Boolean takes two ints, the null flag and then the value: TRUE is written as 0, 1 and null
    // as 1 alone.
    public static Boolean readBoolean(Parcel p) {
        return readPrimitiveBoolean(p) ? null : readPrimitiveBoolean(p);
    }

    public static void writeBoolean(Parcel p, int flag, Boolean v) {
        writePrimitiveBoolean(p, flag, v == null);
        if (v != null) {
            writePrimitiveBoolean(p, flag, v);
        }
    }

    public static Character readCharacter(Parcel p) {
        return readPrimitiveBoolean(p) ? null : readPrimitiveChar(p);
    }

    public static void writeCharacter(Parcel p, int flag, Character v) {
        writePrimitiveBoolean(p, flag, v == null);
        if (v != null) {
            writePrimitiveChar(p, flag, v);
        }
    }

    // Null is handled by Parcel's own string encoding, so no extra flag is written.
    public static String readString(Parcel p) {
        return p.readString();
    }

    public static void writeString(Parcel p, int flag, String v) {
        p.writeString(v);
    }

    // A Date has the same layout as a nullable Long holding epoch milliseconds, so a Date written
    // here can only be read back with readDate or readLong.
    public static Date readDate(Parcel p) {
        Long v = readLong(p);
        return v == null ? null : new Date(v);
    }

    public static void writeDate(Parcel p, int flag, Date v) {
        writeLong(p, flag, v == null ? null : v.getTime());
    }

    // Stored as the BigDecimal's string form with a null string for null, and the BigDecimal
    // string constructor parses it back, including scale and exponent forms such as "1E+3".
    public static BigDecimal readBigDecimal(Parcel p) {
        String v = p.readString();
        return v == null ? null : new BigDecimal(v);
    }

    public static void writeBigDecimal(Parcel p, int flag, BigDecimal v) {
        p.writeString(v == null ? null : v.toString());
    }

    // Uses Java serialization through Parcel, so the object's whole graph must be Serializable.
    public static Serializable readSerializable(Parcel p) {
        return p.readSerializable();
    }

    public static void writeSerializable(Parcel p, int flag, Serializable v) {
        p.writeSerializable(v);
    }

    // The class loader is passed so that Parcelables inside the bundle can be instantiated when it
    // is unpacked.
    public static Bundle readBundle(Parcel p) {
        //noinspection UnnecessaryLocalVariable
        Bundle v = p.readBundle(loader);
        return v;
    }

    public static void writeBundle(Parcel p, int flag, Bundle v) {
        p.writeBundle(v);
    }

    // The result is not checked against T here, so if the caller asks for the wrong type, a
    // ClassCastException only appears where the value is used.
    public static <T extends Parcelable> T readParcelable(Parcel p) {
        //noinspection unchecked
        return p.readParcelable(loader);
    }

    // The flag is passed to Parcel.writeParcelable as its parcelable-write flags.
    public static <T extends Parcelable> void writeParcelable(Parcel p, int flag, T v) {
        p.writeParcelable(v, flag);
    }

    // Decodes one tagged element. Tag 0 is Java null and tag 2 is JsonNull. Tag 1 is an array with
    // a count and its children, and tag 3 is an object with a count and key/value pairs. Tags 4
    // and 5 are true and false with no payload. Tags 6 to 9 are int, long, float and double, tag
    // 10 is any other Number by serialization, and tag 11 is a string.
    public static JsonElement readJsonElement(Parcel p) {
        int type = p.readInt();
        switch (type) {
            case 0: return null;
            case 1: {
                JsonArray ea = new JsonArray();
                // Children are read recursively in the order they were written, so each nested
                // element consumes exactly its own tag and payload.
                int size = p.readInt();
                for (int i = 0; i < size; i++) {
                    ea.add(readJsonElement(p));
                }
                return ea;
            }
            case 2: return JsonNull.INSTANCE;
            case 3: {
                JsonObject eo = new JsonObject();
                int size = p.readInt();
                for (int i = 0; i < size; i++) {
                    // Each key string is written before its value, so the key must be read before
                    // the recursive value read.
                    String key = p.readString();
                    JsonElement json = readJsonElement(p);
                    eo.add(key, json);
                }
                return eo;
            }
            case 4: return new JsonPrimitive(true);
            case 5: return new JsonPrimitive(false);
            // Byte and Short values were widened to tag 6 by the writer, so a Short 3 comes back
            // as an Integer 3 primitive.
            case 6: return new JsonPrimitive(p.readInt());
            case 7: return new JsonPrimitive(p.readLong());
            case 8: return new JsonPrimitive(p.readFloat());
            case 9: return new JsonPrimitive(p.readDouble());
            // The serialized object must be a Number, otherwise the cast throws
            // ClassCastException.
            case 10: return new JsonPrimitive((Number) p.readSerializable());
            case 11: return new JsonPrimitive(p.readString());
            // An unknown tag means the reader is out of step with the writer, for example after a
            // mismatched earlier read.
            default: throw new RuntimeException("Unexpected Json type: " + type);
        }
    }

    // Null is checked first because every other branch dereferences e, and the order of branches
    // fixes which tag each element gets.
    public static void writeJsonElement(Parcel p, int flag, JsonElement e) {
        if (e == null) {
            p.writeInt(0);
        } else if (e.isJsonArray()) {
            p.writeInt(1);
            JsonArray ea = e.getAsJsonArray();
            int size = ea.size();
            // The count goes before the children so the reader knows how many recursive reads to
            // make.
            p.writeInt(size);
            for (int i = 0; i < size; i++) {
                writeJsonElement(p, flag, ea.get(i));
            }
        } else if (e.isJsonNull()) {
            p.writeInt(2);
        } else if (e.isJsonObject()) {
            p.writeInt(3);
            JsonObject eo = e.getAsJsonObject();
            // Entries are written in the object's iteration order, and the reader adds them back
            // in that same order.
            Set<Map.Entry<String, JsonElement>> entries = eo.entrySet();
            p.writeInt(entries.size());
            for (Map.Entry<String, JsonElement> entry : entries) {
                p.writeString(entry.getKey());
                writeJsonElement(p, flag, entry.getValue());
            }
        } else if (e.isJsonPrimitive()) {
            JsonPrimitive ep = e.getAsJsonPrimitive();
            if (ep.isBoolean()) {
                if (ep.getAsBoolean()) {
                    p.writeInt(4);
                } else {
                    p.writeInt(5);
                }
            } else if (ep.isNumber()) {
                // Write the raw number by its own type; other Number types go as Serializable
                Number n = ep.getAsNumber();
                // Byte, Short and Integer all share tag 6 as an int, so the reader always restores
                // them as Integer.
                if (n instanceof Integer || n instanceof Short || n instanceof Byte) {
                    p.writeInt(6);
                    p.writeInt(n.intValue());
                } else if (n instanceof Long) {
                    p.writeInt(7);
                    p.writeLong(n.longValue());
                } else if (n instanceof Float) {
                    p.writeInt(8);
                    p.writeFloat(n.floatValue());
                } else if (n instanceof Double) {
                    p.writeInt(9);
                    p.writeDouble(n.doubleValue());
                } else {
                    p.writeInt(10);
                    p.writeSerializable(n);
                }
            } else if (ep.isString()) {
                p.writeInt(11);
                p.writeString(ep.getAsString());
            } else {
                // A primitive that is neither boolean, number nor string has no tag and is
                // rejected.
                throw new RuntimeException("Unexpected Json element: " + e);
            }
        } else {
            throw new RuntimeException("Unexpected Json element: " + e);
        }
    }

    // Layout is the int size, then each element in its nullable form. For [Byte 1, null] that is
    // int 2, int 0, byte 1, int 1.
    public static List<Byte> readListOfByte(Parcel p) {
        List<Byte> l = null;
        int size = p.readInt();
        // Any negative size, not only -1, yields a null list.
        if (size > -1) {
            // The stored size sets the initial capacity.
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readByte(p));
            }
        }
        return l;
    }

    public static void writeListOfByte(Parcel p, int flag, List<Byte> l) {
        // For a null list, size is -1, so the loop runs zero times and l.get is never called on
        // null.
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeByte(p, flag, l.get(i));
        }
    }

    public static List<Short> readListOfShort(Parcel p) {
        List<Short> l = null;
        int size = p.readInt();
        if (size > -1) {
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readShort(p));
            }
        }
        return l;
    }

    public static void writeListOfShort(Parcel p, int flag, List<Short> l) {
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeShort(p, flag, l.get(i));
        }
    }

    // For [7, null] the stream holds int 2, then int 0 and int 7, then int 1.
    public static List<Integer> readListOfInteger(Parcel p) {
        List<Integer> l = null;
        int size = p.readInt();
        if (size > -1) {
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readInteger(p));
            }
        }
        return l;
    }

    public static void writeListOfInteger(Parcel p, int flag, List<Integer> l) {
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeInteger(p, flag, l.get(i));
        }
    }

    // Each element is a null-flag int followed by a long when present.
    public static List<Long> readListOfLong(Parcel p) {
        List<Long> l = null;
        int size = p.readInt();
        if (size > -1) {
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readLong(p));
            }
        }
        return l;
    }

    public static void writeListOfLong(Parcel p, int flag, List<Long> l) {
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeLong(p, flag, l.get(i));
        }
    }

    public static List<Float> readListOfFloat(Parcel p) {
        List<Float> l = null;
        int size = p.readInt();
        if (size > -1) {
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readFloat(p));
            }
        }
        return l;
    }

    public static void writeListOfFloat(Parcel p, int flag, List<Float> l) {
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeFloat(p, flag, l.get(i));
        }
    }

    // Each element is a null-flag int followed by a double when present.
    public static List<Double> readListOfDouble(Parcel p) {
        List<Double> l = null;
        int size = p.readInt();
        if (size > -1) {
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readDouble(p));
            }
        }
        return l;
    }

    public static void writeListOfDouble(Parcel p, int flag, List<Double> l) {
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeDouble(p, flag, l.get(i));
        }
    }

    // Each non-null element takes two ints, the null flag and the value, while a null element
    // takes one.
    public static List<Boolean> readListOfBoolean(Parcel p) {
        List<Boolean> l = null;
        int size = p.readInt();
        if (size > -1) {
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readBoolean(p));
            }
        }
        return l;
    }

    public static void writeListOfBoolean(Parcel p, int flag, List<Boolean> l) {
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeBoolean(p, flag, l.get(i));
        }
    }

    public static List<Character> readListOfCharacter(Parcel p) {
        List<Character> l = null;
        int size = p.readInt();
        if (size > -1) {
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readCharacter(p));
            }
        }
        return l;
    }

    public static void writeListOfCharacter(Parcel p, int flag, List<Character> l) {
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeCharacter(p, flag, l.get(i));
        }
    }

    // Elements rely on Parcel's own null string, so there is no per-element flag here.
    public static List<String> readListOfString(Parcel p) {
        List<String> l = null;
        int size = p.readInt();
        if (size > -1) {
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readString(p));
            }
        }
        return l;
    }

    public static void writeListOfString(Parcel p, int flag, List<String> l) {
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeString(p, flag, l.get(i));
        }
    }

    // Each element has the nullable-Long layout of writeDate.
    public static List<Date> readListOfDate(Parcel p) {
        List<Date> l = null;
        int size = p.readInt();
        if (size > -1) {
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readDate(p));
            }
        }
        return l;
    }

    public static void writeListOfDate(Parcel p, int flag, List<Date> l) {
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeDate(p, flag, l.get(i));
        }
    }

    // Each element is one string, null for a null BigDecimal.
    public static List<BigDecimal> readListOfBigDecimal(Parcel p) {
        List<BigDecimal> l = null;
        int size = p.readInt();
        if (size > -1) {
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readBigDecimal(p));
            }
        }
        return l;
    }

    public static void writeListOfBigDecimal(Parcel p, int flag, List<BigDecimal> l) {
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeBigDecimal(p, flag, l.get(i));
        }
    }

    // Each element is read by Java deserialization, so elements cost a full serialized stream
    // each.
    public static List<Serializable> readListOfSerializable(Parcel p) {
        List<Serializable> l = null;
        int size = p.readInt();
        if (size > -1) {
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readSerializable(p));
            }
        }
        return l;
    }

    public static void writeListOfSerializable(Parcel p, int flag, List<Serializable> l) {
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeSerializable(p, flag, l.get(i));
        }
    }

    // Each bundle is unpacked with the shared class loader.
    public static List<Bundle> readListOfBundle(Parcel p) {
        List<Bundle> l = null;
        int size = p.readInt();
        if (size > -1) {
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readBundle(p));
            }
        }
        return l;
    }

    public static void writeListOfBundle(Parcel p, int flag, List<Bundle> l) {
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeBundle(p, flag, l.get(i));
        }
    }

    // Elements may be of different Parcelable classes, since each readParcelable resolves its own
    // class through the shared loader, but none are checked against T.
    public static <T extends Parcelable> List<T> readListOfParcelable(Parcel p) {
        List<T> l = null;
        int size = p.readInt();
        if (size > -1) {
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readParcelable(p));
            }
        }
        return l;
    }

    // The same flag is forwarded to every element's writeParcelable.
    public static <T extends Parcelable> void writeListOfParcelable(Parcel p, int flag, List<T> l) {
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeParcelable(p, flag, l.get(i));
        }
    }

    // Each element carries its own type tag, so null elements are stored as tag 0 and come back as
    // null.
    public static List<JsonElement> readListOfJsonElement(Parcel p) {
        List<JsonElement> l = null;
        int size = p.readInt();
        if (size > -1) {
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readJsonElement(p));
            }
        }
        return l;
    }

    public static void writeListOfJsonElement(Parcel p, int flag, List<JsonElement> l) {
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeJsonElement(p, flag, l.get(i));
        }
    }

    // The outer size comes first, then each inner list with its own size. For [[1], null] the
    // stream is int 2, then int 1, int 0, byte 1, then int -1.
    public static List<List<Byte>> readListOfListOfByte(Parcel p) {
        List<List<Byte>> l = null;
        int size = p.readInt();
        if (size > -1) {
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readListOfByte(p));
            }
        }
        return l;
    }

    // A null inner list is written as size -1 by writeListOfByte, which the reader turns back into
    // a null entry.
    public static void writeListOfListOfByte(Parcel p, int flag, List<List<Byte>> l) {
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeListOfByte(p, flag, l.get(i));
        }
    }

    // This uses the same nested layout as the byte version, with each inner element written as a
    // null-flag int and an int payload.
    public static List<List<Short>> readListOfListOfShort(Parcel p) {
        List<List<Short>> l = null;
        int size = p.readInt();
        if (size > -1) {
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readListOfShort(p));
            }
        }
        return l;
    }

}
