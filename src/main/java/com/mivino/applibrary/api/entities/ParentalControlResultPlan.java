/*
 * Models one client's parental control plan: a target MAC string, an enabled flag, and lists of
 * daily and weekly schedule entries. The lists hold ParentalControlResultPlanDaily and
 * ParentalControlResultPlanWeekly objects, so equality and hashing of a plan depend on those
 * classes' own equals and hashCode. Parcel transfer writes the string, then the boolean, then both
 * lists, and readFromParcel reads them back in that order when CREATOR rebuilds a plan.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

import java.util.List;

/**
 * Parental control plan of one client, found by its MAC: an enabled flag and the daily and weekly
 * schedules.
 */
public class ParentalControlResultPlan extends Entity {
    /**
     * Field names keep the underscores used by the service, and the getters follow them.
     */
    private String target_mac;
    private boolean is_enabled;
    private List<ParentalControlResultPlanDaily> daily;
    private List<ParentalControlResultPlanWeekly> weekly;

    ParentalControlResultPlan() {}

    /**
     * Stores the list references it is given without copying them, and the getters return those
     * same references.
     */
    public ParentalControlResultPlan(String target_mac, boolean is_enabled, List<ParentalControlResultPlanDaily> daily, List<ParentalControlResultPlanWeekly> weekly) {
        this.target_mac = target_mac;
        this.is_enabled = is_enabled;
        this.daily = daily;
        this.weekly = weekly;
    }

    public String getTarget_mac() {
        return target_mac;
    }

    /**
     * Named after the field rather than using a get or is prefix, so callers write
     * plan.is_enabled().
     */
    public boolean is_enabled() {
        return is_enabled;
    }

    public List<ParentalControlResultPlanDaily> getDaily() {
        return daily;
    }

    public List<ParentalControlResultPlanWeekly> getWeekly() {
        return weekly;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParentalControlResultPlan that = (ParentalControlResultPlan) o;

        // The boolean flag is compared first. The MAC and both lists then use null-safe equals,
        // and a null field matches only another null.
        if (is_enabled != that.is_enabled) return false;
        if (target_mac != null ? !target_mac.equals(that.target_mac) : that.target_mac != null)
            return false;
        // List.equals compares element by element in order, so the same entries in a different
        // order make two plans unequal.
        if (daily != null ? !daily.equals(that.daily) : that.daily != null)
            return false;
        return weekly != null ? weekly.equals(that.weekly) : that.weekly == null;
    }

    @Override
    public int hashCode() {
        int result = target_mac != null ? target_mac.hashCode() : 0;
        // The flag contributes 1 when true and 0 when false. For example, a null MAC with enabled
        // true and both lists null gives 0, then 31*0+1 = 1, then 31, then 961.
        result = 31 * result + (is_enabled ? 1 : 0);
        result = 31 * result + (daily != null ? daily.hashCode() : 0);
        result = 31 * result + (weekly != null ? weekly.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ParentalControlResultPlan{" +
                "target_mac='" + target_mac + '\'' +
                ", is_enabled=" + is_enabled +
                ", daily=" + daily +
                ", weekly=" + weekly +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest, flags, target_mac);
        ParcelIoUtilities.writePrimitiveBoolean(dest, flags, is_enabled);
        // Each list is written through writeListOfParcelable. The daily list must precede the
        // weekly one, to match the reads below.
        ParcelIoUtilities.writeListOfParcelable(dest, flags, daily);
        ParcelIoUtilities.writeListOfParcelable(dest, flags, weekly);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        target_mac = ParcelIoUtilities.readString(source);
        is_enabled = ParcelIoUtilities.readPrimitiveBoolean(source);
        // The element type of each list comes from the assignment target, so the order here must
        // match writeToParcel for each list to receive its own entries.
        daily = ParcelIoUtilities.readListOfParcelable(source);
        weekly = ParcelIoUtilities.readListOfParcelable(source);
    }

    public static final Parcelable.Creator<ParentalControlResultPlan> CREATOR = new Parcelable.Creator<ParentalControlResultPlan>() {
        @Override
        public ParentalControlResultPlan createFromParcel(Parcel source) {
            ParentalControlResultPlan instance = new ParentalControlResultPlan();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public ParentalControlResultPlan[] newArray(int size) {
            return new ParentalControlResultPlan[size];
        }
    };
}
