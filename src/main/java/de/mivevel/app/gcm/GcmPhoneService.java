/*
 * Fills in the app-specific parts of the core push handler: which icon each push target gets and
 * which activity a tapped notification opens. The core GcmService calls these hooks while it
 * builds notifications, passing either a target name or the extra key that carries the
 * notification's payload.
 */
package de.mivevel.app.gcm;

import de.mivevel.app.R;
import de.mivevel.app.activities.CouponActivity;
import de.mivevel.app.activities.MainActivity;
import de.mivevel.app.activities.PushNotificationActivity;
import de.mivevel.core.SessionManager;
import de.mivevel.core.gcm.GcmService;

/**
 * Responsible for handling the push.
 */

public class GcmPhoneService extends GcmService<MainActivity> {

    /**
     * Only MIVEVEL_MOBIL gets its own icon, and MIVEVEL or any other target uses the launcher icon.
     * A null target throws NullPointerException in the string switch.
     */
    @Override
    protected int getPushIcon(String gcmTarget) {

        int iconId;
        switch (gcmTarget) {
            case "MIVEVEL_MOBIL":
                iconId = R.drawable.ic_mivevel_mobil_push_notification;
                break;
            case "MIVEVEL":
            default:
                iconId = R.mipmap.ic_launcher;
                break;
        }

        return iconId;

    }

    /**
     * Same mapping as getPushIcon, with a separate Mivevel Mobil small icon.
     */
    @Override
    protected int getSmallPushIcon(String gcmTarget) {
        int iconId;
        switch (gcmTarget) {
            case "MIVEVEL_MOBIL":
                iconId = R.mipmap.tm_push;
                break;
            case "MIVEVEL":
            default:
                iconId = R.mipmap.ic_launcher;
                break;
        }

        return iconId;
    }

    /**
     * Maps the extra key to the activity to open. A null key, which text-only campaign pushes
     * pass, and any unknown key both fall back to MainActivity.
     */
    @Override
    protected Class getActivityClass(String intentExtraKey) {
        Class activityClass;

        if (intentExtraKey != null) {
            switch (intentExtraKey) {
                case URL_FROM_NOTIFICATION:
                    activityClass = MainActivity.class;
                    break;
                case DIGITAL_COUPON_ID_FROM_NOTIFICATION:
                    // Login is checked when the notification is built, not when it is tapped. A
                    // coupon push received while logged out therefore opens MainActivity even
                    // after a later login.
                    activityClass = SessionManager.getInstance().isLoggedIn() ?
                            CouponActivity.class : MainActivity.class;
                    break;
                // PushNotificationActivity receives the navigate and content ID extras that
                // handleMivevelMobilPushNotification puts on the intent.
                case MIVEVEL_MOBIL_NOTIFICATION:
                    activityClass = PushNotificationActivity.class;
                    break;
                default:
                    activityClass = MainActivity.class;
                    break;
            }
        } else {
            activityClass = MainActivity.class;
        }

        return activityClass;
    }

}
