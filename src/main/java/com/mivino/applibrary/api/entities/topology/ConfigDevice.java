/*
 * Holds one device's configuration and traffic snapshot on top of the base Device fields, and
 * moves it through an Android Parcel. Instances come either from the public constructor, which
 * also stamps the base last-seen time, or from CREATOR. CREATOR builds an empty object with the
 * package-private constructor and then fills it with readFromParcel. writeToParcel and
 * readFromParcel both call Device first, so the base fields always come before this class's fields
 * in the parcel, and the two methods must list fields in the same order with matching helper
 * types. equals and hashCode cover every field here plus the base fields.
 */
package com.mivino.applibrary.api.entities.topology;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

public class ConfigDevice extends Device {

    /**
     * Builds an instance in two steps because readFromParcel is an overridable instance method:
     * the empty object is created first, then the base fields and this class's fields are read in
     * the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<ConfigDevice> CREATOR = new Parcelable.Creator<ConfigDevice>() {
        @Override
        public ConfigDevice createFromParcel(Parcel in) {
            ConfigDevice dev = new ConfigDevice();
            dev.readFromParcel(in);
            return dev;
        }

        @Override
        public ConfigDevice[] newArray(int size) {
            return new ConfigDevice[size];
        }
    };
    private String ownaddr2g;
    private String ipaddr;
    private boolean gw;
    /**
     * Boxed, so unlike gw it may be null; equals, hashCode and toString all allow that, and the
     * parcel code uses the boxed-value helpers for it instead of the primitive ones.
     */
    private Boolean master;
    private int channel;
    private int channel2g;
    /**
     * Both cca values are compared with Double.compare in equals and hashed through their raw
     * bits, so the two methods agree on which values count as equal.
     */
    private double cca;
    private double cca2g;
    private String fwversion;
    private String apibuild;
    /**
     * Traffic counters kept as long; hashCode folds each one into an int by XOR-ing its high and
     * low 32 bits.
     */
    private long rxbytes;
    private long rxpkt;
    private long rxmcast;
    private long txbytes;
    private long txpkt;

    /**
     * Used by CREATOR; every field stays at its default (null, false, 0 or 0.0) until
     * readFromParcel fills it.
     */
    ConfigDevice() {
    }

    public ConfigDevice(String ownaddr, String type, double uptime, String ownaddr2g, String ipaddr, boolean gw,
                        Boolean master, int channel, int channel2g, double cca, double cca2g, String fwversion,
                        String apibuild, long rxbytes, long rxpkt, long rxmcast, long txbytes, long txpkt) {
        super(ownaddr, type, uptime);
        this.ownaddr2g = ownaddr2g;
        this.ipaddr = ipaddr;
        this.gw = gw;
        this.master = master;
        this.channel = channel;
        this.channel2g = channel2g;
        this.cca = cca;
        this.cca2g = cca2g;
        this.fwversion = fwversion;
        this.apibuild = apibuild;
        this.rxbytes = rxbytes;
        this.rxpkt = rxpkt;
        this.rxmcast = rxmcast;
        this.txbytes = txbytes;
        this.txpkt = txpkt;
    }

