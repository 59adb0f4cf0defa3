package com.mivino.applibrary.api.events;

/**
 * A login succeeded; defaultLogin tells whether it used the default credentials.
 */
public class LoginSuccessfulEvent {
    /**
     * Final and set once, so every subscriber sees the same value for one event.
     */
    private final boolean defaultLogin;

    public LoginSuccessfulEvent(boolean defaultLogin) {
        this.defaultLogin = defaultLogin;
    }

    public boolean isDefaultLogin() {
        return defaultLogin;
    }
}
