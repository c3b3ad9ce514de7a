/*
 * Gives the inherited unregistration service its FCM sender id, the same resource registration
 * uses.
 */
package de.mivevel.app.fcm;

import de.mivevel.app.R;
import de.mivevel.core.fcm.FcmUnregistrationService;

public class FcmPhoneUnregistrationService extends FcmUnregistrationService {

    @Override
    protected String getFcmSenderId() {
        return getString(R.string.gcm_defaultSenderId);
    }
}
