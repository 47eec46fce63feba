/*
 * Hosts the group-invite screen in Flutter, which shows a group together with its QR code and the
 * name of whoever shared it. onCreate resolves the group id and sharer uid from the launching
 * intent, taken either from a GroupEntity extra or from a QR value; when neither yields a sharer,
 * the current user is used. loadGroupEntity fills in the group from the local session manager or
 * the server. resolveSharedByName turns the sharer uid into a display name. createQrBitmap and
 * saveQrBitmap render a QR image and store it. Calls from Dart arrive through the groupinvite
 * channel and GroupInviteMethodHandler.
 */
package com.selsatec.chat.logic.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.zxing.common.BitMatrix;
import unnamed.ChannelRegistrar;
import unnamed.GroupInviteMethodHandler;
import unnamed.GroupInviteResultCallback;
import unnamed.ProfileImageUploader;
import com.google.zxing.qrcode.QRCodeWriter;

public class GroupInviteFlutterActivity extends FlutterActivity {
    public static final int DEFAULT_CODE = 0;
    private static final String TAG = "GroupInviteFlutterAct";

    public MethodChannel channel;

    public String groupId;
    public GroupEntity groupEntity;
    public String sharedByUid;
    /**
     * Read from the __joinBy__ extra; 0 when the extra is absent.
     */
    public int joinBy = 0;

