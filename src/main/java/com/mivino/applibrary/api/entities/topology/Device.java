/*
 * Provides the shared identity of a network device, an address, a type string, an uptime and a
 * last-seen time stamp, along with equality, hashing and Parcel reading and writing for those four
 * fields. Subclasses add their own fields by calling the base writeToParcel and readFromParcel
 * first, so these four values always lead the parcel in the order ownaddr, type, uptime,
 * lastSeenDate.
 */
package com.mivino.applibrary.api.entities.topology;

import android.os.Parcel;

import com.mivino.applibrary.api.Utilities;
import com.mivino.applibrary.api.entities.Entity;
import com.mivino.applibrary.base.ParcelIoUtilities;


/**
 * Base class for all network devices for framework usage
 */
public abstract class Device extends Entity {
    /*
        FIELD DECLERATIONS
     */
    private String ownaddr;
    private String type;
    private double uptime;
    /**
     * Set from the current time by the public constructor or taken from the parcel; the
     * no-argument constructor leaves it null.
     */
    private String lastSeenDate;

    /*
        CONSTRUCTORS AND GETTERS
    */

    Device(){
    }

    /**
     * lastSeenDate is stamped with the current time at construction, so two devices built with the
     * same arguments at different times are not equal.
     */
    protected Device(String ownaddr, String type, double uptime) {
        this.ownaddr = ownaddr;
        this.type = type;
        this.uptime = uptime;
        this.lastSeenDate =Utilities.getCurrentTimeStamp();
    }

    /**
     * Reads the same four values in the same order as readFromParcel; the subclass creators shown
     * use the no-argument constructor plus readFromParcel instead.
     */
    protected Device(Parcel in) {
        this.ownaddr = ParcelIoUtilities.readString(in);
        this.type = ParcelIoUtilities.readString(in);
        this.uptime = ParcelIoUtilities.readPrimitiveDouble(in);
        this.lastSeenDate = ParcelIoUtilities.readString(in);
    }

    public String getOwnaddr() {
        return ownaddr;
    }

    public String getType() {
        return type;
    }

    public double getUptime() {
        return uptime;
    }

    //Returns the time stamp string.
    public String getLastSeenDate(){
        return this.lastSeenDate;
    }




    /*
        GENERATED FUNCTIONS FOR CLASS USAGE SAFETY
     */

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means an EthDevice never equals a FriendlyInfo even when the base
        // fields match, and each subclass relies on it when it calls super.equals.
        if (o == null || getClass() != o.getClass()) return false;

        Device device = (Device) o;

        if (Double.compare(device.uptime, uptime) != 0) return false;
        if (ownaddr != null ? !ownaddr.equals(device.ownaddr) : device.ownaddr != null)
            return false;
        if (type != null ? !type.equals(device.type) : device.type != null) return false;
        return lastSeenDate !=null? lastSeenDate.equals(device.lastSeenDate): device.lastSeenDate == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = ownaddr != null ? ownaddr.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        // The uptime bits are folded to an int by XOR of the upper and lower halves, matching the
        // Double.compare test in equals.
        temp = Double.doubleToLongBits(uptime);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (lastSeenDate !=null? lastSeenDate.hashCode(): 0);
        return result;
    }

    @Override
    public String toString() {
        // Omits lastSeenDate, so two devices that print the same can still be unequal.
        return "Device{" +
                "ownaddr='" + ownaddr + '\'' +
                ", type='" + type + '\'' +
                ", uptime=" + uptime +
                '}';
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order fixes the parcel layout that readFromParcel, the Parcel constructor and every
        // subclass read path depend on.
        ParcelIoUtilities.writeString(dest, flags, this.ownaddr);
        ParcelIoUtilities.writeString(dest, flags, this.type);
        ParcelIoUtilities.writePrimitiveDouble(dest,flags,this.uptime);
        ParcelIoUtilities.writeString(dest, flags, this.lastSeenDate);

    }

    @Override
    protected void readFromParcel(Parcel in) {
        this.ownaddr = ParcelIoUtilities.readString(in);
        this.type = ParcelIoUtilities.readString(in);
        this.uptime = ParcelIoUtilities.readPrimitiveDouble(in);
        this.lastSeenDate = ParcelIoUtilities.readString(in);
    }
}
