/*
 * Turns incoming FCM messages into system notifications and forwards new FCM tokens for
 * registration. onMessageReceived accepts a message only if it has data plus a notification with a
 * non-empty body. A data value under "message" that parses as a TMPushNotification goes to
 * handleMivevelMobilPushNotification; anything else gets a web URL built from the c, p or t key, a
 * tracking call, and a coupon, text or structure-node notification. Both branches build a
 * PendingIntent to an activity the subclass picks by key, and post under the static
 * notificationIdCounter, which serves as notification ID and request code and is incremented after
 * each post. onNewToken starts the subclass's registration service for the MIVEVEL target.
 */
package de.mivevel.core.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.mivevel.core.R;
import de.mivevel.core.data.models.mobil.TMPushNotification;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.TrackingManager;

import java.util.HashMap;
import java.util.Map;

public abstract class FirebaseInstanceService extends FirebaseMessagingService {
    /**
     * Keys read from the data part of an FCM message: cn is passed on as the tracking ID, dc is a
     * coupon ID, and c, t and p select the page the notification links to.
     */
    public static final String MIVEVEL_CAMPAIGN = "cn";
    public static final String MIVEVEL_COUPON = "dc";
    public static final String MIVEVEL_STRUCTURE_NODE = "c";
    public static final String MIVEVEL_TOPIC_IDENTIFIER = "t";
    public static final String MIVEVEL_PRODUCT_IDENTIFIER = "p";
    /**
     * Read first from the notification part and, when absent there, from the data part; passed on
     * as an intent extra.
     */
    public static final String MIVEVEL_CLICK_ACTION_IDENTIFIER = "click_action";
    public static final String CAMPAIGN_NAME_FROM_NOTIFICATION = "campaign_name_from_notification";
    /**
     * Intent extra key for a coupon ID; also passed to getActivityClass to pick the activity for
     * coupon notifications.
     */
    public static final String DIGITAL_COUPON_ID_FROM_NOTIFICATION = "digital_coupon_id_from_notification";
    public final static String URL_FROM_NOTIFICATION = "url_from_notification";
    public static final String FLAG_NOTIFICATION_ACTION_NAVIGATE = "FLAG_NOTIFICATION_ACTION_NAVIGATE";
    public static final String FLAG_NOTIFICATION_ACTION_CONTENTID = "FLAG_NOTIFICATION_ACTION_CONTENTID";
    /**
     * Intent action set whenever the notification carries a link value; otherwise the action stays
     * the notification counter.
     */
    public static final String INTENT_PUSH_NOTITIFCATION_KEY = "PushNotification";
    /**
     * Intent extra read by both registration services; they act only on the values MIVEVEL and
     * MIVEVEL_MOBIL.
     */
    public static final String GCM_TARGET = "gcmTarget";

    /**
     * This activity will be opened when clicking on a push notification.
     */
    protected abstract Class getActivityClass(String extraKey);

    /**
     * Return push notification icon for corresponding app.
     */
    protected abstract int getPushIcon(String gcmTarget);

    /**
     * Return push notification small icon for corresponding app.
     */
    protected abstract int getSmallPushIcon(String gcmTarget);

    /**
     * The app's concrete registration service, which onNewToken starts.
     */
    protected abstract Class<? extends FcmRegistrationService> getRegistrationServiceClass();

    /**
     * Mivevel Mobil Pushnotification
     */
    public static final String MIVEVEL_MOBIL_NOTIFICATION = "mivevelMobilNotification";
    /**
     * Data key whose value, when present, is parsed as TMPushNotification JSON.
     */
    private static final String MIVEVEL_MOBIL_MESSAGE = "message";

    /**
     * Unique ID for pushnotification
     */
    private static int notificationIdCounter = 0;

    private static final String TAG = FirebaseInstanceService.class.getSimpleName();

