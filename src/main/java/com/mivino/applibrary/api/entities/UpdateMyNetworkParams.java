/*
 * Holds the arguments of a request to update the user's own network: token, connection type,
 * enabled flag, name, password and a delay. It is parcelable so it can move between Android
 * components. It is built with the six-argument constructor and rebuilt by CREATOR, which fills a
 * blank instance through readFromParcel. The write and read methods must walk the six fields in
 * the same order. equals and hashCode cover all six fields.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

public class UpdateMyNetworkParams extends Entity {

    /**
     * Parcelable static creator object
     */
    public static final Parcelable.Creator<UpdateMyNetworkParams> CREATOR = new Parcelable.Creator<UpdateMyNetworkParams>() {

        // Builds a blank instance and fills it from the parcel. The parcel must hold this class's
        // six values in writeToParcel order.
        public UpdateMyNetworkParams createFromParcel(Parcel parcel) {
            UpdateMyNetworkParams object = new UpdateMyNetworkParams();
            object.readFromParcel(parcel);
            return object;
        }

        public UpdateMyNetworkParams[] newArray(int size) {
            return new UpdateMyNetworkParams[size];
        }
    };

    private String token;
    private String type;
    private boolean is_enabled;
    private String name;
    private String password;
    private int delay;

    /**
     * Package-private so that, besides CREATOR, only code in this package can create an unfilled
     * instance. Its strings are null, the flag is false and delay is 0.
     */
    UpdateMyNetworkParams() {
    }

    /**
     * Stores each argument as given with no validation; null strings are allowed.
     */
    public UpdateMyNetworkParams(String token, String type, boolean is_enabled, String name, String password, int delay) {
        this.token = token;
        this.type = type;
        this.is_enabled = is_enabled;
        this.name = name;
        this.password = password;
        this.delay = delay;
    }

    /**
     * Gets an Authentication Token
     *
     * @return token
     */
    public String getToken() {
        return token;
    }

    /**
     * Gets enumeration that indicates local network connection type
     *
     * @return type
     */
    public String getType() {
        return type;
    }

    /**
     * Gets if network is enabled or not
     *
     * @return is_enabled
     */
    public boolean is_enabled() {
        return is_enabled;
    }

    /**
     * Gets New network name
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets New password for the network
     *
     * @return password
     */
    public String getPassword() {
        return password;
    }

    /**
     * Gets Delay before server commits the changes to the settings
     *
     * @return delay
     */
    public int getDelay() {
        return delay;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        UpdateMyNetworkParams other = (UpdateMyNetworkParams) obj;
        // The primitive fields are checked first, then the four strings, each compared
        // null-safely.
        if (is_enabled != other.is_enabled)
            return false;
        if (delay != other.delay)
            return false;
        if (token != null ? !token.equals(other.token) : other.token != null)
            return false;
        if (type != null ? !type.equals(other.type) : other.type != null)
            return false;
        if (name != null ? !name.equals(other.name) : other.name != null)
            return false;
        return password != null ? password.equals(other.password) : other.password == null;
    }

    @Override
    public int hashCode() {
        // Uses the multiply-by-31 scheme in field order, where null adds 0 and true adds 1. With
        // token, type, name and password null, is_enabled true and delay 3, the steps give 0, 0,
        // 1, 31, 961, then 31*961+3 = 29794.
        int result = token != null ? token.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (is_enabled ? 1 : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + delay;
        return result;
    }

    @Override
    public String toString() {
        // Lists all six fields, with the strings quoted, so null shows as 'null'.
        return "UpdateMyNetworkParams{" +
                "token='" + token + '\'' +
                ", type='" + type + '\'' +
                ", is_enabled=" + is_enabled +
                ", name='" + name + '\'' +
                ", password='" + password + '\'' +
                ", delay=" + delay +
                '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The field order here must match readFromParcel exactly, because a Parcel keeps no field
        // names.
        ParcelIoUtilities.writeString(out, flags, token);
        ParcelIoUtilities.writeString(out, flags, type);
        ParcelIoUtilities.writePrimitiveBoolean(out, flags, is_enabled);
        ParcelIoUtilities.writeString(out, flags, name);
        ParcelIoUtilities.writeString(out, flags, password);
        ParcelIoUtilities.writePrimitiveInt(out, flags, delay);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        // Reads back two strings, the flag, two more strings, then the int, in the same order
        // writeToParcel wrote them.
        token = ParcelIoUtilities.readString(in);
        type = ParcelIoUtilities.readString(in);
        is_enabled = ParcelIoUtilities.readPrimitiveBoolean(in);
        name = ParcelIoUtilities.readString(in);
        password = ParcelIoUtilities.readString(in);
        delay = ParcelIoUtilities.readPrimitiveInt(in);
    }
}
