/*
 * Handles Firebase instance ID token refreshes by fetching the new token and logging only whether
 * one was received, never the token itself.
 */
package com.quavonor.badmasi;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {

        // getToken can return null while no token exists yet. The log reports that case as none.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + (refreshedToken != null ? "received" : "none"));
    }

    private void sendRegistrationToServer(String token) {
    }
}
