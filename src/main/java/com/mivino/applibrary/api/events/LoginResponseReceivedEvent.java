package com.mivino.applibrary.api.events;

import com.mivino.applibrary.api.entities.LoginResponse;

/**
 * Outcome of a login request to the device at this IP. The response is null when the request
 * failed before an answer arrived; defaultLogin tells whether the default credentials were sent.
 */
public class LoginResponseReceivedEvent {
    private final String ip;
    /**
     * Stored but has no getter here, so subscribers can read only the IP and the two flags.
     */
    private final LoginResponse loginResponse;
    private final boolean success;
    private final boolean defaultLogin;

    public LoginResponseReceivedEvent(String ip, LoginResponse loginResponse, boolean success, boolean defaultLogin) {
        this.ip = ip;
        this.loginResponse = loginResponse;
        this.success = success;
        this.defaultLogin = defaultLogin;
    }

    public String getIp() {
        return ip;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isDefaultLogin() {
        return defaultLogin;
    }
}
