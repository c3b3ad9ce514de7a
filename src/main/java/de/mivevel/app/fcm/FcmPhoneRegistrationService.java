/*
 * Hands the inherited registration service its FCM sender id, read from a string resource.
 */
package de.mivevel.app.fcm;

import de.mivevel.app.R;
import de.mivevel.core.fcm.FcmRegistrationService;

public class FcmPhoneRegistrationService extends FcmRegistrationService {

    @Override
    protected String getFcmSenderId() {
        return getString(R.string.gcm_defaultSenderId);
    }
}
