/*
 * Shows one large file's name, type icon and size, and lets the user download it and then open it
 * in another app. Intent extras fill the file fields, and initView checks them, picks the icon and
 * sets the button state from the local file and the shared BigFileDownloadManager held in
 * MyApplication. doDownload and startDownload copy this file's md5, directory, name and length
 * into that manager and run a BigFileDownloadTask that resumes from the local file's current
 * length. The screen's downloadListener is set on the manager in onResume and cleared in onPause.
 */
package com.selsatec.chat.logic.chat_root.sendfile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.bigfile.BigFileDownloadManager;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.VariantHolder;
import unnamed.AlertParams;
import unnamed.TaggedHolder;
import unnamed.BigFileDownloadTask;
import unnamed.ClickDispatcher2;
import unnamed.AppConstants;
import unnamed.FileProviderHelper;
import unnamed.FileUtils2;
import unnamed.ResendClickListener;
import unnamed.LocaleStrings;
import unnamed.StringUtils2;
import unnamed.ImageUtils;

/**
 * 通常用来查看一个已下载或者未下载的本地文件。
 * <p>
 * 如果文件已下载就用外部应用打开，未下载则先下载。
 */
public class BigFileViewerActivity extends DataLoadableActivity
{
	private final static String TAG = "BigFileViewerActivity";
	public static final int DEFAULT_FLAGS = 0;
	
	/** 文件名 */
	public String fileName;
	/** 本地文件目录 */
	public String fileDir;
	/** 文件的md5 */
	public String fileMd5;
	/** 文件长度 */
	public long fileLength;
	/** 是否可下载。true表示可执行下载操作，否则按文件已在本机存在处理 */
	public boolean canDownload = false;
	
	/** 构造器Intent时传入的参数key：文件名 */
	public final static String INTENT_KEY_FILENAME = "__fileName__";
	/** 构造器Intent时传入的参数key：文件路径 */
	public final static String INTENT_KEY_FILEDIR = "__fileDir__";
	/** 构造器Intent时传入的参数key：文件MD5 */
	public final static String INTENT_KEY_FILEMD5 = "__fileMd5__";
	/** 构造器Intent时传入的参数key：文件长度 */
	public final static String INTENT_KEY_FILELENGTH = "__fileLength__";
	/** 构造器Intent时传入的参数key：可否下载 */
	public final static String INTENT_KEY_IS_CANDOWNLOAD = "__canDownload__";
	
	/** fileicon图片显示控件 */
	public ImageView fileIconView = null;
	/** 文件名显示控件 */
	public TextView fileNameView = null;
	/** 文件大小显示控件 */
	public TextView fileSizeView = null;
	/** 显示下载进度的控件 */
	public ProgressBar downloadBar = null;
	/** 操作按钮 */
	public Button oprBtn = null;
	/** 提示UI控件 */
	public TextView hintView = null;
	
	/** 大文件下载状态监听 */
	public TaggedHolder downloadListener = null;

	

