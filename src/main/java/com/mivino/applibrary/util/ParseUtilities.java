/*
 * Turns comma-separated topology text into typed device objects in three stages.
 * topologyFileToList splits rows on newlines and fields on commas into key/value maps indexed by
 * row. convertToList reads each row's type value to pick a builder. The create methods copy the
 * keys they know into constructor arguments, start from fixed defaults (empty strings, zeros,
 * false) and ignore unknown keys. Numeric fields go through orZero, so blank values become 0, but
 * other non-numeric integer text throws NumberFormatException out to the caller; uptime and the
 * cca fields fall back to 0 instead.
 */
package com.mivino.applibrary.util;

import com.mivino.applibrary.api.entities.topology.ConfigDevice;
import com.mivino.applibrary.api.entities.topology.Device;
import com.mivino.applibrary.api.entities.topology.EthDevice;
import com.mivino.applibrary.api.entities.topology.FriendlyInfo;
import com.mivino.applibrary.api.entities.topology.MeshDevice;
import com.mivino.applibrary.api.entities.topology.StaDevice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parse CSV topology text into a list of devices.
 */
public class ParseUtilities {

    /**
     * Builds a mesh row from one parsed row map. A Map holds each key at most once, so entry order
     * does not change the result. Missing keys keep the defaults declared below, so a row with
     * only type=mesh gives empty strings and zero counters.
     */
    public static MeshDevice createMeshDevice(Map<String, String> data) {
        String ownAddr = "";
        String type = "";
        double uptime = 0;
        String dev = "";
        String mac = "";
        int band=0;
        int qual=0;
        int nss=0;
        long rxpr=0;
        long txpr=0;
        long mrxpr=0;
        long mtxpr=0;
        long rssi=0;
        int snr=0;
        int bss=0;
        long rxBytes=0;
        long rxPkt=0;
        long rxMcast=0;
        long rxBcast=0;
        long txBytes=0;
        long txPkt=0;
        boolean sbfr=false;
        boolean sbfe=false;
        boolean mbfr=false;
        boolean mbfe=false;


        for (Map.Entry<String, String> item : data.entrySet()) {
            switch (item.getKey()) {
                case "ownaddr":
                    ownAddr = item.getValue();
                    break;
                case "type":
                    type = item.getValue();
                    break;
                case "uptime":
                    // Set first so that an unparseable value such as ' ' or 'abc' leaves uptime at
                    // 0. Double.parseDouble trims its input, so ' 12.5' still gives 12.5.
                    uptime = 0;
                    try {
                        uptime = Double.parseDouble(item.getValue());
                    } catch (NumberFormatException e) {

                    }
                    break;
                case "dev":
                    dev = item.getValue();
                    break;
                case "mac":
                    mac = item.getValue();
                    break;
                // Integer.valueOf throws NumberFormatException for values outside int range, such
                // as 3000000000; the wider counters below use Long.valueOf.
                case "qual":
                    // A key written without "=" reaches here as a single space, which orZero
                    // turns into 0.
                    qual = Integer.valueOf(orZero(item.getValue()));
                    break;
                case "band":
                    band = Integer.valueOf(orZero(item.getValue()));
                    break;
                case "nss":
                    nss = Integer.valueOf(orZero(item.getValue()));
                    break;
                case "rxpr":
                    rxpr = Long.valueOf(orZero(item.getValue()));
                    break;
                case "txpr":
                    txpr = Long.valueOf(orZero(item.getValue()));
                    break;
                case "mrxpr":
                    mrxpr = Long.valueOf(orZero(item.getValue()));
                    break;
                case "mtxpr":
                    mtxpr = Long.valueOf(orZero(item.getValue()));
                    break;
                // rssi is read as a signed long, so a value like -67 parses directly.
                case "rssi":
                    rssi =Long.valueOf(orZero(item.getValue()));
                    break;
                case "snr":
                    snr = Integer.valueOf(orZero(item.getValue()));
                    break;
                // In mesh rows bss is numeric and non-numeric text throws, whereas createStaDevice
                // keeps bss as raw text.
                case "bss":
                    bss = Integer.valueOf(orZero(item.getValue()));
                    break;
                case "rxbytes":
                    rxBytes = Long.valueOf(orZero(item.getValue()));
                    break;
                case "rxpkt":
                    rxPkt = Long.valueOf(orZero(item.getValue()));
                    break;
                case "rxmcast":
                    rxMcast = Long.valueOf(orZero(item.getValue()));
                    break;
                case "txbytes":
                    txBytes = Long.valueOf(orZero(item.getValue()));
                    break;
                case "txpkt":
                    txPkt = Long.valueOf(orZero(item.getValue()));
                    break;
                // Flags become true only for the exact text '1'; '0', 'true', ' ' or '1 ' all
                // leave them false.
                case "sbfr":
                    if (item.getValue().equals("1")) {
                        sbfr = true;
                    }
                    break;
                case "sbfe":
                    if (item.getValue().equals("1")) {
                        sbfe = true;
                    }

                    break;
                case "mbfr":
                    if (item.getValue().equals("1")) {
                        mbfr = true;
                    }
                    break;
                case "mbfe":
                    if (item.getValue().equals("1")) {
                        mbfe = true;
                    }
                    break;
            }
        }

        // Argument order must match the MeshDevice constructor: band comes before qual here, while
        // createStaDevice passes qual before band.
        return new MeshDevice(ownAddr,type,uptime,dev,mac,band,qual,nss,rxpr,txpr,mrxpr,mtxpr,rssi,snr,bss,rxBytes,rxPkt,rxMcast,rxBcast,txBytes,txPkt,
                sbfr,sbfe,mbfr,mbfe);
    }

