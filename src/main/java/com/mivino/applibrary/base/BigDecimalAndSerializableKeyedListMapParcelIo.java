/*
 * Saves maps whose keys are BigDecimal or Serializable and whose values are lists into a Parcel,
 * and rebuilds them from one, by handing each key and each list to the matching ParcelIoUtilities
 * element reader or writer. Each write method emits an int count and then, for every entry, the
 * key immediately followed by its list. The paired read method consumes the same sequence in the
 * same order into a new HashMap. These methods add no type markers of their own, so a map must be
 * read back with the reader that pairs with its writer, at the same point in the parcel, or every
 * later field is misread. The class keeps no state; only the order of write and read calls
 * matters.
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
import java.util.List;
import java.util.Map;



/**
 * Helpers for writing values to a Parcel and reading them back. A map is written as its size
 * (-1 for null) followed by its key/value pairs.
 */
public final class BigDecimalAndSerializableKeyedListMapParcelIo {
    /**
     * Reads the count first. A count of -1, or any other negative value, returns null instead of
     * an empty map, so a null map and an empty map (count 0) come back as different values after a
     * round trip.
     */
    public static Map<BigDecimal, List<Character>> readMapOfBigDecimalToListOfCharacter(Parcel in) {
        final int size = in.readInt();
        Map<BigDecimal, List<Character>> map = null;
        if (size > -1) {
            // The count becomes the HashMap's initial capacity. With the default load factor of
            // 0.75, a count of 16 gives a table of 16 and a threshold of 12, so the map still
            // resizes once, at the 13th put.
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The key has to be read before its list because the writer emits them in that
                // order. Swapping these two calls would shift every entry that follows.
                BigDecimal key = ParcelIoUtilities.readBigDecimal(in);
                List<Character> value = ParcelIoUtilities.readListOfCharacter(in);
                // HashMap matches keys with BigDecimal.equals, which counts scale, so 1.0 and 1.00
                // are separate keys. If the same value at the same scale appears twice in the
                // stream, the later list replaces the earlier one and the map ends up smaller than
                // the count.
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * The flags argument is passed unchanged to every key and list writer; this method does not
     * inspect it.
     */
    public static void writeMapOfBigDecimalToListOfCharacter(Parcel dest, int flags, Map<BigDecimal, List<Character>> map) {
        // Only a null map produces -1. An empty map writes 0 and then nothing else, which the
        // reader turns back into an empty HashMap.
        final int size = map == null ? -1 : map.size();
        dest.writeInt(size);
        if (size > -1) {
            // Entries go out in the caller's map's own iteration order. The reader does not depend
            // on that order because it rebuilds a HashMap, but two equal maps of different Map
            // types may produce different byte sequences.
            for (Map.Entry<BigDecimal, List<Character>> entry : map.entrySet()) {
                ParcelIoUtilities.writeBigDecimal(dest, flags, entry.getKey());
                ParcelIoUtilities.writeListOfCharacter(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Same framing as the Character variant; only the list reader differs. A map written with
     * writeMapOfBigDecimalToListOfString must be read here, because any other variant would pass
     * the same bytes to a different element reader.
     */
    public static Map<BigDecimal, List<String>> readMapOfBigDecimalToListOfString(Parcel in) {
        final int size = in.readInt();
        Map<BigDecimal, List<String>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                BigDecimal key = ParcelIoUtilities.readBigDecimal(in);
                // Each list is read in full before the next key is read, so the key/list pairs
                // interleave in the stream and are not grouped as all keys followed by all lists.
                List<String> value = ParcelIoUtilities.readListOfString(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Writes the String-list counterpart of the reader above. A null list value is handed to
     * writeListOfString as-is; this method does no check of its own.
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
     * Rebuilds a BigDecimal-to-Date-list map. An empty stream entry list still yields a key with
     * whatever readListOfDate returns, so a key is never dropped just because its list is empty.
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
     * Every entry costs one writeBigDecimal call plus one writeListOfDate call. A map of 3 entries
     * therefore makes 1 writeInt and 6 element calls.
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
     * Both key and values are BigDecimal, but they use different helpers: readBigDecimal for the
     * key and readListOfBigDecimal for the list, in that order.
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
     * Mirrors the reader: count, then for each entry a single BigDecimal followed by a list of
     * BigDecimal.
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
     * List elements come from readListOfSerializable, so the element types are whatever was
     * serialized. The declared List<Serializable> puts no further limit on them.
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
     * Writes the key with the BigDecimal writer and the list with the Serializable list writer.
     * Reading this data with a Serializable-keyed method would send the key bytes to the wrong
     * reader.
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
     * Bundle lists are read between keys exactly as they were written. Any flags the writer used
     * are not needed on this side, since readers take only the parcel.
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
     * The flags are forwarded to writeListOfBundle, so any flag-dependent behaviour of that helper
     * applies to every list in the map.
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
     * T is inferred from the caller's assignment. Nothing in this method can check the elements
     * against T, so a mismatched T fails with ClassCastException only when an element is later
     * used as T.
     */
    public static <T extends Parcelable> Map<BigDecimal, List<T>> readMapOfBigDecimalToListOfParcelable(Parcel in) {
        final int size = in.readInt();
        Map<BigDecimal, List<T>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                BigDecimal key = ParcelIoUtilities.readBigDecimal(in);
                // readListOfParcelable receives only the parcel, so the element type it produces
                // is fixed by what was written, not by T.
                List<T> value = ParcelIoUtilities.readListOfParcelable(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * T only constrains the map the caller passes in; each list goes to writeListOfParcelable
     * unchanged.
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
     * The JsonElement-list reader, framed like the others: count, then key and list pairs.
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
     * Counterpart of the reader above. The same count of -1 marks a null map.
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
     * Serializable keys are matched in the rebuilt HashMap by their class's own equals and
     * hashCode. A key type that does not override them treats keys as equal only when they are the
     * same object, so lookups with a fresh equal-looking key miss.
     */
    public static Map<Serializable, List<Byte>> readMapOfSerializableToListOfByte(Parcel in) {
        final int size = in.readInt();
        Map<Serializable, List<Byte>> map = null;
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // readSerializable consumes the key bytes before the Byte list. If the key's class
                // cannot be resolved on this side, the failure happens here, before any list is
                // read.
                Serializable key = ParcelIoUtilities.readSerializable(in);
                List<Byte> value = ParcelIoUtilities.readListOfByte(in);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Serializable-keyed writer. The key goes through writeSerializable, so the key's whole object
     * graph is written once per entry.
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
     * Same layout as the Byte variant, but with Short lists. A parcel written by
     * writeMapOfSerializableToListOfByte must not be read with this method.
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
     * Writes the Short-list form: count, then for each entry the serialized key and its Short
     * list.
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
     * Integer-list reader for Serializable keys. If two keys in the stream are equal, the later
     * one's list wins.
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
     * Counterpart of readMapOfSerializableToListOfInteger. A null map writes only -1 and no
     * entries.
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
     * Long-list reader. The count is trusted as written: a count of 2 reads exactly two key/list
     * pairs, whatever else follows in the parcel.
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
     * Long-list writer. The number of entries written always equals the count written, because
     * both come from the same map in one pass.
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
     * Float-list reader; it follows the same key-then-list order as every other reader here.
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
     * Float-list writer; the flags are passed through untouched.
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
     * Double-list reader for Serializable keys.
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
     * Double-list writer; each entry's key is serialized before its list, matching the reader.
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
     * Boolean-list reader. Returns null for a negative count and an empty map for 0.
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
     * Boolean-list writer, paired with the reader above.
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
     * Character-list reader with Serializable keys. Its layout is distinct from the
     * BigDecimal-keyed Character variant only in how the key is encoded.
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
     * Character-list writer for Serializable keys.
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
     * String-list reader for Serializable keys.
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
     * String-list writer; the list helper decides how null strings inside a list are stored.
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
     * Date-list reader for Serializable keys.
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
     * Date-list writer for Serializable keys.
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
     * BigDecimal-list reader for Serializable keys.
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
     * BigDecimal-list writer for Serializable keys.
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
     * Keys and list elements both go through Serializable helpers, but with different calls
     * (readSerializable, then readListOfSerializable), which must stay in this order.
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
     * Writer for the fully Serializable form.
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
     * Bundle-list reader for Serializable keys.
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
     * Bundle-list writer; the flags reach writeListOfBundle unchanged.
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
     * As with the BigDecimal-keyed form, T is chosen by the caller and is not checked here against
     * the elements read.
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
     * Parcelable-list writer for Serializable keys.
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
     * JsonElement-list reader for Serializable keys, using the same count-then-pairs framing.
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

}
