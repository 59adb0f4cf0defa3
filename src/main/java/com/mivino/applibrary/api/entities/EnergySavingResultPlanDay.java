/*
 * Holds one window of a day as two strings and moves it through Android parcels, writing start
 * then end and reading them back in that order through CREATOR. Equality and hashing compare both
 * strings, null-aware.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * One energy saving window of a day, from start to end as "HH:MM".
 */
public class EnergySavingResultPlanDay extends Entity {
    /**
     * Kept as plain strings; nothing here parses or checks the format, so any text, null included,
     * is stored as given.
     */
    private String start;
    private String end;

    /**
     * Lets CREATOR make an empty window before readFromParcel sets both fields.
     */
    EnergySavingResultPlanDay() {}

    public EnergySavingResultPlanDay(String start, String end) {
        this.start = start;
        this.end = end;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EnergySavingResultPlanDay that = (EnergySavingResultPlanDay) o;

        if (start != null ? !start.equals(that.start) : that.start != null)
            return false;
        return end != null ? end.equals(that.end) : that.end == null;
    }

    @Override
    public int hashCode() {
        // Example: with both fields null the hash is 0; with start null and end "a" it is 31 * 0 +
        // 97 = 97.
        int result = start != null ? start.hashCode() : 0;
        result = 31 * result + (end != null ? end.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EnergySavingResultPlanDay{" +
                "start='" + start + '\'' +
                ", end='" + end + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // start is written before end, and readFromParcel relies on that order to put each string
        // back in its own field.
        ParcelIoUtilities.writeString(dest, flags, start);
        ParcelIoUtilities.writeString(dest, flags, end);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        start = ParcelIoUtilities.readString(source);
        end = ParcelIoUtilities.readString(source);
    }

    public static final Parcelable.Creator<EnergySavingResultPlanDay> CREATOR = new Parcelable.Creator<EnergySavingResultPlanDay>() {
        @Override
        public EnergySavingResultPlanDay createFromParcel(Parcel source) {
            EnergySavingResultPlanDay instance = new EnergySavingResultPlanDay();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public EnergySavingResultPlanDay[] newArray(int size) {
            return new EnergySavingResultPlanDay[size];
        }
    };
}
