/*
 * Moves maps whose values are lists into and out of an Android Parcel, and each static method
 * handles one key type and one list element type. Every writer puts an int count first (-1 when
 * the map is null), then for each entry the key followed by its list, handing both to
 * ParcelIoUtilities. Every reader takes that count and then the same key-then-list pairs back into
 * a new HashMap. The class keeps no state, so the only link between a writer and a reader is the
 * byte layout: the reader must start at the same Parcel position and use the same key and element
 * types as the writer that produced the data.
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
 * Final holder of static helpers with no fields. Because nothing is shared between calls, any
 * method can be used on its own. The caller still has to keep the write and read sequence of a
 * whole Parcel in the same order.
 */
public final class BundleParcelableAndSerializableKeyedListMapParcelIo {

    /**
     * Writes a Serializable-keyed map whose values are lists of Gson JsonElement values. The
     * count, key and list layout is the same as in every other writer here, so a matching reader
     * has to read a Serializable key and then a JsonElement list for each entry.
     */
    public static void writeMapOfSerializableToListOfJsonElement(Parcel dest, int flags, Map<Serializable, List<JsonElement>> val) {
        // The -1 count marks a null map, and 0 marks an empty one. A null map therefore writes one
        // int (-1), and an empty map writes one int (0) with no entries after it.
        int size = val == null ? -1 : val.size();
        // The count is written before any entry. The reader needs it up front to know how many
        // key/list pairs follow, because no end marker is written after the last entry.
        dest.writeInt(size);
        // The test is true for 0, so an empty map writes only its count, and the loop then runs
        // zero times.
        if (size > -1) {
            for (Map.Entry<Serializable, List<JsonElement>> entry : val.entrySet()) {
                // The key goes before the value for each entry. The matching reader gets its key
                // and list in the same order, so swapping these two calls would break every read
                // of this data.
                com.mivino.applibrary.base.ParcelIoUtilities.writeSerializable(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfJsonElement(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Rebuilds a Bundle-keyed map of Byte lists from the layout that writeMapOfBundleToListOfByte
     * produces. A count of -1 gives null, and a count of 0 gives an empty HashMap rather than
     * null.
     */
    public static Map<Bundle, List<Byte>> readMapOfBundleToListOfByte(Parcel src) {
        // This int is the count written by the matching writer. If the Parcel is not at the start
        // of such a map, the int read here is just whatever bytes sit at the current position.
        int size = src.readInt();
        Map<Bundle, List<Byte>> outValue = null;
        // Any negative count, not only -1, skips the loop and returns null, because the test is
        // size > -1.
        if (size > -1) {
            // The count is used as the HashMap's starting capacity. For example, a count of 3
            // sizes the map for three entries before the loop fills it.
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Java evaluates method arguments left to right, so readBundle consumes the key
                // before readListOfByte consumes the list. This matches the key-then-list order
                // the writer uses. If two decoded keys are equal, put keeps only the later list,
                // and the map ends up smaller than the count.
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfByte(src));
            }
        }
        // The result is null only when the count was negative. Otherwise it is a new HashMap owned
        // by the caller.
        return outValue;
    }

    /**
     * Writes the count and then each Bundle key with its Byte list. For two entries the Parcel
     * holds 2, key1, list1, key2, list2. HashMap iteration order is not fixed, which is harmless
     * because each list travels right after its own key.
     */
    public static void writeMapOfBundleToListOfByte(Parcel dest, int flags, Map<Bundle, List<Byte>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, List<Byte>> entry : val.entrySet()) {
                // Null keys and null lists are passed straight to the ParcelIoUtilities writers.
                // How they are encoded is up to those helpers, not to this loop.
                com.mivino.applibrary.base.ParcelIoUtilities.writeBundle(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfByte(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reader for the Short-list variant. It has the same layout and null rules as
     * readMapOfBundleToListOfByte, and it only matches data from writeMapOfBundleToListOfShort.
     */
    public static Map<Bundle, List<Short>> readMapOfBundleToListOfShort(Parcel src) {
        int size = src.readInt();
        Map<Bundle, List<Short>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The key is read before the Short list, in the same order the writer emits them.
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfShort(src));
            }
        }
        return outValue;
    }

    /**
     * Writes the count, then Bundle key and Short list pairs. A null map writes only -1.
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
     * Reader for Bundle keys with Integer lists. A negative count gives null, and 0 gives an empty
     * map.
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
     * Writer paired with readMapOfBundleToListOfInteger. The count comes first, then each key and
     * its Integer list.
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
     * Reader for Bundle keys with Long lists, using the same count-then-pairs layout. The Parcel
     * position has to point at data written by writeMapOfBundleToListOfLong.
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
     * Writes the Long-list variant. The flags argument is not inspected here and is only passed on
     * to the key and list writers.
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
     * Reader for Bundle keys with Float lists. A duplicate decoded key replaces the earlier
     * entry's list.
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
     * Writer for Bundle keys with Float lists. The size is taken once, before the loop, and that
     * is the count the reader will trust.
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
     * Reader for Bundle keys with Double lists. It returns null for a negative count and a HashMap
     * sized to the count otherwise.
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
     * Writer for Bundle keys with Double lists, using the same count, key and list layout as the
     * other writers.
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
     * Reader for Bundle keys with Boolean lists. It consumes exactly one int plus the pairs that
     * the matching writer produced.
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
     * Writer for Bundle keys with Boolean lists. An empty map writes only 0, and it reads back as
     * an empty map.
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
     * Reader for Bundle keys with Character lists. The key is read first, then the list.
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
     * Writer for Bundle keys with Character lists, paired with readMapOfBundleToListOfCharacter.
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
     * Reader for Bundle keys with String lists. A negative count gives null, and 0 gives an empty
     * map.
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
     * Writer for Bundle keys with String lists. It writes the count, then each key and its list.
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
     * Reader for Bundle keys with Date lists, decoded by ParcelIoUtilities.readListOfDate after
     * each key.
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
     * Writer for Bundle keys with Date lists. Each Date list is handed whole to writeListOfDate.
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
     * Reader for Bundle keys with BigDecimal lists, using the same count-then-pairs layout as the
     * other readers.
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
     * Writer for Bundle keys with BigDecimal lists, paired with readMapOfBundleToListOfBigDecimal.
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
     * Reader for Bundle keys with lists of Serializable values. The element decoding is left to
     * readListOfSerializable.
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
     * Writer for Bundle keys with lists of Serializable values, in count, key and list order.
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
     * Reader for maps where both the key and the list elements are Bundles. The key is read with
     * readBundle and the list with readListOfBundle.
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
     * Writer for Bundle keys with Bundle lists. The flags argument is forwarded unchanged to both
     * helpers.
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
     * Generic reader for Bundle keys with Parcelable lists. T is inferred from the caller's target
     * type, and the lists come back typed as whatever readListOfParcelable returns for that T.
     */
    public static <T extends Parcelable> Map<Bundle, List<T>> readMapOfBundleToListOfParcelable(Parcel src) {
        int size = src.readInt();
        Map<Bundle, List<T>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The Bundle key is read before the Parcelable list, matching
                // writeMapOfBundleToListOfParcelable.
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readBundle(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfParcelable(src));
            }
        }
        return outValue;
    }

    /**
     * Generic writer for Bundle keys with Parcelable lists. The flags argument is passed to
     * writeListOfParcelable for the elements.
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
     * Reader for Bundle keys with JsonElement lists. It returns null for a negative count.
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
     * Writer for Bundle keys with JsonElement lists, in the same count, key and list order as the
     * other writers.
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
     * Generic reader with Parcelable keys and Byte lists. The key is decoded by readParcelable and
     * typed as the caller's T.
     */
    public static <T extends Parcelable> Map<T, List<Byte>> readMapOfParcelableToListOfByte(Parcel src) {
        int size = src.readInt();
        Map<T, List<Byte>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The Parcelable key is read before the Byte list, which mirrors the order in
                // writeMapOfParcelableToListOfByte. If equal keys are decoded, put keeps only the
                // last list.
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readParcelable(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfByte(src));
            }
        }
        return outValue;
    }

    /**
     * Generic writer with Parcelable keys and Byte lists. It writes the count, then each key
     * through writeParcelable and its list through writeListOfByte.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToListOfByte(Parcel dest, int flags, Map<T, List<Byte>> val) {
        int size = val == null ? -1 : val.size();
        dest.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, List<Byte>> entry : val.entrySet()) {
                // The flags argument reaches writeParcelable unchanged, so whatever meaning the
                // caller gives it applies to every key.
                com.mivino.applibrary.base.ParcelIoUtilities.writeParcelable(dest, flags, entry.getKey());
                com.mivino.applibrary.base.ParcelIoUtilities.writeListOfByte(dest, flags, entry.getValue());
            }
        }
    }

    /**
     * Reader with Parcelable keys and Short lists. A negative count gives null.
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
     * Writer with Parcelable keys and Short lists, paired with readMapOfParcelableToListOfShort.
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
     * Reader with Parcelable keys and Integer lists. A count of 0 gives an empty HashMap.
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
     * Writer with Parcelable keys and Integer lists. It writes the count first, then each key and
     * its list.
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
     * Reader with Parcelable keys and Long lists, using the same layout and null rules as the
     * other Parcelable-keyed readers.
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
     * Writer with Parcelable keys and Long lists. A null map writes only -1.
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
     * Reader with Parcelable keys and Float lists. The key is read first, then the list.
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
     * Writer with Parcelable keys and Float lists, paired with readMapOfParcelableToListOfFloat.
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
     * Reader with Parcelable keys and Double lists. The map is sized from the count before it is
     * filled.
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
     * Writer with Parcelable keys and Double lists, in count, key and list order.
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
     * Reader with Parcelable keys and Boolean lists. A negative count returns null.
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
     * Writer with Parcelable keys and Boolean lists. An empty map writes only 0.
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
     * Reader with Parcelable keys and Character lists. It consumes the count and then that many
     * key and list pairs.
     */
    public static <T extends Parcelable> Map<T, List<Character>> readMapOfParcelableToListOfCharacter(Parcel src) {
        int size = src.readInt();
        Map<T, List<Character>> outValue = null;
        if (size > -1) {
            outValue = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The Parcelable key is read before the Character list, as Java evaluates put's
                // arguments left to right.
                outValue.put(com.mivino.applibrary.base.ParcelIoUtilities.readParcelable(src), com.mivino.applibrary.base.ParcelIoUtilities.readListOfCharacter(src));
            }
        }
        // Returns null for a negative count, otherwise a new HashMap holding the decoded pairs.
        return outValue;
    }

}
