/*
 * Decides when to show the rate-your-video dialog and keeps that state in private
 * SharedPreferences. shouldRateVideo shows the dialog at most once per version_name string and
 * never after opt-out. RateDialogListener opens the app's store page and sets the opt-out flag.
 */
package com.video.mashupeditor.editor.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.features.home.RateYourVideoFragment;

public class RateHelper {

    private static final String PREF_NAME = "RateHelper";

    private static final String KEY_VERSION_NAME = "rh_key_version_name";
    private static final String KEY_OPT_OUT = "rta_opt_out";

    public static void shouldRateVideo(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String savedVersionName = pref.getString(KEY_VERSION_NAME, null);
        boolean optOut = pref.getBoolean(KEY_OPT_OUT, false);

        // Asking is keyed to the version string: a saved "1.2" against a current "1.3" counts as
        // not asked, so each new version asks once again.
        boolean alreadyAsked = savedVersionName != null && savedVersionName.equals(context.getString(R.string.version_name));

        if (!alreadyAsked && !optOut) {
            // Saved before the dialog is shown, so dismissing it without answering still counts as
            // asked for this version.
            saveVersionName(context);

            displayRateVideoDialog(context);
        }
    }

    private static void displayRateVideoDialog(Context context) {
        // The context must be a FragmentActivity, or this cast fails; the tag lookup keeps a
        // second copy of the dialog from being added.
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("rename_fragment");

        if (fragment == null) {
            RateYourVideoFragment rateYourVideoFragment = RateYourVideoFragment.newInstance();
            rateYourVideoFragment.show(fm, "rename_fragment");
        }
    }

    private static void openAppStorePage(Context context, String packagePath) {
        // Tries the store app's market scheme first and falls back to the Google Play web page
        // when no activity handles that scheme.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packagePath)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packagePath)));
        }
    }

    private static void setOptOut(Context context, boolean optOut) {

        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_OPT_OUT, optOut);

        // commit writes synchronously and returns only once the value is stored.
        editor.commit();
    }

    private static void saveVersionName(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_VERSION_NAME, context.getString(R.string.version_name));
        editor.commit();
    }

    final class RateDialogListener implements DialogInterface.OnClickListener {

        final Context context;

        RateDialogListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            openAppStorePage(context, "com.video.mashupeditor");
            // The opt-out is checked regardless of version, so after this the dialog is not shown
            // for any later version either.
            setOptOut(context, true);
        }
    }

}
