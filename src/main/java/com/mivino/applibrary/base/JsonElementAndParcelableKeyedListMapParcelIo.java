/*
 * Writes maps into an Android Parcel and reads them back. Each map's keys are Parcelable objects
 * or Gson JsonElement values, and its values are lists of a single element type. Every writer
 * first puts an int count, which is -1 for a null map, and then writes the key and its list for
 * each entry, handing each key and list to the statically imported ParcelIoUtilities helpers. Each
 * reader consumes the same layout in the same order and rebuilds a HashMap, or returns null when
 * the count is negative. Nothing in the stream records types, so a reader must run at exactly the
 * parcel position where its matching writer started.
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
 * Every member is static and no state is held, so a writer and the reader for the same key and
 * value types form a pair. Reading with a reader for a different pairing than was written shifts
 * the parcel position for everything read after it.
 */
public final class JsonElementAndParcelableKeyedListMapParcelIo {

    // map<parcelable, list<character>>
    public static <T extends Parcelable> void writeMapOfParcelableToListOfCharacter(Parcel parcel, int flags, Map<T, List<Character>> toBeWritten) {
        // A null map is encoded as count -1, so a reader can tell it apart from an empty map,
        // which is written as count 0 with no entries.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        // With an empty map the loop body never runs, so the stream holds only the 0.
        if(size > -1) {
            for(Map.Entry<T, List<Character>> each : toBeWritten.entrySet()) {
                // Each entry is written key first, then list, which is the order every reader here
                // consumes. The flags value passes unchanged to both helpers. Example: a two-entry
                // map writes 2, key1, list1, key2, list2.
                writeParcelable(parcel, flags, each.getKey());
                writeListOfCharacter(parcel, flags, each.getValue());
            }
        }
    }

    public static <T extends Parcelable> Map<T, List<String>> readMapOfParcelableToListOfString(Parcel parcel) {
        Map<T, List<String>> ret = null;
        // Any negative count, not only -1, leaves ret null, and nothing more is consumed from the
        // parcel.
        int size = parcel.readInt();

        if(size > -1) {
            // The count becomes the initial HashMap capacity, so a count of 0 still yields an
            // empty, non-null map.
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // Java evaluates the key argument before the list argument, which matches the
                // key-then-list write order. If two keys read back are equal, the later list
                // replaces the earlier one, and the map holds fewer entries than the count.
                ret.put(readParcelable(parcel), readListOfString(parcel));
            }
        }

