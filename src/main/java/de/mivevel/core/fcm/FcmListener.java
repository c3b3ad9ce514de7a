/*
 * Two callbacks, each taking an FCM token: one to register it, one to unregister it.
 */
package de.mivevel.core.fcm;

public interface FcmListener {
    void registerFCM(String token);
    void unregisterFCM(String token);
}
