// Stand-in for the Play games sign-in helper: sign-in services are not rebuilt here. A sign-in
// starts the sign-in screen for a result; that result, passed on by the activity, signs in on
// RESULT_OK and tells the listener either way. The API client is the activity itself.
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class a {
    public interface a_2 {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private static final int SIGN_IN_REQUEST = 9001;
    private final Activity activity;
    private a_2 listener;
    private boolean signedIn;

    /**
     * clientsToUse is ignored in this stub; the sign-in helper it imitates builds its API client
     * for the clients these flags name.
     */
    public a(Activity activity, int clientsToUse) {
        this.activity = activity;
    }

    public void setup(a_2 listener) {
        this.listener = listener;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void beginUserInitiatedSignIn() {
        activity.startActivityForResult(new Intent("com.google.android.gms.SIGN_IN"), SIGN_IN_REQUEST);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != SIGN_IN_REQUEST) {
            return;
        }
        signedIn = resultCode == Activity.RESULT_OK;
        if (signedIn) {
            listener.onSignInSucceeded();
        } else {
            listener.onSignInFailed();
        }
    }

    public Context getApiClient() {
        return activity;
    }
}
