/*
 * Static checks on Android runtime permissions. One verifyPermissions reads the live grant state
 * of several permissions through an Activity. The other reads the results array a permission
 * request hands back. Small helpers test one permission or merge several arrays. Nothing is
 * stored, so each call asks ContextCompat or the Activity again.
 */
package com.branoria.library.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class PermissionsHelper {

    /**
     * A permission makes the result false only when it is not granted and the Activity would not
     * show a rationale for it. A denied permission that still wants a rationale leaves the result
     * true.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean verifyPermissions(Activity activity, String[] permissions) {
        boolean isAllowed = true;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED &&
                !activity.shouldShowRequestPermissionRationale(permission)) {
                isAllowed = false;
            }
        }

        return isAllowed;
    }

    public static boolean verifyPermissions(int[] grantResults) {
        boolean isAllowed = true;

        // An empty results array counts as not allowed.
        if (grantResults.length < 1) {
            isAllowed = false;
        } else {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllowed = false;
                }
            }
        }

        return isAllowed;
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isRationale(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED && activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Merges through a HashSet, so repeated permissions collapse into one and the returned order
     * is not the input order.
     */
    protected static String[] concatAllPermissions(String[] ...permissions) {
        Set<String> set = new HashSet<>();

        for ( String[] values : permissions ) {
            Collections.addAll(set, values);
        }

        return set.toArray(new String[]{});
    }

}
