/*
 * Holds the daily schedule of a parental control plan as an enabled flag plus start and end
 * strings. All three values take part in equals and hashCode. They are sent through a Parcel as
 * the boolean first and then the two strings. ParentalControlResultPlan compares and hashes its
 * daily list through these methods, so changes here affect plan equality too.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * Daily schedule of a parental control plan: an enabled flag and a window of "HH:MM" times.
 */
public class ParentalControlResultPlanDaily extends Entity {
    /**
     * Named with an underscore to match the service field, and read through is_enabled().
     */
    private boolean is_enabled;
    private String start;
    private String end;

    /**
     * Package-private blank constructor used by CREATOR; the flag starts false and the strings
     * null.
     */
    ParentalControlResultPlanDaily() {}

    /**
     * Stores the start and end strings exactly as passed; nothing here parses or checks the time
     * format.
     */
    public ParentalControlResultPlanDaily(boolean is_enabled, String start, String end) {
        this.is_enabled = is_enabled;
        this.start = start;
        this.end = end;
    }

    public boolean is_enabled() {
        return is_enabled;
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

        ParentalControlResultPlanDaily that = (ParentalControlResultPlanDaily) o;

        // Flag first, then start and end compared null-safely; two null strings count as equal.
        if (is_enabled != that.is_enabled) return false;
        if (start != null ? !start.equals(that.start) : that.start != null)
            return false;
        return end != null ? end.equals(that.end) : that.end == null;
    }

    @Override
    public int hashCode() {
        // For example, enabled true with null start and end gives 1, then 31*1+0 = 31, then
        // 31*31+0 = 961.
        int result = is_enabled ? 1 : 0;
        result = 31 * result + (start != null ? start.hashCode() : 0);
        result = 31 * result + (end != null ? end.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ParentalControlResultPlanDaily{" +
                "is_enabled=" + is_enabled +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boolean written before the strings; the start string must precede the end string so
        // readFromParcel restores each to its own field.
        ParcelIoUtilities.writePrimitiveBoolean(dest, flags, is_enabled);
        ParcelIoUtilities.writeString(dest, flags, start);
        ParcelIoUtilities.writeString(dest, flags, end);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        // Follows writeToParcel exactly; reordering would mix up start and end without any error.
        is_enabled = ParcelIoUtilities.readPrimitiveBoolean(source);
        start = ParcelIoUtilities.readString(source);
        end = ParcelIoUtilities.readString(source);
    }

    public static final Parcelable.Creator<ParentalControlResultPlanDaily> CREATOR = new Parcelable.Creator<ParentalControlResultPlanDaily>() {
        @Override
        public ParentalControlResultPlanDaily createFromParcel(Parcel source) {
            // Creates the empty instance and has readFromParcel set all three fields.
            ParentalControlResultPlanDaily instance = new ParentalControlResultPlanDaily();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public ParentalControlResultPlanDaily[] newArray(int size) {
            return new ParentalControlResultPlanDaily[size];
        }
    };
}
