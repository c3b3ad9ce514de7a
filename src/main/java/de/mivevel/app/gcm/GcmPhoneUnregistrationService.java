/*
 * Supplies the GCM sender ID from the app's string resources to the shared core unregistration
 * service.
 */
package de.mivevel.app.gcm;

import de.mivevel.app.R;
import de.mivevel.core.gcm.GcmUnregistrationService;

/**
 * Handles GCM token unregistration.
 */

public class GcmPhoneUnregistrationService extends GcmUnregistrationService {

    @Override
    protected String getGcmSenderId() {
        return getString(R.string.gcm_defaultSenderId);
    }

}
