/*
 * Full-screen activity that plays one short video and lets the user forward it to a chat target or
 * save it to the device gallery. initView inflates the layout, finds the controls and builds the
 * VideoPlayerController and HintViewHolder. initData reads the video type, address and save
 * directory from the launching Intent, and initListeners wires clicks and seeking to
 * ShortVideoClickListener and ShortVideoSeekListener. onDataLoaded then either plays the address
 * directly through showPlayer or starts a VideoLoadTask to download it first, and failures end in
 * showErrorMessage. The forward target comes back through onActivityResult, and finish releases
 * the player.
 */
package com.selsatec.android.shortvideo;

import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import life.dp.app.R;
import unnamed.ForwardCompleteCallback;
import unnamed.ForwardHelper;
import unnamed.HintViewHolder;
import unnamed.LogUtils;
import unnamed.ShortVideoClickListener;
import unnamed.ShortVideoSeekListener;
import unnamed.VideoLoadTask;
import unnamed.WindowInsetsHelper;

public class ShortVideoPlayerActivity extends DataLoadableActivity {
	/**
	 * Intent value that means the address is played as given; the value 2 means download first
	 * (see onDataLoaded).
	 */
	public static final int DATA_TYPE_SERVER_URL = 0;

    /** 视频来源类型 */
    public int dataType = DATA_TYPE_SERVER_URL;
    /** 视频地址 */
	public String videoData = null;
    /** 远程下载下来（显示）的视频的本地保存路径 */
	public String saveDir = null;
    /** 视频播放地址 */
    public String playPath = null;

	// ------显示视频的控件
    public VideoPlayerController controller = null;
	public ViewGroup videoContainer = null;
	public HintViewHolder hintViews = null;
	public ImageButton closeButton = null;
	public LinearLayout forwardButton = null;
	public LinearLayout saveButton = null;
	public LinearLayout actionButtonsLayout = null;
	public SeekBar progressBar = null;
	public TextView currentTimeText = null;
	public TextView durationText = null;
	public ImageView continueImage = null;
	// ------显示视频的控件

