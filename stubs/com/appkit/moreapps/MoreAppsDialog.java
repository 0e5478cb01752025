// Stand-in for the appkit cross-promotion ("more apps") dialog, not the real library: it makes
// no request and is never ready.
package com.appkit.moreapps;

import android.app.Activity;

public class MoreAppsDialog {
    public MoreAppsDialog(Activity activity, String url, int a, int b, String language) {
    }

    public boolean showIfReady() {
        return false;
    }
}
