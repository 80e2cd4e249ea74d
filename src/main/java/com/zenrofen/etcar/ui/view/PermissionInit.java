/*
 * Checks six runtime permissions and asks only for those not yet granted. Once none are missing,
 * setTime waits 1.5 s on the main thread, then opens the next start screen and finishes the
 * current one. When permissions are denied, showPermissionDialog offers the app's settings page
 * and sets the to-setting flag. The activity can read that flag through isToSetting on return and
 * clear it with setToSetting before asking again. onDestroy must be called from the activity's own
 * onDestroy to cancel a pending routing and close the dialog.
 */
package com.zenrofen.etcar.ui.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zenrofen.etcar.ui.XieYiActivity;
import com.zenrofen.etcar.ui.activity.WelcomeActivity;
import com.zenrofen.etcar.utils.SharedPreferencesHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screens' permission request (code 1001) and routing: after a short splash, the
 * agreement screen until it is accepted ("isFirst" 1), then the welcome screen.
 */
public class PermissionInit {
    public static final int REQUEST_CODE = 1001;
    private static final long SPLASH_DELAY_MS = 1500;
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    private final Activity mActivity;
    /**
     * Bound to the main looper, so the delayed routing runs on the UI thread whatever thread
     * setTime is called from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mToSetting;
    private AlertDialog mDialog;

    public PermissionInit(Activity activity) {
        mActivity = activity;
    }

    /**
     * Requests the permissions not yet granted; with none missing, goes on at once.
     */
    public void initPermission() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            setTime();
        } else {
            ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void setTime() {
        // Drops any routing already pending, so calling setTime twice still opens only one screen.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(() -> {
            // getInt yields 0 for a missing key, so the agreement screen opens until "isFirst" is
            // stored as 1.
            boolean accepted = SharedPreferencesHelp.getInstance(mActivity).getInt("isFirst") == 1;
            mActivity.startActivity(new Intent(mActivity, accepted ? WelcomeActivity.class : XieYiActivity.class));
            // Finishing the start screen keeps Back from returning to it.
            mActivity.finish();
        }, SPLASH_DELAY_MS);
    }

    public boolean isToSetting() {
        return mToSetting;
    }

    public void setToSetting(boolean toSetting) {
        mToSetting = toSetting;
    }

    /**
     * Explains that the app needs the denied permissions: open the app's settings (the request is
     * made again on return) or quit.
     */
    public void showPermissionDialog() {
        // Not cancelable, so the user has to pick settings or quit.
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle("权限申请")
                .setMessage("应用需要定位、存储、相机和录音权限才能正常使用，请在设置中开启")
                .setCancelable(false)
                .setPositiveButton("去设置", (dialog, which) -> {
                    mToSetting = true;
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", mActivity.getPackageName(), null));
                    mActivity.startActivity(intent);
                })
                .setNegativeButton("退出", (dialog, which) -> mActivity.finish())
                .create();
        mDialog.show();
    }

    public void onDestroy() {
        // Cancels a pending routing so that a destroyed screen does not start the next one.
        mHandler.removeCallbacksAndMessages(null);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
