/*
 * Hosts the Flutter screen for a group's QR code and supplies it with native data and helpers.
 * onCreate reads the intent extras into groupEntity, groupId, sharedByUid and joinBy. Then
 * configureFlutterEngine hands this activity to GroupQrMethodHandler, registered both through
 * ChannelRegistrar and on the "com.selsatec.chat/groupqr" channel. The public fields, mainHandler,
 * executor and the lookup methods are the state that handler works with. createQrBitmap and
 * saveQrBitmap turn text into a QR bitmap and store it as a JPEG named after its MD5. Back presses
 * go to Dart once the channel exists, and onDestroy shuts the executor down.
 */
package com.selsatec.chat.logic.main;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ChannelRegistrar;
import unnamed.GroupQrMethodHandler;
import unnamed.ResultFinisher;
import unnamed.ProfileImageUploader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;

public class GroupQRFlutterActivity extends FlutterActivity {

    private static final String TAG = "GroupQRFlutterAct";
    private static final String CHANNEL_NAME = "com.selsatec.chat/groupqr";

    public static final String GROUP_ID_KEY = "__groupId__";
    public static final String GROUP_INFO_KEY = "__groupInfo__";
    public static final String QRCODE_KEY = "__qrcodeValue__";
    public static final String JOIN_BY_KEY = "__joinBy__";

    public static final int DEFAULT_VALUE = 0;

    public GroupEntity groupEntity = null;
    public String groupId = null;
    public String sharedByUid = null;
    public int joinBy = DEFAULT_VALUE;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public MethodChannel methodChannel;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 使用ZXing生成二维码Bitmap
     */
    public static Bitmap createQrBitmap(String content) {
        try {
            // Requested size in pixels; ZXing scales the modules to fill it, so the returned
            // matrix can be larger than this but not smaller.
            int width = 400;
            int height = 400;
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // Level M lets a scanner recover from about 15% of the symbol being damaged.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Quiet zone of one module around the code instead of ZXing's wider default, so the
            // symbol fills more of the bitmap.
            hints.put(EncodeHintType.MARGIN, 1);

            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();

            int[] pixels = new int[matrixWidth * matrixHeight];
            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    // Row-major index: with a 400-wide matrix, module (x=3, y=2) lands at 2*400+3
                    // = 803. Set modules become opaque black and the rest opaque white.
                    pixels[y * matrixWidth + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }

            // RGB_565 has no alpha channel, which is enough because every pixel is fully opaque
            // black or white.
            Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
            return bitmap;
        } catch (WriterException e) {
            Log.e(TAG, "二维码生成失败", e);
        }
        // Reached only after a WriterException, so callers must handle a null bitmap. Other
        // runtime exceptions from encode are not caught here and reach the caller.
        return null;
    }

    /**
     * 保存二维码Bitmap到本地文件（使用MD5命名）
     *
     * @return 返回图片文件名(含.jpg后缀)，失败返回null
     */
    public static String saveQrBitmap(Bitmap bitmap) {
        try {
            // 转成字节数组用于计算MD5
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The name is derived from these compressed JPEG bytes, so identical bitmaps always
            // map to the same file name.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] bytes = baos.toByteArray();

            // MD5命名
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] result = md5.digest(bytes);
            StringBuilder md5Str = new StringBuilder();
            for (byte b : result) {
                // Each digest byte becomes two lowercase hex digits, for example (byte) -1 becomes
                // "ff". The 16-byte MD5 therefore yields a 32-character name.
                md5Str.append(String.format("%02x", b));
            }
            String imgName = md5Str.toString() + ".jpg";

            // 保存到二维码图片目录
            String qrDirPath = ProfileImageUploader.getQrImageDir();
            // Without a QR directory nothing is written and the caller gets null, as it does on
            // failure.
            if (qrDirPath == null) {
                return null;
            }
            File qrDir = new File(qrDirPath);
            if (!qrDir.exists()) {
                // The result of mkdirs is not checked; if the directory cannot be created, the
                // FileOutputStream below throws and the catch returns null.
                qrDir.mkdirs();
            }

            File file = new File(qrDir, imgName);
            // Because names are content hashes, an existing file already holds these exact bytes
            // and is reused without rewriting.
            if (!file.exists()) {
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(bytes);
                }
            }

