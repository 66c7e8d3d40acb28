/*
 * Requests permissions for one Activity in stages: request() stores the list in requested and
 * calls checkAndRequest, which launches at most one settings screen or one runtime dialog per call
 * and then returns. The Activity has to forward its onActivityResult and
 * onRequestPermissionsResult calls here, and onActivityResult calls checkAndRequest again on what
 * is left. So asking for write settings plus CAMERA opens the settings screen first, then the
 * CAMERA dialog. The awaitingResult flag is shared across these calls and blocks a new request()
 * while something is pending.
 */
package net.zennora;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Requests runtime permissions from an {@link Activity}; the write-settings and
 * install-packages permissions are requested through their settings screens. */
public class PermissionHelper {

    public Activity activity;

    /**
     * Permissions still being worked through; checkAndRequest removes the two settings-screen
     * permissions from it and onRequestPermissionsResult removes each reported one.
     */
    public final List<String> requested = new ArrayList<>();
    /**
     * Collects permissions whose result came back not granted: the settings check still failing
     * after return, or a dialog result other than PERMISSION_GRANTED.
     */
    public final List<String> granted = new ArrayList<>();

    /**
     * Set when a settings screen or the dialog is launched; cleared by any code-10 result or when
     * a request-mode checkAndRequest finds nothing missing.
     */
    public boolean awaitingResult = false;


    /** @param requestOrCheck {@code true} to only check, {@code false} to request what is missing */
    public final boolean checkAndRequest(final List<String> permissions, final boolean requestOrCheck) {
        if (activity == null)
            return false;

        // remove runs before the version test, so the entry leaves the list on every API level,
        // and below M it is then treated as held; this changes the caller's list.
        if (permissions.remove(Manifest.permission.WRITE_SETTINGS)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!Settings.System.canWrite(activity)) {
                if (!requestOrCheck) {
                    final Intent aSettIntent = new Intent(
                            Settings.ACTION_MANAGE_WRITE_SETTINGS
                            , Uri.parse("package:" + activity.getPackageName()));
                    // Request code 11 is what onActivityResult matches to resume the remaining
                    // list.
                    activity.startActivityForResult(aSettIntent, 11);

                    awaitingResult = true;
                }
                // Returns even in check mode, so the rest of the list is not looked at until this
                // permission passes.
                return false;
            } // else - granted
        }

        // Same flow as write settings, from API O, with request code 12.
        if (permissions.remove(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (!activity.getPackageManager().canRequestPackageInstalls()) {
                if (!requestOrCheck) {
                    final Intent anIntent = new Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES
                            , Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(anIntent, 12);

                    awaitingResult = true;
                }
                return false;
            } // else - granted
        }

        final List<String> permissionsDenied = new ArrayList<>();
        for (String permission : permissions) {
            // A permission counts as missing when it is not granted or when
            // shouldShowRequestPermissionRationale returns true for it.
            if ((ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED)
                 || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))

                permissionsDenied.add(permission);
        }

        // An empty list, including an empty input, counts as accepted.
        final boolean requestAccepted = permissionsDenied.isEmpty();
        if (requestOrCheck)
            return requestAccepted;
        else if (!requestAccepted) {
            // Only the missing ones are asked for, under request code 10, which
            // onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(activity, permissionsDenied.toArray(new String[0]), 10);

            awaitingResult = true;
            return false;
        }

        awaitingResult = false;
        return true;
    }

    /** @param activity used to check and request the permissions */
    public PermissionHelper(@NonNull Activity activity) {
        this.activity = activity;
    }

    /** @param type request code passed to {@link Activity#onActivityResult(int, int, Intent)}
     * @see android.app.Activity#onActivityResult(int, int, Intent) */
    public void onActivityResult(final int type) {
        if (activity == null)
            return;

        // The write-settings entry was already removed from requested, so the follow-up call moves
        // on to the next stage.
        if ((type == 11) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            if (!Settings.System.canWrite(activity))
                granted.add(Manifest.permission.WRITE_SETTINGS);
            checkAndRequest(requested, false);
        }

        if ((type == 12) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            if (!activity.getPackageManager().canRequestPackageInstalls())
                granted.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
            checkAndRequest(requested, false);
        }
    }

    /** @see android.app.Activity#onRequestPermissionsResult */
    public void onRequestPermissionsResult(final int requestCode
                                            , @NonNull String[] permissions
                                            , @NonNull int[] grantResults) {
        if (requestCode == 10) {
            for (int i = 0; i < permissions.length; i++) {
                final String permission = permissions[i];
                // Reported permissions that are no longer in requested are skipped and not
                // recorded.
                if (requested.remove(permission)) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                        granted.add(permission);
                }
            }

            // Cleared for any code-10 result, even when the arrays are empty.
            awaitingResult = false;
        }
    }

    public void request(@NonNull List<String> permissions) {
        // A new request while a screen or dialog is pending is dropped, not queued.
        if (awaitingResult)
            return;

        // Both lists start fresh so an earlier request's results do not mix in.
        granted.clear();
        requested.clear();

        requested.addAll(permissions);
        checkAndRequest(requested, false);
    }
}
