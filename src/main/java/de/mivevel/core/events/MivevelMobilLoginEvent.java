/*
 * Carries the SIM id, secure token, user name, password and persist-login flag from a webview
 * registration as five final values set once in the constructor.
 */
package de.mivevel.core.events;

/**
 * Fires when the User registered in front-end webview for mivevelMobil.
 * 
 *
 */
public class MivevelMobilLoginEvent {

    private final String simId;
    private final String secureToken;
    private final String user;
    private final String password;
    private final boolean persistLogin;

    /**
     * Four of the five parameters are Strings in the order simId, secureToken, user, password;
     * swapped arguments still compile, so callers must match positions.
     */
    public MivevelMobilLoginEvent(String simId, String secureToken, String user, String password, boolean persistLogin){
        this.simId = simId;
        this.secureToken = secureToken;
        this.user = user;
        this.password = password;
        this.persistLogin = persistLogin;
    }

    public String getSimId() {
        return simId;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public boolean isPersistLogin() {
        return persistLogin;
    }

    public String getSecureToken() {
        return secureToken;
    }
}
