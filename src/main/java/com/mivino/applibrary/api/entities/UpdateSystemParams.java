/*
 * Carries the arguments for renaming a node: two strings set once, compared and hashed by value,
 * and parcelled as token then name.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * Parameters of the update_system method: a token and the node's new name.
 */
public class UpdateSystemParams extends Entity {
    private String token;
    private String name;

    UpdateSystemParams() {}

    public UpdateSystemParams(String token, String name) {
        this.token = token;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdateSystemParams that = (UpdateSystemParams) o;

        // Each string counts null as equal only to null, so a null name never matches a set one.
        if (token != null ? !token.equals(that.token) : that.token != null)
            return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        int result = token != null ? token.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        // Example: with token and name both null, the hash is 31*0+0 = 0.
        return result;
    }

    @Override
    public String toString() {
        return "UpdateSystemParams{" +
                "token='" + token + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest, flags, token);
        // readFromParcel must take token before name; swapping one side alone would put the token
        // into name.
        ParcelIoUtilities.writeString(dest, flags, name);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        token = ParcelIoUtilities.readString(source);
        name = ParcelIoUtilities.readString(source);
    }

    public static final Parcelable.Creator<UpdateSystemParams> CREATOR = new Parcelable.Creator<UpdateSystemParams>() {
        @Override
        public UpdateSystemParams createFromParcel(Parcel source) {
            UpdateSystemParams instance = new UpdateSystemParams();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public UpdateSystemParams[] newArray(int size) {
            return new UpdateSystemParams[size];
        }
    };
}
