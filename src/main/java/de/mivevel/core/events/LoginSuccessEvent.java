/*
 * Carries an AppLoginResult after a successful login and also offers the two string constants
 * "failed" and "successful" for use by other code.
 */
package de.mivevel.core.events;

import de.mivevel.core.data.models.AppLoginResult;

/**
 * Fires after successful app login
 * 
 * 
 */

public class LoginSuccessEvent {
    public static final String FAILED = "failed";
    public static final String SUCCESSFUL = "successful";

    private AppLoginResult loginResult;

    public LoginSuccessEvent(AppLoginResult loginResult){
        this.loginResult = loginResult;
    }

    public AppLoginResult getLoginResult() {
        return loginResult;
    }
}
