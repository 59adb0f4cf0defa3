/*
 * Holds a parental-control result (an on/off flag, a nullable Boolean utc and a list of
 * ParentalControlResultPlan entries) and carries it through an Android Parcel. writeToParcel
 * writes is_enabled, then utc, then plans, and readFromParcel reads them back in that same order.
 * CREATOR creates an empty instance with the package-private constructor and fills it with
 * readFromParcel. equals and hashCode both use all three fields, so they stay consistent.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

import java.util.List;

public class GetParentalControlResult extends Entity {
    private boolean        is_enabled;
    /**
     * Boxed, so it may be null. equals and hashCode handle the null case, and it goes through
     * writeBoolean, the counterpart of the readBoolean call that restores it.
     */
    private Boolean        utc;
    private List<ParentalControlResultPlan> plans;

    GetParentalControlResult() {}

    public GetParentalControlResult(boolean is_enabled, Boolean utc, List<ParentalControlResultPlan> plans) {
        this.is_enabled = is_enabled;
        this.utc = utc;
        this.plans = plans;
    }

    public boolean is_enabled() {
        return is_enabled;
    }

    public List<ParentalControlResultPlan> getPlans() {
        return plans;
    }

    public Boolean getUtc() {
        return utc;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetParentalControlResult that = (GetParentalControlResult) o;

        if (is_enabled != that.is_enabled) return false;
        if (utc != null ? !utc.equals(that.utc) : that.utc != null)
            return false;
        return plans != null ? plans.equals(that.plans) : that.plans == null;

    }

    @Override
    public int hashCode() {
        // Example: is_enabled false, utc null and an empty plans list give 0, then 31*0+0 = 0,
        // then 31*0+1 = 1, because an empty List hashes to 1.
        int result = (is_enabled ? 1 : 0);
        result = 31 * result + (utc != null ? utc.hashCode() : 0);
        result = 31 * result + (plans != null ? plans.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // utc is not part of this text, so two results that differ only in utc print the same.
        return "GetParentalControlResult{" +
                "is_enabled=" + is_enabled +
                ", plans=" + plans +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writePrimitiveBoolean(dest, flags, is_enabled);
        ParcelIoUtilities.writeBoolean(dest, flags, utc);
        ParcelIoUtilities.writeListOfParcelable(dest, flags, plans);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        // Parcel is read sequentially, so these reads must mirror the write order exactly;
        // reordering either method shifts every later field.
        is_enabled = ParcelIoUtilities.readPrimitiveBoolean(source);
        utc = ParcelIoUtilities.readBoolean(source);
        plans = ParcelIoUtilities.readListOfParcelable(source);
    }

    public static final Parcelable.Creator<GetParentalControlResult> CREATOR = new Parcelable.Creator<GetParentalControlResult>() {
        @Override
        public GetParentalControlResult createFromParcel(Parcel source) {
            GetParentalControlResult instance = new GetParentalControlResult();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public GetParentalControlResult[] newArray(int size) {
            return new GetParentalControlResult[size];
        }
    };
}
