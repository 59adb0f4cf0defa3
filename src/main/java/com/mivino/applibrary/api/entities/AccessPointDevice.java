/*
 * A mutable record for one access point node: identity strings, addresses, firmware and version, a
 * set of status flags, two lists of Device entries, a last topology date and a SignalQuality, all
 * movable across Android Parcels. Values come in through the full constructor and the setters, or
 * through CREATOR, which makes an empty instance and lets readFromParcel fill it. writeToParcel
 * and readFromParcel handle the same 22 fields in the same order, and that order is the wire
 * format. equals and hashCode both cover all 22 fields, so two instances match only if every field
 * matches.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.api.entities.topology.Device;
import com.mivino.applibrary.base.ParcelIoUtilities;
import com.mivino.applibrary.util.SignalQuality;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class combines the related topology nodes into a single object.
 * Important note that this class has non-final fields and there is no validation for constructor or setter methods.
 */
public class AccessPointDevice extends Entity {


    //Nodes Serial Number
    private String serialNumber;

    private String ip;

    private String version;

    //The topology nodes related to this Node
    private List<? extends Device> deviceList = new ArrayList<>();

    //The users preffered name. Optional
    private String name;

    private boolean is_default_placeholder;

    private String mesh_id;


    /**
     * Has no initializer, so it stays null until the constructor, its setter or readFromParcel
     * assigns it.
     */
    private List<Device> friendlyInfoDeviceList;

    //Gateway node ?
    private boolean gatewayAp;

    //Is my client connected to this Ap ?
    private boolean myClientConnected;

    /**
     * Part of equals, hashCode, toString and the parcel stream, like every other field.
     */
    private String authToken;

    //Min supported app version
    private String minAppVersion;

    //Is named by the user
    private boolean labeled;

    private boolean discovered;

    private boolean alive;

    //Last topology snapshot.
    private Date lastTopologyDate;

    //Seen before the scan ?
    private boolean seenBefore;


    private String macAddress;
    private String mac2gAddress;
    private String firmware;
    private boolean wired;
    /**
     * Travels through the parcel as one Parcelable and is cast back to SignalQuality when read.
     */
    private SignalQuality signalQuality;

    /**
     * Package-private, so outside code must use the full constructor; CREATOR uses this one before
     * readFromParcel. Strings and dates stay null, booleans false and deviceList an empty list
     * until the read fills them.
     */
    AccessPointDevice(){}



    /**
     * Stores each argument as given, with no checks. The list arguments are kept by reference, so
     * later changes to a caller's list show through this object and change its equals and hashCode
     * results.
     */
    public AccessPointDevice(String serialNumber, String ip, String version, List<? extends Device> deviceList, String name, boolean is_default_placeholder, String mesh_id, List<Device> friendlyInfoDeviceList, boolean gatewayAp, boolean myClientConnected, String authToken, String minAppVersion, boolean labeled, boolean discovered, boolean alive, Date lastTopologyDate, boolean seenBefore, String macAddress, String mac2gAddress, String firmware, boolean wired, SignalQuality signalQuality) {
        this.serialNumber = serialNumber;
        this.ip = ip;
        this.version = version;
        this.deviceList = deviceList;
        this.name = name;
        this.is_default_placeholder = is_default_placeholder;
        this.mesh_id = mesh_id;
        this.friendlyInfoDeviceList = friendlyInfoDeviceList;
        this.gatewayAp = gatewayAp;
        this.myClientConnected = myClientConnected;
        this.authToken = authToken;
        this.minAppVersion = minAppVersion;
        this.labeled = labeled;
        this.discovered = discovered;
        this.alive = alive;
        this.lastTopologyDate = lastTopologyDate;
        this.seenBefore = seenBefore;
        this.macAddress = macAddress;
        this.mac2gAddress = mac2gAddress;
        this.firmware = firmware;
        this.wired = wired;
        this.signalQuality=signalQuality;
    }

    public SignalQuality getSignalQuality() {
        return signalQuality;
    }

    public void setSignalQuality(SignalQuality signalQuality) {
        this.signalQuality = signalQuality;
    }

    public String getVersion() {
        return version;
    }

