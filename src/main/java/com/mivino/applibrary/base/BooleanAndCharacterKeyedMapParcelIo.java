/*
 * Serializes maps keyed by Boolean or Character into an Android Parcel and rebuilds them as
 * HashMaps. Each value type has a write method and a read method. Each writer records an int
 * count, then alternates key and value through the element helpers statically imported from
 * ParcelIoUtilities, passing the caller's flags to each helper. Each reader reads the count and
 * then makes that many key-then-value reads. Calls share no state except the parcel's read/write
 * position. A reader must therefore run where its matching writer wrote, with the same key and
 * value types, or every later read from that parcel is misaligned.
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
 * Has only static methods and no fields, so each call works entirely on the Parcel and map passed
 * to it.
 */
public final class BooleanAndCharacterKeyedMapParcelIo {

    //region Map<Boolean,...>
    //region Map<Boolean,Byte>
    // Maps are written as their size followed by key/value pairs; a size of -1 marks a null map.
    public static void writeMapOfBooleanToByte(Parcel parcel, int flags, Map<Boolean, Byte> map) {
        // The count is taken once, before any pair is written, so the map must not be modified
        // while it is being written or the pairs that follow may not match the count.
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // A null map and an empty map stay distinct on the wire: null gives -1 with no pairs, an
        // empty map gives 0 with no pairs, and each is a single int.
        parcel.writeInt(size);
        // size is -1 exactly when map is null, so this test also keeps entrySet from being called
        // on a null map.
        if (size > -1) {
            // Pairs go out in the map's own iteration order. The reader does not depend on that
            // order because it inserts into a HashMap. Example: {true=5, false=9} writes 2, then
            // either true,5,false,9 or false,9,true,5.
            for (Map.Entry<Boolean, Byte> entry : map.entrySet()) {
                // Key goes before value in every pair. The matching readers call readBoolean and
                // then the value reader in the same order, so changing only one side shifts every
                // later read.
                writeBoolean(parcel, flags, entry.getKey());
                writeByte(parcel, flags, entry.getValue());
            }
        }
    }
    //endregion

