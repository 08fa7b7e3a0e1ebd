/*
 * Sends both static crash-report calls to logcat only.
 */
package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the crash-report service, which no registry serves: the two static calls that the
 * app makes, written to android.util.Log instead of being sent anywhere.
 */
public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }
}
