/*
 * Holds one set of link figures for a mesh entry on top of the id, name and value passed to
 * Device, and moves them across an Android Parcel. Fields are set either by the public constructor
 * or by CREATOR, which runs readFromParcel on an empty instance. After that, only getters read
 * them, since no public setter exists. writeToParcel and readFromParcel both let Device handle its
 * part first, then move the same 22 fields in one fixed order. equals and hashCode combine the
 * superclass result with every own field, so the two stay consistent as long as Device's pair is.
 */
package com.mivino.applibrary.api.entities.topology;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.base.ParcelIoUtilities;

public class MeshDevice extends Device {
    /**
     * Android finds this static field by its exact name when rebuilding a MeshDevice.
     * createFromParcel starts from the package-private constructor and relies on readFromParcel to
     * consume exactly what writeToParcel produced.
     */
    public static final Parcelable.Creator<MeshDevice> CREATOR = new Parcelable.Creator<MeshDevice>() {
        @Override
        public MeshDevice createFromParcel(Parcel parcel) {
            MeshDevice meshDevice = new MeshDevice();
            meshDevice.readFromParcel(parcel);
            return meshDevice;
        }

        @Override
        public MeshDevice[] newArray(int i) {
            // The returned array holds i null slots. The platform fills them itself, one
            // createFromParcel call per element.
            return new MeshDevice[i];
        }
    };
    /**
     * dev and mac are the only reference fields, so they are the only ones that can be null. Every
     * null check in equals, hashCode and the parcel code concerns these two.
     */
    private String dev;
    private int band;
    /**
     * bss is an int here, while StaDevice keeps its bss as a String. Code that handles both types
     * cannot treat the two fields alike.
     */
    private int bss;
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
     * Leaves every field at null, zero or false until readFromParcel fills it. In the shown code
     * it is used only by CREATOR.
     */
    MeshDevice() {
    }

