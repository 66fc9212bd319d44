/*
 * Requests runtime permissions and runs a listener once every one of them is granted. If all are
 * already held, the listener runs synchronously. Otherwise a one-off launcher is registered on the
 * activity's result registry, launched, and unregistered in its own result callback.
 */
package com.zenreria.pickmedialib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class PermissionHelper {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    public interface OnGrantedListener {
        void onGranted();
    }

    public static void requestPermissions(Activity activity, String reason, OnGrantedListener listener, String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            listener.onGranted();
            return;
        }
        // The counter makes each registry key unique, so overlapping requests don't replace each
        // other's launcher.
        String key = "permission_helper_" + NEXT_KEY.getAndIncrement();
        // The callback needs the launcher that register returns, so the launcher is passed to it
        // through this holder.
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        // register without a lifecycle owner may be called at any time, but the launcher must then
        // be unregistered by hand. The activity must be a ComponentActivity or the cast throws.
        launcher.set(((ComponentActivity) activity).getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher.get().unregister();
                    boolean granted = true;
                    for (String permission : permissions) {
                        // A permission absent from the result map counts as denied.
                        if (!Boolean.TRUE.equals(result.get(permission))) {
                            granted = false;
                        }
                    }
                    if (granted) {
                        listener.onGranted();
                    } else {
                        Toast.makeText(activity, "需要" + reason, Toast.LENGTH_SHORT).show();
                    }
                }));
        launcher.get().launch(permissions);
    }
}