    public String getOwnaddr2g() {
        return ownaddr2g;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public boolean isGw() {
        return gw;
    }

    public int getChannel() {
        return channel;
    }

    public int getChannel2g() {
        return channel2g;
    }

    public double getCca() {
        return cca;
    }

    public double getCca2g() {
        return cca2g;
    }

    public String getFwversion() {
        return fwversion;
    }

    public String getApibuild() {
        return apibuild;
    }

    public long getRxbytes() {
        return rxbytes;
    }

    public long getRxpkt() {
        return rxpkt;
    }

    public long getRxmcast() {
        return rxmcast;
    }

    public long getTxbytes() {
        return txbytes;
    }

    public long getTxpkt() {
        return txpkt;
    }
    /**
     * Returns null when no value was given to the constructor or read from the parcel, so callers
     * must not unbox it without a check.
     */
    public Boolean getMaster() { return master; }

    /*
        GENERATED FUNCTIONS FOR CLASS USAGE SAFETY
     */

    @Override
    public boolean equals(Object o) {
        // Equality first needs the exact same runtime class and equal base fields, including the
        // last-seen stamp, and then each field here; Double.compare treats two NaN values as equal
        // and 0.0 and -0.0 as different, which matches the bit-based hash below.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ConfigDevice that = (ConfigDevice) o;

        if (gw != that.gw) return false;
        if (channel != that.channel) return false;
        if (channel2g != that.channel2g) return false;
        if (Double.compare(that.cca, cca) != 0) return false;
        if (Double.compare(that.cca2g, cca2g) != 0) return false;
        if (rxbytes != that.rxbytes) return false;
        if (rxpkt != that.rxpkt) return false;
        if (rxmcast != that.rxmcast) return false;
        if (txbytes != that.txbytes) return false;
        if (txpkt != that.txpkt) return false;
        if (ownaddr2g != null ? !ownaddr2g.equals(that.ownaddr2g) : that.ownaddr2g != null) return false;
        if (ipaddr != null ? !ipaddr.equals(that.ipaddr) : that.ipaddr != null) return false;
        if (master != null? !master.equals(that.master): that.master != null) return false;
        if (fwversion != null ? !fwversion.equals(that.fwversion) : that.fwversion != null)
            return false;
        return apibuild != null ? apibuild.equals(that.apibuild) : that.apibuild == null;

    }

    @Override
    public int hashCode() {
        // Starts from the base hash and mixes in the fields with the usual 31 multiplier in a
        // fixed order; null references add 0 and gw adds 1 or 0.
        int result = super.hashCode();
        result = 31 * result + (ownaddr2g != null ? ownaddr2g.hashCode() : 0);
        result = 31 * result + (ipaddr != null ? ipaddr.hashCode() : 0);
        result = 31 * result + (gw ? 1 : 0);
        result = 31 * result + (master != null ? master.hashCode() : 0);
        result = 31 * result + channel;
        result = 31 * result + channel2g;
        long temp;
        // Hashing the raw bits rather than the numeric value keeps this consistent with
        // Double.compare in equals.
        temp = Double.doubleToLongBits(cca);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(cca2g);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (fwversion != null ? fwversion.hashCode() : 0);
        result = 31 * result + (apibuild != null ? apibuild.hashCode() : 0);
        // Example of the fold: rxbytes 0x1_0000_0002 shifted right by 32 gives 1, the XOR gives
        // 0x1_0000_0003, and the int cast keeps 3.
        result = 31 * result + (int) (rxbytes ^ (rxbytes >>> 32));
        result = 31 * result + (int) (rxpkt ^ (rxpkt >>> 32));
        result = 31 * result + (int) (rxmcast ^ (rxmcast >>> 32));
        result = 31 * result + (int) (txbytes ^ (txbytes >>> 32));
        result = 31 * result + (int) (txpkt ^ (txpkt >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Lists only this class's fields; the base fields such as ownaddr and the time stamp do
        // not appear, so two different devices can print alike.
        return "ConfigDevice{" +
                "ownaddr2g='" + ownaddr2g + '\'' +
                ", ipaddr='" + ipaddr + '\'' +
                ", gw=" + gw +
                ", master="+master+
                ", channel=" + channel +
                ", channel2g=" + channel2g +
                ", cca=" + cca +
                ", cca2g=" + cca2g +
                ", fwversion='" + fwversion + '\'' +
                ", apibuild='" + apibuild + '\'' +
                ", rxbytes=" + rxbytes +
                ", rxpkt=" + rxpkt +
                ", rxmcast=" + rxmcast +
                ", txbytes=" + txbytes +
                ", txpkt=" + txpkt +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns whatever the inherited implementation reports; this class adds only strings and
        // primitives to the parcel.
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because readFromParcel also calls super first; moving any write
        // here without moving the matching read shifts every later value.
        super.writeToParcel(dest, flags);
        ParcelIoUtilities.writeString(dest, flags, this.ownaddr2g);
        ParcelIoUtilities.writeString(dest, flags, this.ipaddr);
        ParcelIoUtilities.writePrimitiveBoolean(dest, flags, this.gw);
        ParcelIoUtilities.writeBoolean(dest, flags, this.master);
        ParcelIoUtilities.writePrimitiveInt(dest,flags,this.channel);
        ParcelIoUtilities.writePrimitiveInt(dest,flags,this.channel2g);
        ParcelIoUtilities.writePrimitiveDouble(dest,flags,this.cca);
        ParcelIoUtilities.writePrimitiveDouble(dest,flags,this.cca2g);
        ParcelIoUtilities.writeString(dest, flags, this.fwversion);
        ParcelIoUtilities.writeString(dest, flags, this.apibuild);
        ParcelIoUtilities.writePrimitiveLong(dest,flags,this.rxbytes);
        ParcelIoUtilities.writePrimitiveLong(dest,flags,this.rxpkt);
        ParcelIoUtilities.writePrimitiveLong(dest,flags,this.rxmcast);
        ParcelIoUtilities.writePrimitiveLong(dest,flags,this.txbytes);
        ParcelIoUtilities.writePrimitiveLong(dest,flags,this.txpkt);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Each read must match the type and position of its write: swapping channel and channel2g
        // here would quietly exchange their values, and reading an int where a double was written
        // would misread every field after it.
        this.ownaddr2g = ParcelIoUtilities.readString(in);
        this.ipaddr = ParcelIoUtilities.readString(in);
        this.gw = ParcelIoUtilities.readPrimitiveBoolean(in);
        this.master = ParcelIoUtilities.readBoolean(in);
        this.channel = ParcelIoUtilities.readPrimitiveInt(in);
        this.channel2g = ParcelIoUtilities.readPrimitiveInt(in);
        this.cca = ParcelIoUtilities.readPrimitiveDouble(in);
        this.cca2g = ParcelIoUtilities.readPrimitiveDouble(in);
        this.fwversion = ParcelIoUtilities.readString(in);
        this.apibuild = ParcelIoUtilities.readString(in);
        this.rxbytes = ParcelIoUtilities.readPrimitiveLong(in);
        this.rxpkt = ParcelIoUtilities.readPrimitiveLong(in);
        this.rxmcast = ParcelIoUtilities.readPrimitiveLong(in);
        this.txbytes = ParcelIoUtilities.readPrimitiveLong(in);
        this.txpkt = ParcelIoUtilities.readPrimitiveLong(in);
    }
}
