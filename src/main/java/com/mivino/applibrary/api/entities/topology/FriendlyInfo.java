/*
 * Attaches naming and addressing details for one device, a MAC, an rtime value, a friendly name, a
 * DHCP name and an IP address, to the base device fields, and moves them through an Android
 * Parcel. The public constructor stamps the base last-seen time; CREATOR instead builds an empty
 * object and fills every field, base ones first, through readFromParcel. Equality and hashing
 * combine the base result with these five fields, so all of them, including the time stamp, must
 * match for two instances to be equal.
 */
package com.mivino.applibrary.api.entities.topology;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

public class FriendlyInfo extends Device {

    /**
     * Uses the package-private constructor, which leaves the five local fields null or 0, then
     * readFromParcel fills them.
     */
    public static final Parcelable.Creator<FriendlyInfo> CREATOR = new Parcelable.Creator<FriendlyInfo>() {
        @Override
        public FriendlyInfo createFromParcel(Parcel in) {
            FriendlyInfo dev = new FriendlyInfo();
            dev.readFromParcel(in);
            return dev;
        }

        @Override
        public FriendlyInfo[] newArray(int size) {
            return new FriendlyInfo[size];
        }
    };
    private String mac;
    /**
     * Parcelled as a primitive long; hashCode folds it by XOR of its high and low 32 bits.
     */
    private long rtime;
    private String friendlyname;
    private String dhcpname;
    private String ipAddress;

    FriendlyInfo(){
    }

    public FriendlyInfo(String ownaddr, String type, double uptime, String mac, long rtime, String friendlyname, String dhcpname, String ipAddress) {
        super(ownaddr, type, uptime);
        this.mac = mac;
        this.rtime = rtime;
        this.friendlyname = friendlyname;
        this.dhcpname = dhcpname;
        this.ipAddress = ipAddress;
    }

    public String getMac() {
        return mac;
    }

    public long getRtime() {
        return rtime;
    }

    public String getFriendlyname() {
        return friendlyname;
    }

    public String getDhcpname() {
        return dhcpname;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    /*
        GENERATED FUNCTIONS FOR CLASS USAGE SAFETY
     */

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals already checks the exact class and the base fields, including the last-seen
        // stamp, so only the five local fields remain; a null string matches only another null.
        if (!super.equals(o)) return false;

        FriendlyInfo that = (FriendlyInfo) o;

        if (rtime != that.rtime) return false;
        if (mac != null ? !mac.equals(that.mac) : that.mac != null) return false;
        if (friendlyname != null ? !friendlyname.equals(that.friendlyname) : that.friendlyname != null)
            return false;
        if (dhcpname != null ? !dhcpname.equals(that.dhcpname) : that.dhcpname != null)
            return false;
        return ipAddress != null ? ipAddress.equals(that.ipAddress) : that.ipAddress == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mac != null ? mac.hashCode() : 0);
        // Example: rtime 0x1_0000_0002 shifted right by 32 gives 1, the XOR gives 0x1_0000_0003,
        // and the int cast keeps 3.
        result = 31 * result + (int) (rtime ^ (rtime >>> 32));
        result = 31 * result + (friendlyname != null ? friendlyname.hashCode() : 0);
        result = 31 * result + (dhcpname != null ? dhcpname.hashCode() : 0);
        result = 31 * result + (ipAddress != null ? ipAddress.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists only the local fields; the base address, type, uptime and time stamp are left out.
        return "FriendlyInfo{" +
                "mac='" + mac + '\'' +
                ", rtime=" + rtime +
                ", friendlyname='" + friendlyname + '\'' +
                ", dhcpname='" + dhcpname + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first and read back first in readFromParcel; after them the
        // order is mac, rtime, friendlyname, dhcpname, ipAddress on both sides.
        super.writeToParcel(dest, flags);
        ParcelIoUtilities.writeString(dest, flags, this.mac);
        ParcelIoUtilities.writePrimitiveLong(dest,flags,this.rtime);
        ParcelIoUtilities.writeString(dest,flags, this.friendlyname);
        ParcelIoUtilities.writeString(dest,flags,this.dhcpname);
        ParcelIoUtilities.writeString(dest,flags,this.ipAddress);

    }

    @Override
    protected void readFromParcel(Parcel in) {
        // Any change to the read order or to a helper's type must also be made in writeToParcel,
        // or every later field is misread.
        super.readFromParcel(in);
        this.mac = ParcelIoUtilities.readString(in);
        this.rtime = ParcelIoUtilities.readPrimitiveLong(in);
        this.friendlyname = ParcelIoUtilities.readString(in);
        this.dhcpname = ParcelIoUtilities.readString(in);
        this.ipAddress = ParcelIoUtilities.readString(in);
    }
}
