/*
 * Holds a week of energy saving windows, one list per weekday from Monday to Sunday, and carries
 * it across Android parcels. The seven lists are written to a parcel in the fixed order mon to sun
 * and read back in that same order by readFromParcel, which CREATOR runs on an empty instance made
 * with the no-argument constructor. Equality and hash codes cover all seven lists, so two plans
 * match only when each day's list matches element by element under List.equals.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

import java.util.List;

/**
 * Energy saving plan: for each weekday a list of windows.
 */
public class EnergySavingResultPlan extends Entity {
    /**
     * Any day may be null, and equals treats null as its own value, so a null day and an empty
     * list for that day are not equal.
     */
    private List<EnergySavingResultPlanDay> mon;
    private List<EnergySavingResultPlanDay> tue;
    private List<EnergySavingResultPlanDay> wed;
    private List<EnergySavingResultPlanDay> thu;
    private List<EnergySavingResultPlanDay> fri;
    private List<EnergySavingResultPlanDay> sat;
    private List<EnergySavingResultPlanDay> sun;

    /**
     * Package-private so CREATOR can make a blank plan whose seven fields stay null until
     * readFromParcel fills them.
     */
    EnergySavingResultPlan() {}

    /**
     * Stores the given list references directly with no copy, so later changes to a caller's list
     * show through the getters and change the hash code.
     */
    public EnergySavingResultPlan(List<EnergySavingResultPlanDay> mon, List<EnergySavingResultPlanDay> tue, List<EnergySavingResultPlanDay> wed, List<EnergySavingResultPlanDay> thu, List<EnergySavingResultPlanDay> fri, List<EnergySavingResultPlanDay> sat, List<EnergySavingResultPlanDay> sun) {
        this.mon = mon;
        this.tue = tue;
        this.wed = wed;
        this.thu = thu;
        this.fri = fri;
        this.sat = sat;
        this.sun = sun;
    }

    /**
     * Returns the stored list itself; a caller that changes it changes this plan.
     */
    public List<EnergySavingResultPlanDay> getMon() {
        return mon;
    }

    public List<EnergySavingResultPlanDay> getTue() {
        return tue;
    }

    public List<EnergySavingResultPlanDay> getWed() {
        return wed;
    }

    public List<EnergySavingResultPlanDay> getThu() {
        return thu;
    }

    public List<EnergySavingResultPlanDay> getFri() {
        return fri;
    }

    public List<EnergySavingResultPlanDay> getSat() {
        return sat;
    }

    public List<EnergySavingResultPlanDay> getSun() {
        return sun;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is used instead of instanceof, so an instance of a subclass never equals a
        // plain plan.
        if (o == null || getClass() != o.getClass()) return false;

        EnergySavingResultPlan that = (EnergySavingResultPlan) o;

        // Each day uses the same null-aware test: both null counts as equal, one null fails,
        // otherwise List.equals decides, and the first mismatching day ends the check.
        if (mon != null ? !mon.equals(that.mon) : that.mon != null)
            return false;
        if (tue != null ? !tue.equals(that.tue) : that.tue != null)
            return false;
        if (wed != null ? !wed.equals(that.wed) : that.wed != null)
            return false;
        if (thu != null ? !thu.equals(that.thu) : that.thu != null)
            return false;
        if (fri != null ? !fri.equals(that.fri) : that.fri != null)
            return false;
        if (sat != null ? !sat.equals(that.sat) : that.sat != null)
            return false;
        return sun != null ? sun.equals(that.sun) : that.sun == null;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over the days from mon to sun, with null counted as 0; all seven
        // null gives 0, and only sun set to an empty list gives 1, because an empty List hashes to
        // 1.
        int result = mon != null ? mon.hashCode() : 0;
        result = 31 * result + (tue != null ? tue.hashCode() : 0);
        result = 31 * result + (wed != null ? wed.hashCode() : 0);
        result = 31 * result + (thu != null ? thu.hashCode() : 0);
        result = 31 * result + (fri != null ? fri.hashCode() : 0);
        result = 31 * result + (sat != null ? sat.hashCode() : 0);
        result = 31 * result + (sun != null ? sun.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EnergySavingResultPlan{" +
                "mon=" + mon +
                ", tue=" + tue +
                ", wed=" + wed +
                ", thu=" + thu +
                ", fri=" + fri +
                ", sat=" + sat +
                ", sun=" + sun +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout; readFromParcel must read the days in this same
        // order or each list lands on the wrong day.
        ParcelIoUtilities.writeListOfParcelable(dest, flags, mon);
        ParcelIoUtilities.writeListOfParcelable(dest, flags, tue);
        ParcelIoUtilities.writeListOfParcelable(dest, flags, wed);
        ParcelIoUtilities.writeListOfParcelable(dest, flags, thu);
        ParcelIoUtilities.writeListOfParcelable(dest, flags, fri);
        ParcelIoUtilities.writeListOfParcelable(dest, flags, sat);
        ParcelIoUtilities.writeListOfParcelable(dest, flags, sun);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        // Overwrites all seven fields, so calling it on a filled plan replaces every day.
        mon = ParcelIoUtilities.readListOfParcelable(source);
        tue = ParcelIoUtilities.readListOfParcelable(source);
        wed = ParcelIoUtilities.readListOfParcelable(source);
        thu = ParcelIoUtilities.readListOfParcelable(source);
        fri = ParcelIoUtilities.readListOfParcelable(source);
        sat = ParcelIoUtilities.readListOfParcelable(source);
        sun = ParcelIoUtilities.readListOfParcelable(source);
    }

    /**
     * Android finds this public static field by name to rebuild plans from a parcel;
     * createFromParcel pairs the package-private constructor with readFromParcel.
     */
    public static final Parcelable.Creator<EnergySavingResultPlan> CREATOR = new Parcelable.Creator<EnergySavingResultPlan>() {
        @Override
        public EnergySavingResultPlan createFromParcel(Parcel source) {
            EnergySavingResultPlan instance = new EnergySavingResultPlan();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public EnergySavingResultPlan[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
            // expects.
            return new EnergySavingResultPlan[size];
        }
    };
}
