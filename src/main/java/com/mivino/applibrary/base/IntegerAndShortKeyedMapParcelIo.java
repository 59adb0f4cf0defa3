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
 * Static helpers that move typed maps through a Parcel. Every map uses one layout: an int count,
 * then each entry as its key followed by its value, written by the matching single-value helper. A
 * null map is written as count -1 with no entries, and an empty map as count 0, so a reader can
 * tell the two apart. Each read method must consume exactly what its write counterpart produced.
 * If a pair gets out of step, every field read after it from the same parcel lands on the wrong
 * bytes.
 */
public final class IntegerAndShortKeyedMapParcelIo {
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
        // Stays null unless a non-negative count is read, which is how a written null map comes
        // back as null.
        Map<Byte, JsonElement> map = null;
        // Any negative count, not only -1, returns null and reads no entries. A null map written
        // here therefore comes back as null, not as an empty map.
        if (size > -1) {
            // The count is used only as the initial capacity. A count of 0 yields an empty,
            // non-null map.
            map = new HashMap<>(size);
            // With a count of 0 the loop reads nothing, so an empty map consumes only its count
            // int.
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
        // size is final and set on both branches, so the compiler rejects any edit that leaves a
        // path without a value before the write.
        if (map == null) {
            size = -1;
        } else {
            // Map.size caps at Integer.MAX_VALUE, the largest count this layout can carry.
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
                // The value is written right after its key with the same flags, so the next
                // entry's key follows with no gap.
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
        // Null unless the count is non-negative.
        Map<Short, Byte> map = null;
        if (size > -1) {
            // size is never negative here. new HashMap<>(int) throws IllegalArgumentException for
            // a negative capacity, which is why the check comes first.
            map = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Short key first, then byte value, mirroring writeMapOfShortToByte.
                map.put(readShort(parcel), readByte(parcel));
            }
        }
        // Short keys come back as Short objects. get(5) with an int literal boxes to Integer and
        // misses, so callers must pass a short.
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
        // The map must not change between taking size and finishing this loop, or the count and
        // the pairs written disagree.
        if (size > -1) {
            for (Map.Entry<Short, Byte> entry : map.entrySet()) {
                writeShort(parcel, flags, entry.getKey());
                // The byte value goes out only after its short key.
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
        // Null unless the count is non-negative, matching the -1 written for a null map.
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
                // The value is written with writeShort like the key, so only position tells them
                // apart. The key must come first because the reader takes the first short as the
                // key.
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
        // Returns a fresh HashMap on every call, so changing it does not affect any other result.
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
                // The integer value follows its short key, as readMapOfShortToInteger expects.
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
        // Short keys here also need a short, not an int literal, for lookups.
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
                // The long value follows its short key directly.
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
        // The count bounds the loop above, so exactly size pairs were consumed whatever the number
        // of distinct keys.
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
                // The double value follows its short key directly.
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
        // Null for a negative count, otherwise a new HashMap with Short keys.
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
                // The boolean value follows its short key with the same flags.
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
                // The character value follows its short key.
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
        // A repeated key keeps only its last string, but every pair was still read.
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
                // The string value follows its short key directly.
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
                // The date value follows its short key with the same flags.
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
                // The big decimal value follows its short key.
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
                // The serializable value follows its short key with the same flags.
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
                // The bundle value follows its short key directly.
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
        // Values are stored as T without a check, so a wrong T only surfaces where a value is
        // used.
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
                // The JSON element value follows its short key with the same flags.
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
        // Integer keys come back as Integer objects, so get(3) with an int literal finds key 3,
        // unlike the Short- and Byte-keyed readers.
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
                // The byte value follows its integer key.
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
                // The short value follows its integer key directly.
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
                // The value is written with writeInteger like the key. The key must come first
                // because the reader takes the first Integer as the key.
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
                // The long value follows its integer key.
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
                // The float value follows its integer key with the same flags.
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
                // The double value follows its integer key.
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
                // The boolean value follows its integer key directly.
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
                // The character value follows its integer key.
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
                // The string value follows its integer key with the same flags.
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
        // Null for a negative count, otherwise a new HashMap with Integer keys and date values.
        return map;
    }

}
