/*
 * Entry screen that branches on the stored "isFirst" value: when it equals 1 the PermissionInit
 * check starts at once, otherwise PermissionInit.setTime is called directly. Permission results
 * carrying PermissionInit.REQUEST_CODE go to showPermissionDialog if any entry is denied and to
 * setTime otherwise. onResume re-runs the check once after the helper reports a trip to settings,
 * and onDestroy releases the helper.
 */
package com.zenrofen.etcar.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zenrofen.etcar.R;
import com.zenrofen.etcar.ui.view.PermissionInit;
import com.zenrofen.etcar.ui.view.UserXieYiDialog;
import com.zenrofen.etcar.utils.SharedPreferencesHelp;

public class GuideActivity extends Activity {


    /**
     * Created in onCreate before any branch runs; onDestroy dereferences it without a null check,
     * so every later callback relies on that assignment.
     */
    private PermissionInit mPermissionInit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mPermissionInit = new PermissionInit(this);
        // The same key is written as 1 by the accept handler in showUserXieYiDialog and by
        // XieYiActivity.
        if (SharedPreferencesHelp.getInstance(GuideActivity.this).getInt("isFirst") == 1) {
            mPermissionInit.initPermission();
        } else {
            mPermissionInit.setTime();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before initPermission so that one return from settings triggers exactly one new
        // check.
        if (mPermissionInit.isToSetting()) {
            mPermissionInit.setToSetting(false);
            mPermissionInit.initPermission();
        }
    }

    private void showUserXieYiDialog() {
        UserXieYiDialog dialog = new UserXieYiDialog();
        dialog.create(this).show();
        dialog.setOnTipsListener(new UserXieYiDialog.OnTipsListener() {
            @Override
            public void accept() {
                SharedPreferencesHelp.getInstance(GuideActivity.this).putInt("isFirst", 1);
                mPermissionInit.setTime();
            }

            @Override
            public void acceptNo() {
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionInit.REQUEST_CODE:
                // An empty result array leaves this false and leads to setTime.
                boolean anyDenied = false;
                // Stops at the first denial: for {GRANTED, DENIED, GRANTED} the flag turns true at
                // index 1.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        anyDenied = true;
                        break;
                    }
                }
                if (anyDenied) {
                    if (mPermissionInit != null) {
                        mPermissionInit.showPermissionDialog();
                    }
                } else {
                    if (mPermissionInit != null) {
                        mPermissionInit.setTime();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPermissionInit.onDestroy();
    }

}
