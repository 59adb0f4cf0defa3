/*
 * Stores one access point's state in Realm: its auth token, addresses, label, mesh id, firmware
 * and version data, discovery flags and last topology time, keyed by serial number. Fields are
 * read and written only through the getters and setters. On a managed object, Realm routes these
 * accessors to the database, so setters there need an open write transaction.
 */
package com.mivino.applibrary.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Access point device data that can be saved in the realm database.
 */
public class RealmApDevice extends RealmObject {
    /**
     * Realm keeps at most one stored object per serial number. It rejects changing this key once
     * the object is managed, so it must be set before the object is copied in.
     */
    @PrimaryKey
    private String serialNumber;
    private String authToken;
    /**
     * Null until set; unlike the primitive flags, it has no default value.
     */
    private Date lastTopologyDate;
    /**
     * The boolean flags start false and signalQuality starts 0 on a new unmanaged instance, by
     * Java field defaults.
     */
    private boolean configDefault;
    private String mac2gAddress;
    private boolean myClientConnected;
    private boolean seenBefore;
    private boolean labeled;
    private String ip;
    private String label;
    private String meshId;
    private String macAddress;
    private String minAppVersion;
    private boolean discovered;
    private String firmware;
    private String version;
    private int signalQuality;

    public String getVersion() {
        return version;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public String getMac2gAddress() {
        return mac2gAddress;
    }

    public void setMac2gAddress(final String mac2gAddress) {
        this.mac2gAddress = mac2gAddress;
    }

    /**
     * Realm needs a public no-argument constructor to create instances when reading results.
     */
    public RealmApDevice() {
    }

    public boolean isMyClientConnected() {
        return myClientConnected;
    }

    public String getAuthToken() {
        return authToken;
    }

    public boolean isSeenBefore() {
        return seenBefore;
    }

    public void setSeenBefore(final boolean seenBefore) {
        this.seenBefore = seenBefore;
    }

    public boolean isLabeled() {
        return labeled;
    }

    public String getMinAppVersion() {
        return minAppVersion;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(final String ip) {
        this.ip = ip;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Set this before copying the object into Realm; on a managed object Realm refuses a primary
     * key change.
     */
    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(final String meshId) {
        this.meshId = meshId;
    }

    public boolean isConfigDefault() {
        return configDefault;
    }

    public void setConfigDefault(final boolean configDefault) {
        this.configDefault = configDefault;
    }

    public void setMyClientConnected(final boolean myClientConnected) {
        this.myClientConnected = myClientConnected;
    }

    public void setAuthToken(final String authToken) {
        this.authToken = authToken;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(final String macAddress) {
        this.macAddress = macAddress;
    }

    public void setLabeled(final boolean labeled) {
        this.labeled = labeled;
    }

    public void setMinAppVersion(final String minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    public boolean isDiscovered() {
        return discovered;
    }

    public void setDiscovered(final boolean discovered) {
        this.discovered = discovered;
    }

    public Date getLastTopologyDate() {
        return lastTopologyDate;
    }

    /**
     * The Date is stored as given; passing null clears the recorded topology time.
     */
    public void setLastTopologyDate(final Date lastTopologyDate) {
        this.lastTopologyDate = lastTopologyDate;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(final String firmware) {
        this.firmware = firmware;
    }

    public int getSignalQuality() {
        return signalQuality;
    }

    /**
     * No range is enforced; any int is stored as given.
     */
    public void setSignalQuality(final int signalQuality) {
        this.signalQuality = signalQuality;
    }
}
