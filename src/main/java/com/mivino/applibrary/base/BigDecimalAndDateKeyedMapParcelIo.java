/*
 * Turns maps keyed by Date or BigDecimal into an Android Parcel and back, with one static write
 * and one static read method per key and value type, plus a reader for Serializable keys with Byte
 * values. Each writer puts an int count and then, for each entry, the key followed by its value,
 * handing each element to the statically imported ParcelIoUtilities helpers. Each reader reads the
 * count, allocates a HashMap and reads that many key and value pairs back in the same order. The
 * parcel holds no type tags for these pairs, so data must be read with the reader whose key and
 * value types match the writer, at the same parcel position where it was written.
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
 * Holds no state; each method is static and works only on the parcel passed in, moving that
 * parcel's read or write position forward.
 */
public final class BigDecimalAndDateKeyedMapParcelIo {
    // Each map is written as its size followed by its entries; a size of -1 stands for a null map.
    public static void writeMapOfDateToBoolean(Parcel parcel, int flags, Map<Date,Boolean> value){
        // An empty map writes 0 and nothing more, which a reader turns back into an empty HashMap,
        // so empty and null maps stay distinct after the round trip.
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            // Entry order on the wire follows entrySet; readers rebuild a HashMap, so no order is
            // kept or needed on either side.
            for(Map.Entry<Date,Boolean> entry : value.entrySet()){
                // Key before value: each reader relies on this by reading the key first inside its
                // put call.
                writeDate(parcel,flags,entry.getKey());
                writeBoolean(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Must be called where the matching writer's output starts, because the first int it reads is
     * taken as the count without checking what follows.
     */
    public static Map<Date,Character> readMapOfDateToCharacter(Parcel parcel){
        final Map<Date,Character> ret;
        // Any negative count, not only -1, takes the null branch below.
        int size = parcel.readInt();

        if(size > -1){
            // The count is only the initial capacity: a count of 4 gives a table of 4 with
            // threshold 3, so the fourth put resizes the map once.
            ret = new HashMap<>(size);

            // Java evaluates put's arguments left to right, so the key is read before the value,
            // matching the writer; pulling these into locals in the other order would misread
            // every pair.
            for(int i=0;i<size;i++)
                ret.put(readDate(parcel),readCharacter(parcel));
        }
        else{
            // Null rather than an empty map, so a null passed to the writer comes back as null.
            ret = null;
        }

        return ret;
    }

    /**
     * Pairs with readMapOfDateToCharacter above; the element helpers on both sides must stay the
     * same for the bytes to line up.
     */
    public static void writeMapOfDateToCharacter(Parcel parcel, int flags, Map<Date,Character> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<Date,Character> entry : value.entrySet()){
                writeDate(parcel,flags,entry.getKey());
                writeCharacter(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Date keys are equal when their millisecond values are equal, so two entries read with the
     * same time collapse into one, and the value read later wins.
     */
    public static Map<Date,String> readMapOfDateToString(Parcel parcel){
        final Map<Date,String> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            // For a count of 0 this loop does not run and the method returns an empty map.
            for(int i=0;i<size;i++)
                ret.put(readDate(parcel),readString(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    /**
     * Null keys or values go straight to writeDate and writeString; how they are encoded is up to
     * those helpers.
     */
    public static void writeMapOfDateToString(Parcel parcel, int flags, Map<Date,String> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<Date,String> entry : value.entrySet()){
                writeDate(parcel,flags,entry.getKey());
                writeString(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Key and value both go through readDate, so each pair takes two date encodings in a row.
     */
    public static Map<Date,Date> readMapOfDateToDate(Parcel parcel){
        final Map<Date,Date> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readDate(parcel),readDate(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    /**
     * The key date is written before the value date, which is the order readMapOfDateToDate reads
     * them back.
     */
    public static void writeMapOfDateToDate(Parcel parcel, int flags, Map<Date,Date> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<Date,Date> entry : value.entrySet()){
                writeDate(parcel,flags,entry.getKey());
                writeDate(parcel,flags,entry.getValue());
            }
        }
    }

    public static Map<Date,BigDecimal> readMapOfDateToBigDecimal(Parcel parcel){
        final Map<Date,BigDecimal> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            // Values are rebuilt by readBigDecimal, so their precision and scale are whatever that
            // helper restores.
            for(int i=0;i<size;i++)
                ret.put(readDate(parcel),readBigDecimal(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfDateToBigDecimal(Parcel parcel, int flags, Map<Date,BigDecimal> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<Date,BigDecimal> entry : value.entrySet()){
                writeDate(parcel,flags,entry.getKey());
                writeBigDecimal(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * The map's value type is only Serializable; callers cast each value to the concrete type they
     * stored.
     */
    public static Map<Date,Serializable> readMapOfDateToSerializable(Parcel parcel){
        final Map<Date,Serializable> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readDate(parcel),readSerializable(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    /**
     * Writes each value through writeSerializable, so the matching read must use
     * readMapOfDateToSerializable and not a Parcelable or Bundle reader.
     */
    public static void writeMapOfDateToSerializable(Parcel parcel, int flags, Map<Date,Serializable> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<Date,Serializable> entry : value.entrySet()){
                writeDate(parcel,flags,entry.getKey());
                writeSerializable(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Each value comes from readBundle, one Bundle read per pair, immediately after its date key.
     */
    public static Map<Date,Bundle> readMapOfDateToBundle(Parcel parcel){
        final Map<Date,Bundle> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readDate(parcel),readBundle(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfDateToBundle(Parcel parcel, int flags, Map<Date,Bundle> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<Date,Bundle> entry : value.entrySet()){
                writeDate(parcel,flags,entry.getKey());
                writeBundle(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * T is inferred from the caller's target type, for example assigning to Map<Date, MyItem>
     * makes T that item type.
     */
    public static <T extends Parcelable> Map<Date,T> readMapOfDateToParcelable(Parcel parcel){
        final Map<Date,T> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            // The cast is unchecked because of type erasure, so the element type is not verified
            // here; a mismatch shows up only where the caller uses a value as T.
            for(int i=0;i<size;i++)
                ret.put(readDate(parcel),(T)readParcelable(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    /**
     * T only shapes the map parameter; each value is handed to writeParcelable as a plain
     * Parcelable.
     */
    public static <T extends Parcelable> void writeMapOfDateToParcelable(Parcel parcel, int flags, Map<Date,T> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<Date,T> entry : value.entrySet()){
                writeDate(parcel,flags,entry.getKey());
                writeParcelable(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Reads each JsonElement value with readJsonElement, the same helper family the writer below
     * uses for its values.
     */
    public static Map<Date,JsonElement> readMapOfDateToJsonElement(Parcel parcel){
        final Map<Date,JsonElement> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readDate(parcel),readJsonElement(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    /**
     * Values are written with writeJsonElement; the matching reader is readMapOfDateToJsonElement
     * above.
     */
    public static void writeMapOfDateToJsonElement(Parcel parcel, int flags, Map<Date,JsonElement> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<Date,JsonElement> entry : value.entrySet()){
                writeDate(parcel,flags,entry.getKey());
                writeJsonElement(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * BigDecimal keys are hashed and compared with equals, which counts scale: 1.0 and 1.00 stay
     * two separate keys, while two keys that read back equal collapse into one.
     */
    public static Map<BigDecimal,Byte> readMapOfBigDecimalToByte(Parcel parcel){
        final Map<BigDecimal,Byte> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readByte(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    /**
     * Each entry is written as its BigDecimal key through writeBigDecimal followed by a Byte value
     * through writeByte.
     */
    public static void writeMapOfBigDecimalToByte(Parcel parcel, int flags, Map<BigDecimal,Byte> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Byte> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeByte(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Same layout as the other BigDecimal-keyed readers; only the value helper differs, and using
     * a different one than the writer did can misalign every following pair.
     */
    public static Map<BigDecimal,Short> readMapOfBigDecimalToShort(Parcel parcel){
        final Map<BigDecimal,Short> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readShort(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToShort(Parcel parcel, int flags, Map<BigDecimal,Short> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Short> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeShort(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Integer values are read with readInteger, matching writeInteger in
     * writeMapOfBigDecimalToInteger.
     */
    public static Map<BigDecimal,Integer> readMapOfBigDecimalToInteger(Parcel parcel){
        final Map<BigDecimal,Integer> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readInteger(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToInteger(Parcel parcel, int flags, Map<BigDecimal,Integer> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Integer> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeInteger(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Pairs with writeMapOfBigDecimalToLong; the count comes first, then count key and value
     * pairs.
     */
    public static Map<BigDecimal,Long> readMapOfBigDecimalToLong(Parcel parcel){
        final Map<BigDecimal,Long> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readLong(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToLong(Parcel parcel, int flags, Map<BigDecimal,Long> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Long> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeLong(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Float values are stored boxed in the map as they are read.
     */
    public static Map<BigDecimal,Float> readMapOfBigDecimalToFloat(Parcel parcel){
        final Map<BigDecimal,Float> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readFloat(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToFloat(Parcel parcel, int flags, Map<BigDecimal,Float> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Float> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeFloat(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * A size of -1 from the writer, meaning a null map, returns null here without reading anything
     * further.
     */
    public static Map<BigDecimal,Double> readMapOfBigDecimalToDouble(Parcel parcel){
        final Map<BigDecimal,Double> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readDouble(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToDouble(Parcel parcel, int flags, Map<BigDecimal,Double> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Double> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeDouble(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Reads the Boolean value of each pair right after its key, in the order
     * writeMapOfBigDecimalToBoolean writes them.
     */
    public static Map<BigDecimal,Boolean> readMapOfBigDecimalToBoolean(Parcel parcel){
        final Map<BigDecimal,Boolean> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readBoolean(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToBoolean(Parcel parcel, int flags, Map<BigDecimal,Boolean> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Boolean> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeBoolean(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Character values go through readCharacter, the same helper the Date-keyed character reader
     * uses.
     */
    public static Map<BigDecimal,Character> readMapOfBigDecimalToCharacter(Parcel parcel){
        final Map<BigDecimal,Character> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readCharacter(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToCharacter(Parcel parcel, int flags, Map<BigDecimal,Character> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Character> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeCharacter(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * If two written keys are equal, including scale, the later value replaces the earlier one and
     * the map comes back smaller than the count.
     */
    public static Map<BigDecimal,String> readMapOfBigDecimalToString(Parcel parcel){
        final Map<BigDecimal,String> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readString(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToString(Parcel parcel, int flags, Map<BigDecimal,String> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,String> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeString(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Each pair reads a BigDecimal key and then a Date value, the reverse of
     * readMapOfDateToBigDecimal's order, so the two layouts are not interchangeable.
     */
    public static Map<BigDecimal,Date> readMapOfBigDecimalToDate(Parcel parcel){
        final Map<BigDecimal,Date> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readDate(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToDate(Parcel parcel, int flags, Map<BigDecimal,Date> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Date> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeDate(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * With keys 2.50 and 2.5 written as separate entries, the count is 2 and the result keeps
     * both, because equals counts the differing scales.
     */
    public static Map<BigDecimal,BigDecimal> readMapOfBigDecimalToBigDecimal(Parcel parcel){
        final Map<BigDecimal,BigDecimal> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readBigDecimal(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToBigDecimal(Parcel parcel, int flags, Map<BigDecimal,BigDecimal> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,BigDecimal> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeBigDecimal(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * As with the Date-keyed version, values come back typed only as Serializable.
     */
    public static Map<BigDecimal,Serializable> readMapOfBigDecimalToSerializable(Parcel parcel){
        final Map<BigDecimal,Serializable> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readSerializable(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToSerializable(Parcel parcel, int flags, Map<BigDecimal,Serializable> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Serializable> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeSerializable(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Bundle values are read one per pair, each right after its BigDecimal key.
     */
    public static Map<BigDecimal,Bundle> readMapOfBigDecimalToBundle(Parcel parcel){
        final Map<BigDecimal,Bundle> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readBundle(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    public static void writeMapOfBigDecimalToBundle(Parcel parcel, int flags, Map<BigDecimal,Bundle> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,Bundle> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeBundle(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Generic like readMapOfDateToParcelable: the caller's target type picks T, and nothing here
     * checks that the values really are T.
     */
    public static <T extends Parcelable> Map<BigDecimal,T> readMapOfBigDecimalToParcelable(Parcel parcel){
        final Map<BigDecimal,T> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),(T)readParcelable(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    /**
     * Values are written through writeParcelable after each key; read them back with
     * readMapOfBigDecimalToParcelable.
     */
    public static <T extends Parcelable> void writeMapOfBigDecimalToParcelable(Parcel parcel, int flags, Map<BigDecimal,T> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,T> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeParcelable(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Reads a JsonElement value after each BigDecimal key, matching
     * writeMapOfBigDecimalToJsonElement below.
     */
    public static Map<BigDecimal,JsonElement> readMapOfBigDecimalToJsonElement(Parcel parcel){
        final Map<BigDecimal,JsonElement> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            for(int i=0;i<size;i++)
                ret.put(readBigDecimal(parcel),readJsonElement(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }

    /**
     * The count is taken from value.size() before iterating, so the map must not change during the
     * write, or the count and the pairs written will disagree.
     */
    public static void writeMapOfBigDecimalToJsonElement(Parcel parcel, int flags, Map<BigDecimal,JsonElement> value){
        final int size = value == null ? -1 : value.size();
        parcel.writeInt(size);

        if(size > -1){
            for(Map.Entry<BigDecimal,JsonElement> entry : value.entrySet()){
                writeBigDecimal(parcel,flags,entry.getKey());
                writeJsonElement(parcel,flags,entry.getValue());
            }
        }
    }

    /**
     * Keys come from readSerializable, so the HashMap places them by the equals and hashCode of
     * whatever class is read back; a key class without its own equals matches only the same
     * instance.
     */
    public static Map<Serializable,Byte> readMapOfSerializableToByte(Parcel parcel){
        final Map<Serializable,Byte> ret;
        int size = parcel.readInt();

        if(size > -1){
            ret = new HashMap<>(size);

            // Each key is a whole Serializable object read before its Byte value.
            for(int i=0;i<size;i++)
                ret.put(readSerializable(parcel),readByte(parcel));
        }
        else{
            ret = null;
        }

        return ret;
    }
}
