/*
 * Wraps the single token string returned by a successful login. It provides null-safe equality on
 * that string and Parcelable transfer of it, which CREATOR restores through readFromParcel.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * Result of the login method: the authentication token for later requests.
 */
public class LoginResult extends Entity {
    private String token;

    /**
     * Package-private empty constructor used by CREATOR before readFromParcel sets the token.
     */
    LoginResult() {}

    public LoginResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoginResult that = (LoginResult) o;

        // Two results are equal when both tokens are null or the strings are equal, and hashCode
        // gives 0 for a null token to stay consistent with this.
        return token != null ? token.equals(that.token) : that.token == null;
    }

    @Override
    public int hashCode() {
        return token != null ? token.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "token='" + token + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest, flags, token);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        // The only value written by writeToParcel, so this single read fully restores the result.
        token = ParcelIoUtilities.readString(source);
    }

    public static final Parcelable.Creator<LoginResult> CREATOR = new Parcelable.Creator<LoginResult>() {
        @Override
        public LoginResult createFromParcel(Parcel source) {
            LoginResult instance = new LoginResult();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public LoginResult[] newArray(int size) {
            return new LoginResult[size];
        }
    };
}
