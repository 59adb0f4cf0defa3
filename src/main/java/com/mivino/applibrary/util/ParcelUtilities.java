package com.mivino.applibrary.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ParcelUtilities is a library for parcelable classes that ensures a given item
 * will be deserialized into the right class loader.
 */
public final class ParcelUtilities {
  /**
   * Class loader used to de-serialize objects read from parcels.
   */
  @SuppressWarnings("ConstantConditions")
  private static final ClassLoader loader = ParcelUtilities.class.getClassLoader();

  /**
   * Reads an array (using Parcel.readArray) using the class loader of this object.
   *
   * @param parcel the parcel to read from
   * @return the array retrieved
   */
  public static Object[] readArray(Parcel parcel) {
    // Every read passes this class's loader so custom Parcelable classes resolve instead of
    // failing with the default loader.
    return parcel.readArray(loader);
  }

  public static ArrayList readArrayList(Parcel parcel) {
    return parcel.readArrayList(loader);
  }

  /**
   * Reads a boolean (using Parcel.readInt). Any non-zero value is true.
   *
   * @param parcel the parcel to read from
   * @return the boolean retrieved
   */
  public static Boolean readBoolean(Parcel parcel) {
    // Returns a boxed value but never null; any non-zero int reads as true.
    return parcel.readInt() != 0;
  }

  /**
   * Reads a bundle (using Parcel.readBundle) using the class loader of this object.
   *
   * @param parcel the parcel to read from
   * @return the bundle retrieved
   */
  public static Bundle readBundle(Parcel parcel) {
    return parcel.readBundle(loader);
  }

  /**
   * Reads a date (using Parcel.readLong). Long.MIN_VALUE is read as null.
   *
   * @param parcel the parcel to read from
   * @return the Date retrieved
   */
  public static Date readDate(Parcel parcel) {
    long time = parcel.readLong();
    // Long.MIN_VALUE is the null marker written by writeDate, so a real Date at that instant
    // cannot round-trip.
    return time == Long.MIN_VALUE ? null : new Date(time);
  }

  public static HashMap readHashMap(Parcel parcel) {
    return parcel.readHashMap(loader);
  }

  /**
   * Returns null when a null array was written, and an immutable copy otherwise.
   */
  public static <T extends Parcelable> ImmutableList<T> readImmutableParcelableList(Parcel parcel) {
    @SuppressWarnings("unchecked")
    T[] array = (T[]) readParcelableArray(parcel);
    if (array == null) {
      return null;
    }
    return ImmutableList.copyOf(array);
  }

  public static <T extends Parcelable> ImmutableMap<String, String> readImmutableStringMap(Parcel parcel) {
    // Entries are stored flat as key, value, key, value; e.g. {a=1, b=2} is ["a","1","b","2"].
    String[] entries = parcel.createStringArray();
    if (entries == null) {
      return null;
    } else if (entries.length == 0) {
      return ImmutableMap.of();
    }

    ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();
    // The index advances twice per pass, consuming one key and its value; an odd length would read
    // past the end.
    for (int i = 0; i<entries.length;) {
      String key = entries[i++];
      String value = entries[i++];
      // Entries with a null key or value are skipped, since the immutable map cannot hold them.
      if (key != null && value != null) {
        builder.put(key, value);
      }
    }
    return builder.build();
  }

  /**
   * Type codes must match writeJsonElement: 0 null reference, 1 array, 2 JsonNull, 3 object, 4
   * true, 5 false, 6 int, 7 long, 8 float, 9 double, 10 other Number, 11 string.
   */
  public static JsonElement readJsonElement(Parcel parcel) {
    int type = parcel.readInt();
    switch (type) {
      case 0: {
        return null;
      }
      case 1: {
        JsonArray array = new JsonArray();
        int size = parcel.readInt();
        // Elements are read recursively in the same order they were written, so nesting depth adds
        // stack depth.
        for (int i = 0; i<size;i++) {
          JsonElement jsonElement = readJsonElement(parcel);
          array.add(jsonElement);
        }
        return array;
      }
      case 2: {
        return JsonNull.INSTANCE;
      }
      case 3: {
        JsonObject jsonObject = new JsonObject();
        int size = parcel.readInt();
        for (int i = 0; i<size; i++) {
          String key = parcel.readString();
          JsonElement value = readJsonElement(parcel);
          jsonObject.add(key, value);
        }
        return jsonObject;
      }
      case 4: {
        return new JsonPrimitive(true);
      }
      case 5: {
        return new JsonPrimitive(false);
      }
      case 6: {
        int value = parcel.readInt();
        return new JsonPrimitive(value);
      }
      case 7: {
        long value = parcel.readLong();
        return new JsonPrimitive(value);
      }
      case 8: {
        float value = parcel.readFloat();
        return new JsonPrimitive(value);
      }
      case 9: {
        double value = parcel.readDouble();
        return new JsonPrimitive(value);
      }
      case 10: {
        Number value = (Number) parcel.readSerializable();
        return new JsonPrimitive(value);
      }
      case 11: {
        String value = parcel.readString();
        return new JsonPrimitive(value);
      }
    }

    // An unknown code means the parcel is out of step with the writer, so reading stops here.
    throw new RuntimeException("Unexpected Json type: " + type);
  }

  public static void readList(Parcel parcel, List list) {
    parcel.readList(list, loader);
  }

  public static void readMap(Parcel parcel, Map map) {
    parcel.readMap(map, loader);
  }

