/*
 * Helps a chat screen pick and send files. openFilePicker starts a file picker rooted at the
 * storage path with request code 1004, and handleFileResult processes the result through one of
 * two paths. A plain path list has its images copied to a temporary path first and is then passed
 * to sendFile, while a content Uri is size-checked and sent by UriFileSender. sendFile routes by
 * extension: video files go to ShortVideoSender with a measured duration, images to a
 * preview-and-send activity, and anything else is checked for existence, type and size before an
 * upload task runs. The upload state, path and MD5 are passed unchanged to the chosen sender.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.R;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.leon.lfilepickerlibrary.model.ParamEntity;
import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

import java.io.File;
import java.util.List;

public abstract class FileSendHelper
{
    public static final String TAG = FileSendHelper.class.getSimpleName() + LogTagSuffix.get();

    /**
     * The extension from FileUtils2 is lowercased before matching, so "XLSX" and "xlsx" both give
     * file_type_excel; a null extension or an unlisted one falls back to file_type_unknow.
     */
    public static int getFileIconRes(String fileName)
    {
        int iconRes = R.drawable.file_type_unknow;
        String ext = FileUtils2.getFileExtension(fileName);
        if (ext != null)
        {
            ext = ext.toLowerCase();
            if (("xls".equals(ext)) || ("xlsx".equals(ext)))
            {
                iconRes = R.drawable.file_type_excel;
            }
            else if ("gif".equals(ext))
            {
                iconRes = R.drawable.file_type_gif;
            }
            else if (("html".equals(ext)) || ("htm".equals(ext)))
            {
                iconRes = R.drawable.file_type_html;
            }
            else if (("jpg".equals(ext)) || ("jpeg".equals(ext)))
            {
                iconRes = R.drawable.file_type_jpg;
            }
            else if ("mp4".equals(ext))
            {
                iconRes = R.drawable.file_type_mp4;
            }
            else if ("pdf".equals(ext))
            {
                iconRes = R.drawable.file_type_pdf;
            }
            else if ("png".equals(ext))
            {
                iconRes = R.drawable.file_type_png;
            }
            else if (("ppt".equals(ext)) || ("pptx".equals(ext)))
            {
                iconRes = R.drawable.file_type_ppt;
            }
            else if ("rar".equals(ext))
            {
                iconRes = R.drawable.file_type_rar;
            }
            else if ("txt".equals(ext))
            {
                iconRes = R.drawable.file_type_txt;
            }
            else if ("apk".equals(ext))
            {
                iconRes = R.drawable.file_type_apk;
            }
            else if (("doc".equals(ext)) || ("docx".equals(ext)))
            {
                iconRes = R.drawable.file_type_word;
            }
            else if (("zip".equals(ext)) || ("7z".equals(ext)) || ("gz".equals(ext)) || ("tar".equals(ext)))
            {
                iconRes = R.drawable.file_type_zip;
            }
        }
        return iconRes;
    }

    /**
     * Only gif, jpg, jpeg and png count as images after lowercasing; a null name returns false
     * without an extension lookup.
     */
    public static boolean isImageFile(String fileName)
    {
        boolean ret = false;
        if (fileName != null)
        {
            String ext = FileUtils2.getFileExtension(fileName);
            ext = ext.toLowerCase().toLowerCase();
            ret = ("gif".equals(ext)) || ("jpg".equals(ext)) || ("jpeg".equals(ext)) || ("png".equals(ext));
        }
        return ret;
    }

    public static void openFilePicker(Activity activity)
    {
        // Multi mode is off, so the picker is set for a single selection; its settings go into the
        // Bundle under "param", and the result returns to the activity with request code 1004.
        String myDefaultDir = StoragePathUtils.getStoragePath();

        Intent intent = new Intent(activity, LFilePickerActivity.class);
        ParamEntity paramEntity = new ParamEntity();
        paramEntity.setTitle(null);
        paramEntity.setMutilyMode(false);
        paramEntity.setAddText(null);
        paramEntity.setFileTypes(null);
        paramEntity.setNotFoundFiles(null);
        paramEntity.setMaxNum(0);
        paramEntity.setChooseMode(true);
        paramEntity.setFileSize(0L);
        paramEntity.setGreater(true);
        paramEntity.setMyDefaultDir(myDefaultDir);

        Bundle bundle = new Bundle();
        bundle.putSerializable("param", paramEntity);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1004);
    }

    public static void handleFileResult(AbstractChattingActivity activity, int requestCode, int resultCode, Intent data, int uploadState, String uploadPath, String uploadMd5)
    {
        // Any result other than RESULT_OK is only logged at debug level; requestCode appears only
        // in that log and is never checked.
        if (resultCode == Activity.RESULT_OK)
        {
            // An extra "used" equal to "1" selects the Uri branch; a missing extra, any other
            // value, or null data selects the path-list branch.
            boolean used = false;
            if (data != null) {
                used = ("1".equals(data.getStringExtra("used")));
            }
            if (!used) {
                // In the path branch, null data ends with a warning, a missing or empty "paths"
                // list ends silently, and only the first path is used.
                if (data == null) {
                    Log.w(TAG, "没有选中有效的文件路径，发送没有继续！");
                    return;
                }
                List list = data.getStringArrayListExtra("paths");
                if (list == null || list.size() <= 0) {
                    return;
                }
                String filePath = (String) list.get(0);
                Log.i(TAG, "【文件选择(<Android Q)】选中了发送的文件" + filePath);
                if (StringUtils2.isEmpty(filePath, true)) {
                    ImageUtils.showInfoDialog(activity, activity.getResources().getString(life.dp.app.R.string.general_error), LocaleStrings.translate(activity, "file_invalid_path"));
                    return;
                }
                // The name is what follows the last backslash; with no backslash, lastIndexOf
                // returns -1 and the whole path becomes the name.
                String fileName = filePath.substring(filePath.lastIndexOf("\\") + 1, filePath.length());
                if (!FileSendHelper.isImageFile(fileName))
                {
                    FileSendHelper.sendFile(uploadState, activity, uploadPath, uploadMd5, filePath);
                }
                else
                {
                    // Images are copied to the temporary image path before being sent
                    String tempPath = TempFiles.createTempPath();
                    // A null temporary path aborts with a storage-error toast before any copy is
                    // tried.
                    if (tempPath == null)
                    {
                        ImageUtils.showToast(activity, activity.getString(life.dp.app.R.string.chat_sendpic_image_sdcar_error), 0, WidgetUtils.ToastType.WARN);
                        return;
                    }
                    // A copy exception sets copied to false, which shows a toast ending in "[copy
                    // faild!]" and sends nothing.
                    boolean copied = true;
                    try
                    {
                        FileUtils2.copyFile(new File(filePath), new File(tempPath));
                        copied = true;
                    }
                    catch (Exception e)
                    {
                        Log.e(TAG, e.getMessage(), e);
                        copied = false;
                    }
                    if (copied)
                    {
                        Log.i(TAG, StringConcat.concat("【文件选择(<Android Q)】此次选择的文件是图片，它的原始路径是：", filePath, "，已成功复制到图片消息的临时处理路径：", tempPath, "。即将进入图片消息的完整处理和发送逻辑。。。。"));
                        // sendFile receives the temporary copy, not the original path, so the
                        // image takes the preview route from there.
                        FileSendHelper.sendFile(uploadState, activity, uploadPath, uploadMd5, tempPath);
                    }
                    else
                    {
                        ImageUtils.showToast(activity, activity.getString(life.dp.app.R.string.chat_sendpic_image_sdcar_error) + "[copy faild!]", 0, WidgetUtils.ToastType.WARN);
                    }
                }
            }
            else
            {
                if (data == null) {
                    return;
                }
                if (data.getData() == null) {
                    return;
                }

                Uri uri = data.getData();
                // Masking with 0x3 keeps only the read and write grant flags, the bits
                // takePersistableUriPermission accepts.
                int takeFlags = data.getFlags() & 0x3;
                activity.getContentResolver().takePersistableUriPermission(uri, takeFlags);
                FileInfo fileInfo = UriCopier.queryFileInfo(activity, uri);
                if (fileInfo != null)
                {
                    Log.i(TAG, "通过Uri获取到了文件信息了，name=" + ((fileInfo.name != null) ? fileInfo.name : "") + "、type=" + ((fileInfo.type != null) ? fileInfo.type : "") + "、size=" + fileInfo.size + "、lastModified=" + fileInfo.lastModified);
                    String fileName = (String) fileInfo.name;
                    // A null or blank name, or a size of 0 or less, shows the invalid-name-or-size
                    // dialog; otherwise a size above SendConfig.MAX_FILE_SIZE shows a limit dialog
                    // with the maximum formatted.
                    if ((!StringUtils2.isEmpty((fileName != null) ? fileName : "", true)) && (fileInfo.size > 0L))
                    {
                        long maxSize = SendConfig.MAX_FILE_SIZE;
                        if ((fileInfo.size <= maxSize) && (fileInfo.size > 0L))
                        {
                            try
                            {
                                String hintMessage = LocaleStrings.translate(activity, "file_reading_prepare");

                                // UriFileSender is given the single Uri; any exception from
                                // creating or starting it is logged and shown in an error dialog
                                // instead of propagating.
                                UriFileSender uriFileSender = new UriFileSender(activity, hintMessage, fileInfo, activity, uploadState, uploadPath, uploadMd5);
                                uriFileSender.send(new Uri[] {uri});
                            }
                            catch (Exception e)
                            {
                                Log.w(TAG, e);
                                ImageUtils.showInfoDialog(activity, activity.getResources().getString(life.dp.app.R.string.general_error), LocaleStrings.translate(activity, "file_uri_prepare_failed"));
                            }
                        }
                        else
                        {
                            Log.w(TAG, "【SendFile】要发送的文件[" + uri + "]大小非法，(MAX=" + maxSize + "字节)，本地发送没有继续！");
                            String title = LocaleStrings.translate(activity, "file_limit_title");
                            String message = LocaleStrings.formatText(activity, "file_uri_limit_message", StringUtils2.formatFileSize(maxSize, 0));
                            ImageUtils.showInfoDialog(activity, title, message);
                        }
                    }
                    else
                    {
                        String title = activity.getResources().getString(life.dp.app.R.string.general_error);
                        String message = LocaleStrings.translate(activity, "file_invalid_name_size");
                        ImageUtils.showInfoDialog(activity, title, message);
                    }
                }
                else
                {
                    // A null result from queryFileInfo ends the send with only a warning in the
                    // log.
                    Log.w(TAG, "通过Uri获取到的Uri信息为null，发送没有继续！");
                }
            }
        }
        else
        {
            Log.d(TAG, "【SendFile】requestCode = " + requestCode);
            Log.d(TAG, "【SendFile】resultCode = " + resultCode);
            Log.d(TAG, "【SendFile】data = " + data);
        }
    }

    public static void sendFile(int uploadState, Activity activity, String uploadPath, String uploadMd5, String filePath)
    {
        // A null path only logs a warning; otherwise the name after the last backslash decides the
        // route, and each route ends the method.
        if (filePath != null)
        {
            String fileName = filePath.substring(filePath.lastIndexOf("\\") + 1, filePath.length());
            if (fileName != null)
            {
                String suffixFilter = FileUtils2.getFileExtension(fileName).toLowerCase();
                // Video extensions take the short-video route and return before the image and
                // upload checks.
                if ("mpg".equals(suffixFilter) || "mpeg".equals(suffixFilter) || "3gp".equals(suffixFilter)
                        || "mp4".equals(suffixFilter) || "avi".equals(suffixFilter) || "mpe".equals(suffixFilter))
                {
                    long duration = 0L;
                    MediaMetadataRetriever mediaMetadataRetriever = null;

                    try
                    {
                        mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(filePath);
                        // Key 9 is MediaMetadataRetriever.METADATA_KEY_DURATION, in milliseconds;
                        // if reading it fails, duration stays 0 and the video is still offered for
                        // sending.
                        duration = StringUtils2.toLong(mediaMetadataRetriever.extractMetadata(9));
                    }
                    catch (Exception e)
                    {
                        Log.w("m98", "获取视频时长失败，原因是：" + e.getMessage(), e);
                    }
                    finally
                    {
                        // release runs in finally so the retriever is freed on success and on
                        // failure; an exception from release is only logged.
                        try
                        {
                            if (null != mediaMetadataRetriever) {
                                mediaMetadataRetriever.release();
                            }
                        }
                        catch (Exception e)
                        {
                            Log.w("m98", e);
                        }
                    }

                    ShortVideoSender shortVideoSender = new ShortVideoSender(activity, uploadState, uploadPath, uploadMd5, filePath, duration, false, false);
                    shortVideoSender.showConfirmAndSend();
                    return;
                }
            }
            if (isImageFile(fileName))
            {
                // Images go to the preview-and-send screen, which receives the state and upload
                // path but not the MD5.
                activity.startActivity(ChatIntentFactory.createPreviewAndSendIntent(uploadState, activity, filePath, uploadPath));
            }
            else
            {
                // The uploader is filled in first but runs only if the file exists, is not a
                // directory and is between 1 byte and MAX_FILE_SIZE; each failed check shows a
                // message and returns.
                FileUploader2 fileUploader = new FileUploader2();
                fileUploader.uploadState = uploadState;
                fileUploader.uploadPath = uploadPath;
                fileUploader.uploadMd5 = uploadMd5;
                fileUploader.uploadName = filePath;
                try
                {
                    File file = new File(filePath);
                    if (!file.exists())
                    {
                        Log.w("pr5", "【SendFile】要发送的文件" + filePath + "不存在，本地发送没有继续！");
                        ImageUtils.showToast(activity, LocaleStrings.translate(activity, "file_not_exists_cancel"), 0, WidgetUtils.ToastType.WARN);
                        return;
                    }
                    if (file.isDirectory())
                    {
                        Log.w("pr5", "【SendFile】要发送的" + filePath + "不是文件，本地发送没有继续！");
                        ImageUtils.showToast(activity, LocaleStrings.translate(activity, "file_not_file_cancel"), 0, WidgetUtils.ToastType.WARN);
                        return;
                    }
                    long maxSize = SendConfig.MAX_FILE_SIZE;
                    if ((file.length() <= maxSize) && (file.length() > 0L))
                    {
                        new File(filePath);
                    }
                    else
                    {
                        Log.w("pr5", "【SendFile】要发送的文件" + filePath + "大小非法，(MAX=" + maxSize + "字节)，本地发送没有继续！");
                        String title = LocaleStrings.translate(activity, "file_limit_title");
                        String message = LocaleStrings.formatText(activity, "file_limit_message", StringUtils2.formatFileSize(maxSize, 0));
                        ImageUtils.showInfoDialog(activity, title, message);
                        return;
                    }
                }
                catch (Exception e)
                {
                    Log.e("pr5", "【SendFile】文件发送前的检查过程中出错了！", e);
                    ImageUtils.showToast(activity, LocaleStrings.translate(activity, "file_send_failed_retry"), 0, WidgetUtils.ToastType.INFO);
                    return;
                }
                String hintMessage = LocaleStrings.translate(activity, "file_prepare");

                MultiPurposeTask multiPurposeTask = new MultiPurposeTask(fileUploader, activity, hintMessage, 10);
                String[] params = {};
                multiPurposeTask.execute(params);
            }
        }
        else
        {
            Log.w(TAG, "无效的参数，filePath==null！");
        }
    }
}
