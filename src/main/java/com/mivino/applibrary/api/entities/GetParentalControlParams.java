/*
 * Carries the single token sent with get_parental_control. It offers value equality on that token
 * and Parcelable support that writes and reads only that one string.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * Parameters of the get_parental_control method: only a token.
 */
public class GetParentalControlParams extends Entity {
    private String token;

    /**
     * Package-private blank constructor that CREATOR uses before readFromParcel fills in the
     * token.
     */
    GetParentalControlParams() {}

    public GetParentalControlParams(String token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetParentalControlParams that = (GetParentalControlParams) o;

        // Equal when both tokens are null or both hold equal strings. hashCode agrees with this by
        // returning 0 for a null token.
        return token != null ? token.equals(that.token) : that.token == null;
    }

    @Override
    public int hashCode() {
        return token != null ? token.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GetParentalControlParams{" +
                "token='" + token + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest, flags, token);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        // Mirrors writeToParcel, which writes nothing but the token, so one read restores the
        // whole object.
        token = ParcelIoUtilities.readString(source);
    }

    public static final Parcelable.Creator<GetParentalControlParams> CREATOR = new Parcelable.Creator<GetParentalControlParams>() {
        @Override
        public GetParentalControlParams createFromParcel(Parcel source) {
            // Builds an empty instance and fills it from the Parcel instead of going through the
            // public constructor.
            GetParentalControlParams instance = new GetParentalControlParams();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public GetParentalControlParams[] newArray(int size) {
            return new GetParentalControlParams[size];
        }
    };
}
