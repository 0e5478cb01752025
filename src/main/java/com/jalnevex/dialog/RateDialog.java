/*
 * Shows a one-time app rating prompt over an Activity and handles the user's answer. show2 checks
 * a saved "show_rate" flag and network connectivity, and locks a landscape screen to portrait. It
 * then either builds an AlertDialog from the dialog_rate layout and styles its title, message and
 * three buttons from the fields, or re-shows the dialog it built before. Each of the three buttons
 * routes its click to onClick, which may clear the flag and open the store listing, then dismisses
 * the dialog and finishes the activity. The fields are read only while the dialog is first built,
 * so they must be set before the first show2 that returns true.
 */
package com.jalnevex.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class RateDialog implements View.OnClickListener {

    /**
     * Built by the first show2 that passes its checks and reused by later calls; onClick
     * dereferences it, which is fine because the buttons only exist once it does.
     */
    private AlertDialog dialog;
    private Activity activity;
    private String titleText;
    private String messageText;
    /**
     * Null keeps whatever the layout defines; the same holds for messageColor, buttonBackground,
     * buttonTextColor and backgroundDrawable.
     */
    private Integer titleColor;
    private Integer messageColor;
    private Drawable buttonBackground;
    private Integer buttonTextColor;
    /**
     * These hold View.VISIBLE, INVISIBLE or GONE; the three button fields match which 0, 1 and 2
     * of setButtonVisibility.
     */
    private int titleVisibility = View.VISIBLE;
    private int positiveVisibility = View.VISIBLE;
    private int negativeVisibility = View.VISIBLE;
    private int neutralVisibility = View.VISIBLE;
    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = true;
    private Drawable backgroundDrawable;
    /**
     * Each listener is registered only when non-null; when show2 locks the orientation,
     * cancelListener is also called from the wrapper that show2 installs.
     */
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnKeyListener keyListener;
    private DialogInterface.OnShowListener showListener;

    /**
     * Loads the default title and message from the ids in RateResources, so activity must be
     * non-null and both ids must resolve, or getString throws Resources.NotFoundException.
     */
    public RateDialog(Activity activity) {
        this.activity = activity;
        titleText = activity.getString(RateResources.StringIds.rate_app);
        messageText = activity.getString(RateResources.StringIds.rate_msg);
    }

    /**
     * "Not good" and "good" both write show_rate=false, so every later show2 returns false, and
     * "good" also opens the store page. Any other id, such as remind later, leaves the flag alone
     * so the prompt can come back. Every path ends by dismissing the dialog and finishing the
     * activity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == RateResources.ViewIds.rd_btn_not_good) {
            // apply() writes to disk asynchronously, but the in-memory value changes at once, so a
            // later show2 in the same process already sees false.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("show_rate", false).apply();
        } else if (id == RateResources.ViewIds.rd_btn_good) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("show_rate", false).apply();

            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (android.content.ActivityNotFoundException anfe) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // If nothing can open the web URL either, the error is only logged and the
                    // flag stays cleared.
                    e.printStackTrace();
                }

            }

        }
        // Reached for every button, so the host screen closes after any answer, including remind
        // later.
        dialog.dismiss();
        activity.finish();
    }

    /**
     * Returns false without showing anything when the user has already answered or no network is
     * up, and true once the dialog is on screen.
     */
    public boolean show2() {
        // A missing key defaults to true, so the prompt is offered until one of the two rating
        // buttons is pressed.
        if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("show_rate", true)) {
            return false;
        }

        if (!isNetworkAvailable()) return false;

        int orientation = activity.getResources().getConfiguration().orientation;

        // Records the forced switch so that the cancel listener below can restore landscape.
        boolean setOrientation = orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (setOrientation)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (dialog == null) {
            // Builder.show() creates and displays the dialog in one step; views from setView exist
            // only after creation, so the findViewById calls must follow it.
            dialog = new AlertDialog.Builder(activity)
                    .setCancelable(cancelable)
                    .setView(RateResources.LayoutIds.dialog_rate)
                    .show();
            if (dialog.getWindow() != null) {
                // Transparent by default so the layout's own shape shows through, unless
                // backgroundDrawable replaces it.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (backgroundDrawable != null) {
                    dialog.getWindow().setBackgroundDrawable(backgroundDrawable);
                }
            }

            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            if (cancelListener != null)
                dialog.setOnCancelListener(cancelListener);
            if (dismissListener != null)
                dialog.setOnDismissListener(dismissListener);
            if (keyListener != null)
                dialog.setOnKeyListener(keyListener);
            if (showListener != null)
                dialog.setOnShowListener(showListener);

            // Any lookup may return null if the layout lacks that id; every block below is
            // guarded, so a missing view is skipped rather than crashing.
            TextView title = dialog.findViewById(RateResources.ViewIds.rd_title);
            TextView msg = dialog.findViewById(RateResources.ViewIds.rd_msg);
            Button btn_good = dialog.findViewById(RateResources.ViewIds.rd_btn_good);
            Button btn_not_good = dialog.findViewById(RateResources.ViewIds.rd_btn_not_good);
            Button btn_remind_later = dialog.findViewById(RateResources.ViewIds.rd_btn_remind_later);
            if (title != null) {
                title.setText(titleText);
                if (titleColor != null)
                    title.setTextColor(titleColor);
            }

            if (msg != null) {
                msg.setText(messageText);
                if (messageColor != null)
                    msg.setTextColor(messageColor);
            }

            if (btn_good != null) {
                btn_good.setVisibility(positiveVisibility);
                // All three buttons share this instance as listener; onClick tells them apart by
                // view id.
                btn_good.setOnClickListener(this);
                if (buttonBackground != null)
                    btn_good.setBackground(buttonBackground);
                if (buttonTextColor != null)
                    btn_good.setTextColor(buttonTextColor);
            }

            if (btn_not_good != null) {
                btn_not_good.setVisibility(negativeVisibility);
                btn_not_good.setOnClickListener(this);
                if (buttonBackground != null)
                    btn_not_good.setBackground(buttonBackground);
                if (buttonTextColor != null)
                    btn_not_good.setTextColor(buttonTextColor);

            }

            if (btn_remind_later != null) {
                btn_remind_later.setVisibility(neutralVisibility);
                btn_remind_later.setOnClickListener(this);
                if (buttonBackground != null)
                    btn_remind_later.setBackground(buttonBackground);
                if (buttonTextColor != null)
                    btn_remind_later.setTextColor(buttonTextColor);
            }


        } else {
            // Nothing is restyled on this path, so field changes made after the first build never
            // reach the existing views.
            dialog.show();
        }

        if (setOrientation) {
            // Replaces the cancel listener set above with one that restores landscape and then
            // forwards to cancelListener. Only a cancel (back key or outside touch, when allowed)
            // runs it; button clicks dismiss instead and finish the activity.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    if (cancelListener != null)
                        cancelListener.onCancel(dialog);
                }
            });
        }

        return true;
    }

    // which: 0 = good, 1 = not good, 2 = remind later
    public RateDialog setButtonVisibility(int which, int visibility) {

        // A which other than 0, 1 or 2 is ignored; the value is applied only when show2 first
        // builds the dialog, and returning this lets calls be chained.
        switch (which) {
            case 0:
                positiveVisibility = visibility;
                break;
            case 1:
                negativeVisibility = visibility;
                break;
            case 2:
                neutralVisibility = visibility;
                break;
        }
        return this;
    }

    /**
     * A missing ConnectivityManager or no active network counts as offline; a connection still
     * being set up counts as available.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

}
