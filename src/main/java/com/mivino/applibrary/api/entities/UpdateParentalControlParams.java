/*
 * Holds a parental control update request: token, enabled flag, a boxed Boolean utc and a list of
 * ParentalControlResultPlan entries. It is parcelable so it can be passed between Android
 * components. Its no-argument constructor is public, and CREATOR also uses it before calling
 * readFromParcel. The write and read methods follow the same four-step order, and the plans list
 * goes through the list-of-Parcelable helpers. equals, hashCode and toString use token, is_enabled
 * and plans, while utc is only carried through parcelling.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

import java.util.List;

public class UpdateParentalControlParams extends Entity {

    /**
     * Parcelable static creator object
     */
    public static final Parcelable.Creator<UpdateParentalControlParams> CREATOR = new Parcelable.Creator<UpdateParentalControlParams>() {

        // Creates an empty request and reads all four values, including the plan list, from the
        // parcel.
        public UpdateParentalControlParams createFromParcel(Parcel parcel) {
            UpdateParentalControlParams object = new UpdateParentalControlParams();
            object.readFromParcel(parcel);
            return object;
        }

        public UpdateParentalControlParams[] newArray(int size) {
            return new UpdateParentalControlParams[size];
        }
    };


    private String token;
    private boolean is_enabled;
    /**
     * Being a boxed Boolean, utc can be null as well as true or false. It is written and read with
     * the Boolean helpers rather than the primitive ones.
     */
    private Boolean utc;
    private List<ParentalControlResultPlan> plans;

    public UpdateParentalControlParams() {
    }

    /**
     * The list reference is stored as given, so later changes to the caller's list show through
     * getPlans and affect equals and hashCode.
     */
    public UpdateParentalControlParams(String token, boolean is_enabled, Boolean utc, List<ParentalControlResultPlan> plans) {
        this.token = token;
        this.is_enabled = is_enabled;
        this.utc = utc;
        this.plans = plans;
    }

    public String getToken() {
        return token;
    }

    public boolean is_enabled() {
        return is_enabled;
    }

    public List<ParentalControlResultPlan> getPlans() {
        return plans;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        UpdateParentalControlParams other = (UpdateParentalControlParams) obj;
        if (is_enabled != other.is_enabled)
            return false;
        if (token != null ? !token.equals(other.token) : other.token != null)
            return false;
        // List equality compares elements in order with each plan's equals, and a null list equals
        // only another null list.
        return plans != null ? plans.equals(other.plans) : other.plans == null;
    }

    @Override
    public int hashCode() {
        // Folds token, then is_enabled, then plans with the multiply-by-31 scheme. With token
        // null, is_enabled true and plans null, the steps give 0, 1, then 31.
        int result = token != null ? token.hashCode() : 0;
        result = 31 * result + (is_enabled ? 1 : 0);
        result = 31 * result + (plans != null ? plans.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UpdateParentalControlParams{" +
                "token='" + token + '\'' +
                ", is_enabled=" + is_enabled +
                ", plans=" + plans +
                '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the token, the primitive flag, the nullable utc, then the plan list, in the order
        // readFromParcel expects.
        ParcelIoUtilities.writeString(out, flags, token);
        ParcelIoUtilities.writePrimitiveBoolean(out, flags, is_enabled);
        ParcelIoUtilities.writeBoolean(out, flags, utc);
        ParcelIoUtilities.writeListOfParcelable(out, flags, plans);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        // Mirrors writeToParcel's four steps. The list is read last because it comes last in the
        // parcel.
        token = ParcelIoUtilities.readString(in);
        is_enabled = ParcelIoUtilities.readPrimitiveBoolean(in);
        utc = ParcelIoUtilities.readBoolean(in);
        plans = ParcelIoUtilities.readListOfParcelable(in);
    }
}
