/*
 * Static read/write pairs move maps whose keys are Byte, Short or Integer and whose values are
 * lists, through an Android Parcel. Each key and each list goes through a read or write helper
 * from ParcelIoUtilities, chosen by key and element type. Neither side writes or checks a type
 * tag, so a parcel must be read back with the reader that mirrors the writer, at the same
 * position, in the same order as the other fields around it. The read side takes no flags, while
 * each writer passes its flags through to every key and list helper unchanged.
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
 * Static helpers that write values to a Parcel and read them back.
 * A map is written as its size, or -1 for a null map, followed by each key and its list.
 */
public final class IntegerAndShortKeyedListMapParcelIo {

    /**
     * Reads the count first. Any negative count returns null, not only -1. A count of 0 returns an
     * empty HashMap, so callers can tell a null map from an empty one. Otherwise the loop runs
     * exactly `size` times, each time taking one key and then one list from the parcel's current
     * position.
     */
    public static Map<Byte, List<JsonElement>> readMapOfByteToListOfJsonElement(Parcel parcel) {
        Map<Byte, List<JsonElement>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            // The count is used only as the initial capacity, so a map of 5 entries starts with
            // room for 5 before any resizing.
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Java evaluates the put arguments left to right, so the key is always read before
                // its list. That matches the writer's key-then-list order, and reversing the two
                // reads would misalign every later value in the parcel.
                map.put(readByte(parcel), readListOfJsonElement(parcel));
            }
        }
        return map;
    }

    /**
     * Mirrors readMapOfByteToListOfJsonElement. A null map writes only the marker and nothing
     * else. A map of two entries writes 2, then key 1, list 1, key 2, list 2.
     */
    public static void writeMapOfByteToListOfJsonElement(Parcel parcel, int flags, Map<Byte, List<JsonElement>> map) {
        // Worked example: null gives -1, an empty map gives 0, and {7 -> [a, b]} gives 1. The same
        // value decides both what is written and whether the loop runs.
        int size = (map == null) ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            // Entries are written in the map's own iteration order. The reader puts them into a
            // HashMap, so that order is not kept after a round trip.
            for (Map.Entry<Byte, List<JsonElement>> entry : map.entrySet()) {
                writeByte(parcel, flags, entry.getKey());
                writeListOfJsonElement(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Same layout as the Byte-keyed pair, but keys go through readShort. A map written by
     * writeMapOfShortToListOfByte can only be read back here, because the key and list readers
     * must consume exactly what their writers produced.
     */
    public static Map<Short, List<Byte>> readMapOfShortToListOfByte(Parcel parcel) {
        Map<Short, List<Byte>> map = null;
        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Map.put replaces an earlier value with the same key, so if a parcel carried a
                // key twice, the later list would win and the result would hold fewer entries than
                // the count read.
                map.put(readShort(parcel), readListOfByte(parcel));
            }
        }
        return map;
    }

    /**
     * The flags value is forwarded unchanged to both the key writer and the list writer, and is
     * not inspected here.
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
     * Reads a Short-keyed map whose values are lists of Short. Keys and list elements both come
     * through the Short-width helpers.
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
     * Writes one writeShort key followed by one writeListOfShort list for each entry, after the
     * count.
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
     * The count and key handling are identical across the pairs in this class. Only the list
     * helper differs, here readListOfLong, which must pair with writeListOfLong.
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
     * Float-list variant. Whatever readListOfFloat returns for an entry, including any null it may
     * produce, is stored as that key's value.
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
     * Double-list variant of the Short-keyed reader.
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
     * Boolean-list variant. The list is decoded by readListOfBoolean after its key.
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
     * Character-list variant. It follows the same count, key, list sequence as the others.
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
     * String-list variant. A count of 3 consumes three key/list pairs and nothing beyond them.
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
     * Date-list variant. How each Date is laid out is left entirely to readListOfDate.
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
     * BigDecimal-list variant. The key is read with readShort before readListOfBigDecimal runs.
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
     * Serializable-list variant. Element decoding is left to readListOfSerializable.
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
     * Bundle-list variant. Each value is produced by readListOfBundle in the order the writer
     * emitted it.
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
     * The caller's target type fixes T, because no class argument is passed and nothing here
     * checks the element types returned by readListOfParcelable.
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
     * Generic writer for lists of one Parcelable subtype. Each list is handed to
     * writeListOfParcelable together with the caller's flags.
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
     * Same as readMapOfByteToListOfJsonElement except for the key width. The two are not
     * interchangeable for the same parcel data.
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
     * Integer-keyed section. Keys are read with readInteger, and a key that is null in the source
     * map is written with writeInteger rather than a raw int.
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
     * Writes the count and then, for each entry, a writeInteger key and a writeListOfByte list.
     * readMapOfIntegerToListOfByte must read them back.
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
     * Integer keys with lists of Short. The loop body reads readInteger then readListOfShort, in
     * that fixed order.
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
     * Integer keys with lists of Integer. Both key and elements use the Integer helpers.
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
     * Example: {1 -> [10, 20], 2 -> []} writes 2, then key 1 with its list, then key 2 with an
     * empty list. The reader rebuilds both keys.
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
     * Long-list variant of the Integer-keyed reader.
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
     * Float-list variant. It consumes one readInteger key and one readListOfFloat list per counted
     * entry.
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
     * Double-list variant. A negative count yields null before any key is read.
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
     * Boolean-list variant with Integer keys.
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
     * Character-list variant. An empty written map comes back as an empty HashMap with no key or
     * list reads.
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
     * Last writer in the class. It writes the count, then each Integer key followed by its list of
     * Character.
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

}
