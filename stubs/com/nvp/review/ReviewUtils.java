// Stand-in for the nvp review helper, not the real library: a review can be requested when a
// store app handles the app's market:// link.
package com.nvp.review;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ReviewUtils {
    private ReviewUtils() {
    }

    public static boolean canRequestReview(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
