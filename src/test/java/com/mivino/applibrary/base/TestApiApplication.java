package com.mivino.applibrary.base;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.MeshTestSupport;

/**
 * The application Robolectric creates for every test (its "Test" + application class name rule):
 * the app's own, with the SSDP search pointed at the loopback stand-in before discovery starts.
 */
public class TestApiApplication extends ApiApplication {

    @Override
    public void onCreate() {
        // This must be set before super.onCreate(), since discovery starts there and would
        // otherwise search the real SSDP address.
        Configuration.SSDP_SEARCH_ADDRESS = MeshTestSupport.GATEWAY_IP;
        super.onCreate();
        // the log still goes to its file; the console stays readable
        LOGGER.setUseParentHandlers(false);
    }
}
