/*
 * Bundles the arguments for changing energy-saving settings and lets them travel through Android
 * parcels and be compared by value. Instances are built once, by the public constructor or through
 * CREATOR plus readFromParcel, and there are no getters or setters, so only this class's equals,
 * hashCode, toString and parcel methods read the fields. The write and read methods handle token,
 * type, is_enabled, plans and timezone in that one order.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

import java.util.List;

/**
 * Parameters of the update_energy_saving method: a token, the client type, the enabled flag (may be
 * null), the plans and the time zone.
 */
public class UpdateEnergySavingParams extends Entity {
    private String token;
    private String type;
    /**
     * Boxed, so it can hold null as well as true or false; for that reason it goes through the
     * boxed writeBoolean/readBoolean pair rather than the primitive helpers.
     */
    private Boolean is_enabled;
    /**
     * Compared through List.equals, so two lists match only when they hold equal plans in the same
     * order; each plan's own equals decides each pair.
     */
    private List<EnergySavingResultPlan> plans;
    private int timezone;

    UpdateEnergySavingParams() {}

    public UpdateEnergySavingParams(String token, String type, Boolean is_enabled, List<EnergySavingResultPlan> plans, int timezone) {
        this.token = token;
        this.type = type;
        this.is_enabled = is_enabled;
        this.plans = plans;
        this.timezone = timezone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdateEnergySavingParams that = (UpdateEnergySavingParams) o;

        // timezone is a primitive int, so it is compared with != before any of the nullable
        // fields.
        if (timezone != that.timezone) return false;
        if (token != null ? !token.equals(that.token) : that.token != null)
            return false;
        if (type != null ? !type.equals(that.type) : that.type != null)
            return false;
        if (is_enabled != null ? !is_enabled.equals(that.is_enabled) : that.is_enabled != null)
            return false;
        return plans != null ? plans.equals(that.plans) : that.plans == null;
    }

    @Override
    public int hashCode() {
        int result = token != null ? token.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (is_enabled != null ? is_enabled.hashCode() : 0);
        result = 31 * result + (plans != null ? plans.hashCode() : 0);
        // Example: with token, type, is_enabled and plans all null and timezone 2, result stays 0
        // until this line gives 31*0+2 = 2.
        result = 31 * result + timezone;
        return result;
    }

    @Override
    public String toString() {
        return "UpdateEnergySavingParams{" +
                "token='" + token + '\'' +
                ", type='" + type + '\'' +
                ", is_enabled=" + is_enabled +
                ", plans=" + plans +
                ", timezone=" + timezone +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest, flags, token);
        ParcelIoUtilities.writeString(dest, flags, type);
        ParcelIoUtilities.writeBoolean(dest, flags, is_enabled);
        // The list goes through the list helper; readFromParcel must read it back right after
        // is_enabled and before timezone.
        ParcelIoUtilities.writeListOfParcelable(dest, flags, plans);
        ParcelIoUtilities.writePrimitiveInt(dest, flags, timezone);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        token = ParcelIoUtilities.readString(source);
        type = ParcelIoUtilities.readString(source);
        is_enabled = ParcelIoUtilities.readBoolean(source);
        plans = ParcelIoUtilities.readListOfParcelable(source);
        timezone = ParcelIoUtilities.readPrimitiveInt(source);
    }

    public static final Parcelable.Creator<UpdateEnergySavingParams> CREATOR = new Parcelable.Creator<UpdateEnergySavingParams>() {
        @Override
        public UpdateEnergySavingParams createFromParcel(Parcel source) {
            UpdateEnergySavingParams instance = new UpdateEnergySavingParams();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public UpdateEnergySavingParams[] newArray(int size) {
            return new UpdateEnergySavingParams[size];
        }
    };
}
