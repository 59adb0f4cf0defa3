/*
 * Static helpers for the library: converting between dp, sp and pixels, reading the wlan0 hardware
 * address, mapping signal readings to drawables and quality levels, picking entries out of
 * topology device lists, and building a Gson instance that reads and writes Date values as UTC
 * text. The class keeps no state between calls beyond its three constants. Each signal helper
 * divides its reading by ten before comparing it with thresholds. The device-list lookups scan in
 * order and return the first match, so list order decides which entry wins when several qualify.
 */
package com.mivino.applibrary.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.entities.AccessPointDevice;
import com.mivino.applibrary.api.entities.topology.ConfigDevice;
import com.mivino.applibrary.api.entities.topology.Device;
import com.mivino.applibrary.api.entities.topology.MeshDevice;
import com.mivino.applibrary.util.SignalQuality;
import com.mivino.applibrary.util.ValidationUtilities;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.annotation.Nonnull;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class Utilities {

    /**
     * Pattern shared by both directions of UtcAdapter; 'T' and 'Z' are quoted literals, so the
     * zone comes only from TIME_ZONE and not from the text.
     */
    private static final String DATE_FORMAT_STRING = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final TimeZone TIME_ZONE = TimeZone.getTimeZone("UTC");
    /**
     * Uppercase digits indexed by nibble value, so bytesToHex output is uppercase, unlike the
     * lowercase output of getMacAddr.
     */
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();


    public static int dpToPixels(Context context, int dp) {

        // applyDimension multiplies by the display density and the result is rounded up, e.g. 7dp
        // at density 1.5 gives 10.5, then 11 px.
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }


    public static int spToPixels(Context context, int sp) {

        // Same as dpToPixels but uses the scaled density, so the user's font-size setting also
        // enlarges the result.
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }


    public static String getMacAddr() {

        try {

            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces) {
                // Only the interface named wlan0, in any letter case, is read; other interfaces
                // are skipped.
                if (!intf.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    return "";
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // Masking with 0xFF stops negative bytes from sign-extending, and single
                    // digits are padded, so byte 0x0A becomes "0a"; output is lowercase and
                    // colon-separated.
                    String hex = Integer.toHexString(aMac & 0xFF);
                    if (hex.length() < 2) {
                        hex = "0" + hex;
                    }
                    buf.append(hex + ":");
                }
                if (buf.length() > 0) {
                    // Drops the colon appended after the last byte.
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception ignored) {
        } // for now eat exceptions
        // Reached when no wlan0 interface exists or any exception was thrown, so callers get ""
        // rather than null.
        return "";

    }


    public static void openAppRating(Context context) {

        String appPackageName = "org.zwanoo.android.speedtest";

        Intent weatherRadarIntent;


        try {

            // The launch intent is null when the package is not installed, which triggers the
            // store-page fallback below; any exception from starting the activity is swallowed, so
            // a failure just leaves the screen unchanged.
            weatherRadarIntent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);



            if (weatherRadarIntent == null) {

                // App not installed: open its store page instead
                weatherRadarIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            }

            context.startActivity(weatherRadarIntent);

        } catch (Exception anfe) {

        }

    }


    public static int pixelsToDp(Context context, int pixels) {

        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        // scale is a float, so the division is floating point; densityDpi 480 gives a factor of 3
        // and 100 px becomes 33.33, rounded up to 34 dp.
        return (int) Math.ceil(pixels / (scale / 160));
    }


    @Nonnull
    static String bytesToHex(byte[] bytes) {

        char[] hexChars;
        int v;

        hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {

            // Example: byte 0xAF gives v = 175, high nibble 10 maps to 'A' and low nibble 15 to
            // 'F', producing "AF".
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }


    @Nonnull
    public static Gson createGson() {

        GsonBuilder gsonBuilder;

        gsonBuilder = new GsonBuilder()
                .disableHtmlEscaping()
                .disableInnerClassSerialization()
                .serializeNulls();
        // A hierarchy adapter also covers subclasses of Date, so every Date-typed value goes
        // through UtcAdapter; serializeNulls writes null fields explicitly instead of omitting
        // them.
        gsonBuilder.registerTypeHierarchyAdapter(Date.class, new UtcAdapter());
        return gsonBuilder.create();
    }


    static MessageDigest getSha1() {

        try {

            // Returns null rather than throwing when the algorithm is unavailable, so callers must
            // check for null.
            return MessageDigest.getInstance("SHA-1");

        } catch (NoSuchAlgorithmException e) {

            return null;
        }
    }


    public static Cipher getAes() {

        try {

            // As with getSha1, both lookup failures are turned into a null return that callers
            // must check.
            return Cipher.getInstance("AES");

        } catch (NoSuchAlgorithmException e) {

            return null;

        } catch (NoSuchPaddingException e) {

            return null;
        }
    }


    public static int retrieveWirelessSignalDrawable(long signalStrength) {

        // Readings are divided by ten, with Java truncating toward zero, before the thresholds
        // apply: -755 becomes -75 and falls in the -80 band, giving three bars, while -705 becomes
        // -70 and gives four bars.
        signalStrength = signalStrength / 10;

        if (signalStrength >= -70 || ValidationUtilities.isNull(signalStrength)) {

            return R.drawable.wireless_bar_4;

        } else if (signalStrength >= -80) {

            return R.drawable.wireless_bar_3;

        } else if (signalStrength >= -85) {

            return R.drawable.wireless_bar_2;

        } else {

            return R.drawable.wireless_bar_1;

        }
    }


    public static SignalQuality retrieveSignalQuality(Long dbm) {

        long signalStrength;

        // A missing reading counts as healthy rather than as an error.
        if (dbm == null) {

            return SignalQuality.HEALTHY;
        }

        // Thresholds after dividing by ten: -730 gives -73 and LOW, -760 gives -76 and BAD;
        // truncation makes -759 become -75 and still LOW.
        signalStrength = dbm / 10;

        if (signalStrength >= -72) {

            return SignalQuality.HEALTHY;

        } else if (signalStrength >= -75) {

            return SignalQuality.LOW;

        } else {

            return SignalQuality.BAD;

        }
    }


    /**
     * Uses the same -72 and -75 thresholds as retrieveSignalQuality, so green, yellow and red line
     * up with HEALTHY, LOW and BAD; isMobile only picks the mobile variant of each colour, and a
     * null reading gives green.
     */
    public static int retrieveNodeDrawable(Long dbm, boolean isMobile) {

        long signalStrength;

        if (dbm == null) {

            if (isMobile) {

                return R.drawable.green_node_mobile;

            } else {

                return R.drawable.green_node;

            }
        }

        signalStrength = dbm / 10;

        if (signalStrength >= -72 || ValidationUtilities.isNull(signalStrength)) {

            if (isMobile) {

                return R.drawable.green_node_mobile;

            } else {

                return R.drawable.green_node;

            }

        } else if (signalStrength >= -75) {

            if (isMobile) {

                return R.drawable.yellow_node_mobile;

            } else {

                return R.drawable.yellow_node;

            }

        } else {

            if (isMobile) {

                return R.drawable.red_node_mobile;

            } else {

                return R.drawable.red_node;

            }
        }
    }


    public static int retrieveLinkColor(Long dbm, Context context, AccessPointDevice targetNode) {

        return context.getResources().getColor(R.color.linkGreen);
    }

    public static MeshDevice getMeshDevice(List<MeshDevice> meshDeviceList, String apMacAddress) {

        if (meshDeviceList == null) {

            return null;
        }

        for (final MeshDevice device : meshDeviceList) {

            // Exact, case-sensitive string comparison; the first device with a matching address is
            // returned.
            if (device.getMac().equals(apMacAddress)) {

                return device;
            }
        }

        return null;
    }

    /**
     * Matches against the address from each node's first ConfigDevice, via retrieveOwnaddr, rather
     * than the node's own MAC field.
     */
    private static AccessPointDevice getTargetNode(final List<AccessPointDevice> accessPointDevices, String macAddr) {

        for (AccessPointDevice accessPointDevice : accessPointDevices) {

            final String mMac = retrieveOwnaddr(accessPointDevice.getDeviceList());

            if (macAddr.equals(mMac)) {

                return accessPointDevice;
            }
        }

        return null;
    }

    public static AccessPointDevice retrieveTargetNode(Context context, final List<AccessPointDevice> deviceList, String targetMac) {

        // deviceList must not be null; the first node whose MAC equals targetMac exactly is
        // returned, otherwise null.
        for (AccessPointDevice accessPointDevice : deviceList) {
            if (accessPointDevice.getMacAddress().equals(targetMac)) {
                return accessPointDevice;
            }
        }

        return null;
    }

    public static List<MeshDevice> retrieveMeshNodeList(final List<? extends Device> deviceList) {

        // Always returns a new list, empty for null or empty input, keeping the input order of the
        // MeshDevice entries.
        List<MeshDevice> meshDeviceList = new ArrayList<>();

        if (deviceList != null && deviceList.size() > 0) {

            for (Device device : deviceList) {

                if (device instanceof MeshDevice) {

                    meshDeviceList.add((MeshDevice) device);
                }
            }
        }

        return meshDeviceList;
    }

    @SuppressLint("SimpleDateFormat")
    private static class UtcAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {


        @Override
        public Date deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {

            // Null, non-primitive and empty-string values become a null Date; only a non-empty
            // string that fails the pattern raises an error.
            if (element == null)
                return null;// exclude date from deserialization

            if (!element.isJsonPrimitive())
                return null;

            final String utc = element.getAsString();

            if (utc == null || utc.length() < 1)
                return null;

            try {
                // A fresh formatter per call means no SimpleDateFormat, which is not thread-safe,
                // is shared between Gson threads.
                final SimpleDateFormat utcFormatter = new SimpleDateFormat(DATE_FORMAT_STRING);
                utcFormatter.setTimeZone(TIME_ZONE);
                return utcFormatter.parse(utc);
            } catch (ParseException e) {
                // Wraps the ParseException so Gson reports the failure as a JSON parse error.
                throw new JsonParseException(e);
            }
        }

        @Override
        public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {

            if (date == null)
                return null;

            final SimpleDateFormat utcFormatter = new SimpleDateFormat(DATE_FORMAT_STRING);
            utcFormatter.setTimeZone(TIME_ZONE);
            return new JsonPrimitive(utcFormatter.format(date));
        }
    }

    public static String getCurrentTimeStamp() {

        // Unlike UtcAdapter, this uses the device's default time zone and a space instead of 'T',
        // with no 'Z' suffix.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();

        return sdfDate.format(now);
    }

    public static int getStatusBarHeight(Context context) {

        // Approximated as 25dp
        return (int) Math.ceil(context.getResources().getDisplayMetrics().density * 25F);
    }

    public static String retrieveOwnaddr(final List<? extends Device> deviceList) {

        String ownaddr = "";

        if (deviceList != null && deviceList.size() > 0) {

            for (Device device : deviceList) {

                // Only the first ConfigDevice in the list is used; "" is returned when the list is
                // null, empty or has none.
                if (device instanceof ConfigDevice) {

                    ownaddr = device.getOwnaddr();
                    break;
                }
            }
        }

        return ownaddr;
    }

    public static double retrieveApUpTime(List<? extends Device> deviceList) {

        if (deviceList != null && deviceList.size() > 0) {

            for (Device device : deviceList) {

                if (device instanceof ConfigDevice) {

                    // Returns the first ConfigDevice's uptime, or 0 when there is none.
                    return device.getUptime();
                }
            }
        }

        return 0;
    }

    public static String retrieveOwnaddr2g(final List<? extends Device> deviceList) {

        String ownaddr2g = "";

        if (deviceList != null && deviceList.size() > 0) {

            for (Device device : deviceList) {

                if (device instanceof ConfigDevice) {

                    // Needs the cast because getOwnaddr2g is read through ConfigDevice, while
                    // getOwnaddr above is called on Device itself.
                    ownaddr2g = ((ConfigDevice) device).getOwnaddr2g();
                    break;
                }
            }
        }

        return ownaddr2g;
    }

    public static String retrieveFirmware(List<? extends Device> deviceList) {

        String ownaddr2g = "";

        if (deviceList != null && deviceList.size() > 0) {

            for (Device device : deviceList) {

                if (device instanceof ConfigDevice) {

                    // Reuses the first-ConfigDevice pattern to return its firmware version, or ""
                    // when none is found.
                    ownaddr2g = ((ConfigDevice) device).getFwversion();
                    break;
                }
            }
        }

        return ownaddr2g;
    }
}