	@Override
    public void  onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
        // Applied again each time the window regains focus, so the immersive state set in initView
        // returns after a dialog or another window has held focus.
        if (focus) {
			// 隐藏状态栏和导航栏，实现沉浸式窗口
			getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_FULLSCREEN 						// 隐藏状态栏
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 				// 隐藏导航栏
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE 					// 保持布局稳定
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 		// 内容可延伸到导航栏后面
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 				// 内容可延伸到状态栏后面
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY 				// 沉浸式模式，滑动手势不会显示系统栏
  			);
		}
	}
    
	@Override
	public void  initData() {
		Intent intent = this.getIntent();
		ArrayList<Object> objs = new ArrayList<>();
		// A missing type extra defaults to DATA_TYPE_SERVER_URL; missing string extras come back
		// null, and a null address is reported as an error in onDataLoaded.
		objs.add(intent.getIntExtra("__videoDataType__", DATA_TYPE_SERVER_URL));
		objs.add(intent.getStringExtra("__videoData__"));
		objs.add(intent.getStringExtra("__videoSaveDir__"));
		
		// The unboxing cast works because index 0 always holds the Integer added above.
		dataType = (int) objs.get(0);
		videoData = (String)objs.get(1);
		saveDir = (String)objs.get(2);
	}

	@Override
	public void  initListeners() {
		// closeButton is used without a null check, so initView must have run first; the other
		// controls are checked and skipped when the layout lacks them.
		closeButton.setOnClickListener(new ShortVideoClickListener(this, 0));
		if(forwardButton != null)
			forwardButton.setOnClickListener(new ShortVideoClickListener(this, 1));
		if(saveButton != null)
			saveButton.setOnClickListener(new ShortVideoClickListener(this, 2));
		if(continueImage != null)
			continueImage.setOnClickListener(new ShortVideoClickListener(this, 3));
		if (progressBar != null)
			progressBar.setOnSeekBarChangeListener(new ShortVideoSeekListener(this));
		if ( videoContainer != null)
			videoContainer.setOnClickListener(new ShortVideoClickListener(this, 4));
	}

	@Override
	public void  onDataLoaded(Object data) {
		// videoData is null when the Intent had no address extra.
		if (videoData == null) {
			showErrorMessage("\u53c2\u6570\u9519\u8bef\uff0c\u65e0\u6cd5\u64ad\u653e\uff01");
			return;
		}

		try {
			//若需要播放的视频是直接由服务器地址过来的
			if (dataType == DATA_TYPE_SERVER_URL) {
				playPath = videoData;
				showPlayer();
			}
			//若需要播放的视频是远程服务器中的视频，先下载再播放
			else if (dataType == 2) {
				// The task is given this activity and saveDir; dataType values other than 0 and 2
				// start neither branch.
				new VideoLoadTask(ShortVideoPlayerActivity.this, videoData, saveDir).execute();
			}
		}catch (OutOfMemoryError e) {
			Log.e("ShortVideoPlayerActivity", e.getMessage(), e);
			//内存溢出
			showErrorMessage("\u5185\u5b58\u4e0d\u8db3\uff0c\u8bf7\u91cd\u542f\u7a0b\u5e8f\u540e\u518d\u8bd5\u3002");
		}catch (Exception e) {
			Log.e("ShortVideoPlayerActivity", e.getMessage(), e);
			showErrorMessage("\u9700\u8981\u6253\u5f00\u7684\u89c6\u9891\u6570\u636e\u4e0d\u6b63\u786e\uff0c\u8bf7\u5173\u95ed\u540e\u518d\u8bd5\uff01");
		}
	}

	@Override
	public DataFromServer requestData(String... params) {
		// No request is made here; onDataLoaded never reads its data argument, so null is enough.
		return null;
	}

	@Override
	public void  onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 处理转发目标选择回调
		if (requestCode == 1012 && data != null) {
			TargetEntity targetEntity = (TargetEntity) data.getSerializableExtra("selected_user");
			Message msgObj = (Message) data.getSerializableExtra("extra_obj");

			if (targetEntity != null && msgObj != null) {
				String targetId = targetEntity.getTargetId();
				String targetName = targetEntity.getTargetName();
				int chatType = targetEntity.getTargetChatType();

				Log.d("ShortVideoPlayerActivity", "\u51c6\u5907\u8f6c\u53d1\u89c6\u9891\u5230: " + targetName + ", chatType: " + chatType);

				// 使用ForwardHelper执行转发
				ForwardHelper.forwardMessage(this, true, chatType, msgObj, targetId, targetName,
						new ForwardCompleteCallback(this, 7));
			} else {
				Log.w("ShortVideoPlayerActivity", "\u8f6c\u53d1\u76ee\u6807\u9009\u62e9\u65e0\u6548");
			}
		}
	}

	@Override
	public void  initView(Bundle b) {
		this.setContentView(R.layout.common_short_video_player_activity);

		WindowInsetsHelper.fitToolbar(this, this.findViewById(R.id.toolbar), 0.0F);

		// Applied here for the first display; onWindowFocusChanged applies the same set again
		// later.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
			| View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		
		//初始化控件
		videoContainer = (ViewGroup)findViewById(/*显示视频内容的容器*/R.id.common_short_video_player_ac_viewVideoFL);
		closeButton = (ImageButton)findViewById(R.id.common_short_video_player_ac_closeBtn);
		forwardButton = (LinearLayout) findViewById(R.id.common_short_video_player_ac_forwardBtn);
		saveButton = (LinearLayout) findViewById(R.id.common_short_video_player_ac_saveBtn);
		actionButtonsLayout = (LinearLayout) findViewById(R.id.common_short_video_player_ac_actionBtnsLayout);
		
		progressBar = (SeekBar) findViewById(R.id.common_short_video_player_ac_progressView);
		currentTimeText = (TextView) findViewById(R.id.common_short_video_player_ac_currentPlayTimeView);
		durationText = (TextView) findViewById(R.id.common_short_video_player_ac_videoDurationView);

		continueImage = (ImageView) findViewById(R.id.common_short_video_player_ac_continuePlayImageView);

		controller = new VideoPlayerController(this, this);
		//显示错误ui等控件
		HintViewHolder holder = new HintViewHolder(12, false);
		holder.noVideoLayout = null;
		holder.hintIcon = null;
		holder.progressBar = null;
		holder.loadingSpinner = null;
		holder.progressText = null;
		holder.hintText = null;
		//无视频时的提示布局（显示错误）
		holder.noVideoLayout = (ViewGroup) findViewById(R.id.common_short_video_player_ac_noVideoLL);
		//提示图标（显示错误）
		holder.hintIcon = (ImageView) findViewById(R.id.common_short_video_player_ac_viewHintIco);
		holder.progressBar = (ProgressBar) findViewById(R.id.common_short_video_player_ac_progressBar);
		//加载显示
		holder.loadingSpinner = (ProgressBar) findViewById(R.id.common_short_video_player_ac_loadingSpinner);
		//加载进度提示
		holder.progressText = (TextView) findViewById(R.id.common_short_video_player_ac_progressText);
		//错误提示
		holder.hintText = (TextView) findViewById(R.id.common_short_video_player_ac_viewHintText);
		// Stored only after every hint view is found; showPlayer and showErrorMessage dereference
		// these fields without null checks.
		hintViews = holder;
	}

	/**
	 * playPath must be set first; onDataLoaded does this for direct addresses. The error layout is
	 * hidden before playback starts.
	 */
	public final void  showPlayer() {
		//显示播放容器
		videoContainer.setVisibility(View.VISIBLE);
		//不显示错误ui
		((ViewGroup) hintViews.noVideoLayout).setVisibility(View.GONE);
		//操作按钮显示
		if (this.actionButtonsLayout != null)
			actionButtonsLayout.setVisibility(View.VISIBLE);

		//显示播放
		controller.play(playPath);
	}

	/**
	 * Puts the hint area into its error state: loading indicators and progress text hidden, error
	 * icon shown and the message set.
	 */
	public final void  showErrorMessage(String message) {
		HintViewHolder views = hintViews;
		views.setLoading(false);
		int errorIcon = com.selsatec.chat.R.drawable.common_short_video_player_error_icon;
		((ProgressBar) views.loadingSpinner).setVisibility(View.GONE);
		((ProgressBar) views.progressBar).setVisibility(View.GONE);
		((TextView) views.progressText).setVisibility(View.GONE);
		((ImageView) views.hintIcon).setVisibility(View.VISIBLE);
		((ImageView) views.hintIcon).setImageResource(errorIcon);
		((TextView) views.hintText).setText(message);
	}

	/**
	 * Copies videoFile into the public Movies/SampleChat folder as VID_<current millis>.mp4 and
	 * returns true on success. On Android 10+ a failed copy returns false after deleting the
	 * partly written gallery entry; on older versions copy errors are thrown as IOException.
	 */
	public final boolean  saveVideoToGallery(File videoFile) throws IOException {
		final String fileName = "VID_" + System.currentTimeMillis() + ".mp4";

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// Android 10+ 使用 MediaStore API
			ContentValues values = new ContentValues();
			values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
			values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
			values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/SampleChat");

			// insert returns null when the provider refuses the entry; that case returns false
			// without copying anything.
			Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
			if (uri != null) {
				try (OutputStream os = getContentResolver().openOutputStream(uri);
					 FileInputStream fis = new FileInputStream(videoFile)) {
					// A null stream drops through to the delete below, so no empty entry is left
					// in the gallery.
					if (os != null) {
						byte[] buffer = new byte[8192];
						int len;
						while ((len = fis.read(buffer)) > 0) {
							os.write(buffer, 0, len);
						}
						return true;
					}
				} catch (Exception e) {
					LogUtils.logError(e, new StringBuilder("\u4fdd\u5b58\u89c6\u9891\u5931\u8d25: "), "ShortVideoPlayerActivity", e);
				}
				// Reached only after an exception or a null stream, since a finished copy returns
				// inside the try, and an error while closing there is also caught.
				getContentResolver().delete(uri, null, null);
			}
			return false;
		} else {
			// Android 10 以下：直接复制到公共 Movies 下的应用目录
			File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
			File saveDir = new File(moviesDir, "SampleChat");
			if (!saveDir.exists()) {
				// Needed on the first save, when the folder does not exist yet.
				saveDir.mkdirs();
			}
			File saveFile = new File(saveDir, fileName);

			try (FileInputStream fis = new FileInputStream(videoFile);
				 FileOutputStream fos = new FileOutputStream(saveFile)) {

				byte[] buffer = new byte[8192];
				int len;
				while ((len = fis.read(buffer)) > 0) {
					fos.write(buffer, 0, len);
				}
			}

			// 通知图库刷新（让图库立即显示新视频）
			MediaScannerConnection.scanFile(this,
				new String[]{saveFile.getAbsolutePath()},
				new String[]{"video/mp4"}, null);

			return true;
		}
	}

	@Override
	public void  finish() {
		// The null check covers a finish that comes before initView has created the controller.
		if(controller != null)
			controller.release();
		super.finish();
	}

	public static String formatTime(ShortVideoPlayerActivity activity, int seconds) {
		// Minutes are not wrapped into hours: 125 gives "02:05" and 3725 gives "62:05".
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