    public final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // Sets a light bar background and requests dark status- and navigation-bar icons,
            // while keeping the visibility flags already set on the decor view.
            window.setStatusBarColor(Color.parseColor("#FDF7FB"));
            int flag = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            window.getDecorView().setSystemUiVisibility(flag);
        }

        Intent intent = getIntent();
        if (intent != null) {
            groupEntity = (GroupEntity) intent.getSerializableExtra("__groupInfo__");
            // This value is read first and is then replaced below when a GroupEntity extra exists
            // or when a QR value is parsed.
            groupId = intent.getStringExtra("__groupId__");
            String qrcodeValue = intent.getStringExtra("__qrcodeValue__");
            joinBy = intent.getIntExtra("__joinBy__", 0);

            if (this.groupEntity != null) {
                // A GroupEntity extra takes precedence over both the id extra and the QR value; a
                // null g_id becomes an empty string.
                String gid = this.groupEntity.getG_id();
                groupId = gid != null ? gid : "";
            } else if (!TextUtils.isEmpty(qrcodeValue)) {
                // 二维码内容格式：群 id + "_" + 分享者 uid
                try {
                    // Splitting at the last underscore lets the group id itself contain
                    // underscores, so "a_b_42" gives group "a_b" and sharer "42". When the
                    // underscore is at index 0 or missing, the whole value becomes the group id.
                    int lastIndex = qrcodeValue.lastIndexOf("_");
                    if (lastIndex > 0) {
                        groupId = qrcodeValue.substring(0, lastIndex);
                        sharedByUid = qrcodeValue.substring(lastIndex + 1);
                    } else {
                        groupId = qrcodeValue;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "parseQrcodeValue failed", e);
                }
            }

            // When no sharer came from the QR value, the current user's uid is used, or an empty
            // string when there is no current user or uid; with a null intent this is skipped and
            // sharedByUid stays null.
            if (TextUtils.isEmpty(sharedByUid)) {
                UserEntity owner = ((MyApplication) getApplicationContext()).imManager.currentUser;
                sharedByUid = owner != null && owner.getUser_uid() != null ? owner.getUser_uid() : "";
            }
        }

    }

    /**
     * Encodes the bitmap as JPEG at quality 90 and names the file after the MD5 of those bytes, so
     * identical JPEG bytes map to the same name and an existing file is not written again. Returns
     * only the file name, 32 hex characters plus .jpg, or null when the image directory path is
     * null or any step throws.
     */
    public static String saveQrBitmap(@NonNull android.graphics.Bitmap bitmap) {
        try {
            java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] imgBytes = baos.toByteArray();

            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(imgBytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each signed byte as two unsigned hex digits, so a byte of -1 comes
                // out as ff.
                sb.append(String.format("%02x", b));
            }
            String fileName = sb.toString() + ".jpg";

            String imgDirPath = ProfileImageUploader.getImageDirPath();
            if (imgDirPath == null) return null;

            File imgDir = new File(imgDirPath);
            if (!imgDir.exists()) {
                imgDir.mkdirs();
            }

            File imgFile = new File(imgDir, fileName);
            if (!imgFile.exists()) {
                try (java.io.FileOutputStream fos = new java.io.FileOutputStream(imgFile)) {
                    fos.write(imgBytes);
                }
            }
            return fileName;
        } catch (Exception e) {
            Log.e(TAG, "saveQRBitmapToImgDir failed", e);
            return null;
        }
    }

    /**
     * Encodes the value as a QR code requested at 400 by 400, with error correction level M, UTF-8
     * text and a one-module margin. The matrix is then copied into pixels row by row at index y *
     * width + x, black for set modules and white otherwise. RGB_565 is enough for two colours.
     * Only WriterException is caught and gives null; other runtime exceptions reach the caller.
     */
    public static android.graphics.Bitmap createQrBitmap(String qrcodeValue) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);

            BitMatrix bitMatrix = new QRCodeWriter().encode(qrcodeValue, BarcodeFormat.QR_CODE, 400, 400, hints);
            // Dimensions are read back from the matrix instead of assuming the requested 400.
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.RGB_565);
            bmp.setPixels(pixels, 0, width, 0, 0, width, height);
            return bmp;
        } catch (WriterException e) {
            Log.e(TAG, "二维码生成失败", e);
            return null;
        }
    }

    /**
     * Resolution order: an entity that already has a non-empty g_id only syncs groupId from it.
     * Otherwise the local session manager is searched by groupId, and the server is queried with
     * the current user's uid (empty when unknown) only if that search finds nothing. groupId is
     * taken from a fetched entity only when it was still empty. The result comes back
     * synchronously from HttpApi.queryGroupInfo, and the return value is null when every source
     * fails.
     */
    public final GroupEntity loadGroupEntity() {
        if (groupEntity == null || TextUtils.isEmpty(groupEntity.getG_id())) {
            MyApplication app = MyApplication.sInstance;
            GroupEntity groupFromDb = app.imManager.sessionManager.findGroupById(groupId);
            if (groupFromDb != null) {
                groupEntity = groupFromDb;
            } else {
                UserEntity currentUser = ((MyApplication) getApplicationContext()).imManager.currentUser;
                String currentUserId = currentUser != null && currentUser.getUser_uid() != null ? currentUser.getUser_uid() : "";
                DataFromServer dfs = HttpApi.queryGroupInfo(groupId, currentUserId);
                if (dfs.isSuccess()) {
                    String json = (String) dfs.getReturnValue();
                    if (json != null) {
                        groupEntity = HttpApi.parseGroupInfo(json);
                        if (groupEntity != null && TextUtils.isEmpty(groupId)) {
                            String gid = groupEntity.getG_id();
                            groupId = gid != null ? gid : "";
                        }
                    }
                }
            }
        } else {
            String gid = groupEntity.getG_id();
            groupId = gid != null ? gid : "";
        }
        return groupEntity;
    }

    /**
     * When the uids match, the sharer is the current user and their own nickname is returned.
     * Otherwise the sharer is looked up among friends and their nickname-with-remark is used.
     * Every miss or exception ends in an empty string, so the result is never null.
     */
    public final String resolveSharedByName() {
        try {
            UserEntity currentUser = ((MyApplication) getApplicationContext()).imManager.currentUser;
            if (currentUser != null) {
                String myUid = currentUser.getUser_uid() != null ? currentUser.getUser_uid() : "";
                // equals is called on myUid, which is never null here, so a null sharedByUid
                // simply fails the match and falls through to the friend lookup.
                if (myUid.equals(sharedByUid)) {
                    return currentUser.getNickname() != null ? currentUser.getNickname() : "";
                }
            }
            UserEntity sharedByUser = ((MyApplication) getApplicationContext()).imManager.heartbeatManager.getFriend(sharedByUid);
            if (sharedByUser != null) {
                return sharedByUser.getNickNameWithRemark() != null ? sharedByUser.getNickNameWithRemark() : "";
            }
        } catch (Exception e) {
            Log.w(TAG, "resolveSharedByName failed", e);
        }
        return "";
    }

    @Override
    public final void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        ChannelRegistrar.register(flutterEngine, new GroupInviteMethodHandler(this), null);
        channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.selsatec.chat/groupinvite");
        channel.setMethodCallHandler(new GroupInviteMethodHandler(this));
    }

    @Override
    public final void onBackPressed() {
        if (channel != null) {
            // Dart answers through GroupInviteResultCallback; without a channel the activity
            // simply finishes.
            channel.invokeMethod("onBackPressed", null, new GroupInviteResultCallback(this));
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The executor is shut down before super.onDestroy; shutdown rejects new tasks but lets
        // queued ones run.
        executor.shutdown();
        super.onDestroy();
    }


    @NonNull
    @Override
    public final String getDartEntrypointFunctionName() {
        return "groupInviteMain";
    }
}
