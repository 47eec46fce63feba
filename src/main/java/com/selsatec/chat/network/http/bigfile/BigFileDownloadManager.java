/*
 * Holds the parameters and status of a single download at a time and moves the status between four
 * states. reset clears everything back to FILE_NOT_COMPLETE, refresh pauses a running download,
 * and finish marks a download that ended early as paused so it can resume.
 */
package com.selsatec.chat.network.http.bigfile;

import android.content.Context;
import android.util.Log;

import java.io.File;

import unnamed.BigFileDownloadTask;
import unnamed.TaggedHolder;

/**
 * 大文件下载管理器：同一时间只管理一个下载任务（当前任务），并把任务的状态变化通知给
 * 唯一的下载状态监听者（BigFileViewerActivity 显示时设置，离开前台时清空）。
 */
public class BigFileDownloadManager
{
	public final Context context;

	/** 当前任务的文件md5 */
	public String fileMd5 = null;
	/** 当前任务的本地文件目录 */
	public String fileDir = null;
	/** 当前任务的文件名 */
	public String fileName = null;
	/** 当前任务的文件长度 */
	public long fileLength = 0;
	/** 当前任务的下载线程 */
	public BigFileDownloadTask task = null;
	/** 当前任务的文件状态 */
	public FileStatus fileStatus = FileStatus.FILE_NOT_COMPLETE;
	/** 下载状态监听者（可为null） */
	public TaggedHolder downloadListener = null;

	public BigFileDownloadManager(Context context)
	{
		this.context = context;
	}

	/** 当前任务是否是给定md5的文件 */
	public boolean isCurrentTask(String md5)
	{
		// A null md5 never matches, even while no task is set and fileMd5 is null.
		return md5 != null && md5.equals(this.fileMd5);
	}

	/** 确保当前任务的保存目录存在 */
	public void prepare()
	{
		if(fileDir != null)
		{
			File dir = new File(fileDir);
			// A failed mkdirs is only logged, and nothing is thrown to the caller.
			if(!dir.exists() && !dir.mkdirs())
				Log.w("BigFileDownloadManager", "[大文件下载管理器] 无法创建目录：" + fileDir);
		}
	}

	/** 下载中时暂停当前任务（本地已下载的部分保留，以便断点续传） */
	public void refresh()
	{
		// Only a running download is touched; a paused, complete or idle task keeps its status.
		if(fileStatus == FileStatus.FILE_DOWNLOADING)
		{
			if(task != null)
				task.cancel(true);
			fileStatus = FileStatus.FILE_DOWNLOAD_PAUSE;
		}
	}

	/** 当前任务未完成就结束了（出错）：可继续下载 */
	public void finish()
	{
		// The md5, folder, name and length are kept, so the same file can be resumed later.
		task = null;
		fileStatus = FileStatus.FILE_DOWNLOAD_PAUSE;
	}

	/** 取消当前任务并清空任务参数 */
	public void reset()
	{
		if(task != null)
			task.cancel(true);
		task = null;
		fileMd5 = null;
		fileDir = null;
		fileName = null;
		fileLength = 0;
		fileStatus = FileStatus.FILE_NOT_COMPLETE;
	}

	public enum FileStatus
	{
		FILE_COMPLETE,  FILE_DOWNLOADING,
		FILE_DOWNLOAD_PAUSE,  FILE_NOT_COMPLETE
	}
}
