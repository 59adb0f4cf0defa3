/*
 * Holds the arguments of a guest network update request: token, connection type, enabled flag,
 * name, password, timeout switch, timeout duration and delay. It is parcelable so it can be passed
 * between Android components. Callers build it with the full constructor. The framework rebuilds
 * it through CREATOR, which makes a blank instance and then calls readFromParcel. Because a Parcel
 * is read back in sequence with no field names, writeToParcel and readFromParcel must handle the
 * eight fields in the same order. There are no setters, and equals and hashCode cover every field.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

public class UpdateGuestNetworkParams extends Entity {

    /**
     * Parcelable static creator object
     */
    public static final Parcelable.Creator<UpdateGuestNetworkParams> CREATOR = new Parcelable.Creator<UpdateGuestNetworkParams>() {

        // Starts from an empty instance that readFromParcel then fills, so the parcel must be
        // positioned at data written by this class's writeToParcel.
        public UpdateGuestNetworkParams createFromParcel(Parcel parcel) {
            UpdateGuestNetworkParams object = new UpdateGuestNetworkParams();
            object.readFromParcel(parcel);
            return object;
        }

        // The framework uses this to allocate a typed array when it unparcels several instances at
        // once; entries start as null until filled.
        public UpdateGuestNetworkParams[] newArray(int size) {
            return new UpdateGuestNetworkParams[size];
        }
    };

    private String token;
    private String type;
    private boolean is_enabled;
    private String name;
    private String password;
    private boolean is_timeout_enabled;
    private int timeout_duration;
    private int delay;

    /**
     * This constructor is package-private and empty so that CREATOR can make a blank instance;
     * until readFromParcel runs, every string is null, both flags are false and both ints are 0.
     */
    UpdateGuestNetworkParams() {
    }

    /**
     * Values are stored as given with no checks, so null strings are accepted; equals and hashCode
     * handle them.
     */
    public UpdateGuestNetworkParams(String token, String type, boolean is_enabled, String name, String password, boolean is_timeout_enabled, int timeout_duration, int delay) {
        this.token = token;
        this.type = type;
        this.is_enabled = is_enabled;
        this.name = name;
        this.password = password;
        this.is_timeout_enabled = is_timeout_enabled;
        this.timeout_duration = timeout_duration;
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
     * Gets a new network name
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets new password for the network
     *
     * @return password
     */
    public String getPassword() {
        return password;
    }

    /**
     * Gets if time out is enabled or disabled for guest network
     *
     * @return is_timeout_enabled
     */
    public boolean is_timeout_enabled() {
        return is_timeout_enabled;
    }

    /**
     * Gets time out duration for guest network
     *
     * @return timeout_duration
     */
    public int getTimeout_duration() {
        return timeout_duration;
    }

    /**
     * Gets delay before server shuts down service
     *
     * @return delay
     */
    public int getDelay() {
        return delay;
    }

    @Override
    public boolean equals(Object obj) {
        // getClass is used rather than instanceof, so a subclass instance never equals a base
        // instance and the comparison stays symmetric.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        UpdateGuestNetworkParams other = (UpdateGuestNetworkParams) obj;
        // The four primitives are compared first because they are cheap, and the first mismatch
        // ends the check.
        if (is_enabled != other.is_enabled)
            return false;
        if (is_timeout_enabled != other.is_timeout_enabled)
            return false;
        if (timeout_duration != other.timeout_duration)
            return false;
        if (delay != other.delay)
            return false;
        // This string comparison is null-safe: two nulls count as equal, and a null never equals a
        // non-null.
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
        // Each field is folded in declaration order by multiplying the running value by 31 and
        // adding the field's hash; a null string adds 0 and a boolean adds 1 or 0. With all
        // strings null, both flags false, timeout_duration 5 and delay 2, the steps give 0 six
        // times, then 5, then 31*5+2 = 157. Overflow simply wraps, which is acceptable for a hash.
        int result = token != null ? token.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (is_enabled ? 1 : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (is_timeout_enabled ? 1 : 0);
        result = 31 * result + timeout_duration;
        result = 31 * result + delay;
        return result;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declaration order and quotes the strings, so a null string
        // appears as 'null'.
        return "UpdateGuestNetworkParams{" +
                "token='" + token + '\'' +
                ", type='" + type + '\'' +
                ", is_enabled=" + is_enabled +
                ", name='" + name + '\'' +
                ", password='" + password + '\'' +
                ", is_timeout_enabled=" + is_timeout_enabled +
                ", timeout_duration=" + timeout_duration +
                ", delay=" + delay +
                '}';
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must match readFromParcel. Adding, removing or reordering a field on only
        // one side shifts every later read. flags is passed to each helper unchanged.
        ParcelIoUtilities.writeString(out, flags, token);
        ParcelIoUtilities.writeString(out, flags, type);
        ParcelIoUtilities.writePrimitiveBoolean(out, flags, is_enabled);
        ParcelIoUtilities.writeString(out, flags, name);
        ParcelIoUtilities.writeString(out, flags, password);
        ParcelIoUtilities.writePrimitiveBoolean(out, flags, is_timeout_enabled);
        ParcelIoUtilities.writePrimitiveInt(out, flags, timeout_duration);
        ParcelIoUtilities.writePrimitiveInt(out, flags, delay);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        // Reads in exactly the order writeToParcel used: two strings, the enabled flag, two more
        // strings, the timeout flag, then the two ints.
        token = ParcelIoUtilities.readString(in);
        type = ParcelIoUtilities.readString(in);
        is_enabled = ParcelIoUtilities.readPrimitiveBoolean(in);
        name = ParcelIoUtilities.readString(in);
        password = ParcelIoUtilities.readString(in);
        is_timeout_enabled = ParcelIoUtilities.readPrimitiveBoolean(in);
        timeout_duration = ParcelIoUtilities.readPrimitiveInt(in);
        delay = ParcelIoUtilities.readPrimitiveInt(in);
    }
}
