/*
 * Hosts an embedded Flutter page started from the "mineMain" Dart entry point and wires several
 * method channels, an event channel and a meeting channel to handlers that call back into this
 * fragment. Image picking is a chain of activity launches: handlePickImage stores the Flutter
 * result and a temp file path, then opens the camera or the system picker, optionally a crop
 * screen, and onActivityResult finally answers the stored result. The fields pendingResult,
 * tempImagePath, tempImageUri, cropAfterPick and multiPick carry that state across the
 * asynchronous steps, so a new pick overwrites the state of one still in progress. It also handles
 * the microphone permission prompt, builds user info maps for Dart and loads more moments on a
 * single background thread.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selsatec.android.widget.cropimage.CropImage;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.more.LoadMomentsTask;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 我的 tab 专用的 Flutter Fragment
 * 包含"我的"等 Flutter 页面所需的 MethodChannel
 */
public class MineImagePickerFragment extends FlutterFragment {

    private static final String TAG = "MyFlutter";

    // ==================== 图片选择相关 ====================

    private static final int REQUEST_CAMERA = 4001;
    /**
     * Request codes for the three activity steps; onActivityResult treats any non-OK result for
     * these as a cancel.
     */
    private static final int REQUEST_GALLERY = 4002;
    private static final int REQUEST_CROP = 4003;

    /**
     * Permission request codes routed by onRequestPermissionsResult: a camera denial fails the
     * pending pick, and an audio result goes to audioPermissionCallback.
     */
    private static final int PERMISSION_CAMERA = 5001;
    private static final int PERMISSION_AUDIO = 5002;

    public static volatile boolean sPendingFlag = false;

    public UserProfileListener mineController;
    public FullscreenControlListener mineHelper;

    /**
     * Assigned in configureFlutterEngine, so it is null until the engine has been configured.
     */
    public MethodChannel mineChannel;
    public MethodChannel meetingChannel;
    public boolean isReady = false;

    // 主线程 Handler
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 后台线程池
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Flutter result of the pick in progress; each completion path answers it and then nulls it,
     * so a late activity result after that does nothing, and handlePickImage overwrites it.
     */
    public MethodChannel.Result pendingResult;
    public MethodChannel.Result pendingCallResult;

    /**
     * Content URI of the temp file, handed to the camera as EXTRA_OUTPUT; it is built in
     * handlePickImage.
     */
    public Uri tempImageUri;
    /**
     * Absolute path of that same file. Camera output, the gallery copy target and the crop
     * destination all use it, so each pick overwrites the previous image.
     */
    public String tempImagePath;
    /**
     * True only when the Dart call's crop argument is Boolean true; null or false skips cropping.
     */
    public boolean cropAfterPick;

    /**
     * When set, the gallery intent allows several images and results go back as a list; the
     * answering paths reset it to false.
     */
    public boolean multiPick = false;
    /**
     * Caps how many clip items are copied in multi-pick mode.
     */
    public int maxPickCount = 1;

    /**
     * Configures the FlutterEngine and registers the plugins and channels.
     */
    @Override
    public final void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // Generated plugins are registered before the channels, and each channel gets its own
        // MyFlutterMethodHandler built with this fragment and a distinct int (0, 2, 3, 4 and 5).
        super.configureFlutterEngine(flutterEngine);
        // 注册插件
        GeneratedPluginRegistrant.registerWith(flutterEngine);