    /**
     * Nachricht vom FCM Server
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.w(TAG, "Notification: " + remoteMessage.getNotification());
        // Messages with an empty data map, no notification part or an empty body all fall through
        // to the warning at the end without showing anything.
        if (remoteMessage.getData().size() > 0 && remoteMessage.getNotification() != null && !TextUtils.isEmpty(remoteMessage.getNotification().getBody())) {
            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();
            Map<String, String> pushData = remoteMessage.getData();
            String mivevelMessage = pushData.get(MIVEVEL_MOBIL_MESSAGE);
            String campaignId = pushData.get(MIVEVEL_STRUCTURE_NODE);
            String campaignTrackingId = pushData.get(MIVEVEL_CAMPAIGN);
            String topicId = pushData.get(MIVEVEL_TOPIC_IDENTIFIER);
            String productId = pushData.get(MIVEVEL_PRODUCT_IDENTIFIER);

            String clickAction = remoteMessage.getNotification().getClickAction();
            Log.i(TAG, "Title: " + title);
            Log.i(TAG, "Message: " + message);
            Log.i(TAG, "Campaign id: " + campaignId);
            Log.i(TAG, "Campaign tracking id:" + campaignTrackingId);
            Log.i(TAG, "Topic: " + topicId);
            Log.i(TAG, "Product: " + productId);
            Log.i(TAG, "Click action:" + clickAction);

            // If the JSON does not parse or yields null, the message is handled like any other web
            // push below.
            if (!TextUtils.isEmpty(mivevelMessage)) {
                Gson gson = new Gson();
                TMPushNotification pushNotification = null;
                try {
                    pushNotification = gson.fromJson(mivevelMessage, TMPushNotification.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (pushNotification != null) {
                    handleMivevelMobilPushNotification(pushNotification);
                    // Mobil notifications skip URL building, tracking and the coupon check.
                    return;
                }
            }
            HashMap<String, String> customParams = new HashMap<>();
            // A missing cn key stores a null value in the map, which is then copied as a null
            // intent extra.
            customParams.put(MIVEVEL_CAMPAIGN, campaignTrackingId);
            String finalUrl = NetworkManager.getInstance().getWebUrl();
            if (clickAction != null) {
                // extract the click action from notification data
                customParams.put(MIVEVEL_CLICK_ACTION_IDENTIFIER, clickAction);
            } else {
                // extract the click action from general data of push
                customParams.put(MIVEVEL_CLICK_ACTION_IDENTIFIER, pushData.get(MIVEVEL_CLICK_ACTION_IDENTIFIER));
            }

            // The chosen ID is reported to tracking and becomes the intent extra value under
            // linkKey.
            String campaignIdAttribute = null;
            String linkKey = null;
            // The first present key wins in the order c, p, t; for example data with c="12" and
            // p="9" links to the c page and ignores p.
            if (campaignId != null) {
                Log.i(TAG, "Push notification with [c]");
                linkKey = MIVEVEL_STRUCTURE_NODE;
                finalUrl = buildFinalUrl(linkKey, campaignId, campaignTrackingId);
                campaignIdAttribute = campaignId;
            } else if (productId != null) {
                Log.i(TAG, "Push notification with [p]");
                linkKey = MIVEVEL_PRODUCT_IDENTIFIER;
                finalUrl = buildFinalUrl(linkKey, productId, campaignTrackingId);
                campaignIdAttribute = productId;
            } else if (topicId != null) {
                Log.i(TAG, "Push notification with [t]");
                linkKey = MIVEVEL_TOPIC_IDENTIFIER;
                finalUrl = buildFinalUrl(linkKey, topicId, campaignTrackingId);
                campaignIdAttribute = topicId;
            } else {
                Log.i(TAG, "No push notification of [c, t, p] given");
            }
            Log.i(TAG, "Generated url (in notification):" + finalUrl);
            customParams.put(URL_FROM_NOTIFICATION, finalUrl);
            //handle track set for foreground
            TrackingManager.getInstance(getApplicationContext()).trackPushnotificationForeground(campaignIdAttribute, campaignTrackingId);

            //handle a coupon
            String couponId = pushData.get(MIVEVEL_COUPON);
            // A coupon wins over the page link; its notification puts the chosen ID under the c
            // key whichever key chose it, and carries none of the custom params such as the URL.
            if (!TextUtils.isEmpty(couponId))
                generateNotificationForDigitalCoupon(getApplicationContext(), campaignIdAttribute, message, couponId);
            else {
                // Only when c, t and p are all empty or missing is a plain text notification
                // shown, and it carries no link extra.
                if (TextUtils.isEmpty(campaignId) && TextUtils.isEmpty(topicId) && TextUtils.isEmpty(productId))
                    generateTextNotification(getApplicationContext(), campaignId, message);
                else generateNotificationForStructureNode(getApplicationContext(), linkKey, campaignIdAttribute, message, customParams);
            }
            return;
        }
        Log.w(TAG, "not valid notification received");
    }

    /**
     * build a pushnotification with message text
     */
    private void generateTextNotification(Context context, String pushCampaign, String pushText) {
        // pushCampaign arrives empty or null here, so getPendingIntent adds no link extra and
        // keeps the counter as the action.
        generateNotification(context, pushText, getPendingIntent(context, MIVEVEL_STRUCTURE_NODE, pushCampaign, null, null, null));
    }