    /**
     * Stores all 22 values as given, with no range or null check. Many neighbouring parameters
     * share the type int or long, so the compiler will not catch swapped arguments. Note that band
     * comes before qual here, but after it in StaDevice.
     */
    public MeshDevice(String id, String name, double value, String dev, String mac, int band, int qual, int nss, long rxpr, long txpr, long mrxpr, long mtxpr, long rssi, int snr, int bss, long rxbytes, long rxpkt, long rxmcast, long txmcast, long txbytes, long txpkt, boolean sbfr, boolean sbfe, boolean mbfr, boolean mbfe) {
        super(id, name, value);
        this.dev = dev;
        this.mac = mac;
        this.band = band;
        this.qual = qual;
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

    public String getDev() {
        return this.dev;
    }

    public String getMac() {
        return this.mac;
    }

    public int getBand() {
        return this.band;
    }

    public int getQual() {
        return this.qual;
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

    public int getBss() {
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
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a MeshDevice with the same values. super.equals must also pass before any own field is
        // looked at.
        if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        MeshDevice meshDevice = (MeshDevice) obj;
        // The primitive fields are compared first because == is cheap. Any mismatch skips the
        // string checks and reaches the final return false.
        if (this.band == meshDevice.band && this.qual == meshDevice.qual && this.nss == meshDevice.nss && this.rxpr == meshDevice.rxpr && this.txpr == meshDevice.txpr && this.mrxpr == meshDevice.mrxpr && this.mtxpr == meshDevice.mtxpr && this.rssi == meshDevice.rssi && this.snr == meshDevice.snr && this.bss == meshDevice.bss && this.rxbytes == meshDevice.rxbytes && this.rxpkt == meshDevice.rxpkt && this.rxmcast == meshDevice.rxmcast && this.txmcast == meshDevice.txmcast && this.txbytes == meshDevice.txbytes && this.txpkt == meshDevice.txpkt && this.sbfr == meshDevice.sbfr && this.sbfe == meshDevice.sbfe && this.mbfr == meshDevice.mbfr && this.mbfe == meshDevice.mbfe) {
            String dev = this.dev;
            // The check is null-safe: two null dev values count as equal, while one null and one
            // non-null value do not.
            if (dev == null ? meshDevice.dev != null : !dev.equals(meshDevice.dev)) {
                return false;
            }
            // mac alone decides the outcome once everything else matched. The result is true when
            // both values are null or both are equal strings, and false otherwise.
            String mac = this.mac;
            String otherMac = meshDevice.mac;
            if (mac == null) {
                if (otherMac == null) {
                    return true;
                }
            } else if (mac.equals(otherMac)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The running value is multiplied by 31 before each field's hash is added, over the same
        // fields equals checks. A null string adds 0.
        int result = super.hashCode() * 31;
        String dev = this.dev;
        int macHash = 0;
        int withDev = (result + (dev != null ? dev.hashCode() : 0)) * 31;
        String mac = this.mac;
        if (mac != null) {
            macHash = mac.hashCode();
        }
        // int fields are added as they are. int overflow wraps around silently, which does no harm
        // to a hash.
        int withCounts = (((((((withDev + macHash) * 31) + this.band) * 31) + this.qual) * 31) + this.nss) * 31;
        long rxpr = this.rxpr;
        long txpr = this.txpr;
        long mrxpr = this.mrxpr;
        long mtxpr = this.mtxpr;
        long rssi = this.rssi;
        // Each long is folded to an int by xoring its high and low 32 bits. For example,
        // 0x100000002 gives 2 ^ 1 = 3, whereas a plain cast would give 2 and lose the high half.
        int withRates = (((((((((((((withCounts + ((int) (rxpr ^ (rxpr >>> 32)))) * 31) + ((int) (txpr ^ (txpr >>> 32)))) * 31) + ((int) (mrxpr ^ (mrxpr >>> 32)))) * 31) + ((int) (mtxpr ^ (mtxpr >>> 32)))) * 31) + ((int) (rssi ^ (rssi >>> 32)))) * 31) + this.snr) * 31) + this.bss) * 31;
        long rxbytes = this.rxbytes;
        long rxpkt = this.rxpkt;
        long rxmcast = this.rxmcast;
        long txmcast = this.txmcast;
        long txbytes = this.txbytes;
        long txpkt = this.txpkt;
        // Each boolean adds 1 or 0. The final step has no trailing multiplication, so mbfe changes
        // the result by exactly 1.
        return ((((((((((((((((((withRates + ((int) (rxbytes ^ (rxbytes >>> 32)))) * 31) + ((int) (rxpkt ^ (rxpkt >>> 32)))) * 31) + ((int) (rxmcast ^ (rxmcast >>> 32)))) * 31) + ((int) (txmcast ^ (txmcast >>> 32)))) * 31) + ((int) (txbytes ^ (txbytes >>> 32)))) * 31) + ((int) (txpkt ^ (txpkt >>> 32)))) * 31) + (this.sbfr ? 1 : 0)) * 31) + (this.sbfe ? 1 : 0)) * 31) + (this.mbfr ? 1 : 0)) * 31) + (this.mbfe ? 1 : 0);
    }

    @Override
    public String toString() {
        // Only this class's fields appear, because super.toString() is never called, so id, name
        // and value are left out. A null dev or mac prints as 'null' inside the quotes.
        return "MeshDevice{dev='" + this.dev + "', mac='" + this.mac + "', band=" + this.band + ", qual=" + this.qual + ", nss=" + this.nss + ", rxpr=" + this.rxpr + ", txpr=" + this.txpr + ", mrxpr=" + this.mrxpr + ", mtxpr=" + this.mtxpr + ", rssi=" + this.rssi + ", snr=" + this.snr + ", bss=" + this.bss + ", rxbytes=" + this.rxbytes + ", rxpkt=" + this.rxpkt + ", rxmcast=" + this.rxmcast + ", txmcast=" + this.txmcast + ", txbytes=" + this.txbytes + ", txpkt=" + this.txpkt + ", sbfr=" + this.sbfr + ", sbfe=" + this.sbfe + ", mbfr=" + this.mbfr + ", mbfe=" + this.mbfe + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Device writes its data first, and readFromParcel reads that part first too. Both sides
        // must keep the superclass call at the start.
        super.writeToParcel(parcel, i);
        // The order and type of these calls form the parcel layout. Adding, removing or moving a
        // field in this method without the same change in readFromParcel misaligns every later
        // read.
        ParcelIoUtilities.writeString(parcel, i, this.dev);
        ParcelIoUtilities.writeString(parcel, i, this.mac);
        ParcelIoUtilities.writePrimitiveInt(parcel, i, this.band);
        ParcelIoUtilities.writePrimitiveInt(parcel, i, this.qual);
        ParcelIoUtilities.writePrimitiveInt(parcel, i, this.nss);
        ParcelIoUtilities.writePrimitiveLong(parcel, i, this.rxpr);
        ParcelIoUtilities.writePrimitiveLong(parcel, i, this.txpr);
        ParcelIoUtilities.writePrimitiveLong(parcel, i, this.mrxpr);
        ParcelIoUtilities.writePrimitiveLong(parcel, i, this.mtxpr);
        ParcelIoUtilities.writePrimitiveLong(parcel, i, this.rssi);
        ParcelIoUtilities.writePrimitiveInt(parcel, i, this.snr);
        ParcelIoUtilities.writePrimitiveInt(parcel, i, this.bss);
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
        // Mirrors writeToParcel call for call. Reading an int where a long was written would shift
        // the rest of the fields.
        super.readFromParcel(parcel);
        this.dev = ParcelIoUtilities.readString(parcel);
        this.mac = ParcelIoUtilities.readString(parcel);
        this.band = ParcelIoUtilities.readPrimitiveInt(parcel);
        this.qual = ParcelIoUtilities.readPrimitiveInt(parcel);
        this.nss = ParcelIoUtilities.readPrimitiveInt(parcel);
        this.rxpr = ParcelIoUtilities.readPrimitiveLong(parcel);
        this.txpr = ParcelIoUtilities.readPrimitiveLong(parcel);
        this.mrxpr = ParcelIoUtilities.readPrimitiveLong(parcel);
        this.mtxpr = ParcelIoUtilities.readPrimitiveLong(parcel);
        this.rssi = ParcelIoUtilities.readPrimitiveLong(parcel);
        this.snr = ParcelIoUtilities.readPrimitiveInt(parcel);
        this.bss = ParcelIoUtilities.readPrimitiveInt(parcel);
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
        // Adds nothing of its own and returns whatever Device reports.
        return super.describeContents();
    }
}