        // 【我的】MethodChannel
        mineChannel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(), "com.selsatec.chat/mine");
        mineChannel.setMethodCallHandler(new MyFlutterMethodHandler(this, 0));
        ChannelRegistrar.register(
                flutterEngine,
                new MyFlutterMethodHandler(this, 2),
                new MyFlutterMethodHandler(this, 3));

        // 【商城】MethodChannel
        new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(), "com.selsatec.chat/mall")
                .setMethodCallHandler(new MyFlutterMethodHandler(this, 4));

        // 【直播】EventChannel
        new EventChannel(flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.selsatec.chat/live_stream_events")
                .setStreamHandler(new LiveStreamEventHandler());

        // 注册会议 MethodChannel
        meetingChannel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.selsatec.chat/meeting");
        meetingChannel.setMethodCallHandler(new MyFlutterMethodHandler(this, 5));

        Log.d(TAG, "【我的】已注册嵌入式 meeting channel（含直播支持）");
    }

    @NonNull
    @Override
    public final String getDartEntrypointFunctionName() {
        // 使用独立入口，仅包含"我的"等 Flutter 页面
        return "mineMain";
    }

    /**
     * Renders through a TextureView rather than a SurfaceView, paired with an opaque background.
     */
    @NonNull
    @Override
    public final RenderMode getRenderMode() {
        return RenderMode.texture;
    }

    @NonNull
    @Override
    public final TransparencyMode getTransparencyMode() {
        return TransparencyMode.opaque;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置背景颜色
        view.setBackgroundColor(Color.WHITE);

        // Window styling runs only while the fragment is attached to an activity, and it changes
        // the whole host window, not just this view.
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            if (window != null) {
                int sdkInt = Build.VERSION.SDK_INT;

                // The window must draw the system bar backgrounds itself, with translucent
                // navigation cleared, for the light navigation bar setting below to show.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // On Q and later, the system contrast scrim over the navigation bar is also turned
                // off.
                if (sdkInt >= Build.VERSION_CODES.Q) {
                    window.setNavigationBarContrastEnforced(false);
                }

                // 浅色导航栏
                if (sdkInt >= Build.VERSION_CODES.R) {
                    // R and later ask WindowInsetsController for dark navigation icons; older
                    // versions OR the legacy light-bar flag into the current visibility bits,
                    // keeping the bits already set.
                    WindowInsetsController controller = window.getInsetsController();
                    if (controller != null) {
                        controller.setSystemBarsAppearance(
                                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
                    }
                } else {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request codes other than camera, gallery and crop pass through all branches below
        // without effect.
        super.onActivityResult(requestCode, resultCode, data);

        // 用户取消或操作失败
        if ((requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY || requestCode == REQUEST_CROP) && resultCode != Activity.RESULT_OK) {
            Log.d(TAG, "onActivityResult: 用户取消, requestCode=" + requestCode);
            // A cancel answers null rather than an error, so Dart can tell a cancel from a
            // failure.
            if (pendingResult != null) {
                pendingResult.success(null); // 返回 null 表示取消
                pendingResult = null;
            }
            multiPick = false;
            return;
        }

        if (requestCode == REQUEST_CAMERA) {
            // 相机拍照完成
            Log.d(TAG, "onActivityResult: 相机拍照完成, path=" + tempImagePath);
            // The camera wrote straight to tempImageUri, so tempImagePath already holds the photo;
            // it is cropped in place only when cropping was asked for and both temp values exist.
            if (cropAfterPick && tempImageUri != null && tempImagePath != null) {
                startCrop(tempImageUri, tempImagePath);
            } else {
                returnPickResult(tempImagePath);
            }

        } else if (requestCode == REQUEST_GALLERY) {
            // 相册选择完成 — 将选中的图片复制到临时路径
            if (data == null || (data.getData() == null && data.getClipData() == null)) {
                // Having neither a single URI nor clip data means nothing was chosen, and this is
                // reported as PICK_ERROR, not as a cancel.
                failPickResult("未选择图片");
                return;
            }

            // Clip data is used only in multi-pick mode; a multi-pick that returns just getData
            // falls through to the single-image path below.
            if (multiPick && data.getClipData() != null) {
                // 多选模式：批量处理 clipData
                ArrayList<String> pickedPaths = new ArrayList<>();
                // With 5 images selected and maxPickCount 3, only items 0 to 2 are copied.
                int count = Math.min(data.getClipData().getItemCount(), maxPickCount);
                try {
                    // Files go to a moment_picker cache folder instead of the shared temp path,
                    // each named with the current time and its index, so files within one batch
                    // cannot clash.
                    File pickerDir = new File(requireContext().getCacheDir(), "moment_picker");
                    if (!pickerDir.exists()) pickerDir.mkdirs();
                    for (int i = 0; i < count; i++) {
                        Uri srcUri = data.getClipData().getItemAt(i).getUri();
                        File dest = new File(pickerDir, "moment_" + System.currentTimeMillis() + "_" + i + ".jpg");
                        // A failed copy just leaves that image out, so the list can be shorter
                        // than count, or empty; no crop step is offered in this mode.
                        if (UriCopier.copy(srcUri, dest)) pickedPaths.add(dest.getAbsolutePath());
                    }
                    // pendingResult and multiPick are cleared even when no result was waiting.
                    if (pendingResult != null) {
                        pendingResult.success(pickedPaths);
                    }
                    pendingResult = null;
                    multiPick = false;
                } catch (Exception e) {
                    // Any exception, such as requireContext throwing while detached, answers a
                    // single error instead of a partial list.
                    failPickResult("复制多选图片失败: " + e.getMessage());
                }
                return;
            }

            Uri selectedUri = data.getData();
            Log.d(TAG, "onActivityResult: 相册选择完成, uri=" + selectedUri);

            // 复制到临时路径
            String destPath = tempImagePath;
            // The picked content URI is copied into tempImagePath, so later steps work on a local
            // file; copied stays false unless a copy path completes.
            boolean copied = false;
            try {
                File destFile = new File(destPath);
                // DeviceChecks.useUriCopy chooses between streaming from the URI and resolving the
                // URI to a file and then copying that file; a null file from the resolver counts
                // as a failure.
                if (DeviceChecks.useUriCopy()) {
                    copied = UriCopier.copy(selectedUri, destFile);
                } else {
                    File sourceFile = UriFileResolver.resolveFile(getContext(), selectedUri);
                    if (sourceFile != null) {
                        FileUtils2.copyFile(sourceFile, destFile);
                        copied = true;
                    }
                }
            } catch (Exception e) {
                // The exception is only logged here; the !copied check below turns it into a
                // PICK_ERROR.
                Log.e(TAG, "onActivityResult: 复制相册图片失败", e);
            }

            if (!copied) {
                failPickResult("复制图片失败");
                return;
            }

            // 相册选择后裁剪，使用复制后文件的 URI
            if (cropAfterPick) {
                // The crop reads from a FileProvider URI of the copy, falling back to the picker's
                // own URI, while the crop output still goes to destPath.
                Uri cropSrc = FileProviderHelper.getUriForFile(getContext(), new File(destPath));
                if (cropSrc == null) {
                    // 获取失败时使用原始 selectedUri
                    cropSrc = selectedUri;
                }
                startCrop(cropSrc, destPath);
            } else {
                returnPickResult(destPath);
            }

        } else if (requestCode == REQUEST_CROP) {
            // 裁剪完成
            Log.d(TAG, "onActivityResult: 裁剪完成, path=" + tempImagePath);
            // The crop activity was given tempImagePath as its output path, so that path holds the
            // cropped image.
            returnPickResult(tempImagePath);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown lets queued moment tasks finish, but a later loadMoreMoments would be rejected
        // by the executor, so that call must not come after destroy.
        executor.shutdown();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CAMERA) {
            // An empty grantResults array is treated as a denial.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Log.d(TAG, "onRequestPermissionsResult: 相机权限=" + granted);
            if (granted) {
                // On a grant, the camera flow resumes with the temp URI that handlePickImage
                // already prepared.
                startCamera();
            } else {
                failPickResult("相机权限被拒绝");
            }
        } else if (requestCode == PERMISSION_AUDIO) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Log.d(TAG, "onRequestPermissionsResult: 麦克风权限=" + granted);
            // The stored callback is used once and then cleared, so a further audio result with no
            // request waiting does nothing.
            if (audioPermissionCallback != null) {
                audioPermissionCallback.onResult(granted);
                audioPermissionCallback = null;
            }
        }
    }

    // ==================== Audio permission ====================

    public MethodResultCallback audioPermissionCallback;

    /**
     * Request RECORD_AUDIO permission if not already granted.
     * Calls callback.onResult(true) if granted, false otherwise.
     */
    public final void requestAudioPermission(MethodResultCallback callback) {
        // Without a context or activity the answer is false at once. An already granted permission
        // answers true synchronously, and only a missing one stores the callback and waits for
        // onRequestPermissionsResult, so a second request made before then replaces the first
        // callback.
        if (getContext() == null || getActivity() == null) {
            callback.onResult(false);
            return;
        }
        if (PermissionHelper.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(true);
        } else {
            audioPermissionCallback = callback;
            PermissionHelper.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_AUDIO);
        }
    }

    // ==================== 图片选择核心（操作自身成员变量） ====================

    /** 我的 tab 专用的 MethodChannel 委托方法 */
    public final void handlePickImage(MethodCall call, MethodChannel.Result result) {
        // source and crop come from the Dart call's arguments; any source other than "camera",
        // including null, opens the gallery.
        String source = call.argument("source");
        Boolean shouldCrop = call.argument("crop");
        Log.d(TAG, "handlePickImage: source=" + source + ", crop=" + shouldCrop);

        // The result is stored before any asynchronous work, and later steps answer it through
        // returnPickResult, failPickResult or the cancel path.
        pendingResult = result;
        cropAfterPick = Boolean.TRUE.equals(shouldCrop);

        // 准备临时文件路径 — 使用 AvatarHelper 目录下的通用文件（每次覆盖）
        try {
            // Uses AvatarHelper's directory when it returns one, else the app cache directory; a
            // null context makes this throw, which is reported as a path failure.
            String avatarDir = AvatarHelper.getAvatarDir();
            String dirPath = avatarDir != null ? avatarDir : getContext().getCacheDir().getAbsolutePath();
            File dir = new File(dirPath);
            if (!dir.exists()) dir.mkdirs();

            // The fixed name means each pick overwrites the previous temp image.
            String fileName = "mine_pick_temp.jpg";
            File tempFile = new File(dir, fileName);
            tempImagePath = tempFile.getAbsolutePath();
            tempImageUri = FileProviderHelper.getUriForFile(getContext(), tempFile);
        } catch (Exception e) {
            Log.e(TAG, "handlePickImage: failed to build temp path", e);
            failPickResult("临时路径生成失败: " + e.getMessage());
            return;
        }

        if ("camera".equals(source)) {
            startCamera();
        } else {
            // 直接用系统图片选择器，不经过自定义相册 Activity
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                if (multiPick) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                Log.d(TAG, "startMineGallery: 启动相册选择");
                startActivityForResult(intent, REQUEST_GALLERY);
            } catch (Exception e) {
                Log.e(TAG, "startMineGallery: 打开相册失败", e);
                failPickResult("无法打开相册: " + e.getMessage());
            }
        }
    }

    public final void startCamera() {
        // Called from handlePickImage and again after the camera permission is granted, so it
        // relies on tempImageUri having been set already.
        if (getContext() == null || getActivity() == null) {
            failPickResult("Activity 不可用");
            return;
        }

        // A missing permission starts a request and returns; the flow continues in
        // onRequestPermissionsResult.
        if (PermissionHelper.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "startMineCamera: 请求相机权限");
            PermissionHelper.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSION_CAMERA);
            return;
        }

        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes the full-size photo to tempImageUri, and the read and write
            // grants let it open that FileProvider URI.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Log.d(TAG, "startMineCamera: 启动相机, uri=" + tempImageUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            Log.e(TAG, "startMineCamera: 打开相机失败", e);
            failPickResult("无法打开相机: " + e.getMessage());
        }
    }

    /**
     * Launches the bundled crop activity with its output written to dstPath. If the launch throws,
     * the uncropped file at dstPath is returned as a success instead of an error.
     */
    public final void startCrop(Uri srcUri, String dstPath) {
        try {
            // Asks for a 1:1 crop scaled to 640 by 640, saved as JPEG to image-path rather than
            // returned as data.
            Intent intent = new Intent(getActivity(), CropImage.class);
            intent.setDataAndType(srcUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 640);
            intent.putExtra("outputY", 640);
            intent.putExtra("scale", true);
            intent.putExtra("image-path", dstPath);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);

            Log.d(TAG, "startMineCrop: 启动裁剪, srcUri=" + srcUri + ", destPath=" + dstPath);
            startActivityForResult(intent, REQUEST_CROP);
        } catch (Exception e) {
            Log.e(TAG, "startMineCrop: 启动裁剪失败", e);
            returnPickResult(dstPath);
        }
    }

    /**
     * A single path string is sent, or a one-element list in multi-pick mode; with no stored
     * result it does nothing and leaves multiPick unchanged.
     */
    public final void returnPickResult(String path) {
        Log.d(TAG, "returnPickResult: path=" + path);
        if (pendingResult != null) {
            // 多选模式下以列表形式返回
            pendingResult.success(multiPick ? Collections.singletonList(path) : path);
            pendingResult = null;
            multiPick = false;
        }
    }

    /**
     * Sends PICK_ERROR with the message only when a result is waiting; multiPick is reset either
     * way.
     */
    public final void failPickResult(String error) {
        Log.e(TAG, "failPickResult: " + error);
        if (pendingResult != null) {
            pendingResult.error("PICK_ERROR", error, null);
            pendingResult = null;
        }
        multiPick = false;
    }

    /**
     * 加载更多动态（用于"我的"页面）。
     */
    public final void loadMoreMoments(int offset, MethodChannel.Result result) {
        // The uid comes from getUserInfo, whose map has no uid key when there is no context or
        // current user. A valid uid queues a LoadMomentsTask on the single-thread executor, which
        // runs tasks in the order they were submitted and hands the Dart result to the task.
        String myUid = (String) getUserInfo().get("uid");
        // 未登录或无 Context 时返回空列表
        if (myUid == null || myUid.isEmpty() || getContext() == null) {
            result.success(new ArrayList<>());
            return;
        }
        // 将任务提交到后台线程
        executor.execute(new LoadMomentsTask(offset, this, result, myUid));
    }

    // ==================== 用户信息 ====================

    public final HashMap getUserInfo() {
        // Always returns a map, which may be empty. It stays empty without a context or current
        // user, and an exception, such as an application of another class, is logged and whatever
        // was put so far is returned.
        HashMap userMap = new HashMap();
        try {
            if (getContext() != null) {
                MyApplication myApp = (MyApplication) getContext().getApplicationContext();
                UserEntity userEntity = myApp.imManager.currentUser;
                if (userEntity != null) {
                    // A null uid or nickname becomes an empty string, so Dart always receives both
                    // keys once a user exists.
                    String uid = userEntity.getUser_uid() != null ? userEntity.getUser_uid() : "";
                    String nickname = userEntity.getNickname() != null ? userEntity.getNickname() : "";
                    userMap.put("uid", uid);
                    userMap.put("nickname", nickname);

                    // An empty uid gets an empty avatarUrl, matching buildAvatarUrl's own rule for
                    // an empty uid.
                    if (!uid.isEmpty()) {
                        String avatarUrl = buildAvatarUrl(userEntity);
                        userMap.put("avatarUrl", avatarUrl);
                        Log.d(TAG, "【我的】用户信息: uid=" + uid + ", nickname=" + nickname + ", avatarUrl=" + avatarUrl);
                    } else {
                        userMap.put("avatarUrl", "");
                        Log.w(TAG, "【我的】用户信息 uid 为空，avatarUrl 置空");
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "获取用户信息失败", e);
        }
        return userMap;
    }

    /**
     * Returns an empty string for a null user or an empty uid; otherwise it returns AvatarHelper's
     * URL for the uid.
     */
    public static String buildAvatarUrl(UserEntity userEntity) {
        if (userEntity == null || userEntity.getUser_uid() == null || userEntity.getUser_uid().isEmpty()) {
            return "";
        }
        String url = AvatarHelper.getAvatarUrl(userEntity.getUser_uid());
        String fileName = userEntity.getUserAvatarFileName();
        // The URL, "&v=" and the file name are passed to MiscUtils2.concatThree only when a
        // non-empty avatar file name exists.
        if (fileName != null && !fileName.isEmpty()) {
            url = MiscUtils2.concatThree(url, "&v=", fileName);
        }
        return url;
    }

    // ==================== 直播静音广播 ====================
    public EventBroadcastReceiver voiceMuteReceiver = null;

    /**
     * Static helper that takes the fragment explicitly and does nothing when no receiver is
     * stored; the receiver is unregistered from the LocalBroadcastManager of the application
     * context, and any exception is swallowed.
     */
    public static void unregisterMuteReceiver(MineImagePickerFragment self) {
        if (self.voiceMuteReceiver == null) return;
        try {
            Context context = self.getContext();
            if (context != null) {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(self.voiceMuteReceiver);
            }
        } catch (Exception ignored) {}
        // The field is cleared even when there was no context to unregister with, so a later call
        // returns at once.
        self.voiceMuteReceiver = null;
        Log.d(TAG, "[VoiceRoomMute] BroadcastReceiver unregistered");
    }
}