    /**
     * Builds a hostinfo row from one row map. Only rtime is parsed strictly; uptime defaults to 0
     * on bad input, and the other fields are copied as text.
     */
    public static FriendlyInfo createFriendlyInfoDevice(Map<String, String> data) {
        String ownAddr="";
        String type="";
        double uptime=0;
        String mac="";
        long rtime=0;
        String friendlyName="";
        String dhcpName="";
        String ip="";
        for (Map.Entry<String, String> item : data.entrySet()) {
            switch (item.getKey()) {
                case "ownaddr":
                    ownAddr = item.getValue();
                    break;
                case "type":
                    type = item.getValue();
                    break;
                case "uptime":
                    uptime = 0;
                    try {
                        uptime = Double.parseDouble(item.getValue());
                    } catch (NumberFormatException e) {

                    }
                    break;
                case "mac":
                    mac = item.getValue();
                    break;
                case "rtime":
                    // A non-numeric rtime throws NumberFormatException; the single-space
                    // placeholder gives 0.
                    rtime = Long.valueOf(orZero(item.getValue()));
                    break;
                case "friendlyname":
                    friendlyName = item.getValue();
                    break;
                case "dhcpname":
                    dhcpName = item.getValue();
                    break;
                case "ip":
                    ip = item.getValue();
                    break;
            }
        }
        return new FriendlyInfo(ownAddr,type,uptime,mac,rtime,friendlyName,dhcpName,ip);
    }

    /**
     * Builds a config row from one row map. Integer and long fields throw on non-numeric text,
     * while uptime, cca and cca2g fall back to 0.
     */
    public static ConfigDevice createConfigDevice(Map<String, String> data) {
        String ownAddr="";
        String type="";
        double uptime=0;
        String ownAddr2g="";
        String ipAddr ="";
        boolean gw=false;
        // Stays null only when the row has no master key; any present value sets it to true or
        // false.
        Boolean master=null;
        int  channel=0;
        int  channel2g=0;
        double cca=0;
        double cca2g=0;
        String fwversion="";
        String apiBuild="";
        long rxbytes=0;
        long rxpkt=0;
        long rxmcast=0;
        long txbytes=0;
        long txpkt=0;

        for (Map.Entry<String, String> item : data.entrySet()) {
            switch (item.getKey()) {
                case "ownaddr":
                    ownAddr = item.getValue();
                    break;
                case "type":
                    type = item.getValue();
                    break;
                case "uptime":
                    uptime = 0;
                    try {
                        uptime = Double.parseDouble(item.getValue());
                    } catch (NumberFormatException e) {

                    }
                    break;
                case "ownaddr2g":
                    ownAddr2g = item.getValue();
                    break;
                case "ipaddr":
                    ipAddr = item.getValue();
                    break;
                // gw stays false unless the value is exactly '1'. Unlike master, it cannot tell an
                // absent key from an explicit non-'1' value.
                case "gw":
                    if (item.getValue().equals("1")) {
                        gw = true;
                    }
                    break;
                case "channel":
                    channel = Integer.valueOf(orZero(item.getValue()));
                    break;
                case "channel2g":
                    channel2g = Integer.valueOf(orZero(item.getValue()));
                    break;
                // The local catch turns text such as 'n/a' into 0 instead of throwing. A blank
                // value also throws inside Double.valueOf and is caught, giving 0.
                case "cca":
                    cca = 0;
                    try {
                        cca = Double.valueOf(item.getValue());
                    } catch (NumberFormatException e) {

                    }

                    break;
                case "cca2g":
                    cca2g = 0;
                    try {
                        cca2g = Double.valueOf(item.getValue());
                    } catch (NumberFormatException e) {

                    }
                    break;
                case "fwversion":
                    fwversion = item.getValue();
                    break;
                case "apibuild":
                    apiBuild = item.getValue();
                    break;
                case "rxbytes":
                    rxbytes = Long.valueOf(orZero(item.getValue()));
                    break;
                case "rxpkt":
                    rxpkt = Long.valueOf(orZero(item.getValue()));
                    break;
                case "rxmcast":
                    rxmcast = Long.valueOf(orZero(item.getValue()));
                    break;
                case "txbytes":
                    txbytes = Long.valueOf(orZero(item.getValue()));
                    break;
                case "txpkt":
                    txpkt = Long.valueOf(orZero(item.getValue()));
                    break;
                case "master":
                    master = (item.getValue().equals("1")) ? true : false;
                    break;
            }
        }

        return new ConfigDevice(ownAddr,type,uptime,ownAddr2g,ipAddr,gw,master,channel,channel2g,cca,cca2g,fwversion,apiBuild,rxbytes,rxpkt,rxmcast,txbytes,txpkt);
    }

