/*
 * Holds the username and password pair sent to the login call. Both are plain strings and are
 * compared together in equals and hashCode. They are moved through a Parcel in
 * username-then-password order, and readFromParcel follows that order when CREATOR rebuilds an
 * instance.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * Parameters of the login method; also stored as JSON with the saved credentials.
 */
public class LoginParams extends Entity {
    private String username;
    private String password;

    /**
     * Package-private blank constructor used by CREATOR; both strings stay null until
     * readFromParcel sets them.
     */
    LoginParams() {}

    public LoginParams(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoginParams that = (LoginParams) o;

        // Null-safe check: a null username matches only another null username. A mismatch returns
        // false before the password is examined.
        if (username != null ? !username.equals(that.username) : that.username != null)
            return false;
        return password != null ? password.equals(that.password) : that.password == null;
    }

    @Override
    public int hashCode() {
        // For example, username "a" and a null password give "a".hashCode() = 97, then 31*97 + 0 =
        // 3007.
        int result = username != null ? username.hashCode() : 0;
        result = 31 * result + (password != null ? password.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LoginParams{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest, flags, username);
        ParcelIoUtilities.writeString(dest, flags, password);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        // Must read username before password, matching writeToParcel. Swapping the order would
        // silently exchange the two values.
        username = ParcelIoUtilities.readString(source);
        password = ParcelIoUtilities.readString(source);
    }

    public static final Parcelable.Creator<LoginParams> CREATOR = new Parcelable.Creator<LoginParams>() {
        @Override
        public LoginParams createFromParcel(Parcel source) {
            // Creates the empty instance and lets readFromParcel populate it.
            LoginParams instance = new LoginParams();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public LoginParams[] newArray(int size) {
            return new LoginParams[size];
        }
    };
}
