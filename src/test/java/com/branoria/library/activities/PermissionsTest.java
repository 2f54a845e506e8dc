/*
 * Tests the library activity's permission flow through a bare subclass. The test requests two
 * permissions, fakes the system's answer, and feeds it to onRequestPermissionsResult. The listener
 * set in setup writes every callback it hears into one buffer, and each test compares that text,
 * so a wrong callback, wrong arguments or an extra call all fail. A last test follows the dialog
 * that sends the user to the app's system settings.
 */
package com.branoria.library.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.branoria.library.view.events.PermissionsListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    /**
     * Camera is index 0 and contacts index 1; the result arrays and the expected texts follow this
     * order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS};
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    /**
     * A caller's screen, as an app builds it on the library's activity.
     */
    public static class CallerActivity extends AbstractActivity {
    }

    private CallerActivity activity;
    /**
     * Each test starts with an empty buffer, because JUnit builds a new test instance per test.
     */
    private final StringBuilder heard = new StringBuilder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CallerActivity.class).setup().get();
        activity.setPermissionsListener(new PermissionsListener() {
            @Override
            public void allPermissionsAreGranted(int requestCode) {
                heard.append("granted ").append(requestCode);
            }

            @Override
            public void somePermissionsAreDenied(int requestCode, String[] deniedPermissions, String[] grantedPermissions, boolean permanently) {
                heard.append("some ").append(requestCode).append(" denied ").append(Arrays.toString(deniedPermissions))
                        .append(" granted ").append(Arrays.toString(grantedPermissions)).append(' ').append(permanently);
            }

            @Override
            public void allPermissionsAreDenied(int requestCode, String[] deniedPermissions, boolean permanently) {
                heard.append("all denied ").append(requestCode).append(' ').append(Arrays.toString(deniedPermissions))
                        .append(' ').append(permanently);
            }
        });
    }

    /**
     * Requests both permissions under code 7, checks the request named them in order, then answers
     * with the given results for camera and contacts.
     */
    private String answer(int camera, int contacts) {
        activity.requestApplicationPermissions(PERMISSIONS, 7);
        assertEquals(Arrays.asList(PERMISSIONS),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Grants are set on the shadow as well, so the activity's grant state agrees with the
        // result array it is given.
        if (camera == GRANTED) shadowOf(activity).grantPermissions(PERMISSIONS[0]);
        if (contacts == GRANTED) shadowOf(activity).grantPermissions(PERMISSIONS[1]);
        // Called directly, as the system would call it once the user answers.
        activity.onRequestPermissionsResult(7, PERMISSIONS, new int[]{camera, contacts});
        return heard.toString();
    }

    @Test
    public void allGranted() {
        assertEquals("granted 7", answer(GRANTED, GRANTED));
    }

    @Test
    public void someDenied() {
        // Camera granted and contacts denied give the mixed callback, with each list holding one
        // permission and the flag false.
        assertEquals("some 7 denied [android.permission.READ_CONTACTS] granted [android.permission.CAMERA] false",
                answer(GRANTED, DENIED));
    }

    @Test
    public void allDeniedWithTheRationaleFlag() {
        // With the rationale flag set for contacts and both denied, the listener hears the
        // all-denied callback with true.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[1], true);
        assertEquals("all denied 7 [android.permission.CAMERA, android.permission.READ_CONTACTS] true",
                answer(DENIED, DENIED));
    }

    @Test
    public void settingsDialogOpensThisAppsSettingsPage() {
        AlertDialog dialog = activity.getAppSettingsDialog();
        dialog.show();
        // The positive button starts the settings page, and idling the main looper runs any work
        // the click posted before the intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is opened for this app's own package.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
