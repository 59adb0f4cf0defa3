/*
 * Feeds topologyFileToList one config row and one sta row whose rxbytes and qual values are empty.
 * It checks that each empty number reads as 0 while both rows are kept.
 */
package com.mivino.applibrary.util;

import static org.junit.Assert.assertEquals;

import com.mivino.applibrary.api.entities.topology.ConfigDevice;
import com.mivino.applibrary.api.entities.topology.Device;
import com.mivino.applibrary.api.entities.topology.StaDevice;

import org.junit.Test;

import java.util.List;

public class ParseUtilitiesTest {

    @Test
    public void anEmptyNumericValueReadsAsZeroAndKeepsTheOtherRows() throws Exception {
        List<Device> devices = ParseUtilities.topologyFileToList(
                "type=config,ownaddr=02:00:00:00:01:05,ipaddr=127.0.0.2,gw=1,master=1,rxbytes=\n"
                        + "type=sta,ownaddr=02:00:00:00:01:05,mac=02:00:00:00:10:01,qual=,snr=40\n");

        assertEquals(2, devices.size());
        assertEquals(0, ((ConfigDevice) devices.get(0)).getRxbytes());
        assertEquals(0, ((StaDevice) devices.get(1)).getQual());
        // snr=40 comes after the empty qual, so reading it proves that parsing went on past the
        // empty field.
        assertEquals(40, ((StaDevice) devices.get(1)).getSnr());
    }
}
