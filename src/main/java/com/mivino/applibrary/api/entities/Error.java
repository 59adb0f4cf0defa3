/*
 * Holds an error's integer code and message text and passes them through Android parcels, writing
 * the code and then the message and reading them back in that order. Two errors are equal only
 * when both the code and the message match, and a null message equals only another null message.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

/**
 * JSON-RPC error object of a response: the numeric code and the device's message. Inside this
 * package the name shadows java.lang.Error.
 */
public class Error extends Entity {
    private int code;
    private String message;

    /**
     * Used by CREATOR to get a blank error, code 0 and message null, before readFromParcel fills
     * it.
     */
    Error() {}

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Error that = (Error) o;

        // The int is checked first, so a differing code returns false without touching the
        // message.
        if (code != that.code) return false;
        return message != null ? message.equals(that.message) : that.message == null;
    }

    @Override
    public int hashCode() {
        // Example: Error(5, null) hashes to 5 * 31 + 0 = 155.
        int result = code;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Error{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writePrimitiveInt(dest, flags, code);
        ParcelIoUtilities.writeString(dest, flags, message);
    }

    @Override
    protected void readFromParcel(Parcel source) {
        code = ParcelIoUtilities.readPrimitiveInt(source);
        message = ParcelIoUtilities.readString(source);
    }

    public static final Parcelable.Creator<Error> CREATOR = new Parcelable.Creator<Error>() {
        @Override
        public Error createFromParcel(Parcel source) {
            Error instance = new Error();
            instance.readFromParcel(source);
            return instance;
        }

        @Override
        public Error[] newArray(int size) {
            return new Error[size];
        }
    };
}