	/**
	 * 下载文件。
	 * 
	 * @param bfdm 大文件下载管理器实例
	 */
	public final void startDownload(BigFileDownloadManager bfdm)
	{
		// No download starts without a manager or without a valid name, directory and positive
		// length; validateParams shows its own dialog when it fails.
		if(!validateParams() || bfdm == null) return;
		
		// 实际下载开始的位置（以便支持断点续传）
		long startPosition = getLocalFile().length();
		
		// File.length gives 0 for a missing file, so a first download starts at 0 and a 400-byte
		// partial file resumes at 400.
		startPosition = startPosition<=0? 0:startPosition;
		
		// A local file longer than the expected length can't be resumed, so the user sees the red
		// size error and nothing is sent to the manager.
		if(startPosition > fileLength)
		{
			showHint(LocaleStrings.translate(this,"file_size_error"));
			Log.w(TAG, "【文件查看】文下载无法完成，原因是："+
					"currentLength="+startPosition+" > fileLength="+fileLength);
			
			// 异常时不开始下载
			return;
		}
		
		// 设置下载管理器的任务参数
		bfdm.reset();
		// reset runs before these fields are written. The task built below reads fileDir, fileName
		// and fileLength back from the manager, so these assignments must come before it.
		bfdm.fileMd5 = fileMd5;
		bfdm.fileDir = fileDir;
		bfdm.fileName = fileName;
		bfdm.fileLength = fileLength;
		
		// 拼接下载地址（本地用户信息不存在时为null）
		UserEntity localUser = ((MyApplication) bfdm.context.getApplicationContext()).imManager.currentUser;
		String downloadURL = null;
		// skip_length carries the resume offset. With 400 bytes already on disk the server is
		// asked for the data after byte 400.
		if(localUser != null)
			downloadURL = AppConstants.BIG_FILE_DOWNLOAD_URL + "?user_uid=" + localUser.getUser_uid()
					+ "&file_md5=" + fileMd5 + "&skip_length=" + startPosition;
		Log.d("b30", "[大文件下载管理器]马上开始从" + downloadURL + "下载文件数据了。。。。。。。。");
		
		// 执行大文件下载
		bfdm.prepare();
		// The task is kept in bfdm.task as well as locally, so the manager holds a reference to
		// the task it is running.
		BigFileDownloadTask downloadTask = bfdm.task = new BigFileDownloadTask(bfdm, downloadURL
				, bfdm.fileDir, bfdm.fileName, bfdm.fileLength);
		// When the whole file is already on disk, for example 1000 of 1000 bytes, the network is
		// skipped and onPostExecute is called directly with the full path, as though a download
		// had just finished.
		if(startPosition == fileLength)
		{
			// 已下载完成时直接走完成回调
			Log.i("b30", "[大文件下载管理器] 文件" + fileName + "已经下载完成了，本次任务不需要真的从网络下载！(_currentLength="
					+ startPosition + ", _fileLength=" + fileLength + ")");
			BigFileDownloadTask currentTask = bfdm.task;
			String filePath = null;
			try
			{
				// The path comes from the task's own savePath and fileName. If building it throws,
				// the exception is only logged and the completion callback is skipped.
				filePath = new File(currentTask.savePath + File.separator + currentTask.fileName).getAbsolutePath();
			}
			catch (Exception e)
			{
				Log.w("le8", e);
			}
			if(filePath != null)
				currentTask.onPostExecute(filePath);
		}
		else
			downloadTask.execute();
	}
	
	/** 用外部应用打开文件 */
	public final void openFile()
	{
		File localFile = getLocalFile();
		//以可下载模式进入且本地文件不完整时
		if(this.canDownload && !this.isDownloadComplete())
		{
			// In download mode an incomplete file is never opened. Instead the red incomplete hint
			// is shown and the button returns to the download state.
			showHint(LocaleStrings.translate(this,"file_download_incomplete"));
			this.updateButtonState(BigFileDownloadManager.FileStatus.FILE_NOT_COMPLETE);
			return;
		}
		
		// A missing file gets a retry dialog. An existing one goes to FileProviderHelper.openFile,
		// and a false return from it shows the no-app dialog.
		if(localFile.exists())
		{
			if(!FileProviderHelper.openFile(this,localFile.getAbsolutePath()))
			{
				ImageUtils.showInfoDialog(this,LocaleStrings.translate(this,"common_prompt")
						, LocaleStrings.translate(this,"file_no_app_to_open"));
			}
		}
		else
			ImageUtils.showInfoDialog(this,LocaleStrings.translate(this,"common_prompt"), LocaleStrings.translate(this,"file_not_exists_retry"));
	}
	
	public final File getLocalFile()
	{
		// A new File is built on each call, so every caller reads the current on-disk length.
		return new File(fileDir+File.separator+fileName);
	}
	
	/** 本地文件是否已下载完整 */
	public final boolean isDownloadComplete()
	{
		File localFile = getLocalFile();
		// Only an exact length match counts as complete; a shorter or longer local file does not.
		return localFile.exists() && (localFile.length() == fileLength);
	}
	
