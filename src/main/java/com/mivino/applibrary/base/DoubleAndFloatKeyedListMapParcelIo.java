/*
 * Reads and writes maps keyed by Float or Double whose values are lists, to and from an Android
 * Parcel, with one read and write pair per key type and list element type. Each writer first puts
 * an int count, -1 for a null map, then the key followed by its list for every entry. Key and list
 * encoding is handed to the statically imported ParcelIoUtilities helpers, and the matching reader
 * consumes the same sequence in the same order. A reader must be paired with the writer of the
 * same key and element types, because the count, keys and lists are read back purely by position.
 * The class holds only static methods and keeps no state between calls.
 */
package com.mivino.applibrary.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import static com.mivino.applibrary.base.ParcelIoUtilities.*;

/**
 * Stateless holder of static read and write pairs; each reader undoes exactly the layout its
 * same-named writer produces.
 */
public final class DoubleAndFloatKeyedListMapParcelIo {

    /**
     * Rebuilds a Float-to-Integer-list map from the parcel, returning null when the count read is
     * negative and an empty HashMap when it is zero.
     */
    public static Map<Float, List<Integer>> readMapOfFloatToListOfInteger(Parcel in) {
        Map<Float, List<Integer>> map = null;
        // The count written by the paired writer comes first; for a null map it is -1, and nothing
        // else follows for that map.
        int size = in.readInt();
        // Any negative count, not only -1, yields null, and in that case no key or list data is
        // consumed from the parcel.
        if (size > -1) {
            // The count becomes the initial capacity hint only; the map still grows if needed, and
            // a count of 0 gives an empty map rather than null.
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                // The key is read before its list, matching the writer's order; if the stream held
                // the same key twice, the later list would replace the earlier one, leaving fewer
                // entries than the count.
                map.put(readFloat(in), readListOfInteger(in));
            }
        }

