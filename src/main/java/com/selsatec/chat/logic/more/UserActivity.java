/*
 * Shows the signed-in user's profile and handles profile edits and avatar changes. initView binds
 * the views, takes the current user from the application's imManager, fills the text fields and
 * the new-item markers, attaches an AvatarUploader to the avatar container and loads the avatar
 * image. initListeners gives each edit control a UserInfoEditListener, told apart by an index from
 * 0 to 8. onActivityResult sorts results by request code. Codes 1 and 2 bring back photo and voice
 * counts. The other codes run the avatar pipeline: camera capture (991), gallery pick (996) and
 * crop result (993). That pipeline ends by compressing, size-checking and hashing the image, then
 * starting an AvatarUploadTask. Every avatar step reads the uploader's temp avatar file path.
 */
package com.selsatec.chat.logic.more;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;

import life.dp.app.R;
import unnamed.AppConstants;
import unnamed.AvatarContainerClickListener;
import unnamed.AvatarHelper;
import unnamed.AvatarUploadTask;
import unnamed.AvatarUploader;
import unnamed.BitmapUtils;
import unnamed.DeviceChecks;
import unnamed.FileProviderHelper;
import unnamed.FileUtils2;
import unnamed.GroupAvatarLoader;
import unnamed.ImagePickerLauncher;
import unnamed.LoginInfoStore;
import unnamed.StringBuilderUtils;
import unnamed.StringUtils2;
import unnamed.ImageUtils;
import unnamed.UriCopier;
import unnamed.UriFileResolver;
import unnamed.UserDataLoader;
import unnamed.UserInfoEditListener;

public class UserActivity extends DataLoadableActivity {

    public static final int DEFAULT_FLAG = 0;

    public TextView nicknameText, uidText, emailText, sexText;

    public TextView userDescText, whatsUpText;

    public TextView photosCountText;
    public TextView voicesCountText;


    /**
     * Read from the application's imManager in initView. While it is null, refreshUserInfo and
     * loadAvatar leave the views as they are.
     */
    public UserEntity currentUser;

    public ImageView avatarView = null;
    /**
     * Assigned at the end of the uploader setup in initView. The avatar branch of onActivityResult
     * reads its activity and temp avatar file path.
     */
    public AvatarUploader avatarUploader = null;

    public Button nickNameBtn, qrCodeBtn, sexBtn
            , updatePasswordBtn
            ,whatsUpBtn
            ,userDescBtn
            ,photosBtn
            ,voicesBtn;

    @Override
    public final void initView(Bundle savedInstanceState) {
        titleBarResId = R.id.user_info_title_bar;
        setContentView(R.layout.user_info);

        nicknameText = findViewById(R.id.user_info_name_text);
        uidText = findViewById(R.id.user_info_uid_text);
        emailText = findViewById(R.id.user_info_email_text);
        sexText = findViewById(R.id.user_info_sex_text);

        updatePasswordBtn = findViewById(R.id.user_info_update_psw_btn);

        whatsUpText = findViewById(R.id.user_info_update_whatsup_text);
        userDescText = findViewById(R.id.user_info_update_othercaption_text);
        photosCountText = findViewById(R.id.user_info_photos_count);
        voicesCountText = findViewById(R.id.user_info_voices_count);

        avatarView = findViewById(R.id.main_more_settings_avatarView);
        nickNameBtn = findViewById(R.id.user_info_nick_nameBtn);
        qrCodeBtn = findViewById(R.id.user_info_other_qrcodeBtn);
        sexBtn = findViewById(R.id.user_info_sexBtn);

        whatsUpBtn = findViewById(R.id.user_info_what_s_up_btn);
        userDescBtn = findViewById(R.id.user_info_other_captionBtn);
        photosBtn = findViewById(R.id.user_info_photosBtn);
        voicesBtn = findViewById(R.id.user_info_profilevoicesBtn);


        setTitle(R.string.user_info_title);
        // Automatic loading is cleared here. Fresh user data is requested through the
        // UserDataLoader that refreshUserInfo starts.
        this.autoLoad = false;

        // The cast needs the application object to be MyApplication.
        currentUser = ((MyApplication) getApplicationContext()).imManager.currentUser;

        refreshNewFlags();
        refreshUserInfo();



        // 初始化头像上传用的类
        View v = this.findViewById(R.id.user_info_MainLL);
        // The click listener with index 0 goes on the avatar container, not on avatarView.
        // avatarView gets its own UserInfoEditListener in initListeners.
        AvatarUploader uploader = new AvatarUploader();
        uploader.avatarContainer = null;
        uploader.menuWindow = null;
        uploader.menuView = null;
        uploader.activity = this;
        uploader.mainView = v;
        uploader.avatarContainer = (ViewGroup) findViewById(R.id.user_info_avatarRL);
        ImageView avatarImage = (ImageView) findViewById(R.id.main_more_settings_avatarView);
        uploader.avatarContainer.setOnClickListener(new AvatarContainerClickListener(uploader, 0));
        avatarUploader = uploader;

        // 头像
        loadAvatar();
    }

