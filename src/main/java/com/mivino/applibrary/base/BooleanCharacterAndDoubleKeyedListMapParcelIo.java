/*
 * Converts maps whose keys are Double, Boolean or Character and whose values are lists to and from
 * an Android Parcel, with a read method and a write method for each key and value type. Every
 * writer emits an int entry count, or -1 for a null map, then each entry as its key followed by
 * its list, handing both to the statically imported ParcelIoUtilities helpers. Every reader
 * consumes that same layout in the same order and rebuilds a HashMap. No state is kept between
 * calls. A parcel must be read with the reader that matches the writer used, at the same position,
 * or every later value in the parcel is misread.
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

import static com.mivino.applibrary.base.ParcelIoUtilities.*;

/**
 * Holds only static methods that work on a caller-supplied Parcel. The parcel's read or write
 * position advances with every call, so the caller decides the order of fields, and reads must
 * repeat that order exactly.
 */
public final class BooleanCharacterAndDoubleKeyedListMapParcelIo {

    /**
     * Reads the layout that writeMapOfDoubleToListOfSerializable produces: a count, then that many
     * pairs of a Double key and a Serializable list, each read by the ParcelIoUtilities helper for
     * its type.
     */
    public static Map<Double, List<Serializable>> readMapOfDoubleToListOfSerializable(final Parcel parcel) {
        Map<Double, List<Serializable>> map = null;
        // The count also marks null. A count of -1, or any other negative number, returns null
        // without reading further, while 0 gives an empty map, so a null map and an empty map come
        // back as different results.
        final int size = parcel.readInt();
        if (size > -1) {
            // The count only sets the starting size of the HashMap. The result is always a
            // HashMap, even if the written map was sorted or linked, so the original entry order
            // is not kept.
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Double key = readDouble(parcel);
                final List<Serializable> value = readListOfSerializable(parcel);
                // The key is read before the value because the writer emits them in that order. If
                // the stream held the same key twice, put keeps the later list and the map ends up
                // with fewer entries than the count.
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Writes a count and then each entry. flags is passed unchanged to the helpers, and the
     * matching reader takes no flags.
     */
    public static void writeMapOfDoubleToListOfSerializable(final Parcel parcel, final int flags, final Map<Double, List<Serializable>> values) {
        // A null map is written as -1 so the reader can return null. For example, {1.5=[a, b]}
        // writes 1, then the key 1.5, then the two-element list through writeListOfSerializable.
        final int size = (values == null) ? -1 : values.size();
        parcel.writeInt(size);
        if (size > -1) {
            // Entries follow the map's own iteration order, which the reader does not depend on
            // because it rebuilds the map by key.
            for (Map.Entry<Double, List<Serializable>> entry : values.entrySet()) {
                writeDouble(parcel, flags, entry.getKey());
                writeListOfSerializable(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirrors writeMapOfDoubleToListOfBundle: a negative count gives null, and a count of n reads
     * n pairs of a Double key and a Bundle list into a new HashMap.
     */
    public static Map<Double, List<Bundle>> readMapOfDoubleToListOfBundle(final Parcel parcel) {
        Map<Double, List<Bundle>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Double key = readDouble(parcel);
                // Each list is read by readListOfBundle right after its key, so key and list must
                // stay in this order to match the writer.
                final List<Bundle> value = readListOfBundle(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Emits -1 for null, or the entry count followed by each Double key and its Bundle list. An
     * empty map writes only the count 0.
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
     * T is chosen by the caller's assignment, not by the parcel, so the caller must expect the
     * same element type that was written. Otherwise the layout is the same as the other readers:
     * count, then key and list pairs.
     */
    public static <T extends Parcelable> Map<Double, List<T>> readMapOfDoubleToListOfParcelable(final Parcel parcel) {
        Map<Double, List<T>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                final Double key = readDouble(parcel);
                // readListOfParcelable decides how each element is rebuilt. This method only sets
                // the entry order and the count.
                final List<T> value = readListOfParcelable(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Writes the same count, key, list layout for a list of any Parcelable type, passing flags
     * through to writeListOfParcelable.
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
     * Returns null for a negative count, and otherwise a HashMap of the count's Double keys, each
     * mapped to a list of JsonElement read by readListOfJsonElement.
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
     * Counterpart of readMapOfDoubleToListOfJsonElement. It writes -1 or the size, then each
     * Double key before its JsonElement list.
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
     * First of the Boolean-keyed readers. A Map can hold at most the keys true and false, plus
     * null if the helper passes it, so a correctly written count is small. The reader still loops
     * for whatever count it finds.
     */
    public static Map<Boolean, List<Byte>> readMapOfBooleanToListOfByte(final Parcel parcel) {
        Map<Boolean, List<Byte>> map = null;
        final int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // readBoolean returns a boxed Boolean, so whatever the helper yields is used as
                // the HashMap key directly.
                final Boolean key = readBoolean(parcel);
                final List<Byte> value = readListOfByte(parcel);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Writes -1 for a null map. For example, {true=[1], false=[]} writes 2, then true with a
     * one-byte list, then false with an empty list, in the map's iteration order.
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
     * Same layout as the other readers, with Short lists: the count or -1, then a Boolean key and
     * a Short list per entry.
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
     * Writes the count and then each Boolean key followed by its Short list, which
     * readMapOfBooleanToListOfShort reads back in the same sequence.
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
     * A negative count yields null, and 0 yields an empty HashMap. Otherwise it reads that many
     * Boolean key and Integer list pairs.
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
     * Writes the Integer-list variant. The key must come before the list, because
     * readMapOfBooleanToListOfInteger reads them in that order.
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
     * Reads the count, then Boolean keys, each followed by a Long list from readListOfLong, into a
     * HashMap sized by the count.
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
     * Counterpart of readMapOfBooleanToListOfLong, writing -1 or the size, then each key and its
     * Long list.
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
     * Rebuilds a Boolean to Float-list map. A negative count returns null before any key is read.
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
     * Writes the count or -1, then each Boolean key with its Float list through writeListOfFloat,
     * passing flags through.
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
     * Reads the Double-list variant in the same count, key, list order as the other Boolean-keyed
     * readers.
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
     * Writes -1 or the entry count, then each Boolean key followed by its Double list.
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
     * Reads a Boolean-keyed map whose values are Boolean lists. Keys and list elements go through
     * different helpers, readBoolean and readListOfBoolean.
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
     * Writes the count, then each Boolean key with writeBoolean and its Boolean list with
     * writeListOfBoolean, in that order.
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
     * Reads count, key, list pairs where each list holds Character values read by
     * readListOfCharacter.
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
     * Writes -1 or the size, then each Boolean key before its Character list.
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
     * Reads a Boolean to String-list map. Null and empty maps stay distinct through the -1 and 0
     * counts.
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
     * Writes the String-list variant, with each list encoded by writeListOfString right after its
     * key.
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
     * Reads Boolean keys, each paired with a Date list from readListOfDate, into a new HashMap.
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
     * Writes the count or -1, then each Boolean key and its Date list.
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
     * Reads the BigDecimal-list variant. How each number is encoded is left to
     * readListOfBigDecimal.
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
     * Writes -1 or the size, then each Boolean key followed by its BigDecimal list.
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
     * Reads Boolean keys with Serializable lists, in the same layout as
     * readMapOfDoubleToListOfSerializable except for the key helper.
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
     * Writes the count, then each Boolean key and its Serializable list through
     * writeListOfSerializable.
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
     * Reads a Boolean to Bundle-list map. A negative count returns null, and otherwise the count's
     * key and list pairs are read.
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
     * Writes -1 or the size, then each Boolean key with its Bundle list.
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
     * The element type T comes from the caller's target type, so reading must use the type that
     * was written. The count, key, list layout is unchanged.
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
     * Writes a Boolean-keyed map of Parcelable lists, passing flags through to
     * writeListOfParcelable for each list.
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
     * Reads Boolean keys, each paired with a JsonElement list, into a HashMap sized by the count.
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
     * Writes -1 or the count, then each Boolean key before its JsonElement list.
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
     * First of the Character-keyed readers. It reads the count, then each Character key through
     * readCharacter, followed by its Byte list.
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
     * Writes -1 for null, or the size. For example, {'a'=[1, 2]} writes 1, then 'a', then the
     * two-byte list.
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
     * Reads Character keys with Short lists. A negative count yields null, and 0 yields an empty
     * map.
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
     * Writes the count, then each Character key and its Short list, in the order
     * readMapOfCharacterToListOfShort expects.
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
     * Reads Character keys with Integer lists into a new HashMap, one pair for each unit of the
     * count.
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
     * Writes -1 or the size, then each Character key followed by its Integer list.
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
     * Reads Character keys with Long lists, returning null for a negative count.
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
     * Writes the count or -1, then each Character key with its Long list through writeListOfLong.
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
     * Reads the count, then Character keys each followed by a Float list from readListOfFloat. The
     * entries must have been written in that count, key, list order.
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
}