        // Returns null, an empty map, or a map of up to size entries, depending on the count read
        // above.
        return map;
    }

    /**
     * Writes the count, then each key and its Integer list; flags are passed unchanged to the list
     * helper and key helper.
     */
    public static void writeMapOfFloatToListOfInteger(Parcel out, int flags, Map<Float, List<Integer>> val) {
        // A null map is encoded as -1 so the reader can tell it apart from an empty map, which
        // writes 0 and no entries.
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            // Entries are written in the HashMap's iteration order or whatever order val's
            // entrySet gives; the reader does not depend on that order because it re-inserts by
            // key.
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                // Key before value must stay in this order, or the reader would interpret list
                // bytes as a key; for {1.5f -> [2, 3]} the parcel holds 1, then the key, then the
                // list.
                writeFloat(out, flags, (Float) entry.getKey());
                writeListOfInteger(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Same layout as the Integer-list reader, with the value lists decoded by readListOfLong.
     */
    public static Map<Float, List<Long>> readMapOfFloatToListOfLong(Parcel in) {
        Map<Float, List<Long>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                // Each iteration consumes one key and one whole Long list, so the read position
                // after the loop is just past the last entry.
                map.put(readFloat(in), readListOfLong(in));
            }
        }

        return map;
    }

    /**
     * Writes the count, then for every entry a Float key and a Long list, which
     * readMapOfFloatToListOfLong expects in that sequence.
     */
    public static void writeMapOfFloatToListOfLong(Parcel out, int flags, Map<Float, List<Long>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeFloat(out, flags, (Float) entry.getKey());
                // The raw Entry value is cast to List without checking its element type; the
                // helper receives it as given.
                writeListOfLong(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Reads count, then count pairs of Float key and Float list; a count of -1 returns null and
     * consumes nothing further.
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
     * Writes a Float-keyed map of Float lists; for a two-entry map the parcel holds 2, then key1,
     * list1, key2, list2.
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
     * Reverses writeMapOfFloatToListOfDouble: count first, then key and Double list for each
     * entry.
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
     * Writes -1 for null, otherwise the entry count followed by each Float key and its Double
     * list.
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
     * Reads a Float-keyed map of Boolean lists; zero entries gives an empty map, a negative count
     * gives null.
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
     * Encodes Float keys with Boolean lists in the count-then-pairs layout read by
     * readMapOfFloatToListOfBoolean.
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
     * Reads count, then for each entry a Float key followed by a list decoded by
     * readListOfCharacter.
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
     * Writes the count, then each Float key with its Character list, in the order the reader
     * consumes them.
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
     * Decodes a Float-keyed map of String lists; a key repeated in the stream keeps only its last
     * list.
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
     * Writes a Float-keyed map of String lists: the count, then each key followed by its list.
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
     * Reads count, then count pairs of Float key and Date list, returning null for a negative
     * count.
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
     * Mirrors readMapOfFloatToListOfDate: count first, then key and Date list per entry.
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
     * Reads a Float-keyed map whose lists hold BigDecimal values, using readListOfBigDecimal for
     * each value.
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
     * Writes the count, then each Float key and BigDecimal list; a null map writes only -1.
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
     * Reads a Float-keyed map of Serializable lists; element decoding is left entirely to
     * readListOfSerializable.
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
     * Writes the count and each Float key with its Serializable list, matched by
     * readMapOfFloatToListOfSerializable.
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
     * Reads count, then each Float key and its Bundle list via readListOfBundle.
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
     * Writes a Float-keyed map of Bundle lists in the same count-then-pairs layout as the other
     * writers.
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
     * The element type T is fixed only by the caller's assignment; the map is built raw, so
     * element types are not checked here.
     */
    public static <T extends Parcelable> Map<Float, List<T>> readMapOfFloatToListOfParcelable(Parcel in) {
        // Declared raw so readListOfParcelable's result can be stored and returned as Map<Float,
        // List<T>> through an unchecked conversion.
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
     * Writes the count, then each Float key and its list of Parcelable values, which
     * readMapOfFloatToListOfParcelable reads back.
     */
    public static <T extends Parcelable> void writeMapOfFloatToListOfParcelable(Parcel out, int flags, Map<Float, List<T>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                writeFloat(out, flags, (Float) entry.getKey());
                // Flags are forwarded to writeListOfParcelable along with the list.
                writeListOfParcelable(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Reads a Float-keyed map of JsonElement lists; a negative count returns null and reads
     * nothing more.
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
     * Writes the count, then for every entry the Float key and its JsonElement list.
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
     * First of the Double-keyed readers: same count-then-pairs layout, but keys come from
     * readDouble instead of readFloat.
     */
    public static Map<Double, List<Byte>> readMapOfDoubleToListOfByte(Parcel in) {
        Map<Double, List<Byte>> map = null;
        int size = in.readInt();
        if (size > -1) {
            map = new HashMap(size);

            for (int i = 0; i < size; ++i) {
                // The key is decoded with readDouble, so this reader pairs only with a writer that
                // used writeDouble; a Float-keyed writer's data would be misread.
                map.put(readDouble(in), readListOfByte(in));
            }
        }

        return map;
    }

    /**
     * Writes -1 for null, else the count, then each Double key with its Byte list.
     */
    public static void writeMapOfDoubleToListOfByte(Parcel out, int flags, Map<Double, List<Byte>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                // The raw key is cast to Double; a map whose keys are not Double would fail here
                // with a ClassCastException.
                writeDouble(out, flags, (Double) entry.getKey());
                writeListOfByte(out, flags, (List) entry.getValue());
            }
        }

    }

    /**
     * Reads count, then count pairs of Double key and Short list.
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
     * Writes a Double-keyed map of Short lists in the count-then-pairs layout.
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
     * Reads a Double-keyed map of Integer lists; zero gives an empty map, negative gives null.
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
     * Writes the count, then each Double key and its Integer list.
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
     * Reads count, then Double key and Long list for each entry, in the writer's order.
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
     * Writes the count and each Double key with its Long list.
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
     * Reads a Double-keyed map of Float lists, with keys via readDouble and values via
     * readListOfFloat.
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
     * Writes a Double-keyed map of Float lists; for one entry the parcel holds 1, then the key,
     * then the list.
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
     * Reads count, then Double key and Double list for each entry.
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
     * Writes -1 for null, else the count followed by each Double key and Double list.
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
     * Reads a Double-keyed map of Boolean lists; a later duplicate key replaces the earlier list.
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
     * Writes the count, then each Double key and its Boolean list.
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
     * Reads count, then count pairs of Double key and Character list.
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
     * Writes a Double-keyed map of Character lists in the same order the reader consumes them.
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
     * Reads a Double-keyed map of String lists; a negative count returns null.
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
     * Writes the count, then each Double key followed by its String list.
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
     * Reads count, then Double key and Date list for each entry.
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
     * Writes a Double-keyed map of Date lists: the count, then key and list pairs.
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
     * Reads a Double-keyed map of BigDecimal lists in the count-then-pairs layout.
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
     * Writes the count, then each Double key and its BigDecimal list; a null map writes only -1.
     */
    public static void writeMapOfDoubleToListOfBigDecimal(Parcel out, int flags, Map<Double, List<BigDecimal>> val) {
        int size = val == null ? -1 : val.size();
        out.writeInt(size);
        if (size > -1) {
            Iterator iterator = val.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                // Key before list, as in every writer here, so readMapOfDoubleToListOfBigDecimal
                // can read them back in turn.
                writeDouble(out, flags, (Double) entry.getKey());
                writeListOfBigDecimal(out, flags, (List) entry.getValue());
            }
        }

    }
}
