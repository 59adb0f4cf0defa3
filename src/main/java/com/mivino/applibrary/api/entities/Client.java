/*
 * A mutable record linking one client station to the node it is connected to: the node's serial
 * number and name, a StaDevice, a FriendlyInfo, a last-seen date and a data rate string. Instances
 * come from the constructors and setters, or from CREATOR, which uses the package-private no-arg
 * constructor and then readFromParcel. writeToParcel and readFromParcel handle the six fields in
 * the same order. equals and hashCode both cover all six fields.
 */
package com.mivino.applibrary.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivino.applibrary.api.entities.topology.FriendlyInfo;
import com.mivino.applibrary.api.entities.topology.StaDevice;
import com.mivino.applibrary.base.ParcelIoUtilities;

import java.util.Date;

/**
 * Holds information about a client and the node it is connected to.
 */
public class Client extends Entity {

    private String connectedNodeSerialNumber;
    private String connectedNodeName;
    private StaDevice staDevice;
    private FriendlyInfo friendlyInfo;
    private Date lastSeenDate;
    private String dataRate;

    /**
     * Stores every argument as given, without checks. Note that the node name comes before the
     * serial number, which is the reverse of the field declaration order.
     */
    public Client(String connectedNodeName, String connectedNodeSerialNumber, StaDevice staDevice, FriendlyInfo friendlyInfo, Date lastSeenDate, String dataRate) {
        this.connectedNodeName = connectedNodeName;
        this.connectedNodeSerialNumber = connectedNodeSerialNumber;
        this.staDevice = staDevice;
        this.friendlyInfo = friendlyInfo;
        this.lastSeenDate = lastSeenDate;
        this.dataRate = dataRate;
    }

    public void setConnectedNodeSerialNumber(String connectedNodeSerialNumber) {
        this.connectedNodeSerialNumber = connectedNodeSerialNumber;
    }

    /**
     * Fills in only the serial number; the other five fields stay null until their setters are
     * called.
     */
    public Client(String connectedNodeSerialNumber) {
        this.connectedNodeSerialNumber = connectedNodeSerialNumber;
    }

    /**
     * Package-private and used only by CREATOR, which fills every field through readFromParcel.
     */
    Client(){}


    public String getConnectedNodeName() {
        return connectedNodeName;
    }

    public StaDevice getStaDevice() {
        return staDevice;
    }

    public FriendlyInfo getFriendlyInfo() {
        return friendlyInfo;
    }

    public Date getLastSeenDate() {
        return lastSeenDate;
    }

    public String getDataRate() {
        return dataRate;
    }

    public String getConnectedNodeSerialNumber() {
        return connectedNodeSerialNumber;
    }

    public void setConnectedNodeName(String connectedNodeName) {
        this.connectedNodeName = connectedNodeName;
    }

    public void setStaDevice(StaDevice staDevice) {
        this.staDevice = staDevice;
    }

    public void setFriendlyInfo(FriendlyInfo friendlyInfo) {
        this.friendlyInfo = friendlyInfo;
    }

    public void setLastSeenDate(Date lastSeenDate) {
        this.lastSeenDate = lastSeenDate;
    }

    public void setDataRate(String dataRate) {
        this.dataRate = dataRate;
    }

    /**
     * The getClass test rules out subclasses. Each of the six fields counts as equal when both
     * sides are null or equals holds, so two clients built from the same serial number alone are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Client client = (Client) o;

        if (connectedNodeName != null ? !connectedNodeName.equals(client.connectedNodeName) : client.connectedNodeName != null)
            return false;
        if (connectedNodeSerialNumber != null ? !connectedNodeSerialNumber.equals(client.connectedNodeSerialNumber) : client.connectedNodeSerialNumber != null)
            return false;
        if (staDevice != null ? !staDevice.equals(client.staDevice) : client.staDevice != null)
            return false;
        if (friendlyInfo != null ? !friendlyInfo.equals(client.friendlyInfo) : client.friendlyInfo != null)
            return false;
        if (lastSeenDate != null ? !lastSeenDate.equals(client.lastSeenDate) : client.lastSeenDate != null)
            return false;
        return dataRate != null ? dataRate.equals(client.dataRate) : client.dataRate == null;
    }

    /**
     * Uses the 31-multiplier scheme in the same field order as equals, with 0 for a null field.
     * For example, a client with only a serial number whose hash is h gets h times 31 to the 4th
     * power, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int result = connectedNodeName != null ? connectedNodeName.hashCode() : 0;
        result = 31 * result + (connectedNodeSerialNumber != null ? connectedNodeSerialNumber.hashCode() : 0);
        result = 31 * result + (staDevice != null ? staDevice.hashCode() : 0);
        result = 31 * result + (friendlyInfo != null ? friendlyInfo.hashCode() : 0);
        result = 31 * result + (lastSeenDate != null ? lastSeenDate.hashCode() : 0);
        result = 31 * result + (dataRate != null ? dataRate.hashCode() : 0);
        return result;
    }

    /**
     * Writes the name before the serial number. readFromParcel must read the fields in exactly
     * this order, or the two strings would silently swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelIoUtilities.writeString(dest, flags, connectedNodeName);
        ParcelIoUtilities.writeString(dest, flags, connectedNodeSerialNumber);
        ParcelIoUtilities.writeParcelable(dest, flags, staDevice);
        ParcelIoUtilities.writeParcelable(dest, flags, friendlyInfo);
        ParcelIoUtilities.writeDate(dest, flags, lastSeenDate);
        ParcelIoUtilities.writeString(dest, flags, dataRate);
    }

    /**
     * The two casts throw ClassCastException if the stream does not hold a StaDevice and then a
     * FriendlyInfo at those positions.
     */
    @Override
    protected void readFromParcel(Parcel in) {
        connectedNodeName = ParcelIoUtilities.readString(in);
        connectedNodeSerialNumber = ParcelIoUtilities.readString(in);
        staDevice = (StaDevice) ParcelIoUtilities.readParcelable(in);
        friendlyInfo = (FriendlyInfo) ParcelIoUtilities.readParcelable(in);
        lastSeenDate = ParcelIoUtilities.readDate(in);
        dataRate = ParcelIoUtilities.readString(in);
    }

    /**
     * Found by Android through the field name CREATOR; newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<Client> CREATOR = new Parcelable.Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            Client builder = new Client();
            builder.readFromParcel(in);
            return builder;
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };
}
