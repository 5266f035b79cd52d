/*
 * Stand-in for Firebase Cloud Messaging, whose Google server cannot be had here. It mints one
 * random token for the process and hands it out as a completed Task, as the real client does
 * once its server has answered. Nothing else of Firebase is stood in for.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
