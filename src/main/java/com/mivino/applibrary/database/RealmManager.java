/*
 * Static helpers that move access-point device rows and the stored user row between the default
 * Realm and plain AccessPointDevice and RegisteredUser objects. Each read method opens the default
 * Realm, queries RealmApDevice or RealmUserActivation, copies each row into a new detached object,
 * and closes the Realm before returning, so callers never receive live Realm objects. Each write
 * method runs one transaction, finds the device by its "serialNumber" field and changes only the
 * fields it names; when no row matches it does nothing and raises no error. Signal quality is
 * stored as the ordinal of a SignalQuality constant and turned back through values()[ordinal], so
 * the order of that enum's constants decides what every stored number means.
 */
package com.mivino.applibrary.database;

import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.util.SignalQuality;
import com.mivino.applibrary.util.ValidationUtilities;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;

public class RealmManager {

    /**
     * Returns a detached copy of the first device whose stored ip equals the argument, or null
     * when no row matches.
     */
    public static AccessPointDevice getApDeviceByIp(String ip) {
        Realm realm = Realm.getDefaultInstance();
        RealmApDevice realmApDevice = realm.where(RealmApDevice.class).equalTo("ip", ip).findFirst();
        AccessPointDevice apDevice = null;
        if (realmApDevice != null) {
            // Arguments with no matching column are filled with fixed values: the fourth and
            // eighth get null, and the ninth, fifteenth and twenty-first get false. The stored
            // signal int is used as an index into SignalQuality.values(), so a stored 2 becomes
            // the third constant.
            apDevice = new AccessPointDevice(realmApDevice.getSerialNumber(), realmApDevice.getIp(), realmApDevice.getVersion(), null, realmApDevice.getLabel(), realmApDevice.isConfigDefault(), realmApDevice.getMeshId(), null, false, realmApDevice.isMyClientConnected(), realmApDevice.getAuthToken(), realmApDevice.getMinAppVersion(), realmApDevice.isLabeled(), realmApDevice.isDiscovered(), false, realmApDevice.getLastTopologyDate(), realmApDevice.isSeenBefore(), realmApDevice.getMacAddress(), realmApDevice.getMac2gAddress(), realmApDevice.getFirmware(), false, SignalQuality.values()[realmApDevice.getSignalQuality()]);
        }
        // Closing before returning works because apDevice holds only values read while the Realm
        // was open; realmApDevice is a managed object and must not be touched after this line.
        realm.close();
        return apDevice;
    }

    /**
     * Reads the first stored activation row. With no row, or with a null field, the matching
     * default is kept: empty strings and an "en" locale. The returned user and its email, name,
     * surname and locale are therefore never null, while url is always null.
     */
    public static RegisteredUser getUserDetail() {
        Realm realm = Realm.getDefaultInstance();
        RealmUserActivation realmUserActivation = realm.where(RealmUserActivation.class).findFirst();
        String email = "";
        String name = "";
        String surname = "";
        Locale locale = new Locale("en");
        if(realmUserActivation!=null) {
            if (realmUserActivation.getEmail() != null) {
                email = realmUserActivation.getEmail();
            }
            if (realmUserActivation.getName() != null) {
                name = realmUserActivation.getName();
            }
            if (realmUserActivation.getSurname() != null) {
                surname = realmUserActivation.getSurname();
            }
            if (realmUserActivation.getLanguageCode() != null) {
                // The row holds only a language code, because saveUserToRealm stores
                // Locale.getLanguage(). Country and variant are lost on the round trip, so a
                // locale built from "de" and "DE" comes back as plain "de".
                locale = new Locale(realmUserActivation.getLanguageCode());
            }
        }
        RegisteredUser registeredUser = new RegisteredUser(email, name, surname, locale, null);
        realm.close();
        return registeredUser;
    }

