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
import android.annotation.SuppressLint;
import androidx.annotation.Nullable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

@SuppressWarnings({ "WeakerAccess", "unused" })
public final class ParcelIoUtilities {

    // Bundle and Parcelable contents are resolved through this class's loader. Types that loader
    // cannot see fail to load on read.
    private static final ClassLoader loader = ParcelIoUtilities.class.getClassLoader();

    private ParcelIoUtilities() {}

    public static byte readPrimitiveByte(Parcel p) {
        return p.readByte();
    }

    public static void writePrimitiveByte(Parcel p, int flag, byte v) {
        p.writeByte(v);
    }

    public static short readPrimitiveShort(Parcel p) {
        // Shorts are stored in a full int slot, and the cast only drops bits that
        // writePrimitiveShort never set.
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

    public static boolean readPrimitiveBoolean(Parcel p) {
        // Any non-zero int reads as true. The writer only ever emits 0 or 1.
        return p.readInt() != 0;
    }

    public static void writePrimitiveBoolean(Parcel p, int flag, boolean v) {
        p.writeInt(v ? 1 : 0);
    }

    public static char readPrimitiveChar(Parcel p) {
        // Chars are stored as an int, and the cast back keeps the 16-bit value writePrimitiveChar
        // wrote.
        return (char) p.readInt();
    }

    public static void writePrimitiveChar(Parcel p, int flag, char v) {
        p.writeInt(v);
    }

    public static Byte readByte(Parcel p) {
        // Nullable wrappers are a null flag followed by the value. A flag of 1 means null and no
        // value follows, so reading the value must stay inside the same condition.
        return readPrimitiveBoolean(p) ? null : readPrimitiveByte(p);
    }

    public static void writeByte(Parcel p, int flag, Byte v) {
        // The null flag must be written before the value, because every nullable reader consumes
        // the flag first.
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

    public static Boolean readBoolean(Parcel p) {
        // Two booleans are read here. The first is the null flag and the second is the value
        // itself.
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

    public static String readString(Parcel p) {
        return p.readString();
    }

    public static void writeString(Parcel p, int flag, String v) {
        p.writeString(v);
    }

    public static Date readDate(Parcel p) {
        Long v = readLong(p);
        return v == null ? null : new Date(v);
    }

    public static void writeDate(Parcel p, int flag, Date v) {
        // Dates travel as nullable epoch milliseconds. For example, new Date(0) is written as flag
        // 0 followed by long 0.
        writeLong(p, flag, v == null ? null : v.getTime());
    }

    public static BigDecimal readBigDecimal(Parcel p) {
        // A null string stands for a null BigDecimal, so no separate null flag is written.
        String v = p.readString();
        return v == null ? null : new BigDecimal(v);
    }

    public static void writeBigDecimal(Parcel p, int flag, BigDecimal v) {
        // The toString form can be scientific, but the BigDecimal string constructor parses it
        // back to the same value and scale. For example, new BigDecimal("1E+3") writes "1E+3" and
        // reads back with scale -3.
        p.writeString(v == null ? null : v.toString());
    }

    public static Serializable readSerializable(Parcel p) {
        return p.readSerializable();
    }

    public static void writeSerializable(Parcel p, int flag, Serializable v) {
        p.writeSerializable(v);
    }

    public static Bundle readBundle(Parcel p) {
        //noinspection UnnecessaryLocalVariable
        Bundle v = p.readBundle(loader);
        return v;
    }

    public static void writeBundle(Parcel p, int flag, Bundle v) {
        p.writeBundle(v);
    }

    public static <T extends Parcelable> T readParcelable(Parcel p) {
        //noinspection unchecked
        return p.readParcelable(loader);
    }

    public static <T extends Parcelable> void writeParcelable(Parcel p, int flag, T v) {
        // This is the only method that passes flag on to the Parcel. Other writers take flag only
        // to keep one signature across all types.
        p.writeParcelable(v, flag);
    }

    // Tags 0 to 11 must match writeJsonElement exactly. 0 is a Java null and 2 is
    // JsonNull.INSTANCE, so the two stay distinct after a round trip. Renumbering a tag makes
    // parcels from the old numbering unreadable.
    public static JsonElement readJsonElement(Parcel p) {
        int type = p.readInt();
        switch (type) {
            case 0: return null;
            case 1: {
                JsonArray ea = new JsonArray();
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
                    String key = p.readString();
                    JsonElement json = readJsonElement(p);
                    eo.add(key, json);
                }
                return eo;
            }
            case 4: return new JsonPrimitive(true);
            case 5: return new JsonPrimitive(false);
            case 6: return new JsonPrimitive(p.readInt());
            case 7: return new JsonPrimitive(p.readLong());
            case 8: return new JsonPrimitive(p.readFloat());
            case 9: return new JsonPrimitive(p.readDouble());
            // Tag 10 carries any Number that is not Integer, Short, Byte, Long, Float or Double.
            // It is read back through Serializable and cast to Number.
            case 10: return new JsonPrimitive((Number) p.readSerializable());
            case 11: return new JsonPrimitive(p.readString());
            // An unknown tag leaves the read position undefined, so nothing after it can be read.
            // Failing here stops the parcel from being misread further on.
            default: throw new RuntimeException("Unexpected Json type: " + type);
        }
    }

    public static void writeJsonElement(Parcel p, int flag, JsonElement e) {
        if (e == null) {
            p.writeInt(0);
        } else if (e.isJsonArray()) {
            // Layout is the tag, then the element count, then each element written recursively.
            // Nesting depth is limited only by the call stack.
            p.writeInt(1);
            JsonArray ea = e.getAsJsonArray();
            int size = ea.size();
            p.writeInt(size);
            for (int i = 0; i < size; i++) {
                writeJsonElement(p, flag, ea.get(i));
            }
        } else if (e.isJsonNull()) {
            p.writeInt(2);
        } else if (e.isJsonObject()) {
            p.writeInt(3);
            JsonObject eo = e.getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entries = eo.entrySet();
            // The entry count is written before the pairs, and the reader loops exactly that many
            // times. Pairs are written in entrySet order, and the reader adds them in the same
            // order.
            p.writeInt(entries.size());
            for (Map.Entry<String, JsonElement> entry : entries) {
                p.writeString(entry.getKey());
                writeJsonElement(p, flag, entry.getValue());
            }
        } else if (e.isJsonPrimitive()) {
            JsonPrimitive ep = e.getAsJsonPrimitive();
            // The boolean value is the tag itself (4 or 5), so no payload follows.
            if (ep.isBoolean()) {
                if (ep.getAsBoolean()) {
                    p.writeInt(4);
                } else {
                    p.writeInt(5);
                }
            } else if (ep.isNumber()) {
                // Write the raw number by its own type; other Number types go as Serializable
                Number n = ep.getAsNumber();
                // Short and Byte share tag 6 with Integer and come back as Integer. For example, a
                // JsonPrimitive of (short) 7 reads back holding Integer 7.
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
                    // Number implements Serializable, so any remaining Number type can be written
                    // here. Its concrete class must be loadable when it is read back.
                    p.writeSerializable(n);
                }
            } else if (ep.isString()) {
                p.writeInt(11);
                p.writeString(ep.getAsString());
            } else {
                throw new RuntimeException("Unexpected Json element: " + e);
            }
        } else {
            throw new RuntimeException("Unexpected Json element: " + e);
        }
    }

    public static List<Byte> readListOfByte(Parcel p) {
        List<Byte> l = null;
        int size = p.readInt();
        // A size of -1 marks a null list, and 0 marks an empty list. Any other negative size also
        // yields null, because the check is size > -1.
        if (size > -1) {
            l = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                l.add(readByte(p));
            }
        }
        return l;
    }

    public static void writeListOfByte(Parcel p, int flag, List<Byte> l) {
        // For a null list, size is -1, so the loop never runs and l.get is never called on null.
        // Each element carries its own null flag, so null entries round-trip.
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

    // Each element goes through readParcelable, so element types are cast to T unchecked, just as
    // for a single value.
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

    public static <T extends Parcelable> void writeListOfParcelable(Parcel p, int flag, List<T> l) {
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeParcelable(p, flag, l.get(i));
        }
    }

    // Each element carries its own JSON type tag, so mixed element kinds and null entries are
    // allowed.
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

    // Each inner list keeps its own size prefix, so a null inner list (-1) and an empty inner list
    // (0) stay distinct.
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

    public static void writeListOfListOfByte(Parcel p, int flag, List<List<Byte>> l) {
        int size = l == null ? -1 : l.size();
        p.writeInt(size);
        for (int i = 0; i < size; i++) {
            writeListOfByte(p, flag, l.get(i));
        }
    }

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

  // Collections are written as their size followed by their elements; a size of -1 stands for null.
  public static void writeListOfListOfShort(Parcel parcel, int flags,
                                            List<List<Short>> list) {
    // A null list is written as -1, so the loop bound is -1 and the loop never runs. The list is
    // therefore never dereferenced when null. Each inner list is passed as is to writeListOfShort,
    // including a null one.
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    // The bound is the size already written, not a fresh list.size(). This keeps the count and the
    // number of inner lists in step for an unchanged list.
    for (int index = 0; index < size; index++) {
      writeListOfShort(parcel, flags, list.get(index));
    }
  }

