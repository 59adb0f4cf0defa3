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
 * Utilities to read and write objects via {@link Parcel}.
 */
public final class CharacterDateAndStringKeyedMapParcelIo {

    /**
     * Writes a {@link Map Map&lt;Character, BigDecimal&gt;} to the Parcel as its
     * size followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfCharacterToBigDecimal(Parcel out, int behavior, Map<Character, BigDecimal> in) {
        // A null map is written as the size -1 and an empty map as 0. The two stay distinct on the
        // wire: the first reads back as null, the second as an empty map.
        int itemCount = in == null ? -1 : in.size();
        // The count goes out before any entry because the readers size their HashMap and bound
        // their loop from it before they read a key.
        out.writeInt(itemCount);
        // Only the -1 sentinel skips the entries. For a two-entry map the Parcel holds 2, key,
        // value, key, value, with no separators, so the count alone tells the reader where the map
        // ends.
        if (itemCount > -1) {
            // Entries go out in the map's own iteration order. The reader does not depend on that
            // order because it rebuilds a fresh HashMap.
            for (Map.Entry<Character, BigDecimal> entry : in.entrySet()) {
                // Each entry is written key first, then value. The matching reader consumes them
                // in that order, so swapping these calls would shift every field read after this
                // map.
                writeCharacter(out, behavior, entry.getKey());
                // Whatever the entry holds, null included, is handed to writeBigDecimal as is;
                // this method applies no check of its own.
                writeBigDecimal(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Character, Serializable&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Character, Serializable> readMapOfCharacterToSerializable(Parcel in) {
        // The check below treats any negative count as a null map, not only -1. A count of 0
        // yields an empty map.
        int itemCount = in.readInt();
        Map<Character, Serializable> map = null;
        // Testing > -1 rather than == -1 sends every negative count, -5 as well as -1, to the null
        // result. A negative count in the loop below would be decremented away from zero and never
        // reach it.
        if (itemCount > -1) {
            // The stored count is reused as the HashMap's initial capacity.
            map = new HashMap<>(itemCount);
            // Counting down to zero consumes exactly itemCount key/value pairs, the number the
            // writer recorded ahead of them.
            while (itemCount != 0) {
                // Java evaluates put's arguments left to right, so the key is always read before
                // the value. This matches the key-then-value order the writer used.
                map.put(readCharacter(in), readSerializable(in));
                // If readCharacter or readSerializable throws, the exception leaves this method
                // and the partly built map is dropped. The Parcel is then left positioned
                // somewhere inside this map's pairs.
                itemCount--;
            }
        }
        // The result is null only when the stored count was negative. Otherwise it is a map,
        // possibly empty.
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Character, Serializable&gt;} to the Parcel as its
     * size followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfCharacterToSerializable(Parcel out, int behavior, Map<Character, Serializable> in) {
        // Same layout as the other map writers: an int count, or -1 for null, followed by
        // alternating keys and values.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            // The map must not change between the size() call above and the end of this loop. The
            // count is already in the Parcel, so an entry added or removed in between would make
            // the reader take the wrong number of pairs.
            for (Map.Entry<Character, Serializable> entry : in.entrySet()) {
                // If an element writer throws partway through, the Parcel already holds the count
                // and the pairs written so far, and the encoded map ends short of that count.
                writeCharacter(out, behavior, entry.getKey());
                // The value writer receives the same behavior flags as the key writer. The readers
                // take no flags, so nothing about behavior is recorded for them here.
                writeSerializable(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Character, Bundle&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Character, Bundle> readMapOfCharacterToBundle(Parcel in) {
        // The count read here must have been written by writeMapOfCharacterToBundle, or the pairs
        // that follow will be misread.
        int itemCount = in.readInt();
        Map<Character, Bundle> map = null;
        if (itemCount > -1) {
            // The count is only a sizing hint. HashMap rounds it up to a power of two and grows at
            // three quarters full. A count of 13 starts a table of 16, which resizes once to 32
            // when the 13th entry goes in; a count of 12 never resizes.
            map = new HashMap<>(itemCount);
            // The branch above admits only counts of zero or more, so decrementing by one always
            // ends at 0. A count of 0 skips the loop and returns an empty map.
            while (itemCount != 0) {
                // Key before value, matching the write order in writeMapOfCharacterToBundle.
                map.put(readCharacter(in), readBundle(in));
                itemCount--;
            }
        }
        // The result is always a new HashMap, whatever Map type was written. Iteration order and
        // any comparator of the written map are not carried over, and the caller owns the returned
        // map.
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Character, Bundle&gt;} to the Parcel as its
     * size followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfCharacterToBundle(Parcel out, int behavior, Map<Character, Bundle> in) {
        // A null map becomes -1 so readMapOfCharacterToBundle can hand back null instead of an
        // empty map.
        int itemCount = in == null ? -1 : in.size();
        // An empty map still costs one int, the count 0 with nothing after it. A null map likewise
        // costs only the int -1.
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Character, Bundle> entry : in.entrySet()) {
                writeCharacter(out, behavior, entry.getKey());
                // Writing the value right after its key keeps the pair layout that the reader's
                // loop expects.
                writeBundle(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Character, T&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static <T extends Parcelable> Map<Character, T> readMapOfCharacterToParcelable(Parcel in) {
        // Pairs with writeMapOfCharacterToParcelable; the count is the first int of the encoded
        // map.
        int itemCount = in.readInt();
        Map<Character, T> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The explicit type argument ties each decoded value to this map's value type T.
                map.put(readCharacter(in), ParcelIoUtilities.<T>readParcelable(in));
                // One pair is consumed per iteration, so a count of 3 reads three keys and three
                // values.
                itemCount--;
            }
        }
        // This method never checks the decoded values against T. Generics are erased, so a value
        // of another Parcelable type is stored without complaint and fails only where the caller
        // first uses it as T.
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Character, T&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static <T extends Parcelable> void writeMapOfCharacterToParcelable(Parcel out, int behavior, Map<Character, T> in) {
        // -1 marks a null map; any other value is the exact number of key/value pairs that follow.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Character, T> entry : in.entrySet()) {
                writeCharacter(out, behavior, entry.getKey());
                // The key is written first so the reader, which reads the key first, stays
                // aligned.
                writeParcelable(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Character, JsonElement&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Character, JsonElement> readMapOfCharacterToJsonElement(Parcel in) {
        // Pairs with writeMapOfCharacterToJsonElement. A negative count ends decoding with a null
        // result and reads nothing further.
        int itemCount = in.readInt();
        Map<Character, JsonElement> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // If two decoded keys are equal, put keeps the later value. The map then holds
                // fewer entries than the count, but every pair is still consumed.
                map.put(readCharacter(in), readJsonElement(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Character, JsonElement&gt;} to the Parcel as its
     * size followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfCharacterToJsonElement(Parcel out, int behavior, Map<Character, JsonElement> in) {
        // A null map takes the -1 path before any call on it, so in.entrySet() below is reached
        // only for a non-null map.
        int itemCount = in == null ? -1 : in.size();
        // The reader trusts the size captured above, so the entry loop must emit exactly that many
        // key/value pairs.
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Character, JsonElement> entry : in.entrySet()) {
                writeCharacter(out, behavior, entry.getKey());
                // The value follows its key directly; readMapOfCharacterToJsonElement depends on
                // this alternation.
                writeJsonElement(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Byte&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Byte> readMapOfStringToByte(Parcel in) {
        // The first int is the pair count written by writeMapOfStringToByte, or -1 for a null map.
        int itemCount = in.readInt();
        Map<String, Byte> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The String key is read before the Byte value, matching writeMapOfStringToByte.
                map.put(readString(in), readByte(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Byte&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToByte(Parcel out, int behavior, Map<String, Byte> in) {
        // An empty map writes 0 and no entries; a null map writes -1 and no entries.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Byte> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                // The Byte value is passed as the boxed map value; what writeByte does with it
                // decides how the reader sees it.
                writeByte(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Short&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Short> readMapOfStringToShort(Parcel in) {
        // Pairs with writeMapOfStringToShort. The first int is the pair count, or -1 when a null
        // map was written.
        int itemCount = in.readInt();
        Map<String, Short> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Key, then value: the reversed order would misread the Short as part of the key.
                map.put(readString(in), readShort(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Short&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToShort(Parcel out, int behavior, Map<String, Short> in) {
        // The count written here bounds the reader's loop exactly, so it must match the number of
        // entries written below.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Short> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                // The Short goes right after its key, because readMapOfStringToShort takes a
                // String and then a Short on every pass.
                writeShort(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Integer&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Integer> readMapOfStringToInteger(Parcel in) {
        // Pairs with writeMapOfStringToInteger; only a negative count produces null.
        int itemCount = in.readInt();
        Map<String, Integer> map = null;
        if (itemCount > -1) {
            // For a count of 0 this builds an empty HashMap and the loop does not run, so the
            // caller gets an empty map, not null.
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // put's arguments are evaluated left to right, so readString runs before
                // readInteger.
                map.put(readString(in), readInteger(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Integer&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToInteger(Parcel out, int behavior, Map<String, Integer> in) {
        // For a map of one entry the Parcel holds 1, the key, then the value.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Integer> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                // The boxed Integer from the entry is passed on unchanged, so a null value reaches
                // writeInteger as null.
                writeInteger(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Long&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Long> readMapOfStringToLong(Parcel in) {
        // The loop below stops after exactly this many pairs, leaving the Parcel positioned just
        // after the map.
        int itemCount = in.readInt();
        Map<String, Long> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Equal String keys collapse into one entry, with the later value replacing the
                // earlier.
                map.put(readString(in), readLong(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Long&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToLong(Parcel out, int behavior, Map<String, Long> in) {
        // The -1 marker lets readMapOfStringToLong return null rather than an empty map.
        int itemCount = in == null ? -1 : in.size();
        // The count is written before any String key, so it is the first int the reader takes for
        // this map.
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Long> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeLong(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Float&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Float> readMapOfStringToFloat(Parcel in) {
        // Reads the count written by writeMapOfStringToFloat before any entries.
        int itemCount = in.readInt();
        Map<String, Float> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The key is read first so the Float value is taken from the position the writer
                // put it.
                map.put(readString(in), readFloat(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Float&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToFloat(Parcel out, int behavior, Map<String, Float> in) {
        // Same count-then-pairs layout as every writer in this class.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        // Every non-null map, an empty one included, enters this branch, because size() is never
        // negative. Only the null case is left out.
        if (itemCount > -1) {
            for (Map.Entry<String, Float> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeFloat(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Double&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Double> readMapOfStringToDouble(Parcel in) {
        // A negative count ends decoding and returns null without reading further.
        int itemCount = in.readInt();
        Map<String, Double> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Each iteration reads one String key and one Double value, mirroring
                // writeMapOfStringToDouble.
                map.put(readString(in), readDouble(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Double&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToDouble(Parcel out, int behavior, Map<String, Double> in) {
        // Writing the size before the entries lets the reader size its map and know when to stop.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        // A count of 3 is followed by three String keys and three Double values, interleaved key,
        // value, key, value.
        if (itemCount > -1) {
            for (Map.Entry<String, Double> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeDouble(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Boolean&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Boolean> readMapOfStringToBoolean(Parcel in) {
        // The count written by writeMapOfStringToBoolean, or -1 for a null map.
        int itemCount = in.readInt();
        Map<String, Boolean> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The key is read before the Boolean value, matching the writer's order.
                map.put(readString(in), readBoolean(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Boolean&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToBoolean(Parcel out, int behavior, Map<String, Boolean> in) {
        // -1 stands for a null map; 0 stands for an empty one.
        int itemCount = in == null ? -1 : in.size();
        // The count is written even when it is 0, so the reader always finds an int here before
        // any pair.
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Boolean> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeBoolean(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Character&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Character> readMapOfStringToCharacter(Parcel in) {
        // Pairs with writeMapOfStringToCharacter.
        int itemCount = in.readInt();
        Map<String, Character> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The Character value follows its String key, as written by
                // writeMapOfStringToCharacter.
                map.put(readString(in), readCharacter(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Character&gt;} to the Parcel as its
     * size followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToCharacter(Parcel out, int behavior, Map<String, Character> in) {
        // The count precedes the entries; readMapOfStringToCharacter uses it for both capacity and
        // loop bound.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Character> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeCharacter(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, String&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, String> readMapOfStringToString(Parcel in) {
        // Pairs with writeMapOfStringToString.
        int itemCount = in.readInt();
        Map<String, String> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Both arguments call readString, so only left-to-right evaluation decides which
                // string becomes the key. The first one read is the key, as written.
                map.put(readString(in), readString(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, String&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToString(Parcel out, int behavior, Map<String, String> in) {
        // The size comes first so the reader knows how many string pairs to take.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            // Entries go out in the map's own iteration order. The reader puts them into a fresh
            // HashMap, so that order does not survive the round trip.
            for (Map.Entry<String, String> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                // Key and value are both written with writeString, so only their order tells them
                // apart on the wire.
                writeString(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Date&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Date> readMapOfStringToDate(Parcel in) {
        // Pairs with writeMapOfStringToDate; a negative count gives null.
        int itemCount = in.readInt();
        // A count read here that was not written by writeMapOfStringToDate would misalign every
        // Date read after it.
        Map<String, Date> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The String key is read before the Date value, following writeMapOfStringToDate.
                map.put(readString(in), readDate(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Date&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToDate(Parcel out, int behavior, Map<String, Date> in) {
        // A null map becomes -1, and no entries follow it.
        int itemCount = in == null ? -1 : in.size();
        // Only the count and the pairs are written; nothing records which Map implementation held
        // them.
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Date> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeDate(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, BigDecimal&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, BigDecimal> readMapOfStringToBigDecimal(Parcel in) {
        // The count read here tells the loop how many String/BigDecimal pairs to consume.
        int itemCount = in.readInt();
        Map<String, BigDecimal> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Key first, then the BigDecimal value, matching writeMapOfStringToBigDecimal.
                map.put(readString(in), readBigDecimal(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, BigDecimal&gt;} to the Parcel as its
     * size followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToBigDecimal(Parcel out, int behavior, Map<String, BigDecimal> in) {
        // Same layout as writeMapOfCharacterToBigDecimal, but with a String written in place of
        // each Character key.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            // Each String key is followed directly by its BigDecimal, the order
            // readMapOfStringToBigDecimal reads them in.
            for (Map.Entry<String, BigDecimal> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeBigDecimal(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Serializable&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Serializable> readMapOfStringToSerializable(Parcel in) {
        // Pairs with writeMapOfStringToSerializable.
        int itemCount = in.readInt();
        // Each value read in this loop must have been written with writeSerializable, not with
        // another element writer.
        Map<String, Serializable> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Each value is read with readSerializable, so the writer must have used
                // writeSerializable for the same slot.
                map.put(readString(in), readSerializable(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Serializable&gt;} to the Parcel as its
     * size followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToSerializable(Parcel out, int behavior, Map<String, Serializable> in) {
        // -1 marks null; otherwise the exact entry count.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            // The behavior flags go to both the key writer and the value writer; the reader takes
            // no flags.
            for (Map.Entry<String, Serializable> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeSerializable(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, Bundle&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, Bundle> readMapOfStringToBundle(Parcel in) {
        // Pairs with writeMapOfStringToBundle.
        int itemCount = in.readInt();
        // A negative count ends decoding with a null result, and nothing further is read for this
        // map.
        Map<String, Bundle> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The Bundle value follows its String key, matching the writer.
                map.put(readString(in), readBundle(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, Bundle&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToBundle(Parcel out, int behavior, Map<String, Bundle> in) {
        // Count first, then alternating keys and Bundle values.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, Bundle> entry : in.entrySet()) {
                // The Bundle is written right after its key, keeping the pair layout that
                // readMapOfStringToBundle's loop expects.
                writeString(out, behavior, entry.getKey());
                writeBundle(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, T&gt;} stored as its size followed by
     * each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static <T extends Parcelable> Map<String, T> readMapOfStringToParcelable(Parcel in) {
        // Pairs with writeMapOfStringToParcelable; a negative count gives null.
        int itemCount = in.readInt();
        Map<String, T> map = null;
        if (itemCount > -1) {
            // The stored count also serves as the capacity hint, so a count of 0 yields an empty
            // map that allocates for no entries.
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The explicit type argument binds each decoded value to this map's value type T.
                map.put(readString(in), ParcelIoUtilities.<T>readParcelable(in));
                itemCount--;
            }
        }
        // As with the Character-keyed form, this method never checks the decoded values against T.
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, T&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static <T extends Parcelable> void writeMapOfStringToParcelable(Parcel out, int behavior, Map<String, T> in) {
        // -1 lets the reader distinguish a null map from an empty one.
        int itemCount = in == null ? -1 : in.size();
        // The count is one int whether the map is null, empty or large; the pairs that follow make
        // up the rest.
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, T> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeParcelable(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;String, JsonElement&gt;} stored as its size
     * followed by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<String, JsonElement> readMapOfStringToJsonElement(Parcel in) {
        // Pairs with writeMapOfStringToJsonElement.
        int itemCount = in.readInt();
        // Pairs with writeMapOfStringToJsonElement. A negative count ends decoding with a null
        // result.
        Map<String, JsonElement> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The key is read first, then the JsonElement, as written.
                map.put(readString(in), readJsonElement(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;String, JsonElement&gt;} to the Parcel as its
     * size followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfStringToJsonElement(Parcel out, int behavior, Map<String, JsonElement> in) {
        // Count first; the reader relies on it to stop after the last pair.
        int itemCount = in == null ? -1 : in.size();
        // A null map writes -1 and an empty map writes 0, so the reader can tell them apart.
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<String, JsonElement> entry : in.entrySet()) {
                writeString(out, behavior, entry.getKey());
                writeJsonElement(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Date, Byte&gt;} stored as its size followed by
     * each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Date, Byte> readMapOfDateToByte(Parcel in) {
        // Pairs with writeMapOfDateToByte; a negative count gives null.
        int itemCount = in.readInt();
        Map<Date, Byte> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Date keys are compared with equals, so two entries that decode to the same Date
                // collapse into one, and the later value wins.
                map.put(readDate(in), readByte(in));
                itemCount--;
            }
        }
        // Date keys are mutable. If a caller changes a key's time after this returns, its hash
        // code changes and the map can no longer find that entry by an equal Date.
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Date, Byte&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfDateToByte(Parcel out, int behavior, Map<Date, Byte> in) {
        // -1 for null, otherwise the entry count, before any Date keys.
        int itemCount = in == null ? -1 : in.size();
        // Each Date key is written before its Byte value, the order readMapOfDateToByte reads them
        // in.
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Date, Byte> entry : in.entrySet()) {
                writeDate(out, behavior, entry.getKey());
                writeByte(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Date, Short&gt;} stored as its size followed by
     * each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Date, Short> readMapOfDateToShort(Parcel in) {
        // Pairs with writeMapOfDateToShort.
        int itemCount = in.readInt();
        Map<Date, Short> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The Date key is read before the Short value, following the writer.
                map.put(readDate(in), readShort(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Date, Short&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfDateToShort(Parcel out, int behavior, Map<Date, Short> in) {
        // Same count-then-pairs layout as writeMapOfDateToByte: -1 for a null map, otherwise the
        // entry count.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Date, Short> entry : in.entrySet()) {
                writeDate(out, behavior, entry.getKey());
                writeShort(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Date, Integer&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Date, Integer> readMapOfDateToInteger(Parcel in) {
        // Pairs with writeMapOfDateToInteger.
        int itemCount = in.readInt();
        Map<Date, Integer> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Key then value, matching writeMapOfDateToInteger.
                map.put(readDate(in), readInteger(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Date, Integer&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfDateToInteger(Parcel out, int behavior, Map<Date, Integer> in) {
        // -1 marks a null map for readMapOfDateToInteger. Any other value is the number of
        // Date/Integer pairs that follow.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Date, Integer> entry : in.entrySet()) {
                // The Date key is written before the Integer value, the order
                // readMapOfDateToInteger reads them in.
                writeDate(out, behavior, entry.getKey());
                writeInteger(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Date, Long&gt;} stored as its size followed by
     * each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Date, Long> readMapOfDateToLong(Parcel in) {
        // Pairs with writeMapOfDateToLong.
        int itemCount = in.readInt();
        Map<Date, Long> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The Date key is read before the Long value; both are read once per counted
                // entry.
                map.put(readDate(in), readLong(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Date, Long&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfDateToLong(Parcel out, int behavior, Map<Date, Long> in) {
        // The -1 marker lets readMapOfDateToLong return null rather than an empty map.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Date, Long> entry : in.entrySet()) {
                writeDate(out, behavior, entry.getKey());
                writeLong(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Date, Float&gt;} stored as its size followed by
     * each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Date, Float> readMapOfDateToFloat(Parcel in) {
        // Pairs with writeMapOfDateToFloat.
        int itemCount = in.readInt();
        Map<Date, Float> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Key first, then the Float value.
                map.put(readDate(in), readFloat(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Date, Float&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfDateToFloat(Parcel out, int behavior, Map<Date, Float> in) {
        // The count is a number of pairs, not of bytes. How far each key and value extends is left
        // to the element readers.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Date, Float> entry : in.entrySet()) {
                writeDate(out, behavior, entry.getKey());
                writeFloat(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Date, Double&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Date, Double> readMapOfDateToDouble(Parcel in) {
        // Pairs with writeMapOfDateToDouble.
        int itemCount = in.readInt();
        Map<Date, Double> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // Key first, then the Double value, as written.
                map.put(readDate(in), readDouble(in));
                itemCount--;
            }
        }
        return map;
    }
    
    /**
     * Writes a {@link Map Map&lt;Date, Double&gt;} to the Parcel as its size
     * followed by each key and value; a null map is written as size -1.
     *
     * @param out The Parcel to write to.
     * @param behavior The flags passed on to each key and value writer.
     * @param in The map to write, may be null.
     */
    public static void writeMapOfDateToDouble(Parcel out, int behavior, Map<Date, Double> in) {
        // For a null map only -1 is written and the loop is skipped, so the whole encoding is a
        // single int.
        int itemCount = in == null ? -1 : in.size();
        out.writeInt(itemCount);
        if (itemCount > -1) {
            for (Map.Entry<Date, Double> entry : in.entrySet()) {
                // The Date key goes first and the Double second, matching readMapOfDateToDouble.
                writeDate(out, behavior, entry.getKey());
                writeDouble(out, behavior, entry.getValue());
            }
        }
    }
    
    /**
     * Reads a {@link Map Map&lt;Date, Boolean&gt;} stored as its size followed
     * by each key and value.
     *
     * @param in The Parcel to read from.
     * @return The decoded map, or null if a negative size was read.
     */
    public static Map<Date, Boolean> readMapOfDateToBoolean(Parcel in) {
        // This reader expects the same count-then-pairs layout as the other Date-keyed maps, with
        // Boolean values.
        int itemCount = in.readInt();
        Map<Date, Boolean> map = null;
        if (itemCount > -1) {
            map = new HashMap<>(itemCount);
            while (itemCount != 0) {
                // The Date key is read before the Boolean value; equal keys keep the last value
                // read.
                map.put(readDate(in), readBoolean(in));
                itemCount--;
            }
        }
        // A count of 0 gives an empty map here; only a negative count gives null.
        return map;
    }

}