    //region Map<Boolean,Short>
    public static void writeMapOfBooleanToShort(Parcel parcel, int flags, Map<Boolean, Short> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // Same layout as the Byte writer: the count, then Boolean key and Short value pairs, which
        // readMapOfBooleanToShort consumes in that order.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Short> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                writeShort(parcel, flags, entry.getValue());
            }
        }
    }
    
    /**
     * Returns null when the stored count is negative, an empty HashMap when it is 0, and otherwise
     * a HashMap holding at most count entries.
     */
    public static Map<Boolean, Short> readMapOfBooleanToShort(Parcel parcel) {
        Map<Boolean, Short> map = null;

        // This read must land on the int written by the matching writer. It moves the parcel
        // position to the first key, or past the whole map when the count is 0 or negative.
        int size = parcel.readInt();
        // Any negative count, not only -1, yields null. No pairs are read, and the position stays
        // just after the count.
        if (size > -1) {
            // The count becomes the HashMap's initial capacity, which presizes the table. The
            // count is taken from the parcel as is, so a large stored count allocates a large
            // table before any pair is read.
            map = new HashMap<Boolean, Short>(size);
            for (int i = 0; i < size; i++) {
                // Java evaluates arguments left to right, so the key is read before the value,
                // matching the write order. A repeated key makes put keep the later value, so the
                // map ends smaller than the count. For example, count 3 with keys true, false,
                // true gives a 2-entry map that holds the third value under true.
                map.put(readBoolean(parcel), readShort(parcel));
            }
        }

        // Callers must expect null back whenever a null map was written at this position.
        return map;
    }
    //endregion

    //region Map<Boolean,Integer>
    public static void writeMapOfBooleanToInteger(Parcel parcel, int flags, Map<Boolean, Integer> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Integer> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                // Values are passed boxed to writeInteger. What a null value turns into is up to
                // that helper, and readInteger must mirror it.
                writeInteger(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, Integer> readMapOfBooleanToInteger(Parcel parcel) {
        Map<Boolean, Integer> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            // A count of 0 still creates a map, so the result is empty rather than null.
            map = new HashMap<Boolean, Integer>(size);
            for (int i = 0; i < size; i++) {
                // One iteration consumes exactly one Boolean and one Integer. The loop stops after
                // size pairs, leaving the position at whatever the caller wrote next.
                map.put(readBoolean(parcel), readInteger(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Long>
    public static void writeMapOfBooleanToLong(Parcel parcel, int flags, Map<Boolean, Long> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Long> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                // The Long value follows its key directly, with nothing in between, so the reader
                // relies on fixed key-then-value alternation.
                writeLong(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, Long> readMapOfBooleanToLong(Parcel parcel) {
        Map<Boolean, Long> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, Long>(size);
            for (int i = 0; i < size; i++) {
                // Reads mirror writeMapOfBooleanToLong: readBoolean for the key, then readLong for
                // the value, size times.
                map.put(readBoolean(parcel), readLong(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Float>
    public static void writeMapOfBooleanToFloat(Parcel parcel, int flags, Map<Boolean, Float> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Float> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                // Float values go through writeFloat. Reading them back with readDouble or any
                // other helper would consume the wrong data.
                writeFloat(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, Float> readMapOfBooleanToFloat(Parcel parcel) {
        Map<Boolean, Float> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, Float>(size);
            for (int i = 0; i < size; i++) {
                // Each pair is key via readBoolean, then value via readFloat, in the order the
                // writer used.
                map.put(readBoolean(parcel), readFloat(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Double>
    public static void writeMapOfBooleanToDouble(Parcel parcel, int flags, Map<Boolean, Double> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Double> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                // Double values go through writeDouble with the same flags the caller gave for the
                // whole map.
                writeDouble(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, Double> readMapOfBooleanToDouble(Parcel parcel) {
        Map<Boolean, Double> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, Double>(size);
            for (int i = 0; i < size; i++) {
                // Left-to-right argument evaluation keeps readBoolean ahead of readDouble, which
                // matches the write order.
                map.put(readBoolean(parcel), readDouble(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Boolean>
    public static void writeMapOfBooleanToBoolean(Parcel parcel, int flags, Map<Boolean, Boolean> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Boolean> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                // Both key and value use writeBoolean, so a pair is two Booleans in a row, and
                // only their position tells key from value.
                writeBoolean(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, Boolean> readMapOfBooleanToBoolean(Parcel parcel) {
        Map<Boolean, Boolean> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, Boolean>(size);
            for (int i = 0; i < size; i++) {
                // Both reads are readBoolean, and argument order makes the first the key and the
                // second the value. For example, stored true,false becomes {true=false}.
                map.put(readBoolean(parcel), readBoolean(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Character>
    public static void writeMapOfBooleanToCharacter(Parcel parcel, int flags, Map<Boolean, Character> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Character> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                // Character values go through writeCharacter, the same helper that writes
                // Character keys in the maps further down.
                writeCharacter(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, Character> readMapOfBooleanToCharacter(Parcel parcel) {
        Map<Boolean, Character> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, Character>(size);
            for (int i = 0; i < size; i++) {
                // Pairs are read back as readBoolean then readCharacter, matching
                // writeMapOfBooleanToCharacter.
                map.put(readBoolean(parcel), readCharacter(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,String>
    public static void writeMapOfBooleanToString(Parcel parcel, int flags, Map<Boolean, String> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, String> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                // Strings go through writeString. How a null string is encoded depends on that
                // helper and must match readString.
                writeString(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, String> readMapOfBooleanToString(Parcel parcel) {
        Map<Boolean, String> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, String>(size);
            for (int i = 0; i < size; i++) {
                // readString must consume exactly what writeString produced, or the next key read
                // is misaligned.
                map.put(readBoolean(parcel), readString(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Date>
    public static void writeMapOfBooleanToDate(Parcel parcel, int flags, Map<Boolean, Date> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Date> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                // Dates are delegated to writeDate. This method does not inspect or convert them.
                writeDate(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, Date> readMapOfBooleanToDate(Parcel parcel) {
        Map<Boolean, Date> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, Date>(size);
            for (int i = 0; i < size; i++) {
                // readDate returns whatever writeDate stored, and the Boolean key is read just
                // before it.
                map.put(readBoolean(parcel), readDate(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,BigDecimal>
    public static void writeMapOfBooleanToBigDecimal(Parcel parcel, int flags, Map<Boolean, BigDecimal> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, BigDecimal> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                // BigDecimal values are delegated to writeBigDecimal. Their encoding is not
                // visible here, but the reader must pair it with readBigDecimal.
                writeBigDecimal(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, BigDecimal> readMapOfBooleanToBigDecimal(Parcel parcel) {
        Map<Boolean, BigDecimal> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, BigDecimal>(size);
            for (int i = 0; i < size; i++) {
                // The key is read first, then readBigDecimal consumes the value written for it.
                map.put(readBoolean(parcel), readBigDecimal(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Serializable>
    public static void writeMapOfBooleanToSerializable(Parcel parcel, int flags, Map<Boolean, Serializable> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Serializable> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                // Serializable values go through writeSerializable, so each value must itself be
                // serializable for that helper to write it.
                writeSerializable(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, Serializable> readMapOfBooleanToSerializable(Parcel parcel) {
        Map<Boolean, Serializable> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, Serializable>(size);
            for (int i = 0; i < size; i++) {
                // The values come back typed only as Serializable. Callers cast them to the
                // concrete types they stored.
                map.put(readBoolean(parcel), readSerializable(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Bundle>
    public static void writeMapOfBooleanToBundle(Parcel parcel, int flags, Map<Boolean, Bundle> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, Bundle> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                // Bundles are written through writeBundle, which receives the same flags as the
                // rest of the map.
                writeBundle(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, Bundle> readMapOfBooleanToBundle(Parcel parcel) {
        Map<Boolean, Bundle> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, Bundle>(size);
            for (int i = 0; i < size; i++) {
                // readBundle consumes the value that follows each Boolean key.
                map.put(readBoolean(parcel), readBundle(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,Parcelable>
    public static <T extends Parcelable> void writeMapOfBooleanToParcelable(Parcel parcel, int flags, Map<Boolean, T> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, T> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                // Each value goes through writeParcelable with the caller's flags. T is only a
                // compile-time bound here, and this method records no type of its own.
                writeParcelable(parcel, flags, entry.getValue());
            }
        }
    }
    
    /**
     * Returns the map typed with the caller's T, although the parcel carries no T of its own.
     */
    public static <T extends Parcelable> Map<Boolean, T> readMapOfBooleanToParcelable(Parcel parcel) {
        Map<Boolean, T> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, T>(size);
            for (int i = 0; i < size; i++) {
                // The explicit <T> type argument makes readParcelable's result the map's value
                // type. Nothing in this method checks at run time that each stored object really
                // is a T.
                map.put(readBoolean(parcel), ParcelIoUtilities.<T>readParcelable(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Boolean,JsonElement>
    public static void writeMapOfBooleanToJsonElement(Parcel parcel, int flags, Map<Boolean, JsonElement> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Boolean, JsonElement> entry : map.entrySet()) {
                writeBoolean(parcel, flags, entry.getKey());
                // JsonElement values are delegated to writeJsonElement, which decides how the JSON
                // tree is laid out in the parcel.
                writeJsonElement(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Boolean, JsonElement> readMapOfBooleanToJsonElement(Parcel parcel) {
        Map<Boolean, JsonElement> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Boolean, JsonElement>(size);
            for (int i = 0; i < size; i++) {
                // readJsonElement must read exactly the layout writeJsonElement produced before
                // the next key is read.
                map.put(readBoolean(parcel), readJsonElement(parcel));
            }
        }

        return map;
    }
    //endregion
    //endregion

    //region Map<Character,...>
    //region Map<Character,Byte>
    public static void writeMapOfCharacterToByte(Parcel parcel, int flags, Map<Character, Byte> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        // Character-keyed maps use the same header as the Boolean-keyed ones: -1 for null,
        // otherwise the entry count.
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Byte> entry : map.entrySet()) {
                // Character keys go through writeCharacter, and the reader takes them back with
                // readCharacter in the same slot of each pair.
                writeCharacter(parcel, flags, entry.getKey());
                writeByte(parcel, flags, entry.getValue());
            }
        }
    }
    
    /**
     * Returns null for a negative stored count, and otherwise a HashMap built from size
     * Character/Byte pairs.
     */
    public static Map<Character, Byte> readMapOfCharacterToByte(Parcel parcel) {
        Map<Character, Byte> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Byte>(size);
            for (int i = 0; i < size; i++) {
                // A repeated key keeps the last value. For example, count 2 with pairs 'a',1 and
                // 'a',4 gives {a=4}.
                map.put(readCharacter(parcel), readByte(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,Short>
    public static void writeMapOfCharacterToShort(Parcel parcel, int flags, Map<Character, Short> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Short> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                // Short values follow their Character key, so readMapOfCharacterToShort must read
                // them in that order.
                writeShort(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, Short> readMapOfCharacterToShort(Parcel parcel) {
        Map<Character, Short> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Short>(size);
            for (int i = 0; i < size; i++) {
                // The key is read via readCharacter before readShort consumes the value.
                map.put(readCharacter(parcel), readShort(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,Integer>
    public static void writeMapOfCharacterToInteger(Parcel parcel, int flags, Map<Character, Integer> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Integer> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                // Integer values are passed boxed to writeInteger, and null handling is left to
                // that helper.
                writeInteger(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, Integer> readMapOfCharacterToInteger(Parcel parcel) {
        Map<Character, Integer> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Integer>(size);
            for (int i = 0; i < size; i++) {
                // Each of the size iterations reads one Character and one Integer.
                map.put(readCharacter(parcel), readInteger(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,Long>
    public static void writeMapOfCharacterToLong(Parcel parcel, int flags, Map<Character, Long> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Long> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                // Long values follow each Character key with nothing in between.
                writeLong(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, Long> readMapOfCharacterToLong(Parcel parcel) {
        Map<Character, Long> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Long>(size);
            for (int i = 0; i < size; i++) {
                // readCharacter then readLong, matching writeMapOfCharacterToLong pair by pair.
                map.put(readCharacter(parcel), readLong(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,Float>
    public static void writeMapOfCharacterToFloat(Parcel parcel, int flags, Map<Character, Float> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Float> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                // Float values are written through writeFloat and must be read with readFloat.
                writeFloat(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, Float> readMapOfCharacterToFloat(Parcel parcel) {
        Map<Character, Float> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Float>(size);
            for (int i = 0; i < size; i++) {
                // Left-to-right evaluation puts the key read ahead of readFloat.
                map.put(readCharacter(parcel), readFloat(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,Double>
    public static void writeMapOfCharacterToDouble(Parcel parcel, int flags, Map<Character, Double> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Double> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                // Double values go through writeDouble with the caller's flags.
                writeDouble(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, Double> readMapOfCharacterToDouble(Parcel parcel) {
        Map<Character, Double> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Double>(size);
            for (int i = 0; i < size; i++) {
                // Each pair is read as readCharacter, then readDouble.
                map.put(readCharacter(parcel), readDouble(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,Boolean>
    public static void writeMapOfCharacterToBoolean(Parcel parcel, int flags, Map<Character, Boolean> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Boolean> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                // A Boolean value follows each Character key.
                writeBoolean(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, Boolean> readMapOfCharacterToBoolean(Parcel parcel) {
        Map<Character, Boolean> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Boolean>(size);
            for (int i = 0; i < size; i++) {
                // The key comes from readCharacter and the value from readBoolean, in write order.
                map.put(readCharacter(parcel), readBoolean(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,Character>
    public static void writeMapOfCharacterToCharacter(Parcel parcel, int flags, Map<Character, Character> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Character> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                // Key and value both use writeCharacter, so only their position in the pair
                // separates them.
                writeCharacter(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, Character> readMapOfCharacterToCharacter(Parcel parcel) {
        Map<Character, Character> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Character>(size);
            for (int i = 0; i < size; i++) {
                // Both reads are readCharacter, and the first is the key. For example, stored
                // 'x','y' gives {x=y}.
                map.put(readCharacter(parcel), readCharacter(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,String>
    public static void writeMapOfCharacterToString(Parcel parcel, int flags, Map<Character, String> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, String> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                // String values are delegated to writeString, so readString has to mirror its
                // encoding.
                writeString(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, String> readMapOfCharacterToString(Parcel parcel) {
        Map<Character, String> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, String>(size);
            for (int i = 0; i < size; i++) {
                // readString consumes the value after each Character key.
                map.put(readCharacter(parcel), readString(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,Date>
    public static void writeMapOfCharacterToDate(Parcel parcel, int flags, Map<Character, Date> map) {
        int size;
        if (map == null) {
            size = -1;
        } else {
            size = map.size();
        }
        parcel.writeInt(size);
        if (size > -1) {
            for (Map.Entry<Character, Date> entry : map.entrySet()) {
                writeCharacter(parcel, flags, entry.getKey());
                // Dates are delegated to writeDate unchanged.
                writeDate(parcel, flags, entry.getValue());
            }
        }
    }
    
    public static Map<Character, Date> readMapOfCharacterToDate(Parcel parcel) {
        Map<Character, Date> map = null;

        int size = parcel.readInt();
        if (size > -1) {
            map = new HashMap<Character, Date>(size);
            for (int i = 0; i < size; i++) {
                // readDate returns the value written for the Character key read just before it.
                map.put(readCharacter(parcel), readDate(parcel));
            }
        }

        return map;
    }
    //endregion

    //region Map<Character,BigDecimal>
    public static Map<Character, BigDecimal> readMapOfCharacterToBigDecimal(Parcel parcel) {
        // Expects the same layout as the other Character-keyed maps: the count, then Character and
        // BigDecimal pairs.
        Map<Character, BigDecimal> map = null;

        // A negative count here leaves map null and reads nothing further.
        int size = parcel.readInt();
        if (size > -1) {
            // The stored count presizes the HashMap just as in the other readers.
            map = new HashMap<Character, BigDecimal>(size);
            for (int i = 0; i < size; i++) {
                // The key is read first, then readBigDecimal consumes the matching value.
                map.put(readCharacter(parcel), readBigDecimal(parcel));
            }
        }

        // Returns null only for a negative count. A count of 0 returns an empty map.
        return map;
    }
    //endregion

}
