/*
 * Holds an enabled flag and a list of weekly plans and carries them through Android parcels, flag
 * first, then list. Equality and hashing use both, so two results match only when the flags match
 * and the lists match element by element.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

import java.util.List;

/**
 * Result of the get_energy_saving method: whether energy saving is on, and the list of plans.
 */
public class GetEnergySavingResult extends Entity {
    /**
     * The getter is_enabled() keeps the field's underscore name.
     */
    private boolean is_enabled;
    /**
     * Stored by reference; a null list and an empty list are not equal here.
     */
    private List<EnergySavingResultPlan> plan;

    GetEnergySavingResult() {}

    public GetEnergySavingResult(boolean is_enabled, List<EnergySavingResultPlan> plan) {
        this.is_enabled = is_enabled;
        this.plan = plan;
    }

    public boolean is_enabled() {
        return is_enabled;
    }

    public List<EnergySavingResultPlan> getPlan() {
        return plan;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetEnergySavingResult that = (GetEnergySavingResult) o;

        if (is_enabled != that.is_enabled) return false;
        return plan != null ? plan.equals(that.plan) : that.plan == null;
    }

    @Override
    public int hashCode() {
        // Example: enabled with a null plan gives 1 * 31 + 0 = 31; disabled with an empty list
        // gives 0 * 31 + 1 = 1.
        int result = (is_enabled ? 1 : 0);
        result = 31 * result + (plan != null ? plan.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GetEnergySavingResult{" +
                "is_enabled=" + is_enabled +
                ", plan=" + plan +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writePrimitiveBoolean(dest, flags, is_enabled);
        // The list goes through the list helper after the boolean, and readFromParcel reads them
        // in the same order.
        ParcelIoUtilities.writeListOfParcelable(dest, flags, plan);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        is_enabled = ParcelIoUtilities.readPrimitiveBoolean(source);
        plan = ParcelIoUtilities.readListOfParcelable(source);
    }

    public static final Parcelable.Creator<GetEnergySavingResult> CREATOR = new Parcelable.Creator<GetEnergySavingResult>() {
        @Override
        public GetEnergySavingResult createFromParcel(Parcel source) {
            GetEnergySavingResult instance = new GetEnergySavingResult();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public GetEnergySavingResult[] newArray(int size) {
            return new GetEnergySavingResult[size];
        }
    };
}
