/*
 * Registers the device's Firebase instance ID token with one of two backends, chosen by the
 * gcmTarget extra of the incoming intent. onHandleIntent fetches the token asynchronously and
 * hands it to the request for that target. The MIVEVEL path is a single subscribe request whose
 * callback sets or clears the session's push-enabled state and stored token. The MIVEVEL_MOBIL
 * path chains a token upload and, only after that succeeds, a push-permission change whose
 * callback records the outcome. Every path writes the shared sent-to-server preference flag.
 */
package de.mivevel.core.fcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonObject;

import de.mivevel.core.SessionManager;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.MivevelMobilSessionManager;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.MivevelMobilNetworkManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class FcmRegistrationService extends IntentService {
    public static final String TOKEN_IDENTIFIER = "FIREBASE_TOKEN_IDENTIFIER";
    public static final String SENT_TOKEN_TO_SERVER_KEY = "sentTokenToServer";
    /**
     * Holds the same string as SENT_TOKEN_TO_SERVER_KEY, so both constants read and write one
     * preference entry.
     */
    public static final String SENT_MOBIL_TOKEN_TO_SERVER_KEY = "sentTokenToServer";

    private static final String TAG = FcmRegistrationService.class.getSimpleName();

    public FcmRegistrationService() {
        super(TAG);
    }

    /**
     * Start INTENT_SERVICE
     *
     * @param intent Intent
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Only intents carrying extras are handled; for any other intent the service does nothing.
        if (intent.getExtras() != null) {
            final String target = intent.getStringExtra(FirebaseInstanceService.GCM_TARGET);
            // The token extra is only logged; the token sent to the server comes from the instance
            // ID lookup below.
            String intentToken = intent.getExtras().getString(TOKEN_IDENTIFIER);
            Log.i(TAG, "Token over intent: " + (intentToken != null ? "present" : "missing"));
            Log.i(TAG, "Target over intent:" + target);
            // The lookup completes asynchronously and only a success listener is attached, so if
            // it fails no request is sent and no flag changes.
            FirebaseInstanceId
                    .getInstance()
                    .getInstanceId()
                    .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            Log.i(TAG, "Token received");
                            String token = instanceIdResult.getToken();
                            // A null token, or a target other than the two names below (including
                            // a missing extra), sends nothing.
                            if (token != null) {
                                if("MIVEVEL".equals(target)) {
                                    sendMivevelRegistrationToServer(token);
                                    // The flag is set as soon as the request is queued;
                                    // mivevelRegistrationCallback later overwrites it with the
                                    // server's answer.
                                    SharedPrefs.getInstance().putBoolean(SENT_TOKEN_TO_SERVER_KEY, true);
                                    // FcmUnregistrationService later sends this stored token when
                                    // unsubscribing; the callback clears it again if registration
                                    // fails.
                                    SessionManager.getInstance().setPushToken(token);
                                } else if("MIVEVEL_MOBIL".equals(target)) {
                                    sendMivevelMobilRegistrationToServer(token);
                                    // As above, the flag goes true before any answer and the mobil
                                    // callbacks overwrite it; no push token is stored in
                                    // SessionManager for this target.
                                    SharedPrefs.getInstance().putBoolean(SENT_TOKEN_TO_SERVER_KEY, true);
                                }
                            }
                        }

                    });
        }
    }

    private void sendMivevelRegistrationToServer(@NonNull String token) {
        String appToken = SessionManager.getInstance().getAppToken();
        NetworkManager.getInstance().subscribePushNotifications(mivevelRegistrationCallback, appToken, token);
    }

    private void sendMivevelMobilRegistrationToServer(@NonNull String token) {
        MivevelMobilNetworkManager.getInstance().setPushNotificationToken(mivevelMobilRegistrationCallback, token);
    }

    private boolean isAppRegisteredForAnyPushNotifications() {
        return SessionManager.getInstance().isPushEnabled() || MivevelMobilSessionManager.getInstance().isPushEnabled();
    }

    /**
     * Returns current project number.
     *
     * @return FCM Sender ID
     */
    protected abstract String getFcmSenderId();

    /**
     * Callback für Registrierung für Mivevel
     */
    private final Callback<Void> mivevelRegistrationCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // A 2xx response marks the device as registered; any other status, or a failed call,
            // resets the flag, the push-enabled state and the stored token, so the session keeps a
            // token only while the server has accepted it.
            if (response.isSuccessful()) {
                Log.i(TAG, "Send token to hunter --> successful");
                SharedPrefs.getInstance().putBoolean(SENT_TOKEN_TO_SERVER_KEY, true);
                SessionManager.getInstance().setPushEnabled(true);
            } else {
                Log.i(TAG, "Send token to hunter --> unsuccessful");
                SharedPrefs.getInstance().putBoolean(SENT_TOKEN_TO_SERVER_KEY, false);
                SessionManager.getInstance().setPushEnabled(false);
                SessionManager.getInstance().setPushToken(null);
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.i(TAG, "Send token to hunter --> failed");
            SharedPrefs.getInstance().putBoolean(SENT_TOKEN_TO_SERVER_KEY, false);
            SessionManager.getInstance().setPushEnabled(false);
            SessionManager.getInstance().setPushToken(null);
        }
    };

    /**
     * Callback für Registrierung Mivevel Mobil
     */
    private final Callback<JsonObject> mivevelMobilRegistrationCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // Success does not yet set the flag or enable push; it first sends the
            // permission-change request, and mivevelMobilChangeStatusCallback records that result.
            if (response.isSuccessful()) {
                Log.i(TAG, "Send token to tobi --> successful");
                // mivevelMobilChangeStatusCallback is declared further down, but it is read only
                // when a response arrives, after the instance is fully built.
                MivevelMobilNetworkManager.getInstance().changeCustomerDataPushPermission(mivevelMobilChangeStatusCallback, true);
            } else {
                Log.i(TAG, "Send token to tobi --> unsuccessful");
                SharedPrefs.getInstance().putBoolean(SENT_TOKEN_TO_SERVER_KEY, false);
                MivevelMobilSessionManager.getInstance().setPushEnabled(false);
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            Log.i(TAG, "Send token to tobi --> failed");
            // Unlike an error response, a failed call leaves the mobil session's push-enabled
            // state unchanged.
            SharedPrefs.getInstance().putBoolean(SENT_TOKEN_TO_SERVER_KEY, false);
        }
    };

    private final Callback<JsonObject> mivevelMobilChangeStatusCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // Final step of the mobil path: a 2xx answer sets the flag and the mobil push-enabled
            // state to true, anything else sets both to false.
            if (response.isSuccessful()) {
                Log.i(TAG, "Send push status to tobi --> successful");
                SharedPrefs.getInstance().putBoolean(SENT_TOKEN_TO_SERVER_KEY, true);
                MivevelMobilSessionManager.getInstance().setPushEnabled(true);
            } else {
                Log.i(TAG, "Send push status to tobi --> unsuccessful");
                SharedPrefs.getInstance().putBoolean(SENT_TOKEN_TO_SERVER_KEY, false);
                MivevelMobilSessionManager.getInstance().setPushEnabled(false);
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            Log.i(TAG, "Send token to tobi --> failed");
            SharedPrefs.getInstance().putBoolean(SENT_TOKEN_TO_SERVER_KEY, false);
        }
    };

}