    /**
     * Copies the user's fields into the text views and then starts a UserDataLoader for the same
     * uid with mode 1, so each call issues a new load. It does nothing when currentUser is null.
     */
    public final void refreshUserInfo() {
        Log.e("UserActivity", "----> u="+currentUser);
        if(currentUser != null) {
            Log.e("UserActivity", "----> u is not null");
            nicknameText.setText(currentUser.getNickname());
            uidText.setText(currentUser.getUser_uid());
            emailText.setText(currentUser.getUser_mail());
            // Any user for whom isMan() is false is shown with the female label.
            sexText.setText(getResString(currentUser.isMan() ? R.string.user_info_sex_male : R.string.user_info_sex_female));

            // What's-up and description fall back to hint strings when empty. These checks pass
            // true to isEmpty, while the avatar file name check passes false.
            if (!StringUtils2.isEmpty(currentUser.getWhatsUp(),true)) {
                whatsUpText.setText(currentUser.getWhatsUp());
            } else {
                whatsUpText.setText(getResString(R.string.user_info_what_s_up_enter_hint));
            }

            if (!StringUtils2.isEmpty(currentUser.getUserDesc(),true)) {
                userDescText.setText(currentUser.getUserDesc());
            }else{
                userDescText.setText(getResString(R.string.user_info_other_caption_hint));
            }

            Log.e("UserActivity", "----> u.getUserAvatarFileName="+currentUser.getUserAvatarFileName()+", isNull?"+(currentUser.getUserAvatarFileName() == null));
            // Only logs. The avatar image is loaded separately by loadAvatar.
            if(StringUtils2.isEmpty(currentUser.getUserAvatarFileName(), false)) {
                Log.e("UserActivity", "----> u.isMan?"+currentUser.isMan());
            }
            new UserDataLoader(this, currentUser.getUser_uid(), 1).start();
        }
    }

    /**
     * Each marker is VISIBLE when its stored boolean flag is true and GONE otherwise, so a hidden
     * marker takes no layout space.
     */
    public final void refreshNewFlags() {
        final View photosNewFlag = this.findViewById(R.id.user_info_photos_viewNewFlag);
        final View voicesNewFlag = this.findViewById(R.id.user_info_voices_viewNewFlag);

        if(LoginInfoStore.getBoolean(UserActivity.this, "__my_profile_photo_new__")) {
            photosNewFlag.setVisibility(View.VISIBLE);
        }
        else {
            photosNewFlag.setVisibility(View.GONE);
        }

        if(LoginInfoStore.getBoolean(UserActivity.this, "__my_profile_voice_new__")) {
            voicesNewFlag.setVisibility(View.VISIBLE);
        }
        else {
            voicesNewFlag.setVisibility(View.GONE);
        }
    }

    /**
     * The second argument picks which action the shared listener type performs for that control.
     */
    @Override
    public final void initListeners() {
        avatarView.setOnClickListener(new UserInfoEditListener(this, 0));
        qrCodeBtn.setOnClickListener(new UserInfoEditListener(this, 1));
        nickNameBtn.setOnClickListener(new UserInfoEditListener(this, 2));
        whatsUpBtn.setOnClickListener(new UserInfoEditListener(this, 3));
        userDescBtn.setOnClickListener(new UserInfoEditListener(this, 4));

        sexBtn.setOnClickListener(new UserInfoEditListener(this, 5));
        updatePasswordBtn.setOnClickListener(new UserInfoEditListener(this, 6));
        photosBtn.setOnClickListener(new UserInfoEditListener(this, 7));
        voicesBtn.setOnClickListener(new UserInfoEditListener(this, 8));
    }

    @Override
    public final DataFromServer requestData(String... args) {
        return null;
    }

    @Override
    public final void onDataLoaded(Object result) {
    }

