/*
 * Holds one set of link figures for a station entry on top of Device's id, name and value, and
 * moves them across an Android Parcel. It differs from MeshDevice in two ways: it has an extra
 * ctype string, and its bss is a String, so four nullable fields (ctype, dev, mac, bss) appear in
 * every comparison and parcel step. Values come in through the public constructor or through
 * CREATOR, which fills an empty instance with readFromParcel. writeToParcel and readFromParcel
 * place the Device data first and then use one shared field order. equals and hashCode take in the
 * superclass result and every own field, so they agree as long as Device's pair does.
 */
package com.mivino.applibrary.api.entities.topology;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

public class StaDevice extends Device {
    /**
     * Android looks up CREATOR by name to rebuild a StaDevice. Each instance is created empty and
     * filled only by readFromParcel, so that method must read exactly what writeToParcel wrote.
     */
    public static final Parcelable.Creator<StaDevice> CREATOR = new Parcelable.Creator<StaDevice>() {
        @Override
        public StaDevice createFromParcel(Parcel parcel) {
            StaDevice staDevice = new StaDevice();
            staDevice.readFromParcel(parcel);
            return staDevice;
        }

        @Override
        public StaDevice[] newArray(int i) {
            // Returns i null slots for the platform to fill.
            return new StaDevice[i];
        }
    };
    private int band;
    /**
     * bss is a String here, unlike the int in MeshDevice. That is why it is compared and hashed as
     * a nullable object, and written with writeString rather than writePrimitiveInt.
     */
    private String bss;
    private String ctype;
    private String dev;
    private String mac;
    private int nss;
    private int qual;
    private long rxbytes;
    private long rxmcast;
    private long rxpkt;
    private long rxpr;
    private int snr;
    private long txbytes;
    private long txmcast;
    private long txpkt;
    private long txpr;
    private long mrxpr;
    private long mtxpr;
    private long rssi;
    private boolean sbfr;
    private boolean sbfe;
    private boolean mbfr;
    private boolean mbfe;

    /**
     * Leaves every field at null, zero or false until readFromParcel runs. In the shown code only
     * CREATOR calls it.
     */
    StaDevice() {
    }

    /**
     * Stores all 23 values unchecked. qual comes before band here, the reverse of MeshDevice.
     * Since many adjacent parameters are int or long, a swap between the two constructors compiles
     * without warning.
     */
    public StaDevice(String id, String name, double value, String ctype, String dev, String mac, int qual, int band, int nss, long rxpr, long txpr, long mrxpr, long mtxpr, long rssi, int snr, String bss, long rxbytes, long rxpkt, long rxmcast, long txmcast, long txbytes, long txpkt, boolean sbfr, boolean sbfe, boolean mbfr, boolean mbfe) {
        super(id, name, value);
        this.ctype = ctype;
        this.dev = dev;
        this.mac = mac;
        this.qual = qual;
        this.band = band;
        this.nss = nss;
        this.rxpr = rxpr;
        this.txpr = txpr;
        this.mrxpr = mrxpr;
        this.mtxpr = mtxpr;
        this.rssi = rssi;
        this.snr = snr;
        this.bss = bss;
        this.rxbytes = rxbytes;
        this.rxpkt = rxpkt;
        this.rxmcast = rxmcast;
        this.txmcast = txmcast;
        this.txbytes = txbytes;
        this.txpkt = txpkt;
        this.sbfr = sbfr;
        this.sbfe = sbfe;
        this.mbfr = mbfr;
        this.mbfe = mbfe;
    }

    public String getCtype() {
        return this.ctype;
    }

    public String getDev() {
        return this.dev;
    }

    public String getMac() {
        return this.mac;
    }

    public int getQual() {
        return this.qual;
    }

    public int getBand() {
        return this.band;
    }

    public int getNss() {
        return this.nss;
    }

    public long getRxpr() {
        return this.rxpr;
    }

    public long getTxpr() {
        return this.txpr;
    }

    public long getMrxpr() {
        return this.mrxpr;
    }

    public long getMtxpr() {
        return this.mtxpr;
    }

    public long getRssi() {
        return this.rssi;
    }

    public int getSnr() {
        return this.snr;
    }

    public String getBss() {
        return this.bss;
    }

    public long getRxbytes() {
        return this.rxbytes;
    }

    public long getRxpkt() {
        return this.rxpkt;
    }

    public long getRxmcast() {
        return this.rxmcast;
    }

    public long getTxmcast() {
        return this.txmcast;
    }

    public long getTxbytes() {
        return this.txbytes;
    }

    public long getTxpkt() {
        return this.txpkt;
    }

    public boolean isSbfr() {
        return this.sbfr;
    }

    public boolean isSbfe() {
        return this.sbfe;
    }

    public boolean isMbfr() {
        return this.mbfr;
    }

