/*
 * Withdraws push registration for one backend, named by the gcmTarget extra. onHandleIntent reads
 * the push token stored at registration, deletes the Firebase instance ID in the background when
 * neither session still has push enabled, and then sends the unregister request without waiting
 * for the deletion. The MIVEVEL path unsubscribes the stored token and, on success, clears the
 * sent-to-server flag and the stored token. The MIVEVEL_MOBIL path switches the customer's push
 * permission off and clears the same flag on success. Failed requests only log, leaving stored
 * state as it was.
 */
package de.mivevel.core.fcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import de.mivevel.core.SessionManager;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.MivevelMobilSessionManager;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.MivevelMobilNetworkManager;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class FcmUnregistrationService extends IntentService {
    private static final String TAG = FcmUnregistrationService.class.getSimpleName();

    public FcmUnregistrationService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Read first so the MIVEVEL request below can name the token the server knows; it is null,
        // for example, after a failed registration cleared it.
        String pushToken = SessionManager.getInstance().getPushToken();
        Log.i(TAG, "FCM Pushtoken = " + (pushToken != null ? "present" : "missing"));
        // The switch has already cleared its own flag: the instance ID is deleted only when no
        // session reports push as enabled any more.
        if (!isAppRegisteredForAnyPushNotifications()) {
            // deleteInstanceId blocks on network I/O; it runs on an AsyncTask, and this method
            // continues without waiting for its result.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        FirebaseInstanceId.getInstance().deleteInstanceId();
                        Log.i(TAG, "InstanceId deleted");
                    } catch (IOException e) {
                        // A failed deletion is only printed; the instance ID and its token then
                        // stay valid and no retry is made here.
                        e.printStackTrace();
                    }
                    return null;
                }
            }.execute();
        }
        final String target = intent.getStringExtra(FirebaseInstanceService.GCM_TARGET);
        // Any other target value, including a missing extra, sends no request.
        if("MIVEVEL".equals(target)) {
            sendMivevelUnregistrerToServer(pushToken);
        } else if("MIVEVEL_MOBIL".equals(target)) {
            sendMivevelMobilUnregistrerToServer();
        }
    }

    /**
     * Sendet einen Unregister Request an den Server
     *
     * @param token Token
     */
    private void sendMivevelUnregistrerToServer(@NonNull String token) {
        String appToken = SessionManager.getInstance().getAppToken();
        // With no stored token there is nothing to unsubscribe, so no request is sent and the flag
        // stays as it is.
        if (token != null) {
            NetworkManager.getInstance().unsubscribePushNotifications(mivevelUnregisterCallback, appToken, token);
        }
    }

    private void sendMivevelMobilUnregistrerToServer() {
        // No token is sent for this backend; the request only sets the customer's push permission
        // to false, the reverse of the last registration step.
        MivevelMobilNetworkManager.getInstance().changeCustomerDataPushPermission(mivevelMobilUnregisterCallback, false);
    }

    /**
     * Returns current project number.
     *
     * @return FCM Sender ID
     */
    protected abstract String getFcmSenderId();

    /**
     * Callback für Unregister Mivevel
     */
    private final Callback<Void> mivevelUnregisterCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // Only a 2xx answer clears the flag and the stored token; after an error status or a
            // failed call both remain, so the session still looks registered.
            if (response.isSuccessful()) {
                Log.i(TAG, "FCM unregister hunter --> successful");
                SharedPrefs.getInstance().putBoolean(FcmRegistrationService.SENT_TOKEN_TO_SERVER_KEY, false);
                SessionManager.getInstance().resetPushToken();
            } else {
                Log.i(TAG, "FCM unregister hunter --> unsuccessful");
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Log.i(TAG, "FCM unregister hunter --> unsuccessful");
        }
    };

    /**
     * Callback für Unregister Mivevel-Mobil
     */
    private final Callback<JsonObject> mivevelMobilUnregisterCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            if (response.isSuccessful()) {
                Log.i(TAG, "FCM unregister tobi --> successful");
                // Clears the one preference entry both targets share, the same entry the MIVEVEL
                // callback clears.
                SharedPrefs.getInstance().putBoolean(FcmRegistrationService.SENT_MOBIL_TOKEN_TO_SERVER_KEY, false);
            } else {
                Log.i(TAG, "FCM unregister tobi --> unsuccessful");
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            Log.i(TAG, "FCM unregister tobi --> unsuccessful");
        }
    };

    private boolean isAppRegisteredForAnyPushNotifications() {
        return SessionManager.getInstance().isPushEnabled() || MivevelMobilSessionManager.getInstance().isPushEnabled();
    }
}