    /**
     * Builds an ethernet row; a malformed idle throws NumberFormatException, while an empty idle
     * gives 0.
     */
    public static EthDevice createEthDevice(Map<String, String> data) {
        String ownAddr="";
        String type="";
        double uptime=0;
        String mac="";
        double idle=0;

        // Only ownaddr, type, uptime, mac and idle are read; any other key in an eth row is
        // ignored.
        for (Map.Entry<String, String> item : data.entrySet()) {
            switch (item.getKey()) {
                case "ownaddr":
                    ownAddr = item.getValue();
                    break;
                case "type":
                    type = item.getValue();
                    break;
                case "uptime":
                    uptime = 0;
                    try {
                        uptime = Double.parseDouble(item.getValue());
                    } catch (NumberFormatException e) {

                    }
                    break;
                case "mac":
                    mac = item.getValue();
                    break;
                case "idle":
                    idle =Double.valueOf( orZero(item.getValue()));
                    break;

            }
        }
        return new EthDevice(ownAddr,type,uptime,mac,idle );
    }


    /**
     * Builds an sta row using the same keys and parsing rules as createMeshDevice, except that bss
     * is kept as text.
     */
    public static StaDevice createStaDevice(Map<String, String> data) {
        String ownAddr="";
        String type="";
        double uptime=0;
        String dev="";
        String mac="";
        int qual=0;
        int band=0;
        String name="";
        int nss=0;
        long rxpr=0;
        long txpr=0;
        long mrxpr=0;
        long mtxpr=0;
        long rssi=0;
        int snr=0;
        String bss="";
        long rxBytes=0;
        long rxPkt=0;
        long rxMcast=0;
        long rxBcast=0;
        long txBytes=0;
        long txPkt=0;
        boolean sbfr=false;
        boolean sbfe=false;
        boolean mbfr=false;
        boolean mbfe=false;

        for (Map.Entry<String, String> item : data.entrySet()) {
            switch (item.getKey()) {
                case "ownaddr":
                    ownAddr = item.getValue();
                    break;
                case "type":
                    type = item.getValue();
                    break;
                case "uptime":
                    uptime = 0;
                    try {
                        uptime = Double.parseDouble(item.getValue());
                    } catch (NumberFormatException e) {

                    }
                    break;
                case "dev":
                    dev = item.getValue();
                    break;
                case "mac":
                    mac = item.getValue();
                    break;
                case "qual":
                    qual = Integer.valueOf(orZero(item.getValue()));
                    break;
                case "band":
                    band = Integer.valueOf(orZero(item.getValue()));
                    break;
                case "nss":
                    nss = Integer.valueOf(orZero(item.getValue()));
                    break;
                case "rxpr":
                    rxpr = Long.valueOf(orZero(item.getValue()));
                    break;
                case "txpr":
                    txpr = Long.valueOf(orZero(item.getValue()));
                    break;
                case "mrxpr":
                    mrxpr = Long.valueOf(orZero(item.getValue()));
                    break;
                case "mtxpr":
                    mtxpr = Long.valueOf(orZero(item.getValue()));
                    break;
                case "rssi":
                    rssi = Long.valueOf(orZero(item.getValue()));
                    break;
                case "snr":
                    snr = Integer.valueOf(orZero(item.getValue()));
                    break;
                // Kept verbatim, so no value can make this case throw.
                case "bss":
                    bss = item.getValue();
                    break;
                case "rxbytes":
                    rxBytes = Long.valueOf(orZero(item.getValue()));
                    break;
                case "rxpkt":
                    rxPkt = Long.valueOf(orZero(item.getValue()));
                    break;
                case "rxmcast":
                    rxMcast = Long.valueOf(orZero(item.getValue()));
                    break;
                case "txbytes":
                    txBytes = Long.valueOf(orZero(item.getValue()));
                    break;
                case "txpkt":
                    txPkt = Long.valueOf(orZero(item.getValue()));
                    break;
                case "sbfr":
                    if (item.getValue().equals("1")) {
                        sbfr = true;
                    }
                    break;
                case "sbfe":
                    if (item.getValue().equals("1")) {
                        sbfe = true;
                    }

                    break;
                case "mbfr":
                    if (item.getValue().equals("1")) {
                        mbfr = true;
                    }
                    break;
                case "mbfe":
                    if (item.getValue().equals("1")) {
                        mbfe = true;
                    }
                    break;
            }
        }
        // Argument order must match StaDevice: name precedes dev, and qual precedes band.
        return new StaDevice(ownAddr,type,uptime,name,dev,mac,qual,band,nss,rxpr,txpr,mrxpr,mtxpr,rssi,snr,bss,rxBytes,rxPkt,rxMcast,rxBcast,txBytes,txPkt,
                sbfr,sbfe,mbfr,mbfe);

    }

