/*
 * Callbacks for loading a video from the network on the short video player screen. Before the load
 * it shows a loading hint, and while loading it mirrors progress. Afterwards it either hands the
 * local path to the activity and shows the player, or logs the failure and shows one fixed error
 * message.
 */
package unnamed;

import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsatec.android.shortvideo.ShortVideoPlayerActivity;

public final class VideoLoadTask extends ViewModelUpdater {
    public final ShortVideoPlayerActivity activity;

    public VideoLoadTask(ShortVideoPlayerActivity activity, String url, String saveDir) {
        // The URL and save directory go to the base class; this class itself only reacts to the
        // callbacks.
        super(url, saveDir);
        this.activity = activity;
    }

    @Override
    public final void onError(Exception exception) {
        StringBuilder sb = new StringBuilder("【查看视频界面】从网络加载视频");
        sb.append(this.activity.videoData);
        sb.append("发生了异常，原因：");
        sb.append(exception.getMessage());
        Log.w("ShortVideoPlayerActivity", sb.toString(), exception);
        this.activity.showErrorMessage("视频已失效或被移除，载入失败");
    }

    @Override
    public final void onPostExecute(String videoPath) {
        StringBuilder sb = new StringBuilder("【查看视频界面】从网络加载视频");
        sb.append(this.activity.videoData);
        sb.append("成功完成！【OK】");
        Log.i("ShortVideoPlayerActivity", sb.toString());
        try {
            // The path is stored before showPlayer is called; an exception from either step is
            // logged with the save directory and ends in the same message that onError shows.
            this.activity.playPath = videoPath;
            this.activity.showPlayer();
        } catch (Exception e) {
            StringBuilder sb2 = new StringBuilder("【查看视频界面】从网络加载视频时失败：");
            sb2.append("videoDataSrc=");
            sb2.append(this.activity.videoData);
            sb2.append(", mSavedDir=");
            sb2.append(this.activity.saveDir);
            sb2.append("：");
            Log.e("ShortVideoPlayerActivity", sb2.toString(), e);
            this.activity.showErrorMessage("视频已失效或被移除，载入失败");
        }
    }

    @Override
    public final void onPreExecute() {
        StringBuilder sb = new StringBuilder("【查看视频界面】马上开始从网络加载视频");
        sb.append(this.activity.videoData);
        sb.append("。。。。");
        Log.d("ShortVideoPlayerActivity", sb.toString());
        this.activity.hintViews.setLoading(true);
        ((TextView) this.activity.hintViews.hintText).setText("加载中");
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        Integer[] params = (Integer[]) values;
        HintViewHolder views = this.activity.hintViews;
        // The first value is unboxed as a percentage, e.g. 42 sets the bar to 42 and the text to
        // "42%"; an empty array or a null element would throw.
        int progress = params[0];
        ((ProgressBar) views.progressBar).setProgress(progress);
        ((TextView) views.progressText).setText(progress + "%");
    }
}