	/**
	 * 根据给定的fileStatus更新UI状态。
	 * 
	 * @param fileStatus 文件状态
	 */
	public final void updateButtonState(BigFileDownloadManager.FileStatus fileStatus)
	{
		// Each status sets the button text, background, text colour and bar visibility. Statuses
		// not listed change nothing here, and every path ends by refreshing the size text.
		switch (fileStatus)
		{
		case FILE_NOT_COMPLETE:
			oprBtn.setText(LocaleStrings.translate(this,"file_download_action"));
			oprBtn.setBackgroundResource(com.selsatec.chat.R.drawable.wechat_file_action_btn);
			oprBtn.setTextColor(0xffffffff); //白色
			downloadBar.setVisibility(View.GONE);
			showHint(LocaleStrings.translate(this,"file_open_hint"));
			break;
		// The paused state keeps the bar visible so the partial progress stays shown, and leaves
		// the current hint untouched.
		case FILE_DOWNLOAD_PAUSE:
			oprBtn.setText(LocaleStrings.translate(this,"file_continue_download"));
			oprBtn.setBackgroundResource(com.selsatec.chat.R.drawable.wechat_file_action_btn);
			oprBtn.setTextColor(0xffffffff); //白色
			downloadBar.setVisibility(View.VISIBLE);
			break;
		case FILE_COMPLETE:
			// UI提示
			oprBtn.setText(LocaleStrings.translate(this,"file_open_with_others"));
			oprBtn.setBackgroundResource(com.selsatec.chat.R.drawable.wechat_file_action_btn);
			oprBtn.setTextColor(0xffffffff); //白色
			downloadBar.setVisibility(View.GONE);
			showHint(LocaleStrings.translate(this,"file_open_hint"));
			break;
		// While downloading, the button offers pausing with green text on the pause background,
		// and the bar stays visible.
		case FILE_DOWNLOADING:
			oprBtn.setText(LocaleStrings.translate(this,"file_pause_download"));
			oprBtn.setBackgroundResource(com.selsatec.chat.R.drawable.wechat_file_pause_btn);
			oprBtn.setTextColor(Color.parseColor("#07C160"));
			downloadBar.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		
		// 更新文件大小显示
		updateFileSizeText();
	}
	
	/** 尝试更新进度 */
	public final void updateProgress()
	{
		//显示进度条
		downloadBar.setVisibility(View.VISIBLE);
		
		// The first branch also covers a fileLength of 0, because File.length is never negative,
		// so the division below never sees 0.
		long localFileLen = getLocalFile().length();
		// 本地文件长度不小于期望文件长度时按已下载完成处理
		if(localFileLen >= fileLength )
		{
			// 设置进度条为100%
			downloadBar.setProgress(100);
		}
		else
		{
			// 计算进度
			double progressCalc = localFileLen * 100 / fileLength;
			
			// The percentage is computed in long arithmetic before it reaches the double, so it
			// rounds down: 300 of 1200 bytes gives 25, and 299 gives 24.
			int progress = (int) progressCalc;
			downloadBar.setProgress(progress);
		}
	}
	
	public final void showHint(String hintMessage)
	{
		// 显示提示UI
		hintView.setVisibility(View.VISIBLE);
		
		// A non-empty message is shown as given, in red if it is one of three error texts and in
		// grey otherwise. An empty message falls back to the open hint in grey.
		if(!StringUtils2.isEmpty(hintMessage, true))
		{
			// 显示提示内容
			hintView.setText(hintMessage);
			
			// 下面是根据不同内容显示不同颜色的处理（这样红色的字会更醒目些）
			boolean isError = false;
			// Errors are recognised by comparing against the translated strings, so a message with
			// any other wording stays grey.
			if(hintMessage.equals(LocaleStrings.translate(this,"file_download_error"))
					|| hintMessage.equals(LocaleStrings.translate(this,"file_download_incomplete"))
					|| hintMessage.equals(LocaleStrings.translate(this,"file_size_error")))
			{
				isError = true;
			}
			
			// 设置不同类型颜色
			hintView.setTextColor(Color.parseColor(isError?"#FA5151":"#B2B2B2"));
		}
		else
		{
			hintView.setText(LocaleStrings.translate(this,"file_open_hint"));
			hintView.setTextColor(Color.parseColor("#B2B2B2"));
		}
	}
	
	/** 把文件大小更新成实时的文件内容大小 */
	public final void updateFileSizeText()
	{
		//当前本地文件大小，不能直接赋值为fileLength哦，要真实的
		long currentLength = getLocalFile().length();
		// A partial file shows "current/total", for example 512 KB of 2 MB. A missing, empty or
		// complete file shows only the total.
		if(currentLength > 0 && currentLength != fileLength)
			fileSizeView.setText(StringUtils2.formatFileSize(currentLength, 2)+"/"+StringUtils2.formatFileSize(fileLength, 2));
		else
			fileSizeView.setText(StringUtils2.formatFileSize(fileLength, 2));
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		
		// Clearing the listener here means the shared manager holds no listener of this activity
		// while it is paused.
		MyApplication.sInstance.imManager.bigFileDownloadManager.downloadListener = null;
	}

	@Override
	public final void onResume()
	{
		// This pairs with the clearing in onPause, and it sets downloadListener, which initView
		// creates, on every resume.
		super.onResume();
		
		// 注册下载状态监听
		MyApplication.sInstance.imManager.bigFileDownloadManager.downloadListener = downloadListener;
	}

	@Override
	public final void initData()
	{
		// 获取Intent传过来的参数
		List<Object> params = new ArrayList<Object>(); 
		Intent i = this.getIntent();
		// Missing extras leave the name, directory and md5 null, the length 0 and canDownload
		// false.
		params.add(i.getSerializableExtra(INTENT_KEY_FILENAME));
		params.add(i.getSerializableExtra(INTENT_KEY_FILEDIR));
		params.add(i.getSerializableExtra(INTENT_KEY_FILEMD5));
		params.add(i.getLongExtra(INTENT_KEY_FILELENGTH, 0));
		params.add(i.getBooleanExtra(INTENT_KEY_IS_CANDOWNLOAD, false));// 默认按false处理
		
		this.fileName = (String)params.get(0);
		this.fileDir = (String)params.get(1);
		this.fileMd5 = (String)params.get(2);
		// The length is unboxed from the list. A missing extra gives 0 and a negative one is set
		// to 0 below; validateParams rejects both.
		this.fileLength = (Long)params.get(3);
		this.canDownload = (Boolean)params.get(4);
		Log.w(TAG, "【文件查看】Intent传进来的参数：fileName="+this.fileName+", fileDir="+this.fileDir
				+", fileMd5="+this.fileMd5+", fileLen="+(this.fileLength));

		// 文件长度不可为负值
		if(this.fileLength<0) this.fileLength =0L; //负值按0处理
	}

	@Override
	public final void initListeners()
	{
		oprBtn.setOnClickListener(new ClickDispatcher2(this, 2));
	}

	@Override
	public final void initView(Bundle viewsSavedInstanceState)
	{
		// The title bar id is set before the layout is inflated.
		titleBarResId = life.dp.app.R.id.big_file_viewer_activity_titleBar;
		
		// 要放在下面的translateView前边
		this.setContentView(life.dp.app.R.layout.big_file_viewer_activity);

		this.fileIconView = (ImageView)this.findViewById(life.dp.app.R.id.big_file_viewer_activity_fileiconView);
		this.fileNameView = (TextView)this.findViewById(life.dp.app.R.id.big_file_viewer_activity_filenameView);
		this.fileSizeView = (TextView)this.findViewById(life.dp.app.R.id.big_file_viewer_activity_filesizeView);
		this.downloadBar = (ProgressBar)this.findViewById(life.dp.app.R.id.big_file_viewer_activity_downloadbar);
		this.oprBtn = (Button)this.findViewById(life.dp.app.R.id.big_file_viewer_activity_oprBtn);
		this.hintView = (TextView)this.findViewById(life.dp.app.R.id.big_file_viewer_activity_hintView);

		//初始状态让进度条不可见（只有开始下载后才显示出来）
		this.downloadBar.setVisibility(View.GONE);
		this.hintView.setVisibility(View.VISIBLE);
		this.hintView.setText(LocaleStrings.translate(this,"file_open_hint"));

		// 自动翻译界面上所有View的文字
		LocaleStrings.translateView(this, this.findViewById(android.R.id.content));
		this.setTitle(LocaleStrings.translate(this,"file_info_title"));

		// 参数为有效性检查
		if (!validateParams())
		{
			// 参数有问题就直接关闭当前activity
			finish();
			// Returning here means no icon, listener or button state is set for an activity that
			// is already finishing.
			return;
		}

		// 文件icon（按扩展名选择）
		int iconResId = com.selsatec.chat.R.drawable.file_type_unknow_big;
		// The extension is matched in lower case, so "Report.PDF" gets the pdf icon. A null or
		// unlisted extension keeps the unknown icon.
		String extName = FileUtils2.getFileExtension(this.fileName);
		if (extName != null)
		{
			String ext = extName.toLowerCase();
			if ("xls".equals(ext) || "xlsx".equals(ext))
				iconResId = com.selsatec.chat.R.drawable.file_type_excel_big;
			else if ("gif".equals(ext))
				iconResId = com.selsatec.chat.R.drawable.file_type_gif_big;
			else if ("html".equals(ext) || "htm".equals(ext))
				iconResId = com.selsatec.chat.R.drawable.file_type_html_big;
			else if ("jpg".equals(ext) || "jpeg".equals(ext))
				iconResId = com.selsatec.chat.R.drawable.file_type_jpg_big;
			else if ("mp4".equals(ext))
				iconResId = com.selsatec.chat.R.drawable.file_type_mp4_big;
			else if ("pdf".equals(ext))
				iconResId = com.selsatec.chat.R.drawable.file_type_pdf_big;
			else if ("png".equals(ext))
				iconResId = com.selsatec.chat.R.drawable.file_type_png_big;
			else if ("ppt".equals(ext) || "pptx".equals(ext))
				iconResId = com.selsatec.chat.R.drawable.file_type_ppt_big;
			else if ("rar".equals(ext))
				iconResId = com.selsatec.chat.R.drawable.file_type_rar_big;
			else if ("txt".equals(ext))
				iconResId = com.selsatec.chat.R.drawable.file_type_txt_big;
			else if ("apk".equals(ext))
				iconResId = com.selsatec.chat.R.drawable.file_type_apk_big;
			else if ("doc".equals(ext) || "docx".equals(ext))
				iconResId = com.selsatec.chat.R.drawable.file_type_word_big;
			else if ("zip".equals(ext) || "7z".equals(ext) || "gz".equals(ext) || "tar".equals(ext))
				iconResId = com.selsatec.chat.R.drawable.file_type_zip_big;
		}
		this.fileIconView.setImageDrawable(this.getResources().getDrawable(iconResId));
		// 文件名
		this.fileNameView.setText(this.fileName);

		// 大文件下载管理器的状态监听
		this.downloadListener = new TaggedHolder(this);

		// Without canDownload the file is treated as already local and gets FILE_COMPLETE,
		// whatever is on disk.
		if (this.canDownload)
		{

			// 取实际文件实例
			File localFile = getLocalFile();

			// 如果当前文件之前通过本功能已下载完成
			if (isDownloadComplete())
			{
				// 更新UI状态
				updateButtonState(BigFileDownloadManager.FileStatus.FILE_COMPLETE);
			}
			// 当且仅当需要继续和开始下载的文件走此分支
			else
			{
				// An incomplete file either belongs to the manager's current task, whose status is
				// mirrored with progress for downloading or paused, or it gets the download state,
				// with progress shown only if a partial file exists.
				Log.i(TAG, localFile.getAbsolutePath() + " 未下载完成。。。");

				// 取下载管理器
				BigFileDownloadManager bfdm = MyApplication.sInstance.imManager.bigFileDownloadManager;

				// 下载管理器中是否有和本md5文件对应的下载任务存在
				if (bfdm.isCurrentTask(fileMd5))
				{
					// 更新下载状态
					updateButtonState(bfdm.fileStatus);
					
					// 更新进度条等
					if(bfdm.fileStatus == BigFileDownloadManager.FileStatus.FILE_DOWNLOADING
							|| bfdm.fileStatus == BigFileDownloadManager.FileStatus.FILE_DOWNLOAD_PAUSE)
						updateProgress();
				}
				// 当前文件没有下载过，或下载过但尚未完成下载
				else
				{
					// 更新UI状态
					updateButtonState(BigFileDownloadManager.FileStatus.FILE_NOT_COMPLETE);
					
					// 更新进度条等
					if(getLocalFile().length() > 0)
						updateProgress();
				}

			}
		}
		// 直接按文件已下载完成来处理
		else
		{
			// 更新UI状态
			updateButtonState(BigFileDownloadManager.FileStatus.FILE_COMPLETE);
		}
	}
	
	@Override
	public final DataFromServer requestData(String... params)
	{
		return null;
	}

	@Override
	public final void onDataLoaded(Object data)
	{
	}
	
	/**
	 * 检查文件名、文件路径和文件长度是否都为有效的。
	 * <p>
	 * 注意：本方法中如果判定为无效，会进行提示
	 * 
	 * @return true表示都有效，否则false
	 */
	public final boolean validateParams()
	{
		// The length must be strictly positive, so a zero-byte file is treated as invalid.
		if(StringUtils2.isEmpty(fileName, false) || StringUtils2.isEmpty(fileDir, false) || this.fileLength <= 0)
		{
			ImageUtils.showInfoDialog(this, LocaleStrings.translate(this,"common_prompt"), LocaleStrings.translate(this,"file_invalid_params"));
			Log.w(TAG, "【文件查看】fileName="+this.fileName+", fileDir="+this.fileDir+", fileMd5="+this.fileMd5+", fileLen="+(this.fileLength));
			return false;
		}

		return true;
	}

	
	/**
	 * 执行下载操作。
	 */
	public final void doDownload()
	{
		// The single manager shared through MyApplication runs at most one task, which is why its
		// current file is checked below.
		BigFileDownloadManager bfdm = MyApplication.sInstance.imManager.bigFileDownloadManager;
		
		Log.d(TAG, "【文件查看】[doDownload] bfdm="+bfdm+", bfdm.fileStatus="+bfdm.fileStatus);
		
		bfdm.prepare();
			
		// Downloading goes ahead when the manager is already on this md5 or is not downloading at
		// all. Otherwise another file is in progress and the user is asked to confirm first.
		if(bfdm.isCurrentTask(fileMd5) || bfdm.fileStatus != BigFileDownloadManager.FileStatus.FILE_DOWNLOADING)
		{
			startDownload(bfdm);
		}
		else
		{
			Log.d(TAG, "【文件查看】下载管理器中存在未完成的下载任务。。。");
			// 提醒要在后台下载
			final VariantHolder builder = new VariantHolder(this);
			AlertParams alertParams = (AlertParams) builder.value;
			alertParams.title = LocaleStrings.translate(this,"common_prompt");
			// bfdm.fileName here is the name of the other file the manager is still downloading.
			alertParams.message = LocaleStrings.formatText(this,"file_background_download_confirm_format", bfdm.fileName);
			// The confirm button's ResendClickListener receives this activity and the manager;
			// cancel passes no listener.
			builder.setPositiveButton(LocaleStrings.translate(this,"common_ok"),
					new ResendClickListener(2, this, bfdm));
			builder.setNegativeButton(LocaleStrings.translate(this,"common_cancel"), null);
			builder.showDialog();
		}
	}
}