    /**
     * Hilfsmethode um korrekte URL für Article zu erstellen
     */
    public static String buildFinalUrl(final String type, final String url, String campaignTrackingId) {
        StringBuilder sb = new StringBuilder();
        sb.append(NetworkManager.getInstance().getWebUrl());
        // Type and ID are joined with no separator; for example type p, ID 4711 and tracking ID
        // spring give the web URL followed by p4711.html and a query ending in
        // utm_campaign=spring.
        sb.append(String.format("%s%s.html", type, url));
        // Concatenating a null tracking ID appends the text null.
        sb.append("?utm_source=optivo&utm_medium=push%20notifications&utm_campaign=" + campaignTrackingId);
        return sb.toString();
    }

    /**
     * builds a pushnotification with details to a digital coupon
     */
    private void generateNotificationForDigitalCoupon(Context context, String pushLink, String pushText, String coupon) {
        generateNotification(context, pushText, getPendingIntent(context, MIVEVEL_STRUCTURE_NODE, pushLink, DIGITAL_COUPON_ID_FROM_NOTIFICATION, coupon, null));
    }

    /**
     * generates notification
     */
    private void generateNotification(Context context, String message, PendingIntent intent) {
        // Every notification built here uses the MIVEVEL icon, including the coupon and text
        // cases.
        int icon = getPushIcon("MIVEVEL");
        long when = System.currentTimeMillis();
        String appName = context.getString(R.string.app_name);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel ID is the text of a string resource, so it is the same on every call; the
        // description resource becomes the channel's visible name.
        String CHANNEL_ID = context.getResources().getString(R.string.fcm_channel_name);
        String description = context.getResources().getString(R.string.fcm_channel_description);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        mBuilder.setContentTitle(appName);
        mBuilder.setContentText(message);
        mBuilder.setSmallIcon(icon);
        mBuilder.setWhen(when);
        mBuilder.setContentIntent(intent);
        mBuilder.setAutoCancel(true);

        // Big-text style shows the full message when expanded instead of one truncated line.
        if (!TextUtils.isEmpty(message)) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(message);
            bigTextStyle.setBigContentTitle(appName);
            mBuilder.setStyle(bigTextStyle);
        }