    /**
     * Maps each parsed row to at most one Device, chosen by its type value. A row map holds one
     * value per key, so a row can never add two devices. Rows with no type, an unlisted type, or
     * 'mesheth' add nothing. An exception from a builder aborts the whole conversion. List order
     * follows the HashMap's iteration order, which HashMap does not define in general.
     */
    public static List<Device> convertToList(Map<Integer, Map<String, String>> topologyMatrix) {
        List<Device> listDevices = new ArrayList<Device>();
        for (Map.Entry<Integer, Map<String, String>> item : topologyMatrix.entrySet()) {
            Map<String, String> matrix = item.getValue();
            for (Map.Entry<String, String> line : matrix.entrySet()) {
                // Matching is exact and case-sensitive: 'STA', ' sta' or a bare 'type' (stored as
                // ' ') match no case.
                if (line.getKey().equals("type")) {
                    switch (line.getValue()) {
                        case "sta":
                            listDevices.add(createStaDevice(matrix));
                            break;
                        case "mesh":
                            listDevices.add(createMeshDevice(matrix));
                            break;
                        case "eth":
                            listDevices.add(createEthDevice(matrix));
                            break;
                        // mesheth rows are matched but add no device, the same as an unknown type.
                        case "mesheth":
                            break;
                        case "config":
                            listDevices.add(createConfigDevice(matrix));
                            break;
                        case "hostinfo":
                            listDevices.add(createFriendlyInfoDevice(matrix));
                            break;
                    }

                }
            }
        }
        return listDevices;
    }

    /**
     * Parses the whole CSV text and returns the devices. Each line is one row, and each
     * comma-separated token is a key=value pair. For example, 'type=eth,mac=aa,idle=3' yields one
     * EthDevice with idle 3.0. A null argument throws NullPointerException at the first split.
     */
    public static List<Device> topologyFileToList(String topologyCsv) throws IOException {

        //parse the csv text to List<String[]>
        String[] lines = topologyCsv.split("\n");
        String[] splittedLines;
        List<String[]> fullString = new ArrayList<String[]>();
        // split drops trailing empty strings, so a trailing newline adds no row. A blank line
        // inside the text becomes a row holding only key '', which convertToList skips. Only '\n'
        // separates rows, so with '\r\n' input the last value on each line keeps a trailing '\r'.
        for (int j = 0; j < lines.length; j++) {
            splittedLines = lines[j].split(",");
            fullString.add(splittedLines);
        }
        String[] queries;
        // Rows are keyed by their zero-based line index, so every line, blank or not, gets its own
        // map.
        Map<Integer, Map<String, String>> topologyMatrix = new HashMap<>();
        for ( int i = 0; i < fullString.size(); i++) {
            Map<String, String> map = new HashMap<>();
            queries = fullString.get(i);
            for (int j=0; j < queries.length; j++) {
               // Only the text before the first '=' and between the first and second '=' is kept:
               // 'fw=1=2' stores key 'fw' with value '1'. Because split drops trailing empty
               // parts, 'key=' gives a single part and is treated like a bare key. A key repeated
               // within one line keeps its last value.
               String[] pairs = queries[j].split("=");
               if (pairs.length > 1) {
                   map.put(pairs[0], pairs[1]);
               } else {
                   // Keys with no value get a single space rather than "", so string fields see "
                   // ". Numeric fields read this value as 0.
                   map.put(pairs[0], " ");
               }
            }
            topologyMatrix.put(i, map);
        }

        List<Device> listOfDevices = convertToList(topologyMatrix);
        return listOfDevices;
    }

    /**
     * Returns "0" for a blank value so an empty numeric field parses to its default.
     */
    private static String orZero(String value) {
        // The trim only affects the blank check; a non-blank value is returned unchanged. So ' 7 '
        // keeps its spaces, and Integer.valueOf or Long.valueOf will reject it. A null value
        // throws NullPointerException.
        return value.trim().isEmpty() ? "0" : value;
    }
}
