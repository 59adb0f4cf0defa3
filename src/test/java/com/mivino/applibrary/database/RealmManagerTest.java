/*
 * Stores one access point record through RealmManager's static methods, then relabels it by serial
 * and reads it back. The new name and the labelled flag must show, and the IP and 2.4 GHz MAC set
 * at construction must be unchanged by the relabel.
 */
package com.mivino.applibrary.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.util.SignalQuality;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RealmManagerTest {

    @Test
    public void deviceIsStoredFoundBySerialAndRelabelled() {
        AccessPointDevice device = new AccessPointDevice("SN1001", "127.0.0.2", "1.4.0", null, "Node 1", false, "mesh-1",
                null, true, false, null, "1.0.0", false, true, true, new Date(), false, "02:00:00:00:01:05",
                "02:00:00:00:01:02", "1.4.0", false, SignalQuality.values()[0]);
        RealmManager.addApDeviceToDb(device);
        // "SN1002" was never added, so this lookup must return null even though another record is
        // stored.
        assertNull(RealmManager.getApDeviceBySerial("SN1002"));

        RealmManager.updateDeviceLabel("SN1001", "Kitchen");

        AccessPointDevice stored = RealmManager.getApDeviceBySerial("SN1001");
        assertEquals("Kitchen", stored.getName());
        assertTrue(stored.isLabeled());
        assertEquals("127.0.0.2", stored.getIp());
        assertEquals("02:00:00:00:01:02", stored.getMac2gAddress());
    }
}
