/*
 * Converts maps keyed by Integer, Long or Float to and from an Android Parcel, with one static
 * method for each key and value type pair. Each writer writes an int header, which is the entry
 * count or -1 for a null map. It then writes every entry as key then value, using the matching
 * ParcelIoUtilities helpers and the caller's flags. Each reader reads that header and returns null
 * for a negative count. Otherwise it fills a new HashMap by reading that many pairs in the same
 * key-then-value order. Nothing in the stream records types, so a reader must be called at the
 * parcel position where its matching writer wrote.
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
import java.util.Map;

import static com.mivino.applibrary.base.ParcelIoUtilities.*;

/**
 * Holds no state: every method is static and touches only the parcel passed in, so the only
 * ordering rule between calls is the parcel's own read and write position.
 */
public final class FloatIntegerAndLongKeyedMapParcelIo {

    /**
     * Example: a map {3 → d} writes the int 1, then 3 through writeInteger, then d through
     * writeDate; a null map writes only -1 and an empty map writes only 0.
     */
    public static void writeMapOfIntegerToDate(Parcel dest, int flags, Map<Integer, Date> valueMap) {
        // -1 can stand for null because Map.size() is never negative, so it cannot clash with a
        // real count.
        int size = valueMap == null ? -1 : valueMap.size();
        dest.writeInt(size);
        // For null the stream stays a single int; an empty map also writes no entries, but its 0
        // header lets the reader return an empty map instead of null.
        if (size > -1) {
            // Entries are written in the map's own iteration order; no reader relies on that
            // order, since each rebuilds a HashMap.
            for (Map.Entry<Integer, Date> entry : valueMap.entrySet()) {
                // Key is written before value, and every reader reads in that order; swapping
                // these two calls would shift every field read after this map.
                ParcelIoUtilities.writeInteger(dest, flags, entry.getKey());
                ParcelIoUtilities.writeDate(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout produced by writeMapOfIntegerToBigDecimal; data written by a writer with
     * other types would be misread, since the stream carries no type tags.
     */
    public static Map<Integer, BigDecimal> readMapOfIntegerToBigDecimal(Parcel source) {
        int size = source.readInt();
        Map<Integer, BigDecimal> valueMap = null;
        // Any negative header, not only -1, gives null and reads no entries.
        if (size > -1) {
            // The header doubles as initial capacity; this line is reached only for size >= 0, so
            // the HashMap constructor never gets a negative value.
            valueMap = new HashMap<>(size);
            // Exactly size pairs are always read; if two keys come back equal, the later put
            // replaces the earlier value, so the map can hold fewer than size entries while the
            // parcel still moves past all of them.
            for (int i = 0; i < size; i++) {
                // Java evaluates arguments left to right, so the key is read before the value,
                // matching the writer.
                valueMap.put(ParcelIoUtilities.readInteger(source),
                        ParcelIoUtilities.readBigDecimal(source));
            }
        }
        // Null comes back only for a negative header; a zero header gives an empty, mutable
        // HashMap.
        return valueMap;
    }

    /**
     * Example: {1 → 2.50} writes 1 as the count, then the key 1, then the BigDecimal through
     * writeBigDecimal.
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
     * Values are read back through readSerializable, so the caller gets them typed only as
     * Serializable and must cast them to their concrete class.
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
     * The same flags value is passed to every key and value write, so it applies to all entries
     * alike.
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
     * Mirrors writeMapOfIntegerToBundle: one int count, then an Integer and a Bundle per entry.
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

    /**
     * A null map costs one int in the parcel; an N-entry map costs one int plus N key/value pairs.
     */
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
     * T is fixed by the caller's assignment target and passed explicitly to readParcelable;
     * nothing in this method checks that the stored values are really of type T, so the caller
     * must expect the element type that was written.
     */
    public static <T extends Parcelable> Map<Integer, T> readMapOfIntegerToParcelable(Parcel source) {
        int size = source.readInt();
        Map<Integer, T> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Key and value are both read inside the same put, and left-to-right argument
                // evaluation keeps the key read first.
                valueMap.put(ParcelIoUtilities.readInteger(source), ParcelIoUtilities.<T>readParcelable(source));
            }
        }
        return valueMap;
    }

    /**
     * Writes whatever concrete Parcelable each value is; the matching reader is
     * readMapOfIntegerToParcelable with the same T.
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
     * Reads pairs written by writeMapOfIntegerToJsonElement, each value through readJsonElement.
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
     * Example: {4 → element} writes 1, then 4, then the element through writeJsonElement.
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
     * Long-keyed readers follow the same header rule: a negative count gives null and zero gives
     * an empty map.
     */
    public static Map<Long, Byte> readMapOfLongToByte(Parcel source) {
        int size = source.readInt();
        Map<Long, Byte> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // readLong runs before readByte here, matching writeMapOfLongToByte's
                // key-then-value order.
                valueMap.put(ParcelIoUtilities.readLong(source), ParcelIoUtilities.readByte(source));
            }
        }
        return valueMap;
    }

