/*
 * Short-lived activity that requests the permissions passed in its intent and then closes.
 * startToMe launches it from a non-activity context, and the result callback starts logging.
 */
package com.elradex.baseutil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.elradex.baseutil.base.util.LogUtils;

public class PermissionActivity extends AppCompatActivity {

    private String permissions[] = new String[1];

    public static void startToMe(Context context, String[] permissions) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("permissions", permissions);
        // Required because the caller passes the Application, which has no task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            permissions = intent.getStringArrayExtra("permissions");
        }
        // With no permissions to request, the activity closes immediately.
        if (permissions != null && permissions.length != 0) {
            ActivityCompat.requestPermissions(PermissionActivity.this, permissions, 1);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Logging starts whether the permission was granted or denied; an empty result array, as
        // for an interrupted request, skips it.
        if (requestCode == 1 && grantResults.length > 0) {
            LogUtils.init();
        }
        finish();
    }
}