        // Channels exist from API 26 on; creating one again with an existing ID leaves the
        // existing channel in place, so repeating this per notification does not add channels.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, description, importance);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // The counter has the same value here as when getPendingIntent ran, so notification ID and
        // request code match; for example counter 3 gives action "3", request code 3 and ID 3, and
        // then becomes 4. Being static, it restarts at 0 in a new process, and a reused ID
        // replaces a notification still shown.
        mNotificationManager.notify(notificationIdCounter, mBuilder.build());
        notificationIdCounter++;
    }

    private void generateNotificationForStructureNode(Context context, String pushLink, String pushValue, String pushText, HashMap<String, String> customParams) {
        // customParams adds the URL, the click action and the tracking ID as extras next to the
        // link key and ID.
        generateNotification(context, pushText, getPendingIntent(context, pushLink, pushValue, null, null, customParams));
    }

    /**
     * build a pending intent
     */
    private PendingIntent getPendingIntent(Context context, String pushLink, @NonNull String pushValue, String extraKey, String extraValue, Map<String, String> customParams) {
        // the activity class is resolved by the extra key
        Intent intent = new Intent(context, getActivityClass(extraKey));

        // CLEAR_TOP brings an existing instance of the activity forward and finishes the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Integer.toString(notificationIdCounter));

        if (!TextUtils.isEmpty(pushValue)) {
            intent.setAction(INTENT_PUSH_NOTITIFCATION_KEY);
            intent.putExtra(pushLink, pushValue);
        }
        if (!TextUtils.isEmpty(extraKey) && !TextUtils.isEmpty(extraValue))
            intent.putExtra(extraKey, extraValue);
        if(customParams != null){
            for(String customParam : customParams.keySet()){
                intent.putExtra(customParam, customParams.get(customParam));
            }
        }

        // The stack adds the activity's declared parent activities, so Back from the opened screen
        // goes to them.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(intent);

        // The notification ID as request code keeps each notification's extras; FLAG_ONE_SHOT means
        // the pending intent can be sent once only.
        return stackBuilder.getPendingIntent(
                notificationIdCounter,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void handleMivevelMobilPushNotification(TMPushNotification pushNotification) {
        // The subclass picks the activity for the key mivevelMobilNotification; navigate and
        // content ID travel along as extras.
        Intent resultIntent = new Intent(this, getActivityClass(MIVEVEL_MOBIL_NOTIFICATION));
        resultIntent.putExtra(FLAG_NOTIFICATION_ACTION_NAVIGATE, pushNotification.getNavigate());
        resultIntent.putExtra(FLAG_NOTIFICATION_ACTION_CONTENTID, pushNotification.getContentId());

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        // The notification ID as request code gives each mobil notification its own navigate and
        // content ID.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationIdCounter,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Unlike generateNotification, the mobil notification uses the small mobil icon, a fixed
        // accent colour, headline and subline as texts, and the default notification sound.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel of generateNotification, created below as there.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, getString(R.string.fcm_channel_name))
                .setSmallIcon(getSmallPushIcon("MIVEVEL_MOBIL"))
                .setColor(0xFF00265B)
                .setContentTitle(pushNotification.getHeadline())
                .setContentText(pushNotification.getSubline())
                .setContentIntent(resultPendingIntent)
                .setSound(defaultSoundUri);

        Notification noti = notification.build();
        // hide the notification after its selected
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(getString(R.string.fcm_channel_name),
                    getString(R.string.fcm_channel_description), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // This is the same counter value the pending intent used above; it is then incremented, so
        // the next notification gets a new ID and request code.
        notificationManager.notify(notificationIdCounter, noti);
        notificationIdCounter++;
    }

    /**
     * Listener called when token is generated
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "Received token");

        // fire intent service to register the generated token
        Intent intent = new Intent(getApplicationContext(), getRegistrationServiceClass());
        // New tokens are registered for the MIVEVEL target only; the MIVEVEL_MOBIL backend is not
        // updated from here.
        intent.putExtra(GCM_TARGET, "MIVEVEL");
        // The registration service logs this extra but fetches the token itself.
        intent.putExtra(FcmRegistrationService.TOKEN_IDENTIFIER, token);
        startService(intent);
    }
}