  /**
   * Reads back the format of writeListOfListOfInteger: one count, then that many inner lists, each
   * read by readListOfInteger.
   */
  public static List<List<Integer>> readListOfListOfInteger(Parcel parcel) {
    List<List<Integer>> list = null;
    int size = parcel.readInt();
    // Any negative count yields null here, not only -1. A count of 0 yields an empty list, so null
    // and empty stay distinct after a round trip.
    if (size > -1) {
      // The count read from the stream is used only as the initial capacity. The list's actual
      // length comes from the number of add calls, which is exactly size.
      list = new ArrayList<List<Integer>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfInteger(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfInteger(Parcel parcel, int flags,
                                              List<List<Integer>> list) {
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfInteger(parcel, flags, list.get(index));
    }
  }

  public static List<List<Long>> readListOfListOfLong(Parcel parcel) {
    List<List<Long>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<Long>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfLong(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfLong(Parcel parcel, int flags,
                                           List<List<Long>> list) {
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfLong(parcel, flags, list.get(index));
    }
  }

  public static List<List<Float>> readListOfListOfFloat(Parcel parcel) {
    List<List<Float>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<Float>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfFloat(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfFloat(Parcel parcel, int flags,
                                            List<List<Float>> list) {
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfFloat(parcel, flags, list.get(index));
    }
  }

  public static List<List<Double>> readListOfListOfDouble(Parcel parcel) {
    List<List<Double>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<Double>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfDouble(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfDouble(Parcel parcel, int flags,
                                             List<List<Double>> list) {
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfDouble(parcel, flags, list.get(index));
    }
  }

  public static List<List<Boolean>> readListOfListOfBoolean(Parcel parcel) {
    List<List<Boolean>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<Boolean>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfBoolean(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfBoolean(Parcel parcel, int flags,
                                              List<List<Boolean>> list) {
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfBoolean(parcel, flags, list.get(index));
    }
  }

  public static List<List<Character>> readListOfListOfCharacter(Parcel parcel) {
    List<List<Character>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<Character>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfCharacter(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfCharacter(Parcel parcel, int flags,
                                                List<List<Character>> list) {
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfCharacter(parcel, flags, list.get(index));
    }
  }

  public static List<List<String>> readListOfListOfString(Parcel parcel) {
    List<List<String>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<String>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfString(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfString(Parcel parcel, int flags,
                                             List<List<String>> list) {
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfString(parcel, flags, list.get(index));
    }
  }

  public static List<List<Date>> readListOfListOfDate(Parcel parcel) {
    List<List<Date>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<Date>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfDate(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfDate(Parcel parcel, int flags,
                                           List<List<Date>> list) {
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfDate(parcel, flags, list.get(index));
    }
  }

  public static List<List<BigDecimal>> readListOfListOfBigDecimal(Parcel parcel) {
    List<List<BigDecimal>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<BigDecimal>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfBigDecimal(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfBigDecimal(Parcel parcel, int flags,
                                                 List<List<BigDecimal>> list) {
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfBigDecimal(parcel, flags, list.get(index));
    }
  }

  public static List<List<Serializable>> readListOfListOfSerializable(
      Parcel parcel) {
    List<List<Serializable>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<Serializable>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfSerializable(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfSerializable(Parcel parcel, int flags,
                                                   List<List<Serializable>> list) {
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfSerializable(parcel, flags, list.get(index));
    }
  }

  public static List<List<Bundle>> readListOfListOfBundle(Parcel parcel) {
    List<List<Bundle>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<Bundle>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfBundle(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfBundle(Parcel parcel, int flags,
                                             List<List<Bundle>> list) {
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfBundle(parcel, flags, list.get(index));
    }
  }

  /**
   * The caller's assignment fixes T. It must be the element class that writeListOfListOfParcelable
   * wrote for the same field.
   */
  public static <T extends Parcelable> List<List<T>> readListOfListOfParcelable(
      Parcel parcel) {
    List<List<T>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<T>>(size);
      for (int index = 0; index < size; index++) {
        // readListOfParcelable takes its element type from this method's T through inference, so
        // no cast appears here.
        list.add(readListOfParcelable(parcel));
      }
    }
    return list;
  }

  /**
   * flags is passed unchanged to every inner list writer, so all elements are written with the
   * same flags.
   */
  public static <T extends Parcelable> void writeListOfListOfParcelable(
      Parcel parcel, int flags, List<List<T>> list) {
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfParcelable(parcel, flags, list.get(index));
    }
  }

  public static List<List<JsonElement>> readListOfListOfJsonElement(
      Parcel parcel) {
    List<List<JsonElement>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<JsonElement>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfJsonElement(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfJsonElement(Parcel parcel, int flags,
                                                  List<List<JsonElement>> list) {
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfJsonElement(parcel, flags, list.get(index));
    }
  }

  /**
   * Reads back the format of writeMapOfByteToByte: one count, then that many key/value pairs. A
   * count of -1 gives null and 0 gives an empty map.
   */
  public static Map<Byte, Byte> readMapOfByteToByte(Parcel parcel) {
    Map<Byte, Byte> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      // The count is only a capacity hint for the HashMap. The loop still performs exactly size
      // put calls.
      map = new HashMap<Byte, Byte>(size);
      for (int index = 0; index < size; index++) {
        // Java evaluates method arguments left to right, so the key is read before the value. This
        // matches the key-then-value order the map writers emit. If this is split into two
        // statements, that order must be kept. If the stream repeats a key, put overwrites the
        // earlier value, and the map ends up with fewer entries than size.
        map.put(readByte(parcel), readByte(parcel));
      }
    }
    return map;
  }

  /**
   * Writes the pair count, then each key followed by its value. The -1 null marker is the same one
   * the list writers use.
   */
  public static void writeMapOfByteToByte(Parcel parcel, int flags,
                                          Map<Byte, Byte> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    // Unlike the list writers, this loop calls entrySet on the map, so without this check a null
    // map would throw instead of being written as -1.
    if (size > -1) {
      // Entries go out in whatever order this map's entrySet yields. The readers put each pair
      // into a HashMap, so that order is neither kept nor needed. The map must not change between
      // size() and the end of this loop. Otherwise the count no longer matches the pairs that
      // follow, and the reader loses its place.
      for (Map.Entry<Byte, Byte> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeByte(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Short> readMapOfByteToShort(Parcel parcel) {
    Map<Byte, Short> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Short>(size);
      for (int index = 0; index < size; index++) {
        map.put(readByte(parcel), readShort(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToShort(Parcel parcel, int flags,
                                           Map<Byte, Short> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Short> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeShort(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Integer> readMapOfByteToInteger(Parcel parcel) {
    Map<Byte, Integer> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Integer>(size);
      for (int index = 0; index < size; index++) {
        map.put(readByte(parcel), readInteger(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToInteger(Parcel parcel, int flags,
                                             Map<Byte, Integer> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Integer> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeInteger(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Long> readMapOfByteToLong(Parcel parcel) {
    Map<Byte, Long> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Long>(size);
      for (int index = 0; index < size; index++) {
        map.put(readByte(parcel), readLong(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToLong(Parcel parcel, int flags,
                                          Map<Byte, Long> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Long> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeLong(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Float> readMapOfByteToFloat(Parcel parcel) {
    Map<Byte, Float> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Float>(size);
      for (int index = 0; index < size; index++) {
        map.put(readByte(parcel), readFloat(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToFloat(Parcel parcel, int flags,
                                           Map<Byte, Float> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Float> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeFloat(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Double> readMapOfByteToDouble(Parcel parcel) {
    Map<Byte, Double> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Double>(size);
      for (int index = 0; index < size; index++) {
        map.put(readByte(parcel), readDouble(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToDouble(Parcel parcel, int flags,
                                            Map<Byte, Double> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Double> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeDouble(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Boolean> readMapOfByteToBoolean(Parcel parcel) {
    Map<Byte, Boolean> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Boolean>(size);
      for (int index = 0; index < size; index++) {
        map.put(readByte(parcel), readBoolean(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToBoolean(Parcel parcel, int flags,
                                             Map<Byte, Boolean> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Boolean> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeBoolean(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Character> readMapOfByteToCharacter(Parcel parcel) {
    Map<Byte, Character> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Character>(size);
      for (int index = 0; index < size; index++) {
        map.put(readByte(parcel), readCharacter(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToCharacter(Parcel parcel, int flags,
                                               Map<Byte, Character> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Character> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeCharacter(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, String> readMapOfByteToString(Parcel parcel) {
    Map<Byte, String> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, String>(size);
      for (int index = 0; index < size; index++) {
        map.put(readByte(parcel), readString(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToString(Parcel parcel, int flags,
                                            Map<Byte, String> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, String> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeString(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Date> readMapOfByteToDate(Parcel parcel) {
    Map<Byte, Date> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Date>(size);
      for (int index = 0; index < size; index++) {
        map.put(readByte(parcel), readDate(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToDate(Parcel parcel, int flags,
                                          Map<Byte, Date> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Date> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeDate(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, BigDecimal> readMapOfByteToBigDecimal(Parcel parcel) {
    Map<Byte, BigDecimal> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, BigDecimal>(size);
      for (int index = 0; index < size; index++) {
        map.put(readByte(parcel), readBigDecimal(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToBigDecimal(Parcel parcel, int flags,
                                                Map<Byte, BigDecimal> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, BigDecimal> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeBigDecimal(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Serializable> readMapOfByteToSerializable(
      Parcel parcel) {
    Map<Byte, Serializable> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Serializable>(size);
      for (int index = 0; index < size; index++) {
        map.put(readByte(parcel), readSerializable(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToSerializable(Parcel parcel, int flags,
                                                  Map<Byte, Serializable> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Serializable> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeSerializable(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Bundle> readMapOfByteToBundle(Parcel parcel) {
    Map<Byte, Bundle> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Bundle>(size);
      for (int index = 0; index < size; index++) {
        map.put(readByte(parcel), readBundle(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToBundle(Parcel parcel, int flags,
                                            Map<Byte, Bundle> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Bundle> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeBundle(parcel, flags, entry.getValue());
      }
    }
  }

  /**
   * The caller chooses T. It must match the class of the values that writeMapOfByteToParcelable
   * stored for this field.
   */
  public static <T extends Parcelable> Map<Byte, T> readMapOfByteToParcelable(
      Parcel parcel) {
    Map<Byte, T> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, T>(size);
      for (int index = 0; index < size; index++) {
        // The explicit type witness ties readParcelable's result to this map's value type. Like
        // the other readers, it relies on the key being read before the value.
        map.put(readByte(parcel), ParcelIoUtilities.<T>readParcelable(parcel));
      }
    }
    return map;
  }

  /**
   * Keys are written with writeByte and values with writeParcelable, in that order for every
   * entry. readMapOfByteToParcelable reads each pair in the same sequence.
   */
  public static <T extends Parcelable> void writeMapOfByteToParcelable(
      Parcel parcel, int flags, Map<Byte, T> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, T> entry : map.entrySet()) {
        // The key must be written before the value, because every reader consumes the key first.
        writeByte(parcel, flags, entry.getKey());
        writeParcelable(parcel, flags, entry.getValue());
      }
    }
  }

    /**
     * Read map of byte to json element from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return byte to json element map
     */
    public static Map<Byte, JsonElement> readMapOfByteToJsonElement(final Parcel parcel) {
        // The count is read first and decides everything that follows. It is the entry count
        // written by the matching write method, not a byte length.
        final int size = parcel.readInt();
        Map<Byte, JsonElement> map = null;
        // Any negative count, not only -1, returns null and reads no entries. A null map written
        // here therefore comes back as null, not as an empty map.
        if (size > -1) {
            // The count is used only as the initial capacity. A count of 0 yields an empty,
            // non-null map.
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The key is read before the value because the writer emits them in that order. If
                // a key appears twice, the later value replaces the earlier one and the map ends
                // up smaller than the count. Both entries are still consumed, so the parcel
                // position stays aligned.
                map.put(readByte(parcel), readJsonElement(parcel));
            }
        }
        // Null when the count was negative; otherwise a new HashMap that the caller owns.
        return map;
    }

    /**
     * Write given byte to json element {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of byte to json element
     */
    public static void writeMapOfByteToJsonElement(final Parcel parcel, final int flags,
                                                   final Map<Byte, JsonElement> map) {
        // Null and empty are kept distinct: null becomes -1, and an empty map becomes 0 with
        // nothing written after the count.
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // Example: a map with two entries writes 2, key1, value1, key2, value2. A null map writes
        // only -1.
        parcel.writeInt(size);
        // Skipping the loop for -1 also keeps the null map from being iterated.
        if (size > -1) {
            // Entries go out in the map's own iteration order. The reader rebuilds a HashMap, so
            // that order is not kept and nothing may depend on it.
            for (Map.Entry<Byte, JsonElement> entry : map.entrySet()) {
                // Flags are passed unchanged to each element helper. The key must precede the
                // value to match readMapOfByteToJsonElement.
                writeByte(parcel, flags, entry.getKey());
                writeJsonElement(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of short to byte from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return short to byte map
     */
    public static Map<Short, Byte> readMapOfShortToByte(final Parcel parcel) {
        // Same count-then-pairs layout, with short keys and byte values; a negative count gives
        // null.
        final int size = parcel.readInt();
        Map<Short, Byte> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Short key first, then byte value, mirroring writeMapOfShortToByte.
                map.put(readShort(parcel), readByte(parcel));
            }
        }
        return map;
    }

    /**
     * Write given short to byte {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of short to byte
     */
    public static void writeMapOfShortToByte(final Parcel parcel, final int flags,
                                             final Map<Short, Byte> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // The count goes out before any entry because the reader sizes and bounds its loop from
        // it.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, Byte> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeByte(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of short to short from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return short to short map
     */
    public static Map<Short, Short> readMapOfShortToShort(final Parcel parcel) {
        // Reads the layout produced by writeMapOfShortToShort; a count of 0 gives an empty map, a
        // negative count gives null.
        final int size = parcel.readInt();
        Map<Short, Short> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Both calls read a short. Java evaluates arguments left to right, so the first
                // short read is the key and the second is the value.
                map.put(readShort(parcel), readShort(parcel));
            }
        }
        return map;
    }

    /**
     * Write given short to short {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of short to short
     */
    public static void writeMapOfShortToShort(final Parcel parcel, final int flags,
                                              final Map<Short, Short> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // -1 for a null map, otherwise the entry count. Nothing else is written when the map is
        // null.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, Short> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeShort(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of short to integer from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return short to integer map
     */
    public static Map<Short, Integer> readMapOfShortToInteger(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Short, Integer> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Short key, then integer value. Swapping the two reads would misalign every later
                // pair.
                map.put(readShort(parcel), readInteger(parcel));
            }
        }
        return map;
    }

    /**
     * Write given short to integer {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of short to integer
     */
    public static void writeMapOfShortToInteger(final Parcel parcel, final int flags,
                                                final Map<Short, Integer> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // Count first; the entries must follow in key, value order to match
        // readMapOfShortToInteger.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, Integer> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeInteger(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of short to long from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return short to long map
     */
    public static Map<Short, Long> readMapOfShortToLong(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Short, Long> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Short key, then long value, as written by writeMapOfShortToLong.
                map.put(readShort(parcel), readLong(parcel));
            }
        }
        return map;
    }

    /**
     * Write given short to long {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of short to long
     */
    public static void writeMapOfShortToLong(final Parcel parcel, final int flags,
                                             final Map<Short, Long> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // A null map writes only this -1; readMapOfShortToLong then returns null without reading
        // further.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, Long> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeLong(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of short to float from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return short to float map
     */
    public static Map<Short, Float> readMapOfShortToFloat(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Short, Float> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Short key, then float value, matching writeMapOfShortToFloat.
                map.put(readShort(parcel), readFloat(parcel));
            }
        }
        return map;
    }

    /**
     * Write given short to float {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of short to float
     */
    public static void writeMapOfShortToFloat(final Parcel parcel, final int flags,
                                              final Map<Short, Float> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, Float> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                // The value goes out only after its key; readMapOfShortToFloat relies on that
                // order.
                writeFloat(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of short to double from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return short to double map
     */
    public static Map<Short, Double> readMapOfShortToDouble(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Short, Double> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Short key, then double value, matching writeMapOfShortToDouble.
                map.put(readShort(parcel), readDouble(parcel));
            }
        }
        return map;
    }

    /**
     * Write given short to double {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of short to double
     */
    public static void writeMapOfShortToDouble(final Parcel parcel, final int flags,
                                               final Map<Short, Double> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // An empty map writes 0 and no entries, which reads back as an empty map rather than null.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, Double> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeDouble(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of short to boolean from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return short to boolean map
     */
    public static Map<Short, Boolean> readMapOfShortToBoolean(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Short, Boolean> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Short key, then boolean value, as written by writeMapOfShortToBoolean.
                map.put(readShort(parcel), readBoolean(parcel));
            }
        }
        return map;
    }

    /**
     * Write given short to boolean {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of short to boolean
     */
    public static void writeMapOfShortToBoolean(final Parcel parcel, final int flags,
                                                final Map<Short, Boolean> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // Count first; a null map stops after writing -1.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, Boolean> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeBoolean(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of short to character from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return short to character map
     */
    public static Map<Short, Character> readMapOfShortToCharacter(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Short, Character> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Short key, then character value, matching writeMapOfShortToCharacter.
                map.put(readShort(parcel), readCharacter(parcel));
            }
        }
        return map;
    }

    /**
     * Write given short to character {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of short to character
     */
    public static void writeMapOfShortToCharacter(final Parcel parcel, final int flags,
                                                  final Map<Short, Character> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // The count must equal the number of pairs written, since the reader stops after exactly
        // that many.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, Character> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeCharacter(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of short to string from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return short to string map
     */
    public static Map<Short, String> readMapOfShortToString(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Short, String> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Short key, then string value, matching writeMapOfShortToString.
                map.put(readShort(parcel), readString(parcel));
            }
        }
        return map;
    }

    /**
     * Write given short to string {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of short to string
     */
    public static void writeMapOfShortToString(final Parcel parcel, final int flags,
                                               final Map<Short, String> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // -1 marks a null map, so the reader can return null instead of an empty map.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, String> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeString(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of short to date from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return short to date map
     */
    public static Map<Short, Date> readMapOfShortToDate(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Short, Date> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Short key, then date value, as written by writeMapOfShortToDate.
                map.put(readShort(parcel), readDate(parcel));
            }
        }
        return map;
    }

    /**
     * Write given short to date {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of short to date
     */
    public static void writeMapOfShortToDate(final Parcel parcel, final int flags,
                                             final Map<Short, Date> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // Count first; each date value follows its key.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, Date> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeDate(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of short to big decimal from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return short to big decimal map
     */
    public static Map<Short, BigDecimal> readMapOfShortToBigDecimal(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Short, BigDecimal> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Short key, then big decimal value, matching writeMapOfShortToBigDecimal.
                map.put(readShort(parcel), readBigDecimal(parcel));
            }
        }
        return map;
    }

    /**
     * Write given short to big decimal {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of short to big decimal
     */
    public static void writeMapOfShortToBigDecimal(final Parcel parcel, final int flags,
                                                   final Map<Short, BigDecimal> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // A null map writes only -1, and the reader then skips the entry loop.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, BigDecimal> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeBigDecimal(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of short to serializable from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return short to serializable map
     */
    public static Map<Short, Serializable> readMapOfShortToSerializable(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Short, Serializable> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Short key, then serializable value, matching writeMapOfShortToSerializable.
                map.put(readShort(parcel), readSerializable(parcel));
            }
        }
        return map;
    }

    /**
     * Write given short to {@link Serializable} {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of short to serializable
     */
    public static void writeMapOfShortToSerializable(final Parcel parcel, final int flags,
                                                     final Map<Short, Serializable>
                                                             map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // Count first; every entry that follows is written as a short key and then a serializable
        // value.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, Serializable> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeSerializable(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of short to {@link Bundle} from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return short to bundle map
     */
    public static Map<Short, Bundle> readMapOfShortToBundle(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Short, Bundle> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Short key, then bundle value, as written by writeMapOfShortToBundle.
                map.put(readShort(parcel), readBundle(parcel));
            }
        }
        return map;
    }

    /**
     * Write given short to {@link Bundle} {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of short to bundle
     */
    public static void writeMapOfShortToBundle(final Parcel parcel, final int flags,
                                               final Map<Short, Bundle> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // -1 for null, otherwise the entry count, followed by that many key and bundle pairs.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, Bundle> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeBundle(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of short to {@link Parcelable} from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return short to parcelable map
     */
    public static <T extends Parcelable> Map<Short, T> readMapOfShortToParcelable(final Parcel parcel) {
        // T is chosen by the caller. Nothing in this method checks that the values read are of
        // that type.
        final int size = parcel.readInt();
        Map<Short, T> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Short key, then parcelable value, matching writeMapOfShortToParcelable.
                map.put(readShort(parcel), readParcelable(parcel));
            }
        }
        return map;
    }

    /**
     * Write given short to {@link Parcelable} {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of short to parcelable
     */
    public static <T extends Parcelable> void writeMapOfShortToParcelable(final Parcel parcel, final int flags,
                                                                          final Map<Short, T> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // Count first; flags are forwarded to writeParcelable for every value.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, T> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeParcelable(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of short to json element from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return short to json element map
     */
    public static Map<Short, JsonElement> readMapOfShortToJsonElement(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Short, JsonElement> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Short key, then json element value, matching writeMapOfShortToJsonElement.
                map.put(readShort(parcel), readJsonElement(parcel));
            }
        }
        return map;
    }

    /**
     * Write given short to json element {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of short to json element
     */
    public static void writeMapOfShortToJsonElement(final Parcel parcel, final int flags,
                                                    final Map<Short, JsonElement> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // A null map writes only -1, and an empty map writes 0 with no entries.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, JsonElement> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeJsonElement(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of integer to byte from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return integer to byte map
     */
    public static Map<Integer, Byte> readMapOfIntegerToByte(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Integer, Byte> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Integer key, then byte value, as written by writeMapOfIntegerToByte.
                map.put(readInteger(parcel), readByte(parcel));
            }
        }
        return map;
    }

    /**
     * Write given integer to byte {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of integer to byte
     */
    public static void writeMapOfIntegerToByte(final Parcel parcel, final int flags,
                                               final Map<Integer, Byte> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // Count first; each integer key is written before its byte value.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, Byte> entry : map.entrySet()) {
                writeInteger(parcel, flags, entry.getKey());
                writeByte(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of integer to short from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return integer to short map
     */
    public static Map<Integer, Short> readMapOfIntegerToShort(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Integer, Short> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Integer key, then short value, matching writeMapOfIntegerToShort.
                map.put(readInteger(parcel), readShort(parcel));
            }
        }
        return map;
    }

    /**
     * Write given integer to short {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of integer to short
     */
    public static void writeMapOfIntegerToShort(final Parcel parcel, final int flags,
                                                final Map<Integer, Short> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // -1 for a null map, otherwise the entry count.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, Short> entry : map.entrySet()) {
                writeInteger(parcel, flags, entry.getKey());
                writeShort(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of integer to integer from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return integer to integer map
     */
    public static Map<Integer, Integer> readMapOfIntegerToInteger(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Integer, Integer> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Both calls read an integer. Arguments are evaluated left to right, so the first
                // one read is the key.
                map.put(readInteger(parcel), readInteger(parcel));
            }
        }
        return map;
    }

    /**
     * Write given integer to integer {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of integer to integer
     */
    public static void writeMapOfIntegerToInteger(final Parcel parcel, final int flags,
                                                  final Map<Integer, Integer> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // Count first; key and value are both written with writeInteger, key first.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                writeInteger(parcel, flags, entry.getKey());
                writeInteger(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of integer to long from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return integer to long map
     */
    public static Map<Integer, Long> readMapOfIntegerToLong(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Integer, Long> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Integer key, then long value, as written by writeMapOfIntegerToLong.
                map.put(readInteger(parcel), readLong(parcel));
            }
        }
        return map;
    }

    /**
     * Write given integer to long {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of integer to long
     */
    public static void writeMapOfIntegerToLong(final Parcel parcel, final int flags,
                                               final Map<Integer, Long> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // A null map writes only -1; readMapOfIntegerToLong then returns null.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, Long> entry : map.entrySet()) {
                writeInteger(parcel, flags, entry.getKey());
                writeLong(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of integer to float from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return integer to float map
     */
    public static Map<Integer, Float> readMapOfIntegerToFloat(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Integer, Float> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Integer key, then float value, matching writeMapOfIntegerToFloat.
                map.put(readInteger(parcel), readFloat(parcel));
            }
        }
        return map;
    }

    /**
     * Write given integer to float {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of integer to float
     */
    public static void writeMapOfIntegerToFloat(final Parcel parcel, final int flags,
                                                final Map<Integer, Float> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // Count first; the reader relies on it to know how many pairs to consume.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, Float> entry : map.entrySet()) {
                writeInteger(parcel, flags, entry.getKey());
                writeFloat(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of integer to double from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return integer to double map
     */
    public static Map<Integer, Double> readMapOfIntegerToDouble(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Integer, Double> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Integer key, then double value, matching writeMapOfIntegerToDouble.
                map.put(readInteger(parcel), readDouble(parcel));
            }
        }
        return map;
    }

    /**
     * Write given integer to double {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of integer to double
     */
    public static void writeMapOfIntegerToDouble(final Parcel parcel, final int flags,
                                                 final Map<Integer, Double> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // An empty map writes 0 and reads back as an empty map, not null.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, Double> entry : map.entrySet()) {
                writeInteger(parcel, flags, entry.getKey());
                writeDouble(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of integer to boolean from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return integer to boolean map
     */
    public static Map<Integer, Boolean> readMapOfIntegerToBoolean(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Integer, Boolean> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Integer key, then boolean value, as written by writeMapOfIntegerToBoolean.
                map.put(readInteger(parcel), readBoolean(parcel));
            }
        }
        return map;
    }

    /**
     * Write given integer to boolean {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of integer to boolean
     */
    public static void writeMapOfIntegerToBoolean(final Parcel parcel, final int flags,
                                                  final Map<Integer, Boolean> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // -1 for a null map, otherwise the entry count.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
                writeInteger(parcel, flags, entry.getKey());
                writeBoolean(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of integer to character from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return integer to character map
     */
    public static Map<Integer, Character> readMapOfIntegerToCharacter(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Integer, Character> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Integer key, then character value, matching writeMapOfIntegerToCharacter.
                map.put(readInteger(parcel), readCharacter(parcel));
            }
        }
        return map;
    }

    /**
     * Write given integer to character {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of integer to character
     */
    public static void writeMapOfIntegerToCharacter(final Parcel parcel, final int flags,
                                                    final Map<Integer, Character> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // Count first; each character value follows its integer key.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, Character> entry : map.entrySet()) {
                writeInteger(parcel, flags, entry.getKey());
                writeCharacter(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of integer to string from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return integer to string map
     */
    public static Map<Integer, String> readMapOfIntegerToString(final Parcel parcel) {
        final int size = parcel.readInt();
        Map<Integer, String> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Integer key, then string value, matching writeMapOfIntegerToString.
                map.put(readInteger(parcel), readString(parcel));
            }
        }
        return map;
    }

    /**
     * Write given integer to string {@link Map} into the given {@link Parcel}
     *
     * @param parcel target parcel
     * @param flags  parcel write flags
     * @param map    map of integer to string
     */
    public static void writeMapOfIntegerToString(final Parcel parcel, final int flags,
                                                 final Map<Integer, String> map) {
        final int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // A null map writes only -1, so the reader returns null and reads nothing more.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, String> entry : map.entrySet()) {
                writeInteger(parcel, flags, entry.getKey());
                writeString(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map of integer to date from the given {@link Parcel}
     *
     * @param parcel target parcel
     * @return integer to date map
     */
    public static Map<Integer, Date> readMapOfIntegerToDate(final Parcel parcel) {
        // Same layout as the other readers: a count, then integer keys each followed by a date
        // value.
        final int size = parcel.readInt();
        Map<Integer, Date> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Integer key, then date value; a repeated key keeps only its last value but still
                // consumes both entries.
                map.put(readInteger(parcel), readDate(parcel));
            }
        }
        return map;
    }

    /**
     * A null map writes only -1 and an empty map writes only 0, so the reader can tell them apart.
     * For example, {7 -> d} writes 1, then 7 through writeInteger, then d through writeDate.
     */
    public static void writeMapOfIntegerToDate(Parcel dest, int flags, Map<Integer, Date> valueMap) {
        // The count is taken before the loop and must match the number of pairs written after it,
        // so the map must not change while this runs.
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            // Entries are written in the map's iteration order. The readers only collect pairs, so
            // the order is not kept and no caller may rely on it.
            for (Map.Entry<Integer, Date> entry : valueMap.entrySet()) {
                // The key goes first. Every reader reads the key first too, and swapping the two
                // calls would misalign every field after this one.
                ParcelIoUtilities.writeInteger(dest, flags, entry.getKey());
                ParcelIoUtilities.writeDate(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfIntegerToBigDecimal wrote. Any negative count, not just -1, returns
     * null and reads nothing more. A count of 0 returns an empty map that is not null.
     */
    public static Map<Integer, BigDecimal> readMapOfIntegerToBigDecimal(Parcel source) {
        int size = source.readInt();
        Map<Integer, BigDecimal> valueMap = null;
        if (size > -1) {
            // The count only sizes the table. If a key appears twice in the stream, the later
            // value replaces the earlier one, so the map can end up with fewer than size entries.
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Java evaluates arguments left to right, so the key is read before the value,
                // which matches the write order. If these calls are moved into locals, keep the
                // key read first.
                valueMap.put(ParcelIoUtilities.readInteger(source),
                        ParcelIoUtilities.readBigDecimal(source));
            }
        }
        // Callers must handle null here, because a null map written on the other side comes back
        // as null.
        return valueMap;
    }

    /**
     * Uses the same count-then-pairs layout as the other writers. readMapOfIntegerToBigDecimal
     * reads it back.
     */
    public static void writeMapOfIntegerToBigDecimal(Parcel dest, int flags,
                                                     Map<Integer, BigDecimal> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, BigDecimal> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeInteger(dest, flags, entry.getKey());
                ParcelIoUtilities.writeBigDecimal(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfIntegerToSerializable wrote. Each value comes back typed only as
     * Serializable, so callers cast it to what they stored.
     */
    public static Map<Integer, Serializable> readMapOfIntegerToSerializable(Parcel source) {
        int size = source.readInt();
        Map<Integer, Serializable> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readInteger(source),
                        ParcelIoUtilities.readSerializable(source));
            }
        }
        return valueMap;
    }

    /**
     * Must stay in step with readMapOfIntegerToSerializable, with a -1 count for null and the key
     * before the value.
     */
    public static void writeMapOfIntegerToSerializable(Parcel dest, int flags,
                                                       Map<Integer, Serializable> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, Serializable> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeInteger(dest, flags, entry.getKey());
                ParcelIoUtilities.writeSerializable(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfIntegerToBundle wrote, with null for a negative count and a later
     * duplicate key replacing an earlier one.
     */
    public static Map<Integer, Bundle> readMapOfIntegerToBundle(Parcel source) {
        int size = source.readInt();
        Map<Integer, Bundle> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readInteger(source),
                        ParcelIoUtilities.readBundle(source));
            }
        }
        return valueMap;
    }

    public static void writeMapOfIntegerToBundle(Parcel dest, int flags,
                                                 Map<Integer, Bundle> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, Bundle> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeInteger(dest, flags, entry.getKey());
                ParcelIoUtilities.writeBundle(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * The caller chooses T, and this method makes no check of its own on the values read. Generics
     * are erased, so a wrong T shows up as a ClassCastException only where a value is later used
     * as T, not here.
     */
    public static <T extends Parcelable> Map<Integer, T> readMapOfIntegerToParcelable(Parcel source) {
        int size = source.readInt();
        Map<Integer, T> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The explicit <T> ties the type returned by readParcelable to the value type of
                // this map.
                valueMap.put(ParcelIoUtilities.readInteger(source), ParcelIoUtilities.<T>readParcelable(source));
            }
        }
        return valueMap;
    }

    /**
     * Must match readMapOfIntegerToParcelable field for field. The flags are passed through to
     * each value write.
     */
    public static <T extends Parcelable> void writeMapOfIntegerToParcelable(Parcel dest, int flags,
                                                                            Map<Integer, T> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, T> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeInteger(dest, flags, entry.getKey());
                ParcelIoUtilities.writeParcelable(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfIntegerToJsonElement wrote, one readInteger and one readJsonElement per
     * entry.
     */
    public static Map<Integer, JsonElement> readMapOfIntegerToJsonElement(Parcel source) {
        int size = source.readInt();
        Map<Integer, JsonElement> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readInteger(source),
                        ParcelIoUtilities.readJsonElement(source));
            }
        }
        return valueMap;
    }

    /**
     * Uses the same layout as the other writers, with the key through writeInteger and then the
     * value through writeJsonElement.
     */
    public static void writeMapOfIntegerToJsonElement(Parcel dest, int flags,
                                                      Map<Integer, JsonElement> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, JsonElement> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeInteger(dest, flags, entry.getKey());
                ParcelIoUtilities.writeJsonElement(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * The Long-keyed readers use readLong for every key, so they pair only with the Long-keyed
     * writers. Reading this stream with an Integer-keyed reader would misread the data.
     */
    public static Map<Long, Byte> readMapOfLongToByte(Parcel source) {
        int size = source.readInt();
        Map<Long, Byte> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readLong(source), ParcelIoUtilities.readByte(source));
            }
        }
        return valueMap;
    }

    /**
     * Must stay in step with readMapOfLongToByte, with one writeLong and one writeByte per entry
     * after the count.
     */
    public static void writeMapOfLongToByte(Parcel dest, int flags, Map<Long, Byte> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Long, Byte> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeLong(dest, flags, entry.getKey());
                ParcelIoUtilities.writeByte(dest, flags, entry.getValue());
            }
        }
    }

    public static Map<Long, Short> readMapOfLongToShort(Parcel source) {
        int size = source.readInt();
        Map<Long, Short> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readLong(source), ParcelIoUtilities.readShort(source));
            }
        }
        return valueMap;
    }

    public static void writeMapOfLongToShort(Parcel dest, int flags, Map<Long, Short> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Long, Short> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeLong(dest, flags, entry.getKey());
                ParcelIoUtilities.writeShort(dest, flags, entry.getValue());
            }
        }
    }

    public static Map<Long, Integer> readMapOfLongToInteger(Parcel source) {
        int size = source.readInt();
        Map<Long, Integer> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readLong(source), ParcelIoUtilities.readInteger(source));
            }
        }
        return valueMap;
    }

    public static void writeMapOfLongToInteger(Parcel dest, int flags, Map<Long, Integer> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Long, Integer> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeLong(dest, flags, entry.getKey());
                ParcelIoUtilities.writeInteger(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Key and value are both read with readLong. Left-to-right argument evaluation makes the first
     * read the key, as it was written.
     */
    public static Map<Long, Long> readMapOfLongToLong(Parcel source) {
        int size = source.readInt();
        Map<Long, Long> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readLong(source), ParcelIoUtilities.readLong(source));
            }
        }
        return valueMap;
    }

    /**
     * Writes the key first and then the value, both through writeLong. The reader relies on that
     * order because the two fields have the same type.
     */
    public static void writeMapOfLongToLong(Parcel dest, int flags, Map<Long, Long> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Long, Long> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeLong(dest, flags, entry.getKey());
                ParcelIoUtilities.writeLong(dest, flags, entry.getValue());
            }
        }
    }

    public static Map<Long, Float> readMapOfLongToFloat(Parcel source) {
        int size = source.readInt();
        Map<Long, Float> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readLong(source), ParcelIoUtilities.readFloat(source));
            }
        }
        return valueMap;
    }

    public static void writeMapOfLongToFloat(Parcel dest, int flags, Map<Long, Float> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Long, Float> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeLong(dest, flags, entry.getKey());
                ParcelIoUtilities.writeFloat(dest, flags, entry.getValue());
            }
        }
    }

    public static Map<Long, Double> readMapOfLongToDouble(Parcel source) {
        int size = source.readInt();
        Map<Long, Double> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readLong(source), ParcelIoUtilities.readDouble(source));
            }
        }
        return valueMap;
    }

    public static void writeMapOfLongToDouble(Parcel dest, int flags, Map<Long, Double> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Long, Double> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeLong(dest, flags, entry.getKey());
                ParcelIoUtilities.writeDouble(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfLongToBoolean wrote, with a negative count giving null and a 0 count
     * giving an empty map.
     */
    public static Map<Long, Boolean> readMapOfLongToBoolean(Parcel source) {
        int size = source.readInt();
        Map<Long, Boolean> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readLong(source), ParcelIoUtilities.readBoolean(source));
            }
        }
        return valueMap;
    }

    public static void writeMapOfLongToBoolean(Parcel dest, int flags, Map<Long, Boolean> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Long, Boolean> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeLong(dest, flags, entry.getKey());
                ParcelIoUtilities.writeBoolean(dest, flags, entry.getValue());
            }
        }
    }

    public static Map<Long, Character> readMapOfLongToCharacter(Parcel source) {
        int size = source.readInt();
        Map<Long, Character> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readLong(source), ParcelIoUtilities.readCharacter(source));
            }
        }
        return valueMap;
    }

    public static void writeMapOfLongToCharacter(Parcel dest, int flags, Map<Long, Character> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Long, Character> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeLong(dest, flags, entry.getKey());
                ParcelIoUtilities.writeCharacter(dest, flags, entry.getValue());
            }
        }
    }

    public static Map<Long, String> readMapOfLongToString(Parcel source) {
        int size = source.readInt();
        Map<Long, String> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readLong(source), ParcelIoUtilities.readString(source));
            }
        }
        return valueMap;
    }

    public static void writeMapOfLongToString(Parcel dest, int flags, Map<Long, String> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Long, String> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeLong(dest, flags, entry.getKey());
                ParcelIoUtilities.writeString(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfLongToDate wrote, one readLong and one readDate per entry.
     */
    public static Map<Long, Date> readMapOfLongToDate(Parcel source) {
        int size = source.readInt();
        Map<Long, Date> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readLong(source), ParcelIoUtilities.readDate(source));
            }
        }
        return valueMap;
    }

    public static void writeMapOfLongToDate(Parcel dest, int flags, Map<Long, Date> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Long, Date> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeLong(dest, flags, entry.getKey());
                ParcelIoUtilities.writeDate(dest, flags, entry.getValue());
            }
        }
    }

    public static Map<Long, BigDecimal> readMapOfLongToBigDecimal(Parcel source) {
        int size = source.readInt();
        Map<Long, BigDecimal> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readLong(source),
                        ParcelIoUtilities.readBigDecimal(source));
            }
        }
        return valueMap;
    }

    public static void writeMapOfLongToBigDecimal(Parcel dest, int flags,
                                                  Map<Long, BigDecimal> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Long, BigDecimal> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeLong(dest, flags, entry.getKey());
                ParcelIoUtilities.writeBigDecimal(dest, flags, entry.getValue());
            }
        }
    }

    public static Map<Long, Serializable> readMapOfLongToSerializable(Parcel source) {
        int size = source.readInt();
        Map<Long, Serializable> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readLong(source),
                        ParcelIoUtilities.readSerializable(source));
            }
        }
        return valueMap;
    }

    public static void writeMapOfLongToSerializable(Parcel dest, int flags,
                                                    Map<Long, Serializable> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Long, Serializable> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeLong(dest, flags, entry.getKey());
                ParcelIoUtilities.writeSerializable(dest, flags, entry.getValue());
            }
        }
    }

    public static Map<Long, Bundle> readMapOfLongToBundle(Parcel source) {
        int size = source.readInt();
        Map<Long, Bundle> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readLong(source), ParcelIoUtilities.readBundle(source));
            }
        }
        return valueMap;
    }

    public static void writeMapOfLongToBundle(Parcel dest, int flags, Map<Long, Bundle> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Long, Bundle> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeLong(dest, flags, entry.getKey());
                ParcelIoUtilities.writeBundle(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * As with the Integer-keyed version, T comes from the caller and is not checked against what
     * the parcel holds.
     */
    public static <T extends Parcelable> Map<Long, T> readMapOfLongToParcelable(Parcel source) {
        int size = source.readInt();
        Map<Long, T> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readLong(source), ParcelIoUtilities.<T>readParcelable(
                        source));
            }
        }
        return valueMap;
    }

    public static <T extends Parcelable> void writeMapOfLongToParcelable(Parcel dest, int flags,
                                                                         Map<Long, T> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Long, T> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeLong(dest, flags, entry.getKey());
                ParcelIoUtilities.writeParcelable(dest, flags, entry.getValue());
            }
        }
    }

    public static Map<Long, JsonElement> readMapOfLongToJsonElement(Parcel source) {
        int size = source.readInt();
        Map<Long, JsonElement> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readLong(source),
                        ParcelIoUtilities.readJsonElement(source));
            }
        }
        return valueMap;
    }

    public static void writeMapOfLongToJsonElement(Parcel dest, int flags,
                                                   Map<Long, JsonElement> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Long, JsonElement> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeLong(dest, flags, entry.getKey());
                ParcelIoUtilities.writeJsonElement(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * HashMap compares Float keys with Float.equals. As a result, NaN keys merge into one entry,
     * and 0.0f and -0.0f stay two separate keys. A map written with those keys comes back with the
     * same number of entries as the map that was written.
     */
    public static Map<Float, Byte> readMapOfFloatToByte(Parcel source) {
        int size = source.readInt();
        Map<Float, Byte> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readFloat(source), ParcelIoUtilities.readByte(source));
            }
        }
        return valueMap;
    }

    /**
     * Keys go through writeFloat, so readMapOfFloatToByte must read them with readFloat in the
     * same position.
     */
    public static void writeMapOfFloatToByte(Parcel dest, int flags, Map<Float, Byte> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Float, Byte> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeFloat(dest, flags, entry.getKey());
                ParcelIoUtilities.writeByte(dest, flags, entry.getValue());
            }
        }
    }

    public static Map<Float, Short> readMapOfFloatToShort(Parcel source) {
        int size = source.readInt();
        Map<Float, Short> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readFloat(source), ParcelIoUtilities.readShort(source));
            }
        }
        return valueMap;
    }

    public static void writeMapOfFloatToShort(Parcel dest, int flags, Map<Float, Short> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Float, Short> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeFloat(dest, flags, entry.getKey());
                ParcelIoUtilities.writeShort(dest, flags, entry.getValue());
            }
        }
    }

    public static Map<Float, Integer> readMapOfFloatToInteger(Parcel source) {
        int size = source.readInt();
        Map<Float, Integer> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readFloat(source),
                        ParcelIoUtilities.readInteger(source));
            }
        }
        return valueMap;
    }

    public static void writeMapOfFloatToInteger(Parcel dest, int flags, Map<Float, Integer> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Float, Integer> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeFloat(dest, flags, entry.getKey());
                ParcelIoUtilities.writeInteger(dest, flags, entry.getValue());
            }
        }
    }

    public static Map<Float, Long> readMapOfFloatToLong(Parcel source) {
        int size = source.readInt();
        Map<Float, Long> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readFloat(source), ParcelIoUtilities.readLong(source));
            }
        }
        return valueMap;
    }

    public static void writeMapOfFloatToLong(Parcel dest, int flags, Map<Float, Long> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Float, Long> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeFloat(dest, flags, entry.getKey());
                ParcelIoUtilities.writeLong(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Key and value are both Floats read by the same helper. Only the call order decides which one
     * becomes the key.
     */
    public static Map<Float, Float> readMapOfFloatToFloat(Parcel source) {
        int size = source.readInt();
        Map<Float, Float> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                valueMap.put(ParcelIoUtilities.readFloat(source), ParcelIoUtilities.readFloat(source));
            }
        }
        return valueMap;
    }

    /**
     * Writes the key first and then the value, both through writeFloat. readMapOfFloatToFloat
     * relies on that order.
     */
    public static void writeMapOfFloatToFloat(Parcel dest, int flags, Map<Float, Float> valueMap) {
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Float, Float> entry : valueMap.entrySet()) {
                ParcelIoUtilities.writeFloat(dest, flags, entry.getKey());
                ParcelIoUtilities.writeFloat(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads a map written by writeMapOfFloatToDouble from the current parcel position. It returns
     * null for the -1 marker and leaves the position just past the last pair.
     */
    public static Map<Float, Double> readMapOfFloatToDouble(Parcel _parcel) {
        int _size = _parcel.readInt();
        // Any negative size yields null and reads nothing more. A value such as -2 gives the same
        // result as -1. The guard also matters because HashMap rejects a negative initial capacity
        // with IllegalArgumentException.
        Map<Float, Double> _map = (_size > -1) ? new HashMap<>(_size) : null;
        // The loop runs exactly _size times, and _map is non-null whenever it runs. If the parcel
        // carries two equal keys, the later put replaces the earlier one, so the result can hold
        // fewer entries than _size.
        for (int i = 0; i < _size; i++) {
            // Java evaluates arguments left to right, so the key is read before the value. This
            // matches the order writeMapOfFloatToDouble writes them. Reading the pair into locals
            // in the other order would shift every later field in the parcel.
            _map.put(readFloat(_parcel), readDouble(_parcel));
        }
        return _map;
    }

    /**
     * Writes _map so that readMapOfFloatToDouble can rebuild it. _flags is handed unchanged to
     * each element writer.
     */
    public static void writeMapOfFloatToDouble(Parcel _parcel, int _flags, Map<Float, Double> _map) {
        // A null map is written as the size -1 with no entries after it. An empty map is written
        // as 0 and comes back as an empty HashMap, not null. For example, {1.5f=2.0} is written as
        // the int 1, then the key 1.5f, then the value 2.0.
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        // Entries are written only for a non-null map. The -1 already on the parcel tells the
        // reader not to expect any.
        if (_size > -1) {
            // Entries go out in the map's own iteration order. Every read method rebuilds a
            // HashMap, so a sorted or insertion-ordered map loses that ordering after one round
            // trip.
            for (Map.Entry<Float, Double> _entry : _map.entrySet()) {
                // Float keys follow Float.equals. 0.0f and -0.0f are separate keys, while all NaN
                // keys collapse into one. The reader's HashMap applies the same rule, so the entry
                // count survives the round trip.
                writeFloat(_parcel, _flags, _entry.getKey());
                writeDouble(_parcel, _flags, _entry.getValue());
            }
        }
    }

    public static Map<Float, Boolean> readMapOfFloatToBoolean(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, Boolean> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readBoolean(_parcel));
        }
        return _map;
    }

    public static void writeMapOfFloatToBoolean(Parcel _parcel, int _flags, Map<Float, Boolean> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, Boolean> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeBoolean(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Character values use readCharacter, paired with writeCharacter on the write side.
     */
    public static Map<Float, Character> readMapOfFloatToCharacter(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, Character> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readCharacter(_parcel));
        }
        return _map;
    }

    public static void writeMapOfFloatToCharacter(Parcel _parcel, int _flags, Map<Float, Character> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, Character> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeCharacter(_parcel, _flags, _entry.getValue());
            }
        }
    }

    public static Map<Float, String> readMapOfFloatToString(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, String> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readString(_parcel));
        }
        return _map;
    }

    public static void writeMapOfFloatToString(Parcel _parcel, int _flags, Map<Float, String> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, String> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeString(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Date values are read by readDate, the counterpart of writeDate used in
     * writeMapOfFloatToDate.
     */
    public static Map<Float, Date> readMapOfFloatToDate(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, Date> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readDate(_parcel));
        }
        return _map;
    }

    public static void writeMapOfFloatToDate(Parcel _parcel, int _flags, Map<Float, Date> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, Date> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeDate(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * BigDecimal values come back through readBigDecimal. Its encoding must line up with
     * writeBigDecimal for the pair boundaries to hold.
     */
    public static Map<Float, BigDecimal> readMapOfFloatToBigDecimal(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, BigDecimal> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readBigDecimal(_parcel));
        }
        return _map;
    }

    public static void writeMapOfFloatToBigDecimal(Parcel _parcel, int _flags, Map<Float, BigDecimal> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, BigDecimal> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeBigDecimal(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Serializable values go through readSerializable. The value must match exactly what
     * writeSerializable produced for that entry.
     */
    public static Map<Float, Serializable> readMapOfFloatToSerializable(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, Serializable> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readSerializable(_parcel));
        }
        return _map;
    }

    public static void writeMapOfFloatToSerializable(Parcel _parcel, int _flags, Map<Float, Serializable> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, Serializable> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeSerializable(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Bundle values go through readBundle, in the same position writeBundle put them, right after
     * their key.
     */
    public static Map<Float, Bundle> readMapOfFloatToBundle(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, Bundle> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readBundle(_parcel));
        }
        return _map;
    }

    public static void writeMapOfFloatToBundle(Parcel _parcel, int _flags, Map<Float, Bundle> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, Bundle> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeBundle(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * T is chosen by the caller's assignment, not checked against the parcel. A caller that asks
     * for the wrong Parcelable subtype only fails when a value is later used as that type.
     */
    public static <T extends Parcelable> Map<Float, T> readMapOfFloatToParcelable(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, T> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readParcelable(_parcel));
        }
        return _map;
    }

    /**
     * The same T bound as readMapOfFloatToParcelable lets a writer and reader of one map share a
     * declared type.
     */
    public static <T extends Parcelable> void writeMapOfFloatToParcelable(Parcel _parcel, int _flags, Map<Float, T> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, T> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeParcelable(_parcel, _flags, _entry.getValue());
            }
        }
    }

    public static Map<Float, JsonElement> readMapOfFloatToJsonElement(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, JsonElement> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readJsonElement(_parcel));
        }
        return _map;
    }

    public static void writeMapOfFloatToJsonElement(Parcel _parcel, int _flags, Map<Float, JsonElement> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, JsonElement> _entry : _map.entrySet()) {
                // JsonElement values pass through writeJsonElement. Whatever form that helper
                // uses, readJsonElement has to read back that exact form.
                writeFloat(_parcel, _flags, _entry.getKey());
                writeJsonElement(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Double keys follow Double.equals, with the same 0.0 versus -0.0 and NaN behaviour as the
     * Float-keyed methods.
     */
    public static Map<Double, Byte> readMapOfDoubleToByte(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Byte> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            // The key is read before the value, mirroring writeMapOfDoubleToByte.
            _map.put(readDouble(_parcel), readByte(_parcel));
        }
        return _map;
    }

    public static void writeMapOfDoubleToByte(Parcel _parcel, int _flags, Map<Double, Byte> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Byte> _entry : _map.entrySet()) {
                // Key before value, the order readMapOfDoubleToByte expects.
                writeDouble(_parcel, _flags, _entry.getKey());
                writeByte(_parcel, _flags, _entry.getValue());
            }
        }
    }

    public static Map<Double, Short> readMapOfDoubleToShort(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Short> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readShort(_parcel));
        }
        return _map;
    }

    public static void writeMapOfDoubleToShort(Parcel _parcel, int _flags, Map<Double, Short> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Short> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeShort(_parcel, _flags, _entry.getValue());
            }
        }
    }

    public static Map<Double, Integer> readMapOfDoubleToInteger(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Integer> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readInteger(_parcel));
        }
        return _map;
    }

    public static void writeMapOfDoubleToInteger(Parcel _parcel, int _flags, Map<Double, Integer> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Integer> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeInteger(_parcel, _flags, _entry.getValue());
            }
        }
    }

    public static Map<Double, Long> readMapOfDoubleToLong(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Long> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readLong(_parcel));
        }
        return _map;
    }

    public static void writeMapOfDoubleToLong(Parcel _parcel, int _flags, Map<Double, Long> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Long> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeLong(_parcel, _flags, _entry.getValue());
            }
        }
    }

    public static Map<Double, Float> readMapOfDoubleToFloat(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Float> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readFloat(_parcel));
        }
        return _map;
    }

    public static void writeMapOfDoubleToFloat(Parcel _parcel, int _flags, Map<Double, Float> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Float> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeFloat(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Both key and value use readDouble here. The pair order is still fixed: the first double read
     * is always the key.
     */
    public static Map<Double, Double> readMapOfDoubleToDouble(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Double> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readDouble(_parcel));
        }
        return _map;
    }

    /**
     * Key and value are written by the same helper, so the wire shows two doubles per entry with
     * nothing to tell them apart except their position.
     */
    public static void writeMapOfDoubleToDouble(Parcel _parcel, int _flags, Map<Double, Double> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Double> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeDouble(_parcel, _flags, _entry.getValue());
            }
        }
    }

    public static Map<Double, Boolean> readMapOfDoubleToBoolean(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Boolean> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readBoolean(_parcel));
        }
        return _map;
    }

    public static void writeMapOfDoubleToBoolean(Parcel _parcel, int _flags, Map<Double, Boolean> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Boolean> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeBoolean(_parcel, _flags, _entry.getValue());
            }
        }
    }

    public static Map<Double, Character> readMapOfDoubleToCharacter(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Character> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readCharacter(_parcel));
        }
        return _map;
    }

    public static void writeMapOfDoubleToCharacter(Parcel _parcel, int _flags, Map<Double, Character> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Character> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeCharacter(_parcel, _flags, _entry.getValue());
            }
        }
    }

    public static Map<Double, String> readMapOfDoubleToString(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, String> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readString(_parcel));
        }
        return _map;
    }

    public static void writeMapOfDoubleToString(Parcel _parcel, int _flags, Map<Double, String> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, String> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeString(_parcel, _flags, _entry.getValue());
            }
        }
    }

    public static Map<Double, Date> readMapOfDoubleToDate(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Date> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readDate(_parcel));
        }
        return _map;
    }

    public static void writeMapOfDoubleToDate(Parcel _parcel, int _flags, Map<Double, Date> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Date> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeDate(_parcel, _flags, _entry.getValue());
            }
        }
    }

    public static Map<Double, BigDecimal> readMapOfDoubleToBigDecimal(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, BigDecimal> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readBigDecimal(_parcel));
        }
        return _map;
    }

    public static void writeMapOfDoubleToBigDecimal(Parcel _parcel, int _flags, Map<Double, BigDecimal> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, BigDecimal> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeBigDecimal(_parcel, _flags, _entry.getValue());
            }
        }
    }

    public static Map<Double, Serializable> readMapOfDoubleToSerializable(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Serializable> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readSerializable(_parcel));
        }
        return _map;
    }

    public static void writeMapOfDoubleToSerializable(Parcel _parcel, int _flags, Map<Double, Serializable> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Serializable> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeSerializable(_parcel, _flags, _entry.getValue());
            }
        }
    }

    public static Map<Double, Bundle> readMapOfDoubleToBundle(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Bundle> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readBundle(_parcel));
        }
        return _map;
    }

    public static void writeMapOfDoubleToBundle(Parcel _parcel, int _flags, Map<Double, Bundle> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Bundle> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeBundle(_parcel, _flags, _entry.getValue());
            }
        }
    }

    public static <T extends Parcelable> Map<Double, T> readMapOfDoubleToParcelable(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, T> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readParcelable(_parcel));
        }
        return _map;
    }

    public static <T extends Parcelable> void writeMapOfDoubleToParcelable(Parcel _parcel, int _flags, Map<Double, T> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, T> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeParcelable(_parcel, _flags, _entry.getValue());
            }
        }
    }

    public static Map<Double, JsonElement> readMapOfDoubleToJsonElement(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, JsonElement> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readJsonElement(_parcel));
        }
        return _map;
    }

    public static void writeMapOfDoubleToJsonElement(Parcel _parcel, int _flags, Map<Double, JsonElement> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, JsonElement> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeJsonElement(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * A Boolean-keyed map holds at most two entries, so a writer of this format only ever sends a
     * size of -1, 0, 1 or 2.
     */
    public static Map<Boolean, Byte> readMapOfBooleanToByte(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Boolean, Byte> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            // Key before value, matching the order the Boolean-keyed writer must use.
            _map.put(readBoolean(_parcel), readByte(_parcel));
        }
        return _map;
    }

    //region Map<Boolean,...>
    //region Map<Boolean,Byte>
    // Maps are written as their size followed by key/value pairs; a size of -1 marks a null map.
    public static void writeMapOfBooleanToByte(Parcel parcel, int flags, Map<Boolean, Byte> map) {
        // A null map and an empty map stay distinct on the wire: null is written as -1, empty as 0
        // with no entries after it.
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // The count goes first so the reader knows how many key/value pairs to consume before the
        // next field starts.
        parcel.writeInt(size);
        // For a null map nothing follows the -1, so the next field in the parcel begins
        // immediately after it.
        if (size > -1) {
            // Entries come out in entrySet order, which a HashMap does not fix. The reader
            // rebuilds a map, so it does not depend on that order.
            for (Map.Entry<Boolean, Byte> entry : map.entrySet()) {
                // Key before value, for every entry; the read side relies on this order. The flags
                // are passed unchanged to each element writer.
                writeBoolean(parcel, flags, entry.getKey());
                writeByte(parcel, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Boolean,Short>
    public static void writeMapOfBooleanToShort(Parcel parcel, int flags, Map<Boolean, Short> map) {
        // A Boolean-keyed map has at most three distinct keys: true, false, and null where the map
        // allows a null key. So the count written here is small.
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Short> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeShort(parcel, flags, entry.getValue());
            }
        }
    }
    
    /**
     * Returns null when the stored count is -1 and an empty map when it is 0. The result is always
     * a HashMap, whatever Map type was written.
     */
    public static Map<Boolean, Short> readMapOfBooleanToShort(Parcel parcel) {
        Map<Boolean, Short> map = null;

        int size = parcel.readInt();
        // Any negative count, not only -1, produces null. This also keeps a negative value away
        // from the HashMap constructor, which throws IllegalArgumentException for a negative
        // capacity.
        if (size > -1) {
            // Presized to the stored count, so a well-formed parcel fills the map without the
            // table growing part way through.
            map = new HashMap<Boolean, Short>(size);
            for (int i = 0; i < size; i++) {
                // Java evaluates method arguments left to right, so the key is read before the
                // value, matching the write order. If these reads are split into separate
                // statements, keep the key first. If the same key occurs twice, the later value
                // replaces the earlier one and the map ends up smaller than the stored count.
                map.put(readBoolean(parcel), readShort(parcel));
            }
        }

        // May be null; callers have to treat a missing map differently from an empty one.
        return map;
    }
    //endregion

    //region Map<Boolean,Integer>
    public static void writeMapOfBooleanToInteger(Parcel parcel, int flags, Map<Boolean, Integer> map) {
        // Same layout as the other map writers: count or -1, then key/value pairs.
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Integer> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeInteger(parcel, flags, entry.getValue());
            }
        }
    }
    
    /**
     * Counterpart of writeMapOfBooleanToInteger; it consumes exactly what that method wrote.
     */
    public static Map<Boolean, Integer> readMapOfBooleanToInteger(Parcel parcel) {
        Map<Boolean, Integer> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, Integer>(size);
            for (int i = 0; i < size; i++) {
                // Key read first, then value, by left-to-right argument evaluation.
                map.put(readBoolean(parcel), readInteger(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Long>
    public static void writeMapOfBooleanToLong(Parcel parcel, int flags, Map<Boolean, Long> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Long> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeLong(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, Long> readMapOfBooleanToLong(Parcel parcel) {
        Map<Boolean, Long> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, Long>(size);
            for (int i = 0; i < size; i++) {
                map.put(readBoolean(parcel), readLong(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Float>
    public static void writeMapOfBooleanToFloat(Parcel parcel, int flags, Map<Boolean, Float> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Float> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeFloat(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, Float> readMapOfBooleanToFloat(Parcel parcel) {
        Map<Boolean, Float> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, Float>(size);
            for (int i = 0; i < size; i++) {
                map.put(readBoolean(parcel), readFloat(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Double>
    public static void writeMapOfBooleanToDouble(Parcel parcel, int flags, Map<Boolean, Double> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Double> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeDouble(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, Double> readMapOfBooleanToDouble(Parcel parcel) {
        Map<Boolean, Double> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, Double>(size);
            for (int i = 0; i < size; i++) {
                map.put(readBoolean(parcel), readDouble(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Boolean>
    public static void writeMapOfBooleanToBoolean(Parcel parcel, int flags, Map<Boolean, Boolean> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Boolean> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeBoolean(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, Boolean> readMapOfBooleanToBoolean(Parcel parcel) {
        Map<Boolean, Boolean> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, Boolean>(size);
            for (int i = 0; i < size; i++) {
                // Both reads use the same reader. The first call yields the key and the second the
                // value, so their order in the argument list matters.
                map.put(readBoolean(parcel), readBoolean(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Character>
    public static void writeMapOfBooleanToCharacter(Parcel parcel, int flags, Map<Boolean, Character> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Character> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeCharacter(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, Character> readMapOfBooleanToCharacter(Parcel parcel) {
        Map<Boolean, Character> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, Character>(size);
            for (int i = 0; i < size; i++) {
                map.put(readBoolean(parcel), readCharacter(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,String>
    public static void writeMapOfBooleanToString(Parcel parcel, int flags, Map<Boolean, String> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, String> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeString(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, String> readMapOfBooleanToString(Parcel parcel) {
        Map<Boolean, String> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, String>(size);
            for (int i = 0; i < size; i++) {
                map.put(readBoolean(parcel), readString(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Date>
    public static void writeMapOfBooleanToDate(Parcel parcel, int flags, Map<Boolean, Date> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Date> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeDate(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, Date> readMapOfBooleanToDate(Parcel parcel) {
        Map<Boolean, Date> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, Date>(size);
            for (int i = 0; i < size; i++) {
                map.put(readBoolean(parcel), readDate(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,BigDecimal>
    public static void writeMapOfBooleanToBigDecimal(Parcel parcel, int flags, Map<Boolean, BigDecimal> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, BigDecimal> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeBigDecimal(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, BigDecimal> readMapOfBooleanToBigDecimal(Parcel parcel) {
        Map<Boolean, BigDecimal> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, BigDecimal>(size);
            for (int i = 0; i < size; i++) {
                map.put(readBoolean(parcel), readBigDecimal(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Serializable>
    public static void writeMapOfBooleanToSerializable(Parcel parcel, int flags, Map<Boolean, Serializable> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Serializable> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                // Each value goes through writeSerializable, so every value has to be Serializable
                // when the map is written.
                writeSerializable(parcel, flags, entry.getValue());
            }
        }
    }
    
    /**
     * The values come back as Serializable; the caller casts them to their concrete types.
     */
    public static Map<Boolean, Serializable> readMapOfBooleanToSerializable(Parcel parcel) {
        Map<Boolean, Serializable> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, Serializable>(size);
            for (int i = 0; i < size; i++) {
                map.put(readBoolean(parcel), readSerializable(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Bundle>
    public static void writeMapOfBooleanToBundle(Parcel parcel, int flags, Map<Boolean, Bundle> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Bundle> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                // Bundles are written one per entry, in the same key-then-value order as the other
                // maps.
                writeBundle(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, Bundle> readMapOfBooleanToBundle(Parcel parcel) {
        Map<Boolean, Bundle> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, Bundle>(size);
            for (int i = 0; i < size; i++) {
                map.put(readBoolean(parcel), readBundle(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Parcelable>
    public static <T extends Parcelable> void writeMapOfBooleanToParcelable(Parcel parcel, int flags, Map<Boolean, T> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, T> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeParcelable(parcel, flags, entry.getValue());
            }
        }
    }
    
    /**
     * T is chosen by the caller and is not checked here. If T does not match the type that was
     * written, the ClassCastException appears later, where a value is used, not in this method.
     */
    public static <T extends Parcelable> Map<Boolean, T> readMapOfBooleanToParcelable(Parcel parcel) {
        Map<Boolean, T> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, T>(size);
            for (int i = 0; i < size; i++) {
                // The explicit type argument binds readParcelable's result to this method's T, so
                // it can be stored in Map<Boolean, T>.
                map.put(readBoolean(parcel), ParcelIoUtilities.<T>readParcelable(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,JsonElement>
    public static void writeMapOfBooleanToJsonElement(Parcel parcel, int flags, Map<Boolean, JsonElement> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, JsonElement> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                // JSON values are written entry by entry through writeJsonElement.
                writeJsonElement(parcel, flags, entry.getValue());
            }
        }
    }
    
    /**
     * Returns null for a count of -1. Otherwise it returns a HashMap holding one JsonElement per
     * distinct key read.
     */
    public static Map<Boolean, JsonElement> readMapOfBooleanToJsonElement(Parcel parcel) {
        Map<Boolean, JsonElement> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, JsonElement>(size);
            for (int i = 0; i < size; i++) {
                map.put(readBoolean(parcel), readJsonElement(parcel));
            }
        }

        return map;
    }
    //endregion
    //endregion

    //region Map<Character,...>
    //region Map<Character,Byte>
    public static void writeMapOfCharacterToByte(Parcel parcel, int flags, Map<Character, Byte> map) {
        // Character keys follow the same layout as the Boolean-keyed maps: count or -1, then
        // key/value pairs.
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Byte> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeByte(parcel, flags, entry.getValue());
            }
        }
    }
    
    /**
     * Counterpart of writeMapOfCharacterToByte; it reads the count, then that many character/byte
     * pairs.
     */
    public static Map<Character, Byte> readMapOfCharacterToByte(Parcel parcel) {
        Map<Character, Byte> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Byte>(size);
            for (int i = 0; i < size; i++) {
                // Key first, then value, matching the writer's order.
                map.put(readCharacter(parcel), readByte(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,Short>
    public static void writeMapOfCharacterToShort(Parcel parcel, int flags, Map<Character, Short> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Short> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeShort(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, Short> readMapOfCharacterToShort(Parcel parcel) {
        Map<Character, Short> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Short>(size);
            for (int i = 0; i < size; i++) {
                map.put(readCharacter(parcel), readShort(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,Integer>
    public static void writeMapOfCharacterToInteger(Parcel parcel, int flags, Map<Character, Integer> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Integer> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeInteger(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, Integer> readMapOfCharacterToInteger(Parcel parcel) {
        Map<Character, Integer> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Integer>(size);
            for (int i = 0; i < size; i++) {
                map.put(readCharacter(parcel), readInteger(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,Long>
    public static void writeMapOfCharacterToLong(Parcel parcel, int flags, Map<Character, Long> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Long> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeLong(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, Long> readMapOfCharacterToLong(Parcel parcel) {
        Map<Character, Long> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Long>(size);
            for (int i = 0; i < size; i++) {
                map.put(readCharacter(parcel), readLong(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,Float>
    public static void writeMapOfCharacterToFloat(Parcel parcel, int flags, Map<Character, Float> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Float> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeFloat(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, Float> readMapOfCharacterToFloat(Parcel parcel) {
        Map<Character, Float> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Float>(size);
            for (int i = 0; i < size; i++) {
                map.put(readCharacter(parcel), readFloat(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,Double>
    public static void writeMapOfCharacterToDouble(Parcel parcel, int flags, Map<Character, Double> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Double> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeDouble(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, Double> readMapOfCharacterToDouble(Parcel parcel) {
        Map<Character, Double> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Double>(size);
            for (int i = 0; i < size; i++) {
                map.put(readCharacter(parcel), readDouble(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,Boolean>
    public static void writeMapOfCharacterToBoolean(Parcel parcel, int flags, Map<Character, Boolean> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Boolean> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeBoolean(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, Boolean> readMapOfCharacterToBoolean(Parcel parcel) {
        Map<Character, Boolean> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Boolean>(size);
            for (int i = 0; i < size; i++) {
                map.put(readCharacter(parcel), readBoolean(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,Character>
    public static void writeMapOfCharacterToCharacter(Parcel parcel, int flags, Map<Character, Character> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Character> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeCharacter(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, Character> readMapOfCharacterToCharacter(Parcel parcel) {
        Map<Character, Character> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Character>(size);
            for (int i = 0; i < size; i++) {
                // Both reads use readCharacter. The first becomes the key and the second the
                // value, so their order in the argument list matters.
                map.put(readCharacter(parcel), readCharacter(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,String>
    public static void writeMapOfCharacterToString(Parcel parcel, int flags, Map<Character, String> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, String> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeString(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, String> readMapOfCharacterToString(Parcel parcel) {
        Map<Character, String> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, String>(size);
            for (int i = 0; i < size; i++) {
                map.put(readCharacter(parcel), readString(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,Date>
    public static void writeMapOfCharacterToDate(Parcel parcel, int flags, Map<Character, Date> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Date> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeDate(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, Date> readMapOfCharacterToDate(Parcel parcel) {
        Map<Character, Date> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Date>(size);
            for (int i = 0; i < size; i++) {
                map.put(readCharacter(parcel), readDate(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,BigDecimal>
    public static Map<Character, BigDecimal> readMapOfCharacterToBigDecimal(Parcel parcel) {
        Map<Character, BigDecimal> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, BigDecimal>(size);
            for (int i = 0; i < size; i++) {
                // The key is read before the value by left-to-right argument evaluation. A
                // repeated key keeps only its last value.
                map.put(readCharacter(parcel), readBigDecimal(parcel));
            }
        }

        return map;
    }
    //endregion

    /**
     * Writes a {@link Map Map&lt;Character, BigDecimal&gt;} to the Parcel as its
     * size followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfCharacterToBigDecimal(Parcel out, int behavior, Map<Character, BigDecimal> in) {
        // A null map is written as the size -1 and an empty map as 0. The two stay distinct on the
        // wire: the first reads back as null, the second as an empty map.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        // Only the -1 sentinel skips the entries. For a two-entry map the Parcel holds 2, key,
        // value, key, value, with no separators, so the count alone tells the reader where the map
        // ends.
        if (itemCount > -1) {
            // Entries go out in the map's own iteration order. The reader does not depend on that
            // order because it rebuilds a fresh HashMap.
            for (Map.Entry<Character, BigDecimal> entry : in.entrySet()) {
                // Each entry is written key first, then value. The matching reader consumes them
                // in that order, so swapping these calls would shift every field read after this
                // map.
                writeCharacter(out, behavior, entry.getKey());
                writeBigDecimal(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Character, Serializable&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Character, Serializable> readMapOfCharacterToSerializable(Parcel in) {
        // The check below treats any negative count as a null map, not only -1. A count of 0
        // yields an empty map.
        int itemCount = in.readInt();
        Map<Character, Serializable> map = null;
        if (itemCount > -1) {
            // The stored count is reused as the HashMap's initial capacity.
            map = new HashMap<>(itemCount);
            // Counting down to zero consumes exactly itemCount key/value pairs, the number the
            // writer recorded ahead of them.
            while (itemCount != 0) {
                // Java evaluates put's arguments left to right, so the key is always read before
                // the value. This matches the key-then-value order the writer used.
                map.put(readCharacter(in), readSerializable(in));
                itemCount--;
            }
        }
        // The result is null only when the stored count was negative. Otherwise it is a map,
        // possibly empty.
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Character, Serializable&gt;} to the Parcel as its
     * size followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfCharacterToSerializable(Parcel out, int behavior, Map<Character, Serializable> in) {
        // Same layout as the other map writers: an int count, or -1 for null, followed by
        // alternating keys and values.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Character, Serializable> entry : in.entrySet()) {
                writeCharacter(out, behavior, entry.getKey());
                // The value writer receives the same behavior flags as the key writer. The readers
                // take no flags, so nothing about behavior is recorded for them here.
                writeSerializable(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Character, Bundle&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Character, Bundle> readMapOfCharacterToBundle(Parcel in) {
        // The count read here must have been written by writeMapOfCharacterToBundle, or the pairs
        // that follow will be misread.
        int itemCount = in.readInt();
        Map<Character, Bundle> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Key before value, matching the write order in writeMapOfCharacterToBundle.
                map.put(readCharacter(in), readBundle(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Character, Bundle&gt;} to the Parcel as its
     * size followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfCharacterToBundle(Parcel out, int behavior, Map<Character, Bundle> in) {
        // A null map becomes -1 so readMapOfCharacterToBundle can hand back null instead of an
        // empty map.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Character, Bundle> entry : in.entrySet()) {
                writeCharacter(out, behavior, entry.getKey());
                // Writing the value right after its key keeps the pair layout that the reader's
                // loop expects.
                writeBundle(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Character, T&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static <T extends Parcelable> Map<Character, T> readMapOfCharacterToParcelable(Parcel in) {
        // Pairs with writeMapOfCharacterToParcelable; the count is the first int of the encoded
        // map.
        int itemCount = in.readInt();
        Map<Character, T> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The explicit type argument ties each decoded value to this map's value type T.
                map.put(readCharacter(in), ParcelIoUtilities.<T>readParcelable(in));
                // One pair is consumed per iteration, so a count of 3 reads three keys and three
                // values.
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Character, T&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static <T extends Parcelable> void writeMapOfCharacterToParcelable(Parcel out, int behavior, Map<Character, T> in) {
        // -1 marks a null map; any other value is the exact number of key/value pairs that follow.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Character, T> entry : in.entrySet()) {
                writeCharacter(out, behavior, entry.getKey());
                // The key is written first so the reader, which reads the key first, stays
                // aligned.
                writeParcelable(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Character, JsonElement&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Character, JsonElement> readMapOfCharacterToJsonElement(Parcel in) {
        // Pairs with writeMapOfCharacterToJsonElement. A negative count ends decoding with a null
        // result and reads nothing further.
        int itemCount = in.readInt();
        Map<Character, JsonElement> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // If two decoded keys are equal, put keeps the later value. The map then holds
                // fewer entries than the count, but every pair is still consumed.
                map.put(readCharacter(in), readJsonElement(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Character, JsonElement&gt;} to the Parcel as its
     * size followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfCharacterToJsonElement(Parcel out, int behavior, Map<Character, JsonElement> in) {
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Character, JsonElement> entry : in.entrySet()) {
                writeCharacter(out, behavior, entry.getKey());
                // The value follows its key directly; readMapOfCharacterToJsonElement depends on
                // this alternation.
                writeJsonElement(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Byte&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Byte> readMapOfStringToByte(Parcel in) {
        // The first int is the pair count written by writeMapOfStringToByte, or -1 for a null map.
        int itemCount = in.readInt();
        Map<String, Byte> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The String key is read before the Byte value, matching writeMapOfStringToByte.
                map.put(readString(in), readByte(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Byte&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToByte(Parcel out, int behavior, Map<String, Byte> in) {
        // An empty map writes 0 and no entries; a null map writes -1 and no entries.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Byte> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                // The Byte value is passed as the boxed map value; what writeByte does with it
                // decides how the reader sees it.
                writeByte(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Short&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Short> readMapOfStringToShort(Parcel in) {
        int itemCount = in.readInt();
        Map<String, Short> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Key, then value: the reversed order would misread the Short as part of the key.
                map.put(readString(in), readShort(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Short&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToShort(Parcel out, int behavior, Map<String, Short> in) {
        // The count written here bounds the reader's loop exactly, so it must match the number of
        // entries written below.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Short> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeShort(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Integer&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Integer> readMapOfStringToInteger(Parcel in) {
        // Pairs with writeMapOfStringToInteger; only a negative count produces null.
        int itemCount = in.readInt();
        Map<String, Integer> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // put's arguments are evaluated left to right, so readString runs before
                // readInteger.
                map.put(readString(in), readInteger(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Integer&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToInteger(Parcel out, int behavior, Map<String, Integer> in) {
        // For a map of one entry the Parcel holds 1, the key, then the value.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Integer> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeInteger(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Long&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Long> readMapOfStringToLong(Parcel in) {
        // The loop below stops after exactly this many pairs, leaving the Parcel positioned just
        // after the map.
        int itemCount = in.readInt();
        Map<String, Long> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Equal String keys collapse into one entry, with the later value replacing the
                // earlier.
                map.put(readString(in), readLong(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Long&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToLong(Parcel out, int behavior, Map<String, Long> in) {
        // The -1 marker lets readMapOfStringToLong return null rather than an empty map.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Long> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeLong(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Float&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Float> readMapOfStringToFloat(Parcel in) {
        // Reads the count written by writeMapOfStringToFloat before any entries.
        int itemCount = in.readInt();
        Map<String, Float> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The key is read first so the Float value is taken from the position the writer
                // put it.
                map.put(readString(in), readFloat(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Float&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToFloat(Parcel out, int behavior, Map<String, Float> in) {
        // Same count-then-pairs layout as every writer in this class.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Float> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeFloat(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Double&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Double> readMapOfStringToDouble(Parcel in) {
        // A negative count ends decoding and returns null without reading further.
        int itemCount = in.readInt();
        Map<String, Double> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Each iteration reads one String key and one Double value, mirroring
                // writeMapOfStringToDouble.
                map.put(readString(in), readDouble(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Double&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToDouble(Parcel out, int behavior, Map<String, Double> in) {
        // Writing the size before the entries lets the reader size its map and know when to stop.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Double> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeDouble(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Boolean&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Boolean> readMapOfStringToBoolean(Parcel in) {
        // The count written by writeMapOfStringToBoolean, or -1 for a null map.
        int itemCount = in.readInt();
        Map<String, Boolean> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The key is read before the Boolean value, matching the writer's order.
                map.put(readString(in), readBoolean(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Boolean&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToBoolean(Parcel out, int behavior, Map<String, Boolean> in) {
        // -1 stands for a null map; 0 stands for an empty one.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Boolean> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeBoolean(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Character&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Character> readMapOfStringToCharacter(Parcel in) {
        // Pairs with writeMapOfStringToCharacter.
        int itemCount = in.readInt();
        Map<String, Character> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The Character value follows its String key, as written by
                // writeMapOfStringToCharacter.
                map.put(readString(in), readCharacter(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Character&gt;} to the Parcel as its
     * size followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToCharacter(Parcel out, int behavior, Map<String, Character> in) {
        // The count precedes the entries; readMapOfStringToCharacter uses it for both capacity and
        // loop bound.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Character> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeCharacter(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, String&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, String> readMapOfStringToString(Parcel in) {
        // Pairs with writeMapOfStringToString.
        int itemCount = in.readInt();
        Map<String, String> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Both arguments call readString, so only left-to-right evaluation decides which
                // string becomes the key. The first one read is the key, as written.
                map.put(readString(in), readString(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, String&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToString(Parcel out, int behavior, Map<String, String> in) {
        // The size comes first so the reader knows how many string pairs to take.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, String> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                // Key and value are both written with writeString, so only their order tells them
                // apart on the wire.
                writeString(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Date&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Date> readMapOfStringToDate(Parcel in) {
        // Pairs with writeMapOfStringToDate; a negative count gives null.
        int itemCount = in.readInt();
        Map<String, Date> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The String key is read before the Date value, following writeMapOfStringToDate.
                map.put(readString(in), readDate(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Date&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToDate(Parcel out, int behavior, Map<String, Date> in) {
        // A null map becomes -1, and no entries follow it.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Date> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeDate(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, BigDecimal&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, BigDecimal> readMapOfStringToBigDecimal(Parcel in) {
        // The count read here tells the loop how many String/BigDecimal pairs to consume.
        int itemCount = in.readInt();
        Map<String, BigDecimal> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Key first, then the BigDecimal value, matching writeMapOfStringToBigDecimal.
                map.put(readString(in), readBigDecimal(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, BigDecimal&gt;} to the Parcel as its
     * size followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToBigDecimal(Parcel out, int behavior, Map<String, BigDecimal> in) {
        // Same layout as writeMapOfCharacterToBigDecimal, but with a String written in place of
        // each Character key.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, BigDecimal> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeBigDecimal(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Serializable&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Serializable> readMapOfStringToSerializable(Parcel in) {
        // Pairs with writeMapOfStringToSerializable.
        int itemCount = in.readInt();
        Map<String, Serializable> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Each value is read with readSerializable, so the writer must have used
                // writeSerializable for the same slot.
                map.put(readString(in), readSerializable(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Serializable&gt;} to the Parcel as its
     * size followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToSerializable(Parcel out, int behavior, Map<String, Serializable> in) {
        // -1 marks null; otherwise the exact entry count.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Serializable> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeSerializable(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Bundle&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Bundle> readMapOfStringToBundle(Parcel in) {
        // Pairs with writeMapOfStringToBundle.
        int itemCount = in.readInt();
        Map<String, Bundle> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The Bundle value follows its String key, matching the writer.
                map.put(readString(in), readBundle(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Bundle&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToBundle(Parcel out, int behavior, Map<String, Bundle> in) {
        // Count first, then alternating keys and Bundle values.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Bundle> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeBundle(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, T&gt;} stored as its size followed by
     * each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static <T extends Parcelable> Map<String, T> readMapOfStringToParcelable(Parcel in) {
        // Pairs with writeMapOfStringToParcelable; a negative count gives null.
        int itemCount = in.readInt();
        Map<String, T> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The explicit type argument binds each decoded value to this map's value type T.
                map.put(readString(in), ParcelIoUtilities.<T>readParcelable(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, T&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static <T extends Parcelable> void writeMapOfStringToParcelable(Parcel out, int behavior, Map<String, T> in) {
        // -1 lets the reader distinguish a null map from an empty one.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, T> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeParcelable(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, JsonElement&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, JsonElement> readMapOfStringToJsonElement(Parcel in) {
        // Pairs with writeMapOfStringToJsonElement.
        int itemCount = in.readInt();
        Map<String, JsonElement> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The key is read first, then the JsonElement, as written.
                map.put(readString(in), readJsonElement(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, JsonElement&gt;} to the Parcel as its
     * size followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToJsonElement(Parcel out, int behavior, Map<String, JsonElement> in) {
        // Count first; the reader relies on it to stop after the last pair.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, JsonElement> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeJsonElement(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Date, Byte&gt;} stored as its size followed by
     * each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Date, Byte> readMapOfDateToByte(Parcel in) {
        // Pairs with writeMapOfDateToByte; a negative count gives null.
        int itemCount = in.readInt();
        Map<Date, Byte> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Date keys are compared with equals, so two entries that decode to the same Date
                // collapse into one, and the later value wins.
                map.put(readDate(in), readByte(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Date, Byte&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfDateToByte(Parcel out, int behavior, Map<Date, Byte> in) {
        // -1 for null, otherwise the entry count, before any Date keys.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Date, Byte> entry : in.entrySet()) {
                writeDate(out, behavior, entry.getKey());
                writeByte(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Date, Short&gt;} stored as its size followed by
     * each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Date, Short> readMapOfDateToShort(Parcel in) {
        // Pairs with writeMapOfDateToShort.
        int itemCount = in.readInt();
        Map<Date, Short> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The Date key is read before the Short value, following the writer.
                map.put(readDate(in), readShort(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Date, Short&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfDateToShort(Parcel out, int behavior, Map<Date, Short> in) {
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Date, Short> entry : in.entrySet()) {
                writeDate(out, behavior, entry.getKey());
                writeShort(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Date, Integer&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Date, Integer> readMapOfDateToInteger(Parcel in) {
        // Pairs with writeMapOfDateToInteger.
        int itemCount = in.readInt();
        Map<Date, Integer> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Key then value, matching writeMapOfDateToInteger.
                map.put(readDate(in), readInteger(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Date, Integer&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfDateToInteger(Parcel out, int behavior, Map<Date, Integer> in) {
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Date, Integer> entry : in.entrySet()) {
                writeDate(out, behavior, entry.getKey());
                writeInteger(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Date, Long&gt;} stored as its size followed by
     * each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Date, Long> readMapOfDateToLong(Parcel in) {
        // Pairs with writeMapOfDateToLong.
        int itemCount = in.readInt();
        Map<Date, Long> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The Date key is read before the Long value; both are read once per counted
                // entry.
                map.put(readDate(in), readLong(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Date, Long&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfDateToLong(Parcel out, int behavior, Map<Date, Long> in) {
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Date, Long> entry : in.entrySet()) {
                writeDate(out, behavior, entry.getKey());
                writeLong(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Date, Float&gt;} stored as its size followed by
     * each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Date, Float> readMapOfDateToFloat(Parcel in) {
        // Pairs with writeMapOfDateToFloat.
        int itemCount = in.readInt();
        Map<Date, Float> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Key first, then the Float value.
                map.put(readDate(in), readFloat(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Date, Float&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfDateToFloat(Parcel out, int behavior, Map<Date, Float> in) {
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Date, Float> entry : in.entrySet()) {
                writeDate(out, behavior, entry.getKey());
                writeFloat(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Date, Double&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Date, Double> readMapOfDateToDouble(Parcel in) {
        // Pairs with writeMapOfDateToDouble.
        int itemCount = in.readInt();
        Map<Date, Double> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Key first, then the Double value, as written.
                map.put(readDate(in), readDouble(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Date, Double&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfDateToDouble(Parcel out, int behavior, Map<Date, Double> in) {
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Date, Double> entry : in.entrySet()) {
                writeDate(out, behavior, entry.getKey());
                writeDouble(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Date, Boolean&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Date, Boolean> readMapOfDateToBoolean(Parcel in) {
        // This reader expects the same count-then-pairs layout as the other Date-keyed maps, with
        // Boolean values.
        int itemCount = in.readInt();
        Map<Date, Boolean> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The Date key is read before the Boolean value; equal keys keep the last value
                // read.
                map.put(readDate(in), readBoolean(in));
                itemCount--;
            }
        }
        return map;
    }

    // Each map is written as its size followed by its entries; a size of -1 stands for a null map.
    public static void writeMapOfDateToBoolean(Parcel parcel, int flags, Map<Date,Boolean> value){
        // Map.size() is never negative, so -1 cannot clash with a real count. A map with more than
        // Integer.MAX_VALUE entries reports Integer.MAX_VALUE, and the count then no longer
        // matches what the loop writes.
        final int size = value == null ? -1 : value.size();
        // The count goes out before any entry, so it must equal the number of entries the loop
        // writes. A map changed by another thread between size() and the iteration leaves the
        // reader consuming the wrong number of fields.
        parcel.writeInt(size);

        // An empty map writes 0 and no entries, and it reads back as an empty map rather than
        // null. Only a null map writes -1 and skips the loop.
        if(size > -1){
            // Entries go out in the map's own iteration order. The reader puts them into a new
            // HashMap, so any ordering the source map had, such as a TreeMap or LinkedHashMap, is
            // lost.
            for(Map.Entry<Date,Boolean> entry : value.entrySet()){
                // Key first, then value. The matching reader depends on this order for every
                // entry.
                writeDate(parcel,flags,entry.getKey());
                writeBoolean(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<Date,Character> readMapOfDateToCharacter(Parcel parcel){
        final Map<Date,Character> ret;
        // The count is used exactly as read. Any negative value, not just -1, yields null, and a
        // positive value sets both the initial capacity and how many entries are consumed.
        int size = parcel.readInt();

        if(size > -1){
            // The count is an initial capacity, not a fixed size. With the default 0.75 load
            // factor, a count of 13 gets a 16-slot table with threshold 12, so it resizes once
            // while filling.
            ret = new HashMap<>(size);

            // Java evaluates the arguments of put left to right, so the key is read before the
            // value, matching the writer. If this is split into locals, keep that order. When two
            // keys read back as equal, the later put replaces the earlier one and the map ends up
            // smaller than the count.
            for(int i=0;i<size;i++)
                ret.put(readDate(parcel),readCharacter(parcel));
        }
        else{
            // A null result here is the round trip of a null map written as -1.
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfDateToCharacter(Parcel parcel, int flags, Map<Date,Character> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<Date,Character> entry : value.entrySet()){
                writeDate(parcel,flags,entry.getKey());
                // The caller's flags pass unchanged to each element writer.
                writeCharacter(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<Date,String> readMapOfDateToString(Parcel parcel){
        final Map<Date,String> ret;
        int size = parcel.readInt();

        if(size > -1){
            // A count of 0 creates an empty map and reads nothing further from the parcel.
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readDate(parcel),readString(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfDateToString(Parcel parcel, int flags, Map<Date,String> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<Date,String> entry : value.entrySet()){
                writeDate(parcel,flags,entry.getKey());
                writeString(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<Date,Date> readMapOfDateToDate(Parcel parcel){
        final Map<Date,Date> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            // Both arguments call readDate, and the first one becomes the key only because of
            // left-to-right evaluation. Swapping them would swap every key with its value.
            for(int i=0;i<size;i++)
                ret.put(readDate(parcel),readDate(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfDateToDate(Parcel parcel, int flags, Map<Date,Date> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<Date,Date> entry : value.entrySet()){
                writeDate(parcel,flags,entry.getKey());
                writeDate(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<Date,BigDecimal> readMapOfDateToBigDecimal(Parcel parcel){
        final Map<Date,BigDecimal> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readDate(parcel),readBigDecimal(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfDateToBigDecimal(Parcel parcel, int flags, Map<Date,BigDecimal> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<Date,BigDecimal> entry : value.entrySet()){
                writeDate(parcel,flags,entry.getKey());
                writeBigDecimal(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<Date,Serializable> readMapOfDateToSerializable(Parcel parcel){
        final Map<Date,Serializable> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readDate(parcel),readSerializable(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfDateToSerializable(Parcel parcel, int flags, Map<Date,Serializable> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<Date,Serializable> entry : value.entrySet()){
                writeDate(parcel,flags,entry.getKey());
                writeSerializable(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<Date,Bundle> readMapOfDateToBundle(Parcel parcel){
        final Map<Date,Bundle> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readDate(parcel),readBundle(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfDateToBundle(Parcel parcel, int flags, Map<Date,Bundle> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<Date,Bundle> entry : value.entrySet()){
                writeDate(parcel,flags,entry.getKey());
                writeBundle(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * T is chosen by the caller, and nothing in the parcel records which Parcelable class was
     * written.
     */
    public static <T extends Parcelable> Map<Date,T> readMapOfDateToParcelable(Parcel parcel){
        final Map<Date,T> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            // Because of erasure, the (T) cast checks nothing at runtime. A value of another
            // Parcelable class is stored as it is and fails with ClassCastException only where a
            // caller uses it as T.
            for(int i=0;i<size;i++)
                ret.put(readDate(parcel),(T)readParcelable(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static <T extends Parcelable> void writeMapOfDateToParcelable(Parcel parcel, int flags, Map<Date,T> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<Date,T> entry : value.entrySet()){
                writeDate(parcel,flags,entry.getKey());
                // Values may be any Parcelable subtype of T, and each is written through
                // writeParcelable with the caller's flags.
                writeParcelable(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<Date,JsonElement> readMapOfDateToJsonElement(Parcel parcel){
        final Map<Date,JsonElement> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readDate(parcel),readJsonElement(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfDateToJsonElement(Parcel parcel, int flags, Map<Date,JsonElement> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<Date,JsonElement> entry : value.entrySet()){
                writeDate(parcel,flags,entry.getKey());
                writeJsonElement(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * BigDecimal equality compares scale as well as value, so 2.0 and 2.00 are separate keys here.
     * Keys that compare equal only by value stay distinct through the round trip, and both are
     * counted.
     */
    public static Map<BigDecimal,Byte> readMapOfBigDecimalToByte(Parcel parcel){
        final Map<BigDecimal,Byte> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readByte(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    /**
     * The BigDecimal key is written before the Byte value. readMapOfBigDecimalToByte reads them
     * back in that order.
     */
    public static void writeMapOfBigDecimalToByte(Parcel parcel, int flags, Map<BigDecimal,Byte> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Byte> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeByte(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<BigDecimal,Short> readMapOfBigDecimalToShort(Parcel parcel){
        final Map<BigDecimal,Short> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readShort(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToShort(Parcel parcel, int flags, Map<BigDecimal,Short> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Short> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeShort(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<BigDecimal,Integer> readMapOfBigDecimalToInteger(Parcel parcel){
        final Map<BigDecimal,Integer> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readInteger(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToInteger(Parcel parcel, int flags, Map<BigDecimal,Integer> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Integer> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeInteger(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<BigDecimal,Long> readMapOfBigDecimalToLong(Parcel parcel){
        final Map<BigDecimal,Long> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readLong(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToLong(Parcel parcel, int flags, Map<BigDecimal,Long> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Long> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeLong(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<BigDecimal,Float> readMapOfBigDecimalToFloat(Parcel parcel){
        final Map<BigDecimal,Float> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readFloat(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToFloat(Parcel parcel, int flags, Map<BigDecimal,Float> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Float> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeFloat(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<BigDecimal,Double> readMapOfBigDecimalToDouble(Parcel parcel){
        final Map<BigDecimal,Double> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readDouble(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToDouble(Parcel parcel, int flags, Map<BigDecimal,Double> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Double> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeDouble(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<BigDecimal,Boolean> readMapOfBigDecimalToBoolean(Parcel parcel){
        final Map<BigDecimal,Boolean> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readBoolean(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToBoolean(Parcel parcel, int flags, Map<BigDecimal,Boolean> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Boolean> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeBoolean(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<BigDecimal,Character> readMapOfBigDecimalToCharacter(Parcel parcel){
        final Map<BigDecimal,Character> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readCharacter(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToCharacter(Parcel parcel, int flags, Map<BigDecimal,Character> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Character> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeCharacter(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<BigDecimal,String> readMapOfBigDecimalToString(Parcel parcel){
        final Map<BigDecimal,String> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readString(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToString(Parcel parcel, int flags, Map<BigDecimal,String> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,String> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeString(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<BigDecimal,Date> readMapOfBigDecimalToDate(Parcel parcel){
        final Map<BigDecimal,Date> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readDate(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToDate(Parcel parcel, int flags, Map<BigDecimal,Date> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Date> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeDate(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Both arguments call readBigDecimal, so the key and value order rests entirely on
     * left-to-right evaluation of put's arguments.
     */
    public static Map<BigDecimal,BigDecimal> readMapOfBigDecimalToBigDecimal(Parcel parcel){
        final Map<BigDecimal,BigDecimal> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readBigDecimal(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToBigDecimal(Parcel parcel, int flags, Map<BigDecimal,BigDecimal> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,BigDecimal> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeBigDecimal(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Each value is whatever readSerializable returns for its slot. No check ties it to the class
     * that was written.
     */
    public static Map<BigDecimal,Serializable> readMapOfBigDecimalToSerializable(Parcel parcel){
        final Map<BigDecimal,Serializable> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readSerializable(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToSerializable(Parcel parcel, int flags, Map<BigDecimal,Serializable> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Serializable> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeSerializable(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<BigDecimal,Bundle> readMapOfBigDecimalToBundle(Parcel parcel){
        final Map<BigDecimal,Bundle> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readBundle(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToBundle(Parcel parcel, int flags, Map<BigDecimal,Bundle> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Bundle> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeBundle(parcel,flags,entry.getValue());
            }
        }
    }

    public static <T extends Parcelable> Map<BigDecimal,T> readMapOfBigDecimalToParcelable(Parcel parcel){
        final Map<BigDecimal,T> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            // The key is read before the unchecked (T) value. The cast adds no runtime check, as
            // in the Date-keyed version.
            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),(T)readParcelable(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static <T extends Parcelable> void writeMapOfBigDecimalToParcelable(Parcel parcel, int flags, Map<BigDecimal,T> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,T> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeParcelable(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<BigDecimal,JsonElement> readMapOfBigDecimalToJsonElement(Parcel parcel){
        final Map<BigDecimal,JsonElement> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readJsonElement(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToJsonElement(Parcel parcel, int flags, Map<BigDecimal,JsonElement> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,JsonElement> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeJsonElement(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Keys are placed by the equals and hashCode of whatever readSerializable returns, so whether
     * two keys collapse into one entry depends on the key class.
     */
    public static Map<Serializable,Byte> readMapOfSerializableToByte(Parcel parcel){
        final Map<Serializable,Byte> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            // Each key is read with readSerializable and each value with readByte, in that order,
            // so the writer must emit them the same way.
            for(int i=0;i<size;i++)
                ret.put(readSerializable(parcel),readByte(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    //region Map<Serializable,Byte>
    public static void writeMapOfSerializableToByte(final Parcel dest, final int flags, final Map<Serializable, Byte> m) {
        // A null map is written as -1 so the reader can tell it apart from an empty map, which
        // writes 0 and no pairs.
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        // For a null map nothing follows the count, so the next field in the parcel starts right
        // after it.
        if (size > -1) {
            // Pairs go out in the map's own iteration order. The reader always builds a HashMap,
            // so that order is not kept on the way back.
            for (final Map.Entry<Serializable, Byte> entry : m.entrySet()) {
                // The key has to come before the value because every reader here reads the key
                // first.
                writeSerializable(dest, flags, entry.getKey());
                writeByte(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Short>
    public static Map<Serializable, Short> readMapOfSerializableToShort(Parcel in) {
        // Any negative count gives null, not just -1, because the test is size > -1.
        final int size = in.readInt();
        if (size > -1) {
            // The count becomes the initial capacity. For example, 100 gives a table of 128 with a
            // resize threshold of 96, so the map never has to grow while it is filled.
            final Map<Serializable, Short> r = new HashMap<>(size);
            // Java evaluates the arguments of put left to right, so the key is read before the
            // value, matching the write order. If the two reads are ever split into locals, keep
            // that order. When two keys are equal, the later pair replaces the earlier one, so the
            // map can end up with fewer entries than the count.
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readShort(in));
            // The result is always a new mutable HashMap, even when the count is 0.
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the layout that readMapOfSerializableToShort expects. The value goes through
     * writeShort and must be read back with readShort.
     */
    public static void writeMapOfSerializableToShort(final Parcel dest, final int flags, final Map<Serializable, Short> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Short> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeShort(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Integer>
    public static Map<Serializable, Integer> readMapOfSerializableToInteger(Parcel in) {
        // Same layout as the other readers, with each value taken by readInteger. Only data
        // written by writeMapOfSerializableToInteger lines up with it.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Integer> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readInteger(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfSerializableToInteger. Changing writeInteger here means changing
     * readInteger there.
     */
    public static void writeMapOfSerializableToInteger(final Parcel dest, final int flags, final Map<Serializable, Integer> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Integer> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeInteger(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Long>
    public static Map<Serializable, Long> readMapOfSerializableToLong(Parcel in) {
        // Each value is taken by readLong, so the data must come from
        // writeMapOfSerializableToLong.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Long> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readLong(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfSerializableToLong. Key and value order must stay the same on both
     * sides.
     */
    public static void writeMapOfSerializableToLong(final Parcel dest, final int flags, final Map<Serializable, Long> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Long> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeLong(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Float>
    public static Map<Serializable, Float> readMapOfSerializableToFloat(Parcel in) {
        // Each value is taken by readFloat, so the data must come from
        // writeMapOfSerializableToFloat.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Float> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readFloat(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfSerializableToFloat.
     */
    public static void writeMapOfSerializableToFloat(final Parcel dest, final int flags, final Map<Serializable, Float> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Float> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeFloat(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Double>
    public static Map<Serializable, Double> readMapOfSerializableToDouble(Parcel in) {
        // Each value is taken by readDouble, so the data must come from
        // writeMapOfSerializableToDouble.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Double> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readDouble(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfSerializableToDouble.
     */
    public static void writeMapOfSerializableToDouble(final Parcel dest, final int flags, final Map<Serializable, Double> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Double> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeDouble(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Boolean>
    public static Map<Serializable, Boolean> readMapOfSerializableToBoolean(Parcel in) {
        // Each value is taken by readBoolean, so the data must come from
        // writeMapOfSerializableToBoolean.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Boolean> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readBoolean(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfSerializableToBoolean.
     */
    public static void writeMapOfSerializableToBoolean(final Parcel dest, final int flags, final Map<Serializable, Boolean> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Boolean> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeBoolean(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Character>
    public static Map<Serializable, Character> readMapOfSerializableToCharacter(Parcel in) {
        // Each value is taken by readCharacter, so the data must come from
        // writeMapOfSerializableToCharacter.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Character> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readCharacter(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfSerializableToCharacter.
     */
    public static void writeMapOfSerializableToCharacter(final Parcel dest, final int flags, final Map<Serializable, Character> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Character> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeCharacter(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, String>
    public static Map<Serializable, String> readMapOfSerializableToString(Parcel in) {
        // Each value is taken by readString, so the data must come from
        // writeMapOfSerializableToString.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, String> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readString(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfSerializableToString.
     */
    public static void writeMapOfSerializableToString(final Parcel dest, final int flags, final Map<Serializable, String> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, String> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeString(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Date>
    public static Map<Serializable, Date> readMapOfSerializableToDate(Parcel in) {
        // Each value is taken by readDate, so the data must come from
        // writeMapOfSerializableToDate.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Date> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readDate(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfSerializableToDate.
     */
    public static void writeMapOfSerializableToDate(final Parcel dest, final int flags, final Map<Serializable, Date> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Date> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeDate(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, BigDecimal>
    public static Map<Serializable, BigDecimal> readMapOfSerializableToBigDecimal(Parcel in) {
        // Each value is taken by readBigDecimal, so the data must come from
        // writeMapOfSerializableToBigDecimal.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, BigDecimal> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readBigDecimal(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfSerializableToBigDecimal.
     */
    public static void writeMapOfSerializableToBigDecimal(final Parcel dest, final int flags, final Map<Serializable, BigDecimal> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, BigDecimal> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeBigDecimal(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Serializable>
    public static Map<Serializable, Serializable> readMapOfSerializableToSerializable(Parcel in) {
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Serializable> r = new HashMap<>(size);
            // Both halves go through readSerializable. Only the left-to-right evaluation of put's
            // arguments keeps the key ahead of the value.
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readSerializable(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfSerializableToSerializable. Key and value use the same helper, so
     * swapping them here would still parse but would invert the map.
     */
    public static void writeMapOfSerializableToSerializable(final Parcel dest, final int flags, final Map<Serializable, Serializable> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Serializable> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeSerializable(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Bundle>
    public static Map<Serializable, Bundle> readMapOfSerializableToBundle(Parcel in) {
        // Each value is taken by readBundle, so the data must come from
        // writeMapOfSerializableToBundle.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Bundle> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readBundle(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfSerializableToBundle.
     */
    public static void writeMapOfSerializableToBundle(final Parcel dest, final int flags, final Map<Serializable, Bundle> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Bundle> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeBundle(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, T extends Parcelable>
    public static <T extends Parcelable> Map<Serializable, T> readMapOfSerializableToParcelable(Parcel in) {
        // T comes only from the caller. Because of erasure, nothing here checks that the values
        // read are really of type T.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, T> r = new HashMap<>(size);
            // The explicit type witness binds readParcelable's result to this method's T so the
            // put compiles.
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), ParcelIoUtilities.<T>readParcelable(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfSerializableToParcelable. The flags are passed on to writeParcelable for
     * each value.
     */
    public static <T extends Parcelable> void writeMapOfSerializableToParcelable(final Parcel dest, final int flags, final Map<Serializable, T> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, T> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeParcelable(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, JsonElement>
    public static Map<Serializable, JsonElement> readMapOfSerializableToJsonElement(Parcel in) {
        // Each value is taken by readJsonElement, so the data must come from
        // writeMapOfSerializableToJsonElement.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, JsonElement> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readJsonElement(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfSerializableToJsonElement.
     */
    public static void writeMapOfSerializableToJsonElement(final Parcel dest, final int flags, final Map<Serializable, JsonElement> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, JsonElement> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeJsonElement(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Byte>
    public static Map<Bundle, Byte> readMapOfBundleToByte(Parcel in) {
        // From here on the keys are Bundles, read with readBundle, so this data is not compatible
        // with the maps keyed by Serializable above.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Byte> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readByte(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfBundleToByte. The key goes through writeBundle and the value through
     * writeByte.
     */
    public static void writeMapOfBundleToByte(final Parcel dest, final int flags, final Map<Bundle, Byte> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Byte> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeByte(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Short>
    public static Map<Bundle, Short> readMapOfBundleToShort(Parcel in) {
        // Each value is taken by readShort, so the data must come from writeMapOfBundleToShort.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Short> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readShort(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfBundleToShort.
     */
    public static void writeMapOfBundleToShort(final Parcel dest, final int flags, final Map<Bundle, Short> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Short> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeShort(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Integer>
    public static Map<Bundle, Integer> readMapOfBundleToInteger(Parcel in) {
        // Each value is taken by readInteger, so the data must come from
        // writeMapOfBundleToInteger.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Integer> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readInteger(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfBundleToInteger.
     */
    public static void writeMapOfBundleToInteger(final Parcel dest, final int flags, final Map<Bundle, Integer> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Integer> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeInteger(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Long>
    public static Map<Bundle, Long> readMapOfBundleToLong(Parcel in) {
        // Each value is taken by readLong, so the data must come from writeMapOfBundleToLong.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Long> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readLong(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfBundleToLong.
     */
    public static void writeMapOfBundleToLong(final Parcel dest, final int flags, final Map<Bundle, Long> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Long> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeLong(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Float>
    public static Map<Bundle, Float> readMapOfBundleToFloat(Parcel in) {
        // Each value is taken by readFloat, so the data must come from writeMapOfBundleToFloat.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Float> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readFloat(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfBundleToFloat.
     */
    public static void writeMapOfBundleToFloat(final Parcel dest, final int flags, final Map<Bundle, Float> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Float> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeFloat(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Double>
    public static Map<Bundle, Double> readMapOfBundleToDouble(Parcel in) {
        // Each value is taken by readDouble, so the data must come from writeMapOfBundleToDouble.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Double> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readDouble(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfBundleToDouble.
     */
    public static void writeMapOfBundleToDouble(final Parcel dest, final int flags, final Map<Bundle, Double> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Double> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeDouble(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Boolean>
    public static Map<Bundle, Boolean> readMapOfBundleToBoolean(Parcel in) {
        // Each value is taken by readBoolean, so the data must come from
        // writeMapOfBundleToBoolean.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Boolean> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readBoolean(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfBundleToBoolean.
     */
    public static void writeMapOfBundleToBoolean(final Parcel dest, final int flags, final Map<Bundle, Boolean> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Boolean> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeBoolean(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Character>
    public static Map<Bundle, Character> readMapOfBundleToCharacter(Parcel in) {
        // Each value is taken by readCharacter, so the data must come from
        // writeMapOfBundleToCharacter.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Character> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readCharacter(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfBundleToCharacter.
     */
    public static void writeMapOfBundleToCharacter(final Parcel dest, final int flags, final Map<Bundle, Character> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Character> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeCharacter(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, String>
    public static Map<Bundle, String> readMapOfBundleToString(Parcel in) {
        // Each value is taken by readString, so the data must come from writeMapOfBundleToString.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, String> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readString(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfBundleToString.
     */
    public static void writeMapOfBundleToString(final Parcel dest, final int flags, final Map<Bundle, String> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, String> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeString(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Date>
    public static Map<Bundle, Date> readMapOfBundleToDate(Parcel in) {
        // Each value is taken by readDate, so the data must come from writeMapOfBundleToDate.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Date> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readDate(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Pairs with readMapOfBundleToDate.
     */
    public static void writeMapOfBundleToDate(final Parcel dest, final int flags, final Map<Bundle, Date> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Date> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeDate(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, BigDecimal>
    public static Map<Bundle, BigDecimal> readMapOfBundleToBigDecimal(Parcel in) {
        // Each value is taken by readBigDecimal after a Bundle key, using the same count framing
        // as every other reader.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, BigDecimal> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readBigDecimal(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Uses the same count-then-pairs layout as the other writers: Bundle key first, then
     * BigDecimal value.
     */
    public static void writeMapOfBundleToBigDecimal(Parcel parcel, int flags, Map<Bundle, BigDecimal> mapOfBundleToBigDecimal) {
        // The count is taken once, before the loop. If the map gains or loses entries before
        // iteration ends, the count no longer matches the pairs actually written, and the reader
        // falls out of step with the parcel.
        int size = mapOfBundleToBigDecimal == null ? -1 : mapOfBundleToBigDecimal.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, BigDecimal> entry : mapOfBundleToBigDecimal.entrySet()) {
                // The same flags are passed to the key writer and to the value writer for every
                // entry.
                writeBundle(parcel, flags, entry.getKey());
                writeBigDecimal(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfBundleToSerializable wrote: a count, then that many Bundle and
     * Serializable pairs. Returns null when the count is negative.
     */
    public static Map<Bundle, Serializable> readMapOfBundleToSerializable(Parcel parcel) {
        int size = parcel.readInt();
        Map<Bundle, Serializable> mapOfBundleToSerializable = null;
        // Any count below 0, not only -1, yields null and reads no entries.
        if (size > -1) {
            // Entries come back in a new HashMap, so the order the writer iterated in is not kept.
            // The size given here only sets the starting capacity.
            mapOfBundleToSerializable = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Java evaluates method arguments left to right, so the key is read before the
                // value, which matches the order the writer used. If this is split into separate
                // statements, the key read must still come first.
                mapOfBundleToSerializable.put(readBundle(parcel), readSerializable(parcel));
            }
        }
        return mapOfBundleToSerializable;
    }

    /**
     * Counterpart of readMapOfBundleToSerializable. Any change to the layout here must be made
     * there too.
     */
    public static void writeMapOfBundleToSerializable(Parcel parcel, int flags, Map<Bundle, Serializable> mapOfBundleToSerializable) {
        int size = mapOfBundleToSerializable == null ? -1 : mapOfBundleToSerializable.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, Serializable> entry : mapOfBundleToSerializable.entrySet()) {
                writeBundle(parcel, flags, entry.getKey());
                writeSerializable(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads pairs in which both key and value are Bundles, in the order writeMapOfBundleToBundle
     * wrote them.
     */
    public static Map<Bundle, Bundle> readMapOfBundleToBundle(Parcel parcel) {
        int size = parcel.readInt();
        Map<Bundle, Bundle> mapOfBundleToBundle = null;
        if (size > -1) {
            // Bundle does not override equals or hashCode, so each key read here is a new object
            // that matches only itself. A lookup with a different Bundle holding the same contents
            // finds nothing.
            mapOfBundleToBundle = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // If two keys read back as equal, the later put replaces the earlier one, and the
                // map ends up smaller than the count. The loop still reads every pair, so the
                // parcel stays aligned for whatever follows.
                mapOfBundleToBundle.put(readBundle(parcel), readBundle(parcel));
            }
        }
        return mapOfBundleToBundle;
    }

    /**
     * Counterpart of readMapOfBundleToBundle: the key Bundle first, then the value Bundle.
     */
    public static void writeMapOfBundleToBundle(Parcel parcel, int flags, Map<Bundle, Bundle> mapOfBundleToBundle) {
        int size = mapOfBundleToBundle == null ? -1 : mapOfBundleToBundle.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, Bundle> entry : mapOfBundleToBundle.entrySet()) {
                writeBundle(parcel, flags, entry.getKey());
                writeBundle(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * T is fixed by the caller and must name the type the matching writer stored as values.
     */
    public static <T extends Parcelable> Map<Bundle, T> readMapOfBundleToParcelable(Parcel parcel) {
        int size = parcel.readInt();
        Map<Bundle, T> mapOfBundleToParcelable = null;
        if (size > -1) {
            mapOfBundleToParcelable = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfBundleToParcelable.put(readBundle(parcel), ParcelIoUtilities.<T>readParcelable(parcel));
            }
        }
        return mapOfBundleToParcelable;
    }

    /**
     * Counterpart of readMapOfBundleToParcelable. The reader must be called with the same T.
     */
    public static <T extends Parcelable> void writeMapOfBundleToParcelable(Parcel parcel, int flags, Map<Bundle, T> mapOfBundleToParcelable) {
        int size = mapOfBundleToParcelable == null ? -1 : mapOfBundleToParcelable.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, T> entry : mapOfBundleToParcelable.entrySet()) {
                writeBundle(parcel, flags, entry.getKey());
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfBundleToJsonElement wrote: a count, then that many Bundle and
     * JsonElement pairs.
     */
    public static Map<Bundle, JsonElement> readMapOfBundleToJsonElement(Parcel parcel) {
        int size = parcel.readInt();
        Map<Bundle, JsonElement> mapOfBundleToJsonElement = null;
        if (size > -1) {
            mapOfBundleToJsonElement = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfBundleToJsonElement.put(readBundle(parcel), readJsonElement(parcel));
            }
        }
        return mapOfBundleToJsonElement;
    }

    /**
     * Counterpart of readMapOfBundleToJsonElement. Keep the key-then-value order identical in
     * both.
     */
    public static void writeMapOfBundleToJsonElement(Parcel parcel, int flags, Map<Bundle, JsonElement> mapOfBundleToJsonElement) {
        int size = mapOfBundleToJsonElement == null ? -1 : mapOfBundleToJsonElement.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, JsonElement> entry : mapOfBundleToJsonElement.entrySet()) {
                writeBundle(parcel, flags, entry.getKey());
                writeJsonElement(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Keys are placed in a HashMap, so the key type's equals and hashCode decide whether keys that
     * were distinct when written stay distinct after reading.
     */
    public static <T extends Parcelable> Map<T, Byte> readMapOfParcelableToByte(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Byte> mapOfParcelableToByte = null;
        if (size > -1) {
            mapOfParcelableToByte = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToByte.put(ParcelIoUtilities.<T>readParcelable(parcel), readByte(parcel));
            }
        }
        return mapOfParcelableToByte;
    }

    /**
     * Counterpart of readMapOfParcelableToByte: the Parcelable key first, then the Byte value.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToByte(Parcel parcel, int flags, Map<T, Byte> mapOfParcelableToByte) {
        int size = mapOfParcelableToByte == null ? -1 : mapOfParcelableToByte.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Byte> entry : mapOfParcelableToByte.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeByte(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfParcelableToShort wrote. Returns null for a negative count.
     */
    public static <T extends Parcelable> Map<T, Short> readMapOfParcelableToShort(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Short> mapOfParcelableToShort = null;
        if (size > -1) {
            mapOfParcelableToShort = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToShort.put(ParcelIoUtilities.<T>readParcelable(parcel), readShort(parcel));
            }
        }
        return mapOfParcelableToShort;
    }

    public static <T extends Parcelable> void writeMapOfParcelableToShort(Parcel parcel, int flags, Map<T, Short> mapOfParcelableToShort) {
        int size = mapOfParcelableToShort == null ? -1 : mapOfParcelableToShort.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Short> entry : mapOfParcelableToShort.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeShort(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfParcelableToInteger wrote: the key first, then the Integer value.
     */
    public static <T extends Parcelable> Map<T, Integer> readMapOfParcelableToInteger(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Integer> mapOfParcelableToInteger = null;
        if (size > -1) {
            mapOfParcelableToInteger = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToInteger.put(ParcelIoUtilities.<T>readParcelable(parcel), readInteger(parcel));
            }
        }
        return mapOfParcelableToInteger;
    }

    public static <T extends Parcelable> void writeMapOfParcelableToInteger(Parcel parcel, int flags, Map<T, Integer> mapOfParcelableToInteger) {
        int size = mapOfParcelableToInteger == null ? -1 : mapOfParcelableToInteger.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Integer> entry : mapOfParcelableToInteger.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeInteger(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfParcelableToLong wrote. A count of 0 gives an empty map, not null.
     */
    public static <T extends Parcelable> Map<T, Long> readMapOfParcelableToLong(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Long> mapOfParcelableToLong = null;
        if (size > -1) {
            mapOfParcelableToLong = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToLong.put(ParcelIoUtilities.<T>readParcelable(parcel), readLong(parcel));
            }
        }
        return mapOfParcelableToLong;
    }

    public static <T extends Parcelable> void writeMapOfParcelableToLong(Parcel parcel, int flags, Map<T, Long> mapOfParcelableToLong) {
        int size = mapOfParcelableToLong == null ? -1 : mapOfParcelableToLong.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Long> entry : mapOfParcelableToLong.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeLong(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfParcelableToFloat wrote, pair by pair in the written order.
     */
    public static <T extends Parcelable> Map<T, Float> readMapOfParcelableToFloat(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Float> mapOfParcelableToFloat = null;
        if (size > -1) {
            mapOfParcelableToFloat = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToFloat.put(ParcelIoUtilities.<T>readParcelable(parcel), readFloat(parcel));
            }
        }
        return mapOfParcelableToFloat;
    }

    public static <T extends Parcelable> void writeMapOfParcelableToFloat(Parcel parcel, int flags, Map<T, Float> mapOfParcelableToFloat) {
        int size = mapOfParcelableToFloat == null ? -1 : mapOfParcelableToFloat.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Float> entry : mapOfParcelableToFloat.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeFloat(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfParcelableToDouble wrote, pair by pair in the written order.
     */
    public static <T extends Parcelable> Map<T, Double> readMapOfParcelableToDouble(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Double> mapOfParcelableToDouble = null;
        if (size > -1) {
            mapOfParcelableToDouble = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToDouble.put(ParcelIoUtilities.<T>readParcelable(parcel), readDouble(parcel));
            }
        }
        return mapOfParcelableToDouble;
    }

    public static <T extends Parcelable> void writeMapOfParcelableToDouble(Parcel parcel, int flags, Map<T, Double> mapOfParcelableToDouble) {
        int size = mapOfParcelableToDouble == null ? -1 : mapOfParcelableToDouble.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Double> entry : mapOfParcelableToDouble.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeDouble(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfParcelableToBoolean wrote. Returns null for a negative count.
     */
    public static <T extends Parcelable> Map<T, Boolean> readMapOfParcelableToBoolean(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Boolean> mapOfParcelableToBoolean = null;
        if (size > -1) {
            mapOfParcelableToBoolean = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToBoolean.put(ParcelIoUtilities.<T>readParcelable(parcel), readBoolean(parcel));
            }
        }
        return mapOfParcelableToBoolean;
    }

    public static <T extends Parcelable> void writeMapOfParcelableToBoolean(Parcel parcel, int flags, Map<T, Boolean> mapOfParcelableToBoolean) {
        int size = mapOfParcelableToBoolean == null ? -1 : mapOfParcelableToBoolean.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Boolean> entry : mapOfParcelableToBoolean.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeBoolean(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfParcelableToCharacter wrote, key first and then value.
     */
    public static <T extends Parcelable> Map<T, Character> readMapOfParcelableToCharacter(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Character> mapOfParcelableToCharacter = null;
        if (size > -1) {
            mapOfParcelableToCharacter = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToCharacter.put(ParcelIoUtilities.<T>readParcelable(parcel), readCharacter(parcel));
            }
        }
        return mapOfParcelableToCharacter;
    }

    public static <T extends Parcelable> void writeMapOfParcelableToCharacter(Parcel parcel, int flags, Map<T, Character> mapOfParcelableToCharacter) {
        int size = mapOfParcelableToCharacter == null ? -1 : mapOfParcelableToCharacter.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Character> entry : mapOfParcelableToCharacter.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeCharacter(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfParcelableToString wrote, key first and then value.
     */
    public static <T extends Parcelable> Map<T, String> readMapOfParcelableToString(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, String> mapOfParcelableToString = null;
        if (size > -1) {
            mapOfParcelableToString = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToString.put(ParcelIoUtilities.<T>readParcelable(parcel), readString(parcel));
            }
        }
        return mapOfParcelableToString;
    }

    public static <T extends Parcelable> void writeMapOfParcelableToString(Parcel parcel, int flags, Map<T, String> mapOfParcelableToString) {
        int size = mapOfParcelableToString == null ? -1 : mapOfParcelableToString.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, String> entry : mapOfParcelableToString.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeString(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfParcelableToDate wrote, key first and then value.
     */
    public static <T extends Parcelable> Map<T, Date> readMapOfParcelableToDate(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Date> mapOfParcelableToDate = null;
        if (size > -1) {
            mapOfParcelableToDate = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToDate.put(ParcelIoUtilities.<T>readParcelable(parcel), readDate(parcel));
            }
        }
        return mapOfParcelableToDate;
    }

    public static <T extends Parcelable> void writeMapOfParcelableToDate(Parcel parcel, int flags, Map<T, Date> mapOfParcelableToDate) {
        int size = mapOfParcelableToDate == null ? -1 : mapOfParcelableToDate.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Date> entry : mapOfParcelableToDate.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeDate(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfParcelableToBigDecimal wrote, key first and then value.
     */
    public static <T extends Parcelable> Map<T, BigDecimal> readMapOfParcelableToBigDecimal(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, BigDecimal> mapOfParcelableToBigDecimal = null;
        if (size > -1) {
            mapOfParcelableToBigDecimal = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToBigDecimal.put(ParcelIoUtilities.<T>readParcelable(parcel), readBigDecimal(parcel));
            }
        }
        return mapOfParcelableToBigDecimal;
    }

    public static <T extends Parcelable> void writeMapOfParcelableToBigDecimal(Parcel parcel, int flags, Map<T, BigDecimal> mapOfParcelableToBigDecimal) {
        int size = mapOfParcelableToBigDecimal == null ? -1 : mapOfParcelableToBigDecimal.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, BigDecimal> entry : mapOfParcelableToBigDecimal.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeBigDecimal(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfParcelableToSerializable wrote, key first and then value.
     */
    public static <T extends Parcelable> Map<T, Serializable> readMapOfParcelableToSerializable(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Serializable> mapOfParcelableToSerializable = null;
        if (size > -1) {
            mapOfParcelableToSerializable = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToSerializable.put(ParcelIoUtilities.<T>readParcelable(parcel), readSerializable(parcel));
            }
        }
        return mapOfParcelableToSerializable;
    }

    public static <T extends Parcelable> void writeMapOfParcelableToSerializable(Parcel parcel, int flags, Map<T, Serializable> mapOfParcelableToSerializable) {
        int size = mapOfParcelableToSerializable == null ? -1 : mapOfParcelableToSerializable.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Serializable> entry : mapOfParcelableToSerializable.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeSerializable(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfParcelableToBundle wrote, key first and then value.
     */
    public static <T extends Parcelable> Map<T, Bundle> readMapOfParcelableToBundle(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Bundle> mapOfParcelableToBundle = null;
        if (size > -1) {
            mapOfParcelableToBundle = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToBundle.put(ParcelIoUtilities.<T>readParcelable(parcel), readBundle(parcel));
            }
        }
        return mapOfParcelableToBundle;
    }

    public static <T extends Parcelable> void writeMapOfParcelableToBundle(Parcel parcel, int flags, Map<T, Bundle> mapOfParcelableToBundle) {
        int size = mapOfParcelableToBundle == null ? -1 : mapOfParcelableToBundle.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Bundle> entry : mapOfParcelableToBundle.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeBundle(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Keys and values share the single type parameter T, so both must be of the same Parcelable
     * type. T is fixed by the call site, not by what the parcel holds.
     */
    public static <T extends Parcelable> Map<T, T> readMapOfParcelableToParcelable(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, T> mapOfParcelableToParcelable = null;
        if (size > -1) {
            mapOfParcelableToParcelable = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToParcelable.put(ParcelIoUtilities.<T>readParcelable(parcel), ParcelIoUtilities.<T>readParcelable(parcel));
            }
        }
        return mapOfParcelableToParcelable;
    }

    /**
     * Counterpart of readMapOfParcelableToParcelable: the key and the value are each written as a
     * Parcelable of type T.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToParcelable(Parcel parcel, int flags, Map<T, T> mapOfParcelableToParcelable) {
        int size = mapOfParcelableToParcelable == null ? -1 : mapOfParcelableToParcelable.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, T> entry : mapOfParcelableToParcelable.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfParcelableToJsonElement wrote, key first and then value.
     */
    public static <T extends Parcelable> Map<T, JsonElement> readMapOfParcelableToJsonElement(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, JsonElement> mapOfParcelableToJsonElement = null;
        if (size > -1) {
            mapOfParcelableToJsonElement = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToJsonElement.put(ParcelIoUtilities.<T>readParcelable(parcel), readJsonElement(parcel));
            }
        }
        return mapOfParcelableToJsonElement;
    }

    public static <T extends Parcelable> void writeMapOfParcelableToJsonElement(Parcel parcel, int flags, Map<T, JsonElement> mapOfParcelableToJsonElement) {
        int size = mapOfParcelableToJsonElement == null ? -1 : mapOfParcelableToJsonElement.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, JsonElement> entry : mapOfParcelableToJsonElement.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeJsonElement(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Keys are JsonElement values placed in a HashMap, so their equals and hashCode decide whether
     * keys that were distinct when written remain separate entries here.
     */
    public static Map<JsonElement, Byte> readMapOfJsonElementToByte(Parcel parcel) {
        int size = parcel.readInt();
        Map<JsonElement, Byte> mapOfJsonElementToByte = null;
        if (size > -1) {
            mapOfJsonElementToByte = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfJsonElementToByte.put(readJsonElement(parcel), readByte(parcel));
            }
        }
        return mapOfJsonElementToByte;
    }

    /**
     * Counterpart of readMapOfJsonElementToByte: the JsonElement key first, then the Byte value.
     */
    public static void writeMapOfJsonElementToByte(Parcel parcel, int flags, Map<JsonElement, Byte> mapOfJsonElementToByte) {
        int size = mapOfJsonElementToByte == null ? -1 : mapOfJsonElementToByte.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<JsonElement, Byte> entry : mapOfJsonElementToByte.entrySet()) {
                writeJsonElement(parcel, flags, entry.getKey());
                writeByte(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfJsonElementToShort wrote. Returns null for a negative count.
     */
    public static Map<JsonElement, Short> readMapOfJsonElementToShort(Parcel parcel) {
        int size = parcel.readInt();
        Map<JsonElement, Short> mapOfJsonElementToShort = null;
        if (size > -1) {
            mapOfJsonElementToShort = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfJsonElementToShort.put(readJsonElement(parcel), readShort(parcel));
            }
        }
        return mapOfJsonElementToShort;
    }

    public static void writeMapOfJsonElementToShort(Parcel parcel, int flags, Map<JsonElement, Short> mapOfJsonElementToShort) {
        int size = mapOfJsonElementToShort == null ? -1 : mapOfJsonElementToShort.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<JsonElement, Short> entry : mapOfJsonElementToShort.entrySet()) {
                writeJsonElement(parcel, flags, entry.getKey());
                writeShort(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfJsonElementToInteger wrote, key first and then value.
     */
    public static Map<JsonElement, Integer> readMapOfJsonElementToInteger(Parcel parcel) {
        int size = parcel.readInt();
        Map<JsonElement, Integer> mapOfJsonElementToInteger = null;
        if (size > -1) {
            mapOfJsonElementToInteger = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfJsonElementToInteger.put(readJsonElement(parcel), readInteger(parcel));
            }
        }
        return mapOfJsonElementToInteger;
    }

    public static void writeMapOfJsonElementToInteger(Parcel parcel, int flags, Map<JsonElement, Integer> mapOfJsonElementToInteger) {
        int size = mapOfJsonElementToInteger == null ? -1 : mapOfJsonElementToInteger.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<JsonElement, Integer> entry : mapOfJsonElementToInteger.entrySet()) {
                writeJsonElement(parcel, flags, entry.getKey());
                writeInteger(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfJsonElementToLong wrote, key first and then value.
     */
    public static Map<JsonElement, Long> readMapOfJsonElementToLong(Parcel parcel) {
        int size = parcel.readInt();
        Map<JsonElement, Long> mapOfJsonElementToLong = null;
        if (size > -1) {
            mapOfJsonElementToLong = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfJsonElementToLong.put(readJsonElement(parcel), readLong(parcel));
            }
        }
        return mapOfJsonElementToLong;
    }

    public static void writeMapOfJsonElementToLong(Parcel parcel, int flags, Map<JsonElement, Long> mapOfJsonElementToLong) {
        int size = mapOfJsonElementToLong == null ? -1 : mapOfJsonElementToLong.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<JsonElement, Long> entry : mapOfJsonElementToLong.entrySet()) {
                writeJsonElement(parcel, flags, entry.getKey());
                writeLong(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfJsonElementToFloat wrote, key first and then value.
     */
    public static Map<JsonElement, Float> readMapOfJsonElementToFloat(Parcel parcel) {
        int size = parcel.readInt();
        Map<JsonElement, Float> mapOfJsonElementToFloat = null;
        if (size > -1) {
            mapOfJsonElementToFloat = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfJsonElementToFloat.put(readJsonElement(parcel), readFloat(parcel));
            }
        }
        return mapOfJsonElementToFloat;
    }

    /**
     * Counterpart of readMapOfJsonElementToFloat. Any change to the layout here must be made there
     * too.
     */
    public static void writeMapOfJsonElementToFloat(Parcel parcel, int flags, Map<JsonElement, Float> mapOfJsonElementToFloat) {
        int size = mapOfJsonElementToFloat == null ? -1 : mapOfJsonElementToFloat.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<JsonElement, Float> entry : mapOfJsonElementToFloat.entrySet()) {
                writeJsonElement(parcel, flags, entry.getKey());
                writeFloat(parcel, flags, entry.getValue());
            }
        }
    }

    //region Map Of <JsonElement> To
    @Nullable
    public static Map<JsonElement, Double> readMapOfJsonElementToDouble(Parcel in) {
        // The count separates null from empty. -1, or any other negative value, returns null,
        // while 0 returns an empty HashMap. The count also becomes the initial capacity. If the
        // stream holds two equal keys, put keeps the later value and the map ends up with fewer
        // than n entries.
        final int n = in.readInt();
        if (n > -1) {
            Map<JsonElement, Double> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final JsonElement key = readJsonElement(in);
                final Double value = readDouble(in);
                // JsonElement keys are compared by content. Mutating a JsonObject or JsonArray
                // after it has been put changes its hash, and lookups for it then fail.
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    /**
     * The size is written before iterating, so the map must not change while it is being written
     * or the count will not match the pairs that follow. Entries come out in HashMap iteration
     * order, and the reader does not rely on that order. flags is passed unchanged to every
     * element writer, and the reader takes no flags.
     */
    public static void writeMapOfJsonElementToDouble(Parcel out, int flags, @Nullable Map<JsonElement, Double> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            // in is non-null here, because n is -1 whenever in is null.
            for (Map.Entry<JsonElement, Double> entry : in.entrySet()) {
                writeJsonElement(out, flags, entry.getKey());
                writeDouble(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout as the Double variant, with Boolean values read through readBoolean.
     */
    @Nullable
    public static Map<JsonElement, Boolean> readMapOfJsonElementToBoolean(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<JsonElement, Boolean> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final JsonElement key = readJsonElement(in);
                final Boolean value = readBoolean(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    /**
     * The count and pairs are written in the order readMapOfJsonElementToBoolean reads them.
     */
    public static void writeMapOfJsonElementToBoolean(Parcel out, int flags, @Nullable Map<JsonElement, Boolean> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<JsonElement, Boolean> entry : in.entrySet()) {
                writeJsonElement(out, flags, entry.getKey());
                writeBoolean(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout, with Character values read through readCharacter.
     */
    @Nullable
    public static Map<JsonElement, Character> readMapOfJsonElementToCharacter(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<JsonElement, Character> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final JsonElement key = readJsonElement(in);
                final Character value = readCharacter(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfJsonElementToCharacter(Parcel out, int flags, @Nullable Map<JsonElement, Character> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<JsonElement, Character> entry : in.entrySet()) {
                writeJsonElement(out, flags, entry.getKey());
                writeCharacter(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout, with String values read through readString.
     */
    @Nullable
    public static Map<JsonElement, String> readMapOfJsonElementToString(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<JsonElement, String> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final JsonElement key = readJsonElement(in);
                final String value = readString(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfJsonElementToString(Parcel out, int flags, @Nullable Map<JsonElement, String> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<JsonElement, String> entry : in.entrySet()) {
                writeJsonElement(out, flags, entry.getKey());
                writeString(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout, with Date values read through readDate.
     */
    @Nullable
    public static Map<JsonElement, Date> readMapOfJsonElementToDate(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<JsonElement, Date> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final JsonElement key = readJsonElement(in);
                final Date value = readDate(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfJsonElementToDate(Parcel out, int flags, @Nullable Map<JsonElement, Date> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<JsonElement, Date> entry : in.entrySet()) {
                writeJsonElement(out, flags, entry.getKey());
                writeDate(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout, with BigDecimal values read through readBigDecimal.
     */
    @Nullable
    public static Map<JsonElement, BigDecimal> readMapOfJsonElementToBigDecimal(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<JsonElement, BigDecimal> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final JsonElement key = readJsonElement(in);
                final BigDecimal value = readBigDecimal(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfJsonElementToBigDecimal(Parcel out, int flags, @Nullable Map<JsonElement, BigDecimal> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<JsonElement, BigDecimal> entry : in.entrySet()) {
                writeJsonElement(out, flags, entry.getKey());
                writeBigDecimal(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout, with values read through readSerializable.
     */
    @Nullable
    public static Map<JsonElement, Serializable> readMapOfJsonElementToSerializable(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<JsonElement, Serializable> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final JsonElement key = readJsonElement(in);
                final Serializable value = readSerializable(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfJsonElementToSerializable(Parcel out, int flags, @Nullable Map<JsonElement, Serializable> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<JsonElement, Serializable> entry : in.entrySet()) {
                writeJsonElement(out, flags, entry.getKey());
                writeSerializable(out, flags, entry.getValue());
            }
        }
    }

    /**
     * The lint suppression only silences the check about reading without an explicit class loader.
     * It changes nothing at run time; how the Bundle contents get loaded rests on readBundle.
     */
    @Nullable
    @SuppressLint("ParcelClassLoader")
    public static Map<JsonElement, Bundle> readMapOfJsonElementToBundle(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<JsonElement, Bundle> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final JsonElement key = readJsonElement(in);
                final Bundle value = readBundle(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfJsonElementToBundle(Parcel out, int flags, @Nullable Map<JsonElement, Bundle> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<JsonElement, Bundle> entry : in.entrySet()) {
                writeJsonElement(out, flags, entry.getKey());
                writeBundle(out, flags, entry.getValue());
            }
        }
    }

    /**
     * The caller chooses T. Nothing in this method checks that the values read from the parcel are
     * of that type.
     */
    @Nullable
    @SuppressLint("ParcelClassLoader")
    public static <T extends Parcelable> Map<JsonElement, T> readMapOfJsonElementToParcelable(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<JsonElement, T> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final JsonElement key = readJsonElement(in);
                final T value = readParcelable(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    /**
     * Each value is written through writeParcelable with the caller's flags. The matching read
     * must use readMapOfJsonElementToParcelable so both sides agree on each value's encoding.
     */
    public static <T extends Parcelable> void writeMapOfJsonElementToParcelable(Parcel out, int flags, @Nullable Map<JsonElement, T> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<JsonElement, T> entry : in.entrySet()) {
                writeJsonElement(out, flags, entry.getKey());
                writeParcelable(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Keys and values share one encoding, so this reader and its writer both depend only on call
     * order. Swapping the two readJsonElement calls would silently swap keys and values without
     * any error.
     */
    @Nullable
    public static Map<JsonElement, JsonElement> readMapOfJsonElementToJsonElement(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<JsonElement, JsonElement> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final JsonElement key = readJsonElement(in);
                final JsonElement value = readJsonElement(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    /**
     * The key is written before the value, in the same order readMapOfJsonElementToJsonElement
     * reads them.
     */
    public static void writeMapOfJsonElementToJsonElement(Parcel out, int flags, @Nullable Map<JsonElement, JsonElement> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<JsonElement, JsonElement> entry : in.entrySet()) {
                writeJsonElement(out, flags, entry.getKey());
                writeJsonElement(out, flags, entry.getValue());
            }
        }
    }
    //endregion


    //region Map Of <Byte> To Collection Of
    @Nullable
    public static Map<Byte, List<Byte>> readMapOfByteToListOfByte(Parcel in) {
        // Each value is a whole list in its own length-prefixed encoding from readListOfByte. A
        // pair is therefore one byte key followed by a complete list, and a list read short or
        // long misaligns every later entry. Byte allows at most 256 distinct non-null keys, so a
        // larger count can only come from duplicate keys that collapse on put.
        final int n = in.readInt();
        if (n > -1) {
            Map<Byte, List<Byte>> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final Byte key = readByte(in);
                final List<Byte> value = readListOfByte(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    /**
     * Each key is followed directly by its entire list, matching readMapOfByteToListOfByte. A null
     * map writes only -1, and null lists are passed through to writeListOfByte as they are.
     */
    public static void writeMapOfByteToListOfByte(Parcel out, int flags, @Nullable Map<Byte, List<Byte>> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<Byte, List<Byte>> entry : in.entrySet()) {
                writeByte(out, flags, entry.getKey());
                writeListOfByte(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout as the Byte-to-List-of-Byte variant, with Short list values.
     */
    @Nullable
    public static Map<Byte, List<Short>> readMapOfByteToListOfShort(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<Byte, List<Short>> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final Byte key = readByte(in);
                final List<Short> value = readListOfShort(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfByteToListOfShort(Parcel out, int flags, @Nullable Map<Byte, List<Short>> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<Byte, List<Short>> entry : in.entrySet()) {
                writeByte(out, flags, entry.getKey());
                writeListOfShort(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout, with Integer list values.
     */
    @Nullable
    public static Map<Byte, List<Integer>> readMapOfByteToListOfInteger(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<Byte, List<Integer>> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final Byte key = readByte(in);
                final List<Integer> value = readListOfInteger(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfByteToListOfInteger(Parcel out, int flags, @Nullable Map<Byte, List<Integer>> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<Byte, List<Integer>> entry : in.entrySet()) {
                writeByte(out, flags, entry.getKey());
                writeListOfInteger(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout, with Long list values.
     */
    @Nullable
    public static Map<Byte, List<Long>> readMapOfByteToListOfLong(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<Byte, List<Long>> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final Byte key = readByte(in);
                final List<Long> value = readListOfLong(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfByteToListOfLong(Parcel out, int flags, @Nullable Map<Byte, List<Long>> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<Byte, List<Long>> entry : in.entrySet()) {
                writeByte(out, flags, entry.getKey());
                writeListOfLong(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout, with Float list values.
     */
    @Nullable
    public static Map<Byte, List<Float>> readMapOfByteToListOfFloat(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<Byte, List<Float>> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final Byte key = readByte(in);
                final List<Float> value = readListOfFloat(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfByteToListOfFloat(Parcel out, int flags, @Nullable Map<Byte, List<Float>> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<Byte, List<Float>> entry : in.entrySet()) {
                writeByte(out, flags, entry.getKey());
                writeListOfFloat(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout, with Double list values.
     */
    @Nullable
    public static Map<Byte, List<Double>> readMapOfByteToListOfDouble(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<Byte, List<Double>> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final Byte key = readByte(in);
                final List<Double> value = readListOfDouble(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfByteToListOfDouble(Parcel out, int flags, @Nullable Map<Byte, List<Double>> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<Byte, List<Double>> entry : in.entrySet()) {
                writeByte(out, flags, entry.getKey());
                writeListOfDouble(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout, with Boolean list values.
     */
    @Nullable
    public static Map<Byte, List<Boolean>> readMapOfByteToListOfBoolean(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<Byte, List<Boolean>> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final Byte key = readByte(in);
                final List<Boolean> value = readListOfBoolean(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfByteToListOfBoolean(Parcel out, int flags, @Nullable Map<Byte, List<Boolean>> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<Byte, List<Boolean>> entry : in.entrySet()) {
                writeByte(out, flags, entry.getKey());
                writeListOfBoolean(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout, with Character list values.
     */
    @Nullable
    public static Map<Byte, List<Character>> readMapOfByteToListOfCharacter(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<Byte, List<Character>> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final Byte key = readByte(in);
                final List<Character> value = readListOfCharacter(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfByteToListOfCharacter(Parcel out, int flags, @Nullable Map<Byte, List<Character>> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<Byte, List<Character>> entry : in.entrySet()) {
                writeByte(out, flags, entry.getKey());
                writeListOfCharacter(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout, with String list values.
     */
    @Nullable
    public static Map<Byte, List<String>> readMapOfByteToListOfString(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<Byte, List<String>> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final Byte key = readByte(in);
                final List<String> value = readListOfString(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfByteToListOfString(Parcel out, int flags, @Nullable Map<Byte, List<String>> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<Byte, List<String>> entry : in.entrySet()) {
                writeByte(out, flags, entry.getKey());
                writeListOfString(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout, with Date list values.
     */
    @Nullable
    public static Map<Byte, List<Date>> readMapOfByteToListOfDate(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<Byte, List<Date>> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final Byte key = readByte(in);
                final List<Date> value = readListOfDate(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfByteToListOfDate(Parcel out, int flags, @Nullable Map<Byte, List<Date>> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<Byte, List<Date>> entry : in.entrySet()) {
                writeByte(out, flags, entry.getKey());
                writeListOfDate(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout, with BigDecimal list values.
     */
    @Nullable
    public static Map<Byte, List<BigDecimal>> readMapOfByteToListOfBigDecimal(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<Byte, List<BigDecimal>> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final Byte key = readByte(in);
                final List<BigDecimal> value = readListOfBigDecimal(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfByteToListOfBigDecimal(Parcel out, int flags, @Nullable Map<Byte, List<BigDecimal>> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<Byte, List<BigDecimal>> entry : in.entrySet()) {
                writeByte(out, flags, entry.getKey());
                writeListOfBigDecimal(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout, with Serializable list values.
     */
    @Nullable
    public static Map<Byte, List<Serializable>> readMapOfByteToListOfSerializable(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<Byte, List<Serializable>> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final Byte key = readByte(in);
                final List<Serializable> value = readListOfSerializable(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfByteToListOfSerializable(Parcel out, int flags, @Nullable Map<Byte, List<Serializable>> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<Byte, List<Serializable>> entry : in.entrySet()) {
                writeByte(out, flags, entry.getKey());
                writeListOfSerializable(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout, with Bundle list values.
     */
    @Nullable
    public static Map<Byte, List<Bundle>> readMapOfByteToListOfBundle(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<Byte, List<Bundle>> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final Byte key = readByte(in);
                final List<Bundle> value = readListOfBundle(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    public static void writeMapOfByteToListOfBundle(Parcel out, int flags, @Nullable Map<Byte, List<Bundle>> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<Byte, List<Bundle>> entry : in.entrySet()) {
                writeByte(out, flags, entry.getKey());
                writeListOfBundle(out, flags, entry.getValue());
            }
        }
    }

    /**
     * The caller chooses T, and nothing here checks the list elements against it. Each list is
     * read whole before the next key.
     */
    @Nullable
    public static <T extends Parcelable> Map<Byte, List<T>> readMapOfByteToListOfParcelable(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<Byte, List<T>> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final Byte key = readByte(in);
                final List<T> value = readListOfParcelable(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    /**
     * Each list is written with the caller's flags, right after its byte key.
     */
    public static <T extends Parcelable> void writeMapOfByteToListOfParcelable(Parcel out, int flags, @Nullable Map<Byte, List<T>> in) {
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            for (Map.Entry<Byte, List<T>> entry : in.entrySet()) {
                writeByte(out, flags, entry.getKey());
                writeListOfParcelable(out, flags, entry.getValue());
            }
        }
    }
    //endregion

    /**
     * Reads the layout written by writeMapOfByteToListOfJsonElement. It must consume the same
     * fields in the same order, or every later read from this parcel starts at the wrong offset.
     */
    public static Map<Byte, List<JsonElement>> readMapOfByteToListOfJsonElement(Parcel parcel) {
        Map<Byte, List<JsonElement>> map = null;
        int size = parcel.readInt();
        // Any negative count gives null and 0 gives an empty map, so null and empty stay distinct
        // after a round trip.
        if (size > -1) {
            // The count is only used as the initial capacity. The result is always a HashMap,
            // whatever map type was written, and entry order is not kept.
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The key is read before its list, matching the writer. If a key appears twice,
                // put keeps the later list and the map ends up smaller than the count.
                map.put(readByte(parcel), readListOfJsonElement(parcel));
            }
        }
        return map;
    }

    /**
     * Writes the count, then each key followed by its list of JSON elements. flags is passed
     * unchanged to every nested write.
     */
    public static void writeMapOfByteToListOfJsonElement(Parcel parcel, int flags, Map<Byte, List<JsonElement>> map) {
        // For example, {3 -> [a, b]} is written as 1, then key 3, then its list. A null map is
        // written as the single int -1, and an empty map as the single int 0.
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            // Entries follow the map's own iteration order, so equal maps of different types can
            // produce different byte sequences.
            for (Map.Entry<Byte, List<JsonElement>> entry : map.entrySet()) {
                // The key must come before the list because the reader consumes them in that
                // order.
                writeByte(parcel, flags, entry.getKey());
                writeListOfJsonElement(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfShortToListOfByte writes: a short key, then a list of bytes, per entry.
     */
    public static Map<Short, List<Byte>> readMapOfShortToListOfByte(Parcel parcel) {
        Map<Short, List<Byte>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readShort(parcel), readListOfByte(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfShortToListOfByte.
     */
    public static void writeMapOfShortToListOfByte(Parcel parcel, int flags, Map<Short, List<Byte>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, List<Byte>> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeListOfByte(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfShortToListOfShort writes. A negative count gives null.
     */
    public static Map<Short, List<Short>> readMapOfShortToListOfShort(Parcel parcel) {
        Map<Short, List<Short>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readShort(parcel), readListOfShort(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfShortToListOfShort.
     */
    public static void writeMapOfShortToListOfShort(Parcel parcel, int flags, Map<Short, List<Short>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, List<Short>> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeListOfShort(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfShortToListOfInteger writes. A negative count gives null.
     */
    public static Map<Short, List<Integer>> readMapOfShortToListOfInteger(Parcel parcel) {
        Map<Short, List<Integer>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readShort(parcel), readListOfInteger(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfShortToListOfInteger.
     */
    public static void writeMapOfShortToListOfInteger(Parcel parcel, int flags, Map<Short, List<Integer>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, List<Integer>> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeListOfInteger(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfShortToListOfLong writes. A negative count gives null.
     */
    public static Map<Short, List<Long>> readMapOfShortToListOfLong(Parcel parcel) {
        Map<Short, List<Long>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readShort(parcel), readListOfLong(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfShortToListOfLong.
     */
    public static void writeMapOfShortToListOfLong(Parcel parcel, int flags, Map<Short, List<Long>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, List<Long>> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeListOfLong(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfShortToListOfFloat writes. A negative count gives null.
     */
    public static Map<Short, List<Float>> readMapOfShortToListOfFloat(Parcel parcel) {
        Map<Short, List<Float>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readShort(parcel), readListOfFloat(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfShortToListOfFloat.
     */
    public static void writeMapOfShortToListOfFloat(Parcel parcel, int flags, Map<Short, List<Float>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, List<Float>> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeListOfFloat(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfShortToListOfDouble writes. A negative count gives null.
     */
    public static Map<Short, List<Double>> readMapOfShortToListOfDouble(Parcel parcel) {
        Map<Short, List<Double>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readShort(parcel), readListOfDouble(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfShortToListOfDouble.
     */
    public static void writeMapOfShortToListOfDouble(Parcel parcel, int flags, Map<Short, List<Double>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, List<Double>> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeListOfDouble(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfShortToListOfBoolean writes. A negative count gives null.
     */
    public static Map<Short, List<Boolean>> readMapOfShortToListOfBoolean(Parcel parcel) {
        Map<Short, List<Boolean>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readShort(parcel), readListOfBoolean(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfShortToListOfBoolean.
     */
    public static void writeMapOfShortToListOfBoolean(Parcel parcel, int flags, Map<Short, List<Boolean>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, List<Boolean>> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeListOfBoolean(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfShortToListOfCharacter writes. A negative count gives null.
     */
    public static Map<Short, List<Character>> readMapOfShortToListOfCharacter(Parcel parcel) {
        Map<Short, List<Character>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readShort(parcel), readListOfCharacter(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfShortToListOfCharacter.
     */
    public static void writeMapOfShortToListOfCharacter(Parcel parcel, int flags, Map<Short, List<Character>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, List<Character>> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeListOfCharacter(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfShortToListOfString writes. A negative count gives null.
     */
    public static Map<Short, List<String>> readMapOfShortToListOfString(Parcel parcel) {
        Map<Short, List<String>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readShort(parcel), readListOfString(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfShortToListOfString.
     */
    public static void writeMapOfShortToListOfString(Parcel parcel, int flags, Map<Short, List<String>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, List<String>> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeListOfString(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfShortToListOfDate writes. A negative count gives null.
     */
    public static Map<Short, List<Date>> readMapOfShortToListOfDate(Parcel parcel) {
        Map<Short, List<Date>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readShort(parcel), readListOfDate(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfShortToListOfDate.
     */
    public static void writeMapOfShortToListOfDate(Parcel parcel, int flags, Map<Short, List<Date>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, List<Date>> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeListOfDate(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfShortToListOfBigDecimal writes. A negative count gives null.
     */
    public static Map<Short, List<BigDecimal>> readMapOfShortToListOfBigDecimal(Parcel parcel) {
        Map<Short, List<BigDecimal>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readShort(parcel), readListOfBigDecimal(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfShortToListOfBigDecimal.
     */
    public static void writeMapOfShortToListOfBigDecimal(Parcel parcel, int flags, Map<Short, List<BigDecimal>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, List<BigDecimal>> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeListOfBigDecimal(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfShortToListOfSerializable writes. A negative count gives null.
     */
    public static Map<Short, List<Serializable>> readMapOfShortToListOfSerializable(Parcel parcel) {
        Map<Short, List<Serializable>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readShort(parcel), readListOfSerializable(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfShortToListOfSerializable.
     */
    public static void writeMapOfShortToListOfSerializable(Parcel parcel, int flags, Map<Short, List<Serializable>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, List<Serializable>> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeListOfSerializable(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfShortToListOfBundle writes. A negative count gives null.
     */
    public static Map<Short, List<Bundle>> readMapOfShortToListOfBundle(Parcel parcel) {
        Map<Short, List<Bundle>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readShort(parcel), readListOfBundle(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfShortToListOfBundle.
     */
    public static void writeMapOfShortToListOfBundle(Parcel parcel, int flags, Map<Short, List<Bundle>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, List<Bundle>> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeListOfBundle(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Nothing here checks T against the stored elements. T comes only from the caller's target
     * type, so a mismatch only shows up later, where an element is used.
     */
    public static <T extends Parcelable> Map<Short, List<T>> readMapOfShortToListOfParcelable(Parcel parcel) {
        Map<Short, List<T>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readShort(parcel), readListOfParcelable(parcel));
            }
        }
        return map;
    }

    /**
     * flags may carry Parcelable.PARCELABLE_WRITE_RETURN_VALUE and reaches each element list
     * unchanged.
     */
    public static <T extends Parcelable> void writeMapOfShortToListOfParcelable(Parcel parcel, int flags, Map<Short, List<T>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, List<T>> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeListOfParcelable(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfShortToListOfJsonElement writes. A negative count gives null.
     */
    public static Map<Short, List<JsonElement>> readMapOfShortToListOfJsonElement(Parcel parcel) {
        Map<Short, List<JsonElement>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readShort(parcel), readListOfJsonElement(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfShortToListOfJsonElement.
     */
    public static void writeMapOfShortToListOfJsonElement(Parcel parcel, int flags, Map<Short, List<JsonElement>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Short, List<JsonElement>> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                writeListOfJsonElement(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfIntegerToListOfByte writes: an Integer key, then a list of bytes, per
     * entry.
     */
    public static Map<Integer, List<Byte>> readMapOfIntegerToListOfByte(Parcel parcel) {
        Map<Integer, List<Byte>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readInteger(parcel), readListOfByte(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfIntegerToListOfByte.
     */
    public static void writeMapOfIntegerToListOfByte(Parcel parcel, int flags, Map<Integer, List<Byte>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, List<Byte>> entry : map.entrySet()) {
                writeInteger(parcel, flags, entry.getKey());
                writeListOfByte(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfIntegerToListOfShort writes. A negative count gives null.
     */
    public static Map<Integer, List<Short>> readMapOfIntegerToListOfShort(Parcel parcel) {
        Map<Integer, List<Short>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readInteger(parcel), readListOfShort(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfIntegerToListOfShort.
     */
    public static void writeMapOfIntegerToListOfShort(Parcel parcel, int flags, Map<Integer, List<Short>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, List<Short>> entry : map.entrySet()) {
                writeInteger(parcel, flags, entry.getKey());
                writeListOfShort(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfIntegerToListOfInteger writes. A negative count gives null.
     */
    public static Map<Integer, List<Integer>> readMapOfIntegerToListOfInteger(Parcel parcel) {
        Map<Integer, List<Integer>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readInteger(parcel), readListOfInteger(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfIntegerToListOfInteger.
     */
    public static void writeMapOfIntegerToListOfInteger(Parcel parcel, int flags, Map<Integer, List<Integer>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, List<Integer>> entry : map.entrySet()) {
                writeInteger(parcel, flags, entry.getKey());
                writeListOfInteger(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfIntegerToListOfLong writes. A negative count gives null.
     */
    public static Map<Integer, List<Long>> readMapOfIntegerToListOfLong(Parcel parcel) {
        Map<Integer, List<Long>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readInteger(parcel), readListOfLong(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfIntegerToListOfLong.
     */
    public static void writeMapOfIntegerToListOfLong(Parcel parcel, int flags, Map<Integer, List<Long>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, List<Long>> entry : map.entrySet()) {
                writeInteger(parcel, flags, entry.getKey());
                writeListOfLong(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfIntegerToListOfFloat writes. A negative count gives null.
     */
    public static Map<Integer, List<Float>> readMapOfIntegerToListOfFloat(Parcel parcel) {
        Map<Integer, List<Float>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readInteger(parcel), readListOfFloat(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfIntegerToListOfFloat.
     */
    public static void writeMapOfIntegerToListOfFloat(Parcel parcel, int flags, Map<Integer, List<Float>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, List<Float>> entry : map.entrySet()) {
                writeInteger(parcel, flags, entry.getKey());
                writeListOfFloat(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfIntegerToListOfDouble writes. A negative count gives null.
     */
    public static Map<Integer, List<Double>> readMapOfIntegerToListOfDouble(Parcel parcel) {
        Map<Integer, List<Double>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readInteger(parcel), readListOfDouble(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfIntegerToListOfDouble.
     */
    public static void writeMapOfIntegerToListOfDouble(Parcel parcel, int flags, Map<Integer, List<Double>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, List<Double>> entry : map.entrySet()) {
                writeInteger(parcel, flags, entry.getKey());
                writeListOfDouble(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfIntegerToListOfBoolean writes. A negative count gives null.
     */
    public static Map<Integer, List<Boolean>> readMapOfIntegerToListOfBoolean(Parcel parcel) {
        Map<Integer, List<Boolean>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readInteger(parcel), readListOfBoolean(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfIntegerToListOfBoolean.
     */
    public static void writeMapOfIntegerToListOfBoolean(Parcel parcel, int flags, Map<Integer, List<Boolean>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, List<Boolean>> entry : map.entrySet()) {
                writeInteger(parcel, flags, entry.getKey());
                writeListOfBoolean(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfIntegerToListOfCharacter writes. A negative count gives null.
     */
    public static Map<Integer, List<Character>> readMapOfIntegerToListOfCharacter(Parcel parcel) {
        Map<Integer, List<Character>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                map.put(readInteger(parcel), readListOfCharacter(parcel));
            }
        }
        return map;
    }

    /**
     * Keep the key-then-list order in step with readMapOfIntegerToListOfCharacter.
     */
    public static void writeMapOfIntegerToListOfCharacter(Parcel parcel, int flags, Map<Integer, List<Character>> map) {
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Integer, List<Character>> entry : map.entrySet()) {
                writeInteger(parcel, flags, entry.getKey());
                writeListOfCharacter(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Integer, value as List of String.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Integer, value as List of String.
     */
    public static Map<Integer, List<String>> readMapOfIntegerToListOfString(final Parcel parcel) {
        Map<Integer, List<String>> map = null;
        // Reads the count written by writeMapOfIntegerToListOfString, or a negative value for
        // null.
        int mapSize = parcel.readInt();
        // Any count below zero yields null, not only -1, so the writer's null marker and a
        // negative count read the same way. A count of 0 gives an empty, non-null map, so null and
        // empty stay distinct after the round trip.
        if (mapSize > -1) {
            // This capacity is only reached with a count of zero or more. new HashMap with a
            // negative capacity throws IllegalArgumentException.
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                // The key is read before its list because the writer writes the key first.
                // Swapping these two reads would take list data as a key.
                Integer key = readInteger(parcel);
                List<String> value = readListOfString(parcel);
                // If the parcel holds the same key twice, put keeps the later list. The map can
                // then end up with fewer entries than the count read.
                map.put(key, value);
            }
        }
        // This is null only when the count read was negative.
        return map;
    }

    /**
     * Write map which contains key as Integer, value as List of String.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Integer, value as List of String.
     */
    public static void writeMapOfIntegerToListOfString(final Parcel out, final int flags, final Map<Integer, List<String>> map) {
        // The count goes first so the reader knows how many key/list pairs follow, and -1 marks a
        // null map. For example, a map with the single entry 7 → ["a"] writes 1, then 7 through
        // writeInteger, then the list through writeListOfString. An empty map writes only 0.
        out.writeInt(null == map ? -1 : map.size());
        // A null map writes nothing after the -1, which matches the reader skipping its loop.
        if (null != map) {
            // The map must not change between size() above and this loop. Otherwise the count and
            // the number of pairs written disagree, and the reader misreads everything after.
            // Entries follow the map's own iteration order. The reader puts them back into a
            // HashMap, so their order in the parcel has no effect on lookups.
            for (Map.Entry<Integer, List<String>> entry : map.entrySet()) {
                // flags are passed on unchanged to the key writer and the list writer.
                writeInteger(out, flags, entry.getKey());
                writeListOfString(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Integer, value as List of Date.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Integer, value as List of Date.
     */
    public static Map<Integer, List<Date>> readMapOfIntegerToListOfDate(final Parcel parcel) {
        Map<Integer, List<Date>> map = null;
        // Reads the layout of writeMapOfIntegerToListOfDate: the count, then a key and a date list
        // per entry.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Integer key = readInteger(parcel);
                List<Date> value = readListOfDate(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Integer, value as List of Date.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Integer, value as List of Date.
     */
    public static void writeMapOfIntegerToListOfDate(final Parcel out, final int flags, final Map<Integer, List<Date>> map) {
        // A count of -1 marks a null map; otherwise the size is written, then one key and date
        // list per entry.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Integer, List<Date>> entry : map.entrySet()) {
                writeInteger(out, flags, entry.getKey());
                writeListOfDate(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Integer, value as List of BigDecimal.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Integer, value as List of BigDecimal.
     */
    public static Map<Integer, List<BigDecimal>> readMapOfIntegerToListOfBigDecimal(final Parcel parcel) {
        Map<Integer, List<BigDecimal>> map = null;
        // Reads the count from writeMapOfIntegerToListOfBigDecimal, where a negative value gives
        // null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Integer key = readInteger(parcel);
                List<BigDecimal> value = readListOfBigDecimal(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Integer, value as List of BigDecimal.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Integer, value as List of BigDecimal.
     */
    public static void writeMapOfIntegerToListOfBigDecimal(final Parcel out, final int flags, final Map<Integer, List<BigDecimal>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Integer, List<BigDecimal>> entry : map.entrySet()) {
                writeInteger(out, flags, entry.getKey());
                writeListOfBigDecimal(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Integer, value as List of Serializable.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Integer, value as List of Serializable.
     */
    public static Map<Integer, List<Serializable>> readMapOfIntegerToListOfSerializable(final Parcel parcel) {
        Map<Integer, List<Serializable>> map = null;
        // Reads the count from writeMapOfIntegerToListOfSerializable, where a negative value gives
        // null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Integer key = readInteger(parcel);
                List<Serializable> value = readListOfSerializable(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Integer, value as List of Serializable.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Integer, value as List of Serializable.
     */
    public static void writeMapOfIntegerToListOfSerializable(final Parcel out, final int flags, final Map<Integer, List<Serializable>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Integer, List<Serializable>> entry : map.entrySet()) {
                writeInteger(out, flags, entry.getKey());
                writeListOfSerializable(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Integer, value as List of Bundle.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Integer, value as List of Bundle.
     */
    public static Map<Integer, List<Bundle>> readMapOfIntegerToListOfBundle(final Parcel parcel) {
        Map<Integer, List<Bundle>> map = null;
        // Reads the count from writeMapOfIntegerToListOfBundle, where a negative value gives null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Integer key = readInteger(parcel);
                List<Bundle> value = readListOfBundle(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Integer, value as List of Bundle.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Integer, value as List of Bundle.
     */
    public static void writeMapOfIntegerToListOfBundle(final Parcel out, final int flags, final Map<Integer, List<Bundle>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Integer, List<Bundle>> entry : map.entrySet()) {
                writeInteger(out, flags, entry.getKey());
                writeListOfBundle(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Integer, value as List of Parcelable objects.
     *
     * @param parcel Parcel to read from.
     * @param <T>    Type of Parcelable
     * @return Map which contains key as Integer, value as List of Parcelable objects.
     */
    public static <T extends Parcelable> Map<Integer, List<T>> readMapOfIntegerToListOfParcelable(final Parcel parcel) {
        // T is fixed by the caller's target type, and the parcel itself does not record it.
        Map<Integer, List<T>> map = null;
        // Reads the count from writeMapOfIntegerToListOfParcelable, where a negative value gives
        // null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Integer key = readInteger(parcel);
                // Generics are erased, so this method cannot check that the elements read are
                // actually T. A wrong T only surfaces as a ClassCastException where the caller
                // uses an element.
                List<T> value = readListOfParcelable(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Integer, value as List of Parcelable objects.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Integer, value as List of Parcelable objects.
     * @param <T>   Type of Parcelable
     */
    public static <T extends Parcelable> void writeMapOfIntegerToListOfParcelable(final Parcel out, final int flags, final Map<Integer, List<T>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Integer, List<T>> entry : map.entrySet()) {
                writeInteger(out, flags, entry.getKey());
                writeListOfParcelable(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Integer, value as List of JsonElement.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Integer, value as List of JsonElement.
     */
    public static Map<Integer, List<JsonElement>> readMapOfIntegerToListOfJsonElement(final Parcel parcel) {
        Map<Integer, List<JsonElement>> map = null;
        // Reads the count from writeMapOfIntegerToListOfJsonElement, where a negative value gives
        // null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Integer key = readInteger(parcel);
                List<JsonElement> value = readListOfJsonElement(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Integer, value as List of JsonElement.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Integer, value as List of JsonElement.
     */
    public static void writeMapOfIntegerToListOfJsonElement(final Parcel out, final int flags, final Map<Integer, List<JsonElement>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Integer, List<JsonElement>> entry : map.entrySet()) {
                writeInteger(out, flags, entry.getKey());
                writeListOfJsonElement(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Long, value as List of Byte.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Long, value as List of Byte.
     */
    public static Map<Long, List<Byte>> readMapOfLongToListOfByte(final Parcel parcel) {
        Map<Long, List<Byte>> map = null;
        // From here on, keys are read with readLong instead of readInteger. The reader and writer
        // must stay on the same key method.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                // Long.equals compares values, so looking up a boxed key read here finds its entry
                // by value.
                Long key = readLong(parcel);
                List<Byte> value = readListOfByte(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Long, value as List of Byte.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Long, value as List of Byte.
     */
    public static void writeMapOfLongToListOfByte(final Parcel out, final int flags, final Map<Long, List<Byte>> map) {
        // Keys are written with writeLong here, and the reader must use readLong to match.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Long, List<Byte>> entry : map.entrySet()) {
                writeLong(out, flags, entry.getKey());
                writeListOfByte(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Long, value as List of Short.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Long, value as List of Short.
     */
    public static Map<Long, List<Short>> readMapOfLongToListOfShort(final Parcel parcel) {
        Map<Long, List<Short>> map = null;
        // Reads the count from writeMapOfLongToListOfShort, where a negative value gives null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Long key = readLong(parcel);
                List<Short> value = readListOfShort(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Long, value as List of Short.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Long, value as List of Short.
     */
    public static void writeMapOfLongToListOfShort(final Parcel out, final int flags, final Map<Long, List<Short>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Long, List<Short>> entry : map.entrySet()) {
                writeLong(out, flags, entry.getKey());
                writeListOfShort(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Long, value as List of Integer.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Long, value as List of Integer.
     */
    public static Map<Long, List<Integer>> readMapOfLongToListOfInteger(final Parcel parcel) {
        Map<Long, List<Integer>> map = null;
        // Reads the count from writeMapOfLongToListOfInteger, where a negative value gives null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Long key = readLong(parcel);
                List<Integer> value = readListOfInteger(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Long, value as List of Integer.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Long, value as List of Integer.
     */
    public static void writeMapOfLongToListOfInteger(final Parcel out, final int flags, final Map<Long, List<Integer>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Long, List<Integer>> entry : map.entrySet()) {
                writeLong(out, flags, entry.getKey());
                writeListOfInteger(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Long, value as List of Long.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Long, value as List of Long.
     */
    public static Map<Long, List<Long>> readMapOfLongToListOfLong(final Parcel parcel) {
        Map<Long, List<Long>> map = null;
        // Reads the count from writeMapOfLongToListOfLong, where a negative value gives null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Long key = readLong(parcel);
                List<Long> value = readListOfLong(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Long, value as List of Long.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Long, value as List of Long.
     */
    public static void writeMapOfLongToListOfLong(final Parcel out, final int flags, final Map<Long, List<Long>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Long, List<Long>> entry : map.entrySet()) {
                writeLong(out, flags, entry.getKey());
                writeListOfLong(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Long, value as List of Float.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Long, value as List of Float.
     */
    public static Map<Long, List<Float>> readMapOfLongToListOfFloat(final Parcel parcel) {
        Map<Long, List<Float>> map = null;
        // Reads the count from writeMapOfLongToListOfFloat, where a negative value gives null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Long key = readLong(parcel);
                List<Float> value = readListOfFloat(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Long, value as List of Float.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Long, value as List of Float.
     */
    public static void writeMapOfLongToListOfFloat(final Parcel out, final int flags, final Map<Long, List<Float>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Long, List<Float>> entry : map.entrySet()) {
                writeLong(out, flags, entry.getKey());
                writeListOfFloat(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Long, value as List of Double.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Long, value as List of Double.
     */
    public static Map<Long, List<Double>> readMapOfLongToListOfDouble(final Parcel parcel) {
        Map<Long, List<Double>> map = null;
        // Reads the count from writeMapOfLongToListOfDouble, where a negative value gives null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Long key = readLong(parcel);
                List<Double> value = readListOfDouble(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Long, value as List of Double.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Long, value as List of Double.
     */
    public static void writeMapOfLongToListOfDouble(final Parcel out, final int flags, final Map<Long, List<Double>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Long, List<Double>> entry : map.entrySet()) {
                writeLong(out, flags, entry.getKey());
                writeListOfDouble(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Long, value as List of Boolean.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Long, value as List of Boolean.
     */
    public static Map<Long, List<Boolean>> readMapOfLongToListOfBoolean(final Parcel parcel) {
        Map<Long, List<Boolean>> map = null;
        // Reads the count from writeMapOfLongToListOfBoolean, where a negative value gives null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Long key = readLong(parcel);
                List<Boolean> value = readListOfBoolean(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Long, value as List of Boolean.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Long, value as List of Boolean.
     */
    public static void writeMapOfLongToListOfBoolean(final Parcel out, final int flags, final Map<Long, List<Boolean>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Long, List<Boolean>> entry : map.entrySet()) {
                writeLong(out, flags, entry.getKey());
                writeListOfBoolean(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Long, value as List of Character.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Long, value as List of Character.
     */
    public static Map<Long, List<Character>> readMapOfLongToListOfCharacter(final Parcel parcel) {
        Map<Long, List<Character>> map = null;
        // Reads the count from writeMapOfLongToListOfCharacter, where a negative value gives null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Long key = readLong(parcel);
                List<Character> value = readListOfCharacter(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Long, value as List of Character.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Long, value as List of Character.
     */
    public static void writeMapOfLongToListOfCharacter(final Parcel out, final int flags, final Map<Long, List<Character>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Long, List<Character>> entry : map.entrySet()) {
                writeLong(out, flags, entry.getKey());
                writeListOfCharacter(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Long, value as List of String.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Long, value as List of String.
     */
    public static Map<Long, List<String>> readMapOfLongToListOfString(final Parcel parcel) {
        Map<Long, List<String>> map = null;
        // Reads the count from writeMapOfLongToListOfString, where a negative value gives null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Long key = readLong(parcel);
                List<String> value = readListOfString(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Long, value as List of String.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Long, value as List of String.
     */
    public static void writeMapOfLongToListOfString(final Parcel out, final int flags, final Map<Long, List<String>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Long, List<String>> entry : map.entrySet()) {
                writeLong(out, flags, entry.getKey());
                writeListOfString(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Long, value as List of Date.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Long, value as List of Date.
     */
    public static Map<Long, List<Date>> readMapOfLongToListOfDate(final Parcel parcel) {
        Map<Long, List<Date>> map = null;
        // Reads the count from writeMapOfLongToListOfDate, where a negative value gives null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Long key = readLong(parcel);
                List<Date> value = readListOfDate(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Long, value as List of Date.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Long, value as List of Date.
     */
    public static void writeMapOfLongToListOfDate(final Parcel out, final int flags, final Map<Long, List<Date>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Long, List<Date>> entry : map.entrySet()) {
                writeLong(out, flags, entry.getKey());
                writeListOfDate(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Long, value as List of BigDecimal.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Long, value as List of BigDecimal.
     */
    public static Map<Long, List<BigDecimal>> readMapOfLongToListOfBigDecimal(final Parcel parcel) {
        Map<Long, List<BigDecimal>> map = null;
        // Reads the count from writeMapOfLongToListOfBigDecimal, where a negative value gives
        // null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Long key = readLong(parcel);
                List<BigDecimal> value = readListOfBigDecimal(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Long, value as List of BigDecimal.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Long, value as List of BigDecimal.
     */
    public static void writeMapOfLongToListOfBigDecimal(final Parcel out, final int flags, final Map<Long, List<BigDecimal>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Long, List<BigDecimal>> entry : map.entrySet()) {
                writeLong(out, flags, entry.getKey());
                writeListOfBigDecimal(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Long, value as List of Serializable.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Long, value as List of Serializable.
     */
    public static Map<Long, List<Serializable>> readMapOfLongToListOfSerializable(final Parcel parcel) {
        Map<Long, List<Serializable>> map = null;
        // Reads the count from writeMapOfLongToListOfSerializable, where a negative value gives
        // null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Long key = readLong(parcel);
                List<Serializable> value = readListOfSerializable(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Long, value as List of Serializable.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Long, value as List of Serializable.
     */
    public static void writeMapOfLongToListOfSerializable(final Parcel out, final int flags, final Map<Long, List<Serializable>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Long, List<Serializable>> entry : map.entrySet()) {
                writeLong(out, flags, entry.getKey());
                writeListOfSerializable(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Long, value as List of Bundle.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Long, value as List of Bundle.
     */
    public static Map<Long, List<Bundle>> readMapOfLongToListOfBundle(final Parcel parcel) {
        Map<Long, List<Bundle>> map = null;
        // Reads the count from writeMapOfLongToListOfBundle, where a negative value gives null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Long key = readLong(parcel);
                List<Bundle> value = readListOfBundle(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Long, value as List of Bundle.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Long, value as List of Bundle.
     */
    public static void writeMapOfLongToListOfBundle(final Parcel out, final int flags, final Map<Long, List<Bundle>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Long, List<Bundle>> entry : map.entrySet()) {
                writeLong(out, flags, entry.getKey());
                writeListOfBundle(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Long, value as List of Parcelable objects.
     *
     * @param parcel Parcel to read from.
     * @param <T>    Type of Parcelable
     * @return Map which contains key as Long, value as List of Parcelable objects.
     */
    public static <T extends Parcelable> Map<Long, List<T>> readMapOfLongToListOfParcelable(final Parcel parcel) {
        // T comes from the caller's target type, and the parcel does not record it.
        Map<Long, List<T>> map = null;
        // Reads the count from writeMapOfLongToListOfParcelable, where a negative value gives
        // null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Long key = readLong(parcel);
                // As with the Integer-keyed version, nothing here checks the elements against T,
                // because generics are erased.
                List<T> value = readListOfParcelable(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Long, value as List of Parcelable objects.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Long, value as List of Parcelable objects.
     * @param <T>   Type of Parcelable
     */
    public static <T extends Parcelable> void writeMapOfLongToListOfParcelable(final Parcel out, final int flags, final Map<Long, List<T>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Long, List<T>> entry : map.entrySet()) {
                writeLong(out, flags, entry.getKey());
                writeListOfParcelable(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Long, value as List of JsonElement.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Long, value as List of JsonElement.
     */
    public static Map<Long, List<JsonElement>> readMapOfLongToListOfJsonElement(final Parcel parcel) {
        Map<Long, List<JsonElement>> map = null;
        // Reads the count from writeMapOfLongToListOfJsonElement, where a negative value gives
        // null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Long key = readLong(parcel);
                List<JsonElement> value = readListOfJsonElement(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Long, value as List of JsonElement.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Long, value as List of JsonElement.
     */
    public static void writeMapOfLongToListOfJsonElement(final Parcel out, final int flags, final Map<Long, List<JsonElement>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Long, List<JsonElement>> entry : map.entrySet()) {
                writeLong(out, flags, entry.getKey());
                writeListOfJsonElement(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Float, value as List of Byte.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Float, value as List of Byte.
     */
    public static Map<Float, List<Byte>> readMapOfFloatToListOfByte(final Parcel parcel) {
        Map<Float, List<Byte>> map = null;
        // From here on, keys are read with readFloat. The matching writers use writeFloat, and the
        // key type must agree on both sides.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                // Float keys are matched through Float.equals, which compares bit patterns. NaN
                // therefore matches NaN, while 0.0f and -0.0f are two separate keys. A map holding
                // both zeros reads back with two entries.
                Float key = readFloat(parcel);
                List<Byte> value = readListOfByte(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Float, value as List of Byte.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Float, value as List of Byte.
     */
    public static void writeMapOfFloatToListOfByte(final Parcel out, final int flags, final Map<Float, List<Byte>> map) {
        // Writes -1 for null, or the entry count, then each Float key before its byte list.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Float, List<Byte>> entry : map.entrySet()) {
                // Because keys are compared by bits, a map may carry both 0.0f and -0.0f. Each one
                // is written as its own entry and counted in the size above.
                writeFloat(out, flags, entry.getKey());
                writeListOfByte(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Read map which contains key as Float, value as List of Short.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Float, value as List of Short.
     */
    public static Map<Float, List<Short>> readMapOfFloatToListOfShort(final Parcel parcel) {
        Map<Float, List<Short>> map = null;
        // Reads the count from writeMapOfFloatToListOfShort, where a negative value gives null.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                // Keys are compared by bits as well, so NaN and both signed zeros each map to a
                // single stable entry.
                Float key = readFloat(parcel);
                List<Short> value = readListOfShort(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Write map which contains key as Float, value as List of Short.
     *
     * @param out   Parcel to write to.
     * @param flags Additional flags about how the object should be written.
     * @param map   Map which contains key as Float, value as List of Short.
     */
    public static void writeMapOfFloatToListOfShort(final Parcel out, final int flags, final Map<Float, List<Short>> map) {
        // Writes -1 for null, or the entry count, ahead of the key/list pairs.
        out.writeInt(null == map ? -1 : map.size());
        if (null != map) {
            for (Map.Entry<Float, List<Short>> entry : map.entrySet()) {
                writeFloat(out, flags, entry.getKey());
                writeListOfShort(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Returns null when the stored size is negative and an empty map when it is zero. The result
     * is always a HashMap, so whatever order the written map had is not kept.
     */
    public static Map<Float, List<Integer>> readMapOfFloatToListOfInteger(Parcel in) {
        Map<Float, List<Integer>> map = null;
        int size = in.readInt();
        // Any negative size counts as null here, though the writers only ever store -1. The guard
        // also keeps a negative value out of the HashMap constructor, which rejects a negative
        // capacity.
        if (size > -1) {
            // The stored count is only an initial capacity; the map still grows if more entries
            // arrive.
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                // Java evaluates arguments left to right, so the key is read before its list,
                // matching the order the writer stores them. If two stored keys are equal, the
                // later put replaces the earlier list.
                map.put(readFloat(in), readListOfInteger(in));
            }
        }

        return map;
    }

    /**
     * Stores -1 for a null map so the reader can tell it from an empty one, which stores 0 and
     * nothing else. flags is passed unchanged to the element writers.
     */
    public static void writeMapOfFloatToListOfInteger(Parcel out, int flags, Map<Float, List<Integer>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            // Entries go out in the map's own iteration order; the reader puts them into a HashMap
            // and does not depend on that order.
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                // The key is written before its list. Swapping these two calls would misalign
                // every later read from this Parcel.
                writeFloat(out, flags, (Float) entry.getKey());
                writeListOfInteger(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same layout as readMapOfFloatToListOfInteger, with each list read by readListOfLong.
     */
    public static Map<Float, List<Long>> readMapOfFloatToListOfLong(Parcel in) {
        Map<Float, List<Long>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readFloat(in), readListOfLong(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfFloatToListOfLong; -1 for null, otherwise the count and then key and
     * list pairs.
     */
    public static void writeMapOfFloatToListOfLong(Parcel out, int flags, Map<Float, List<Long>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeFloat(out, flags, (Float) entry.getKey());
                writeListOfLong(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same layout as the other Float-keyed readers, with lists read by readListOfFloat.
     */
    public static Map<Float, List<Float>> readMapOfFloatToListOfFloat(Parcel in) {
        Map<Float, List<Float>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readFloat(in), readListOfFloat(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfFloatToListOfFloat; a null map writes only -1.
     */
    public static void writeMapOfFloatToListOfFloat(Parcel out, int flags, Map<Float, List<Float>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeFloat(out, flags, (Float) entry.getKey());
                writeListOfFloat(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same layout as the other Float-keyed readers, with lists read by readListOfDouble.
     */
    public static Map<Float, List<Double>> readMapOfFloatToListOfDouble(Parcel in) {
        Map<Float, List<Double>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readFloat(in), readListOfDouble(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfFloatToListOfDouble; a null map writes only -1.
     */
    public static void writeMapOfFloatToListOfDouble(Parcel out, int flags, Map<Float, List<Double>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeFloat(out, flags, (Float) entry.getKey());
                writeListOfDouble(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same layout as the other Float-keyed readers, with lists read by readListOfBoolean.
     */
    public static Map<Float, List<Boolean>> readMapOfFloatToListOfBoolean(Parcel in) {
        Map<Float, List<Boolean>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readFloat(in), readListOfBoolean(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfFloatToListOfBoolean; a null map writes only -1.
     */
    public static void writeMapOfFloatToListOfBoolean(Parcel out, int flags, Map<Float, List<Boolean>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeFloat(out, flags, (Float) entry.getKey());
                writeListOfBoolean(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same layout as the other Float-keyed readers, with lists read by readListOfCharacter.
     */
    public static Map<Float, List<Character>> readMapOfFloatToListOfCharacter(Parcel in) {
        Map<Float, List<Character>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readFloat(in), readListOfCharacter(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfFloatToListOfCharacter; a null map writes only -1.
     */
    public static void writeMapOfFloatToListOfCharacter(Parcel out, int flags, Map<Float, List<Character>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeFloat(out, flags, (Float) entry.getKey());
                writeListOfCharacter(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same layout as the other Float-keyed readers, with lists read by readListOfString.
     */
    public static Map<Float, List<String>> readMapOfFloatToListOfString(Parcel in) {
        Map<Float, List<String>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readFloat(in), readListOfString(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfFloatToListOfString; a null map writes only -1.
     */
    public static void writeMapOfFloatToListOfString(Parcel out, int flags, Map<Float, List<String>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeFloat(out, flags, (Float) entry.getKey());
                writeListOfString(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same layout as the other Float-keyed readers, with lists read by readListOfDate.
     */
    public static Map<Float, List<Date>> readMapOfFloatToListOfDate(Parcel in) {
        Map<Float, List<Date>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readFloat(in), readListOfDate(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfFloatToListOfDate; a null map writes only -1.
     */
    public static void writeMapOfFloatToListOfDate(Parcel out, int flags, Map<Float, List<Date>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeFloat(out, flags, (Float) entry.getKey());
                writeListOfDate(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same layout as the other Float-keyed readers, with lists read by readListOfBigDecimal.
     */
    public static Map<Float, List<BigDecimal>> readMapOfFloatToListOfBigDecimal(Parcel in) {
        Map<Float, List<BigDecimal>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readFloat(in), readListOfBigDecimal(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfFloatToListOfBigDecimal; a null map writes only -1.
     */
    public static void writeMapOfFloatToListOfBigDecimal(Parcel out, int flags, Map<Float, List<BigDecimal>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeFloat(out, flags, (Float) entry.getKey());
                writeListOfBigDecimal(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same layout as the other Float-keyed readers, with lists read by readListOfSerializable.
     */
    public static Map<Float, List<Serializable>> readMapOfFloatToListOfSerializable(Parcel in) {
        Map<Float, List<Serializable>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readFloat(in), readListOfSerializable(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfFloatToListOfSerializable; a null map writes only -1.
     */
    public static void writeMapOfFloatToListOfSerializable(Parcel out, int flags, Map<Float, List<Serializable>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeFloat(out, flags, (Float) entry.getKey());
                writeListOfSerializable(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same layout as the other Float-keyed readers, with lists read by readListOfBundle.
     */
    public static Map<Float, List<Bundle>> readMapOfFloatToListOfBundle(Parcel in) {
        Map<Float, List<Bundle>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readFloat(in), readListOfBundle(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfFloatToListOfBundle; a null map writes only -1.
     */
    public static void writeMapOfFloatToListOfBundle(Parcel out, int flags, Map<Float, List<Bundle>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeFloat(out, flags, (Float) entry.getKey());
                writeListOfBundle(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * T is chosen by the caller. The map is built as a raw type, so the compiler checks nothing
     * about the elements readListOfParcelable returns.
     */
    public static <T extends Parcelable> Map<Float, List<T>> readMapOfFloatToListOfParcelable(Parcel in) {
        Map map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readFloat(in), readListOfParcelable(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfFloatToListOfParcelable; a null map writes only -1, and flags
     * reaches each element through writeListOfParcelable.
     */
    public static <T extends Parcelable> void writeMapOfFloatToListOfParcelable(Parcel out, int flags, Map<Float, List<T>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeFloat(out, flags, (Float) entry.getKey());
                writeListOfParcelable(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same layout as the other Float-keyed readers, with lists read by readListOfJsonElement.
     */
    public static Map<Float, List<JsonElement>> readMapOfFloatToListOfJsonElement(Parcel in) {
        Map<Float, List<JsonElement>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readFloat(in), readListOfJsonElement(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfFloatToListOfJsonElement; a null map writes only -1.
     */
    public static void writeMapOfFloatToListOfJsonElement(Parcel out, int flags, Map<Float, List<JsonElement>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeFloat(out, flags, (Float) entry.getKey());
                writeListOfJsonElement(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Keys are read with readDouble, so this must pair with writeMapOfDoubleToListOfByte and not
     * with any Float-keyed writer. A size of 0 gives an empty map and a negative size gives null.
     */
    public static Map<Double, List<Byte>> readMapOfDoubleToListOfByte(Parcel in) {
        Map<Double, List<Byte>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readDouble(in), readListOfByte(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfDoubleToListOfByte; keys go through writeDouble before each list.
     */
    public static void writeMapOfDoubleToListOfByte(Parcel out, int flags, Map<Double, List<Byte>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeDouble(out, flags, (Double) entry.getKey());
                writeListOfByte(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same Double-keyed layout, with lists read by readListOfShort.
     */
    public static Map<Double, List<Short>> readMapOfDoubleToListOfShort(Parcel in) {
        Map<Double, List<Short>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readDouble(in), readListOfShort(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfDoubleToListOfShort; a null map writes only -1.
     */
    public static void writeMapOfDoubleToListOfShort(Parcel out, int flags, Map<Double, List<Short>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeDouble(out, flags, (Double) entry.getKey());
                writeListOfShort(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same Double-keyed layout, with lists read by readListOfInteger.
     */
    public static Map<Double, List<Integer>> readMapOfDoubleToListOfInteger(Parcel in) {
        Map<Double, List<Integer>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readDouble(in), readListOfInteger(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfDoubleToListOfInteger; a null map writes only -1.
     */
    public static void writeMapOfDoubleToListOfInteger(Parcel out, int flags, Map<Double, List<Integer>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeDouble(out, flags, (Double) entry.getKey());
                writeListOfInteger(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same Double-keyed layout, with lists read by readListOfLong.
     */
    public static Map<Double, List<Long>> readMapOfDoubleToListOfLong(Parcel in) {
        Map<Double, List<Long>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readDouble(in), readListOfLong(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfDoubleToListOfLong; a null map writes only -1.
     */
    public static void writeMapOfDoubleToListOfLong(Parcel out, int flags, Map<Double, List<Long>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeDouble(out, flags, (Double) entry.getKey());
                writeListOfLong(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same Double-keyed layout, with lists read by readListOfFloat.
     */
    public static Map<Double, List<Float>> readMapOfDoubleToListOfFloat(Parcel in) {
        Map<Double, List<Float>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readDouble(in), readListOfFloat(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfDoubleToListOfFloat; a null map writes only -1.
     */
    public static void writeMapOfDoubleToListOfFloat(Parcel out, int flags, Map<Double, List<Float>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeDouble(out, flags, (Double) entry.getKey());
                writeListOfFloat(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same Double-keyed layout, with lists read by readListOfDouble.
     */
    public static Map<Double, List<Double>> readMapOfDoubleToListOfDouble(Parcel in) {
        Map<Double, List<Double>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readDouble(in), readListOfDouble(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfDoubleToListOfDouble; a null map writes only -1.
     */
    public static void writeMapOfDoubleToListOfDouble(Parcel out, int flags, Map<Double, List<Double>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeDouble(out, flags, (Double) entry.getKey());
                writeListOfDouble(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same Double-keyed layout, with lists read by readListOfBoolean.
     */
    public static Map<Double, List<Boolean>> readMapOfDoubleToListOfBoolean(Parcel in) {
        Map<Double, List<Boolean>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readDouble(in), readListOfBoolean(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfDoubleToListOfBoolean; a null map writes only -1.
     */
    public static void writeMapOfDoubleToListOfBoolean(Parcel out, int flags, Map<Double, List<Boolean>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeDouble(out, flags, (Double) entry.getKey());
                writeListOfBoolean(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same Double-keyed layout, with lists read by readListOfCharacter.
     */
    public static Map<Double, List<Character>> readMapOfDoubleToListOfCharacter(Parcel in) {
        Map<Double, List<Character>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readDouble(in), readListOfCharacter(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfDoubleToListOfCharacter; a null map writes only -1.
     */
    public static void writeMapOfDoubleToListOfCharacter(Parcel out, int flags, Map<Double, List<Character>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeDouble(out, flags, (Double) entry.getKey());
                writeListOfCharacter(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same Double-keyed layout, with lists read by readListOfString.
     */
    public static Map<Double, List<String>> readMapOfDoubleToListOfString(Parcel in) {
        Map<Double, List<String>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readDouble(in), readListOfString(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfDoubleToListOfString; a null map writes only -1.
     */
    public static void writeMapOfDoubleToListOfString(Parcel out, int flags, Map<Double, List<String>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeDouble(out, flags, (Double) entry.getKey());
                writeListOfString(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same Double-keyed layout, with lists read by readListOfDate.
     */
    public static Map<Double, List<Date>> readMapOfDoubleToListOfDate(Parcel in) {
        Map<Double, List<Date>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readDouble(in), readListOfDate(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfDoubleToListOfDate; a null map writes only -1.
     */
    public static void writeMapOfDoubleToListOfDate(Parcel out, int flags, Map<Double, List<Date>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeDouble(out, flags, (Double) entry.getKey());
                writeListOfDate(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same Double-keyed layout, with lists read by readListOfBigDecimal.
     */
    public static Map<Double, List<BigDecimal>> readMapOfDoubleToListOfBigDecimal(Parcel in) {
        Map<Double, List<BigDecimal>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                map.put(readDouble(in), readListOfBigDecimal(in));
            }
        }

        return map;
    }

    /**
     * Counterpart of readMapOfDoubleToListOfBigDecimal; a null map writes only -1.
     */
    public static void writeMapOfDoubleToListOfBigDecimal(Parcel out, int flags, Map<Double, List<BigDecimal>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeDouble(out, flags, (Double) entry.getKey());
                writeListOfBigDecimal(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Reads the layout produced by writeMapOfDoubleToListOfSerializable and returns null for a
     * negative count.
     */
    public static Map<Double, List<Serializable>> readMapOfDoubleToListOfSerializable(final Parcel parcel) {
        Map<Double, List<Serializable>> map = null;
        final int size = parcel.readInt();
        // Any negative count yields null, not just -1. A count of 0 yields an empty map, so null
        // and empty stay distinct after a round trip.
        if (size > -1) {
            // The count is only an initial capacity. The guard above keeps negative values away
            // from HashMap, which rejects them.
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Double key = readDouble(parcel);
                final List<Serializable> value = readListOfSerializable(parcel);
                // put replaces the list on a duplicate key. A parcel holding the same key twice
                // gives a smaller map, and the later list wins.
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * flags is passed through unchanged to each key and list writer.
     */
    public static void writeMapOfDoubleToListOfSerializable(final Parcel parcel, final int flags, final Map<Double, List<Serializable>> values) {
        // The count is taken before iterating, so the map must not change during the write.
        // Otherwise the reader expects a different number of pairs than actually follow. For
        // example, a two-entry map writes 2, key1, list1, key2, list2; a null map writes only -1.
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            // Pairs go out in the map's own iteration order. The reader depends only on the count,
            // not on that order.
            for (Map.Entry<Double, List<Serializable>> entry : values.entrySet()) {
                // The key goes before its list because the reader calls readDouble before the list
                // reader.
                writeDouble(parcel, flags, entry.getKey());
                writeListOfSerializable(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfDoubleToListOfBundle: count, then Double key and Bundle list pairs.
     */
    public static Map<Double, List<Bundle>> readMapOfDoubleToListOfBundle(final Parcel parcel) {
        Map<Double, List<Bundle>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Double keys compare by Double.equals, so all NaN keys merge into one entry,
                // while 0.0 and -0.0 stay separate keys.
                final Double key = readDouble(parcel);
                final List<Bundle> value = readListOfBundle(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Writes -1 for a null map so that readMapOfDoubleToListOfBundle returns null.
     */
    public static void writeMapOfDoubleToListOfBundle(final Parcel parcel, final int flags, final Map<Double, List<Bundle>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Double, List<Bundle>> entry : values.entrySet()) {
                writeDouble(parcel, flags, entry.getKey());
                writeListOfBundle(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Nothing in this method checks the elements against T. Each list is whatever
     * readListOfParcelable yields for that position.
     */
    public static <T extends Parcelable> Map<Double, List<T>> readMapOfDoubleToListOfParcelable(final Parcel parcel) {
        Map<Double, List<T>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Double key = readDouble(parcel);
                final List<T> value = readListOfParcelable(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * T only constrains the caller's map; each list goes through writeListOfParcelable with the
     * caller's flags.
     */
    public static <T extends Parcelable> void writeMapOfDoubleToListOfParcelable(final Parcel parcel, final int flags, final Map<Double, List<T>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Double, List<T>> entry : values.entrySet()) {
                writeDouble(parcel, flags, entry.getKey());
                writeListOfParcelable(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfDoubleToListOfJsonElement. Keys follow the same Double equality as the
     * other Double-keyed readers.
     */
    public static Map<Double, List<JsonElement>> readMapOfDoubleToListOfJsonElement(final Parcel parcel) {
        Map<Double, List<JsonElement>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Double key = readDouble(parcel);
                final List<JsonElement> value = readListOfJsonElement(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Writes -1 for a null map; otherwise writes count, then key before list for each entry.
     */
    public static void writeMapOfDoubleToListOfJsonElement(final Parcel parcel, final int flags, final Map<Double, List<JsonElement>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Double, List<JsonElement>> entry : values.entrySet()) {
                writeDouble(parcel, flags, entry.getKey());
                writeListOfJsonElement(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBooleanToListOfByte: count, then Boolean key and Byte list pairs.
     */
    public static Map<Boolean, List<Byte>> readMapOfBooleanToListOfByte(final Parcel parcel) {
        Map<Boolean, List<Byte>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Boolean keys allow at most two distinct non-null entries. Any further pair with
                // an equal key overwrites an earlier one here.
                final Boolean key = readBoolean(parcel);
                final List<Byte> value = readListOfByte(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A null map writes only -1, and the reader turns that back into null.
     */
    public static void writeMapOfBooleanToListOfByte(final Parcel parcel, final int flags, final Map<Boolean, List<Byte>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, List<Byte>> entry : values.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeListOfByte(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBooleanToListOfShort.
     */
    public static Map<Boolean, List<Short>> readMapOfBooleanToListOfShort(final Parcel parcel) {
        Map<Boolean, List<Short>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Boolean key = readBoolean(parcel);
                final List<Short> value = readListOfShort(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfBooleanToListOfShort.
     */
    public static void writeMapOfBooleanToListOfShort(final Parcel parcel, final int flags, final Map<Boolean, List<Short>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, List<Short>> entry : values.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeListOfShort(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBooleanToListOfInteger.
     */
    public static Map<Boolean, List<Integer>> readMapOfBooleanToListOfInteger(final Parcel parcel) {
        Map<Boolean, List<Integer>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Boolean key = readBoolean(parcel);
                final List<Integer> value = readListOfInteger(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfBooleanToListOfInteger.
     */
    public static void writeMapOfBooleanToListOfInteger(final Parcel parcel, final int flags, final Map<Boolean, List<Integer>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, List<Integer>> entry : values.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeListOfInteger(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBooleanToListOfLong.
     */
    public static Map<Boolean, List<Long>> readMapOfBooleanToListOfLong(final Parcel parcel) {
        Map<Boolean, List<Long>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Boolean key = readBoolean(parcel);
                final List<Long> value = readListOfLong(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfBooleanToListOfLong.
     */
    public static void writeMapOfBooleanToListOfLong(final Parcel parcel, final int flags, final Map<Boolean, List<Long>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, List<Long>> entry : values.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeListOfLong(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBooleanToListOfFloat.
     */
    public static Map<Boolean, List<Float>> readMapOfBooleanToListOfFloat(final Parcel parcel) {
        Map<Boolean, List<Float>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Boolean key = readBoolean(parcel);
                final List<Float> value = readListOfFloat(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfBooleanToListOfFloat.
     */
    public static void writeMapOfBooleanToListOfFloat(final Parcel parcel, final int flags, final Map<Boolean, List<Float>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, List<Float>> entry : values.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeListOfFloat(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBooleanToListOfDouble.
     */
    public static Map<Boolean, List<Double>> readMapOfBooleanToListOfDouble(final Parcel parcel) {
        Map<Boolean, List<Double>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Boolean key = readBoolean(parcel);
                final List<Double> value = readListOfDouble(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfBooleanToListOfDouble.
     */
    public static void writeMapOfBooleanToListOfDouble(final Parcel parcel, final int flags, final Map<Boolean, List<Double>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, List<Double>> entry : values.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeListOfDouble(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBooleanToListOfBoolean.
     */
    public static Map<Boolean, List<Boolean>> readMapOfBooleanToListOfBoolean(final Parcel parcel) {
        Map<Boolean, List<Boolean>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Boolean key = readBoolean(parcel);
                final List<Boolean> value = readListOfBoolean(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfBooleanToListOfBoolean.
     */
    public static void writeMapOfBooleanToListOfBoolean(final Parcel parcel, final int flags, final Map<Boolean, List<Boolean>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, List<Boolean>> entry : values.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeListOfBoolean(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBooleanToListOfCharacter.
     */
    public static Map<Boolean, List<Character>> readMapOfBooleanToListOfCharacter(final Parcel parcel) {
        Map<Boolean, List<Character>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Boolean key = readBoolean(parcel);
                final List<Character> value = readListOfCharacter(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfBooleanToListOfCharacter.
     */
    public static void writeMapOfBooleanToListOfCharacter(final Parcel parcel, final int flags, final Map<Boolean, List<Character>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, List<Character>> entry : values.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeListOfCharacter(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBooleanToListOfString.
     */
    public static Map<Boolean, List<String>> readMapOfBooleanToListOfString(final Parcel parcel) {
        Map<Boolean, List<String>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Boolean key = readBoolean(parcel);
                final List<String> value = readListOfString(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfBooleanToListOfString.
     */
    public static void writeMapOfBooleanToListOfString(final Parcel parcel, final int flags, final Map<Boolean, List<String>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, List<String>> entry : values.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeListOfString(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBooleanToListOfDate.
     */
    public static Map<Boolean, List<Date>> readMapOfBooleanToListOfDate(final Parcel parcel) {
        Map<Boolean, List<Date>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Boolean key = readBoolean(parcel);
                final List<Date> value = readListOfDate(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfBooleanToListOfDate.
     */
    public static void writeMapOfBooleanToListOfDate(final Parcel parcel, final int flags, final Map<Boolean, List<Date>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, List<Date>> entry : values.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeListOfDate(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBooleanToListOfBigDecimal.
     */
    public static Map<Boolean, List<BigDecimal>> readMapOfBooleanToListOfBigDecimal(final Parcel parcel) {
        Map<Boolean, List<BigDecimal>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Boolean key = readBoolean(parcel);
                final List<BigDecimal> value = readListOfBigDecimal(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfBooleanToListOfBigDecimal.
     */
    public static void writeMapOfBooleanToListOfBigDecimal(final Parcel parcel, final int flags, final Map<Boolean, List<BigDecimal>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, List<BigDecimal>> entry : values.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeListOfBigDecimal(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBooleanToListOfSerializable.
     */
    public static Map<Boolean, List<Serializable>> readMapOfBooleanToListOfSerializable(final Parcel parcel) {
        Map<Boolean, List<Serializable>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Boolean key = readBoolean(parcel);
                final List<Serializable> value = readListOfSerializable(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfBooleanToListOfSerializable.
     */
    public static void writeMapOfBooleanToListOfSerializable(final Parcel parcel, final int flags, final Map<Boolean, List<Serializable>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, List<Serializable>> entry : values.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeListOfSerializable(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBooleanToListOfBundle.
     */
    public static Map<Boolean, List<Bundle>> readMapOfBooleanToListOfBundle(final Parcel parcel) {
        Map<Boolean, List<Bundle>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Boolean key = readBoolean(parcel);
                final List<Bundle> value = readListOfBundle(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfBooleanToListOfBundle.
     */
    public static void writeMapOfBooleanToListOfBundle(final Parcel parcel, final int flags, final Map<Boolean, List<Bundle>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, List<Bundle>> entry : values.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeListOfBundle(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout as the other Boolean-keyed readers. The element type is not checked here against
     * T.
     */
    public static <T extends Parcelable> Map<Boolean, List<T>> readMapOfBooleanToListOfParcelable(final Parcel parcel) {
        Map<Boolean, List<T>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Boolean key = readBoolean(parcel);
                final List<T> value = readListOfParcelable(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfBooleanToListOfParcelable.
     */
    public static <T extends Parcelable> void writeMapOfBooleanToListOfParcelable(final Parcel parcel, final int flags, final Map<Boolean, List<T>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, List<T>> entry : values.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeListOfParcelable(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBooleanToListOfJsonElement.
     */
    public static Map<Boolean, List<JsonElement>> readMapOfBooleanToListOfJsonElement(final Parcel parcel) {
        Map<Boolean, List<JsonElement>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Boolean key = readBoolean(parcel);
                final List<JsonElement> value = readListOfJsonElement(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfBooleanToListOfJsonElement.
     */
    public static void writeMapOfBooleanToListOfJsonElement(final Parcel parcel, final int flags, final Map<Boolean, List<JsonElement>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, List<JsonElement>> entry : values.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeListOfJsonElement(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Character keys compare by value, so a repeated character in the parcel keeps only its last
     * list.
     */
    public static Map<Character, List<Byte>> readMapOfCharacterToListOfByte(final Parcel parcel) {
        Map<Character, List<Byte>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Character key = readCharacter(parcel);
                final List<Byte> value = readListOfByte(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfCharacterToListOfByte.
     */
    public static void writeMapOfCharacterToListOfByte(final Parcel parcel, final int flags, final Map<Character, List<Byte>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<Byte>> entry : values.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeListOfByte(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfCharacterToListOfShort.
     */
    public static Map<Character, List<Short>> readMapOfCharacterToListOfShort(final Parcel parcel) {
        Map<Character, List<Short>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Character key = readCharacter(parcel);
                final List<Short> value = readListOfShort(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfCharacterToListOfShort.
     */
    public static void writeMapOfCharacterToListOfShort(final Parcel parcel, final int flags, final Map<Character, List<Short>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<Short>> entry : values.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeListOfShort(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfCharacterToListOfInteger.
     */
    public static Map<Character, List<Integer>> readMapOfCharacterToListOfInteger(final Parcel parcel) {
        Map<Character, List<Integer>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Character key = readCharacter(parcel);
                final List<Integer> value = readListOfInteger(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfCharacterToListOfInteger.
     */
    public static void writeMapOfCharacterToListOfInteger(final Parcel parcel, final int flags, final Map<Character, List<Integer>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<Integer>> entry : values.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeListOfInteger(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfCharacterToListOfLong.
     */
    public static Map<Character, List<Long>> readMapOfCharacterToListOfLong(final Parcel parcel) {
        Map<Character, List<Long>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Character key = readCharacter(parcel);
                final List<Long> value = readListOfLong(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Count first, then key before list, matching readMapOfCharacterToListOfLong.
     */
    public static void writeMapOfCharacterToListOfLong(final Parcel parcel, final int flags, final Map<Character, List<Long>> values) {
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<Long>> entry : values.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeListOfLong(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads a count, then Character key and Float list pairs; a negative count returns null.
     */
    public static Map<Character, List<Float>> readMapOfCharacterToListOfFloat(final Parcel parcel) {
        Map<Character, List<Float>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Character key = readCharacter(parcel);
                final List<Float> value = readListOfFloat(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    //region *********************************** Map<Character, List<Float>> *************************************************************************************************************

    public static void writeMapOfCharacterToListOfFloat(Parcel parcel, int flags, Map<Character, List<Float>> map) {
        // A null map is written as count -1, so the reader can tell null apart from an empty map,
        // which is written as count 0 with no entries after it.
        int size = map == null ? -1 : map.size();
        // The count goes first because the reader sizes its loop from it; nothing else marks where
        // the entries end.
        parcel.writeInt(size);
        if (size > -1) {
            // Keys and values are written in whatever order entrySet yields. The reader does not
            // depend on that order, because each key travels with its own list.
            for (Map.Entry<Character, List<Float>> entry : map.entrySet()) {
                // The key must come before its list; the readers take them in that same order.
                writeCharacter(parcel, flags, entry.getKey());
                // flags is passed down unchanged to the element writer; the readers take no flags.
                writeListOfFloat(parcel, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region *********************************** Map<Character, List<Double>> ************************************************************************************************************


    public static Map<Character, List<Double>> readMapOfCharacterToListOfDouble(Parcel parcel) {
        // Stays null unless a non-negative count is read. That also covers any count below -1,
        // which comes back as null rather than failing.
        Map<Character, List<Double>> result = null;
        // This must be the first value read here, matching the count that the writers put first.
        int size = parcel.readInt();
        // A count of 0 yields an empty map, not null, so a writer's empty map round-trips as
        // empty.
        if (size > -1) {
            // The count only sets the starting capacity. The result is always a HashMap, whatever
            // map type was written, so any sorted or insertion order in the source is not kept.
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Java evaluates arguments left to right, so the key is read before its list,
                // matching the writer. Splitting this into separate statements must keep that
                // order. If two entries decode to the same key, put keeps the later list and the
                // map ends up smaller than the count.
                result.put(readCharacter(parcel), readListOfDouble(parcel));
            }
        }
        // Callers must handle a null result for a null map written with count -1.
        return result;
    }

    /**
     * Mirror of readMapOfCharacterToListOfDouble; any change to the layout here must be made there
     * as well.
     */
    public static void writeMapOfCharacterToListOfDouble(Parcel parcel, int flags, Map<Character, List<Double>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<Double>> entry : map.entrySet()) {
                // A Character key comes before its Double list, in the order the reader expects.
                writeCharacter(parcel, flags, entry.getKey());
                writeListOfDouble(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<Boolean>> ************************************************************************************************************


    public static Map<Character, List<Boolean>> readMapOfCharacterToListOfBoolean(Parcel parcel) {
        // Same layout as the other Character-keyed readers; only the list element reader differs.
        Map<Character, List<Boolean>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The key is read first, then its Boolean list, relying on left-to-right argument
                // evaluation.
                result.put(readCharacter(parcel), readListOfBoolean(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfCharacterToListOfBoolean.
     */
    public static void writeMapOfCharacterToListOfBoolean(Parcel parcel, int flags, Map<Character, List<Boolean>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<Boolean>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeListOfBoolean(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<Character>> ************************************************************************************************************


    public static Map<Character, List<Character>> readMapOfCharacterToListOfCharacter(Parcel parcel) {
        // Both the key and the list elements go through the Character helpers, but the key is a
        // single value while the list carries its own framing.
        Map<Character, List<Character>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readCharacter(parcel), readListOfCharacter(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfCharacterToListOfCharacter.
     */
    public static void writeMapOfCharacterToListOfCharacter(Parcel parcel, int flags, Map<Character, List<Character>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<Character>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeListOfCharacter(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<String>> ************************************************************************************************************


    public static Map<Character, List<String>> readMapOfCharacterToListOfString(Parcel parcel) {
        // Returns null for count -1; an empty map for count 0.
        Map<Character, List<String>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readCharacter(parcel), readListOfString(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfCharacterToListOfString.
     */
    public static void writeMapOfCharacterToListOfString(Parcel parcel, int flags, Map<Character, List<String>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<String>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeListOfString(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<Date>> ************************************************************************************************************


    public static Map<Character, List<Date>> readMapOfCharacterToListOfDate(Parcel parcel) {
        // The Date lists are decoded by readListOfDate; this method only frames the entries.
        Map<Character, List<Date>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readCharacter(parcel), readListOfDate(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfCharacterToListOfDate.
     */
    public static void writeMapOfCharacterToListOfDate(Parcel parcel, int flags, Map<Character, List<Date>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<Date>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeListOfDate(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<BigDecimal>> ************************************************************************************************************


    public static Map<Character, List<BigDecimal>> readMapOfCharacterToListOfBigDecimal(Parcel parcel) {
        // The BigDecimal lists are decoded by readListOfBigDecimal; this method only frames the
        // entries.
        Map<Character, List<BigDecimal>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readCharacter(parcel), readListOfBigDecimal(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfCharacterToListOfBigDecimal.
     */
    public static void writeMapOfCharacterToListOfBigDecimal(Parcel parcel, int flags, Map<Character, List<BigDecimal>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<BigDecimal>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeListOfBigDecimal(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<Serializable>> ************************************************************************************************************


    public static Map<Character, List<Serializable>> readMapOfCharacterToListOfSerializable(Parcel parcel) {
        // The list contents are whatever readListOfSerializable returns; this method only frames
        // the entries.
        Map<Character, List<Serializable>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readCharacter(parcel), readListOfSerializable(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfCharacterToListOfSerializable.
     */
    public static void writeMapOfCharacterToListOfSerializable(Parcel parcel, int flags, Map<Character, List<Serializable>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<Serializable>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeListOfSerializable(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<Bundle>> ************************************************************************************************************


    public static Map<Character, List<Bundle>> readMapOfCharacterToListOfBundle(Parcel parcel) {
        // The Bundle lists are decoded by readListOfBundle, after each key.
        Map<Character, List<Bundle>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readCharacter(parcel), readListOfBundle(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfCharacterToListOfBundle.
     */
    public static void writeMapOfCharacterToListOfBundle(Parcel parcel, int flags, Map<Character, List<Bundle>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<Bundle>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeListOfBundle(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<parcelable>> ************************************************************************************************************

    public static <T extends Parcelable> Map<Character, List<T>> readMapOfCharacterToListOfParcelable(Parcel parcel) {
        // T is chosen by the caller's target type. Nothing in this method checks that the decoded
        // elements are of type T, so a mismatch shows up only when the caller uses an element, as
        // a ClassCastException.
        Map<Character, List<T>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The key is read first, then its list of Parcelables, in the order the writer
                // used.
                result.put(readCharacter(parcel), readListOfParcelable(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfCharacterToListOfParcelable. flags goes on to the list writer, where
     * Parcelable writing can make use of it.
     */
    public static <T extends Parcelable> void writeMapOfCharacterToListOfParcelable(Parcel parcel, int flags, Map<Character, List<T>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<T>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeListOfParcelable(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<JsonElement>> ************************************************************************************************************


    public static Map<Character, List<JsonElement>> readMapOfCharacterToListOfJsonElement(Parcel parcel) {
        // The JsonElement lists are decoded by readListOfJsonElement, after each key.
        Map<Character, List<JsonElement>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readCharacter(parcel), readListOfJsonElement(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfCharacterToListOfJsonElement.
     */
    public static void writeMapOfCharacterToListOfJsonElement(Parcel parcel, int flags, Map<Character, List<JsonElement>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<JsonElement>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeListOfJsonElement(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion
























    //region *********************************** Map<String, List<Byte>> ************************************************************************************************************


    public static Map<String, List<Byte>> readMapOfStringToListOfByte(Parcel parcel) {
        // String-keyed variant: the same count-then-entries layout, with each key read by
        // readString instead of readCharacter.
        Map<String, List<Byte>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // readString runs before readListOfByte because arguments are evaluated left to
                // right; the writer puts the key first too.
                result.put(readString(parcel), readListOfByte(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfStringToListOfByte. A null map becomes count -1 and writes nothing else.
     */
    public static void writeMapOfStringToListOfByte(Parcel parcel, int flags, Map<String, List<Byte>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Byte>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfByte(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Short>> ************************************************************************************************************


    public static Map<String, List<Short>> readMapOfStringToListOfShort(Parcel parcel) {
        // Count -1 gives null, and so does any other negative count; 0 gives an empty HashMap.
        Map<String, List<Short>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readString(parcel), readListOfShort(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfStringToListOfShort.
     */
    public static void writeMapOfStringToListOfShort(Parcel parcel, int flags, Map<String, List<Short>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Short>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfShort(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Integer>> ************************************************************************************************************


    public static Map<String, List<Integer>> readMapOfStringToListOfInteger(Parcel parcel) {
        // Duplicate keys in the stream collapse, with the last list kept.
        Map<String, List<Integer>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readString(parcel), readListOfInteger(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfStringToListOfInteger.
     */
    public static void writeMapOfStringToListOfInteger(Parcel parcel, int flags, Map<String, List<Integer>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Integer>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfInteger(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Long>> ************************************************************************************************************


    public static Map<String, List<Long>> readMapOfStringToListOfLong(Parcel parcel) {
        // Count -1 gives null; any non-negative count gives a HashMap.
        Map<String, List<Long>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readString(parcel), readListOfLong(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfStringToListOfLong.
     */
    public static void writeMapOfStringToListOfLong(Parcel parcel, int flags, Map<String, List<Long>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Long>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfLong(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Float>> ************************************************************************************************************


    public static Map<String, List<Float>> readMapOfStringToListOfFloat(Parcel parcel) {
        // Count -1 gives null; any non-negative count gives a HashMap.
        Map<String, List<Float>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readString(parcel), readListOfFloat(parcel));
            }
        }
        return result;
    }


    /**
     * Same layout that readMapOfStringToListOfFloat reads: the count, then key and list pairs.
     */
    public static void writeMapOfStringToListOfFloat(Parcel parcel, int flags, Map<String, List<Float>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Float>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfFloat(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Double>> ************************************************************************************************************


    public static Map<String, List<Double>> readMapOfStringToListOfDouble(Parcel parcel) {
        // Count -1 gives null; any non-negative count gives a HashMap.
        Map<String, List<Double>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readString(parcel), readListOfDouble(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfStringToListOfDouble.
     */
    public static void writeMapOfStringToListOfDouble(Parcel parcel, int flags, Map<String, List<Double>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Double>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfDouble(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Boolean>> ************************************************************************************************************


    public static Map<String, List<Boolean>> readMapOfStringToListOfBoolean(Parcel parcel) {
        // Count -1 gives null; any non-negative count gives a HashMap.
        Map<String, List<Boolean>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readString(parcel), readListOfBoolean(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfStringToListOfBoolean.
     */
    public static void writeMapOfStringToListOfBoolean(Parcel parcel, int flags, Map<String, List<Boolean>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Boolean>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfBoolean(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Character>> ************************************************************************************************************


    public static Map<String, List<Character>> readMapOfStringToListOfCharacter(Parcel parcel) {
        // Count -1 gives null; any non-negative count gives a HashMap.
        Map<String, List<Character>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readString(parcel), readListOfCharacter(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfStringToListOfCharacter.
     */
    public static void writeMapOfStringToListOfCharacter(Parcel parcel, int flags, Map<String, List<Character>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Character>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfCharacter(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<String>> ************************************************************************************************************


    public static Map<String, List<String>> readMapOfStringToListOfString(Parcel parcel) {
        // Both the key and the list elements are Strings, but the key is a single value while the
        // list carries its own framing.
        Map<String, List<String>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readString(parcel), readListOfString(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfStringToListOfString.
     */
    public static void writeMapOfStringToListOfString(Parcel parcel, int flags, Map<String, List<String>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfString(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Date>> ************************************************************************************************************


    public static Map<String, List<Date>> readMapOfStringToListOfDate(Parcel parcel) {
        // Count -1 gives null; any non-negative count gives a HashMap.
        Map<String, List<Date>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readString(parcel), readListOfDate(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfStringToListOfDate.
     */
    public static void writeMapOfStringToListOfDate(Parcel parcel, int flags, Map<String, List<Date>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Date>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfDate(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<BigDecimal>> ************************************************************************************************************


    public static Map<String, List<BigDecimal>> readMapOfStringToListOfBigDecimal(Parcel parcel) {
        // Count -1 gives null; any non-negative count gives a HashMap.
        Map<String, List<BigDecimal>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readString(parcel), readListOfBigDecimal(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfStringToListOfBigDecimal.
     */
    public static void writeMapOfStringToListOfBigDecimal(Parcel parcel, int flags, Map<String, List<BigDecimal>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<BigDecimal>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfBigDecimal(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Serializable>> ************************************************************************************************************


    public static Map<String, List<Serializable>> readMapOfStringToListOfSerializable(Parcel parcel) {
        // Count -1 gives null; any non-negative count gives a HashMap.
        Map<String, List<Serializable>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readString(parcel), readListOfSerializable(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfStringToListOfSerializable.
     */
    public static void writeMapOfStringToListOfSerializable(Parcel parcel, int flags, Map<String, List<Serializable>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Serializable>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfSerializable(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Bundle>> ************************************************************************************************************


    public static Map<String, List<Bundle>> readMapOfStringToListOfBundle(Parcel parcel) {
        // Count -1 gives null; any non-negative count gives a HashMap.
        Map<String, List<Bundle>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readString(parcel), readListOfBundle(parcel));
            }
        }
        return result;
    }


    /**
     * Mirror of readMapOfStringToListOfBundle.
     */
    public static void writeMapOfStringToListOfBundle(Parcel parcel, int flags, Map<String, List<Bundle>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Bundle>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfBundle(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<parcelable>> ************************************************************************************************************

    public static <T extends Parcelable> Map<String, List<T>> readMapOfStringToListOfParcelable(Parcel parcel) {
        // As with the Character-keyed version, T comes from the caller and the elements are not
        // checked against it here.
        Map<String, List<T>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readString(parcel), readListOfParcelable(parcel));
            }
        }
        return result;
    }

    // Writes a map of Date keys to Byte lists. A null map writes only -1, and an empty map writes
    // only 0. Entries go out in the map's iteration order, which the reader does not depend on.
    public static void writeMapOfDateToListOfByte(Parcel dest, int flags, Map<Date, List<Byte>> value) {
        // The count comes first because the reader sizes its loop from it before reading any
        // entry.
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Byte>> entry : value.entrySet()) {
                // Key before value. Swapping these two calls without making the same change in the
                // matching reader shifts every read that follows.
                writeDate(dest, flags, entry.getKey());
                writeListOfByte(dest, flags, entry.getValue());
            }
        }
    }

    // Reads what writeMapOfDateToListOfByte wrote. A count of -1 gives null and a count of 0 gives
    // an empty HashMap, so null and empty stay distinct after a round trip.
    public static Map<Date, List<Byte>> readMapOfDateToListOfByte(Parcel source) {
        final int size = source.readInt();
        Map<Date, List<Byte>> result = null;
        // Any negative count reads as null, not only -1.
        if (size > -1) {
            // The count becomes the initial capacity with no load-factor adjustment. For a count
            // of 13 the table starts at 16 with a threshold of 12, so the 13th put causes one
            // resize.
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Java evaluates arguments left to right, so the key is read before its list,
                // matching the writer. If two entries decode to equal keys, the later one replaces
                // the earlier, and the map ends up with fewer entries than the count. Date keys
                // are equal when their millisecond times match.
                result.put(readDate(source), readListOfByte(source));
            }
        }
        return result;
    }

    // Same layout as the Byte variant, with a Short list after each Date key.
    public static void writeMapOfDateToListOfShort(Parcel dest, int flags, Map<Date, List<Short>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Short>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfShort(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfDateToListOfShort. Null is returned for a negative count.
    public static Map<Date, List<Short>> readMapOfDateToListOfShort(Parcel source) {
        final int size = source.readInt();
        Map<Date, List<Short>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readDate(source), readListOfShort(source));
            }
        }
        return result;
    }

    // Same layout, with an Integer list after each Date key.
    public static void writeMapOfDateToListOfInteger(Parcel dest, int flags, Map<Date, List<Integer>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Integer>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfInteger(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfDateToListOfInteger.
    public static Map<Date, List<Integer>> readMapOfDateToListOfInteger(Parcel source) {
        final int size = source.readInt();
        Map<Date, List<Integer>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readDate(source), readListOfInteger(source));
            }
        }
        return result;
    }

    // Same layout, with a Long list after each Date key.
    public static void writeMapOfDateToListOfLong(Parcel dest, int flags, Map<Date, List<Long>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Long>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfLong(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfDateToListOfLong.
    public static Map<Date, List<Long>> readMapOfDateToListOfLong(Parcel source) {
        final int size = source.readInt();
        Map<Date, List<Long>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readDate(source), readListOfLong(source));
            }
        }
        return result;
    }

    // Same layout, with a Float list after each Date key.
    public static void writeMapOfDateToListOfFloat(Parcel dest, int flags, Map<Date, List<Float>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Float>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfFloat(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfDateToListOfFloat.
    public static Map<Date, List<Float>> readMapOfDateToListOfFloat(Parcel source) {
        final int size = source.readInt();
        Map<Date, List<Float>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readDate(source), readListOfFloat(source));
            }
        }
        return result;
    }

    // Same layout, with a Double list after each Date key.
    public static void writeMapOfDateToListOfDouble(Parcel dest, int flags, Map<Date, List<Double>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Double>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfDouble(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfDateToListOfDouble.
    public static Map<Date, List<Double>> readMapOfDateToListOfDouble(Parcel source) {
        final int size = source.readInt();
        Map<Date, List<Double>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readDate(source), readListOfDouble(source));
            }
        }
        return result;
    }

    // Same layout, with a Boolean list after each Date key.
    public static void writeMapOfDateToListOfBoolean(Parcel dest, int flags, Map<Date, List<Boolean>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Boolean>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfBoolean(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfDateToListOfBoolean.
    public static Map<Date, List<Boolean>> readMapOfDateToListOfBoolean(Parcel source) {
        final int size = source.readInt();
        Map<Date, List<Boolean>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readDate(source), readListOfBoolean(source));
            }
        }
        return result;
    }

    // Same layout, with a Character list after each Date key.
    public static void writeMapOfDateToListOfCharacter(Parcel dest, int flags, Map<Date, List<Character>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Character>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfCharacter(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfDateToListOfCharacter.
    public static Map<Date, List<Character>> readMapOfDateToListOfCharacter(Parcel source) {
        final int size = source.readInt();
        Map<Date, List<Character>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readDate(source), readListOfCharacter(source));
            }
        }
        return result;
    }

    // Same layout, with a String list after each Date key.
    public static void writeMapOfDateToListOfString(Parcel dest, int flags, Map<Date, List<String>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<String>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfString(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfDateToListOfString.
    public static Map<Date, List<String>> readMapOfDateToListOfString(Parcel source) {
        final int size = source.readInt();
        Map<Date, List<String>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readDate(source), readListOfString(source));
            }
        }
        return result;
    }

    // Same layout, and both keys and list elements are Dates.
    public static void writeMapOfDateToListOfDate(Parcel dest, int flags, Map<Date, List<Date>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Date>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfDate(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfDateToListOfDate.
    public static Map<Date, List<Date>> readMapOfDateToListOfDate(Parcel source) {
        final int size = source.readInt();
        Map<Date, List<Date>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readDate(source), readListOfDate(source));
            }
        }
        return result;
    }

    // Same layout, with a Serializable list after each Date key.
    public static void writeMapOfDateToListOfSerializable(Parcel dest, int flags, Map<Date, List<Serializable>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Serializable>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfSerializable(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfDateToListOfSerializable.
    public static Map<Date, List<Serializable>> readMapOfDateToListOfSerializable(Parcel source) {
        final int size = source.readInt();
        Map<Date, List<Serializable>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readDate(source), readListOfSerializable(source));
            }
        }
        return result;
    }

    // Same layout, with a BigDecimal list after each Date key.
    public static void writeMapOfDateToListOfBigDecimal(Parcel dest, int flags, Map<Date, List<BigDecimal>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<BigDecimal>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfBigDecimal(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfDateToListOfBigDecimal.
    public static Map<Date, List<BigDecimal>> readMapOfDateToListOfBigDecimal(Parcel source) {
        final int size = source.readInt();
        Map<Date, List<BigDecimal>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readDate(source), readListOfBigDecimal(source));
            }
        }
        return result;
    }

    // Same layout, with a Bundle list after each Date key.
    public static void writeMapOfDateToListOfBundle(Parcel dest, int flags, Map<Date, List<Bundle>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Bundle>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfBundle(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfDateToListOfBundle.
    public static Map<Date, List<Bundle>> readMapOfDateToListOfBundle(Parcel source) {
        final int size = source.readInt();
        Map<Date, List<Bundle>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readDate(source), readListOfBundle(source));
            }
        }
        return result;
    }

    // Date, Parcelable

    public static <T extends Parcelable> void writeMapOfDateToListOfParcelable(Parcel dest, int flags, Map<Date, List<T>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<T>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfParcelable(dest, flags, entry.getValue());
            }
        }
    }

    // T is fixed by the caller's assignment. Nothing in this method checks that the decoded
    // elements are of that type.
    public static <T extends Parcelable> Map<Date, List<T>> readMapOfDateToListOfParcelable(Parcel source) {
        final int size = source.readInt();
        Map<Date, List<T>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readDate(source), readListOfParcelable(source));
            }
        }
        return result;
    }

    // Date, JsonElement
    public static void writeMapOfDateToListOfJsonElement(Parcel dest, int flags, Map<Date, List<JsonElement>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<JsonElement>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfJsonElement(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfDateToListOfJsonElement.
    public static Map<Date, List<JsonElement>> readMapOfDateToListOfJsonElement(Parcel source) {
        final int size = source.readInt();
        Map<Date, List<JsonElement>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readDate(source), readListOfJsonElement(source));
            }
        }
        return result;
    }

    // Same layout with BigDecimal keys. The key writer and list writer must stay paired with
    // readBigDecimal and readListOfByte in the reader below.
    public static void writeMapOfBigDecimalToListOfByte(Parcel dest, int flags, Map<BigDecimal, List<Byte>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<BigDecimal, List<Byte>> entry : value.entrySet()) {
                writeBigDecimal(dest, flags, entry.getKey());
                writeListOfByte(dest, flags, entry.getValue());
            }
        }
    }

    public static Map<BigDecimal, List<Byte>> readMapOfBigDecimalToListOfByte(Parcel source) {
        final int size = source.readInt();
        Map<BigDecimal, List<Byte>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // HashMap matches BigDecimal keys by equals, which also compares scale, so 2.0 and
                // 2.00 would stay separate entries.
                result.put(readBigDecimal(source), readListOfByte(source));
            }
        }
        return result;
    }

    // Same layout, with a Short list after each BigDecimal key.
    public static void writeMapOfBigDecimalToListOfShort(Parcel dest, int flags, Map<BigDecimal, List<Short>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<BigDecimal, List<Short>> entry : value.entrySet()) {
                writeBigDecimal(dest, flags, entry.getKey());
                writeListOfShort(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfBigDecimalToListOfShort.
    public static Map<BigDecimal, List<Short>> readMapOfBigDecimalToListOfShort(Parcel source) {
        final int size = source.readInt();
        Map<BigDecimal, List<Short>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readBigDecimal(source), readListOfShort(source));
            }
        }
        return result;
    }

    // Same layout, with an Integer list after each BigDecimal key.
    public static void writeMapOfBigDecimalToListOfInteger(Parcel dest, int flags, Map<BigDecimal, List<Integer>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<BigDecimal, List<Integer>> entry : value.entrySet()) {
                writeBigDecimal(dest, flags, entry.getKey());
                writeListOfInteger(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfBigDecimalToListOfInteger.
    public static Map<BigDecimal, List<Integer>> readMapOfBigDecimalToListOfInteger(Parcel source) {
        final int size = source.readInt();
        Map<BigDecimal, List<Integer>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readBigDecimal(source), readListOfInteger(source));
            }
        }
        return result;
    }

    // Same layout, with a Long list after each BigDecimal key.
    public static void writeMapOfBigDecimalToListOfLong(Parcel dest, int flags, Map<BigDecimal, List<Long>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<BigDecimal, List<Long>> entry : value.entrySet()) {
                writeBigDecimal(dest, flags, entry.getKey());
                writeListOfLong(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfBigDecimalToListOfLong.
    public static Map<BigDecimal, List<Long>> readMapOfBigDecimalToListOfLong(Parcel source) {
        final int size = source.readInt();
        Map<BigDecimal, List<Long>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readBigDecimal(source), readListOfLong(source));
            }
        }
        return result;
    }

    // Same layout, with a Float list after each BigDecimal key.
    public static void writeMapOfBigDecimalToListOfFloat(Parcel dest, int flags, Map<BigDecimal, List<Float>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<BigDecimal, List<Float>> entry : value.entrySet()) {
                writeBigDecimal(dest, flags, entry.getKey());
                writeListOfFloat(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfBigDecimalToListOfFloat.
    public static Map<BigDecimal, List<Float>> readMapOfBigDecimalToListOfFloat(Parcel source) {
        final int size = source.readInt();
        Map<BigDecimal, List<Float>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readBigDecimal(source), readListOfFloat(source));
            }
        }
        return result;
    }

    // Same layout, with a Double list after each BigDecimal key.
    public static void writeMapOfBigDecimalToListOfDouble(Parcel dest, int flags, Map<BigDecimal, List<Double>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<BigDecimal, List<Double>> entry : value.entrySet()) {
                writeBigDecimal(dest, flags, entry.getKey());
                writeListOfDouble(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfBigDecimalToListOfDouble.
    public static Map<BigDecimal, List<Double>> readMapOfBigDecimalToListOfDouble(Parcel source) {
        final int size = source.readInt();
        Map<BigDecimal, List<Double>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readBigDecimal(source), readListOfDouble(source));
            }
        }
        return result;
    }

    // Same layout, with a Boolean list after each BigDecimal key.
    public static void writeMapOfBigDecimalToListOfBoolean(Parcel dest, int flags, Map<BigDecimal, List<Boolean>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<BigDecimal, List<Boolean>> entry : value.entrySet()) {
                writeBigDecimal(dest, flags, entry.getKey());
                writeListOfBoolean(dest, flags, entry.getValue());
            }
        }
    }

    // Mirror of writeMapOfBigDecimalToListOfBoolean.
    public static Map<BigDecimal, List<Boolean>> readMapOfBigDecimalToListOfBoolean(Parcel source) {
        final int size = source.readInt();
        Map<BigDecimal, List<Boolean>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readBigDecimal(source), readListOfBoolean(source));
            }
        }
        return result;
    }

    // Same layout with String keys, each followed by its Parcelable list.
    public static <T extends Parcelable> void writeMapOfStringToListOfParcelable(Parcel dest, int flags, Map<String, List<T>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<String, List<T>> entry : value.entrySet()) {
                writeString(dest, flags, entry.getKey());
                writeListOfParcelable(dest, flags, entry.getValue());
            }
        }
    }

    // Reads what writeMapOfStringToListOfJsonElement below writes: the count, then for each entry
    // a String key and its JsonElement list.
    public static Map<String, List<JsonElement>> readMapOfStringToListOfJsonElement(Parcel source) {
        final int size = source.readInt();
        Map<String, List<JsonElement>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readString(source), readListOfJsonElement(source));
            }
        }
        return result;
    }

    // String keys paired with JsonElement lists. The key and list calls must keep the same order
    // as in readMapOfStringToListOfJsonElement.
    public static void writeMapOfStringToListOfJsonElement(Parcel dest, int flags, Map<String, List<JsonElement>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<String, List<JsonElement>> entry : value.entrySet()) {
                writeString(dest, flags, entry.getKey());
                writeListOfJsonElement(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfBigDecimalToListOfCharacter wrote. A count of -1 gives null and 0 gives
     * an empty map, so callers can tell the two apart.
     */
    public static Map<BigDecimal, List<Character>> readMapOfBigDecimalToListOfCharacter(Parcel in) {
        // The count has to be read before any entry, because the writer puts it first.
        final int size = in.readInt();
        Map<BigDecimal, List<Character>> map = null;
        // Any negative count gives null, not just -1. The writer only ever produces -1 or a size
        // of zero or more.
        if (size > -1) {
            // The count only sets the initial table size. It does not limit how many entries are
            // put.
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Each entry is read key first, then value. Swapping these two reads would
                // misalign every later field in the parcel.
                BigDecimal key = ParcelIoUtilities.readBigDecimal(in);
                List<Character> value = ParcelIoUtilities.readListOfCharacter(in);
                // If two decoded keys are equal, put replaces the earlier value, so the map can
                // hold fewer entries than the count. BigDecimal equality includes scale, so 1.0
                // and 1.00 stay as separate keys.
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Writes the count, then each key followed by its list. The matching reader must use the same
     * key and list helpers in the same order.
     */
    public static void writeMapOfBigDecimalToListOfCharacter(Parcel dest, int flags, Map<BigDecimal, List<Character>> map) {
        // A null map becomes -1, so the reader returns null. An empty map writes 0 and reads back
        // as an empty map.
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        // For a null map nothing follows the -1, so the next field in the parcel starts right
        // after it.
        if (size > -1) {
            // Pairs are written in the map's iteration order. The reader builds a HashMap, so that
            // order is not kept.
            for (Map.Entry<BigDecimal, List<Character>> entry : map.entrySet()) {
                // flags is passed through unchanged to both element writers.
                ParcelIoUtilities.writeBigDecimal(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfCharacter(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBigDecimalToListOfString. It must read the same count, key and list
     * layout.
     */
    public static Map<BigDecimal, List<String>> readMapOfBigDecimalToListOfString(Parcel in) {
        final int size = in.readInt();
        Map<BigDecimal, List<String>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                BigDecimal key = ParcelIoUtilities.readBigDecimal(in);
                List<String> value = ParcelIoUtilities.readListOfString(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Same layout as the other map writers: a count (-1 for null), then a BigDecimal key and a
     * String list per entry.
     */
    public static void writeMapOfBigDecimalToListOfString(Parcel dest, int flags, Map<BigDecimal, List<String>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<BigDecimal, List<String>> entry : map.entrySet()) {
                ParcelIoUtilities.writeBigDecimal(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfString(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBigDecimalToListOfDate. Keys and lists must be read in the order they
     * were written.
     */
    public static Map<BigDecimal, List<Date>> readMapOfBigDecimalToListOfDate(Parcel in) {
        final int size = in.readInt();
        Map<BigDecimal, List<Date>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                BigDecimal key = ParcelIoUtilities.readBigDecimal(in);
                List<Date> value = ParcelIoUtilities.readListOfDate(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a BigDecimal key and a Date list per entry.
     */
    public static void writeMapOfBigDecimalToListOfDate(Parcel dest, int flags, Map<BigDecimal, List<Date>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<BigDecimal, List<Date>> entry : map.entrySet()) {
                ParcelIoUtilities.writeBigDecimal(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfDate(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBigDecimalToListOfBigDecimal. Both keys and list elements go through the
     * BigDecimal helpers.
     */
    public static Map<BigDecimal, List<BigDecimal>> readMapOfBigDecimalToListOfBigDecimal(Parcel in) {
        final int size = in.readInt();
        Map<BigDecimal, List<BigDecimal>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                BigDecimal key = ParcelIoUtilities.readBigDecimal(in);
                List<BigDecimal> value = ParcelIoUtilities.readListOfBigDecimal(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a BigDecimal key and a BigDecimal list per entry.
     */
    public static void writeMapOfBigDecimalToListOfBigDecimal(Parcel dest, int flags, Map<BigDecimal, List<BigDecimal>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<BigDecimal, List<BigDecimal>> entry : map.entrySet()) {
                ParcelIoUtilities.writeBigDecimal(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfBigDecimal(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBigDecimalToListOfSerializable.
     */
    public static Map<BigDecimal, List<Serializable>> readMapOfBigDecimalToListOfSerializable(Parcel in) {
        final int size = in.readInt();
        Map<BigDecimal, List<Serializable>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                BigDecimal key = ParcelIoUtilities.readBigDecimal(in);
                List<Serializable> value = ParcelIoUtilities.readListOfSerializable(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a BigDecimal key and a Serializable list per entry.
     */
    public static void writeMapOfBigDecimalToListOfSerializable(Parcel dest, int flags, Map<BigDecimal, List<Serializable>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<BigDecimal, List<Serializable>> entry : map.entrySet()) {
                ParcelIoUtilities.writeBigDecimal(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfSerializable(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBigDecimalToListOfBundle.
     */
    public static Map<BigDecimal, List<Bundle>> readMapOfBigDecimalToListOfBundle(Parcel in) {
        final int size = in.readInt();
        Map<BigDecimal, List<Bundle>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                BigDecimal key = ParcelIoUtilities.readBigDecimal(in);
                List<Bundle> value = ParcelIoUtilities.readListOfBundle(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a BigDecimal key and a Bundle list per entry.
     */
    public static void writeMapOfBigDecimalToListOfBundle(Parcel dest, int flags, Map<BigDecimal, List<Bundle>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<BigDecimal, List<Bundle>> entry : map.entrySet()) {
                ParcelIoUtilities.writeBigDecimal(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfBundle(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * T is chosen by the caller. It must match the element type the writer used, because the
     * parcel holds only what was written.
     */
    public static <T extends Parcelable> Map<BigDecimal, List<T>> readMapOfBigDecimalToListOfParcelable(Parcel in) {
        final int size = in.readInt();
        Map<BigDecimal, List<T>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                BigDecimal key = ParcelIoUtilities.readBigDecimal(in);
                List<T> value = ParcelIoUtilities.readListOfParcelable(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a BigDecimal key and a Parcelable list per entry. flags reaches
     * the Parcelable list writer unchanged.
     */
    public static <T extends Parcelable> void writeMapOfBigDecimalToListOfParcelable(Parcel dest, int flags, Map<BigDecimal, List<T>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<BigDecimal, List<T>> entry : map.entrySet()) {
                ParcelIoUtilities.writeBigDecimal(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfParcelable(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfBigDecimalToListOfJsonElement.
     */
    public static Map<BigDecimal, List<JsonElement>> readMapOfBigDecimalToListOfJsonElement(Parcel in) {
        final int size = in.readInt();
        Map<BigDecimal, List<JsonElement>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                BigDecimal key = ParcelIoUtilities.readBigDecimal(in);
                List<JsonElement> value = ParcelIoUtilities.readListOfJsonElement(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a BigDecimal key and a JsonElement list per entry.
     */
    public static void writeMapOfBigDecimalToListOfJsonElement(Parcel dest, int flags, Map<BigDecimal, List<JsonElement>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<BigDecimal, List<JsonElement>> entry : map.entrySet()) {
                ParcelIoUtilities.writeBigDecimal(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfJsonElement(dest, flags, entry.getValue());
            }
        }
    }


    /**
     * Mirror of writeMapOfSerializableToListOfByte. The decoded key's equals and hashCode decide
     * which entries collide in the rebuilt map.
     */
    public static Map<Serializable, List<Byte>> readMapOfSerializableToListOfByte(Parcel in) {
        final int size = in.readInt();
        Map<Serializable, List<Byte>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The key must come back through readSerializable, matching writeSerializable on
                // the writer side. Any other key reader would desynchronize the parcel.
                Serializable key = ParcelIoUtilities.readSerializable(in);
                List<Byte> value = ParcelIoUtilities.readListOfByte(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a Serializable key and a Byte list per entry.
     */
    public static void writeMapOfSerializableToListOfByte(Parcel dest, int flags, Map<Serializable, List<Byte>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Serializable, List<Byte>> entry : map.entrySet()) {
                ParcelIoUtilities.writeSerializable(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfByte(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfSerializableToListOfShort.
     */
    public static Map<Serializable, List<Short>> readMapOfSerializableToListOfShort(Parcel in) {
        final int size = in.readInt();
        Map<Serializable, List<Short>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                Serializable key = ParcelIoUtilities.readSerializable(in);
                List<Short> value = ParcelIoUtilities.readListOfShort(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a Serializable key and a Short list per entry.
     */
    public static void writeMapOfSerializableToListOfShort(Parcel dest, int flags, Map<Serializable, List<Short>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Serializable, List<Short>> entry : map.entrySet()) {
                ParcelIoUtilities.writeSerializable(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfShort(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfSerializableToListOfInteger.
     */
    public static Map<Serializable, List<Integer>> readMapOfSerializableToListOfInteger(Parcel in) {
        final int size = in.readInt();
        Map<Serializable, List<Integer>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                Serializable key = ParcelIoUtilities.readSerializable(in);
                List<Integer> value = ParcelIoUtilities.readListOfInteger(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a Serializable key and an Integer list per entry.
     */
    public static void writeMapOfSerializableToListOfInteger(Parcel dest, int flags, Map<Serializable, List<Integer>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Serializable, List<Integer>> entry : map.entrySet()) {
                ParcelIoUtilities.writeSerializable(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfInteger(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfSerializableToListOfLong.
     */
    public static Map<Serializable, List<Long>> readMapOfSerializableToListOfLong(Parcel in) {
        final int size = in.readInt();
        Map<Serializable, List<Long>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                Serializable key = ParcelIoUtilities.readSerializable(in);
                List<Long> value = ParcelIoUtilities.readListOfLong(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a Serializable key and a Long list per entry.
     */
    public static void writeMapOfSerializableToListOfLong(Parcel dest, int flags, Map<Serializable, List<Long>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Serializable, List<Long>> entry : map.entrySet()) {
                ParcelIoUtilities.writeSerializable(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfLong(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfSerializableToListOfFloat.
     */
    public static Map<Serializable, List<Float>> readMapOfSerializableToListOfFloat(Parcel in) {
        final int size = in.readInt();
        Map<Serializable, List<Float>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                Serializable key = ParcelIoUtilities.readSerializable(in);
                List<Float> value = ParcelIoUtilities.readListOfFloat(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a Serializable key and a Float list per entry.
     */
    public static void writeMapOfSerializableToListOfFloat(Parcel dest, int flags, Map<Serializable, List<Float>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Serializable, List<Float>> entry : map.entrySet()) {
                ParcelIoUtilities.writeSerializable(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfFloat(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfSerializableToListOfDouble.
     */
    public static Map<Serializable, List<Double>> readMapOfSerializableToListOfDouble(Parcel in) {
        final int size = in.readInt();
        Map<Serializable, List<Double>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                Serializable key = ParcelIoUtilities.readSerializable(in);
                List<Double> value = ParcelIoUtilities.readListOfDouble(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a Serializable key and a Double list per entry.
     */
    public static void writeMapOfSerializableToListOfDouble(Parcel dest, int flags, Map<Serializable, List<Double>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Serializable, List<Double>> entry : map.entrySet()) {
                ParcelIoUtilities.writeSerializable(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfDouble(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfSerializableToListOfBoolean.
     */
    public static Map<Serializable, List<Boolean>> readMapOfSerializableToListOfBoolean(Parcel in) {
        final int size = in.readInt();
        Map<Serializable, List<Boolean>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                Serializable key = ParcelIoUtilities.readSerializable(in);
                List<Boolean> value = ParcelIoUtilities.readListOfBoolean(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a Serializable key and a Boolean list per entry.
     */
    public static void writeMapOfSerializableToListOfBoolean(Parcel dest, int flags, Map<Serializable, List<Boolean>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Serializable, List<Boolean>> entry : map.entrySet()) {
                ParcelIoUtilities.writeSerializable(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfBoolean(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfSerializableToListOfCharacter.
     */
    public static Map<Serializable, List<Character>> readMapOfSerializableToListOfCharacter(Parcel in) {
        final int size = in.readInt();
        Map<Serializable, List<Character>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                Serializable key = ParcelIoUtilities.readSerializable(in);
                List<Character> value = ParcelIoUtilities.readListOfCharacter(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a Serializable key and a Character list per entry.
     */
    public static void writeMapOfSerializableToListOfCharacter(Parcel dest, int flags, Map<Serializable, List<Character>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Serializable, List<Character>> entry : map.entrySet()) {
                ParcelIoUtilities.writeSerializable(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfCharacter(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfSerializableToListOfString.
     */
    public static Map<Serializable, List<String>> readMapOfSerializableToListOfString(Parcel in) {
        final int size = in.readInt();
        Map<Serializable, List<String>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                Serializable key = ParcelIoUtilities.readSerializable(in);
                List<String> value = ParcelIoUtilities.readListOfString(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a Serializable key and a String list per entry.
     */
    public static void writeMapOfSerializableToListOfString(Parcel dest, int flags, Map<Serializable, List<String>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Serializable, List<String>> entry : map.entrySet()) {
                ParcelIoUtilities.writeSerializable(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfString(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfSerializableToListOfDate.
     */
    public static Map<Serializable, List<Date>> readMapOfSerializableToListOfDate(Parcel in) {
        final int size = in.readInt();
        Map<Serializable, List<Date>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                Serializable key = ParcelIoUtilities.readSerializable(in);
                List<Date> value = ParcelIoUtilities.readListOfDate(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a Serializable key and a Date list per entry.
     */
    public static void writeMapOfSerializableToListOfDate(Parcel dest, int flags, Map<Serializable, List<Date>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Serializable, List<Date>> entry : map.entrySet()) {
                ParcelIoUtilities.writeSerializable(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfDate(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfSerializableToListOfBigDecimal.
     */
    public static Map<Serializable, List<BigDecimal>> readMapOfSerializableToListOfBigDecimal(Parcel in) {
        final int size = in.readInt();
        Map<Serializable, List<BigDecimal>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                Serializable key = ParcelIoUtilities.readSerializable(in);
                List<BigDecimal> value = ParcelIoUtilities.readListOfBigDecimal(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a Serializable key and a BigDecimal list per entry.
     */
    public static void writeMapOfSerializableToListOfBigDecimal(Parcel dest, int flags, Map<Serializable, List<BigDecimal>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Serializable, List<BigDecimal>> entry : map.entrySet()) {
                ParcelIoUtilities.writeSerializable(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfBigDecimal(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfSerializableToListOfSerializable. Both keys and list elements go through
     * the Serializable helpers.
     */
    public static Map<Serializable, List<Serializable>> readMapOfSerializableToListOfSerializable(Parcel in) {
        final int size = in.readInt();
        Map<Serializable, List<Serializable>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                Serializable key = ParcelIoUtilities.readSerializable(in);
                List<Serializable> value = ParcelIoUtilities.readListOfSerializable(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a Serializable key and a Serializable list per entry.
     */
    public static void writeMapOfSerializableToListOfSerializable(Parcel dest, int flags, Map<Serializable, List<Serializable>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Serializable, List<Serializable>> entry : map.entrySet()) {
                ParcelIoUtilities.writeSerializable(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfSerializable(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirror of writeMapOfSerializableToListOfBundle.
     */
    public static Map<Serializable, List<Bundle>> readMapOfSerializableToListOfBundle(Parcel in) {
        final int size = in.readInt();
        Map<Serializable, List<Bundle>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                Serializable key = ParcelIoUtilities.readSerializable(in);
                List<Bundle> value = ParcelIoUtilities.readListOfBundle(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a Serializable key and a Bundle list per entry.
     */
    public static void writeMapOfSerializableToListOfBundle(Parcel dest, int flags, Map<Serializable, List<Bundle>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Serializable, List<Bundle>> entry : map.entrySet()) {
                ParcelIoUtilities.writeSerializable(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfBundle(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * T is chosen by the caller and must match the Parcelable type the writer used.
     */
    public static <T extends Parcelable> Map<Serializable, List<T>> readMapOfSerializableToListOfParcelable(Parcel in) {
        final int size = in.readInt();
        Map<Serializable, List<T>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                Serializable key = ParcelIoUtilities.readSerializable(in);
                List<T> value = ParcelIoUtilities.readListOfParcelable(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A count (-1 for null), then a Serializable key and a Parcelable list per entry.
     */
    public static <T extends Parcelable> void writeMapOfSerializableToListOfParcelable(Parcel dest, int flags, Map<Serializable, List<T>> map) {
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Serializable, List<T>> entry : map.entrySet()) {
                ParcelIoUtilities.writeSerializable(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfParcelable(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads a count (-1 for null), then a Serializable key followed by a JsonElement list for each
     * entry, the same layout as the other maps here.
     */
    public static Map<Serializable, List<JsonElement>> readMapOfSerializableToListOfJsonElement(Parcel in) {
        final int size = in.readInt();
        Map<Serializable, List<JsonElement>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                Serializable key = ParcelIoUtilities.readSerializable(in);
                List<JsonElement> value = ParcelIoUtilities.readListOfJsonElement(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Writes the count, then each Serializable key followed by its JsonElement list. flags pass
     * through to both element writers.
     */
    public static void writeMapOfSerializableToListOfJsonElement(Parcel dest, int flags, Map<Serializable, List<JsonElement>> val) {
        // -1 marks a null map so the reader can tell null from empty. An empty map writes 0 with
        // no entries and reads back as an empty map, not null.
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            // The loop writes keys and lists in the map's iteration order. val must not change
            // while the loop runs. The count is already written, so a different number of pairs
            // would misalign every later read from the parcel.
            for (Map.Entry<Serializable, List<JsonElement>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeSerializable(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfJsonElement(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout written by writeMapOfBundleToListOfByte. A count of -1, or any negative
     * count, returns null. A count of 0 returns an empty map.
     */
    public static Map<Bundle, List<Byte>> readMapOfBundleToListOfByte(Parcel src) {
        int size = src.readInt();
        Map<Bundle, List<Byte>> outValue = null;
        if (size > -1) {
            // The count is only a capacity hint. Entries land in a HashMap, so the order they were
            // written in is not kept.
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Java evaluates arguments left to right, so the key is read before its list,
                // matching the writer. If this is split into separate statements, the reads must
                // keep that order. Bundle does not override equals or hashCode, so each key read
                // here is a distinct entry. It can be reached only by iterating, never by get with
                // another Bundle.
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfByte(src));
            }
        }
        return outValue;
    }

    /**
     * Writes the count (-1 for null), then each Bundle key followed by its Byte list. flags pass
     * through to both element writers.
     */
    public static void writeMapOfBundleToListOfByte(Parcel dest, int flags, Map<Bundle, List<Byte>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, List<Byte>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeBundle(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfByte(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfBundleToListOfShort. A negative count gives null.
     */
    public static Map<Bundle, List<Short>> readMapOfBundleToListOfShort(Parcel src) {
        int size = src.readInt();
        Map<Bundle, List<Short>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfShort(src));
            }
        }
        return outValue;
    }

    /**
     * Same layout as the other writers: count or -1, then key and list per entry.
     */
    public static void writeMapOfBundleToListOfShort(Parcel dest, int flags, Map<Bundle, List<Short>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, List<Short>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeBundle(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfShort(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfBundleToListOfInteger. A negative count gives null.
     */
    public static Map<Bundle, List<Integer>> readMapOfBundleToListOfInteger(Parcel src) {
        int size = src.readInt();
        Map<Bundle, List<Integer>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfInteger(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Bundle key and its Integer list.
     */
    public static void writeMapOfBundleToListOfInteger(Parcel dest, int flags, Map<Bundle, List<Integer>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, List<Integer>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeBundle(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfInteger(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfBundleToListOfLong. A negative count gives null.
     */
    public static Map<Bundle, List<Long>> readMapOfBundleToListOfLong(Parcel src) {
        int size = src.readInt();
        Map<Bundle, List<Long>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfLong(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Bundle key and its Long list.
     */
    public static void writeMapOfBundleToListOfLong(Parcel dest, int flags, Map<Bundle, List<Long>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, List<Long>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeBundle(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfLong(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfBundleToListOfFloat. A negative count gives null.
     */
    public static Map<Bundle, List<Float>> readMapOfBundleToListOfFloat(Parcel src) {
        int size = src.readInt();
        Map<Bundle, List<Float>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfFloat(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Bundle key and its Float list.
     */
    public static void writeMapOfBundleToListOfFloat(Parcel dest, int flags, Map<Bundle, List<Float>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, List<Float>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeBundle(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfFloat(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfBundleToListOfDouble. A negative count gives null.
     */
    public static Map<Bundle, List<Double>> readMapOfBundleToListOfDouble(Parcel src) {
        int size = src.readInt();
        Map<Bundle, List<Double>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfDouble(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Bundle key and its Double list.
     */
    public static void writeMapOfBundleToListOfDouble(Parcel dest, int flags, Map<Bundle, List<Double>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, List<Double>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeBundle(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfDouble(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfBundleToListOfBoolean. A negative count gives null.
     */
    public static Map<Bundle, List<Boolean>> readMapOfBundleToListOfBoolean(Parcel src) {
        int size = src.readInt();
        Map<Bundle, List<Boolean>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfBoolean(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Bundle key and its Boolean list.
     */
    public static void writeMapOfBundleToListOfBoolean(Parcel dest, int flags, Map<Bundle, List<Boolean>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, List<Boolean>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeBundle(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfBoolean(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfBundleToListOfCharacter. A negative count gives null.
     */
    public static Map<Bundle, List<Character>> readMapOfBundleToListOfCharacter(Parcel src) {
        int size = src.readInt();
        Map<Bundle, List<Character>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfCharacter(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Bundle key and its Character list.
     */
    public static void writeMapOfBundleToListOfCharacter(Parcel dest, int flags, Map<Bundle, List<Character>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, List<Character>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeBundle(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfCharacter(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfBundleToListOfString. A negative count gives null.
     */
    public static Map<Bundle, List<String>> readMapOfBundleToListOfString(Parcel src) {
        int size = src.readInt();
        Map<Bundle, List<String>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfString(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Bundle key and its String list.
     */
    public static void writeMapOfBundleToListOfString(Parcel dest, int flags, Map<Bundle, List<String>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, List<String>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeBundle(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfString(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfBundleToListOfDate. A negative count gives null.
     */
    public static Map<Bundle, List<Date>> readMapOfBundleToListOfDate(Parcel src) {
        int size = src.readInt();
        Map<Bundle, List<Date>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfDate(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Bundle key and its Date list.
     */
    public static void writeMapOfBundleToListOfDate(Parcel dest, int flags, Map<Bundle, List<Date>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, List<Date>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeBundle(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfDate(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfBundleToListOfBigDecimal. A negative count gives null.
     */
    public static Map<Bundle, List<BigDecimal>> readMapOfBundleToListOfBigDecimal(Parcel src) {
        int size = src.readInt();
        Map<Bundle, List<BigDecimal>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfBigDecimal(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Bundle key and its BigDecimal list.
     */
    public static void writeMapOfBundleToListOfBigDecimal(Parcel dest, int flags, Map<Bundle, List<BigDecimal>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, List<BigDecimal>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeBundle(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfBigDecimal(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfBundleToListOfSerializable. A negative count gives null.
     */
    public static Map<Bundle, List<Serializable>> readMapOfBundleToListOfSerializable(Parcel src) {
        int size = src.readInt();
        Map<Bundle, List<Serializable>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfSerializable(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Bundle key and its Serializable list.
     */
    public static void writeMapOfBundleToListOfSerializable(Parcel dest, int flags, Map<Bundle, List<Serializable>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, List<Serializable>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeBundle(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfSerializable(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfBundleToListOfBundle. A negative count gives null.
     */
    public static Map<Bundle, List<Bundle>> readMapOfBundleToListOfBundle(Parcel src) {
        int size = src.readInt();
        Map<Bundle, List<Bundle>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfBundle(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Bundle key and its Bundle list.
     */
    public static void writeMapOfBundleToListOfBundle(Parcel dest, int flags, Map<Bundle, List<Bundle>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, List<Bundle>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeBundle(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfBundle(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * T comes from the call site and is not checked here. The caller must ask for the type the
     * writer stored.
     */
    public static <T extends Parcelable> Map<Bundle, List<T>> readMapOfBundleToListOfParcelable(Parcel src) {
        int size = src.readInt();
        Map<Bundle, List<T>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfParcelable(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Bundle key and its list of T.
     */
    public static <T extends Parcelable> void writeMapOfBundleToListOfParcelable(Parcel dest, int flags, Map<Bundle, List<T>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, List<T>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeBundle(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfParcelable(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfBundleToListOfJsonElement. A negative count gives null.
     */
    public static Map<Bundle, List<JsonElement>> readMapOfBundleToListOfJsonElement(Parcel src) {
        int size = src.readInt();
        Map<Bundle, List<JsonElement>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfJsonElement(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Bundle key and its JsonElement list.
     */
    public static void writeMapOfBundleToListOfJsonElement(Parcel dest, int flags, Map<Bundle, List<JsonElement>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, List<JsonElement>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeBundle(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfJsonElement(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * If T overrides equals, two keys that read back equal collapse into one entry and the last
     * list read wins. The result can then hold fewer entries than the count.
     */
    public static <T extends Parcelable> Map<T, List<Byte>> readMapOfParcelableToListOfByte(Parcel src) {
        int size = src.readInt();
        Map<T, List<Byte>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The key is read before its list, the same order the writer used.
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readParcelable(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfByte(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Parcelable key and its Byte list.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToListOfByte(Parcel dest, int flags, Map<T, List<Byte>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, List<Byte>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeParcelable(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfByte(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfParcelableToListOfShort. Equal keys collapse as described
     * above.
     */
    public static <T extends Parcelable> Map<T, List<Short>> readMapOfParcelableToListOfShort(Parcel src) {
        int size = src.readInt();
        Map<T, List<Short>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readParcelable(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfShort(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Parcelable key and its Short list.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToListOfShort(Parcel dest, int flags, Map<T, List<Short>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, List<Short>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeParcelable(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfShort(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfParcelableToListOfInteger. A negative count gives null.
     */
    public static <T extends Parcelable> Map<T, List<Integer>> readMapOfParcelableToListOfInteger(Parcel src) {
        int size = src.readInt();
        Map<T, List<Integer>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readParcelable(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfInteger(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Parcelable key and its Integer list.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToListOfInteger(Parcel dest, int flags, Map<T, List<Integer>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, List<Integer>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeParcelable(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfInteger(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfParcelableToListOfLong. A negative count gives null.
     */
    public static <T extends Parcelable> Map<T, List<Long>> readMapOfParcelableToListOfLong(Parcel src) {
        int size = src.readInt();
        Map<T, List<Long>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readParcelable(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfLong(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Parcelable key and its Long list.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToListOfLong(Parcel dest, int flags, Map<T, List<Long>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, List<Long>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeParcelable(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfLong(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfParcelableToListOfFloat. A negative count gives null.
     */
    public static <T extends Parcelable> Map<T, List<Float>> readMapOfParcelableToListOfFloat(Parcel src) {
        int size = src.readInt();
        Map<T, List<Float>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readParcelable(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfFloat(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Parcelable key and its Float list.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToListOfFloat(Parcel dest, int flags, Map<T, List<Float>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, List<Float>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeParcelable(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfFloat(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfParcelableToListOfDouble. A negative count gives null.
     */
    public static <T extends Parcelable> Map<T, List<Double>> readMapOfParcelableToListOfDouble(Parcel src) {
        int size = src.readInt();
        Map<T, List<Double>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readParcelable(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfDouble(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Parcelable key and its Double list.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToListOfDouble(Parcel dest, int flags, Map<T, List<Double>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, List<Double>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeParcelable(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfDouble(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfParcelableToListOfBoolean. A negative count gives null.
     */
    public static <T extends Parcelable> Map<T, List<Boolean>> readMapOfParcelableToListOfBoolean(Parcel src) {
        int size = src.readInt();
        Map<T, List<Boolean>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readParcelable(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfBoolean(src));
            }
        }
        return outValue;
    }

    /**
     * Count or -1, then each Parcelable key and its Boolean list.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToListOfBoolean(Parcel dest, int flags, Map<T, List<Boolean>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, List<Boolean>> entry : val.entrySet()) {
                com.mivino.applibrary.base.ParcelIoUtilities.writeParcelable(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfBoolean(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads a count, then a Parcelable key and a Character list per entry. A negative count gives
     * null.
     */
    public static <T extends Parcelable> Map<T, List<Character>> readMapOfParcelableToListOfCharacter(Parcel src) {
        int size = src.readInt();
        Map<T, List<Character>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readParcelable(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfCharacter(src));
            }
        }
        return outValue;
    }

    // map<parcelable, list<character>>
    public static <T extends Parcelable> void writeMapOfParcelableToListOfCharacter(Parcel parcel, int flags, Map<T, List<Character>> toBeWritten) {
        // A count of -1 marks a null map and 0 marks an empty one, so the reader can return null
        // and an empty map separately. The count is written even for null, so a reader always has
        // an int to take first.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        // Nothing follows the count for a null map, so a reader that gets -1 must read no entries.
        if(size > -1) {
            // Entries go out in the source map's own iteration order. The readers always rebuild
            // into a HashMap, so a sorted or insertion-ordered source map does not keep that order
            // after a round trip.
            for(Map.Entry<T, List<Character>> each : toBeWritten.entrySet()) {
                // The caller's flags go unchanged to both the key writer and the list writer. The
                // readers take no flags.
                writeParcelable(parcel, flags, each.getKey());
                writeListOfCharacter(parcel, flags, each.getValue());
            }
        }
    }

    public static <T extends Parcelable> Map<T, List<String>> readMapOfParcelableToListOfString(Parcel parcel) {
        Map<T, List<String>> ret = null;
        int size = parcel.readInt();

        // Any negative count, not only -1, gives null here. Only a count of 0 or more builds a
        // map, which also keeps a negative value away from the HashMap constructor.
        if(size > -1) {
            // The count only pre-sizes the table. HashMap still grows at 75% load: a count of 16
            // starts with 16 slots and resizes once when the 13th entry goes in.
            ret = new HashMap<>(size);
            // Keys that are equal after reading replace earlier ones, so the result can hold fewer
            // entries than the count read.
            for(int i = 0; i < size; i++) {
                // Java evaluates arguments left to right, so the key is read before its list,
                // matching the order the writer used. If this is split into local variables, keep
                // the key read first.
                ret.put(readParcelable(parcel), readListOfString(parcel));
            }
        }

        return ret;
    }

    // map<parcelable, list<String>>
    public static <T extends Parcelable> void writeMapOfParcelableToListOfString(Parcel parcel, int flags, Map<T, List<String>> toBeWritten) {
        // Writes the same layout that readMapOfParcelableToListOfString reads, so the two must
        // change together.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<T, List<String>> each : toBeWritten.entrySet()) {
                writeParcelable(parcel, flags, each.getKey());
                writeListOfString(parcel, flags, each.getValue());
            }
        }
    }

    public static <T extends Parcelable> Map<T, List<Date>> readMapOfParcelableToListOfDate(Parcel parcel) {
        Map<T, List<Date>> ret = null;
        int size = parcel.readInt();

        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readParcelable(parcel), readListOfDate(parcel));
            }
        }

        return ret;
    }

    // map<parcelable, list<Date>>
    public static <T extends Parcelable> void writeMapOfParcelableToListOfDate(Parcel parcel, int flags, Map<T, List<Date>> toBeWritten) {
        // Writes the same layout that readMapOfParcelableToListOfDate reads, so the two must
        // change together.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<T, List<Date>> each : toBeWritten.entrySet()) {
                writeParcelable(parcel, flags, each.getKey());
                writeListOfDate(parcel, flags, each.getValue());
            }
        }
    }

    public static <T extends Parcelable> Map<T, List<BigDecimal>> readMapOfParcelableToListOfBigDecimal(Parcel parcel) {
        Map<T, List<BigDecimal>> ret = null;
        int size = parcel.readInt();

        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readParcelable(parcel), readListOfBigDecimal(parcel));
            }
        }

        return ret;
    }

    // map<parcelable, list<BigDecimal>>
    public static <T extends Parcelable> void writeMapOfParcelableToListOfBigDecimal(Parcel parcel, int flags, Map<T, List<BigDecimal>> toBeWritten) {
        // Writes the same layout that readMapOfParcelableToListOfBigDecimal reads, so the two must
        // change together.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<T, List<BigDecimal>> each : toBeWritten.entrySet()) {
                writeParcelable(parcel, flags, each.getKey());
                writeListOfBigDecimal(parcel, flags, each.getValue());
            }
        }
    }

    public static <T extends Parcelable> Map<T, List<Serializable>> readMapOfParcelableToListOfSerializable(Parcel parcel) {
        Map<T, List<Serializable>> ret = null;
        int size = parcel.readInt();

        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readParcelable(parcel), readListOfSerializable(parcel));
            }
        }

        return ret;
    }

    // map<parcelable, list<serializable>>
    public static <T extends Parcelable> void writeMapOfParcelableToListOfSerializable(Parcel parcel, int flags, Map<T, List<Serializable>> toBeWritten) {
        // Writes the same layout that readMapOfParcelableToListOfSerializable reads, so the two
        // must change together.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<T, List<Serializable>> each : toBeWritten.entrySet()) {
                writeParcelable(parcel, flags, each.getKey());
                writeListOfSerializable(parcel, flags, each.getValue());
            }
        }
    }

    public static <T extends Parcelable> Map<T, List<Bundle>> readMapOfParcelableToListOfBundle(Parcel parcel) {
        Map<T, List<Bundle>> ret = null;
        int size = parcel.readInt();

        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readParcelable(parcel), readListOfBundle(parcel));
            }
        }

        return ret;
    }

    // map<parcelable, list<bundle>>
    public static <T extends Parcelable> void writeMapOfParcelableToListOfBundle(Parcel parcel, int flags, Map<T, List<Bundle>> toBeWritten) {
        // Writes the same layout that readMapOfParcelableToListOfBundle reads, so the two must
        // change together.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<T, List<Bundle>> each : toBeWritten.entrySet()) {
                writeParcelable(parcel, flags, each.getKey());
                writeListOfBundle(parcel, flags, each.getValue());
            }
        }
    }

    // map<parcelable, list<parcelable>>
    public static <T extends Parcelable> void writeMapOfParcelableToListOfParcelable(Parcel parcel, int flags, Map<T, List<T>> toBeWritten) {
        // Keys and list elements share the single type parameter T, so both must be the same
        // Parcelable type.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<T, List<T>> each : toBeWritten.entrySet()) {
                writeParcelable(parcel, flags, each.getKey());
                writeListOfParcelable(parcel, flags, each.getValue());
            }
        }
    }

    /**
     * Reads the layout from writeMapOfParcelableToListOfParcelable. The caller fixes T, and it
     * must match the type the writer used for both keys and list elements.
     */
    public static <T extends Parcelable> Map<T, List<T>> readMapOfParcelableToListOfParcelable(Parcel parcel) {
        Map<T, List<T>> ret = null;
        int size = parcel.readInt();
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readParcelable(parcel), readListOfParcelable(parcel));
            }
        }

        return ret;
    }

    //map<parcelable, list<jsonelement>>
    public static <T extends Parcelable> void writeMapOfParcelableToListOfJsonElement(Parcel parcel, int flags, Map<T, List<JsonElement>> toBeWritten) {
        // Writes the same layout that readMapOfParcelableToListOfJsonElement reads, so the two
        // must change together.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<T, List<JsonElement>> each : toBeWritten.entrySet()) {
                writeParcelable(parcel, flags, each.getKey());
                writeListOfJsonElement(parcel, flags, each.getValue());
            }
        }
    }

    public static <T extends Parcelable> Map<T, List<JsonElement>> readMapOfParcelableToListOfJsonElement(Parcel parcel) {
        Map<T, List<JsonElement>> ret = null;
        int size = parcel.readInt();
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readParcelable(parcel), readListOfJsonElement(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<byte>>
    public static void writeMapOfJsonElementToListOfByte(Parcel parcel, int flags, Map<JsonElement, List<Byte>> toBeWritten) {
        // This uses the same layout with a JsonElement key in place of the Parcelable one.
        // writeJsonElement and readJsonElement must consume the same data for each key, or every
        // entry after the first is misaligned.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Byte>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                writeListOfByte(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Byte>> readMapOfJsonElementToListOfByte(Parcel parcel) {
        Map<JsonElement, List<Byte>> ret = null;
        int size = parcel.readInt();
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // As with the Parcelable-keyed maps, the key is read before its list because
                // arguments are evaluated left to right.
                ret.put(readJsonElement(parcel), readListOfByte(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<short>>
    public static void writeMapOfJsonElementToListOfShort(Parcel parcel, int flags, Map<JsonElement, List<Short>> toBeWritten) {
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Short>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                writeListOfShort(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Short>> readMapOfJsonElementToListOfShort(Parcel parcel) {
        Map<JsonElement, List<Short>> ret = null;
        int size = parcel.readInt();
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readJsonElement(parcel), readListOfShort(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<integer>>
    public static void writeMapOfJsonElementToListOfInteger(Parcel parcel, int flags, Map<JsonElement, List<Integer>> toBeWritten) {
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Integer>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                writeListOfInteger(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Integer>> readMapOfJsonElementToListOfInteger(Parcel parcel) {
        Map<JsonElement, List<Integer>> ret = null;
        int size = parcel.readInt();
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readJsonElement(parcel), readListOfInteger(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<long>>
    public static void writeMapOfJsonElementToListOfLong(Parcel parcel, int flags, Map<JsonElement, List<Long>> toBeWritten) {
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Long>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                writeListOfLong(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Long>> readMapOfJsonElementToListOfLong(Parcel parcel) {
        Map<JsonElement, List<Long>> ret = null;
        int size = parcel.readInt();
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readJsonElement(parcel), readListOfLong(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<float>>
    public static void writeMapOfJsonElementToListOfFloat(Parcel parcel, int flags, Map<JsonElement, List<Float>> toBeWritten) {
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Float>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                writeListOfFloat(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Float>> readMapOfJsonElementToListOfFloat(Parcel parcel) {
        Map<JsonElement, List<Float>> ret = null;
        int size = parcel.readInt();
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readJsonElement(parcel), readListOfFloat(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<double>>
    public static void writeMapOfJsonElementToListOfDouble(Parcel parcel, int flags, Map<JsonElement, List<Double>> toBeWritten) {
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Double>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                writeListOfDouble(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Double>> readMapOfJsonElementToListOfDouble(Parcel parcel) {
        Map<JsonElement, List<Double>> ret = null;
        int size = parcel.readInt();
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readJsonElement(parcel), readListOfDouble(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<boolean>>
    public static void writeMapOfJsonElementToListOfBoolean(Parcel parcel, int flags, Map<JsonElement, List<Boolean>> toBeWritten) {
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Boolean>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                writeListOfBoolean(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Boolean>> readMapOfJsonElementToListOfBoolean(Parcel parcel) {
        Map<JsonElement, List<Boolean>> ret = null;
        int size = parcel.readInt();
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readJsonElement(parcel), readListOfBoolean(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<character>>
    public static void writeMapOfJsonElementToListOfCharacter(Parcel parcel, int flags, Map<JsonElement, List<Character>> toBeWritten) {
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Character>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                writeListOfCharacter(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Character>> readMapOfJsonElementToListOfCharacter(Parcel parcel) {
        Map<JsonElement, List<Character>> ret = null;
        int size = parcel.readInt();
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readJsonElement(parcel), readListOfCharacter(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<String>>
    public static void writeMapOfJsonElementToListOfString(Parcel parcel, int flags, Map<JsonElement, List<String>> toBeWritten) {
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<String>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                writeListOfString(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<String>> readMapOfJsonElementToListOfString(Parcel parcel) {
        Map<JsonElement, List<String>> ret = null;
        int size = parcel.readInt();
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readJsonElement(parcel), readListOfString(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<Date>>
    public static void writeMapOfJsonElementToListOfDate(Parcel parcel, int flags, Map<JsonElement, List<Date>> toBeWritten) {
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Date>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                writeListOfDate(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Date>> readMapOfJsonElementToListOfDate(Parcel parcel) {
        Map<JsonElement, List<Date>> ret = null;
        int size = parcel.readInt();
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readJsonElement(parcel), readListOfDate(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<bigdecimal>>
    public static void writeMapOfJsonElementToListOfBigDecimal(Parcel parcel, int flags, Map<JsonElement, List<BigDecimal>> toBeWritten) {
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<BigDecimal>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                writeListOfBigDecimal(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<BigDecimal>> readMapOfJsonElementToListOfBigDecimal(Parcel parcel) {
        Map<JsonElement, List<BigDecimal>> ret = null;
        int size = parcel.readInt();
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readJsonElement(parcel), readListOfBigDecimal(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<serializable>>
    public static void writeMapOfJsonElementToListOfSerializable(Parcel parcel, int flags, Map<JsonElement, List<Serializable>> toBeWritten) {
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Serializable>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                writeListOfSerializable(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Serializable>> readMapOfJsonElementToListOfSerializable(Parcel parcel) {
        Map<JsonElement, List<Serializable>> ret = null;
        int size = parcel.readInt();
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readJsonElement(parcel), readListOfSerializable(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<bundle>>
    public static void writeMapOfJsonElementToListOfBundle(Parcel parcel, int flags, Map<JsonElement, List<Bundle>> toBeWritten) {
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Bundle>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                writeListOfBundle(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Bundle>> readMapOfJsonElementToListOfBundle(Parcel parcel) {
        Map<JsonElement, List<Bundle>> ret = null;
        int size = parcel.readInt();
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readJsonElement(parcel), readListOfBundle(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<parcelable>>
    public static <T extends Parcelable> void writeMapOfJsonElementToListOfParcelable(Parcel parcel, int flags, Map<JsonElement, List<T>> toBeWritten) {
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<T>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                writeListOfParcelable(parcel, flags, each.getValue());
            }
        }
    }


    /**
     * The caller fixes T, and it must match the element type the writer used.
     */
    public static <T extends Parcelable> Map<JsonElement, List<T>> readMapOfJsonElementToListOfParcelable(Parcel parcel) {
        Map<JsonElement, List<T>> ret = null;
        int size = parcel.readInt();
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readJsonElement(parcel), readListOfParcelable(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<jsonelement>>
    public static void writeMapOfJsonElementToListOfJsonElement(Parcel parcel, int flags, Map<JsonElement, List<JsonElement>> toBeWritten) {
        // The keys and the list elements both go through the JsonElement helpers, so each entry is
        // one key followed by a count-prefixed list of the same kind.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<JsonElement>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                writeListOfJsonElement(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<JsonElement>> readMapOfJsonElementToListOfJsonElement(Parcel parcel) {
        Map<JsonElement, List<JsonElement>> ret = null;
        int size = parcel.readInt();
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                ret.put(readJsonElement(parcel), readListOfJsonElement(parcel));
            }
        }

        return ret;
    }
}
