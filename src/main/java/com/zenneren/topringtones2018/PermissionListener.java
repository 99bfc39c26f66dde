/*
 * Callback pair reporting which requested permissions were granted or denied.
 */
package com.zenneren.topringtones2018;

import android.support.annotation.NonNull;

public interface PermissionListener {

    void permissionGranted(@NonNull String[] permission);

    void permissionDenied(@NonNull String[] permission);
}
