/*
 * Turns maps keyed by Bundle, Parcelable or Gson JsonElement into Android Parcel data and builds
 * them back, with static writer and reader methods for each key and value type. Each writer puts
 * an int count first, -1 for a null map, then each entry as its key followed by its value. Every
 * element goes through the statically imported ParcelIoUtilities helpers, with the caller's flags
 * passed on unchanged. Each reader takes the same count, returns null for a negative count, and
 * otherwise reads that many key and value pairs into a new HashMap. No state is shared; a reader
 * must run at the same parcel position, and with the same key and value types, as the writer that
 * filled it.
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
 * Holds no fields, so its methods can be called from any number of createFromParcel and
 * writeToParcel pairs without affecting one another.
 */
public final class BundleJsonElementAndParcelableKeyedMapParcelIo {

    /**
     * For a map {b1=x, b2=y} the parcel receives 2, then b1, x, b2, y in the map's iteration
     * order; a null map writes only -1 and no entries.
     */
    public static void writeMapOfBundleToBigDecimal(Parcel parcel, int flags, Map<Bundle, BigDecimal> mapOfBundleToBigDecimal) {
        // The -1 marker lets a reader tell a null map from an empty one, which writes 0 and reads
        // back as an empty map rather than null.
        int size = mapOfBundleToBigDecimal == null ? -1 : mapOfBundleToBigDecimal.size();
        parcel.writeInt(size);
        // The check rests on size alone, so a null map never reaches entrySet.
        if (size > -1) {
            for (Map.Entry<Bundle, BigDecimal> entry : mapOfBundleToBigDecimal.entrySet()) {
                // The key is written before the value, and the readers depend on this order;
                // swapping these two calls would throw every later read from the parcel out of
                // step.
                writeBundle(parcel, flags, entry.getKey());
                writeBigDecimal(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads what writeMapOfBundleToSerializable produced: the count, then that many pairs of one
     * Bundle and one Serializable.
     */
    public static Map<Bundle, Serializable> readMapOfBundleToSerializable(Parcel parcel) {
        // Any negative count, not only -1, leaves the result null, and nothing more is read from
        // the parcel.
        int size = parcel.readInt();
        Map<Bundle, Serializable> mapOfBundleToSerializable = null;
        if (size > -1) {
            // The count also serves as the HashMap's initial capacity; with a count of 0 the loop
            // never runs and an empty map is returned.
            mapOfBundleToSerializable = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Java evaluates arguments left to right, so the key is read before the value,
                // which matches the writer. If two keys read back as equal under their equals
                // method, the later put replaces the earlier value and the map ends up smaller
                // than the count.
                mapOfBundleToSerializable.put(readBundle(parcel), readSerializable(parcel));
            }
        }
        return mapOfBundleToSerializable;
    }

    /**
     * The flags are not used here; they are only passed to the element helpers for the key and for
     * the value.
     */
    public static void writeMapOfBundleToSerializable(Parcel parcel, int flags, Map<Bundle, Serializable> mapOfBundleToSerializable) {
        int size = mapOfBundleToSerializable == null ? -1 : mapOfBundleToSerializable.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, Serializable> entry : mapOfBundleToSerializable.entrySet()) {
                writeBundle(parcel, flags, entry.getKey());
                writeSerializable(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Key and value both go through readBundle, so each entry takes two Bundles; a count of 3
     * means six Bundles follow the int.
     */
    public static Map<Bundle, Bundle> readMapOfBundleToBundle(Parcel parcel) {
        int size = parcel.readInt();
        Map<Bundle, Bundle> mapOfBundleToBundle = null;
        if (size > -1) {
            mapOfBundleToBundle = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The first readBundle in this line produces the key and the second produces the
                // value, in the order writeMapOfBundleToBundle wrote them.
                mapOfBundleToBundle.put(readBundle(parcel), readBundle(parcel));
            }
        }
        return mapOfBundleToBundle;
    }

    /**
     * The entry order in the parcel follows the entrySet iteration of the source map, which for a
     * HashMap is not insertion order; the reader does not depend on it.
     */
    public static void writeMapOfBundleToBundle(Parcel parcel, int flags, Map<Bundle, Bundle> mapOfBundleToBundle) {
        int size = mapOfBundleToBundle == null ? -1 : mapOfBundleToBundle.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, Bundle> entry : mapOfBundleToBundle.entrySet()) {
                writeBundle(parcel, flags, entry.getKey());
                writeBundle(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * T comes from the caller's target type and is passed to readParcelable; this method adds no
     * check of its own that the values read are of type T.
     */
    public static <T extends Parcelable> Map<Bundle, T> readMapOfBundleToParcelable(Parcel parcel) {
        int size = parcel.readInt();
        Map<Bundle, T> mapOfBundleToParcelable = null;
        if (size > -1) {
            mapOfBundleToParcelable = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Reads a Bundle key, then a Parcelable value through the shared helper, the same
                // two steps in the same order as writeMapOfBundleToParcelable.
                mapOfBundleToParcelable.put(readBundle(parcel), ParcelIoUtilities.<T>readParcelable(parcel));
            }
        }
        return mapOfBundleToParcelable;
    }

    /**
     * Per entry this writes a Bundle, then the Parcelable through writeParcelable, which receives
     * the same flags the caller gave.
     */
    public static <T extends Parcelable> void writeMapOfBundleToParcelable(Parcel parcel, int flags, Map<Bundle, T> mapOfBundleToParcelable) {
        int size = mapOfBundleToParcelable == null ? -1 : mapOfBundleToParcelable.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, T> entry : mapOfBundleToParcelable.entrySet()) {
                writeBundle(parcel, flags, entry.getKey());
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Counterpart of writeMapOfBundleToJsonElement: a count of 2 means reading Bundle,
     * JsonElement, Bundle, JsonElement in that sequence.
     */
    public static Map<Bundle, JsonElement> readMapOfBundleToJsonElement(Parcel parcel) {
        int size = parcel.readInt();
        Map<Bundle, JsonElement> mapOfBundleToJsonElement = null;
        if (size > -1) {
            mapOfBundleToJsonElement = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfBundleToJsonElement.put(readBundle(parcel), readJsonElement(parcel));
            }
        }
        return mapOfBundleToJsonElement;
    }

    /**
     * Each entry is written as a Bundle followed by a JsonElement; a null map produces the single
     * int -1.
     */
    public static void writeMapOfBundleToJsonElement(Parcel parcel, int flags, Map<Bundle, JsonElement> mapOfBundleToJsonElement) {
        int size = mapOfBundleToJsonElement == null ? -1 : mapOfBundleToJsonElement.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Bundle, JsonElement> entry : mapOfBundleToJsonElement.entrySet()) {
                writeBundle(parcel, flags, entry.getKey());
                writeJsonElement(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Keys are Parcelables here, so a later get on the returned map with keys from elsewhere finds
     * entries only through T's own equals and hashCode.
     */
    public static <T extends Parcelable> Map<T, Byte> readMapOfParcelableToByte(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Byte> mapOfParcelableToByte = null;
        if (size > -1) {
            mapOfParcelableToByte = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The key is read before the Byte value, the order in which
                // writeMapOfParcelableToByte wrote them.
                mapOfParcelableToByte.put(ParcelIoUtilities.<T>readParcelable(parcel), readByte(parcel));
            }
        }
        return mapOfParcelableToByte;
    }

    /**
     * Each value goes through writeByte right after its key; readMapOfParcelableToByte reads it
     * back with readByte.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToByte(Parcel parcel, int flags, Map<T, Byte> mapOfParcelableToByte) {
        int size = mapOfParcelableToByte == null ? -1 : mapOfParcelableToByte.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Byte> entry : mapOfParcelableToByte.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeByte(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * A count of 0 gives an empty map and a count of -1 gives null, so callers must handle both
     * results.
     */
    public static <T extends Parcelable> Map<T, Short> readMapOfParcelableToShort(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Short> mapOfParcelableToShort = null;
        if (size > -1) {
            mapOfParcelableToShort = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The order is one Parcelable, then one Short, for each entry.
                mapOfParcelableToShort.put(ParcelIoUtilities.<T>readParcelable(parcel), readShort(parcel));
            }
        }
        return mapOfParcelableToShort;
    }

    /**
     * The writer that readMapOfParcelableToShort expects: each key goes through writeParcelable
     * and each value through writeShort.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToShort(Parcel parcel, int flags, Map<T, Short> mapOfParcelableToShort) {
        int size = mapOfParcelableToShort == null ? -1 : mapOfParcelableToShort.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Short> entry : mapOfParcelableToShort.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeShort(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * A two-entry map reads as int 2, key1, Integer1, key2, Integer2, with each value coming from
     * readInteger.
     */
    public static <T extends Parcelable> Map<T, Integer> readMapOfParcelableToInteger(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Integer> mapOfParcelableToInteger = null;
        if (size > -1) {
            mapOfParcelableToInteger = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToInteger.put(ParcelIoUtilities.<T>readParcelable(parcel), readInteger(parcel));
            }
        }
        return mapOfParcelableToInteger;
    }

    /**
     * writeInteger receives the boxed value from the entry as it is; how a null Integer is stored
     * is up to that helper.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToInteger(Parcel parcel, int flags, Map<T, Integer> mapOfParcelableToInteger) {
        int size = mapOfParcelableToInteger == null ? -1 : mapOfParcelableToInteger.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Integer> entry : mapOfParcelableToInteger.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeInteger(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads a Parcelable key and then a Long value for each entry, as writeMapOfParcelableToLong
     * wrote them.
     */
    public static <T extends Parcelable> Map<T, Long> readMapOfParcelableToLong(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Long> mapOfParcelableToLong = null;
        if (size > -1) {
            mapOfParcelableToLong = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToLong.put(ParcelIoUtilities.<T>readParcelable(parcel), readLong(parcel));
            }
        }
        return mapOfParcelableToLong;
    }

    /**
     * Each Long goes through writeLong right after its key, so the reader sees the two in that
     * order.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToLong(Parcel parcel, int flags, Map<T, Long> mapOfParcelableToLong) {
        int size = mapOfParcelableToLong == null ? -1 : mapOfParcelableToLong.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Long> entry : mapOfParcelableToLong.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeLong(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Counterpart of writeMapOfParcelableToFloat; a count of 1 means exactly one Parcelable and
     * one Float follow the int.
     */
    public static <T extends Parcelable> Map<T, Float> readMapOfParcelableToFloat(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Float> mapOfParcelableToFloat = null;
        if (size > -1) {
            mapOfParcelableToFloat = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToFloat.put(ParcelIoUtilities.<T>readParcelable(parcel), readFloat(parcel));
            }
        }
        return mapOfParcelableToFloat;
    }

    /**
     * The flags reach both the key helper and the value helper in the same call order for every
     * entry.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToFloat(Parcel parcel, int flags, Map<T, Float> mapOfParcelableToFloat) {
        int size = mapOfParcelableToFloat == null ? -1 : mapOfParcelableToFloat.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Float> entry : mapOfParcelableToFloat.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeFloat(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Equal Parcelable keys in the parcel collapse into one entry, keeping the Double that was
     * read last.
     */
    public static <T extends Parcelable> Map<T, Double> readMapOfParcelableToDouble(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Double> mapOfParcelableToDouble = null;
        if (size > -1) {
            mapOfParcelableToDouble = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToDouble.put(ParcelIoUtilities.<T>readParcelable(parcel), readDouble(parcel));
            }
        }
        return mapOfParcelableToDouble;
    }

    /**
     * Entries are written as they come from entrySet, so the parcel holds exactly size key and
     * value pairs for the reader's loop.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToDouble(Parcel parcel, int flags, Map<T, Double> mapOfParcelableToDouble) {
        int size = mapOfParcelableToDouble == null ? -1 : mapOfParcelableToDouble.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Double> entry : mapOfParcelableToDouble.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeDouble(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads one Parcelable and one Boolean per entry; getting the count wrong on either side would
     * shift every value after it.
     */
    public static <T extends Parcelable> Map<T, Boolean> readMapOfParcelableToBoolean(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Boolean> mapOfParcelableToBoolean = null;
        if (size > -1) {
            mapOfParcelableToBoolean = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToBoolean.put(ParcelIoUtilities.<T>readParcelable(parcel), readBoolean(parcel));
            }
        }
        return mapOfParcelableToBoolean;
    }

