package com.selsatec.chat.logic.profile.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import life.dp.app.R;
import unnamed.AppEnvironment;
import unnamed.ClickDispatcher;
import unnamed.GridItem;
import unnamed.ImageUtils;
import unnamed.LoadingDialog;
import unnamed.MediaGridView;
import unnamed.PhotoOpenTask;
import unnamed.PhotoPickerPopup;
import unnamed.ProfileImageUploader;
import unnamed.StringUtils2;
import unnamed.UriFileResolver;
import unnamed.VoiceItem;

/**
 * A user's profile photo album ("__photoOfUid__"): a grid of the photos; a click opens one
 * (ViewPhotoActivity). Opened with "__canMgr__" (the album is the current user's own), photos may
 * be added (camera or gallery, through the title bar's right button) and deleted in the viewer.
 */
public class PhotosViewActivity extends DataLoadableActivity
{
	public String photoOfUid = null;
	/** "__canMgr__": photos may be added and deleted. */
	public boolean editable = false;

	public LinearLayout noAlarmsLayout = null;
	public MediaGridView gridView = null;
	public PhotoPickerPopup photoPicker = null;
	public LoadingDialog uploadingDialog = null;

	/**
	 * One row of HttpApi.queryProfileMediaList (record id, file name, file size as shown, owner uid,
	 * description, upload time; the columns UserMediaTask/FriendMediaTask read as 0, 1, 2 and 5) as
	 * a VoiceItem; type 0 is a photo, 1 a voice clip.
	 */
	public static VoiceItem parseMediaItem(Vector row, int type)
	{
		VoiceItem item = new VoiceItem();
		item.id = row.size() > 0 && row.get(0) != null ? String.valueOf(row.get(0)) : null;
		item.fileName = row.size() > 1 && row.get(1) != null ? String.valueOf(row.get(1)) : null;
		item.fileSizeText = row.size() > 2 && row.get(2) != null ? String.valueOf(row.get(2)) : "";
		item.uid = row.size() > 3 && row.get(3) != null ? String.valueOf(row.get(3)) : null;
		item.fileDesc = row.size() > 4 && row.get(4) != null ? String.valueOf(row.get(4)) : null;
		item.uploadTime = row.size() > 5 && row.get(5) != null ? String.valueOf(row.get(5)) : null;
		item.downloadCountText = item.fileDesc != null ? item.fileDesc : "";
		return item;
	}

	@Override
	public final void initData()
	{
		photoOfUid = getIntent().getStringExtra("__photoOfUid__");
		editable = getIntent().getBooleanExtra("__canMgr__", false);
	}

	@Override
	public final void initListeners()
	{
		titleBar.getRightGeneralButton().setOnClickListener(new ClickDispatcher(this, 20));
	}

	@Override
	public final void initView(Bundle savedInstanceState)
	{
		this.titleBarResId = R.id.main_more_profile_photo_gridview_list_titleBar;
		setContentView(R.layout.main_more_profile_photo_gridview_list);
		noAlarmsLayout = (LinearLayout) findViewById(R.id.main_more_profile_photo_gridview_list_noAlarmsLL);
		ViewGroup content = (ViewGroup) findViewById(R.id.main_more_profile_photo_gridview_list_contentLL);
		gridView = new MediaGridView(this, this, new ArrayList<GridItem>());
		content.addView(gridView);
		photoPicker = new PhotoPickerPopup(this, content);
		uploadingDialog = new LoadingDialog(this, getResString(R.string.main_more_profile_photo_viewall_uploading));
		if (editable)
		{
			titleBar.getRightGeneralButton().setVisibility(View.VISIBLE);
			titleBar.getRightGeneralButton().setBackgroundResource(com.selsatec.chat.R.drawable.main_more_profile_voice_add_btn);
			this.setTitle(getResString(R.string.main_more_profile_photo_viewall_forme_title));
		}
		else
		{
			titleBar.getRightGeneralButton().setVisibility(View.GONE);
			this.setTitle(getResString(R.string.main_more_profile_photo_viewall_forother_title));
		}
		showEmptyState();
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// A photo deleted in the viewer leaves the album to be loaded again.
		MyApplication application = (MyApplication) getApplicationContext();
		if (application.imManager.pendingRefresh)
		{
			application.imManager.pendingRefresh = false;
			loadData(false);
		}
	}

	@Override
	public final DataFromServer requestData(String... extra)
	{
		return HttpApi.queryProfileMediaList(0, this.photoOfUid);
	}

	@Override
	public final void onDataLoaded(Object o)
	{
		if (o == null)
		{
			Log.w("PhotosViewActivity", "result==null!!");
			return;
		}
		Vector<Vector> rows = new Gson().fromJson((String) o, new TypeToken<Vector<Vector>>(){}.getType());
		ArrayList<GridItem> items = new ArrayList<>();
		for (Vector row : rows)
		{
			VoiceItem photo = parseMediaItem(row, 0);
			items.add(new GridItem(new PhotoOpenTask(this, photo, this), photo.fileDesc != null ? photo.fileDesc : ""));
		}
		gridView.getGridViewAdapter().setItems(items);
		gridView.getGridViewAdapter().notifyDataSetChanged();
		showEmptyState();
	}

	/** The empty hint shows instead of the grid while there are no photos. */
	public final void showEmptyState()
	{
		boolean empty = gridView.getGridViewAdapter().items.isEmpty();
		noAlarmsLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
		gridView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	/** A photo from the camera (1001, to the picker's path) or the gallery (1002) is uploaded. */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		File photo = null;
		if (requestCode == 1001 && photoPicker.cameraFilePath != null)
			photo = new File(photoPicker.cameraFilePath);
		else if (requestCode == 1002 && data != null && data.getData() != null)
			photo = UriFileResolver.resolveFile(this, data.getData());
		if (photo == null || !photo.isFile())
			return;
		upload(photo);
	}

	/** Uploads photo as one of the current user's album photos, then loads the album again. */
	public final void upload(File photo)
	{
		UserEntity me = ((MyApplication) getApplicationContext()).imManager.currentUser;
		if (me == null)
			return;
		uploadingDialog.show();
		new Thread(() -> {
			boolean ok = ProfileImageUploader.uploadNow(AppEnvironment.baseUrl + "MyPhotoUploader", me.getUser_uid(), photo);
			runOnUiThread(() -> {
				uploadingDialog.dismiss();
				ImageUtils.showToast(this, getResString(ok ? R.string.main_more_profile_photo_viewall_uploadok
						: R.string.main_more_profile_photo_viewall_uploadfaild), 0, ok ? WidgetUtils.ToastType.OK : WidgetUtils.ToastType.WARN);
				if (ok)
					loadData(false);
			});
		}).start();
	}

	/** The parent reads "__current_count_", the number of photos now in the album. */
	@Override
	public final void finish()
	{
		Intent result = new Intent();
		result.putExtra("__current_count_", gridView != null ? gridView.getGridViewAdapter().items.size() : 0);
		setResult(RESULT_OK, result);
		super.finish();
	}
}
