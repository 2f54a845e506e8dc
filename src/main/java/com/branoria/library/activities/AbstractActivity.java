/*
 * Base activity that requests runtime permissions and reports each result to one optional
 * PermissionsListener. onRequestPermissionsResult sorts the outcome into three callbacks: all
 * granted, none granted, or a mix of granted and denied. A subclass should register its listener
 * before calling requestApplicationPermissions. Otherwise the result still arrives, but no
 * callback fires. Two dialog builders let the user ask again or jump to the app settings screen.
 */
package com.branoria.library.activities;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.branoria.library.R;
import com.branoria.library.helpers.PermissionsHelper;
import com.branoria.library.utils.IntentUtils;
import com.branoria.library.utils.LoggerUtils;
import com.branoria.library.view.events.PermissionsListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractActivity extends AppCompatActivity {

    private PermissionsListener mPermissionsListener;

    /*
     * ------------------------------------------------------------------
     * --- LISTENER  ----------------------------------------------------
     * ------------------------------------------------------------------
     */
    public void setPermissionsListener(PermissionsListener listener) {
        this.mPermissionsListener = listener;
    }

    private PermissionsListener getPermissionsListener() {
        return mPermissionsListener;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int permissionCode,  @NonNull String[] permissions, @NonNull int[] grantResults) {
        LoggerUtils.i(AbstractActivity.class, "Received response code for permissions: " + permissionCode);

        // When PermissionsHelper.verifyPermissions accepts the grant results, only
        // allPermissionsAreGranted is called, and the per-permission lists are skipped.
        if (PermissionsHelper.verifyPermissions(grantResults)) {
            if (getPermissionsListener() != null) getPermissionsListener().allPermissionsAreGranted(permissionCode);

        } else {
            List<String> permissionGranted = new ArrayList<>();
            List<String> permissionDenied = new ArrayList<>();
            List<String> permissionDeniedRationale = new ArrayList<>();
            boolean hasRationale = false;

            // Each permission's state is queried again through PermissionsHelper instead of being
            // read from grantResults. A permission goes into at most one of the granted and denied
            // lists, and it may also go into the rationale list on its own.
            for (String p : permissions) {
                if (PermissionsHelper.isGranted(this, p))
                    permissionGranted.add(p);

                else if (PermissionsHelper.isDenied(this, p))
                    permissionDenied.add(p);

                if (PermissionsHelper.isRationale(this, p))
                    permissionDeniedRationale.add(p);
            }

            // One rationale permission is enough to set the flag for the whole callback.
            if (!permissionDeniedRationale.isEmpty())
                hasRationale = true;

            // Example: CAMERA is granted and LOCATION is denied. The granted list is not empty, so
            // somePermissionsAreDenied receives denied [LOCATION] and granted [CAMERA]. If neither
            // had been granted, allPermissionsAreDenied would get both.
            if (permissionGranted.isEmpty()) {
                if (getPermissionsListener() != null) getPermissionsListener().allPermissionsAreDenied(permissionCode, permissionDenied.toArray(new String[0]), hasRationale);

            } else {
                if (getPermissionsListener() != null) getPermissionsListener().somePermissionsAreDenied(permissionCode,
                        permissionDenied.toArray(new String[0]), permissionGranted.toArray(new String[0]), hasRationale);
            }
        }

        // The superclass is called last, after the listener has been notified.
        super.onRequestPermissionsResult(permissionCode, permissions, grantResults);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void requestApplicationPermissions(String permissions[], int permissionCode) {
        // Requests only the permissions the helper does not report as granted, so the system
        // prompt skips those already held. The answer comes back through
        // onRequestPermissionsResult with the same permissionCode.
        if (!PermissionsHelper.verifyPermissions(this, permissions)) {
            List<String> permissionToGranted = new ArrayList<>();

            for (String p : permissions) {
                if (!PermissionsHelper.isGranted(this, p))
                    permissionToGranted.add(p);
            }

            if (!permissionToGranted.isEmpty())
                requestPermissions(permissionToGranted.toArray(new String[0]), permissionCode);
        }
    }

    /**
     * The positive button opens this app's settings screen through IntentUtils. The negative
     * button only dismisses the dialog.
     */
    protected AlertDialog getAppSettingsDialog() {
        return new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog)
                .setTitle(R.string.alert_app_settings_title)
                .setMessage(R.string.alert_app_settings_message)
                .setPositiveButton(R.string.alert_open_settings, (dialog, which)
                        -> startActivity(IntentUtils.getApplicationSettings(this)))
                .setNegativeButton(R.string.alert_cancel, null)
                .create();
    }

    /**
     * The positive button asks for the whole list again with the same code, without filtering out
     * granted permissions, and the answer goes back through onRequestPermissionsResult. The
     * neutral button opens the app settings screen instead.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected AlertDialog getPermissionInformation(final List<String> permissions, final int permissionCode, @StringRes int title, @StringRes int message) {
        return new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.alert_request_again, (dialog, which)
                        -> requestPermissions(permissions.toArray(new String[0]), permissionCode))
                .setNegativeButton(R.string.alert_cancel, null)
                .setNeutralButton(R.string.alert_open_settings, (dialog, which)
                        -> startActivity(IntentUtils.getApplicationSettings(this)))
                .create();
    }

}