            // Only the bare file name is returned, not a path; callers need getQrImageDir to
            // locate the file.
            return imgName;
        } catch (Exception e) {
            Log.e(TAG, "saveQRBitmapToImgDir failed", e);
            return null;
        }
    }

    /**
     * 从缓存中获取群信息数据(首选方法)或网络中获取群信息数据(二要选方法)
     */
    public final GroupEntity resolveGroup() {
        // ==================== 1. 首选方法，直接使用已有数据(如果有的话) ====================
        if (groupEntity != null && !TextUtils.isEmpty(groupEntity.getG_id())) {
            // Keeps groupId in step with the entity so later lookups use the same id.
            groupId = groupEntity.getG_id() != null ? groupEntity.getG_id() : "";
            return groupEntity;
        }

        // ==================== 2. 二选方法，从内存缓存中拿 ====================
        GroupEntity cached = MyApplication.sInstance.imManager.sessionManager.findGroupById(groupId);
        if (cached != null) {
            groupEntity = cached;
            return cached;
        }

        // ==================== 3. 三选方法，从远程服务器拿(本地都没拿到时) ====================
        UserEntity user = ((MyApplication) getApplicationContext()).imManager.currentUser;
        // The value sent to queryGroupInfo is the current user's uid, or "" when there is no
        // logged-in user.
        String token = user != null ? user.getUser_uid() : "";
        // The query returns a DataFromServer that is checked right below, so the lookup waits for
        // the server on the calling thread.
        DataFromServer dfs = HttpApi.queryGroupInfo(groupId, token != null ? token : "");
        // On failure, or an empty return value, groupEntity is left as it was, so the method can
        // return null.
        if (dfs.isSuccess() && dfs.getReturnValue() != null) {
            groupEntity = HttpApi.parseGroupInfo((String) dfs.getReturnValue());
            // groupId is only filled from the parsed entity when it was empty; an existing id is
            // kept even if the server's differs.
            if (groupEntity != null && TextUtils.isEmpty(groupId))
                groupId = groupEntity.getG_id() != null ? groupEntity.getG_id() : "";
        }
        return groupEntity;
    }

    /**
     * 从缓存中获取分享者的昵称
     */
    public final String resolveSharedByName() {
        try {
            // 如果是当前登录用户自己
            UserEntity loginInfo = ((MyApplication)getApplicationContext()).imManager.currentUser;
            if (loginInfo != null) {
                String loginUid = loginInfo.getUser_uid() != null ? loginInfo.getUser_uid() : "";
                // A null sharedByUid never matches, so the friend lookup below runs instead.
                if (loginUid.equals(sharedByUid)) {
                    return loginInfo.getNickname() != null ? loginInfo.getNickname() : "";
                }
            }

            //-- 从内存缓存(或本地数据库)中查找 --
            UserEntity friend = ((MyApplication)getApplicationContext()).imManager.heartbeatManager.getFriend(sharedByUid);
            if (friend != null) {
                //-- 这里要用"带备注的昵称" --
                return friend.getNickNameWithRemark() != null ? friend.getNickNameWithRemark() : "";
            }
        } catch (Exception e) {
            Log.w(TAG, "resolveSharedByName failed", e);
        }
        // Every miss or caught exception ends here, so callers always get a non-null string.
        return "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // Status bar background for this page. The two light flags below switch the status and
            // navigation bar icons to dark so they stay visible on a light background.
            window.setStatusBarColor(Color.parseColor("#FDF7FB"));
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(flags);
        }

        if (getIntent() != null) {
            // All four extras are optional; missing ones leave null, or DEFAULT_VALUE for joinBy.
            groupEntity = (GroupEntity) getIntent().getSerializableExtra(GROUP_INFO_KEY);
            groupId = getIntent().getStringExtra(GROUP_ID_KEY);
            String qrcodeValue = getIntent().getStringExtra(QRCODE_KEY);
            joinBy = getIntent().getIntExtra(JOIN_BY_KEY, DEFAULT_VALUE);

            // 解析群ID及分享者uid
            if (groupEntity != null) {
                // A passed entity wins over the QR value, so sharedByUid stays unset on this path
                // and falls back to the current user below.
                groupId = groupEntity.getG_id() != null ? groupEntity.getG_id() : "";
            } else if (!TextUtils.isEmpty(qrcodeValue)) {
                // qrcodeValue格式: "{gid}_{shareByUid}"
                try {
                    // lastIndexOf splits at the final underscore, so ids containing underscores
                    // survive: "g_12_u9" gives groupId "g_12" and sharedByUid "u9".
                    int separatorIdx = qrcodeValue.lastIndexOf("_");
                    // A separator at index 0 or none at all makes the whole value the group id, so
                    // "_u9" gives groupId "_u9". A trailing one, as in "g12_", leaves sharedByUid
                    // empty.
                    if (separatorIdx > 0) {
                        groupId = qrcodeValue.substring(0, separatorIdx);
                        sharedByUid = qrcodeValue.substring(separatorIdx + 1);
                    } else {
                        groupId = qrcodeValue;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "parseQrcodeValue failed", e);
                }
            }

            // 如果解析不到分享者uid，默认填当前登录用户（自己分享的自己）
            if (TextUtils.isEmpty(sharedByUid)) {
                UserEntity loginInfo = ((MyApplication)getApplicationContext()).imManager.currentUser;
                // Falls back to the current user's uid, or "" when nobody is logged in, so
                // sharedByUid is never null after onCreate when an intent exists.
                sharedByUid = loginInfo != null ? (loginInfo.getUser_uid() != null ? loginInfo.getUser_uid() : "") : "";
            }
        }
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        // 通过 ChannelRegistrar 注册处理器
        ChannelRegistrar.register(flutterEngine, new GroupQrMethodHandler(this), null);

        // 同时手动注册 MethodChannel
        methodChannel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                CHANNEL_NAME);
        // methodChannel is only assigned here, so it stays null until Flutter configures the
        // engine; onBackPressed depends on that.
        methodChannel.setMethodCallHandler(new GroupQrMethodHandler(this));
    }

    @Override
    public final String getDartEntrypointFunctionName() {
        return "groupQRMain";
    }

    @Override
    public final void onBackPressed() {
        if (methodChannel != null) {
            // Dart decides what Back does, and the result goes to ResultFinisher. The
            // activity finishes directly only before the channel exists.
            methodChannel.invokeMethod("onBackPressed", null, new ResultFinisher(this));
        } else {
            // Before the channel exists Dart cannot be asked, so the activity closes at once.
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown lets any already queued task finish but rejects new ones; tasks submitted after
        // onDestroy will throw RejectedExecutionException.
        executor.shutdown();
    }
}
