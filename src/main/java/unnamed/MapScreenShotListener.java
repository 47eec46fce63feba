package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.maps.AMap;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.LocationMeta;
import com.selsatec.chat.logic.chat_root.sendlocation.GetLocationActivity;

import java.io.File;

/**
 * Saves the map preview, broadcasts and uploads it, then returns the chosen location to the host
 * activity.
 */
public final class MapScreenShotListener implements AMap.OnMapScreenShotListener {

    // ── Captured variables ──

    /** Holder of the owner {@link Activity}. */
    public final LocationHost owner;

    /** the selected location. */
    public final LocationMeta location;

    /** the file name the preview is saved under. */
    public final String fileName;

    /**
     * @param owner holder of the host Activity
     * @param location the selected location
     * @param fileName the file name used when saving the preview
     */
    public MapScreenShotListener(LocationHost owner, LocationMeta location, String fileName) {
        this.owner = owner;
        this.location = location;
        this.fileName = fileName;
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // No-op (the actual screen-shot is handled by the two-arg variant).
    }

    /**
     * AMap screen-shot completion callback.
     *
     * <ol>
     *   <li>Save the bitmap to local storage.</li>
     *   <li>Broadcast the saved preview and start its upload.</li>
     *   <li>Return the {@link LocationMeta} to the calling activity and finish it.</li>
     * </ol>
     *
     * @param screenShot the screen-shot bitmap, may be null
     * @param screenState non-zero if the map had finished rendering
     */
    @Override
    public void onMapScreenShot(Bitmap screenShot, int screenState) {
        // The activity is read when the callback runs; it gets its result and is finished on every
        // path, even when saving fails.
        Activity activity = owner.activity;

        Log.w("GetLocationActivity", "【位置截图】BBBBB".toString());
        LocationMeta data = location;
        String locationTitle = data.getLocationTitle();

        Object[] saveResult;
        if (screenShot == null) {
            String saveFileName = "【位置截图-保存】bitmap为空，没有成功截到位置预览图！".toString();
            Log.w("eq", saveFileName);
            // saveResult always holds {Boolean success, File or null}; the two slots are read back
            // by cast below.
            saveResult = new Object[] { false, null };
        } else {
            File saveFile = null;
            boolean saveSuccess = false;

            try {
                Log.i("eq",
                        "【位置截图-保存】要保存的文件名为：" + fileName + "，预览图保存进入下一步.....");

                Bitmap scaledBitmap = BitmapUtils.scaleBitmap(screenShot, 1.0F);
                // A null result ends saving early with success false and saveFile still null.
                if (scaledBitmap != null) {
                    saveFile = new File(StorageUtils.getStorageDir() + fileName);
                    File parentDir = saveFile.getParentFile();
                    // If creating the directories fails, compress fails or throws, and the catch
                    // blocks record the failure.
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }

                    // Success comes from compress alone; screenState only changes the log text.
                    saveSuccess = BitmapUtils.saveBitmap(scaledBitmap, 30, saveFile);

                    String logMsg;
                    if (screenState != 0) {
                        // screenState != 0 → map fully rendered
                        logMsg = "地图渲染完成|截屏无网格".toString();
                    } else {
                        logMsg = "地图未渲染完成|截屏有网格".toString();
                    }

                    if (saveSuccess) {
                        Log.i("eq",
                                "【位置截图-保存】预览图保存文件成功【OK】（位置："
                                        + saveFile.getAbsolutePath() + "，" + logMsg + "）");
                    }
                } else {
                    Log.w("eq",
                            "【位置截图-保存】预览图尺寸压缩失败了，结果为null，预览图保存处理提前结束！".toString());
                }

                saveResult = new Object[] { saveSuccess, saveFile };

            } catch (OutOfMemoryError error) {
                // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; the
                // activity is still finished afterwards.
                saveResult = new Object[] { false, saveFile };
                String exceptionLogString = "【位置截图-保存】位置" + locationTitle + "的预览图尺寸压缩时OOM了";
                Log.w("eq", exceptionLogString, error);
            } catch (Exception exception) {
                saveResult = new Object[] { false, saveFile };
                String exceptionLogString = DebugLogger.buildMessage("【位置截图-保存】位置", locationTitle, "的预览图保存过程中出错了，原因：")
                        .append(exception.getMessage())
                        .toString();
                Log.w("eq", exceptionLogString, exception);
            }
        }

        boolean saveSuccess = (Boolean) saveResult[0];
        File savedFile = (File) saveResult[1];

        // Broadcast and upload need both the success flag and a file.
        if (saveSuccess) {
            if (savedFile != null) {
                // Notify listeners that the preview was saved
                String savedFileName2 = savedFile.getName();
                Intent previewIntent = new Intent("__bc_action_location_msg_preview_saved__");
                previewIntent.putExtra("fname", savedFileName2);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(previewIntent);

                // Upload the preview
                DispatchingAsyncTask uploadTask = new DispatchingAsyncTask(3, MyApplication.sInstance, false);
                uploadTask.execute(savedFile.getAbsolutePath(), savedFile.getName());
            } else {
                Log.w("GetLocationActivity",
                        "【位置截图-onMapScreenShot】saveMapScreenShot()方法返回的File对象是空，预览图上传无法继续。".toString());
            }
        } else {
            Log.w("GetLocationActivity",
                    "【位置截图-onMapScreenShot】截图保存文件失败，预览图上传无法继续。".toString());
        }

        Intent resultIntent = new Intent();
        resultIntent.putExtra("selected_location", data);
        // -1 is Activity.RESULT_OK; the location is returned even when the preview was not saved.
        activity.setResult(-1, resultIntent);

        Log.w("GetLocationActivity", "【位置截图】DDDDDD-x".toString());
        // Finishing comes last, after the broadcast has used this activity.
        activity.finish();
        Log.w("GetLocationActivity", "【位置截图】EEEEEE-x".toString());
    }
}
