/*
 * Ties the generic instance-ID listener to GcmPhoneRegistrationService by returning that class
 * from getRegistrationServiceClass.
 */
package de.mivevel.app.gcm;

import de.mivevel.core.gcm.InstanceIDService;

/**
 * Listens for instance ID changes.
 */
public class PhoneInstanceIDService extends InstanceIDService<GcmPhoneRegistrationService> {

    @Override
    protected Class<GcmPhoneRegistrationService> getRegistrationServiceClass() {
        return GcmPhoneRegistrationService.class;
    }

}
