/*
 * Requests one runtime permission at a time for an activity or a fragment and reports the outcome
 * through a Listener. If the permission is already held, onPermissionGranted fires at once.
 * Otherwise the system dialog is shown with request code 1. The host must then forward its
 * permission result to onRequestPermissionResult, which reports each permission as granted or
 * refused.
 */
package com.video.mashupeditor.editor.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionsHelper {

    private Listener listener;

    private static final int PERMISSION_REQUEST_CODE = 1;

    public PermissionsHelper(Listener listener) {
        this.listener = listener;
    }

    public void askPermission(Activity activity, String permission) {
        if (hasPermission(activity, permission)) {
            listener.onPermissionGranted(permission);
        } else {
            String[] permissions = new String[]{permission};
            ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    public void askPermission(Fragment fragment, String permission) {
        if (hasPermission(fragment.getContext(), permission)) {
            listener.onPermissionGranted(permission);
        } else {
            String[] permissions = new String[]{permission};
            // Uses the fragment's own request, so the result is delivered to that fragment's
            // callback rather than the activity's.
            fragment.requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Results with any other request code are ignored; an empty grantResults array, as when the
     * request is interrupted, produces no callback.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        listener.onPermissionRefused(permissions[i]);
                    } else {
                        listener.onPermissionGranted(permissions[i]);
                    }
                }
                return;
            }
        }
    }

    public interface Listener {
        void onPermissionGranted(String permission);

        void onPermissionRefused(String permission);
    }
}
