package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

import java.util.List;

/**
 * Result of the get_energy_saving method: the list of plans.
 */
public class GetEnergySavingResult extends Entity {
    private List<EnergySavingResultPlan> plan;

    GetEnergySavingResult() {}

    public GetEnergySavingResult(List<EnergySavingResultPlan> plan) {
        this.plan = plan;
    }

    public List<EnergySavingResultPlan> getPlan() {
        return plan;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetEnergySavingResult that = (GetEnergySavingResult) o;

        return plan != null ? plan.equals(that.plan) : that.plan == null;
    }

    @Override
    public int hashCode() {
        return plan != null ? plan.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GetEnergySavingResult{" +
                "plan=" + plan +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeListOfParcelable(dest, flags, plan);
    }

    @Override
    protected void readFromParcel(Parcel source) {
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
