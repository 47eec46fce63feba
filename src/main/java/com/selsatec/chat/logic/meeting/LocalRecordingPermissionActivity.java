/*
 * Asks the user for screen-capture consent and, on approval, passes the result code and the
 * consent Intent to LocalRecordingService, started as a foreground service. The activity finishes
 * after any result. The static active flag is true from onCreate until onDestroy.
 */
package com.selsatec.chat.logic.meeting;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.Log;

/**
 * 专门用于请求 MediaProjection 权限的 Activity。
 * 用户点击「确定」后，启动 LocalRecordingService 并自动结束。
 */
public class LocalRecordingPermissionActivity extends Activity {

    private static final int REQUEST_MEDIA_PROJECTION = 1001;
    /** true = 此 Activity 正在处理权限请求 */
    public static volatile boolean active = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = true;

        MediaProjectionManager mgr = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        if (mgr == null) {
            Log.e("LocalRecordingPermission", "MediaProjectionManager not available");
            finish();
            return;
        }
        Intent captureIntent = mgr.createScreenCaptureIntent();
        // The answer comes back in onActivityResult under this request code.
        startActivityForResult(captureIntent, REQUEST_MEDIA_PROJECTION);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            if (resultCode == RESULT_OK && data != null) {
                // The extra names resultCode and projectionData are the keys LocalRecordingService
                // reads; a service started with startForegroundService must call startForeground,
                // which that service does before it uses the token.
                Intent svcIntent = new Intent(this, LocalRecordingService.class);
                svcIntent.putExtra("resultCode", resultCode);
                svcIntent.putExtra("projectionData", data);
                startForegroundService(svcIntent);
                Log.i("LocalRecordingPermission", "MediaProjection granted – LocalRecordingService started");
            } else {
                Log.w("LocalRecordingPermission", "User denied screen capture permission");
            }
        }
        // Runs for every result, including other request codes, so the activity never stays on
        // screen.
        finish();
    }

    @Override
    public final void onDestroy() {
        active = false;
        super.onDestroy();
    }
}