    /**
     * writeBoolean stores each value right after its key.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToBoolean(Parcel parcel, int flags, Map<T, Boolean> mapOfParcelableToBoolean) {
        int size = mapOfParcelableToBoolean == null ? -1 : mapOfParcelableToBoolean.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Boolean> entry : mapOfParcelableToBoolean.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeBoolean(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Each value comes from readCharacter, the counterpart of the writeCharacter call in
     * writeMapOfParcelableToCharacter.
     */
    public static <T extends Parcelable> Map<T, Character> readMapOfParcelableToCharacter(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Character> mapOfParcelableToCharacter = null;
        if (size > -1) {
            mapOfParcelableToCharacter = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToCharacter.put(ParcelIoUtilities.<T>readParcelable(parcel), readCharacter(parcel));
            }
        }
        return mapOfParcelableToCharacter;
    }

    /**
     * For {k=c} the parcel receives 1, then k through writeParcelable, then c through
     * writeCharacter.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToCharacter(Parcel parcel, int flags, Map<T, Character> mapOfParcelableToCharacter) {
        int size = mapOfParcelableToCharacter == null ? -1 : mapOfParcelableToCharacter.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Character> entry : mapOfParcelableToCharacter.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeCharacter(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads Parcelable and String pairs; an empty map on the writing side reads back as an empty,
     * non-null map.
     */
    public static <T extends Parcelable> Map<T, String> readMapOfParcelableToString(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, String> mapOfParcelableToString = null;
        if (size > -1) {
            mapOfParcelableToString = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToString.put(ParcelIoUtilities.<T>readParcelable(parcel), readString(parcel));
            }
        }
        return mapOfParcelableToString;
    }

    /**
     * Writes the count, then each Parcelable key followed by its String through writeString.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToString(Parcel parcel, int flags, Map<T, String> mapOfParcelableToString) {
        int size = mapOfParcelableToString == null ? -1 : mapOfParcelableToString.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, String> entry : mapOfParcelableToString.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeString(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Each Date value is read with readDate directly after its key.
     */
    public static <T extends Parcelable> Map<T, Date> readMapOfParcelableToDate(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Date> mapOfParcelableToDate = null;
        if (size > -1) {
            mapOfParcelableToDate = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToDate.put(ParcelIoUtilities.<T>readParcelable(parcel), readDate(parcel));
            }
        }
        return mapOfParcelableToDate;
    }

    /**
     * How each Date is stored is decided by writeDate; this method only fixes the count and the
     * key and value order.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToDate(Parcel parcel, int flags, Map<T, Date> mapOfParcelableToDate) {
        int size = mapOfParcelableToDate == null ? -1 : mapOfParcelableToDate.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Date> entry : mapOfParcelableToDate.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeDate(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Mirrors writeMapOfParcelableToBigDecimal: count, then that many pairs of one Parcelable and
     * one BigDecimal.
     */
    public static <T extends Parcelable> Map<T, BigDecimal> readMapOfParcelableToBigDecimal(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, BigDecimal> mapOfParcelableToBigDecimal = null;
        if (size > -1) {
            mapOfParcelableToBigDecimal = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToBigDecimal.put(ParcelIoUtilities.<T>readParcelable(parcel), readBigDecimal(parcel));
            }
        }
        return mapOfParcelableToBigDecimal;
    }

    /**
     * Uses the same writeBigDecimal helper as writeMapOfBundleToBigDecimal, with Parcelable keys
     * in place of Bundles.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToBigDecimal(Parcel parcel, int flags, Map<T, BigDecimal> mapOfParcelableToBigDecimal) {
        int size = mapOfParcelableToBigDecimal == null ? -1 : mapOfParcelableToBigDecimal.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, BigDecimal> entry : mapOfParcelableToBigDecimal.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeBigDecimal(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Serializable values come from readSerializable, which must read back what writeSerializable
     * stored, entry by entry.
     */
    public static <T extends Parcelable> Map<T, Serializable> readMapOfParcelableToSerializable(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Serializable> mapOfParcelableToSerializable = null;
        if (size > -1) {
            mapOfParcelableToSerializable = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToSerializable.put(ParcelIoUtilities.<T>readParcelable(parcel), readSerializable(parcel));
            }
        }
        return mapOfParcelableToSerializable;
    }

    /**
     * Each Serializable is handed to writeSerializable with the caller's flags, right after its
     * Parcelable key.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToSerializable(Parcel parcel, int flags, Map<T, Serializable> mapOfParcelableToSerializable) {
        int size = mapOfParcelableToSerializable == null ? -1 : mapOfParcelableToSerializable.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Serializable> entry : mapOfParcelableToSerializable.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeSerializable(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Keys are Parcelables and values are Bundles, the reverse of readMapOfBundleToParcelable, so
     * the two layouts are not interchangeable.
     */
    public static <T extends Parcelable> Map<T, Bundle> readMapOfParcelableToBundle(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, Bundle> mapOfParcelableToBundle = null;
        if (size > -1) {
            mapOfParcelableToBundle = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToBundle.put(ParcelIoUtilities.<T>readParcelable(parcel), readBundle(parcel));
            }
        }
        return mapOfParcelableToBundle;
    }

    /**
     * Writes the Parcelable key before its Bundle, the order that readMapOfParcelableToBundle
     * expects.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToBundle(Parcel parcel, int flags, Map<T, Bundle> mapOfParcelableToBundle) {
        int size = mapOfParcelableToBundle == null ? -1 : mapOfParcelableToBundle.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, Bundle> entry : mapOfParcelableToBundle.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeBundle(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Key and value share the single type T, so a map that mixes Parcelable types needs T to be a
     * common supertype.
     */
    public static <T extends Parcelable> Map<T, T> readMapOfParcelableToParcelable(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, T> mapOfParcelableToParcelable = null;
        if (size > -1) {
            mapOfParcelableToParcelable = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The left argument is evaluated first, so the first Parcelable of each pair
                // becomes the key and the second becomes the value.
                mapOfParcelableToParcelable.put(ParcelIoUtilities.<T>readParcelable(parcel), ParcelIoUtilities.<T>readParcelable(parcel));
            }
        }
        return mapOfParcelableToParcelable;
    }

    /**
     * Each entry takes two writeParcelable calls, so a map of 3 entries puts the count and then
     * six Parcelables into the parcel.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToParcelable(Parcel parcel, int flags, Map<T, T> mapOfParcelableToParcelable) {
        int size = mapOfParcelableToParcelable == null ? -1 : mapOfParcelableToParcelable.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, T> entry : mapOfParcelableToParcelable.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads Parcelable keys paired with JsonElement values, in the order
     * writeMapOfParcelableToJsonElement wrote them.
     */
    public static <T extends Parcelable> Map<T, JsonElement> readMapOfParcelableToJsonElement(Parcel parcel) {
        int size = parcel.readInt();
        Map<T, JsonElement> mapOfParcelableToJsonElement = null;
        if (size > -1) {
            mapOfParcelableToJsonElement = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfParcelableToJsonElement.put(ParcelIoUtilities.<T>readParcelable(parcel), readJsonElement(parcel));
            }
        }
        return mapOfParcelableToJsonElement;
    }

    /**
     * Each JsonElement value goes through writeJsonElement after its Parcelable key.
     */
    public static <T extends Parcelable> void writeMapOfParcelableToJsonElement(Parcel parcel, int flags, Map<T, JsonElement> mapOfParcelableToJsonElement) {
        int size = mapOfParcelableToJsonElement == null ? -1 : mapOfParcelableToJsonElement.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<T, JsonElement> entry : mapOfParcelableToJsonElement.entrySet()) {
                ParcelIoUtilities.<T>writeParcelable(parcel, flags, entry.getKey());
                writeJsonElement(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Gson's JsonElement types compare by content, so two keys holding the same JSON read back as
     * one entry, keeping the last Byte.
     */
    public static Map<JsonElement, Byte> readMapOfJsonElementToByte(Parcel parcel) {
        int size = parcel.readInt();
        Map<JsonElement, Byte> mapOfJsonElementToByte = null;
        if (size > -1) {
            mapOfJsonElementToByte = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfJsonElementToByte.put(readJsonElement(parcel), readByte(parcel));
            }
        }
        return mapOfJsonElementToByte;
    }

    /**
     * For {json=7} the parcel receives 1, then the key through writeJsonElement, then 7 through
     * writeByte.
     */
    public static void writeMapOfJsonElementToByte(Parcel parcel, int flags, Map<JsonElement, Byte> mapOfJsonElementToByte) {
        int size = mapOfJsonElementToByte == null ? -1 : mapOfJsonElementToByte.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<JsonElement, Byte> entry : mapOfJsonElementToByte.entrySet()) {
                writeJsonElement(parcel, flags, entry.getKey());
                writeByte(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads a JsonElement key and then a Short value for each entry.
     */
    public static Map<JsonElement, Short> readMapOfJsonElementToShort(Parcel parcel) {
        int size = parcel.readInt();
        Map<JsonElement, Short> mapOfJsonElementToShort = null;
        if (size > -1) {
            mapOfJsonElementToShort = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfJsonElementToShort.put(readJsonElement(parcel), readShort(parcel));
            }
        }
        return mapOfJsonElementToShort;
    }

    /**
     * Each key goes through writeJsonElement and each value through writeShort, in that order, for
     * every entry.
     */
    public static void writeMapOfJsonElementToShort(Parcel parcel, int flags, Map<JsonElement, Short> mapOfJsonElementToShort) {
        int size = mapOfJsonElementToShort == null ? -1 : mapOfJsonElementToShort.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<JsonElement, Short> entry : mapOfJsonElementToShort.entrySet()) {
                writeJsonElement(parcel, flags, entry.getKey());
                writeShort(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * A count of 0 returns an empty map, and a negative count returns null without reading any
     * JsonElement.
     */
    public static Map<JsonElement, Integer> readMapOfJsonElementToInteger(Parcel parcel) {
        int size = parcel.readInt();
        Map<JsonElement, Integer> mapOfJsonElementToInteger = null;
        if (size > -1) {
            mapOfJsonElementToInteger = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfJsonElementToInteger.put(readJsonElement(parcel), readInteger(parcel));
            }
        }
        return mapOfJsonElementToInteger;
    }

    /**
     * Writes each JsonElement key before its Integer, the order readMapOfJsonElementToInteger
     * uses.
     */
    public static void writeMapOfJsonElementToInteger(Parcel parcel, int flags, Map<JsonElement, Integer> mapOfJsonElementToInteger) {
        int size = mapOfJsonElementToInteger == null ? -1 : mapOfJsonElementToInteger.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<JsonElement, Integer> entry : mapOfJsonElementToInteger.entrySet()) {
                writeJsonElement(parcel, flags, entry.getKey());
                writeInteger(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads JsonElement and Long pairs; the HashMap starts with the count as its capacity.
     */
    public static Map<JsonElement, Long> readMapOfJsonElementToLong(Parcel parcel) {
        int size = parcel.readInt();
        Map<JsonElement, Long> mapOfJsonElementToLong = null;
        if (size > -1) {
            mapOfJsonElementToLong = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfJsonElementToLong.put(readJsonElement(parcel), readLong(parcel));
            }
        }
        return mapOfJsonElementToLong;
    }

    /**
     * Each entry's Long goes through writeLong right after its key.
     */
    public static void writeMapOfJsonElementToLong(Parcel parcel, int flags, Map<JsonElement, Long> mapOfJsonElementToLong) {
        int size = mapOfJsonElementToLong == null ? -1 : mapOfJsonElementToLong.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<JsonElement, Long> entry : mapOfJsonElementToLong.entrySet()) {
                writeJsonElement(parcel, flags, entry.getKey());
                writeLong(parcel, flags, entry.getValue());
            }
        }
    }

    /**
     * Reads the Float values that writeMapOfJsonElementToFloat stored, each directly after its
     * JsonElement key.
     */
    public static Map<JsonElement, Float> readMapOfJsonElementToFloat(Parcel parcel) {
        int size = parcel.readInt();
        Map<JsonElement, Float> mapOfJsonElementToFloat = null;
        if (size > -1) {
            mapOfJsonElementToFloat = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                mapOfJsonElementToFloat.put(readJsonElement(parcel), readFloat(parcel));
            }
        }
        return mapOfJsonElementToFloat;
    }

    /**
     * The last writer in the class, with the same layout as the rest: the count or -1, then each
     * JsonElement key followed by its Float.
     */
    public static void writeMapOfJsonElementToFloat(Parcel parcel, int flags, Map<JsonElement, Float> mapOfJsonElementToFloat) {
        int size = mapOfJsonElementToFloat == null ? -1 : mapOfJsonElementToFloat.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<JsonElement, Float> entry : mapOfJsonElementToFloat.entrySet()) {
                writeJsonElement(parcel, flags, entry.getKey());
                writeFloat(parcel, flags, entry.getValue());
            }
        }
    }

}
