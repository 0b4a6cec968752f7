/*
 * Checks that both storage permissions are granted, and runs the callback at once only when they
 * are. If either is missing, it asks for both together under REQUEST_STORAGE and returns without
 * calling back. The calling activity must then handle the answer in onRequestPermissionsResult
 * itself. The single shared instance keeps no state.
 */
package app.media.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionChecker {
    public static final int REQUEST_STORAGE = 1;
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final PermissionChecker instance = new PermissionChecker();

    public interface PermissionCallback {
        void onGranted();
    }

    public static PermissionChecker getInstance() {
        return instance;
    }

    public void check(Activity activity, PermissionCallback callback) {
        for (String permission : STORAGE) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, STORAGE, REQUEST_STORAGE);
                return;
            }
        }
        callback.onGranted();
    }
}
