/*
 * Callbacks that report a permission request's outcome by request code: all granted, some denied
 * with both lists, or all denied.
 */
package com.branoria.library.view.events;

import android.support.annotation.NonNull;

public interface PermissionsListener {

    void allPermissionsAreGranted(int requestCode);

    void somePermissionsAreDenied(int requestCode, @NonNull String[] deniedPermissions, String[] grantedPermissions, boolean permanently);

    void allPermissionsAreDenied(int requestCode, @NonNull String[] deniedPermissions, boolean permanently);

}
