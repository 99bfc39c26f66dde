/*
 * Tests the permission helper. A screen lacking storage access must start the request activity for
 * WRITE_EXTERNAL_STORAGE. A listener must hear a grant and then a denial in order. A permission
 * already held must be reported at once without starting any activity. The listener logs each call
 * in heard so the order can be compared.
 */
package com.zenneren.topringtones2018;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    private final PermissionListener listener = new PermissionListener() {
        @Override
        public void permissionGranted(@NonNull String[] permission) {
            // Each call is logged as its kind plus the comma-joined names, so one granted storage
            // permission gives granted android.permission.WRITE_EXTERNAL_STORAGE.
            heard.add("granted " + String.join(",", permission));
        }

        @Override
        public void permissionDenied(@NonNull String[] permission) {
            heard.add("denied " + String.join(",", permission));
        }
    };

    private PermissionsUtil.PermissionActivity startedRequest() {
        // The request is started from the application context, so its intent is found on the
        // application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionsUtil.PermissionActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs onCreate, which sends the permission request to the system.
        return Robolectric.buildActivity(PermissionsUtil.PermissionActivity.class, intent).setup().get();
    }

    @Test
    public void screenWithoutStorageAsksTheSystem() {
        // Creating the screen is enough; it makes the request on its own.
        Robolectric.buildActivity(RecyclerViewActivity.class).setup();
        PermissionsUtil.PermissionActivity request = startedRequest();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE},
                shadowOf(request).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void listenerHearsTheAnswer() {
        String[] asked = {WRITE_EXTERNAL_STORAGE};
        PermissionsUtil.requestPermission(app, listener, asked);
        PermissionsUtil.PermissionActivity request = startedRequest();
        request.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // The activity finishes after every answer.
        assertTrue(request.isFinishing());

        // A second request is needed because the first answer cleared the stored listener.
        PermissionsUtil.requestPermission(app, listener, asked);
        startedRequest().onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("granted " + WRITE_EXTERNAL_STORAGE, "denied " + WRITE_EXTERNAL_STORAGE), heard);
    }

    @Test
    public void heldPermissionIsGrantedAtOnce() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        PermissionsUtil.requestPermission(app, listener, WRITE_EXTERNAL_STORAGE);
        assertEquals(List.of("granted " + WRITE_EXTERNAL_STORAGE), heard);
        // No request activity starts when nothing is missing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
