/*
 * Supplies app-specific choices to the inherited Firebase message handling. These choices are
 * which drawable to show for a push given an app name, which registration service class to start,
 * and which activity a notification opens given its extra key. Unknown app names fall back to the
 * launcher icon, and unknown or absent keys fall back to SplashActivity.
 */
package de.mivevel.app.fcm;

import de.mivevel.app.R;
import de.mivevel.app.activities.CouponActivity;
import de.mivevel.app.activities.MainActivity;
import de.mivevel.app.activities.PushNotificationActivity;
import de.mivevel.app.activities.SplashActivity;
import de.mivevel.core.SessionManager;
import de.mivevel.core.fcm.FirebaseInstanceService;

public class PhoneFirebaseInstanceService extends FirebaseInstanceService {

    @Override
    protected int getPushIcon(String appName) {
        switch (appName) {
            case "MIVEVEL_MOBIL":
                return R.drawable.ic_mivevel_mobil_push_notification;
            case "MIVEVEL":
            default:
                return R.mipmap.ic_launcher;
        }
    }

    @Override
    protected int getSmallPushIcon(String appName) {
        switch (appName) {
            case "MIVEVEL_MOBIL":
                return R.mipmap.tm_push;
            case "MIVEVEL":
            default:
                return R.mipmap.ic_launcher;
        }
    }

    @Override
    protected Class<FcmPhoneRegistrationService> getRegistrationServiceClass() {
        return FcmPhoneRegistrationService.class;
    }

    @Override
    protected Class getActivityClass(String extraKey) {

        // The explicit null check is needed because switching on a null String throws a
        // NullPointerException.
        if (extraKey != null) {
            switch (extraKey) {
                case DIGITAL_COUPON_ID_FROM_NOTIFICATION:
                    // A coupon key opens CouponActivity only for a logged-in session; otherwise
                    // MainActivity is opened instead.
                    if (SessionManager.getInstance().isLoggedIn()) {
                        return CouponActivity.class;
                    } else {
                        return MainActivity.class;
                    }
                case MIVEVEL_MOBIL_NOTIFICATION:
                    return PushNotificationActivity.class;
                case URL_FROM_NOTIFICATION:
                default:
                    return SplashActivity.class;
            }
        }

        else {

            return SplashActivity.class;
        }
    }
}
