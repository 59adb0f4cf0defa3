/*
 * Writes lists of lists and maps keyed by Byte into an Android Parcel and reads them back, as
 * matched static write and read methods for each element type. Each method here handles only the
 * outer count and loop; inner lists, keys and values go to the statically imported
 * ParcelIoUtilities helpers, and writers hand flags on to them. A reader consumes the parcel in
 * the order its writer produced, so it must be called at the same position and for the same
 * element type, or the count and every later value are misread. The count also keeps a null
 * collection apart from an empty one.
 */
package com.mivino.applibrary.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.mivino.applibrary.base.ParcelIoUtilities.*;

public final class NestedListAndByteKeyedMapParcelIo {

  // Collections are written as their size followed by their elements; a size of -1 stands for null.
  public static void writeListOfListOfShort(Parcel parcel, int flags,
                                            List<List<Short>> list) {
    // For a null list the count is -1, so the loop below runs zero times and only that int is
    // written; no separate null branch is needed.
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      // The inner list is encoded entirely by writeListOfShort; this loop only fixes its position
      // after the outer count, and flags is handed on unchanged.
      writeListOfShort(parcel, flags, list.get(index));
    }
  }

  /**
   * Any negative count yields null and 0 yields an empty ArrayList, so a list written as null or
   * as empty comes back the same way. Example: a count of 2 followed by two inner lists gives a
   * two-element list whose inner lists are read by readListOfInteger in written order.
   */
  public static List<List<Integer>> readListOfListOfInteger(Parcel parcel) {
    List<List<Integer>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      // The count serves only as initial capacity; the loop then adds exactly count inner lists,
      // one per readListOfInteger call.
      list = new ArrayList<List<Integer>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfInteger(parcel));
      }
    }
    return list;
  }

  /**
   * Example: [[1, 2], [3]] writes the int 2, then [1, 2] and then [3], each through
   * writeListOfInteger, which is the layout readListOfListOfInteger expects.
   */
  public static void writeListOfListOfInteger(Parcel parcel, int flags,
                                              List<List<Integer>> list) {
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfInteger(parcel, flags, list.get(index));
    }
  }

  /**
   * Must run at the parcel position where writeListOfListOfLong began; started anywhere else, the
   * first int read is taken as the count and every later read shifts.
   */
  public static List<List<Long>> readListOfListOfLong(Parcel parcel) {
    List<List<Long>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<Long>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfLong(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfLong(Parcel parcel, int flags,
                                           List<List<Long>> list) {
    // An empty list writes 0 and nothing else, which the reader turns back into an empty list
    // rather than null.
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfLong(parcel, flags, list.get(index));
    }
  }

  /**
   * An int count, then count calls to readListOfFloat, each of which decides how its own inner
   * list is laid out.
   */
  public static List<List<Float>> readListOfListOfFloat(Parcel parcel) {
    List<List<Float>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<Float>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfFloat(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfFloat(Parcel parcel, int flags,
                                            List<List<Float>> list) {
    // Data written here is read back with readListOfListOfFloat, whose inner reader mirrors
    // writeListOfFloat.
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfFloat(parcel, flags, list.get(index));
    }
  }

  /**
   * Returns a new ArrayList for every non-negative count, so the caller may modify the result
   * without touching the parcel.
   */
  public static List<List<Double>> readListOfListOfDouble(Parcel parcel) {
    List<List<Double>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<Double>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfDouble(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfDouble(Parcel parcel, int flags,
                                             List<List<Double>> list) {
    // The count is taken once before the loop, so the list must not change size while it is being
    // written; get(index) is called for each position from 0 to size - 1.
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfDouble(parcel, flags, list.get(index));
    }
  }

  /**
   * Each row is stored as readListOfBoolean returns it for its slot, with no check here.
   */
  public static List<List<Boolean>> readListOfListOfBoolean(Parcel parcel) {
    List<List<Boolean>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<Boolean>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfBoolean(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfBoolean(Parcel parcel, int flags,
                                              List<List<Boolean>> list) {
    // Inner lists may differ in length; the reader has no other length to go on, so each row's own
    // framing comes from writeListOfBoolean.
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfBoolean(parcel, flags, list.get(index));
    }
  }

  /**
   * The outer count is read before the first inner list, matching the order in which
   * writeListOfListOfCharacter wrote them.
   */
  public static List<List<Character>> readListOfListOfCharacter(Parcel parcel) {
    List<List<Character>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<Character>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfCharacter(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfCharacter(Parcel parcel, int flags,
                                                List<List<Character>> list) {
    // Uses index-based get, so on a LinkedList each access walks the list; with ArrayList input
    // each access takes constant time.
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfCharacter(parcel, flags, list.get(index));
    }
  }

  /**
   * Example: a parcel holding 1 and then one inner String list yields a single-element outer list
   * containing what readListOfString returns.
   */
  public static List<List<String>> readListOfListOfString(Parcel parcel) {
    List<List<String>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<String>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfString(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfString(Parcel parcel, int flags,
                                             List<List<String>> list) {
    // As elsewhere, -1 marks a null outer list; how an inner list is encoded is left to
    // writeListOfString.
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfString(parcel, flags, list.get(index));
    }
  }

  /**
   * Date lists are decoded element by element in readListOfDate; this method adds no conversion of
   * its own.
   */
  public static List<List<Date>> readListOfListOfDate(Parcel parcel) {
    List<List<Date>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<Date>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfDate(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfDate(Parcel parcel, int flags,
                                           List<List<Date>> list) {
    // Writes nothing beyond the outer int; the bytes for each Date come from writeListOfDate.
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfDate(parcel, flags, list.get(index));
    }
  }

  /**
   * BigDecimal rows are rebuilt by readListOfBigDecimal in the written order, so row i of the
   * result is row i of the written list.
   */
  public static List<List<BigDecimal>> readListOfListOfBigDecimal(Parcel parcel) {
    List<List<BigDecimal>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<BigDecimal>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfBigDecimal(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfBigDecimal(Parcel parcel, int flags,
                                                 List<List<BigDecimal>> list) {
    // Rows are written in list order from index 0, the same order the reader appends them.
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfBigDecimal(parcel, flags, list.get(index));
    }
  }

  /**
   * Serializable rows are read one by one by readListOfSerializable, which alone decides how each
   * element is decoded.
   */
  public static List<List<Serializable>> readListOfListOfSerializable(
      Parcel parcel) {
    List<List<Serializable>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<Serializable>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfSerializable(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfSerializable(Parcel parcel, int flags,
                                                   List<List<Serializable>> list) {
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfSerializable(parcel, flags, list.get(index));
    }
  }

  /**
   * Bundle rows come from readListOfBundle; this method contributes only the outer count and the
   * row order.
   */
  public static List<List<Bundle>> readListOfListOfBundle(Parcel parcel) {
    List<List<Bundle>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<Bundle>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfBundle(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfBundle(Parcel parcel, int flags,
                                             List<List<Bundle>> list) {
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfBundle(parcel, flags, list.get(index));
    }
  }

  /**
   * Nothing here checks T; each row is whatever readListOfParcelable yields, so the caller must
   * request the type the writer stored.
   */
  public static <T extends Parcelable> List<List<T>> readListOfListOfParcelable(
      Parcel parcel) {
    List<List<T>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<T>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfParcelable(parcel));
      }
    }
    return list;
  }

  public static <T extends Parcelable> void writeListOfListOfParcelable(
      Parcel parcel, int flags, List<List<T>> list) {
    // T only has to be a Parcelable subtype; each row is encoded by writeListOfParcelable with the
    // same flags.
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfParcelable(parcel, flags, list.get(index));
    }
  }

  /**
   * JsonElement rows come back through readListOfJsonElement, one per counted slot.
   */
  public static List<List<JsonElement>> readListOfListOfJsonElement(
      Parcel parcel) {
    List<List<JsonElement>> list = null;
    int size = parcel.readInt();
    if (size > -1) {
      list = new ArrayList<List<JsonElement>>(size);
      for (int index = 0; index < size; index++) {
        list.add(readListOfJsonElement(parcel));
      }
    }
    return list;
  }

  public static void writeListOfListOfJsonElement(Parcel parcel, int flags,
                                                  List<List<JsonElement>> list) {
    // An empty inner list is still passed to writeListOfJsonElement as its own row, so row
    // positions are kept.
    int size = (list == null) ? -1 : list.size();
    parcel.writeInt(size);
    for (int index = 0; index < size; index++) {
      writeListOfJsonElement(parcel, flags, list.get(index));
    }
  }

  /**
   * Each pair is read key first: Java evaluates the two put arguments left to right, which matches
   * the key-then-value order the writer used. A key read twice keeps its last value, so the map
   * can end up smaller than the count.
   */
  public static Map<Byte, Byte> readMapOfByteToByte(Parcel parcel) {
    Map<Byte, Byte> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      // The count only sizes the HashMap's initial capacity; entries are added by the loop.
      map = new HashMap<Byte, Byte>(size);
      for (int index = 0; index < size; index++) {
        map.put(readByte(parcel), readByte(parcel));
      }
    }
    return map;
  }

  /**
   * Example: {1=10, 2=20} writes 2, then 1, 10, 2, 20 in the map's iteration order; the reader
   * rebuilds an equal map whatever that order was.
   */
  public static void writeMapOfByteToByte(Parcel parcel, int flags,
                                          Map<Byte, Byte> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    // Unlike the list writers, this guard is needed: without it a null map would reach entrySet()
    // and throw NullPointerException.
    if (size > -1) {
      for (Map.Entry<Byte, Byte> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeByte(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Short> readMapOfByteToShort(Parcel parcel) {
    Map<Byte, Short> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Short>(size);
      for (int index = 0; index < size; index++) {
        // Keys go through readByte and values through readShort, mirroring writeByte then
        // writeShort in the writer.
        map.put(readByte(parcel), readShort(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToShort(Parcel parcel, int flags,
                                           Map<Byte, Short> map) {
    // A HashMap iterates in hash order, not insertion order; nothing in this layout depends on
    // that order.
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Short> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeShort(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Integer> readMapOfByteToInteger(Parcel parcel) {
    Map<Byte, Integer> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Integer>(size);
      for (int index = 0; index < size; index++) {
        // Values are read with readInteger, the counterpart of writeInteger in the writer below.
        map.put(readByte(parcel), readInteger(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToInteger(Parcel parcel, int flags,
                                             Map<Byte, Integer> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Integer> entry : map.entrySet()) {
        // Every entry writes exactly one key and one value, so the reader's count of pairs equals
        // map.size().
        writeByte(parcel, flags, entry.getKey());
        writeInteger(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Long> readMapOfByteToLong(Parcel parcel) {
    Map<Byte, Long> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Long>(size);
      for (int index = 0; index < size; index++) {
        // Example: a count of 1 followed by key 3 and value 7 gives {3=7}.
        map.put(readByte(parcel), readLong(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToLong(Parcel parcel, int flags,
                                          Map<Byte, Long> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Long> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeLong(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Float> readMapOfByteToFloat(Parcel parcel) {
    Map<Byte, Float> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Float>(size);
      for (int index = 0; index < size; index++) {
        // Each float is read right after its key, so one stray extra read would pair every later
        // key with the wrong value.
        map.put(readByte(parcel), readFloat(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToFloat(Parcel parcel, int flags,
                                           Map<Byte, Float> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Float> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeFloat(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Double> readMapOfByteToDouble(Parcel parcel) {
    Map<Byte, Double> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Double>(size);
      for (int index = 0; index < size; index++) {
        // There is no per-entry type tag, so the value type is known only from which reader is
        // called.
        map.put(readByte(parcel), readDouble(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToDouble(Parcel parcel, int flags,
                                            Map<Byte, Double> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Double> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeDouble(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Boolean> readMapOfByteToBoolean(Parcel parcel) {
    Map<Byte, Boolean> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Boolean>(size);
      for (int index = 0; index < size; index++) {
        // A negative count skips the loop and returns null; otherwise each value comes from
        // readBoolean.
        map.put(readByte(parcel), readBoolean(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToBoolean(Parcel parcel, int flags,
                                             Map<Byte, Boolean> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Boolean> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeBoolean(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Character> readMapOfByteToCharacter(Parcel parcel) {
    Map<Byte, Character> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Character>(size);
      for (int index = 0; index < size; index++) {
        // readCharacter supplies each value; keys are Byte in every map in this file.
        map.put(readByte(parcel), readCharacter(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToCharacter(Parcel parcel, int flags,
                                               Map<Byte, Character> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Character> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeCharacter(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, String> readMapOfByteToString(Parcel parcel) {
    Map<Byte, String> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, String>(size);
      for (int index = 0; index < size; index++) {
        // An empty map, count 0, returns a new empty HashMap rather than null.
        map.put(readByte(parcel), readString(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToString(Parcel parcel, int flags,
                                            Map<Byte, String> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, String> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeString(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Date> readMapOfByteToDate(Parcel parcel) {
    Map<Byte, Date> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Date>(size);
      for (int index = 0; index < size; index++) {
        // readDate decodes each value; the map never holds more than count entries.
        map.put(readByte(parcel), readDate(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToDate(Parcel parcel, int flags,
                                          Map<Byte, Date> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Date> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeDate(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, BigDecimal> readMapOfByteToBigDecimal(Parcel parcel) {
    Map<Byte, BigDecimal> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, BigDecimal>(size);
      for (int index = 0; index < size; index++) {
        // Example: count 2 with key 1 twice gives a one-entry map holding the second BigDecimal,
        // since put replaces the first.
        map.put(readByte(parcel), readBigDecimal(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToBigDecimal(Parcel parcel, int flags,
                                                Map<Byte, BigDecimal> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, BigDecimal> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeBigDecimal(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Serializable> readMapOfByteToSerializable(
      Parcel parcel) {
    Map<Byte, Serializable> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Serializable>(size);
      for (int index = 0; index < size; index++) {
        // readSerializable decodes each value in turn after its key.
        map.put(readByte(parcel), readSerializable(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToSerializable(Parcel parcel, int flags,
                                                  Map<Byte, Serializable> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Serializable> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        // Each value is written by writeSerializable with the same flags as the rest of the map.
        writeSerializable(parcel, flags, entry.getValue());
      }
    }
  }

  public static Map<Byte, Bundle> readMapOfByteToBundle(Parcel parcel) {
    Map<Byte, Bundle> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, Bundle>(size);
      for (int index = 0; index < size; index++) {
        // readBundle supplies each value; the result's iteration order follows HashMap hashing,
        // not the parcel.
        map.put(readByte(parcel), readBundle(parcel));
      }
    }
    return map;
  }

  public static void writeMapOfByteToBundle(Parcel parcel, int flags,
                                            Map<Byte, Bundle> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, Bundle> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        writeBundle(parcel, flags, entry.getValue());
      }
    }
  }

  public static <T extends Parcelable> Map<Byte, T> readMapOfByteToParcelable(
      Parcel parcel) {
    Map<Byte, T> map = null;
    int size = parcel.readInt();
    if (size > -1) {
      map = new HashMap<Byte, T>(size);
      for (int index = 0; index < size; index++) {
        // The explicit <T> ties readParcelable's type parameter to this method's T so the value
        // fits Map<Byte, T>; no runtime check of the class is made here.
        map.put(readByte(parcel), ParcelIoUtilities.<T>readParcelable(parcel));
      }
    }
    return map;
  }

  public static <T extends Parcelable> void writeMapOfByteToParcelable(
      Parcel parcel, int flags, Map<Byte, T> map) {
    int size = (map == null) ? -1 : map.size();
    parcel.writeInt(size);
    if (size > -1) {
      for (Map.Entry<Byte, T> entry : map.entrySet()) {
        writeByte(parcel, flags, entry.getKey());
        // Each Parcelable value is written by writeParcelable right after its key, with the
        // caller's flags.
        writeParcelable(parcel, flags, entry.getValue());
      }
    }
  }
}
