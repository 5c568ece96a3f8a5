/*
 * Reports network availability by asking Connectivity.isInternetOn with false.
 */
package com.download.chilltime.utilities;

import android.content.Context;

public class Utilities {

    public static boolean isNetworkAvailable(Context context) {
        return Connectivity.isInternetOn(context, false);
    }
}