    /**
     * Same copy as getApDeviceByIp, but the lookup is on the "serialNumber" field and returns the
     * first match or null.
     */
    public static AccessPointDevice getApDeviceBySerial(String serialNumber) {
        Realm realm = Realm.getDefaultInstance();
        RealmApDevice realmApDevice = realm.where(RealmApDevice.class).equalTo("serialNumber", serialNumber).findFirst();
        AccessPointDevice apDevice = null;
        if (realmApDevice != null) {
            apDevice = new AccessPointDevice(realmApDevice.getSerialNumber(), realmApDevice.getIp(), realmApDevice.getVersion(), null, realmApDevice.getLabel(), realmApDevice.isConfigDefault(), realmApDevice.getMeshId(), null, false, realmApDevice.isMyClientConnected(), realmApDevice.getAuthToken(), realmApDevice.getMinAppVersion(), realmApDevice.isLabeled(), realmApDevice.isDiscovered(), false, realmApDevice.getLastTopologyDate(), realmApDevice.isSeenBefore(), realmApDevice.getMacAddress(), realmApDevice.getMac2gAddress(), realmApDevice.getFirmware(), false, SignalQuality.values()[realmApDevice.getSignalQuality()]);
        }
        realm.close();
        return apDevice;
    }

    /**
     * Collects detached copies of every device whose "meshId" equals the argument, in result
     * order. The LinkedHashSet keeps that order, and it drops a copy only when
     * AccessPointDevice.equals judges it equal to one already added.
     */
    public static LinkedHashSet<AccessPointDevice> getApDevicesByMeshId(String meshId) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmApDevice> realmApDeviceRealmResults = realm.where(RealmApDevice.class).equalTo("meshId", meshId).findAll();
        final LinkedHashSet<AccessPointDevice> apDevices = new LinkedHashSet<>();
        if (realmApDeviceRealmResults != null) {
            for (RealmApDevice realmApDevice : realmApDeviceRealmResults) {
                final AccessPointDevice apDevice = new AccessPointDevice(realmApDevice.getSerialNumber(), realmApDevice.getIp(), realmApDevice.getVersion(), null, realmApDevice.getLabel(), realmApDevice.isConfigDefault(), realmApDevice.getMeshId(), null, false, realmApDevice.isMyClientConnected(), realmApDevice.getAuthToken(), realmApDevice.getMinAppVersion(), realmApDevice.isLabeled(), realmApDevice.isDiscovered(), false, realmApDevice.getLastTopologyDate(), realmApDevice.isSeenBefore(), realmApDevice.getMacAddress(), realmApDevice.getMac2gAddress(), realmApDevice.getFirmware(), false, SignalQuality.values()[realmApDevice.getSignalQuality()]);
                apDevices.add(apDevice);
            }
        }
        realm.close();
        return apDevices;
    }

    /**
     * Selects the same mesh as getApDevicesByMeshId, but filters in Java over all rows and keys
     * the result by serial number. Rows with a null or empty meshId are skipped before equals
     * runs, so a null or empty argument matches nothing. When two rows share a serial number, the
     * one met later in iteration replaces the earlier entry.
     */
    public static HashMap<String, AccessPointDevice> getAllApDevicesInMesh(String meshId) {
        final HashMap<String, AccessPointDevice> apDevices = new HashMap<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmApDevice> realmApDeviceRealmResults = realm.where(RealmApDevice.class).findAll();
        for (RealmApDevice realmApDevice : realmApDeviceRealmResults) {
            if (!ValidationUtilities.isNullOrEmpty(realmApDevice.getMeshId()) && realmApDevice.getMeshId().equals(meshId)) {
                final AccessPointDevice apDevice = new AccessPointDevice(realmApDevice.getSerialNumber(), realmApDevice.getIp(), realmApDevice.getVersion(), null, realmApDevice.getLabel(), realmApDevice.isConfigDefault(), realmApDevice.getMeshId(), null, false, realmApDevice.isMyClientConnected(), realmApDevice.getAuthToken(), realmApDevice.getMinAppVersion(), realmApDevice.isLabeled(), realmApDevice.isDiscovered(), false, realmApDevice.getLastTopologyDate(), realmApDevice.isSeenBefore(), realmApDevice.getMacAddress(), realmApDevice.getMac2gAddress(), realmApDevice.getFirmware(), false, SignalQuality.values()[realmApDevice.getSignalQuality()]);
                apDevices.put(apDevice.getSerialNumber(), apDevice);
            }
        }
        realm.close();
        return apDevices;
    }

    /**
     * Copies every stored device with no filter, in result order; an empty table gives an empty
     * set.
     */
    public static LinkedHashSet<AccessPointDevice> getAllApDevices() {
        final LinkedHashSet<AccessPointDevice> apDevices = new LinkedHashSet<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmApDevice> realmApDeviceRealmResults = realm.where(RealmApDevice.class).findAll();
        for (RealmApDevice realmApDevice : realmApDeviceRealmResults) {
            final AccessPointDevice apDevice = new AccessPointDevice(realmApDevice.getSerialNumber(), realmApDevice.getIp(), realmApDevice.getVersion(), null, realmApDevice.getLabel(), realmApDevice.isConfigDefault(), realmApDevice.getMeshId(), null, false, realmApDevice.isMyClientConnected(), realmApDevice.getAuthToken(), realmApDevice.getMinAppVersion(), realmApDevice.isLabeled(), realmApDevice.isDiscovered(), false, realmApDevice.getLastTopologyDate(), realmApDevice.isSeenBefore(), realmApDevice.getMacAddress(), realmApDevice.getMac2gAddress(), realmApDevice.getFirmware(), false, SignalQuality.values()[realmApDevice.getSignalQuality()]);
            apDevices.add(apDevice);
        }
        realm.close();
        return apDevices;
    }

    /**
     * This variant builds an unmanaged RealmApDevice inside the transaction and copies it into
     * the Realm, and the Realm opened here is not closed.
     */
    public static void addApDeviceToDb2(AccessPointDevice ap) {
        Realm realm = Realm.getDefaultInstance();
        // A final local, so the anonymous Transaction below can read the argument.
        final AccessPointDevice element2 = ap;
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Builds an unmanaged object and sets fields on it. Version, labeled flag, both
                // MAC addresses and signal quality are not set here, unlike in addApDeviceToDb, so
                // those columns keep the values RealmApDevice starts with.
                RealmApDevice realmApDevice = new RealmApDevice();
                realmApDevice.setSerialNumber(element2.getSerialNumber());
                realmApDevice.setLabel(element2.getName());
                realmApDevice.setDiscovered(element2.isDiscovered());
                realmApDevice.setIp(element2.getIp());
                realmApDevice.setMinAppVersion(element2.getMinAppVersion());
                realmApDevice.setConfigDefault(element2.is_default_placeholder());
                realmApDevice.setMeshId(element2.getMesh_id());
                realmApDevice.setMyClientConnected(element2.isMyClientConnected());
                realmApDevice.setAuthToken(element2.getAuthToken());
                // The topology date is stamped with the current time, not copied from ap;
                // addApDeviceToDb does the same.
                realmApDevice.setLastTopologyDate(new Date());
                realmApDevice.setSeenBefore(element2.isSeenBefore());
                realmApDevice.setFirmware(element2.getFirmware());
                // Only the copy made by copyToRealm is stored; later changes to the local
                // realmApDevice do not reach the database.
                realm.copyToRealm(realmApDevice);
            }
        });
    }

    /**
     * Overwrites only name, surname and email of the stored user; language code and activation
     * code keep their stored values.
     */
    public static void updateUserData(final RegisteredUser params) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // Without a stored user, saveUserToRealm creates one in a transaction of its own.
            if (realm.where(RealmUserActivation.class).findFirst() == null) {
                // The empty code fails the isNullOrEmpty check in saveUserToRealm, so the new row
                // gets no activation code. The return still runs the finally block, which closes
                // this method's own Realm instance.
                saveUserToRealm(params, "");
                return;
            }
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The row is looked up again inside the transaction, because the earlier
                    // lookup ran outside it. The null check leaves the transaction empty if no row
                    // is found at this point.
                    RealmUserActivation realmUserActivation = realm.where(RealmUserActivation.class).findFirst();
                    if (realmUserActivation != null) {
                        realmUserActivation.setName(params.getName());
                        realmUserActivation.setSurname(params.getSurname());
                        realmUserActivation.setEmail(params.getEmail());
                    }
                }
            });
        } finally {
            // realm stays null if getDefaultInstance throws, so the check avoids a second
            // exception inside finally.
            if (realm != null) realm.close();
        }
    }

    /**
     * Adds a new RealmUserActivation row on every call, without checking for an existing one.
     * Readers in this class take findFirst, so after repeated calls they see only whichever row
     * the query returns first.
     */
    public static void saveUserToRealm(final RegisteredUser params, final String activationCode) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmUserActivation realmUserActivation = realm.createObject(RealmUserActivation.class);
                    realmUserActivation.setName(params.getName());
                    realmUserActivation.setSurname(params.getSurname());
                    realmUserActivation.setEmail(params.getEmail());
                    // A null locale in params throws here. executeTransaction then cancels the
                    // transaction, so no partial row is stored.
                    realmUserActivation.setLanguageCode(params.getLocale().getLanguage());
                    // The activation code is written only when it is non-empty; otherwise the
                    // column keeps its initial value.
                    if (!ValidationUtilities.isNullOrEmpty(activationCode)) {
                        realmUserActivation.setActivationCode(activationCode);
                    }
                }
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Creates the managed row with the serial number passed as createObject's primary-key value,
     * then fills the remaining fields. Realm refuses a second object with an existing primary key,
     * so adding a serial number that is already stored throws and the transaction is cancelled;
     * existing rows are changed through updateDevice. The labeled flag is not set here.
     */
    public static void addApDeviceToDb(AccessPointDevice ap) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            final AccessPointDevice element2 = ap;
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmApDevice realmApDevice = realm.createObject(RealmApDevice.class, element2.getSerialNumber());
                    realmApDevice.setLabel(element2.getName());
                    realmApDevice.setDiscovered(element2.isDiscovered());
                    realmApDevice.setIp(element2.getIp());
                    realmApDevice.setVersion(element2.getVersion());
                    realmApDevice.setMinAppVersion(element2.getMinAppVersion());
                    realmApDevice.setConfigDefault(element2.is_default_placeholder());
                    realmApDevice.setMeshId(element2.getMesh_id());
                    realmApDevice.setMyClientConnected(element2.isMyClientConnected());
                    realmApDevice.setAuthToken(element2.getAuthToken());
                    realmApDevice.setLastTopologyDate(new Date());
                    realmApDevice.setSeenBefore(element2.isSeenBefore());
                    realmApDevice.setMacAddress(element2.getMacAddress());
                    realmApDevice.setMac2gAddress(element2.getMac2gAddress());
                    realmApDevice.setFirmware(element2.getFirmware());
                    // Stored as the enum ordinal, which the read methods turn back with
                    // SignalQuality.values()[...]. getSignalQuality() must not return null.
                    // Reordering or inserting SignalQuality constants changes the meaning of rows
                    // already stored.
                    realmApDevice.setSignalQuality(element2.getSignalQuality().ordinal());
                }
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Sets only the topology date on the row with this serial number, using the given date rather
     * than the current time.
     */
    public static void updateDeviceTopologyDate(final String serialNumber, final Date topologyDate) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The lookup runs inside the transaction, so the change is made on the managed
                    // row that is found. A missing serial number leaves the database unchanged.
                    // The update methods below repeat this pattern.
                    RealmApDevice realmApDevice = realm.where(RealmApDevice.class).equalTo("serialNumber", serialNumber).findFirst();
                    if (realmApDevice != null) {
                        realmApDevice.setLastTopologyDate(topologyDate);
                    }
                }
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Sets the label and also marks the row as labeled. updateDeviceName changes the label but
     * leaves the labeled flag as it was.
     */
    public static void updateDeviceLabel(final String serialNumber, final String label) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmApDevice realmApDevice = realm.where(RealmApDevice.class).equalTo("serialNumber", serialNumber).findFirst();
                    if (realmApDevice != null) {
                        realmApDevice.setLabel(label);
                        realmApDevice.setLabeled(true);
                    }
                }
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Changes only the discovered flag.
     */
    public static void updateDeviceDiscoveryStatus(final String serialNumber, final boolean isDiscovered) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmApDevice realmApDevice = realm.where(RealmApDevice.class).equalTo("serialNumber", serialNumber).findFirst();
                    if (realmApDevice != null) {
                        realmApDevice.setDiscovered(isDiscovered);
                    }
                }
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Changes only the stored ip, which is the key that getApDeviceByIp queries.
     */
    public static void updateDeviceIp(final String serialNumber, final String ip) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmApDevice realmApDevice = realm.where(RealmApDevice.class).equalTo("serialNumber", serialNumber).findFirst();
                    if (realmApDevice != null) {
                        realmApDevice.setIp(ip);
                    }
                }
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Writes the topology date, the firmware and the client-connected flag in one transaction, so
     * readers see all three change together.
     */
    public static void updateDeviceTopologyData(final String serialNumber, final Date date, final String firmware, final boolean isClientIncluded) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmApDevice realmApDevice = realm.where(RealmApDevice.class).equalTo("serialNumber", serialNumber).findFirst();
                    if (realmApDevice != null) {
                        realmApDevice.setLastTopologyDate(date);
                        realmApDevice.setFirmware(firmware);
                        realmApDevice.setMyClientConnected(isClientIncluded);
                    }
                }
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Copies almost every field from device onto the row found by the serialNumber argument;
     * device.getSerialNumber() is not used and the stored serial number is not changed. The
     * client-connected flag is not copied, and the topology date is taken from device rather than
     * stamped with the current time.
     */
    public static void updateDevice(final String serialNumber, final AccessPointDevice device) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmApDevice realmApDevice = realm.where(RealmApDevice.class).equalTo("serialNumber", serialNumber).findFirst();
                    if (realmApDevice != null) {
                        realmApDevice.setIp(device.getIp());
                        realmApDevice.setLabel(device.getName());
                        realmApDevice.setMac2gAddress(device.getMac2gAddress());
                        realmApDevice.setMacAddress(device.getMacAddress());
                        realmApDevice.setAuthToken(device.getAuthToken());
                        realmApDevice.setConfigDefault(device.is_default_placeholder());
                        realmApDevice.setDiscovered(device.isDiscovered());
                        realmApDevice.setVersion(device.getVersion());
                        realmApDevice.setLastTopologyDate(device.getLastTopologyDate());
                        realmApDevice.setMinAppVersion(device.getMinAppVersion());
                        realmApDevice.setMeshId(device.getMesh_id());
                        realmApDevice.setLabeled(device.isLabeled());
                        realmApDevice.setSeenBefore(device.isSeenBefore());
                        realmApDevice.setFirmware(device.getFirmware());
                        // device.getSignalQuality() must be non-null, since ordinal() is called on
                        // it; it is stored the same way as in addApDeviceToDb.
                        realmApDevice.setSignalQuality(device.getSignalQuality().ordinal());

                    }
                }
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Changes only the label and leaves the labeled flag as it was, unlike updateDeviceLabel.
     */
    public static void updateDeviceName(final String serialNumber, final String newName) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmApDevice realmApDevice = realm.where(RealmApDevice.class).equalTo("serialNumber", serialNumber).findFirst();
                    if (realmApDevice != null) {
                        realmApDevice.setLabel(newName);
                    }
                }
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Changes only the firmware string.
     */
    public static void updateDeviceFirmware(final String serialNumber, final String firmware) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmApDevice realmApDevice = realm.where(RealmApDevice.class).equalTo("serialNumber", serialNumber).findFirst();
                    if (realmApDevice != null) {
                        realmApDevice.setFirmware(firmware);
                    }
                }
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Changes only the flag that the copies expose as myClientConnected.
     */
    public static void updateClientIncluded(final String serialNumber, final boolean isIncluded) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmApDevice realmApDevice = realm.where(RealmApDevice.class).equalTo("serialNumber", serialNumber).findFirst();
                    if (realmApDevice != null) {
                        realmApDevice.setMyClientConnected(isIncluded);
                    }
                }
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Replaces only the stored auth token; the read methods pass it to the AccessPointDevice
     * copies.
     */
    public static void updateDeviceAuthToken(final String serialNumber, final String authToken) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmApDevice realmApDevice = realm.where(RealmApDevice.class).equalTo("serialNumber", serialNumber).findFirst();
                    if (realmApDevice != null) {
                        realmApDevice.setAuthToken(authToken);
                    }
                }
            });
        } finally {
            if (realm != null) realm.close();
        }
    }
}