    /**
     * Every finish reports RESULT_OK to the caller, whether or not anything was edited.
     */
    @Override
    public final void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Photo count returned under the "__current_count_" extra. A missing key reads as 0, and 0
        // hides the view. A count of 3 shows "3".
        if(requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // data is dereferenced directly, so an OK result on this code is expected to carry
                // an Intent.
                Bundle bundle = data.getExtras();
                if(bundle != null) {
                    int c = bundle.getInt("__current_count_");
                    photosCountText.setText(String.valueOf(c));
                    if(c > 0) {
                        photosCountText.setVisibility(View.VISIBLE);
                        photosCountText.setText(String.valueOf(c));
                    }
                    else {
                        photosCountText.setVisibility(View.GONE);
                    }
                }
            }
        }
        else if(requestCode == 2) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if(bundle != null) {
                    int c = bundle.getInt("__current_count_");
                    voicesCountText.setText(String.valueOf(c));
                    if(c > 0) {
                        voicesCountText.setVisibility(View.VISIBLE);
                        voicesCountText.setText(String.valueOf(c));
                    }
                    else {
                        voicesCountText.setVisibility(View.GONE);
                    }
                }
            }
        }
        else {
            // Every other request code is treated as part of the avatar flow. context and activity
            // are the same uploader activity, typed two ways.
            AvatarUploader uploader = this.avatarUploader;
            Context context = uploader.activity;
            UserActivity activity = uploader.activity;
            String tag = AvatarUploader.TAG;
            // A cancelled or failed result only logs and leaves the temp file alone.
            if (resultCode != RESULT_OK) {
                Log.d(tag, "\u3010ChangeAvatar\u3011requestCode = " + requestCode);
                Log.d(tag, "\u3010ChangeAvatar\u3011resultCode = " + resultCode);
                Log.d(tag, "\u3010ChangeAvatar\u3011data = " + data);
                return;
            }
            // The temp file is exposed through the FileProvider. Without both the uri and the
            // path, no avatar step can run, so the user gets the sdcard warning.
            String tempFilePath = uploader.getTempAvatarFilePath();
            String fileMd5 = null;
            Uri uri;
            if (tempFilePath != null) {
                uri = FileProviderHelper.getUriForFile(activity, new File(tempFilePath));
            } else {
                uri = null;
            }
            String avatarPath = uploader.getTempAvatarFilePath();
            if (uri == null || avatarPath == null) {
                ImageUtils.showToast(context, "Your sdcard has problems, please try again!", 0, WidgetUtils.ToastType.WARN);
                return;
            }

            // 拍照返回：进入裁剪
            if (requestCode == 991) {
                Log.d(tag, new StringBuilder("\u3010ChangeAvatar\u3011TAKE_BIG_PICTURE: data = ").append(data)
                        .append(",data.getdata=").append(data != null ? (Object) data.getData() : "null").toString());
                ImagePickerLauncher.startCrop(activity, uri, avatarPath);
                return;
            }

            // Any code other than 993 reaches the gallery branch. Only 996 with a non-null data
            // uri does any work; other codes end silently.
            if (requestCode != 993) {
                // 从相册选图返回：先复制到临时文件再进入裁剪
                if (requestCode == 996 && data != null && data.getData() != null) {
                    Uri originalPhoto = data.getData();
                    File file = new File(avatarPath);
                    if (originalPhoto == null) {
                        ImageUtils.showToast(context, "Your sdcard has problems, please try again![3]", 0, WidgetUtils.ToastType.WARN);
                        return;
                    }
                    // copied starts true because the stream-copy path has no result value. Only a
                    // false from UriCopier or an exception clears it.
                    boolean copied = true;
                    try {
                        if (DeviceChecks.useUriCopy()) {
                            copied = UriCopier.copy(originalPhoto, file);
                        } else {
                            org.apache.commons.io.FileUtils.copyInputStreamToFile(UriFileResolver.openInputStream(context, originalPhoto), file);
                        }
                    } catch (Exception e) {
                        Log.e(tag, e.getMessage(), e);
                        copied = false;
                    }
                    if (copied) {
                        Log.d(tag, "\u3010ChangeAvatar\u3011CHOOSE_BIG_PICTURE2: data = " + data
                                + ",originalPhotoForChoose=" + originalPhoto);
                        // The crop opens on the picked uri, and the temp file's path is passed as
                        // the crop output.
                        ImagePickerLauncher.startCrop(activity, originalPhoto, file.getAbsolutePath());
                    } else {
                        ImageUtils.showToast(context, "Your sdcard has problems, please try again![2]", 0, WidgetUtils.ToastType.WARN);
                    }
                }
            } else {
                // 裁剪完成：压缩、校验大小后上传
                Log.d(tag, "\u3010ChangeAvatar\u3011CROP_BIG_PICTURE: data = " + data + ",uri==" + uri);
                // Crop result: the cropped image is decoded from the temp file's uri. An inner
                // OutOfMemoryError is logged and rethrown to the outer catch, which shows the
                // failed3 toast. A missing file yields a null bitmap and the failed1 toast. The
                // stream is closed quietly either way.
                Bitmap bitmap;
                java.io.InputStream in = null;
                try {
                    try {
                        in = context.getContentResolver().openInputStream(uri);
                        bitmap = BitmapFactory.decodeStream(in, null, null);
                    } catch (OutOfMemoryError e) {
                        Log.e("n38",
                                "\u5c06\u56fe\u7247decodeUriAsBitmap\u5230\u5185\u5b58\u65f6\u5185\u5b58\u6ea2\u51fa\u4e86\uff0c\u6267\u884c\u6ca1\u6709\u7ee7\u7eed\uff01",
                                e);
                        throw e;
                    } catch (FileNotFoundException e) {
                        Log.e("n38",
                                "\u5c06\u56fe\u7247decodeUriAsBitmap\u65f6\u51fa\u9519\u4e86\uff0c" + e.getMessage(), e);
                        bitmap = null;
                    }
                } catch (OutOfMemoryError e) {
                    ImageUtils.showToast(context, context.getString(R.string.user_info_avatar_upload_faild3), 0,
                            WidgetUtils.ToastType.WARN);
                    Log.e(tag, "\u3010ChangeAvatar\u3011\u5c06\u5934\u50cf\u6587\u4ef6\u6570\u636edecodeUriAsBitmap\u5230\u5185\u5b58\u65f6\u5185\u5b58\u6ea2\u51fa\u4e86\uff0c\u4e0a\u4f20\u6ca1\u6709\u7ee7\u7eed\uff01",
                            e);
                    bitmap = null;
                } finally {
                    org.apache.commons.io.IOUtils.closeQuietly(in);
                }
                if (bitmap == null) {
                    ImageUtils.showToast(context, context.getString(R.string.user_info_avatar_upload_faild1), 0,
                            WidgetUtils.ToastType.WARN);
                } else {
                    // A compression failure is only logged. The size check and upload then use
                    // whatever the temp file already holds.
                    File file = new File(uploader.getTempAvatarFilePath());
                    try {
                        BitmapUtils.compressToFile(bitmap, AppConstants.AVATAR_COMPRESS_LIMIT, file);
                        Log.d(tag, "\u3010ChangeAvatar\u3011\u5c1d\u8bd5\u538b\u7f29\u672c\u5730\u7528\u6237\u5934\u50cf\u4e34\u65f6\u6587\u4ef6\u5df2\u6210\u529f\u5b8c\u6210.");
                    } catch (Exception e) {
                        Log.e(tag, "\u3010ChangeAvatar\u3011\u8981\u66f4\u65b0\u7684\u672c\u5730\u7528\u6237\u5934\u50cf\u5728\u5c1d\u8bd5\u538b\u7f29\u4e34\u65f6\u6587\u4ef6\u65f6\u51fa\u9519\u4e86\uff0c"
                                + e.getMessage()
                                + "\uff0c\u538b\u7f29\u5c06\u4e0d\u80fd\u7ee7\u7eed\uff0c\u4f46\u4e0d\u5f71\u54cd\u7ee7\u7eed\u4e0a\u4f20\u5904\u7406\uff01",
                                e);
                    }
                    byte[] fileData;
                    try {
                        // The size limit is checked on the file after compression. A file one byte
                        // over AVATAR_MAX_FILE_SIZE stops with the failed2 toast, while a file
                        // exactly at the limit passes.
                        long length = file.length();
                        long maxSize = AppConstants.AVATAR_MAX_FILE_SIZE;
                        if (length > maxSize) {
                            ImageUtils.showToast(context, context.getString(R.string.user_info_avatar_upload_faild2), 0,
                                    WidgetUtils.ToastType.WARN);
                            Log.e(tag, "\u3010ChangeAvatar\u3011\u8981\u4e0a\u4f20\u7684\u7528\u6237\u5934\u50cf\u6587\u4ef6\u5927\u5c0f\u5927\u4e8e"
                                    + maxSize + "\u5b57\u8282\uff0c\u4e0a\u4f20\u6ca1\u6709\u7ee7\u7eed\uff01");
                            return;
                        }
                        // An OutOfMemoryError here shows the failed3 toast. Any other read error
                        // is only logged, and the upload quietly does not start.
                        fileData = FileUtils2.readBytes(file);
                    } catch (OutOfMemoryError e) {
                        ImageUtils.showToast(context, context.getString(R.string.user_info_avatar_upload_faild3), 0,
                                WidgetUtils.ToastType.WARN);
                        Log.e(tag, "\u3010ChangeAvatar\u3011\u5c06\u5934\u50cf\u6587\u4ef6\u6570\u636e\u8bfb\u53d6\u5230\u5185\u5b58\u65f6\u5185\u5b58\u6ea2\u51fa\u4e86\uff0c\u4e0a\u4f20\u6ca1\u6709\u7ee7\u7eed\uff01",
                                e);
                        fileData = null;
                    } catch (Exception e) {
                        Log.e(tag, "\u3010ChangeAvatar\u3011\u5c1d\u8bd5\u5c06\u672c\u5730\u5934\u50cf\u4e34\u65f6\u6587\u4ef6\u6570\u636e\u8bfb\u53d6\u51fa\u6765\u65f6\u51fa\u9519\u4e86\uff0c"
                                + e.getMessage() + "\uff0c\u4e0a\u4f20\u5c06\u4e0d\u80fd\u7ee7\u7eed\uff01", e);
                        fileData = null;
                    }
                    if (fileData != null) {
                        try {
                            // The MD5 of the bytes goes into the avatar file name with the uid, so
                            // the same image yields the same name. If hashing fails, fileMd5 stays
                            // null and no upload starts.
                            fileMd5 = FileUtils2.md5Hex(fileData);
                        } catch (Exception e) {
                            Log.w(tag, "\u3010ChangeAvatar\u3011\u8ba1\u7b97MD5\u7801\u65f6\u51fa\u9519\u4e86\uff0c"
                                    + e.getMessage(), e);
                        }
                        // The user is read again from the application rather than from the
                        // currentUser field.
                        UserEntity localUser = ((MyApplication) context.getApplicationContext()).imManager.currentUser;
                        System.out.println(StringBuilderUtils.newBuilder("\u3010ChangeAvatar\u3011========================fileMd5=", fileMd5,
                                ", fileLength=").append(fileData.length).toString());
                        if (fileMd5 != null && localUser != null) {
                            // The task gets its arguments in this order: temp path, avatar file
                            // name, upload URL, uid and the decoded bitmap.
                            Object[] params = new Object[5];
                            String avatarFileName = AvatarHelper.buildAvatarFileName(localUser.getUser_uid(), fileMd5);
                            AsyncTask task = new AvatarUploadTask(uploader, activity, localUser, avatarFileName, file);
                            params[0] = uploader.getTempAvatarFilePath();
                            params[1] = avatarFileName;
                            params[2] = AppConstants.AVATAR_UPLOAD_URL;
                            params[3] = localUser.getUser_uid();
                            params[4] = bitmap;
                            task.execute(params);
                        }
                    }
                }
            }
        }
    }

    // Toggles the dialog's internal mShowing flag via reflection.
    public static void forceDialogShowing(DialogInterface dialog, boolean isShow){
        try {
            // The field is android.app.Dialog's own, whatever subclass the dialog is; a dialog
            // that is no Dialog throws, which is logged and otherwise ignored.
            Field field = android.app.Dialog.class
                    .getDeclaredField("mShowing");
            // setAccessible lets reflection write the field even though it is not public.
            field.setAccessible(true);
            field.set(dialog, isShow);
        } catch (Exception e) {
            Log.w("UserActivity", e.getMessage(), e);
        }
    }

    /**
     * Loads the avatar through Glide bound to this activity, using the user's uid and avatar file
     * name, size 30 and the default avatar drawable for fallback. It looks the ImageView up again
     * instead of using the avatarView field.
     */
    public final void loadAvatar() {
        if(this.currentUser != null) {
            final String currentAvatarUserUid = this.currentUser.getUser_uid();
            final String currentAvatarImgFileName = this.currentUser.getUserAvatarFileName();

            final ImageView avatarView = (ImageView) this.findViewById(R.id.main_more_settings_avatarView);
            final int defaultAvatarResId = com.selsatec.chat.R.drawable.default_avatar_yuan_60_3x;
            GroupAvatarLoader.loadImage(com.bumptech.glide.Glide.with(this), currentAvatarUserUid, currentAvatarImgFileName, avatarView, 30, defaultAvatarResId, false, false);
        }
    }

}
