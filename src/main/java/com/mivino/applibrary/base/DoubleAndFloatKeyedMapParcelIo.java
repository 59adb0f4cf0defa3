/*
 * Encodes maps with Float, Double or Boolean keys into an Android Parcel and decodes them back, as
 * matched read and write pairs. Each writer emits an int count, with -1 for a null map, then every
 * entry as the key followed by the value, handing each element to the statically imported
 * single-value helpers. Each reader takes the count back and returns null for a negative count.
 * Otherwise it builds a HashMap presized to the count and pulls exactly that many key and value
 * pairs. The parcel is read sequentially, so a map must be read at the same position, with the
 * reader whose key and value types match the writer, or every later read is misaligned.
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
 * Holds no state. Every member is a static method that either appends one map to a parcel or
 * consumes one from the parcel's current read position, so callers must issue reads in the same
 * order as the writes.
 */
public final class DoubleAndFloatKeyedMapParcelIo {

    /**
     * Reads a count, then that many float keys, each followed by a double value. A count of -1
     * yields null and 0 yields an empty map, so null and empty come back as different results.
     */
    public static Map<Float, Double> readMapOfFloatToDouble(Parcel _parcel) {
        int _size = _parcel.readInt();
        // Any negative count gives a null map. The loop below then never runs, because i < _size
        // is false at once, so the null is never dereferenced.
        Map<Float, Double> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            // The key is read before the value, mirroring the writer. If the stream holds the same
            // key twice, put keeps the later value and the map ends up smaller than the count.
            _map.put(readFloat(_parcel), readDouble(_parcel));
        }
        return _map;
    }

    /**
     * Writes the count, then each entry in the map's own iteration order; the reader rebuilds a
     * HashMap, so that order does not matter. Example: {1.5f=2.0} writes 1, then 1.5f through
     * writeFloat, then 2.0 through writeDouble.
     */
    public static void writeMapOfFloatToDouble(Parcel _parcel, int _flags, Map<Float, Double> _map) {
        // -1 marks null so the reader can tell a null map from an empty one, which writes 0 and no
        // entries.
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            // This method writes only the count itself; _flags is not written here and is passed
            // unchanged to each element helper.
            for (Map.Entry<Float, Double> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeDouble(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Same layout as readMapOfFloatToDouble, with a Boolean value per entry. Float keys compare
     * through Float.equals, so 0.0f and -0.0f stay two separate keys while repeated NaN keys
     * collapse into one.
     */
    public static Map<Float, Boolean> readMapOfFloatToBoolean(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, Boolean> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readBoolean(_parcel));
        }
        return _map;
    }

    /**
     * Mirror of readMapOfFloatToBoolean: the count first, then writeFloat for each key and
     * writeBoolean for its value, in that order.
     */
    public static void writeMapOfFloatToBoolean(Parcel _parcel, int _flags, Map<Float, Boolean> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, Boolean> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeBoolean(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Reads a Character value after each float key; the pair order must match
     * writeMapOfFloatToCharacter exactly.
     */
    public static Map<Float, Character> readMapOfFloatToCharacter(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, Character> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readCharacter(_parcel));
        }
        return _map;
    }

    /**
     * A null map writes only the -1 and nothing else, so the next value in the parcel begins right
     * after that int.
     */
    public static void writeMapOfFloatToCharacter(Parcel _parcel, int _flags, Map<Float, Character> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, Character> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeCharacter(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * String-valued variant that calls readString once per entry after readFloat, so exactly _size
     * key and value pairs must follow the count at this position.
     */
    public static Map<Float, String> readMapOfFloatToString(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, String> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readString(_parcel));
        }
        return _map;
    }

    /**
     * Example: an empty map writes 0 and the entry loop runs zero times, so a single int reaches
     * the parcel.
     */
    public static void writeMapOfFloatToString(Parcel _parcel, int _flags, Map<Float, String> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, String> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeString(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Date-valued reader. Each value is whatever readDate returns for that entry, stored under the
     * float key read just before it.
     */
    public static Map<Float, Date> readMapOfFloatToDate(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, Date> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readDate(_parcel));
        }
        return _map;
    }

    /**
     * Writes Date values through writeDate after each float key; readMapOfFloatToDate is the
     * matching reader.
     */
    public static void writeMapOfFloatToDate(Parcel _parcel, int _flags, Map<Float, Date> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, Date> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeDate(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Keys are boxed floats, so lookups on the returned map need a Float key. A Double such as 1.5
     * does not match an entry stored under 1.5f.
     */
    public static Map<Float, BigDecimal> readMapOfFloatToBigDecimal(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, BigDecimal> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readBigDecimal(_parcel));
        }
        return _map;
    }

    /**
     * Writer for BigDecimal values. After the leading count, each entry costs one writeFloat call
     * and one writeBigDecimal call.
     */
    public static void writeMapOfFloatToBigDecimal(Parcel _parcel, int _flags, Map<Float, BigDecimal> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, BigDecimal> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeBigDecimal(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Values are read with readSerializable and typed only as Serializable, so callers cast each
     * value to the concrete type they expect.
     */
    public static Map<Float, Serializable> readMapOfFloatToSerializable(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, Serializable> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readSerializable(_parcel));
        }
        return _map;
    }

    /**
     * Pairs with readMapOfFloatToSerializable. Changing the value helper on only one side shifts
     * every later read in the parcel.
     */
    public static void writeMapOfFloatToSerializable(Parcel _parcel, int _flags, Map<Float, Serializable> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, Serializable> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeSerializable(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Reads float keys with Bundle values. As in every reader here, the result is a newly created
     * HashMap that belongs to the caller.
     */
    public static Map<Float, Bundle> readMapOfFloatToBundle(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, Bundle> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readBundle(_parcel));
        }
        return _map;
    }

    /**
     * The count is taken from the map before the loop, so the map must not change during the call,
     * or the entries written will not match the count.
     */
    public static void writeMapOfFloatToBundle(Parcel _parcel, int _flags, Map<Float, Bundle> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, Bundle> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeBundle(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * The caller picks T. This method passes no class to readParcelable and does not check entries
     * against T, so the caller must ask for the type that was written.
     */
    public static <T extends Parcelable> Map<Float, T> readMapOfFloatToParcelable(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, T> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readParcelable(_parcel));
        }
        return _map;
    }

    /**
     * T only constrains the argument map. Each value goes through writeParcelable with the same
     * _flags, right after its float key.
     */
    public static <T extends Parcelable> void writeMapOfFloatToParcelable(Parcel _parcel, int _flags, Map<Float, T> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, T> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeParcelable(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Reads JsonElement values after float keys, with the same count-first layout and null
     * handling as the readers above.
     */
    public static Map<Float, JsonElement> readMapOfFloatToJsonElement(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Float, JsonElement> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readFloat(_parcel), readJsonElement(_parcel));
        }
        return _map;
    }

    /**
     * JsonElement writer; its output is read back only by readMapOfFloatToJsonElement.
     */
    public static void writeMapOfFloatToJsonElement(Parcel _parcel, int _flags, Map<Float, JsonElement> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Float, JsonElement> _entry : _map.entrySet()) {
                writeFloat(_parcel, _flags, _entry.getKey());
                writeJsonElement(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * The Double-keyed methods start here. The layout is unchanged, with each key read by
     * readDouble and a Byte value after it.
     */
    public static Map<Double, Byte> readMapOfDoubleToByte(Parcel _parcel) {
        int _size = _parcel.readInt();
        // new HashMap<>(0) is valid and gives an empty map; only a negative count gives null.
        Map<Double, Byte> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readByte(_parcel));
        }
        return _map;
    }

    /**
     * Example: {2.5=7} writes the count 1, then 2.5 through writeDouble, then 7 through writeByte.
     */
    public static void writeMapOfDoubleToByte(Parcel _parcel, int _flags, Map<Double, Byte> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Byte> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeByte(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Short-valued reader; readShort consumes the value that follows each double key.
     */
    public static Map<Double, Short> readMapOfDoubleToShort(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Short> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readShort(_parcel));
        }
        return _map;
    }

    /**
     * Writes each double key and then its Short value; this must stay in step with
     * readMapOfDoubleToShort.
     */
    public static void writeMapOfDoubleToShort(Parcel _parcel, int _flags, Map<Double, Short> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Short> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeShort(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * readInteger is the element helper for values. Parcel.readInt is used only for the leading
     * count.
     */
    public static Map<Double, Integer> readMapOfDoubleToInteger(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Integer> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readInteger(_parcel));
        }
        return _map;
    }

    /**
     * Values go through writeInteger while the count uses Parcel.writeInt directly, so the count
     * is always a plain int ahead of the entries.
     */
    public static void writeMapOfDoubleToInteger(Parcel _parcel, int _flags, Map<Double, Integer> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Integer> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeInteger(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Long-valued reader; each entry is a readDouble for the key, then a readLong for the value.
     */
    public static Map<Double, Long> readMapOfDoubleToLong(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Long> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readLong(_parcel));
        }
        return _map;
    }

    /**
     * Mirror of readMapOfDoubleToLong, with the same -1 convention for a null map.
     */
    public static void writeMapOfDoubleToLong(Parcel _parcel, int _flags, Map<Double, Long> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Long> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeLong(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * The order here is the reverse of readMapOfFloatToDouble: double key first, then float value.
     * Using one of these readers on the other's output misreads the parcel.
     */
    public static Map<Double, Float> readMapOfDoubleToFloat(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Float> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readFloat(_parcel));
        }
        return _map;
    }

    /**
     * Writes a double key and then a float value for each entry, matching readMapOfDoubleToFloat.
     */
    public static void writeMapOfDoubleToFloat(Parcel _parcel, int _flags, Map<Double, Float> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Float> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeFloat(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Both key and value go through readDouble; the first call in each iteration is the key.
     * Double.equals treats 0.0 and -0.0 as distinct keys.
     */
    public static Map<Double, Double> readMapOfDoubleToDouble(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Double> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readDouble(_parcel));
        }
        return _map;
    }

    /**
     * Same helper for both halves. The key is still written first, and the reader depends on that
     * to pair the values.
     */
    public static void writeMapOfDoubleToDouble(Parcel _parcel, int _flags, Map<Double, Double> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Double> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeDouble(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Boolean values after double keys, with the same count-first layout.
     */
    public static Map<Double, Boolean> readMapOfDoubleToBoolean(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Boolean> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readBoolean(_parcel));
        }
        return _map;
    }

    /**
     * Matches readMapOfDoubleToBoolean one call for one call.
     */
    public static void writeMapOfDoubleToBoolean(Parcel _parcel, int _flags, Map<Double, Boolean> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Boolean> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeBoolean(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Character-valued reader for double keys.
     */
    public static Map<Double, Character> readMapOfDoubleToCharacter(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Character> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readCharacter(_parcel));
        }
        return _map;
    }

    /**
     * A null map writes -1 and no entries; a map with two entries writes 2 and then four element
     * values.
     */
    public static void writeMapOfDoubleToCharacter(Parcel _parcel, int _flags, Map<Double, Character> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Character> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeCharacter(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * String values follow double keys; the count bounds how many pairs are consumed.
     */
    public static Map<Double, String> readMapOfDoubleToString(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, String> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readString(_parcel));
        }
        return _map;
    }

    /**
     * String writer that pairs with readMapOfDoubleToString.
     */
    public static void writeMapOfDoubleToString(Parcel _parcel, int _flags, Map<Double, String> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, String> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeString(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Date values follow double keys; each is the result of readDate.
     */
    public static Map<Double, Date> readMapOfDoubleToDate(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Date> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readDate(_parcel));
        }
        return _map;
    }

    /**
     * Writes the count, then writeDouble and writeDate for each entry.
     */
    public static void writeMapOfDoubleToDate(Parcel _parcel, int _flags, Map<Double, Date> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Date> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeDate(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * BigDecimal values after double keys.
     */
    public static Map<Double, BigDecimal> readMapOfDoubleToBigDecimal(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, BigDecimal> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readBigDecimal(_parcel));
        }
        return _map;
    }

    /**
     * BigDecimal writer that pairs with readMapOfDoubleToBigDecimal.
     */
    public static void writeMapOfDoubleToBigDecimal(Parcel _parcel, int _flags, Map<Double, BigDecimal> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, BigDecimal> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeBigDecimal(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Serializable values after double keys, typed only as Serializable.
     */
    public static Map<Double, Serializable> readMapOfDoubleToSerializable(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Serializable> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readSerializable(_parcel));
        }
        return _map;
    }

    /**
     * Serializable writer that pairs with readMapOfDoubleToSerializable.
     */
    public static void writeMapOfDoubleToSerializable(Parcel _parcel, int _flags, Map<Double, Serializable> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Serializable> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeSerializable(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Bundle values after double keys.
     */
    public static Map<Double, Bundle> readMapOfDoubleToBundle(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, Bundle> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readBundle(_parcel));
        }
        return _map;
    }

    /**
     * Bundle writer; _flags goes to writeBundle for each value.
     */
    public static void writeMapOfDoubleToBundle(Parcel _parcel, int _flags, Map<Double, Bundle> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, Bundle> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeBundle(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * As with the float-keyed version, T is not checked against what readParcelable returns; the
     * caller must request the type that was written.
     */
    public static <T extends Parcelable> Map<Double, T> readMapOfDoubleToParcelable(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, T> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readParcelable(_parcel));
        }
        return _map;
    }

    /**
     * Parcelable writer that pairs with readMapOfDoubleToParcelable.
     */
    public static <T extends Parcelable> void writeMapOfDoubleToParcelable(Parcel _parcel, int _flags, Map<Double, T> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, T> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeParcelable(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * JsonElement values after double keys.
     */
    public static Map<Double, JsonElement> readMapOfDoubleToJsonElement(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Double, JsonElement> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readDouble(_parcel), readJsonElement(_parcel));
        }
        return _map;
    }

    /**
     * JsonElement writer that pairs with readMapOfDoubleToJsonElement.
     */
    public static void writeMapOfDoubleToJsonElement(Parcel _parcel, int _flags, Map<Double, JsonElement> _map) {
        int _size = (_map == null) ? -1 : _map.size();
        _parcel.writeInt(_size);
        if (_size > -1) {
            for (Map.Entry<Double, JsonElement> _entry : _map.entrySet()) {
                writeDouble(_parcel, _flags, _entry.getKey());
                writeJsonElement(_parcel, _flags, _entry.getValue());
            }
        }
    }

    /**
     * Boolean keys can only be true or false. A larger count means repeated keys, and put keeps
     * the last value read for each.
     */
    public static Map<Boolean, Byte> readMapOfBooleanToByte(Parcel _parcel) {
        int _size = _parcel.readInt();
        Map<Boolean, Byte> _map = (_size > -1) ? new HashMap<>(_size) : null;
        for (int i = 0; i < _size; i++) {
            _map.put(readBoolean(_parcel), readByte(_parcel));
        }
        return _map;
    }

}
