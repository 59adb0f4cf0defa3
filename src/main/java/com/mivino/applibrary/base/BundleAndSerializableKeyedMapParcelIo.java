/*
 * Copies maps keyed by Serializable or Bundle objects, with values such as boxed primitives,
 * Character, String, Date, BigDecimal, Serializable, Bundle, Parcelable or Gson JsonElement, to
 * and from an Android Parcel. Each write method stores the entry count, or -1 for a null map, then
 * each key followed by its value, using the element helpers statically imported from
 * ParcelIoUtilities. Each read method takes the count, returns null for -1, and otherwise fills a
 * new HashMap by reading a key and then a value that many times. A read has to be paired with the
 * write for the same key and value types, at the same parcel position, because this class writes
 * no type marker of its own.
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
 * Stateless holder of static helpers, so every call works only on the Parcel and map it is given.
 */
public final class BundleAndSerializableKeyedMapParcelIo {

    //region Map<Serializable,Byte>
    public static void writeMapOfSerializableToByte(final Parcel dest, final int flags, final Map<Serializable, Byte> m) {
        // -1 marks a null map and keeps it distinct from an empty one, which writes 0; for
        // example, a null map writes just -1, while a map of two entries writes 2, k1, v1, k2, v2.
        final int size = m == null ? -1 : m.size();
        // The count goes first so the reader knows how many key and value pairs follow before it
        // touches them.
        dest.writeInt(size);
        if (size > -1) {
            // HashMap and other Map iteration orders are not fixed, so pairs may land in any
            // order; the readers rebuild a map and do not depend on that order.
            for (final Map.Entry<Serializable, Byte> entry : m.entrySet()) {
                // Key before value is the layout every reader in this class expects; writing them
                // the other way round would shift every later read by one field.
                writeSerializable(dest, flags, entry.getKey());
                writeByte(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Short>
    public static Map<Serializable, Short> readMapOfSerializableToShort(Parcel in) {
        // Mirrors the writer's layout; any count below zero, not only -1, falls through to the
        // else branch and yields null.
        final int size = in.readInt();
        if (size > -1) {
            // The count is only an initial capacity hint; a count of 0 gives a usable empty map
            // rather than null.
            final Map<Serializable, Short> r = new HashMap<>(size);
            // Java evaluates the put arguments left to right, so readSerializable consumes the key
            // before readShort consumes the value, matching the write order.
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readShort(in));
            // The result is always a new HashMap owned by the caller; if two read keys are equal,
            // the later value replaces the earlier one, and the map ends up smaller than the
            // count.
            return r;
        }
        else
            return null;
    }

    /**
     * Same layout as the Byte writer above: the count or -1, then each key through
     * writeSerializable and each Short through writeShort, with flags passed unchanged to both
     * helpers.
     */
    public static void writeMapOfSerializableToShort(final Parcel dest, final int flags, final Map<Serializable, Short> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Short> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeShort(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Integer>
    public static Map<Serializable, Integer> readMapOfSerializableToInteger(Parcel in) {
        // Reads the layout produced by writeMapOfSerializableToInteger just below; a stored -1
        // returns null.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Integer> r = new HashMap<>(size);
            // Each turn consumes one key and one value, so after the loop the parcel sits just
            // past this map, ready for the next field.
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readInteger(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Integer values go through writeInteger, the counterpart of the readInteger call in the
     * reader above.
     */
    public static void writeMapOfSerializableToInteger(final Parcel dest, final int flags, final Map<Serializable, Integer> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Integer> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeInteger(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Long>
    public static Map<Serializable, Long> readMapOfSerializableToLong(Parcel in) {
        // For a stored map of three entries the reader sees 3, then key, Long, key, Long, key,
        // Long, and loops three times.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Long> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readLong(in));
            return r;
        }
        else
            return null;
    }

    /**
     * The Long variant of the shared layout; a null map writes only the -1 and no pairs.
     */
    public static void writeMapOfSerializableToLong(final Parcel dest, final int flags, final Map<Serializable, Long> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Long> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeLong(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Float>
    public static Map<Serializable, Float> readMapOfSerializableToFloat(Parcel in) {
        // Float values are read with readFloat after each key; an empty map (count 0) skips the
        // loop and returns an empty HashMap.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Float> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readFloat(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the count, then each Serializable key with its Float value through writeFloat.
     */
    public static void writeMapOfSerializableToFloat(final Parcel dest, final int flags, final Map<Serializable, Float> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Float> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeFloat(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Double>
    public static Map<Serializable, Double> readMapOfSerializableToDouble(Parcel in) {
        // Double variant; the reader must be called where writeMapOfSerializableToDouble wrote, or
        // the count read here is some other field.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Double> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readDouble(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the count, then key and Double pairs through writeSerializable and writeDouble.
     */
    public static void writeMapOfSerializableToDouble(final Parcel dest, final int flags, final Map<Serializable, Double> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Double> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeDouble(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Boolean>
    public static Map<Serializable, Boolean> readMapOfSerializableToBoolean(Parcel in) {
        // A null map and an empty map stay distinct on the way back: -1 gives null, 0 gives an
        // empty HashMap.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Boolean> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readBoolean(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Boolean variant of the same layout, passing flags through to writeBoolean.
     */
    public static void writeMapOfSerializableToBoolean(final Parcel dest, final int flags, final Map<Serializable, Boolean> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Boolean> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeBoolean(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Character>
    public static Map<Serializable, Character> readMapOfSerializableToCharacter(Parcel in) {
        // Character values are read with readCharacter after each Serializable key.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Character> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readCharacter(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the count, then each key and its Character through writeCharacter.
     */
    public static void writeMapOfSerializableToCharacter(final Parcel dest, final int flags, final Map<Serializable, Character> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Character> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeCharacter(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, String>
    public static Map<Serializable, String> readMapOfSerializableToString(Parcel in) {
        // readString here is the statically imported helper taking the parcel, not Parcel's own
        // no-argument readString.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, String> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readString(in));
            return r;
        }
        else
            return null;
    }

    /**
     * String variant; the value goes through the imported writeString with the caller's flags.
     */
    public static void writeMapOfSerializableToString(final Parcel dest, final int flags, final Map<Serializable, String> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, String> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeString(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Date>
    public static Map<Serializable, Date> readMapOfSerializableToDate(Parcel in) {
        // Date values are rebuilt by readDate, one per key, in the order they were written.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Date> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readDate(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the count, then each key with its Date through writeDate.
     */
    public static void writeMapOfSerializableToDate(final Parcel dest, final int flags, final Map<Serializable, Date> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Date> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeDate(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, BigDecimal>
    public static Map<Serializable, BigDecimal> readMapOfSerializableToBigDecimal(Parcel in) {
        // BigDecimal variant; the count bounds how many key and value pairs are consumed.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, BigDecimal> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readBigDecimal(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the count, then each key with its BigDecimal through writeBigDecimal.
     */
    public static void writeMapOfSerializableToBigDecimal(final Parcel dest, final int flags, final Map<Serializable, BigDecimal> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, BigDecimal> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeBigDecimal(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Serializable>
    public static Map<Serializable, Serializable> readMapOfSerializableToSerializable(Parcel in) {
        // Both key and value come from readSerializable; only the left-to-right order of the put
        // arguments decides which read becomes the key.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Serializable> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readSerializable(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Keys and values both go through writeSerializable, key first, matching the two reads in the
     * reader above.
     */
    public static void writeMapOfSerializableToSerializable(final Parcel dest, final int flags, final Map<Serializable, Serializable> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Serializable> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeSerializable(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, Bundle>
    public static Map<Serializable, Bundle> readMapOfSerializableToBundle(Parcel in) {
        // Bundle values are read with readBundle after each Serializable key.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, Bundle> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readBundle(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the count, then each key with its Bundle through writeBundle.
     */
    public static void writeMapOfSerializableToBundle(final Parcel dest, final int flags, final Map<Serializable, Bundle> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, Bundle> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeBundle(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, T extends Parcelable>
    public static <T extends Parcelable> Map<Serializable, T> readMapOfSerializableToParcelable(Parcel in) {
        // T is erased at run time, so the map holds whatever readParcelable returns; a type
        // mismatch shows up only when a caller uses a value as T.
        final int size = in.readInt();
        if (size > -1) {
            // The explicit type argument on readParcelable below only fixes the static type so the
            // value can be put into a Map of T.
            final Map<Serializable, T> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), ParcelIoUtilities.<T>readParcelable(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Generic over the value type; each value goes through writeParcelable with the caller's flags
     * after its Serializable key.
     */
    public static <T extends Parcelable> void writeMapOfSerializableToParcelable(final Parcel dest, final int flags, final Map<Serializable, T> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, T> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeParcelable(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Serializable, JsonElement>
    public static Map<Serializable, JsonElement> readMapOfSerializableToJsonElement(Parcel in) {
        // JsonElement values are read with readJsonElement after each key.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Serializable, JsonElement> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readSerializable(in), readJsonElement(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the count, then each key with its Gson JsonElement through writeJsonElement.
     */
    public static void writeMapOfSerializableToJsonElement(final Parcel dest, final int flags, final Map<Serializable, JsonElement> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Serializable, JsonElement> entry : m.entrySet()) {
                writeSerializable(dest, flags, entry.getKey());
                writeJsonElement(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Byte>
    public static Map<Bundle, Byte> readMapOfBundleToByte(Parcel in) {
        // From here on, keys are written and read with the Bundle helpers, so each key is whatever
        // readBundle returns at that position, not the writer's instance.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Byte> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readByte(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the count, then each Bundle key through writeBundle followed by its Byte.
     */
    public static void writeMapOfBundleToByte(final Parcel dest, final int flags, final Map<Bundle, Byte> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Byte> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeByte(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Short>
    public static Map<Bundle, Short> readMapOfBundleToShort(Parcel in) {
        // The Bundle-keyed Short variant; -1 still means a null map.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Short> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readShort(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the count, then Bundle key and Short value pairs.
     */
    public static void writeMapOfBundleToShort(final Parcel dest, final int flags, final Map<Bundle, Short> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Short> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeShort(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Integer>
    public static Map<Bundle, Integer> readMapOfBundleToInteger(Parcel in) {
        // The Bundle-keyed Integer variant, read as readBundle then readInteger per turn.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Integer> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readInteger(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the count, then Bundle key and Integer value pairs.
     */
    public static void writeMapOfBundleToInteger(final Parcel dest, final int flags, final Map<Bundle, Integer> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Integer> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeInteger(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Long>
    public static Map<Bundle, Long> readMapOfBundleToLong(Parcel in) {
        // The Bundle-keyed Long variant; the loop runs exactly count times.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Long> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readLong(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the count, then Bundle key and Long value pairs.
     */
    public static void writeMapOfBundleToLong(final Parcel dest, final int flags, final Map<Bundle, Long> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Long> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeLong(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Float>
    public static Map<Bundle, Float> readMapOfBundleToFloat(Parcel in) {
        // The Bundle-keyed Float variant.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Float> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readFloat(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the count, then Bundle key and Float value pairs.
     */
    public static void writeMapOfBundleToFloat(final Parcel dest, final int flags, final Map<Bundle, Float> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Float> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeFloat(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Double>
    public static Map<Bundle, Double> readMapOfBundleToDouble(Parcel in) {
        // The Bundle-keyed Double variant.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Double> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readDouble(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the count, then Bundle key and Double value pairs.
     */
    public static void writeMapOfBundleToDouble(final Parcel dest, final int flags, final Map<Bundle, Double> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Double> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeDouble(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Boolean>
    public static Map<Bundle, Boolean> readMapOfBundleToBoolean(Parcel in) {
        // The Bundle-keyed Boolean variant.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Boolean> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readBoolean(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the count, then Bundle key and Boolean value pairs.
     */
    public static void writeMapOfBundleToBoolean(final Parcel dest, final int flags, final Map<Bundle, Boolean> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Boolean> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeBoolean(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Character>
    public static Map<Bundle, Character> readMapOfBundleToCharacter(Parcel in) {
        // The Bundle-keyed Character variant.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Character> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readCharacter(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the count, then Bundle key and Character value pairs.
     */
    public static void writeMapOfBundleToCharacter(final Parcel dest, final int flags, final Map<Bundle, Character> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Character> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeCharacter(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, String>
    public static Map<Bundle, String> readMapOfBundleToString(Parcel in) {
        // The Bundle-keyed String variant, using the imported readString.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, String> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readString(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the count, then Bundle key and String value pairs.
     */
    public static void writeMapOfBundleToString(final Parcel dest, final int flags, final Map<Bundle, String> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, String> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeString(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, Date>
    public static Map<Bundle, Date> readMapOfBundleToDate(Parcel in) {
        // The Bundle-keyed Date variant.
        final int size = in.readInt();
        if (size > -1) {
            final Map<Bundle, Date> r = new HashMap<>(size);
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readDate(in));
            return r;
        }
        else
            return null;
    }

    /**
     * Writes the count, then Bundle key and Date value pairs.
     */
    public static void writeMapOfBundleToDate(final Parcel dest, final int flags, final Map<Bundle, Date> m) {
        final int size = m == null ? -1 : m.size();
        dest.writeInt(size);
        if (size > -1) {
            for (final Map.Entry<Bundle, Date> entry : m.entrySet()) {
                writeBundle(dest, flags, entry.getKey());
                writeDate(dest, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Bundle, BigDecimal>
    public static Map<Bundle, BigDecimal> readMapOfBundleToBigDecimal(Parcel in) {
        // Reads a count, then Bundle key and BigDecimal value pairs; a stored -1 gives null.
        final int size = in.readInt();
        if (size > -1) {
            // Sized from the count, like every other reader in this class.
            final Map<Bundle, BigDecimal> r = new HashMap<>(size);
            // readBundle runs before readBigDecimal because the put arguments are evaluated left
            // to right.
            for (int i = 0; i < size; i++)
                r.put(readBundle(in), readBigDecimal(in));
            // Returns the filled HashMap, which may be smaller than the count if equal keys were
            // read.
            return r;
        }
        else
            return null;
    }

}