        return ret;
    }

    // map<parcelable, list<String>>
    public static <T extends Parcelable> void writeMapOfParcelableToListOfString(Parcel parcel, int flags, Map<T, List<String>> toBeWritten) {
        // This uses the same header as the other writers: -1 for a null map, otherwise the entry
        // count.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            // Entries go out in the map's iteration order. The reader rebuilds a HashMap, whose
            // order need not match this after a round trip.
            for(Map.Entry<T, List<String>> each : toBeWritten.entrySet()) {
                writeParcelable(parcel, flags, each.getKey());
                // Each String list is encoded by the shared helper, so the handling of a null or
                // empty value list is decided there, not here.
                writeListOfString(parcel, flags, each.getValue());
            }
        }
    }

    public static <T extends Parcelable> Map<T, List<Date>> readMapOfParcelableToListOfDate(Parcel parcel) {
        Map<T, List<Date>> ret = null;
        // This count must come from writeMapOfParcelableToListOfDate at this same parcel position.
        int size = parcel.readInt();

        if(size > -1) {
            // Capacity equals the count, so reading 3 allocates room for three entries before any
            // are read.
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // The key is read first, then its Date list, mirroring the writer below.
                ret.put(readParcelable(parcel), readListOfDate(parcel));
            }
        }

        return ret;
    }

    // map<parcelable, list<Date>>
    public static <T extends Parcelable> void writeMapOfParcelableToListOfDate(Parcel parcel, int flags, Map<T, List<Date>> toBeWritten) {
        // A null map writes only -1, and its reader then returns null.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<T, List<Date>> each : toBeWritten.entrySet()) {
                writeParcelable(parcel, flags, each.getKey());
                // The Date list helper is called right after its key, so the two stay adjacent in
                // the stream.
                writeListOfDate(parcel, flags, each.getValue());
            }
        }
    }

    public static <T extends Parcelable> Map<T, List<BigDecimal>> readMapOfParcelableToListOfBigDecimal(Parcel parcel) {
        Map<T, List<BigDecimal>> ret = null;
        // Negative counts skip the loop and return null.
        int size = parcel.readInt();

        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // The loop runs exactly count times, so a count of 2 reads two key and
                // BigDecimal-list pairs.
                ret.put(readParcelable(parcel), readListOfBigDecimal(parcel));
            }
        }

        return ret;
    }

    // map<parcelable, list<BigDecimal>>
    public static <T extends Parcelable> void writeMapOfParcelableToListOfBigDecimal(Parcel parcel, int flags, Map<T, List<BigDecimal>> toBeWritten) {
        // Same count header, with -1 reserved for a null map.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<T, List<BigDecimal>> each : toBeWritten.entrySet()) {
                writeParcelable(parcel, flags, each.getKey());
                // The BigDecimal list is written immediately after its key, as
                // readMapOfParcelableToListOfBigDecimal expects.
                writeListOfBigDecimal(parcel, flags, each.getValue());
            }
        }
    }

    public static <T extends Parcelable> Map<T, List<Serializable>> readMapOfParcelableToListOfSerializable(Parcel parcel) {
        Map<T, List<Serializable>> ret = null;
        // The count written by writeMapOfParcelableToListOfSerializable determines how many pairs
        // are read.
        int size = parcel.readInt();

        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // The key and its Serializable list are read in write order, and an equal repeated
                // key overwrites the earlier entry.
                ret.put(readParcelable(parcel), readListOfSerializable(parcel));
            }
        }

        return ret;
    }

    // map<parcelable, list<serializable>>
    public static <T extends Parcelable> void writeMapOfParcelableToListOfSerializable(Parcel parcel, int flags, Map<T, List<Serializable>> toBeWritten) {
        // An empty map writes 0 and nothing else.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<T, List<Serializable>> each : toBeWritten.entrySet()) {
                writeParcelable(parcel, flags, each.getKey());
                // Serializable lists are delegated to the shared helper right after each key.
                writeListOfSerializable(parcel, flags, each.getValue());
            }
        }
    }

    public static <T extends Parcelable> Map<T, List<Bundle>> readMapOfParcelableToListOfBundle(Parcel parcel) {
        Map<T, List<Bundle>> ret = null;
        // Any negative count returns null without reading further.
        int size = parcel.readInt();

        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // Each iteration consumes one Parcelable key followed by one Bundle list.
                ret.put(readParcelable(parcel), readListOfBundle(parcel));
            }
        }

        return ret;
    }

    // map<parcelable, list<bundle>>
    public static <T extends Parcelable> void writeMapOfParcelableToListOfBundle(Parcel parcel, int flags, Map<T, List<Bundle>> toBeWritten) {
        // A null map becomes -1, which keeps it distinct from an empty map.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<T, List<Bundle>> each : toBeWritten.entrySet()) {
                writeParcelable(parcel, flags, each.getKey());
                // The Bundle list follows its key so the reader can pair them up again.
                writeListOfBundle(parcel, flags, each.getValue());
            }
        }
    }

    // map<parcelable, list<parcelable>>
    public static <T extends Parcelable> void writeMapOfParcelableToListOfParcelable(Parcel parcel, int flags, Map<T, List<T>> toBeWritten) {
        // Keys and list elements share the single type parameter T, so this pairing cannot mix a
        // key type with a different element type.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<T, List<T>> each : toBeWritten.entrySet()) {
                writeParcelable(parcel, flags, each.getKey());
                // The Parcelable list of each key is written right after that key.
                writeListOfParcelable(parcel, flags, each.getValue());
            }
        }
    }

    public static <T extends Parcelable> Map<T, List<T>> readMapOfParcelableToListOfParcelable(Parcel parcel) {
        Map<T, List<T>> ret = null;
        int size = parcel.readInt();
        // Negative counts return null, and a count of 0 returns an empty map.
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // Both the key and the list are read as the inferred T, so the caller's declared
                // type must fit what was written.
                ret.put(readParcelable(parcel), readListOfParcelable(parcel));
            }
        }

        return ret;
    }

    //map<parcelable, list<jsonelement>>
    public static <T extends Parcelable> void writeMapOfParcelableToListOfJsonElement(Parcel parcel, int flags, Map<T, List<JsonElement>> toBeWritten) {
        // This uses the same -1 or size header as every writer in this class.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<T, List<JsonElement>> each : toBeWritten.entrySet()) {
                writeParcelable(parcel, flags, each.getKey());
                // JsonElement lists are encoded by the shared helper after each Parcelable key.
                writeListOfJsonElement(parcel, flags, each.getValue());
            }
        }
    }

    public static <T extends Parcelable> Map<T, List<JsonElement>> readMapOfParcelableToListOfJsonElement(Parcel parcel) {
        Map<T, List<JsonElement>> ret = null;
        int size = parcel.readInt();
        // A negative count means the writer saw a null map.
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // One Parcelable key and one JsonElement list are consumed per iteration.
                ret.put(readParcelable(parcel), readListOfJsonElement(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<byte>>
    public static void writeMapOfJsonElementToListOfByte(Parcel parcel, int flags, Map<JsonElement, List<Byte>> toBeWritten) {
        // From here on, keys are JsonElement values written with writeJsonElement instead of
        // writeParcelable, while the count header and null convention stay the same.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Byte>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                // The Byte list follows its JsonElement key directly.
                writeListOfByte(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Byte>> readMapOfJsonElementToListOfByte(Parcel parcel) {
        Map<JsonElement, List<Byte>> ret = null;
        int size = parcel.readInt();
        // Any negative count returns null, and the loop is skipped.
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // Lookups in the returned map rely on JsonElement equals and hashCode, because
                // HashMap compares keys that way.
                ret.put(readJsonElement(parcel), readListOfByte(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<short>>
    public static void writeMapOfJsonElementToListOfShort(Parcel parcel, int flags, Map<JsonElement, List<Short>> toBeWritten) {
        // A null map writes -1, and an empty map writes 0.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Short>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                // Short lists are passed to the shared helper after each key.
                writeListOfShort(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Short>> readMapOfJsonElementToListOfShort(Parcel parcel) {
        Map<JsonElement, List<Short>> ret = null;
        int size = parcel.readInt();
        // The count matches the number of pairs written by writeMapOfJsonElementToListOfShort.
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // The key is read before its Short list, matching the write order.
                ret.put(readJsonElement(parcel), readListOfShort(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<integer>>
    public static void writeMapOfJsonElementToListOfInteger(Parcel parcel, int flags, Map<JsonElement, List<Integer>> toBeWritten) {
        // The header is the entry count, or -1 for null.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Integer>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                // Each Integer list is written immediately after its JsonElement key.
                writeListOfInteger(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Integer>> readMapOfJsonElementToListOfInteger(Parcel parcel) {
        Map<JsonElement, List<Integer>> ret = null;
        int size = parcel.readInt();
        // A negative count yields null rather than an empty map.
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // Example: a stream of 1, key, list reads one iteration and returns a single-entry
                // map.
                ret.put(readJsonElement(parcel), readListOfInteger(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<long>>
    public static void writeMapOfJsonElementToListOfLong(Parcel parcel, int flags, Map<JsonElement, List<Long>> toBeWritten) {
        // This follows the same null and empty encoding as the other writers.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Long>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                // Long lists are delegated to the shared helper after each key.
                writeListOfLong(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Long>> readMapOfJsonElementToListOfLong(Parcel parcel) {
        Map<JsonElement, List<Long>> ret = null;
        int size = parcel.readInt();
        // Capacity equals the count, and a count of 0 returns an empty map.
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // The key and its Long list are read in write order.
                ret.put(readJsonElement(parcel), readListOfLong(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<float>>
    public static void writeMapOfJsonElementToListOfFloat(Parcel parcel, int flags, Map<JsonElement, List<Float>> toBeWritten) {
        // A null map is encoded as -1 alone.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Float>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                // The Float list comes right after its key.
                writeListOfFloat(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Float>> readMapOfJsonElementToListOfFloat(Parcel parcel) {
        Map<JsonElement, List<Float>> ret = null;
        int size = parcel.readInt();
        // Negative counts skip reading and return null.
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // A repeated equal key overwrites the earlier Float list.
                ret.put(readJsonElement(parcel), readListOfFloat(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<double>>
    public static void writeMapOfJsonElementToListOfDouble(Parcel parcel, int flags, Map<JsonElement, List<Double>> toBeWritten) {
        // The count header is written before any entries.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Double>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                // Double lists are written immediately after each key.
                writeListOfDouble(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Double>> readMapOfJsonElementToListOfDouble(Parcel parcel) {
        Map<JsonElement, List<Double>> ret = null;
        int size = parcel.readInt();
        // The count must come from the matching Double-list writer at this position.
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // Each iteration consumes one JsonElement key, then one Double list.
                ret.put(readJsonElement(parcel), readListOfDouble(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<boolean>>
    public static void writeMapOfJsonElementToListOfBoolean(Parcel parcel, int flags, Map<JsonElement, List<Boolean>> toBeWritten) {
        // The header is -1 for null, otherwise the entry count.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Boolean>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                // The Boolean list follows its key in the stream.
                writeListOfBoolean(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Boolean>> readMapOfJsonElementToListOfBoolean(Parcel parcel) {
        Map<JsonElement, List<Boolean>> ret = null;
        int size = parcel.readInt();
        // A negative count returns null.
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // The key and its Boolean list are read in the same order they were written.
                ret.put(readJsonElement(parcel), readListOfBoolean(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<character>>
    public static void writeMapOfJsonElementToListOfCharacter(Parcel parcel, int flags, Map<JsonElement, List<Character>> toBeWritten) {
        // An empty map writes 0 with no entries after it.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Character>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                // Character lists are delegated to the shared helper after each key.
                writeListOfCharacter(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Character>> readMapOfJsonElementToListOfCharacter(Parcel parcel) {
        Map<JsonElement, List<Character>> ret = null;
        int size = parcel.readInt();
        // Only a non-negative count allocates a map.
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // The loop runs once per written entry, reading the key first.
                ret.put(readJsonElement(parcel), readListOfCharacter(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<String>>
    public static void writeMapOfJsonElementToListOfString(Parcel parcel, int flags, Map<JsonElement, List<String>> toBeWritten) {
        // The same -1 or size header used throughout.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<String>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                // The String list is written right after its JsonElement key.
                writeListOfString(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<String>> readMapOfJsonElementToListOfString(Parcel parcel) {
        Map<JsonElement, List<String>> ret = null;
        int size = parcel.readInt();
        // A negative count leaves ret null.
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // Equal keys collapse into one entry, and the later list wins.
                ret.put(readJsonElement(parcel), readListOfString(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<Date>>
    public static void writeMapOfJsonElementToListOfDate(Parcel parcel, int flags, Map<JsonElement, List<Date>> toBeWritten) {
        // A null map writes only -1.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Date>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                // Date lists follow their keys.
                writeListOfDate(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Date>> readMapOfJsonElementToListOfDate(Parcel parcel) {
        Map<JsonElement, List<Date>> ret = null;
        int size = parcel.readInt();
        // Reading 0 returns an empty HashMap, while reading -1 returns null.
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // The key is read before its Date list.
                ret.put(readJsonElement(parcel), readListOfDate(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<bigdecimal>>
    public static void writeMapOfJsonElementToListOfBigDecimal(Parcel parcel, int flags, Map<JsonElement, List<BigDecimal>> toBeWritten) {
        // The count header comes first, as in every writer here.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<BigDecimal>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                // BigDecimal lists are written immediately after each key.
                writeListOfBigDecimal(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<BigDecimal>> readMapOfJsonElementToListOfBigDecimal(Parcel parcel) {
        Map<JsonElement, List<BigDecimal>> ret = null;
        int size = parcel.readInt();
        // Negative counts mean a null map was written.
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // Each iteration reads one key and one BigDecimal list.
                ret.put(readJsonElement(parcel), readListOfBigDecimal(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<serializable>>
    public static void writeMapOfJsonElementToListOfSerializable(Parcel parcel, int flags, Map<JsonElement, List<Serializable>> toBeWritten) {
        // The header distinguishes a null map (-1) from an empty one (0).
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Serializable>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                // Serializable lists go through the shared helper after each key.
                writeListOfSerializable(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Serializable>> readMapOfJsonElementToListOfSerializable(Parcel parcel) {
        Map<JsonElement, List<Serializable>> ret = null;
        int size = parcel.readInt();
        // Only a non-negative count creates the result map.
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // Pairs are read in write order, and a repeated equal key replaces the earlier
                // entry.
                ret.put(readJsonElement(parcel), readListOfSerializable(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<bundle>>
    public static void writeMapOfJsonElementToListOfBundle(Parcel parcel, int flags, Map<JsonElement, List<Bundle>> toBeWritten) {
        // The same header convention as the other writers.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<Bundle>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                // The Bundle list follows its key directly.
                writeListOfBundle(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<Bundle>> readMapOfJsonElementToListOfBundle(Parcel parcel) {
        Map<JsonElement, List<Bundle>> ret = null;
        int size = parcel.readInt();
        // A negative count returns null without further reads.
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // One JsonElement key and one Bundle list are read per iteration.
                ret.put(readJsonElement(parcel), readListOfBundle(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<parcelable>>
    public static <T extends Parcelable> void writeMapOfJsonElementToListOfParcelable(Parcel parcel, int flags, Map<JsonElement, List<T>> toBeWritten) {
        // Here the list element type T is free, while keys stay JsonElement.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<T>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                // Parcelable lists are written after each JsonElement key.
                writeListOfParcelable(parcel, flags, each.getValue());
            }
        }
    }


    public static <T extends Parcelable> Map<JsonElement, List<T>> readMapOfJsonElementToListOfParcelable(Parcel parcel) {
        Map<JsonElement, List<T>> ret = null;
        int size = parcel.readInt();
        // The count must match what writeMapOfJsonElementToListOfParcelable wrote.
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // The list comes back typed as the inferred T, so the caller's declared type must
                // fit the written elements.
                ret.put(readJsonElement(parcel), readListOfParcelable(parcel));
            }
        }

        return ret;
    }

    //map<jsonelement, list<jsonelement>>
    public static void writeMapOfJsonElementToListOfJsonElement(Parcel parcel, int flags, Map<JsonElement, List<JsonElement>> toBeWritten) {
        // A null map writes -1, and a non-null map writes its size.
        int size = (toBeWritten == null) ? -1 : toBeWritten.size();
        parcel.writeInt(size);
        if(size > -1) {
            for(Map.Entry<JsonElement, List<JsonElement>> each : toBeWritten.entrySet()) {
                writeJsonElement(parcel, flags, each.getKey());
                // The JsonElement list follows its JsonElement key through the shared list helper.
                writeListOfJsonElement(parcel, flags, each.getValue());
            }
        }
    }

    public static Map<JsonElement, List<JsonElement>> readMapOfJsonElementToListOfJsonElement(Parcel parcel) {
        Map<JsonElement, List<JsonElement>> ret = null;
        int size = parcel.readInt();
        // A negative count leaves ret null, and a count of 0 gives an empty map.
        if(size > -1) {
            ret = new HashMap<>(size);
            for(int i = 0; i < size; i++) {
                // Both sides are JsonElement, so each iteration calls readJsonElement for the key
                // and then reads the list of JsonElement.
                ret.put(readJsonElement(parcel), readListOfJsonElement(parcel));
            }
        }

        return ret;
    }
}
