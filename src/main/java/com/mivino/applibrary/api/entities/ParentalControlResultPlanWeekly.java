/*
 * Holds one weekly schedule entry of a parental control plan: an enabled flag, a day string and
 * start and end strings. All four values drive equals and hashCode, which
 * ParentalControlResultPlan uses when it compares or hashes its weekly list. Parcel transfer
 * writes the flag and then the three strings in a fixed order, and CREATOR rebuilds an entry by
 * reading them back the same way.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * Weekly schedule entry of a parental control plan: an enabled flag, the day ("mon" to "sun") and a
 * window of "HH:MM" times.
 */
public class ParentalControlResultPlanWeekly extends Entity {
    /**
     * Underscored name matching the service field; exposed through is_enabled() rather than a
     * getter with a get prefix.
     */
    private boolean is_enabled;
    private String day;
    private String start;
    private String end;

    /**
     * Blank package-private constructor used by CREATOR; the flag starts false and all strings
     * null.
     */
    ParentalControlResultPlanWeekly() {}

    /**
     * Stores the day, start and end strings as given, without parsing or validating them.
     */
    public ParentalControlResultPlanWeekly(boolean is_enabled, String day, String start, String end) {
        this.is_enabled = is_enabled;
        this.day = day;
        this.start = start;
        this.end = end;
    }

    public boolean is_enabled() {
        return is_enabled;
    }

    public String getDay() {
        return day;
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

        ParentalControlResultPlanWeekly that = (ParentalControlResultPlanWeekly) o;

        // The flag is compared first. Then day, start and end are each compared null-safely, and a
        // mismatch in any of them returns false.
        if (is_enabled != that.is_enabled) return false;
        if (day != null ? !day.equals(that.day) : that.day != null)
            return false;
        if (start != null ? !start.equals(that.start) : that.start != null)
            return false;
        return end != null ? end.equals(that.end) : that.end == null;
    }

    @Override
    public int hashCode() {
        // For example, enabled true with all three strings null gives 1, then 31, then 961, then
        // 29791; with enabled false and null strings the hash is 0.
        int result = is_enabled ? 1 : 0;
        result = 31 * result + (day != null ? day.hashCode() : 0);
        result = 31 * result + (start != null ? start.hashCode() : 0);
        result = 31 * result + (end != null ? end.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ParentalControlResultPlanWeekly{" +
                "is_enabled=" + is_enabled +
                ", day='" + day + '\'' +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is flag, day, start, end; readFromParcel must keep it, since the three strings are
        // indistinguishable in the Parcel.
        ParcelIoUtilities.writePrimitiveBoolean(dest, flags, is_enabled);
        ParcelIoUtilities.writeString(dest, flags, day);
        ParcelIoUtilities.writeString(dest, flags, start);
        ParcelIoUtilities.writeString(dest, flags, end);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        // Mirrors writeToParcel field for field; a swapped read would put the day into start or
        // end without any error.
        is_enabled = ParcelIoUtilities.readPrimitiveBoolean(source);
        day = ParcelIoUtilities.readString(source);
        start = ParcelIoUtilities.readString(source);
        end = ParcelIoUtilities.readString(source);
    }

    public static final Parcelable.Creator<ParentalControlResultPlanWeekly> CREATOR = new Parcelable.Creator<ParentalControlResultPlanWeekly>() {
        @Override
        public ParentalControlResultPlanWeekly createFromParcel(Parcel source) {
            // Builds the entry through the blank constructor, so readFromParcel supplies every
            // field.
            ParentalControlResultPlanWeekly instance = new ParentalControlResultPlanWeekly();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public ParentalControlResultPlanWeekly[] newArray(int size) {
            return new ParentalControlResultPlanWeekly[size];
        }
    };
}