  /**
   * Reads a parcelable (using Parcel.readParcelable) using the class loader of this object.
   *
   * @param parcel the parcel to read from
   * @return the parcelable retrieved
   */
  public static <T extends Parcelable> T readParcelable(Parcel parcel) {
    return parcel.readParcelable(loader);
  }

  /**
   * Reads a parcelable array (using Parcel.readParcelableArray) using the class loader of this object.
   *
   * @param parcel the parcel to read from
   * @return the parcelable array retrieved
   */
  public static Parcelable[] readParcelableArray(Parcel parcel) {
    return parcel.readParcelableArray(loader);
  }

  /**
   * Reads a sparse array (using Parcel.readSparseArray) using the class loader of this object.
   *
   * @param parcel the parcel to read from
   * @return the sparse array retrieved
   */
  public static SparseArray readSparseArray(Parcel parcel) {
    return parcel.readSparseArray(loader);
  }

  /**
   * Reads a value (using Parcel.readValue) using the class loader of this object.
   *
   * @param parcel the parcel to read from
   * @return the value retrieved
   */
  public static Object readValue(Parcel parcel) {
    return parcel.readValue(loader);
  }

  /**
   * Writes a boolean (using Parcel.writeInt) to a given parcel. Writes 1 if true,
   * writes 0 if false.
   *
   * @param value  the boolean to write into the parcel
   * @param parcel the parcel to write into
   */
  public static void writeBoolean(Boolean value, Parcel parcel) {
    parcel.writeInt(value ? 1 : 0);
  }

  /**
   * Writes Date objects to a parcel. null value will be written as Long.MIN_VALUE
   * to the parcel, and non-null values will be written as their time (using Parcel.writeLong).
   *
   * @param date   the Date object to write into the parcel
   * @param parcel the parcel to write into
   */
  public static void writeDate(Date date, Parcel parcel) {
    if (date == null) {
      parcel.writeLong(Long.MIN_VALUE);
    } else {
      parcel.writeLong(date.getTime());
    }
  }

  /**
   * Writes a type code followed by its payload; the code list must stay in step with
   * readJsonElement.
   */
  public static void writeJsonElement(JsonElement jsonElement, Parcel parcel) {
    if (jsonElement == null) {
      parcel.writeInt(0);
      return;
    }

    if (jsonElement.isJsonArray()) {
      parcel.writeInt(1);
      JsonArray array = jsonElement.getAsJsonArray();
      int size = array.size();
      parcel.writeInt(size);
      for (int i = 0; i<size; i++) {
        JsonElement current = array.get(i);
        writeJsonElement(current, parcel);
      }
      return;
    }

    if (jsonElement.isJsonNull()) {
      parcel.writeInt(2);
      return;
    }

    if (jsonElement.isJsonObject()) {
      parcel.writeInt(3);
      JsonObject jsonObject = jsonElement.getAsJsonObject();
      Set<Map.Entry<String,JsonElement>> entrySet = jsonObject.entrySet();
      // The entry count is written before the entries so the reader knows how many key and value
      // pairs follow.
      parcel.writeInt(entrySet.size());
      for (Map.Entry<String, JsonElement> jsonEntry : entrySet) {
        parcel.writeString(jsonEntry.getKey());
        writeJsonElement(jsonEntry.getValue(), parcel);
      }
      return;
    }

    if (jsonElement.isJsonPrimitive()) {
      JsonPrimitive primitive = jsonElement.getAsJsonPrimitive();

      if (primitive.isBoolean()) {
        if (primitive.getAsBoolean()) {
          parcel.writeInt(4); //true
        } else {
          parcel.writeInt(5); //false
        }
        return;
      }

      if (primitive.isNumber()) {
        Number number = primitive.getAsNumber();
        // Short and Byte are widened to int, so they read back as Integer values.
        if (number instanceof Integer || number instanceof Short || number instanceof Byte) {
          parcel.writeInt(6);
          parcel.writeInt(number.intValue());
          return;
        }

        if (number instanceof Long) {
          parcel.writeInt(7);
          parcel.writeLong(number.longValue());
          return;
        }

        if (number instanceof Float) {
          parcel.writeInt(8);
          parcel.writeFloat(number.floatValue());
          return;
        }

        if (number instanceof Double) {
          parcel.writeInt(9);
          parcel.writeDouble(number.doubleValue());
          return;
        }

        // Numbers of any other class, such as BigDecimal, go through Java serialization.
        parcel.writeInt(10); //serializable
        parcel.writeSerializable(number);
        return;
      }

      if (primitive.isString()) {
        parcel.writeInt(11);
        String string = primitive.getAsString();
        parcel.writeString(string);
        return;
      }
    }

    // Reached only by an element that matches none of the JSON kinds above.
    throw new RuntimeException("Unexpected Json element: " + jsonElement);
  }

  public static void writeParcelableList(List<? extends Parcelable> parcelables, Parcel parcel, int flags) {
    // A null list is written as a null array, which readImmutableParcelableList returns as null.
    parcel.writeParcelableArray(parcelables == null ? null : parcelables.toArray(new Parcelable[parcelables.size()]), flags);
  }

  public static void writeStringMap(Map<String, String> stringMap, Parcel parcel, int flags) {
    // Twice the size because each entry takes two slots; a null map is written as a null array and
    // read back as null.
    String[] entries = stringMap == null ? null : new String[stringMap.size() * 2];
    if (entries != null) {
      int i = 0;
      for (Map.Entry<String, String> current : stringMap.entrySet()) {
        entries[i++] = current.getKey();
        entries[i++] = current.getValue();
      }
    }
    parcel.writeStringArray(entries);
  }

  private ParcelUtilities() {}
}
