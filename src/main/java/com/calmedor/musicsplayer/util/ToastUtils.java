/*
 * Shows a short toast for a string resource, using the application context, so no activity is
 * needed.
 */
package com.calmedor.musicsplayer.util;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.calmedor.musicsplayer.App;

public class ToastUtils {

    public static void show(@StringRes int message) {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
