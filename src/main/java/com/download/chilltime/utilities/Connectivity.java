/*
 * Static checks of device state. They report whether a network is usable, with an optional short
 * vibration when it is not, and whether external storage can be read or written, based on
 * Environment's storage state.
 */
package com.download.chilltime.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;

public class Connectivity {

    @SuppressLint("NewApi")
    public static boolean isInternetOn(Context context, boolean vibrate) {
        boolean isOn = false;
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and counts as off; a network that is still connecting
        // already counts as on.
        isOn = networkInfo != null && networkInfo.isConnectedOrConnecting();

        // The 125 ms vibration happens only when the result is offline, vibrate is true and the
        // device has a vibrator.
        if (!isOn && vibrate) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator.hasVibrator()) {
                    vibrator.vibrate(125);
                }
            }
        }

        return isOn;
    }

    public static boolean isSdCardReadable() {
        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();

        // Read-only media still counts as readable; removed, unmounted or any other state returns
        // false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mExternalStorageAvailable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            mExternalStorageAvailable = true;
        }

        return mExternalStorageAvailable;
    }

    public static boolean isSdCardWritable() {
        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        }

        // Only the MEDIA_MOUNTED state returns true; read-only media leaves the writable flag
        // false.
        return mExternalStorageAvailable && mExternalStorageWriteable;
    }
}
