/*
 * Holds a JSON-RPC error as a numeric code plus a message, with value equality over both fields
 * and Parcelable support. writeToParcel and readFromParcel are a matched pair built on
 * ParcelIoUtilities. CREATOR rebuilds an instance by calling the no-argument constructor and then
 * letting readFromParcel fill the fields in the order they were written.
 */
package com.mivino.applibrary.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.api.entities.Entity;
import com.mivino.applibrary.base.ParcelIoUtilities;

public class JsonRpcError extends Entity {

    private Integer code;
    private String errorMessage;

    /**
     * Package-private so CREATOR can create an empty instance for readFromParcel to fill; both
     * fields stay null until then.
     */
    JsonRpcError() {
    }

    /**
     * The first argument, despite its name, is stored as the error code.
     */
    public JsonRpcError(Integer id, String errorMessage) {
        this.code = id;
        this.errorMessage = errorMessage;
    }

    public Integer getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes instead of using instanceof means a subclass instance never
        // equals a plain JsonRpcError.
        if (o == null || getClass() != o.getClass()) return false;

        JsonRpcError that = (JsonRpcError) o;

        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        return errorMessage != null ? errorMessage.equals(that.errorMessage) : that.errorMessage == null;

    }

    @Override
    public int hashCode() {
        // A null field hashes as 0, so code 5 with a null message gives 5 * 31 + 0 = 155. Equal
        // objects get equal hashes because both methods use the same two fields.
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (errorMessage != null ? errorMessage.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "JsonRpcError{" +
                "code=" + code +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeInteger(dest,flags,code);
        ParcelIoUtilities.writeString(dest,flags,errorMessage);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        // Reads code then message, the same order writeToParcel wrote them; changing the order in
        // only one of the two methods misaligns every later read.
        code = ParcelIoUtilities.readInteger(in);
        errorMessage = ParcelIoUtilities.readString(in);
    }

    public static final Parcelable.Creator<JsonRpcError> CREATOR = new Parcelable.Creator<JsonRpcError>() {
        @Override
        public JsonRpcError createFromParcel(Parcel source) {
            JsonRpcError jsonRpcError = new JsonRpcError();
            jsonRpcError.readFromParcel(source);
            return jsonRpcError;
        }

        @Override
        public JsonRpcError[] newArray(int size) {
            return new JsonRpcError[size];
        }
    };

}