    public String getIp() {
        return ip;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getName() {
        return name;
    }

    public boolean is_default_placeholder() {
        return is_default_placeholder;
    }

    public String getMesh_id() {
        return mesh_id;
    }

    public List<? extends Device> getDeviceList() {
        return deviceList;
    }

    public List<Device> getFriendlyInfoDeviceList() {
        return friendlyInfoDeviceList;
    }

    public boolean isGatewayAp() {
        return gatewayAp;
    }

    public boolean isWired() {
        return wired;
    }

    public boolean isMyClientConnected() {
        return myClientConnected;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getMinAppVersion() {
        return minAppVersion;
    }

    public boolean isLabeled() {
        return labeled;
    }

    public boolean isDiscovered() {
        return discovered;
    }

    public Date getLastTopologyDate() {
        return lastTopologyDate;
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isSeenBefore() {
        return seenBefore;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getMac2gAddress() {
        return mac2gAddress;
    }

    public String getFirmware() {
        return firmware;
    }

    /**
     * Builds a one-line dump of all 22 fields. The lists and the date use their own toString, and
     * null fields print as null.
     */
    @Override
    public String toString() {
        return "AccessPointDevice{" +
                "serialNumber='" + serialNumber + '\'' +
                ", ip='" + ip + '\'' +
                ", version='" + version + '\'' +
                ", deviceList=" + deviceList +
                ", name='" + name + '\'' +
                ", is_default_placeholder=" + is_default_placeholder +
                ", mesh_id='" + mesh_id + '\'' +
                ", friendlyInfoDeviceList=" + friendlyInfoDeviceList +
                ", gatewayAp=" + gatewayAp +
                ", myClientConnected=" + myClientConnected +
                ", authToken='" + authToken + '\'' +
                ", minAppVersion='" + minAppVersion + '\'' +
                ", labeled=" + labeled +
                ", discovered=" + discovered +
                ", alive=" + alive +
                ", lastTopologyDate=" + lastTopologyDate +
                ", seenBefore=" + seenBefore +
                ", macAddress='" + macAddress + '\'' +
                ", mac2gAddress='" + mac2gAddress + '\'' +
                ", firmware='" + firmware + '\'' +
                ", wired=" + wired +
                ", signalQuality=" + signalQuality +
                '}';
    }

    /**
     * The getClass test means an instance never equals an instance of a subclass, and the reverse
     * holds too. Boolean fields are compared first because they are cheap. Object fields count as
     * equal when both are null or equals holds. signalQuality is compared with == rather than
     * equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccessPointDevice that = (AccessPointDevice) o;

        if (is_default_placeholder != that.is_default_placeholder) return false;
        if (gatewayAp != that.gatewayAp) return false;
        if (myClientConnected != that.myClientConnected) return false;
        if (labeled != that.labeled) return false;
        if (discovered != that.discovered) return false;
        if (alive != that.alive) return false;
        if (seenBefore != that.seenBefore) return false;
        if (wired != that.wired) return false;
        if (serialNumber != null ? !serialNumber.equals(that.serialNumber) : that.serialNumber != null)
            return false;
        if (ip != null ? !ip.equals(that.ip) : that.ip != null) return false;
        if (version != null ? !version.equals(that.version) : that.version != null) return false;
        if (deviceList != null ? !deviceList.equals(that.deviceList) : that.deviceList != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (mesh_id != null ? !mesh_id.equals(that.mesh_id) : that.mesh_id != null) return false;
        if (friendlyInfoDeviceList != null ? !friendlyInfoDeviceList.equals(that.friendlyInfoDeviceList) : that.friendlyInfoDeviceList != null)
            return false;
        if (authToken != null ? !authToken.equals(that.authToken) : that.authToken != null)
            return false;
        if (minAppVersion != null ? !minAppVersion.equals(that.minAppVersion) : that.minAppVersion != null)
            return false;
        if (lastTopologyDate != null ? !lastTopologyDate.equals(that.lastTopologyDate) : that.lastTopologyDate != null)
            return false;
        if (macAddress != null ? !macAddress.equals(that.macAddress) : that.macAddress != null)
            return false;
        if (mac2gAddress != null ? !mac2gAddress.equals(that.mac2gAddress) : that.mac2gAddress != null)
            return false;
        if (firmware != null ? !firmware.equals(that.firmware) : that.firmware != null)
            return false;
        return signalQuality == that.signalQuality;
    }

    /**
     * Uses the usual 31-multiplier scheme over the same 22 fields that equals checks, so equal
     * objects get equal hashes. A null field adds 0, a true boolean adds 1 and false adds 0. For
     * example, if only serialNumber is set, with hash h, the 21 later steps give h times 31 to the
     * 21st power, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int result = serialNumber != null ? serialNumber.hashCode() : 0;
        result = 31 * result + (ip != null ? ip.hashCode() : 0);
        result = 31 * result + (version != null ? version.hashCode() : 0);
        result = 31 * result + (deviceList != null ? deviceList.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (is_default_placeholder ? 1 : 0);
        result = 31 * result + (mesh_id != null ? mesh_id.hashCode() : 0);
        result = 31 * result + (friendlyInfoDeviceList != null ? friendlyInfoDeviceList.hashCode() : 0);
        result = 31 * result + (gatewayAp ? 1 : 0);
        result = 31 * result + (myClientConnected ? 1 : 0);
        result = 31 * result + (authToken != null ? authToken.hashCode() : 0);
        result = 31 * result + (minAppVersion != null ? minAppVersion.hashCode() : 0);
        result = 31 * result + (labeled ? 1 : 0);
        result = 31 * result + (discovered ? 1 : 0);
        result = 31 * result + (alive ? 1 : 0);
        result = 31 * result + (lastTopologyDate != null ? lastTopologyDate.hashCode() : 0);
        result = 31 * result + (seenBefore ? 1 : 0);
        result = 31 * result + (macAddress != null ? macAddress.hashCode() : 0);
        result = 31 * result + (mac2gAddress != null ? mac2gAddress.hashCode() : 0);
        result = 31 * result + (firmware != null ? firmware.hashCode() : 0);
        result = 31 * result + (wired ? 1 : 0);
        result = 31 * result + (signalQuality != null ? signalQuality.hashCode() : 0);
        return result;
    }

    /**
     * Returns whatever the Entity base class reports; this class adds no special content flags.
     */
    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * The write order here is the read order in readFromParcel. Swapping two fields of the same
     * type would silently swap their values. Inserting or reordering fields of different types
     * would throw off every read after that point. Any new field must be added to both methods at
     * the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest, flags, serialNumber);
        ParcelIoUtilities.writeString(dest, flags, ip);
        ParcelIoUtilities.writeString(dest, flags, version);
        ParcelIoUtilities.writeListOfParcelable(dest, flags, deviceList);
        ParcelIoUtilities.writeString(dest, flags, name);
        ParcelIoUtilities.writePrimitiveBoolean(dest, flags, is_default_placeholder);
        ParcelIoUtilities.writeString(dest, flags, mesh_id);
        ParcelIoUtilities.writeListOfParcelable(dest, flags, friendlyInfoDeviceList);
        ParcelIoUtilities.writePrimitiveBoolean(dest, flags, gatewayAp);
        ParcelIoUtilities.writePrimitiveBoolean(dest, flags, myClientConnected);
        ParcelIoUtilities.writeString(dest, flags, authToken);
        ParcelIoUtilities.writeString(dest, flags, minAppVersion);
        ParcelIoUtilities.writePrimitiveBoolean(dest, flags, labeled);
        ParcelIoUtilities.writePrimitiveBoolean(dest, flags, discovered);
        ParcelIoUtilities.writePrimitiveBoolean(dest, flags, alive);
        ParcelIoUtilities.writeDate(dest, flags, lastTopologyDate);
        ParcelIoUtilities.writePrimitiveBoolean(dest, flags, seenBefore);
        ParcelIoUtilities.writeString(dest, flags, macAddress);
        ParcelIoUtilities.writeString(dest, flags, mac2gAddress);
        ParcelIoUtilities.writeString(dest, flags, firmware);
        // wired is written with writeBoolean, not writePrimitiveBoolean, and read back with the
        // matching readBoolean, so the pair must change together.
        ParcelIoUtilities.writeBoolean(dest, flags, wired);
        ParcelIoUtilities.writeParcelable(dest, flags, signalQuality);
    }

    /**
     * Mirrors writeToParcel field by field. It overwrites every field, including the empty
     * deviceList set by the no-arg constructor.
     */
    @Override
    protected void readFromParcel(Parcel in) {
        serialNumber = ParcelIoUtilities.readString(in);
        ip = ParcelIoUtilities.readString(in);
        version = ParcelIoUtilities.readString(in);
        deviceList = ParcelIoUtilities.readListOfParcelable(in);
        name = ParcelIoUtilities.readString(in);
        is_default_placeholder = ParcelIoUtilities.readPrimitiveBoolean(in);
        mesh_id = ParcelIoUtilities.readString(in);
        friendlyInfoDeviceList = ParcelIoUtilities.readListOfParcelable(in);
        gatewayAp = ParcelIoUtilities.readPrimitiveBoolean(in);
        myClientConnected = ParcelIoUtilities.readPrimitiveBoolean(in);
        authToken = ParcelIoUtilities.readString(in);
        minAppVersion = ParcelIoUtilities.readString(in);
        labeled = ParcelIoUtilities.readPrimitiveBoolean(in);
        discovered = ParcelIoUtilities.readPrimitiveBoolean(in);
        alive = ParcelIoUtilities.readPrimitiveBoolean(in);
        lastTopologyDate = ParcelIoUtilities.readDate(in);
        seenBefore = ParcelIoUtilities.readPrimitiveBoolean(in);
        macAddress = ParcelIoUtilities.readString(in);
        mac2gAddress = ParcelIoUtilities.readString(in);
        firmware = ParcelIoUtilities.readString(in);
        wired = ParcelIoUtilities.readBoolean(in);
        // The cast throws ClassCastException if the Parcelable at this point in the stream is not
        // a SignalQuality.
        signalQuality = (SignalQuality) ParcelIoUtilities.readParcelable(in);
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object from
     * a Parcel.
     */
    public static final Parcelable.Creator<AccessPointDevice> CREATOR = new Parcelable.Creator<AccessPointDevice>() {
        @Override
        public AccessPointDevice createFromParcel(Parcel in) {
            // Builds the object in two steps, empty construction and then reading, so
            // readFromParcel stays the single place that defines the read order.
            AccessPointDevice builder = new AccessPointDevice();
            builder.readFromParcel(in);
            return builder;
        }

        @Override
        public AccessPointDevice[] newArray(int size) {
            // Returns an array of the given size filled with nulls.
            return new AccessPointDevice[size];
        }
    };

    /**
     * Both branches store the argument as given, so passing null leaves deviceList null rather
     * than empty, and a later getDeviceList returns null.
     */
    public void setDeviceList(List<? extends Device> deviceList) {
        if (deviceList==null){
            this.deviceList=null;
        }
        else {
            this.deviceList = deviceList;
        }
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setFriendlyInfoDeviceList(List<Device> friendlyInfoDeviceList) {
        this.friendlyInfoDeviceList = friendlyInfoDeviceList;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMac2gAddress(String mac2gAddress) {
        this.mac2gAddress = mac2gAddress;
    }

    public void setGatewayAp(boolean gatewayAp) {
        this.gatewayAp = gatewayAp;
    }

    public void setMyClientConnected(boolean myClientConnected) {
        this.myClientConnected = myClientConnected;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setMinAppVersion(String minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    public void setLabeled(boolean labeled) {
        this.labeled = labeled;
    }

    public void setDiscovered(boolean discovered) {
        this.discovered = discovered;
    }

    public void setLastTopologyDate(Date lastTopologyDate) {
        this.lastTopologyDate = lastTopologyDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setWired(boolean wired) {
        this.wired = wired;
    }

    public void setIs_default_placeholder(boolean is_default_placeholder) {
        this.is_default_placeholder = is_default_placeholder;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMesh_id(String mesh_id) {
        this.mesh_id = mesh_id;
    }

    public void setSeenBefore(boolean seenBefore) {
        this.seenBefore = seenBefore;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
