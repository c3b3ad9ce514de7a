/*
 * Supplies the GCM sender ID from the app's string resources to the shared core registration
 * service.
 */
package de.mivevel.app.gcm;

import de.mivevel.app.R;
import de.mivevel.core.gcm.GcmRegistrationService;

/**
 * Handles GCM token registration.
 */

public class GcmPhoneRegistrationService extends GcmRegistrationService {

    @Override
    protected String getGcmSenderId() {
        return getString(R.string.gcm_defaultSenderId);
    }

}
