/*
 * Opens a photo in ViewPhotoActivity when a VoiceItem result with a file name arrives. If the file
 * already exists under the cache path, buildViewIntent gets mode 0 and the local path; otherwise
 * mode 2, the URL from ImageHelper.buildPhotoUrl and the cache directory. The editable flag of the
 * photos activity is passed as "1" or "0" together with the item id and file name.
 */
package unnamed;

import android.app.Activity;

import com.selsatec.chat.logic.profile.photo.PhotosViewActivity;
import com.selsatec.chat.logic.profile.photo.ViewPhotoActivity;

import java.io.File;

public final class PhotoOpenTask extends GridItemData {
    public final PhotosViewActivity photosActivity;
    public final PhotosViewActivity activity;
    public PhotoOpenTask(PhotosViewActivity photosActivity3, VoiceItem voiceItem3, PhotosViewActivity activity) {
        // The base class receives the voice item and code 5.
        super(voiceItem3, 5);
        this.photosActivity = photosActivity3;
        this.activity = activity;
    }
    @Override
    public final void onResult(Object object) {
        // Null results and any type other than VoiceItem are ignored.
        if (object == null || !(object instanceof VoiceItem)) {
            return;
        }
        final VoiceItem voiceItem = (VoiceItem) object;
        final String fileName = voiceItem.fileName;
        if (fileName == null) return;
        final String cacheDir = ImageHelper.getCacheFilePath();
        // With a cache directory, a slash is added before the file name so the two join as
        // dir/name.
        final File cacheFile = new File(
                MiscUtils2.appendTwoStrings(new StringBuilder(), cacheDir == null ? null : cacheDir + "/", fileName)
        );
        // 判断原图是否存在，如存在直接显示
        final PhotosViewActivity photosActivity = this.photosActivity;
        // Two activity fields: photosActivity supplies the editable flag, while activity is the
        // context that starts the viewer.
        final Activity activity = this.activity;
        if (cacheFile.exists()) {
            final String cachePath = cacheFile.getAbsolutePath();
            activity.startActivity(VideoIntentFactory.buildViewIntent(
                    activity, 0, cachePath, ViewPhotoActivity.class, null, photosActivity.editable?"1":"0", voiceItem.id, voiceItem.fileName
            ));
        } else {
            final String serverPath = ImageHelper.buildPhotoUrl(this.activity, voiceItem.fileName);
            // The cache directory goes along with the server URL.
            final String cachePath = ImageHelper.getCacheFilePath();
            activity.startActivity(VideoIntentFactory.buildViewIntent(
                    activity, 2, serverPath, ViewPhotoActivity.class, cachePath,
                    this.photosActivity.editable?"1":"0", voiceItem.id, voiceItem.fileName
            ));
        }
    }
}