    /**
     * Example: {10L → (byte) 5} writes 1, then 10 through writeLong, then 5 through writeByte.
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

    /**
     * Reads the layout of writeMapOfLongToShort, with one readLong then one readShort per entry.
     */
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

    /**
     * Entries are written in entrySet order, which the reader does not need to match because it
     * rebuilds a HashMap.
     */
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

    /**
     * A Long-to-Integer map and an Integer-to-Long map are not interchangeable: the key and value
     * helpers swap, so the wrong reader misreads the stream.
     */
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

    /**
     * Example: {7L → 42} writes 1, then 7 through writeLong, then 42 through writeInteger.
     */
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
     * Keys and values use the same helper, so only call order tells them apart.
     */
    public static Map<Long, Long> readMapOfLongToLong(Parcel source) {
        int size = source.readInt();
        Map<Long, Long> valueMap = null;
        if (size > -1) {
            valueMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Both arguments call readLong; left-to-right evaluation makes the first one the
                // key, which matches writeMapOfLongToLong writing the key first.
                valueMap.put(ParcelIoUtilities.readLong(source), ParcelIoUtilities.readLong(source));
            }
        }
        return valueMap;
    }

    /**
     * Example: {5L → 9L} writes 1, then 5, then 9; a map {5L → 9L, 6L → 1L} writes 2 followed by
     * both pairs in iteration order.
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

    /**
     * Values come back through readFloat and are stored boxed as Float.
     */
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

    /**
     * Pairs with readMapOfLongToFloat; a null map writes just -1.
     */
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

    /**
     * Reads the layout of writeMapOfLongToDouble: one readLong then one readDouble per entry.
     */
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

    /**
     * Example: {2L → 0.5} writes 1, then 2 through writeLong, then 0.5 through writeDouble.
     */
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
     * Values are read with readBoolean; a zero header still gives an empty map rather than null.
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

    /**
     * Pairs with readMapOfLongToBoolean; entry order in the parcel follows the map's iteration.
     */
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

    /**
     * Reads the layout of writeMapOfLongToCharacter, one key and one character per entry.
     */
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

    /**
     * Example: {1L → 'a'} writes 1, then 1 through writeLong, then 'a' through writeCharacter.
     */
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

    /**
     * Values come back through readString, keyed by the long read just before each one.
     */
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

    /**
     * Pairs with readMapOfLongToString; the count written is size() at the moment of the call, and
     * the loop writes that many entries.
     */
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
     * Reads the layout of writeMapOfLongToDate, with one readLong then one readDate per entry.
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

    /**
     * Same structure as writeMapOfIntegerToDate, except keys go through writeLong instead of
     * writeInteger.
     */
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

    /**
     * Reads pairs written by writeMapOfLongToBigDecimal, each value through readBigDecimal.
     */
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

    /**
     * Example: {3L → 1.0} writes 1, then 3 through writeLong, then the BigDecimal through
     * writeBigDecimal.
     */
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

    /**
     * Values come back typed only as Serializable; callers cast them to their concrete class.
     */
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

    /**
     * Pairs with readMapOfLongToSerializable; the flags are forwarded to both helpers for every
     * entry.
     */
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

    /**
     * Reads the layout of writeMapOfLongToBundle: one readLong then one readBundle per entry.
     */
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

    /**
     * A null map writes only -1, so readMapOfLongToBundle returns null without reading any Bundle.
     */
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
     * As with the Integer-keyed variant, T comes from the caller's target type, and nothing here
     * checks the stored values against it.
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

    /**
     * Pairs with readMapOfLongToParcelable using the same T.
     */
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

    /**
     * Reads pairs written by writeMapOfLongToJsonElement, each value through readJsonElement.
     */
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

    /**
     * Example: an empty map writes just 0, and the reader then returns an empty HashMap.
     */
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
     * HashMap compares Float keys with Float.equals, so 0.0f and -0.0f become separate entries and
     * all NaN keys fold into one, with the last value read winning.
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
     * Example: {1.5f → (byte) 2} writes 1, then 1.5 through writeFloat, then 2 through writeByte.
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

    /**
     * Reads one readFloat then one readShort per entry, matching writeMapOfFloatToShort.
     */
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

    /**
     * Pairs with readMapOfFloatToShort; a null map writes only -1.
     */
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

    /**
     * Reads one Float key and one Integer value per entry, in the order writeMapOfFloatToInteger
     * writes them.
     */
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

    /**
     * Example: {2.0f → 8} writes 1, then 2.0 through writeFloat, then 8 through writeInteger.
     */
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

    /**
     * Float-to-Long and Long-to-Float maps use the helpers in swapped order and cannot read each
     * other's data.
     */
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

    /**
     * Pairs with readMapOfFloatToLong; key first, then value.
     */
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
     * Keys and values both use readFloat; the first call in each put is the key.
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
     * Example: {1.0f → 0.25f} writes 1, then 1.0, then 0.25, all as floats through writeFloat.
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

}
