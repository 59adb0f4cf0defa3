/*
 * Converts maps whose keys are single characters or strings and whose values are typed lists to
 * and from an Android Parcel. Each writer emits an int count, using -1 for a null map, and then
 * one key followed by its list for each entry. The matching reader reads the count back, returns
 * null for any negative count, and otherwise rebuilds a HashMap by reading that many key and list
 * pairs. Keys and lists are encoded by the statically imported ParcelIoUtilities helpers, so a
 * reader must call the same helpers in the same order its writer used.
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
 * Holds only static methods and no state, so the class is used without creating an instance; all
 * position tracking lives in the Parcel passed to each call.
 */
public final class CharacterAndStringKeyedListMapParcelIo {


    //region *********************************** Map<Character, List<Float>> *************************************************************************************************************

    public static void writeMapOfCharacterToListOfFloat(Parcel parcel, int flags, Map<Character, List<Float>> map) {
        // The -1 marker keeps a null map apart from an empty one: null writes -1, while an empty
        // map writes 0 and no entries. A reader then returns null or an empty HashMap to match.
        int size = map == null ? -1 : map.size();
        // The count must come before any entry, because the reader has no other way to know how
        // many key and list pairs follow.
        parcel.writeInt(size);
        // For a null map only the -1 count is written, so the loop below never dereferences the
        // null map.
        if (size > -1) {
            // The map must not change between size() and the end of this loop. If it did, the
            // number of entries written would no longer match the count, and the reader would stop
            // early or run into bytes that belong to the next field.
            for (Map.Entry<Character, List<Float>> entry : map.entrySet()) {
                // The key goes before its list because the reader calls readCharacter first and
                // the list reader second. For example, {'a' -> [1.5f, 2.0f]} is written as count
                // 1, then the key 'a', then the two-element float list.
                writeCharacter(parcel, flags, entry.getKey());
                // The flags value is passed through unchanged to the list writer, which decides
                // how, or whether, it uses them.
                writeListOfFloat(parcel, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region *********************************** Map<Character, List<Double>> ************************************************************************************************************


    public static Map<Character, List<Double>> readMapOfCharacterToListOfDouble(Parcel parcel) {
        // The result stays null unless a non-negative count is read, so a -1 written for a null
        // map comes back as null.
        Map<Character, List<Double>> result = null;
        // This read must line up with the writeInt in the matching writer. The Parcel has to be
        // positioned at the start of this map's data, or every later read is misaligned.
        int size = parcel.readInt();
        // Any negative count is treated as null, not only -1. A count of -5, for example, also
        // returns null and reads nothing more, while a count of 0 returns an empty, non-null map.
        if (size > -1) {
            // The count is used as the HashMap's initial capacity, a sizing hint only. It places
            // no limit on how many entries the map can later hold.
            result = new HashMap<>(size);
            // The loop reads exactly size pairs, which keeps the Parcel positioned just after this
            // map for whatever the caller reads next.
            for (int i = 0; i < size; i++) {
                // Java evaluates method arguments left to right, so readCharacter consumes the key
                // before readListOfDouble consumes the list, the same order the writer used. If
                // the stream holds the same key twice, the later list replaces the earlier one and
                // the map ends up with fewer entries than the count.
                result.put(readCharacter(parcel), readListOfDouble(parcel));
            }
        }
        // The returned map is a HashMap, so entries need not come back in the order the writer's
        // entrySet produced them.
        return result;
    }

    public static void writeMapOfCharacterToListOfDouble(Parcel parcel, int flags, Map<Character, List<Double>> map) {
        // Each writer in this class begins the same way as the Float version above: -1 for null,
        // otherwise the entry count.
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            // Each iteration writes exactly one key and one list, so the number of pairs equals
            // the count written just before.
            for (Map.Entry<Character, List<Double>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                // A null list inside the map is handled, or rejected, by writeListOfDouble, not by
                // this method.
                writeListOfDouble(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<Boolean>> ************************************************************************************************************


    public static Map<Character, List<Boolean>> readMapOfCharacterToListOfBoolean(Parcel parcel) {
        // Same layout as the other readers: an int count, then that many character keys, each
        // followed by a boolean list.
        Map<Character, List<Boolean>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // readCharacter must consume exactly what writeCharacter produced for each key.
                // Otherwise readListOfBoolean starts at the wrong position and every later pair is
                // decoded from shifted bytes.
                result.put(readCharacter(parcel), readListOfBoolean(parcel));
            }
        }
        return result;
    }


    public static void writeMapOfCharacterToListOfBoolean(Parcel parcel, int flags, Map<Character, List<Boolean>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<Boolean>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                // The boolean list is written right after its key, with no separator or tag
                // between them, so the reader relies only on the order of the calls.
                writeListOfBoolean(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<Character>> ************************************************************************************************************


    public static Map<Character, List<Character>> readMapOfCharacterToListOfCharacter(Parcel parcel) {
        // Reads a character-keyed map whose values are lists of characters. Keys and list elements
        // are read by different helpers, readCharacter and readListOfCharacter.
        Map<Character, List<Character>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The key read comes first in the argument list, so the key's bytes are consumed
                // before the list's bytes.
                result.put(readCharacter(parcel), readListOfCharacter(parcel));
            }
        }
        return result;
    }


    public static void writeMapOfCharacterToListOfCharacter(Parcel parcel, int flags, Map<Character, List<Character>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<Character>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                // The list helper gets the same flags value as every other call in this method.
                writeListOfCharacter(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<String>> ************************************************************************************************************


    public static Map<Character, List<String>> readMapOfCharacterToListOfString(Parcel parcel) {
        // Rebuilds a character-keyed map of string lists from the current Parcel position,
        // following the count-then-pairs layout.
        Map<Character, List<String>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // When the stream repeats a key, HashMap.put keeps only the last list read for it,
                // but every pair is still read, so the Parcel position stays correct.
                result.put(readCharacter(parcel), readListOfString(parcel));
            }
        }
        return result;
    }


    public static void writeMapOfCharacterToListOfString(Parcel parcel, int flags, Map<Character, List<String>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<String>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                // Both helpers write to the same Parcel in sequence, so the entry's key bytes
                // always come just before its list's bytes.
                writeListOfString(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<Date>> ************************************************************************************************************


    public static Map<Character, List<Date>> readMapOfCharacterToListOfDate(Parcel parcel) {
        // A negative count gives null here just as it does in the other readers; callers that need
        // a non-null map have to check for it.
        Map<Character, List<Date>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Reads one date list per key. How each Date is encoded is decided entirely by
                // readListOfDate and writeListOfDate.
                result.put(readCharacter(parcel), readListOfDate(parcel));
            }
        }
        return result;
    }


    public static void writeMapOfCharacterToListOfDate(Parcel parcel, int flags, Map<Character, List<Date>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<Date>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                // The date list is encoded by writeListOfDate, which must match readListOfDate
                // used by the reader above.
                writeListOfDate(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<BigDecimal>> ************************************************************************************************************


    public static Map<Character, List<BigDecimal>> readMapOfCharacterToListOfBigDecimal(Parcel parcel) {
        // Uses the same layout for BigDecimal lists: a count, then a character key and its list
        // for each entry.
        Map<Character, List<BigDecimal>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The list reader returns the value stored under the key read just before it. The
                // order of the two reads inside put must not be swapped.
                result.put(readCharacter(parcel), readListOfBigDecimal(parcel));
            }
        }
        return result;
    }


    public static void writeMapOfCharacterToListOfBigDecimal(Parcel parcel, int flags, Map<Character, List<BigDecimal>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<BigDecimal>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                // The list's encoding is left to writeListOfBigDecimal, so this method only
                // controls the map's count and the order of keys and lists.
                writeListOfBigDecimal(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<Serializable>> ************************************************************************************************************


    public static Map<Character, List<Serializable>> readMapOfCharacterToListOfSerializable(Parcel parcel) {
        // The values come back typed only as Serializable, so callers cast the list elements
        // themselves.
        Map<Character, List<Serializable>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Each loop step reads one key and one whole Serializable list before the next key
                // is read.
                result.put(readCharacter(parcel), readListOfSerializable(parcel));
            }
        }
        return result;
    }


    /**
     * Pairs with readMapOfCharacterToListOfSerializable; the two must keep the same count-key-list
     * order.
     */
    public static void writeMapOfCharacterToListOfSerializable(Parcel parcel, int flags, Map<Character, List<Serializable>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<Serializable>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeListOfSerializable(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<Bundle>> ************************************************************************************************************


    public static Map<Character, List<Bundle>> readMapOfCharacterToListOfBundle(Parcel parcel) {
        // Bundle lists are read by readListOfBundle, one per character key, after the leading
        // count.
        Map<Character, List<Bundle>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The key and the Bundle list are read in that order because
                // writeMapOfCharacterToListOfBundle writes them in that order.
                result.put(readCharacter(parcel), readListOfBundle(parcel));
            }
        }
        return result;
    }


    /**
     * Writes -1 for a null map, otherwise the entry count followed by each key and its Bundle
     * list.
     */
    public static void writeMapOfCharacterToListOfBundle(Parcel parcel, int flags, Map<Character, List<Bundle>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<Bundle>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeListOfBundle(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<parcelable>> ************************************************************************************************************

    public static <T extends Parcelable> Map<Character, List<T>> readMapOfCharacterToListOfParcelable(Parcel parcel) {
        // T is never checked in this method; it is taken only from the type the caller assigns the
        // result to. The compiler cannot stop a caller from asking for a T that differs from what
        // was written.
        Map<Character, List<T>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The key is read first, then readListOfParcelable reads the whole element list
                // for that key.
                result.put(readCharacter(parcel), readListOfParcelable(parcel));
            }
        }
        return result;
    }


    /**
     * The map's declared element type T is not written to the Parcel by this method. The reader
     * has to be called with a compatible T.
     */
    public static <T extends Parcelable> void writeMapOfCharacterToListOfParcelable(Parcel parcel, int flags, Map<Character, List<T>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<T>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                // The Parcelable list is handed to writeListOfParcelable along with the flags, so
                // the flags reach that helper unchanged.
                writeListOfParcelable(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<Character, List<JsonElement>> ************************************************************************************************************


    public static Map<Character, List<JsonElement>> readMapOfCharacterToListOfJsonElement(Parcel parcel) {
        // Reads a character-keyed map of Gson JsonElement lists, using the same count-then-pairs
        // layout as the other readers.
        Map<Character, List<JsonElement>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Each JsonElement list is rebuilt by readListOfJsonElement right after its key is
                // read.
                result.put(readCharacter(parcel), readListOfJsonElement(parcel));
            }
        }
        return result;
    }


    /**
     * Writes JsonElement lists per character key. The count comes first so the reader knows how
     * many pairs to expect.
     */
    public static void writeMapOfCharacterToListOfJsonElement(Parcel parcel, int flags, Map<Character, List<JsonElement>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, List<JsonElement>> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                writeListOfJsonElement(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion
























    //region *********************************** Map<String, List<Byte>> ************************************************************************************************************


    public static Map<String, List<Byte>> readMapOfStringToListOfByte(Parcel parcel) {
        // String-keyed maps use readString and writeString for keys; apart from that, the layout
        // is the same as for the character-keyed maps.
        Map<String, List<Byte>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // readString runs before readListOfByte, so the key's bytes are consumed first.
                result.put(readString(parcel), readListOfByte(parcel));
            }
        }
        return result;
    }


    /**
     * A null map writes only -1; an empty map writes 0 and nothing after it.
     */
    public static void writeMapOfStringToListOfByte(Parcel parcel, int flags, Map<String, List<Byte>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Byte>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                // The byte list for each key comes directly after that key, matching the reader's
                // order.
                writeListOfByte(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Short>> ************************************************************************************************************


    public static Map<String, List<Short>> readMapOfStringToListOfShort(Parcel parcel) {
        // Returns null for a negative count and a HashMap of string keys to short lists otherwise.
        Map<String, List<Short>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Java's left-to-right argument evaluation guarantees the key is read before its
                // list.
                result.put(readString(parcel), readListOfShort(parcel));
            }
        }
        return result;
    }


    /**
     * Entries are written in whatever order entrySet returns them; the reader does not depend on
     * that order.
     */
    public static void writeMapOfStringToListOfShort(Parcel parcel, int flags, Map<String, List<Short>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Short>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                // Each short list is written by writeListOfShort, which must stay the mirror of
                // readListOfShort.
                writeListOfShort(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Integer>> ************************************************************************************************************


    public static Map<String, List<Integer>> readMapOfStringToListOfInteger(Parcel parcel) {
        // A count of 3, for example, makes the loop read three string keys, each followed by an
        // integer list.
        Map<String, List<Integer>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // A repeated key in the stream overwrites the earlier integer list, but both lists
                // are still read, so the position stays aligned.
                result.put(readString(parcel), readListOfInteger(parcel));
            }
        }
        return result;
    }


    /**
     * Writes string keys mapped to integer lists, count first.
     */
    public static void writeMapOfStringToListOfInteger(Parcel parcel, int flags, Map<String, List<Integer>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Integer>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                // The integer list follows its key directly, with no separator between them.
                writeListOfInteger(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Long>> ************************************************************************************************************


    public static Map<String, List<Long>> readMapOfStringToListOfLong(Parcel parcel) {
        // Reads a string-keyed map of long lists from the current Parcel position.
        Map<String, List<Long>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The order of the key and list reads must match writeMapOfStringToListOfLong.
                result.put(readString(parcel), readListOfLong(parcel));
            }
        }
        return result;
    }


    /**
     * The entry count written here has to equal the number of pairs the loop writes, so the map
     * must not change during the call.
     */
    public static void writeMapOfStringToListOfLong(Parcel parcel, int flags, Map<String, List<Long>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Long>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfLong(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Float>> ************************************************************************************************************


    public static Map<String, List<Float>> readMapOfStringToListOfFloat(Parcel parcel) {
        // A count of 0 returns an empty map instead of null, which keeps an empty map distinct
        // from a missing one.
        Map<String, List<Float>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Each float list is read right after its string key.
                result.put(readString(parcel), readListOfFloat(parcel));
            }
        }
        return result;
    }


    /**
     * Writes the same count-and-pairs layout as the character-keyed float writer, but with string
     * keys.
     */
    public static void writeMapOfStringToListOfFloat(Parcel parcel, int flags, Map<String, List<Float>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Float>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfFloat(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Double>> ************************************************************************************************************


    public static Map<String, List<Double>> readMapOfStringToListOfDouble(Parcel parcel) {
        // Reads string keys mapped to double lists; any negative count returns null.
        Map<String, List<Double>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The key is consumed first, then the double list.
                result.put(readString(parcel), readListOfDouble(parcel));
            }
        }
        return result;
    }


    /**
     * Pairs with readMapOfStringToListOfDouble, which reads the same count, keys and lists in this
     * order.
     */
    public static void writeMapOfStringToListOfDouble(Parcel parcel, int flags, Map<String, List<Double>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Double>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfDouble(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Boolean>> ************************************************************************************************************


    public static Map<String, List<Boolean>> readMapOfStringToListOfBoolean(Parcel parcel) {
        // Rebuilds string keys mapped to boolean lists, reading exactly the count of pairs.
        Map<String, List<Boolean>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Each boolean list is stored under the key read just before it.
                result.put(readString(parcel), readListOfBoolean(parcel));
            }
        }
        return result;
    }


    /**
     * Writes -1 for null, otherwise the entry count, then each key and its boolean list.
     */
    public static void writeMapOfStringToListOfBoolean(Parcel parcel, int flags, Map<String, List<Boolean>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Boolean>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfBoolean(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Character>> ************************************************************************************************************


    public static Map<String, List<Character>> readMapOfStringToListOfCharacter(Parcel parcel) {
        // Reads string keys mapped to character lists, using the count to decide how many pairs to
        // read.
        Map<String, List<Character>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // readString consumes the key, then readListOfCharacter consumes the values.
                result.put(readString(parcel), readListOfCharacter(parcel));
            }
        }
        return result;
    }


    /**
     * The flags value is forwarded to both the key writer and the list writer.
     */
    public static void writeMapOfStringToListOfCharacter(Parcel parcel, int flags, Map<String, List<Character>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Character>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfCharacter(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<String>> ************************************************************************************************************


    public static Map<String, List<String>> readMapOfStringToListOfString(Parcel parcel) {
        // Rebuilds a string-to-string-list map; both keys and list elements are strings, but they
        // are read by different helpers.
        Map<String, List<String>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The key is read with readString and its values with readListOfString, in that
                // order.
                result.put(readString(parcel), readListOfString(parcel));
            }
        }
        return result;
    }


    /**
     * Writes each string key and then its string list after the leading count.
     */
    public static void writeMapOfStringToListOfString(Parcel parcel, int flags, Map<String, List<String>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfString(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Date>> ************************************************************************************************************


    public static Map<String, List<Date>> readMapOfStringToListOfDate(Parcel parcel) {
        // Reads string keys mapped to date lists, returning null for a negative count.
        Map<String, List<Date>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Each date list is decoded by readListOfDate right after its key.
                result.put(readString(parcel), readListOfDate(parcel));
            }
        }
        return result;
    }


    /**
     * Writes string keys mapped to date lists in count-then-pairs form.
     */
    public static void writeMapOfStringToListOfDate(Parcel parcel, int flags, Map<String, List<Date>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Date>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfDate(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<BigDecimal>> ************************************************************************************************************


    public static Map<String, List<BigDecimal>> readMapOfStringToListOfBigDecimal(Parcel parcel) {
        // Reads string keys mapped to BigDecimal lists; the HashMap is pre-sized with the count.
        Map<String, List<BigDecimal>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The key comes first in the stream, then its BigDecimal list.
                result.put(readString(parcel), readListOfBigDecimal(parcel));
            }
        }
        return result;
    }


    /**
     * Writes -1 for a null map so that the reader returns null for it.
     */
    public static void writeMapOfStringToListOfBigDecimal(Parcel parcel, int flags, Map<String, List<BigDecimal>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<BigDecimal>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfBigDecimal(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Serializable>> ************************************************************************************************************


    public static Map<String, List<Serializable>> readMapOfStringToListOfSerializable(Parcel parcel) {
        // Rebuilds string keys mapped to Serializable lists; callers cast the elements to their
        // real types.
        Map<String, List<Serializable>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // Each Serializable list is read whole before the next key.
                result.put(readString(parcel), readListOfSerializable(parcel));
            }
        }
        return result;
    }


    /**
     * Writes the count, then each string key followed by its Serializable list.
     */
    public static void writeMapOfStringToListOfSerializable(Parcel parcel, int flags, Map<String, List<Serializable>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Serializable>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfSerializable(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<Bundle>> ************************************************************************************************************


    public static Map<String, List<Bundle>> readMapOfStringToListOfBundle(Parcel parcel) {
        // Reads string keys mapped to Bundle lists, with the count read first.
        Map<String, List<Bundle>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // readString runs before readListOfBundle, matching the writer's order.
                result.put(readString(parcel), readListOfBundle(parcel));
            }
        }
        return result;
    }


    /**
     * Writes string keys mapped to Bundle lists, using -1 for a null map.
     */
    public static void writeMapOfStringToListOfBundle(Parcel parcel, int flags, Map<String, List<Bundle>> map) {
        int size = map == null ? -1 : map.size();
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<String, List<Bundle>> entry : map.entrySet()) {
                writeString(parcel, flags, entry.getKey());
                writeListOfBundle(parcel, flags, entry.getValue());
            }
        }
    }


    //endregion

    //region *********************************** Map<String, List<parcelable>> ************************************************************************************************************

    public static <T extends Parcelable> Map<String, List<T>> readMapOfStringToListOfParcelable(Parcel parcel) {
        // As with the character-keyed version, T comes only from the caller's target type and is
        // not checked when the lists are read.
        Map<String, List<T>> result = null;
        int size = parcel.readInt();
        if (size > -1) {
            result = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                // The string key is read first, then the Parcelable list for that key.
                result.put(readString(parcel), readListOfParcelable(parcel));
            }
        }
        // Returns null for a negative count, an empty map for 0, and otherwise one entry for each
        // distinct key read.
        return result;
    }

}
