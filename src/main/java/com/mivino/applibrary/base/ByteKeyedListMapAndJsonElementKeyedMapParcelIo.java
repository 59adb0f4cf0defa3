/*
 * Writes maps into an Android Parcel and reads them back. It covers two families: maps keyed by
 * Gson JsonElement with scalar, string, date, decimal, Serializable, Bundle, Parcelable or
 * JsonElement values, and maps keyed by Byte whose values are lists. Each write method puts an int
 * count first, with -1 standing for a null map, followed by that many key-then-value records
 * produced by the element helpers statically imported from ParcelIoUtilities. The matching read
 * method consumes the same layout in the same order and rebuilds a HashMap. A map must be read
 * back by the method paired with its writer, at the same parcel position, because the stream does
 * not record which value type follows a key.
 */
package com.mivino.applibrary.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.mivino.applibrary.base.ParcelIoUtilities.*;

/**
 * Has only static methods and no fields, so calls for different parcels do not affect each other.
 * Each read/write pair is one format contract: changing the encoding on one side only would shift
 * every later field read from the same parcel.
 */
public final class ByteKeyedListMapAndJsonElementKeyedMapParcelIo {

    //region Map Of <JsonElement> To
    @Nullable
    public static Map<JsonElement, Double> readMapOfJsonElementToDouble(Parcel in) {
        // The leading int is the entry count written by writeMapOfJsonElementToDouble; -1 marks a
        // null map and 0 an empty one.
        final int n = in.readInt();
        // Any negative count, not only -1, returns null without consuming keys or values. A count
        // of 0 skips the loop and returns an empty, non-null map, so null and empty come back as
        // different values.
        if (n > -1) {
            // n is only an initial-capacity hint. With HashMap's default load factor of 0.75, a
            // 16-entry map built with capacity 16 resizes once while filling, which affects speed,
            // not content.
            Map<JsonElement, Double> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                // The key is read before the value because the writer emits them in that order.
                // Swapping the two calls would misread the first pair and every record after it.
                final JsonElement key = readJsonElement(in);
                final Double value = readDouble(in);
                // If two records carry equal keys, put keeps the later value, so the returned map
                // can hold fewer than n entries. Keys are matched by JsonElement equals and
                // hashCode, so a key element changed after insertion may no longer be found by
                // get.
                map.put(key, value);
            }
            return map;
        }
        // Reached for a negative count; nothing past that int has been read, so the caller
        // continues at the next field.
        return null;
    }

    /**
     * Writes the count, then each entry as a key record followed by a value record, passing flags
     * unchanged to each helper. Example: a two-entry map produces the int 2, then key1, value1,
     * key2, value2, while a null map produces only the int -1.
     */
    public static void writeMapOfJsonElementToDouble(Parcel out, int flags, @Nullable Map<JsonElement, Double> in) {
        // The null test comes before size(), so size() is never called on null; the -1 it yields
        // is what makes the reader return null.
        final int n = (in == null ? -1 : in.size());
        out.writeInt(n);
        if (n > -1) {
            // Entries go out in the source map's iteration order. The reader does not depend on
            // that order, and the rebuilt HashMap may iterate differently.
            for (Map.Entry<JsonElement, Double> entry : in.entrySet()) {
                writeJsonElement(out, flags, entry.getKey());
                writeDouble(out, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the layout of writeMapOfJsonElementToBoolean: a count, then count pairs of JsonElement
     * key and Boolean value, with the same negative-count and duplicate-key behaviour as the
     * Double reader.
     */
    @Nullable
    public static Map<JsonElement, Boolean> readMapOfJsonElementToBoolean(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<JsonElement, Boolean> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final JsonElement key = readJsonElement(in);
                // readBoolean must be the counterpart of writeBoolean used by the writer below;
                // any other value reader would leave the parcel position misaligned for the next
                // key.
                final Boolean value = readBoolean(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    /**
     * A null map writes only -1, so a null map here and an empty one differ by exactly that int.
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
     * Rebuilds a map of JsonElement to Character written by writeMapOfJsonElementToCharacter; each
     * iteration consumes one key record and one Character record.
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

    /**
     * The loop writes exactly size() pairs, matching the count written just before, so the
     * reader's loop stops at the end of this map's records.
     */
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
     * Reads JsonElement-to-String maps; how a null String value is encoded is decided by
     * readString and writeString, not here.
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

    /**
     * Each String value follows its key directly, so a reader can consume records one pair at a
     * time without lookahead.
     */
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
     * Reads JsonElement-to-Date maps; each value is decoded by readDate, the counterpart of
     * writeDate in the writer below.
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

    /**
     * Values are passed to writeDate as they are, so the exact Date representation, including any
     * null handling, lives in that helper.
     */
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
     * Reads JsonElement-to-BigDecimal maps; the count, key order and duplicate rules match the
     * Double reader, with values decoded by readBigDecimal.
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

    /**
     * Writes the count and pairs for a JsonElement-to-BigDecimal map; each value's encoding comes
     * from writeBigDecimal.
     */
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
     * Reads JsonElement-to-Serializable maps; values come back typed only as Serializable, so
     * callers must cast to the concrete type they wrote.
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

    /**
     * Values are handed to writeSerializable one by one, interleaved with their keys, so the value
     * records sit between key records rather than in a separate block.
     */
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
     * Reads JsonElement-to-Bundle maps. The SuppressLint annotation only silences a lint check on
     * this method and does not change what is read.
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

    /**
     * Writes each Bundle right after its key through writeBundle; the matching reader is
     * readMapOfJsonElementToBundle.
     */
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
     * Reads JsonElement-to-Parcelable maps. T is chosen by the caller's type inference, and
     * generic erasure means nothing checks the value type here: a mismatch surfaces as a
     * ClassCastException only when the caller uses a value as T.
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
     * Accepts any Parcelable subtype T; each value is passed to writeParcelable after its key, and
     * flags goes to both the key and value helpers.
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
     * Reads JsonElement-to-JsonElement maps. Keys and values use the same reader, so only the
     * alternation key, value, key, value tells them apart.
     */
    @Nullable
    public static Map<JsonElement, JsonElement> readMapOfJsonElementToJsonElement(Parcel in) {
        final int n = in.readInt();
        if (n > -1) {
            Map<JsonElement, JsonElement> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final JsonElement key = readJsonElement(in);
                // This second readJsonElement in each iteration is the value. Dropping or
                // repeating one of these calls would swap keys and values for every pair after it.
                final JsonElement value = readJsonElement(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    /**
     * Writes key and value with the same writeJsonElement helper in strict alternation, which the
     * reader relies on to know which record is a key.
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
        // Reads a map of Byte keys to List of Byte values. Byte has 256 possible values, so even
        // if the count is larger, duplicate keys collapse and the returned map holds at most 256
        // entries.
        final int n = in.readInt();
        if (n > -1) {
            Map<Byte, List<Byte>> map = new HashMap<>(n);
            for (int i = 0; i < n; ++i) {
                final Byte key = readByte(in);
                // Each key's whole list is consumed by readListOfByte before the next key, so list
                // records are nested inside the map records. The list's own length and null marker
                // come from that helper, not from the count read here.
                final List<Byte> value = readListOfByte(in);
                map.put(key, value);
            }
            return map;
        }
        return null;
    }

    /**
     * Writes the map count, then for each entry the Byte key followed by its complete list through
     * writeListOfByte; an empty list and a null list are encoded by that helper.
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
     * Reads Byte-to-List of Short maps. The outer count and null rules match the other readers;
     * each value list is rebuilt by readListOfShort.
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

    /**
     * Pairs each Byte key with its Short list through writeListOfShort, matching
     * readMapOfByteToListOfShort.
     */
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
     * Reads Byte-to-List of Integer maps. A key repeated in the stream replaces the earlier list
     * instead of merging with it.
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

    /**
     * Writes the count and key/list pairs for Integer lists; the lists are not merged or copied
     * here, only passed to writeListOfInteger.
     */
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
     * Reads Byte-to-List of Long maps; the list elements are decoded by readListOfLong, the
     * counterpart of writeListOfLong below.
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

    /**
     * Example: a map {1=[5, 6]} writes the int 1, the Byte 1, then whatever writeListOfLong emits
     * for the two-element list.
     */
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
     * Reads Byte-to-List of Float maps; a negative outer count returns null before any key is
     * read.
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

    /**
     * Writes Byte keys with Float lists through writeListOfFloat, in the source map's iteration
     * order.
     */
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
     * Reads Byte-to-List of Double maps; each list is rebuilt by readListOfDouble.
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

    /**
     * Writes Byte keys and Double lists; the reader must be readMapOfByteToListOfDouble, since a
     * Float list reader would consume the records differently.
     */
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
     * Reads Byte-to-List of Boolean maps; with a count of 0 it returns an empty map and reads
     * nothing more.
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

    /**
     * Writes Byte keys with Boolean lists through writeListOfBoolean, one key and one list per
     * entry.
     */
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
     * Reads Byte-to-List of Character maps; the list format, including its length prefix, is owned
     * by readListOfCharacter.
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

    /**
     * Writes Byte keys and Character lists; flags is forwarded unchanged to both helpers.
     */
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
     * Reads Byte-to-List of String maps; the strings in each list are decoded by readListOfString.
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

    /**
     * Writes Byte keys with String lists, matching readMapOfByteToListOfString.
     */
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
     * Reads Byte-to-List of Date maps, decoding each list with readListOfDate.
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

    /**
     * Writes Byte keys and Date lists through writeListOfDate, so the Date encoding is the same
     * one that helper uses.
     */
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
     * Reads Byte-to-List of BigDecimal maps, with the same count and duplicate-key handling as the
     * other Byte readers.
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

    /**
     * Writes Byte keys with BigDecimal lists; the count is captured from size() before the entries
     * are written.
     */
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
     * Reads Byte-to-List of Serializable maps; list elements come back typed only as Serializable.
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

    /**
     * Writes Byte keys and Serializable lists through writeListOfSerializable.
     */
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
     * Reads Byte-to-List of Bundle maps; each Bundle list is rebuilt by readListOfBundle.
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

    /**
     * Writes Byte keys with Bundle lists; the reader is readMapOfByteToListOfBundle.
     */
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
     * Reads Byte-to-List of Parcelable maps. As in the JsonElement variant, T is not checked at
     * read time, so a wrong T fails only when the caller uses an element.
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
     * Writes Byte keys with lists of any Parcelable subtype T; each list goes to
     * writeListOfParcelable right after its key, completing the same count-then-pairs layout used
     * throughout.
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

}
