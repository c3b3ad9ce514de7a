/*
 * Turns incoming GCM data messages into system notifications. onMessageReceived first tries to map
 * a JSON "message" payload to TMPushNotification. Otherwise it requires a campaign name and builds
 * a coupon, structure-node URL or plain-text notification, in that order of precedence. Every path
 * builds an intent for the activity that the subclass's getActivityClass picks, wraps it in a
 * TaskStackBuilder pending intent and posts it through NotificationManager. The static
 * notificationIdCounter is shared by all paths: it serves as the notification ID and as the intent
 * action or request code, and it is advanced after each post.
 */
package de.mivevel.core.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.mivevel.core.R;
import de.mivevel.core.data.models.mobil.TMPushNotification;
import de.mivevel.core.network.NetworkManager;

/**
 * Responsible for handling the push.
 */

public abstract class GcmService<T> extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";
    public static final String GCM_TARGET = "gcmTarget";

    public static final String MIVEVEL_MOBIL_NOTIFICATION = "mivevelMobilNotification";

    public static final String FLAG_NOTIFICATION_ACTION_NAVIGATE = "FLAG_NOTIFICATION_ACTION_NAVIGATE";
    public static final String FLAG_NOTIFICATION_ACTION_CONTENTID = "FLAG_NOTIFICATION_ACTION_CONTENTID";

    /**
     * Bundle keys read in onMessageReceived, in order: notification text, campaign name, coupon
     * ID, structure node ID and the JSON payload.
     */
    private static final String PUSH_KEY_TEXT = "t";
    private static final String MIVEVEL_CAMPAIGN = "cn";
    public static final String MIVEVEL_COUPON = "dc";
    public static final String MIVEVEL_STRUCTURE_NODE = "c";
    private static final String MIVEVEL_MOBIL_MESSAGE = "message";

    /**
     * Intent extra keys for the opened activity. The URL and coupon keys also serve as the key
     * passed to getActivityClass.
     */
    public static final String URL_FROM_NOTIFICATION = "url_from_notification";
    public static final String CAMPAIGN_NAME_FROM_NOTIFICATION = "campaign_name_from_notification";
    public static final String DIGITAL_COUPON_ID_FROM_NOTIFICATION = "digital_coupon_id_from_notification";

    /**
     * This counter is static, so every notification posted in this process shares it, and it
     * starts again at 0 when the process restarts. Past Integer.MAX_VALUE it wraps to negative
     * values.
     */
    private static int notificationIdCounter = 0;

    /**
     * Both icon hooks get a target name, but this class only ever passes the literals "MIVEVEL"
     * and "MIVEVEL_MOBIL".
     */
    protected abstract int getPushIcon(final String gcmTarget);

    protected abstract int getSmallPushIcon(final String gcmTarget);

    /**
     * Receives the extra key that carries the payload, or null for plain-text pushes, and returns
     * the activity class the notification opens.
     */
    protected abstract Class getActivityClass(String intentExtraKey);

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.i(TAG, "Received message");

        if (data == null) {
            return;
        }

        // A Mivevel Mobil JSON payload takes precedence, and once it maps to an object the campaign
        // keys are ignored. Malformed JSON, like a literal null, falls through.
        String mivevelMobilPayLoad = data.getString(MIVEVEL_MOBIL_MESSAGE);
        if (!TextUtils.isEmpty(mivevelMobilPayLoad)) {
            // try a Gson mapping of payload from mivevel mobil
            Gson gson = new Gson();
            TMPushNotification notification = null;
            try {
                notification = gson.fromJson(mivevelMobilPayLoad, TMPushNotification.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (notification != null) {
                // successfully mapped the mivevel mobil payload
                handleMivevelMobilPushNotification(notification);
                return;
            }
        }

        // Text may be null here. Only the campaign is required; without it the message is dropped.
        String campaign = data.getString(MIVEVEL_CAMPAIGN);
        String text = data.getString(PUSH_KEY_TEXT);

        if (TextUtils.isEmpty(campaign)) {
            return;
        }

        String couponId = data.getString(MIVEVEL_COUPON);
        String structureNodeId = data.getString(MIVEVEL_STRUCTURE_NODE);

        // A coupon ID wins over a structure node ID when both are present.
        if (!TextUtils.isEmpty(couponId)) {
            generateNotificationForDigitalCoupon(getApplicationContext(), campaign, text, couponId);
        } else if (!TextUtils.isEmpty(structureNodeId)) {
            String generatedURL = getUrlForStructureNodeId(structureNodeId);
            generateNotificationForStructureNode(getApplicationContext(), campaign, text, generatedURL);
        } else {
            // With neither ID present, the notification opens the activity chosen for a null key
            // and carries only the campaign name.
            generateTextNotification(getApplicationContext(), campaign, text);
        }

    }


    private void generateTextNotification(final Context context,
                                          final String campaign,
                                          final String text) {
        generateNotification(context, text, getPendingIntent(context, campaign, null, null));
    }

    private String getUrlForStructureNodeId(final String structureNodeId) {
        // For structure node 42, the result is the web URL from NetworkManager followed directly
        // by "-c42.html", with no separator added.
        final StringBuilder sb = new StringBuilder(NetworkManager.getInstance().getWebUrl());

        sb.append(
                String.format("-c%s.html", structureNodeId));
        return sb.toString();
    }

    private void generateNotificationForDigitalCoupon(final Context context,
                                                      final String campaign,
                                                      final String text,
                                                      final String couponId) {
        generateNotification(context, text, getPendingIntent(context, campaign, DIGITAL_COUPON_ID_FROM_NOTIFICATION, couponId));
    }

    private void generateNotification(final Context context,
                                      final String text,
                                      final PendingIntent intent) {
        // Campaign notifications always use the MIVEVEL icon, whatever the payload says.
        int iconId = getPushIcon("MIVEVEL");
        long when = System.currentTimeMillis();
        String title = context.getString(R.string.app_name);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setSmallIcon(iconId);
        builder.setWhen(when);
        builder.setContentIntent(intent);
        builder.setAutoCancel(true);

        // The expanded style is skipped for empty or null text, leaving only the collapsed title
        // and text.
        if (!TextUtils.isEmpty(text)) {
            // show the full text when the notification is expanded
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(text);
            bigTextStyle.setBigContentTitle(title);
            builder.setStyle(bigTextStyle);
        }

        // The notification is posted under the current counter and only then incremented. This
        // keeps the ID equal to the action that getPendingIntent set, because that call ran as an
        // argument before this method.
        notificationManager.notify(notificationIdCounter, builder.build());
        notificationIdCounter++;
    }

    private void generateNotificationForStructureNode(final Context context,
                                                      final String campaign,
                                                      final String text,
                                                      final String url) {
        generateNotification(context, text, getPendingIntent(context, campaign, URL_FROM_NOTIFICATION, url));
    }

    private PendingIntent getPendingIntent(final Context context,
                                           @NonNull final String campaign,
                                           final String intentExtraKey, final String intentExtraValue) {
        final Intent notificationIntent = new Intent(context, getActivityClass(intentExtraKey));

        // CLEAR_TOP brings an existing instance of the target activity forward by finishing the
        // activities above it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // unique action so each notification keeps its own pending intent
        notificationIntent.setAction(Integer.toString(notificationIdCounter));

        // Callers in this class always pass a non-empty campaign, because onMessageReceived
        // returns early on an empty one; the check still guards other input.
        if (!TextUtils.isEmpty(campaign)) {
            notificationIntent.putExtra(CAMPAIGN_NAME_FROM_NOTIFICATION, campaign);
        }
        // The extra is added only when both key and value are non-empty. Plain-text pushes pass
        // nulls and get only the campaign extra.
        if (!TextUtils.isEmpty(intentExtraKey) && !TextUtils.isEmpty(intentExtraValue)) {
            notificationIntent.putExtra(intentExtraKey, intentExtraValue);
        }

        // The target's declared parent activities are added so that Back leads up through them.
        // Request code 0 is shared, so the distinct actions are what keep these pending intents
        // apart, and FLAG_ONE_SHOT lets each one be sent once.
        return TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(notificationIntent)
                .getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Builds a notification from the Mivevel Mobil payload with its own icon, colour and default
     * sound.
     */
    private void handleMivevelMobilPushNotification(TMPushNotification notification) {


        // Navigate and content ID are copied as the payload object returns them; this path sets no
        // campaign extra and no CLEAR_TOP flag.
        Intent notificationIntent = new Intent(this, getActivityClass(MIVEVEL_MOBIL_NOTIFICATION));
        notificationIntent.putExtra(
                FLAG_NOTIFICATION_ACTION_NAVIGATE,
                notification.getNavigate()
        );

        notificationIntent.putExtra(
                FLAG_NOTIFICATION_ACTION_CONTENTID,
                notification.getContentId()
        );

        // The notification ID as request code gives each Mivevel Mobil notification its own pending
        // intent with its own navigate and content extras.
        PendingIntent pendingIntent = TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(notificationIntent)
                .getPendingIntent(notificationIdCounter, PendingIntent.FLAG_UPDATE_CURRENT);


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification myNotification = new NotificationCompat.Builder(this)
                .setSmallIcon(getSmallPushIcon("MIVEVEL_MOBIL"))
                .setColor(0xFF00265B).setContentTitle(notification.getHeadline())
                .setContentText(notification.getSubline()).setContentIntent(pendingIntent).setSound(defaultSoundUri).build();


        // Auto-cancel is set on the built notification's flags, which has the same effect as
        // setAutoCancel on the builder in generateNotification.
        myNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // This path shares the counter with campaign notifications, so IDs from the two paths do
        // not collide within one process run until the counter wraps.
        notificationManager.notify(notificationIdCounter, myNotification);

        notificationIdCounter++;

    }

}
