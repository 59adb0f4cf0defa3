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
 * Each read method here undoes the write method of the same name. The writer puts an int entry
 * count first, or -1 for a null map, then for every entry the key followed by its list. A reader
 * must consume the fields in exactly that order: a parcel carries no field names, so one skipped
 * or extra read shifts every later value.
 */
public final class FloatIntegerAndLongKeyedListMapParcelIo {

    /**
     * Read map which contains key as Integer, value as List of String.
     *
     * @param parcel Parcel to read from.
     * @return Map which contains key as Integer, value as List of String.
     */
    public static Map<Integer, List<String>> readMapOfIntegerToListOfString(final Parcel parcel) {
        // The map stays null unless a count of zero or more is read, so the negative case needs no
        // branch of its own.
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
            // A count of 0 skips the loop. The parcel position then stays right after the count,
            // at whatever the writer put next.
            for (int i = 0; i < mapSize; i++) {
                // The key is read before its list because the writer writes the key first.
                // Swapping these two reads would take list data as a key.
                Integer key = readInteger(parcel);
                // The list reader starts exactly where readInteger stopped. The next key starts
                // where the list reader stops.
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
                // This list writer pairs with readListOfString on the reading side. Together they
                // decide how much of the parcel one list takes up.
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
            // The result is always a HashMap, whatever map type was written. An insertion-ordered
            // or sorted source map comes back without its order.
            map = new HashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                Integer key = readInteger(parcel);
                // The parcel does not name the list type. A mismatched list reader gives no error
                // at this point, and the damage only shows in later reads.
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
            // Entry order follows the source map's iteration. Two equal maps can therefore produce
            // different parcel bytes, so comparing parcels is not a test of map equality.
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
            // A count of 4 gives a table of 4 buckets with a resize threshold of 3 under the
            // default load factor of 0.75. The fourth put therefore still resizes once.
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
                // The key goes before its list, the same order in which
                // readMapOfIntegerToListOfBigDecimal reads them.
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
                // flags are passed through unchanged, so any flag the caller sets also reaches the
                // write of each Bundle list.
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
                // T exists only at compile time on both sides. The reader's T is chosen separately
                // from the writer's, so the two must be kept in agreement by hand.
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
                // Lookups in the returned map must use a Long, such as get(7L). get(7) boxes to an
                // Integer, which never equals a Long, and returns null.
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
                // The Map<Long, ...> parameter type means an Integer-keyed map does not compile
                // here, so this side cannot drift off writeLong.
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
                // A key of -1L is an ordinary key. The -1 null marker applies only to the count
                // int, never to keys.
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
                // Lookups must use a Float, such as get(1f). get(1) boxes to an Integer and
                // get(0.1) to a Double, and neither ever equals a Float key.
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
                // A HashMap source holds at most one NaN key, because Float.equals treats every
                // NaN as equal. At most one NaN entry is therefore written.
                writeFloat(out, flags, entry.getKey());
                writeListOfShort(out, flags, entry.getValue());
            }
        }
    }

}
