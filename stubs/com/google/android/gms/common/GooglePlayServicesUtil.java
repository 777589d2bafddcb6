// Stand-in for Play services' status on the device: 0 when the com.google.android.gms package is
// installed, else 1; d is the status message, e the label of the button that fixes it (null at
// 0), c the intent that button starts, the store page of that package.
package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class GooglePlayServicesUtil {
    private static final String PACKAGE = "com.google.android.gms";

    /**
     * Only checks that the package is present; Play services' own check also weighs version and
     * enabled state and returns more codes.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    public static String d(Context context, int status) {
        return status == 0 ? "Google Play services is ready." : "This app needs Google Play services, which is missing.";
    }

    public static String e(Context context, int status) {
        return status == 0 ? null : "Get Google Play services";
    }

    public static Intent c(Context context, int status) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
    }
}
