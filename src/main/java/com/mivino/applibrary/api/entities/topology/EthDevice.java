/*
 * Extends the base device with a MAC string and an idle value, and carries both through an Android
 * Parcel after the base fields. CREATOR makes an empty instance and fills it with readFromParcel,
 * which reads the base fields before mac and idle, mirroring writeToParcel.
 */
package com.mivino.applibrary.api.entities.topology;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

public class EthDevice extends Device {

    /**
     * Two-step creation: the package-private constructor leaves mac null and idle 0.0 until
     * readFromParcel runs.
     */
    public static final Parcelable.Creator<EthDevice> CREATOR = new Parcelable.Creator<EthDevice>() {
        @Override
        public EthDevice createFromParcel(Parcel in) {
            EthDevice dev = new EthDevice();
            dev.readFromParcel(in);
            return dev;
        }

        @Override
        public EthDevice[] newArray(int size) {
            return new EthDevice[size];
        }
    };
    private String mac;
    private double idle;

    EthDevice() {
    }

    public EthDevice(String ownaddr, String type, double uptime, String mac, double idle) {
        super(ownaddr, type, uptime);
        this.mac = mac;
        this.idle = idle;
    }

    public String getMac() {
        return mac;
    }

    public double getIdle() {
        return idle;
    }

    /*
        GENERATED FUNCTIONS FOR CLASS USAGE SAFETY
     */

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        EthDevice ethDevice = (EthDevice) o;

        // idle is compared with Double.compare, so NaN equals NaN, which agrees with the bit-based
        // hash below.
        if (Double.compare(ethDevice.idle, idle) != 0) return false;
        return mac != null ? mac.equals(ethDevice.mac) : ethDevice.mac == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mac != null ? mac.hashCode() : 0);
        long temp;
        temp = Double.doubleToLongBits(idle);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Prints only mac and idle, not the base address, type or uptime.
        return "EthDevice{" +
                "mac='" + mac + '\'' +
                ", idle=" + idle +
                '}';
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields; readFromParcel reads mac and then idle in this same
        // order, so both methods must change together.
        ParcelIoUtilities.writeString(dest,flags,this.mac);
        ParcelIoUtilities.writePrimitiveDouble(dest,flags,this.idle);

    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.mac = ParcelIoUtilities.readString(in);
        this.idle = ParcelIoUtilities.readPrimitiveDouble(in);
    }
}
