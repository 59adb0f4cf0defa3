/*
 * Wraps an endpoint into an http URL ending in /cgi-bin/jsonrpc.
 */
package com.mivino.applibrary.util;

public class UrlUtilities {
    public static String createDynamicJsonRpcUrl(String endpoint) {
        return "http://" + endpoint + "/cgi-bin/jsonrpc";
    }
}