    public boolean isMbfe() {
        return this.mbfe;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass() equality stops a subclass from matching. Because super.equals is checked
        // first, a difference in id, name or value ends the comparison before any own field is
        // read.
        if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        StaDevice staDevice = (StaDevice) obj;
        // Every primitive field is compared here with ==. The four strings are tested only after
        // all of these match.
        if (this.qual == staDevice.qual && this.band == staDevice.band && this.nss == staDevice.nss && this.rxpr == staDevice.rxpr && this.txpr == staDevice.txpr && this.mrxpr == staDevice.mrxpr && this.mtxpr == staDevice.mtxpr && this.rssi == staDevice.rssi && this.snr == staDevice.snr && this.rxbytes == staDevice.rxbytes && this.rxpkt == staDevice.rxpkt && this.rxmcast == staDevice.rxmcast && this.txmcast == staDevice.txmcast && this.txbytes == staDevice.txbytes && this.txpkt == staDevice.txpkt && this.sbfr == staDevice.sbfr && this.sbfe == staDevice.sbfe && this.mbfr == staDevice.mbfr && this.mbfe == staDevice.mbfe) {
            String ctype = this.ctype;
            // A null ctype matches only another null. A non-null one goes through String.equals.
            if (ctype == null ? staDevice.ctype != null : !ctype.equals(staDevice.ctype)) {
                return false;
            }
            String dev = this.dev;
            if (dev == null ? staDevice.dev != null : !dev.equals(staDevice.dev)) {
                return false;
            }
            String mac = this.mac;
            // mac gets the same null-safe test as ctype and dev. Any mismatch returns false
            // immediately.
            if (mac == null ? staDevice.mac != null : !mac.equals(staDevice.mac)) {
                return false;
            }
            String bss = this.bss;
            String otherBss = staDevice.bss;
            // bss, the last string checked, directly becomes the result. Two null values are
            // equal; a null and a non-null value are not.
            return bss != null ? bss.equals(otherBss) : otherBss == null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is built by multiplying by 31 before each field is added, with null strings
        // adding 0. The fields follow declaration-ish order rather than the order equals uses, but
        // they form the same set, so equal instances hash alike.
        int result = super.hashCode() * 31;
        String ctype = this.ctype;
        int bssHash = 0;
        int withCtype = (result + (ctype != null ? ctype.hashCode() : 0)) * 31;
        String dev = this.dev;
        int withDev = (withCtype + (dev != null ? dev.hashCode() : 0)) * 31;
        String mac = this.mac;
        // int fields go in unchanged. Any int overflow just wraps around, which is acceptable for
        // a hash.
        int withCounts = (((((((withDev + (mac != null ? mac.hashCode() : 0)) * 31) + this.qual) * 31) + this.band) * 31) + this.nss) * 31;
        long rxpr = this.rxpr;
        long txpr = this.txpr;
        long mrxpr = this.mrxpr;
        long mtxpr = this.mtxpr;
        long rssi = this.rssi;
        // Each long becomes an int by xoring its two 32-bit halves. For example, 0x100000002
        // contributes 3, not the 2 that a plain cast would give.
        int withRates = (((((((((((withCounts + ((int) (rxpr ^ (rxpr >>> 32)))) * 31) + ((int) (txpr ^ (txpr >>> 32)))) * 31) + ((int) (mrxpr ^ (mrxpr >>> 32)))) * 31) + ((int) (mtxpr ^ (mtxpr >>> 32)))) * 31) + ((int) (rssi ^ (rssi >>> 32)))) * 31) + this.snr) * 31;
        String bss = this.bss;
        if (bss != null) {
            bssHash = bss.hashCode();
        }
        // bss is mixed in between snr and the byte counters, matching where it sits in the parcel
        // layout.
        int withBss = (withRates + bssHash) * 31;
        long rxbytes = this.rxbytes;
        long rxpkt = this.rxpkt;
        long rxmcast = this.rxmcast;
        long txmcast = this.txmcast;
        long txbytes = this.txbytes;
        long txpkt = this.txpkt;
        // The four booleans add 1 or 0 each. No multiplication follows mbfe, so flipping it alone
        // changes the hash by 1.
        return ((((((((((((((((((withBss + ((int) (rxbytes ^ (rxbytes >>> 32)))) * 31) + ((int) (rxpkt ^ (rxpkt >>> 32)))) * 31) + ((int) (rxmcast ^ (rxmcast >>> 32)))) * 31) + ((int) (txmcast ^ (txmcast >>> 32)))) * 31) + ((int) (txbytes ^ (txbytes >>> 32)))) * 31) + ((int) (txpkt ^ (txpkt >>> 32)))) * 31) + (this.sbfr ? 1 : 0)) * 31) + (this.sbfe ? 1 : 0)) * 31) + (this.mbfr ? 1 : 0)) * 31) + (this.mbfe ? 1 : 0);
    }

    @Override
    public String toString() {
        // String fields, bss included, are printed inside single quotes, and a null shows as
        // 'null'. Device's fields are not shown because super.toString() is not called.
        return "StaDevice{ctype='" + this.ctype + "', dev='" + this.dev + "', mac='" + this.mac + "', qual=" + this.qual + ", band=" + this.band + ", nss=" + this.nss + ", rxpr=" + this.rxpr + ", txpr=" + this.txpr + ", mrxpr=" + this.mrxpr + ", mtxpr=" + this.mtxpr + ", rssi=" + this.rssi + ", snr=" + this.snr + ", bss='" + this.bss + "', rxbytes=" + this.rxbytes + ", rxpkt=" + this.rxpkt + ", rxmcast=" + this.rxmcast + ", txmcast=" + this.txmcast + ", txbytes=" + this.txbytes + ", txpkt=" + this.txpkt + ", sbfr=" + this.sbfr + ", sbfe=" + this.sbfe + ", mbfr=" + this.mbfr + ", mbfe=" + this.mbfe + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Superclass data leads the parcel, and readFromParcel consumes it first in the same way.
        super.writeToParcel(parcel, i);
        // The sequence of these calls is the parcel layout. Any field added, removed or reordered
        // here must change identically in readFromParcel, or every later value is read into the
        // wrong field.
        ParcelIoUtilities.writeString(parcel, i, this.ctype);
        ParcelIoUtilities.writeString(parcel, i, this.dev);
        ParcelIoUtilities.writeString(parcel, i, this.mac);
        ParcelIoUtilities.writePrimitiveInt(parcel, i, this.qual);
        ParcelIoUtilities.writePrimitiveInt(parcel, i, this.band);
        ParcelIoUtilities.writePrimitiveInt(parcel, i, this.nss);
        ParcelIoUtilities.writePrimitiveLong(parcel, i, this.rxpr);
        ParcelIoUtilities.writePrimitiveLong(parcel, i, this.txpr);
        ParcelIoUtilities.writePrimitiveLong(parcel, i, this.mrxpr);
        ParcelIoUtilities.writePrimitiveLong(parcel, i, this.mtxpr);
        ParcelIoUtilities.writePrimitiveLong(parcel, i, this.rssi);
        ParcelIoUtilities.writePrimitiveInt(parcel, i, this.snr);
        // bss is written as a string in the middle of the numeric fields. The reading side must
        // use readString at the same point.
        ParcelIoUtilities.writeString(parcel, i, this.bss);
        ParcelIoUtilities.writePrimitiveLong(parcel, i, this.rxbytes);
        ParcelIoUtilities.writePrimitiveLong(parcel, i, this.rxpkt);
        ParcelIoUtilities.writePrimitiveLong(parcel, i, this.rxmcast);
        ParcelIoUtilities.writePrimitiveLong(parcel, i, this.txmcast);
        ParcelIoUtilities.writePrimitiveLong(parcel, i, this.txbytes);
        ParcelIoUtilities.writePrimitiveLong(parcel, i, this.txpkt);
        ParcelIoUtilities.writePrimitiveBoolean(parcel, i, this.sbfr);
        ParcelIoUtilities.writePrimitiveBoolean(parcel, i, this.sbfe);
        ParcelIoUtilities.writePrimitiveBoolean(parcel, i, this.mbfr);
        ParcelIoUtilities.writePrimitiveBoolean(parcel, i, this.mbfe);
    }

    @Override
    protected void readFromParcel(Parcel parcel) {
        // Reads back in exactly the order and types written by writeToParcel, starting with
        // Device's part.
        super.readFromParcel(parcel);
        this.ctype = ParcelIoUtilities.readString(parcel);
        this.dev = ParcelIoUtilities.readString(parcel);
        this.mac = ParcelIoUtilities.readString(parcel);
        this.qual = ParcelIoUtilities.readPrimitiveInt(parcel);
        this.band = ParcelIoUtilities.readPrimitiveInt(parcel);
        this.nss = ParcelIoUtilities.readPrimitiveInt(parcel);
        this.rxpr = ParcelIoUtilities.readPrimitiveLong(parcel);
        this.txpr = ParcelIoUtilities.readPrimitiveLong(parcel);
        this.mrxpr = ParcelIoUtilities.readPrimitiveLong(parcel);
        this.mtxpr = ParcelIoUtilities.readPrimitiveLong(parcel);
        this.rssi = ParcelIoUtilities.readPrimitiveLong(parcel);
        this.snr = ParcelIoUtilities.readPrimitiveInt(parcel);
        this.bss = ParcelIoUtilities.readString(parcel);
        this.rxbytes = ParcelIoUtilities.readPrimitiveLong(parcel);
        this.rxpkt = ParcelIoUtilities.readPrimitiveLong(parcel);
        this.rxmcast = ParcelIoUtilities.readPrimitiveLong(parcel);
        this.txmcast = ParcelIoUtilities.readPrimitiveLong(parcel);
        this.txbytes = ParcelIoUtilities.readPrimitiveLong(parcel);
        this.txpkt = ParcelIoUtilities.readPrimitiveLong(parcel);
        this.sbfr = ParcelIoUtilities.readPrimitiveBoolean(parcel);
        this.sbfe = ParcelIoUtilities.readPrimitiveBoolean(parcel);
        this.mbfr = ParcelIoUtilities.readPrimitiveBoolean(parcel);
        this.mbfe = ParcelIoUtilities.readPrimitiveBoolean(parcel);
    }

    @Override
    public int describeContents() {
        // Returns Device's value unchanged.
        return super.describeContents();
    }
}
