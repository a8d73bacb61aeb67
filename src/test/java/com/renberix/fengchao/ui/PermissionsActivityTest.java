package com.renberix.fengchao.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.renberix.fengchao.base.BaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Asking for permissions on a caller's behalf and answering its request code. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    private PermissionsActivity askFromCaller() {
        Activity caller = Robolectric.buildActivity(BaseActivityTest.Screen.class).setup().get();
        PermissionsActivity.startActivityForResult(caller, 1001, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1001, asked.requestCode);
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class, asked.intent).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        return activity;
    }

    @Test
    public void answersOkOnlyWhenEveryPermissionIsGranted() {
        PermissionsActivity granted = askFromCaller();
        granted.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(granted.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(granted).getResultCode());

        PermissionsActivity denied = askFromCaller();
        denied.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(denied).getResultCode());
    }
}
