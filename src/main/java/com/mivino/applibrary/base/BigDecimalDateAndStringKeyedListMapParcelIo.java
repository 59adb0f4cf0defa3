/*
 * Saves maps keyed by Date, BigDecimal or String with list values into a Parcel, and rebuilds them
 * from one, using statically imported ParcelIoUtilities helpers for every key and list. A writer
 * emits the size, or -1 for null, then each key followed by its list. The matching reader reads
 * the size and, when it is not negative, fills a new HashMap by reading a key and then a list per
 * entry. The BigDecimal-keyed methods produce the same layout as the equally named methods in
 * BigDecimalAndSerializableKeyedListMapParcelIo, so either class's reader can consume the other's
 * output for the same element type. Nothing is stored between calls.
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
 * The suppressions only silence compiler and IDE inspections; they do not change what any method
 * does.
 */
@SuppressWarnings({"WeakerAccess", "unused", "unchecked"})
public final class BigDecimalDateAndStringKeyedListMapParcelIo {

    // Tests value != null rather than the size. This is equivalent to the other class's size > -1
    // test, since -1 is written exactly when value is null.
    public static void writeMapOfDateToListOfByte(Parcel dest, int flags, Map<Date, List<Byte>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Byte>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfByte(dest, flags, entry.getValue());
            }
        }
    }

    // A negative size returns null. Sizes of 0 or more always return a HashMap, possibly empty.
    public static Map<Date, List<Byte>> readMapOfDateToListOfByte(Parcel source) {
        final int size = source.readInt();
        Map<Date, List<Byte>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Java evaluates arguments left to right, so readDate runs before readListOfByte,
                // matching the writer. Date.equals compares millisecond time, so two keys at the
                // same instant collapse into one entry holding the later list.
                result.put(readDate(source), readListOfByte(source));
            }
        }
        return result;
    }

    // Short-list writer for Date keys; the flags are forwarded to both helpers.
    public static void writeMapOfDateToListOfShort(Parcel dest, int flags, Map<Date, List<Short>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Short>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfShort(dest, flags, entry.getValue());
            }
        }
    }

    // Short-list reader for Date keys. Its layout differs from the Byte variant only in the list
    // helper.
    public static Map<Date, List<Short>> readMapOfDateToListOfShort(Parcel source) {
        final int size = source.readInt();
        Map<Date, List<Short>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Reading key and list inside one put call depends on left-to-right argument
                // evaluation. Splitting it into statements must keep readDate first.
                result.put(readDate(source), readListOfShort(source));
            }
        }
        return result;
    }

    // Integer-list writer for Date keys.
    public static void writeMapOfDateToListOfInteger(Parcel dest, int flags, Map<Date, List<Integer>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Integer>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfInteger(dest, flags, entry.getValue());
            }
        }
    }

    // Integer-list reader for Date keys. A size of 3 makes 3 readDate and 3 readListOfInteger
    // calls, interleaved.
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

    // Long-list writer for Date keys.
    public static void writeMapOfDateToListOfLong(Parcel dest, int flags, Map<Date, List<Long>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Long>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfLong(dest, flags, entry.getValue());
            }
        }
    }

    // Long-list reader for Date keys.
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

    // Float-list writer for Date keys.
    public static void writeMapOfDateToListOfFloat(Parcel dest, int flags, Map<Date, List<Float>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Float>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfFloat(dest, flags, entry.getValue());
            }
        }
    }

    // Float-list reader for Date keys.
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

    // Double-list writer for Date keys.
    public static void writeMapOfDateToListOfDouble(Parcel dest, int flags, Map<Date, List<Double>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Double>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfDouble(dest, flags, entry.getValue());
            }
        }
    }

    // Double-list reader for Date keys.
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

    // Boolean-list writer for Date keys.
    public static void writeMapOfDateToListOfBoolean(Parcel dest, int flags, Map<Date, List<Boolean>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Boolean>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfBoolean(dest, flags, entry.getValue());
            }
        }
    }

    // Boolean-list reader for Date keys.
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

    // Character-list writer for Date keys.
    public static void writeMapOfDateToListOfCharacter(Parcel dest, int flags, Map<Date, List<Character>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Character>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfCharacter(dest, flags, entry.getValue());
            }
        }
    }

    // Character-list reader for Date keys.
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

    // String-list writer for Date keys.
    public static void writeMapOfDateToListOfString(Parcel dest, int flags, Map<Date, List<String>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<String>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfString(dest, flags, entry.getValue());
            }
        }
    }

    // String-list reader for Date keys.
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

    // Keys and list elements are both Date, but the key uses writeDate and the list uses
    // writeListOfDate. The reader must use the same pair in the same order.
    public static void writeMapOfDateToListOfDate(Parcel dest, int flags, Map<Date, List<Date>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Date>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfDate(dest, flags, entry.getValue());
            }
        }
    }

    // Date-to-Date-list reader, the counterpart of the writer above.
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

    // Serializable-list writer for Date keys.
    public static void writeMapOfDateToListOfSerializable(Parcel dest, int flags, Map<Date, List<Serializable>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Serializable>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfSerializable(dest, flags, entry.getValue());
            }
        }
    }

    // Serializable-list reader for Date keys.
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

    // BigDecimal-list writer for Date keys.
    public static void writeMapOfDateToListOfBigDecimal(Parcel dest, int flags, Map<Date, List<BigDecimal>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<BigDecimal>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfBigDecimal(dest, flags, entry.getValue());
            }
        }
    }

    // BigDecimal-list reader for Date keys.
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

    // Bundle-list writer for Date keys; the flags reach writeListOfBundle.
    public static void writeMapOfDateToListOfBundle(Parcel dest, int flags, Map<Date, List<Bundle>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<Bundle>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfBundle(dest, flags, entry.getValue());
            }
        }
    }

    // Bundle-list reader for Date keys.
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
        // T only constrains the caller's map. Every list goes to writeListOfParcelable as-is.
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<T>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfParcelable(dest, flags, entry.getValue());
            }
        }
    }

    // T is inferred at the call site and not checked against the elements. A wrong T surfaces as a
    // ClassCastException only when an element is used.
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
        // JsonElement-list writer for Date keys.
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<Date, List<JsonElement>> entry : value.entrySet()) {
                writeDate(dest, flags, entry.getKey());
                writeListOfJsonElement(dest, flags, entry.getValue());
            }
        }
    }

    // JsonElement-list reader for Date keys.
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

    // Its layout matches the other class's BigDecimal-keyed writers: size, then writeBigDecimal
    // and a list per entry.
    public static void writeMapOfBigDecimalToListOfByte(Parcel dest, int flags, Map<BigDecimal, List<Byte>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<BigDecimal, List<Byte>> entry : value.entrySet()) {
                writeBigDecimal(dest, flags, entry.getKey());
                writeListOfByte(dest, flags, entry.getValue());
            }
        }
    }

    // BigDecimal keys compare by BigDecimal.equals, which counts scale, so 2.0 and 2.00 remain
    // separate entries in the result.
    public static Map<BigDecimal, List<Byte>> readMapOfBigDecimalToListOfByte(Parcel source) {
        final int size = source.readInt();
        Map<BigDecimal, List<Byte>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                result.put(readBigDecimal(source), readListOfByte(source));
            }
        }
        return result;
    }

    // Short-list writer for BigDecimal keys.
    public static void writeMapOfBigDecimalToListOfShort(Parcel dest, int flags, Map<BigDecimal, List<Short>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<BigDecimal, List<Short>> entry : value.entrySet()) {
                writeBigDecimal(dest, flags, entry.getKey());
                writeListOfShort(dest, flags, entry.getValue());
            }
        }
    }

    // Short-list reader for BigDecimal keys.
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

    // Integer-list writer for BigDecimal keys.
    public static void writeMapOfBigDecimalToListOfInteger(Parcel dest, int flags, Map<BigDecimal, List<Integer>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<BigDecimal, List<Integer>> entry : value.entrySet()) {
                writeBigDecimal(dest, flags, entry.getKey());
                writeListOfInteger(dest, flags, entry.getValue());
            }
        }
    }

    // Integer-list reader for BigDecimal keys.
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

    // Long-list writer for BigDecimal keys.
    public static void writeMapOfBigDecimalToListOfLong(Parcel dest, int flags, Map<BigDecimal, List<Long>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<BigDecimal, List<Long>> entry : value.entrySet()) {
                writeBigDecimal(dest, flags, entry.getKey());
                writeListOfLong(dest, flags, entry.getValue());
            }
        }
    }

    // Long-list reader for BigDecimal keys.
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

    // Float-list writer for BigDecimal keys.
    public static void writeMapOfBigDecimalToListOfFloat(Parcel dest, int flags, Map<BigDecimal, List<Float>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<BigDecimal, List<Float>> entry : value.entrySet()) {
                writeBigDecimal(dest, flags, entry.getKey());
                writeListOfFloat(dest, flags, entry.getValue());
            }
        }
    }

    // Float-list reader for BigDecimal keys.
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

    // Double-list writer for BigDecimal keys.
    public static void writeMapOfBigDecimalToListOfDouble(Parcel dest, int flags, Map<BigDecimal, List<Double>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<BigDecimal, List<Double>> entry : value.entrySet()) {
                writeBigDecimal(dest, flags, entry.getKey());
                writeListOfDouble(dest, flags, entry.getValue());
            }
        }
    }

    // Double-list reader for BigDecimal keys.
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

    // Boolean-list writer for BigDecimal keys.
    public static void writeMapOfBigDecimalToListOfBoolean(Parcel dest, int flags, Map<BigDecimal, List<Boolean>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<BigDecimal, List<Boolean>> entry : value.entrySet()) {
                writeBigDecimal(dest, flags, entry.getKey());
                writeListOfBoolean(dest, flags, entry.getValue());
            }
        }
    }

    // Boolean-list reader for BigDecimal keys.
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

    // String keys go through writeString and each list through writeListOfParcelable, so the
    // result is laid out as size, then string and list pairs.
    public static <T extends Parcelable> void writeMapOfStringToListOfParcelable(Parcel dest, int flags, Map<String, List<T>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<String, List<T>> entry : value.entrySet()) {
                writeString(dest, flags, entry.getKey());
                writeListOfParcelable(dest, flags, entry.getValue());
            }
        }
    }

    // String keys match by content, so a repeated key in the stream leaves one entry holding the
    // later list.
    public static Map<String, List<JsonElement>> readMapOfStringToListOfJsonElement(Parcel source) {
        final int size = source.readInt();
        Map<String, List<JsonElement>> result = null;
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // readString runs before readListOfJsonElement because arguments are evaluated
                // left to right, matching the writer below.
                result.put(readString(source), readListOfJsonElement(source));
            }
        }
        return result;
    }

    // The counterpart of readMapOfStringToListOfJsonElement: size, or -1 for null, then a string
    // key and its JsonElement list per entry.
    public static void writeMapOfStringToListOfJsonElement(Parcel dest, int flags, Map<String, List<JsonElement>> value) {
        dest.writeInt(value == null ? -1 : value.size());
        if (value != null) {
            for (Map.Entry<String, List<JsonElement>> entry : value.entrySet()) {
                writeString(dest, flags, entry.getKey());
                writeListOfJsonElement(dest, flags, entry.getValue());
            }
        }
    }
}
