package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.security.SecureRandom;

/**
 * Stand-in for firebase-iid's FirebaseInstanceId, whose tokens come from Google's servers through a
 * configured FirebaseApp, neither of which can be had here. It hands out a token made on the device,
 * kept until deleteInstanceId drops it; the next getInstanceId then makes a new one.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final SecureRandom RANDOM = new SecureRandom();

    private String id;
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** An already completed task: its listeners run on the main thread, as the real one's do. */
    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            id = random(11);
            token = id + ":" + random(140);
        }
        final String resultId = id;
        final String resultToken = token;
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return resultId;
            }

            @Override
            public String getToken() {
                return resultToken;
            }
        });
    }

    /**
     * This only clears the in-memory id and token and never throws, whereas Firebase's
     * deleteInstanceId is a blocking network call that can fail with an IOException.
     */
    public synchronized void deleteInstanceId() throws IOException {
        id = null;
        token = null;
    }

    private static String random(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
