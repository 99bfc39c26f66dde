/*
 * Checks runtime permissions and, when some are missing, asks the system through a short-lived
 * activity. If all are held, the listener hears at once. Otherwise the listener is parked in a
 * static field and PermissionActivity starts with the permission names as an extra. That activity
 * asks the system, tells the listener granted or denied, clears the field and finishes.
 */
package com.zenneren.topringtones2018;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * Runtime permission checks and requests. A request made from any context, the application
 * included, is asked by PermissionActivity, which hands the answer to the listener.
 */
public class PermissionsUtil {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static PermissionListener pendingListener;

    /**
     * Stops at the first permission not granted; an empty list counts as all held.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        if (hasPermission(context, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        // Intents carry only data, so the listener waits in this field for the activity. A second
        // request made before the answer replaces it.
        pendingListener = listener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        // Needed because the context may be the application, which cannot start an activity
        // without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Translucent activity with no screen of its own: asks the system, reports and finishes.
     */
    public static class PermissionActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Request code 1; the result handler does not check it.
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            ArrayList<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (pendingListener != null) {
                if (denied.isEmpty()) {
                    pendingListener.permissionGranted(permissions);
                } else {
                    // Only the refused names are passed: asking for two and being refused one
                    // gives a one-element array.
                    pendingListener.permissionDenied(denied.toArray(new String[0]));
                }
                pendingListener = null;
            }
            finish();
        }
    }
}
