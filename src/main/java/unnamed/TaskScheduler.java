/*
 * Holds upload state for one channel, plus static helpers for a chunked upload flow. The state is
 * a map of tasks and a map of futures keyed by file name, an executor, the config object and
 * listener slots for open chat screens. submitTask ignores a task that is already uploading;
 * otherwise it picks an HTTPS client or the config object as the client, registers the task, runs
 * it on the executor and records its Future. ensureTask looks up a task by uploadId, registering a
 * blank one when none exists, and reports whether it is uploading.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class TaskScheduler {

	public static final int MODE_NONE = 0;

	public Object futures;
	public Object tasks;
	public Object executor;
	public Object type;
	public Object config;

	/**
	 * Listeners the open chat screen registers: the group chat's observer (upload progress and
	 * refreshes, an EventSink), the friend chat's presence observer and the temp chat's message
	 * observer. Each screen clears its own when it pauses.
	 */
	public Object listener;
	public Object presenceCallback;
	public Object messageListener;

	/**
	 * Returns true only when both ids are non-blank after trimming, differ, and consist only of
	 * digits: (" 12", "13") gives true, ("12", "12 ") gives false because trimming makes them
	 * equal, and ("12", "abc") or any null gives false.
	 */
	public static boolean isDifferentNumericId(String idA, String idB) {
		String normalizedA = (idA == null) ? "" : idA.trim();
		String normalizedB = (idB == null) ? "" : idB.trim();

		if (normalizedA.length() == 0 || normalizedB.length() == 0) {
			return false;
		}

		return !normalizedA.equals(normalizedB) && normalizedA.matches("\\d+") && normalizedB.matches("\\d+");
	}

	/**
	 * Exact, case-sensitive match against the same two names that getSupportedChannels lists.
	 */
	public static boolean isSupportedChannel(String channelKey) {
		return "rainbowav".equals(channelKey) || "livekit".equals(channelKey);
	}

	public static ArrayList getSupportedChannels() {
		ArrayList supportedChannels = new ArrayList(2);
		supportedChannels.add("rainbowav");
		supportedChannels.add("livekit");
		return supportedChannels;
	}

	public static OkHttpClient createHttpClient(boolean https) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		TimeUnit unit = TimeUnit.SECONDS;
		// The connect, write and read timeouts are each 1000 seconds, roughly 16.7 minutes.
		builder.connectTimeout(1000L, unit);
		builder.writeTimeout(1000L, unit);
		builder.readTimeout(1000L, unit);

		// 如果要上传https时才需要这行代码哦
		if (https) {
			Log.i(TaskScheduler.class.getSimpleName(), "【HTTPS】将为此大文件上传启用https设置。。。");

			// TLS settings come from the AlarmsProvider singleton: the hostname verifier from
			// quaternary, the socket factory from primary and the trust manager from tertiary.
			AlarmsProvider imageLoaderBuilderHost = AlarmsProvider.getInstance();

			builder.hostnameVerifier((HostnameVerifier)imageLoaderBuilderHost.quaternary);
			builder.sslSocketFactory((SSLSocketFactory)imageLoaderBuilderHost.primary, (X509TrustManager)imageLoaderBuilderHost.tertiary);
		}

		return builder.build();
	}

	public static TaskScheduler create(String channelKey) {
		TaskScheduler taskScheduler = new TaskScheduler();
		taskScheduler.futures = new ArrayList();
		taskScheduler.config = channelKey;
		taskScheduler.futures = new ArrayList();
		taskScheduler.type = "audio";
		return taskScheduler;
	}

	public TaskScheduler() {
	}

	public void submitTask(final ChunkedUploadTask task) {
		String uploadId = task.uploadId;
		// 状态 1 表示正在上传中
		if (task.uploadStatus == 1) {
			// A task already uploading is ignored, so submitting it twice does not start a second
			// run.
			return;
		}

		// An HTTPS upload id gets a freshly built HTTPS client on every submission; any other id
		// reuses the object held in config.
		task.client = UrlUtils.isHttpsUrl(uploadId)
				? createHttpClient(true)
				: (OkHttpClient)this.config;
		task.uploadStatus = 0;

		// 保存到正在上传中 tasks，文件名为空时以 uploadId 作为 key
		HashMap tasks = (HashMap)this.tasks;
		if (TextUtils.isEmpty(task.fileName)) {
			task.fileName = uploadId;
		}
		tasks.put(task.fileName, task);
		// The task is put into tasks before it is submitted, so a lookup finds it while the
		// executor runs it.
		Future future = ((ExecutorService)this.executor).submit(task);

		HashMap futures = (HashMap)this.futures;
		if (TextUtils.isEmpty(task.fileName)) {
			task.fileName = uploadId;
		}
		// The Future is stored under the same key as the task, so both maps can be looked up by
		// one name.
		futures.put(task.fileName, future);
	}

	/** 判断指定 uploadId 的任务是否正在上传中；不存在时先登记一个原始状态的任务
	 * @param uploadId
	 * @return true表示此任务正在上传中 */
	public boolean ensureTask(String uploadId) {
		HashMap tasks = (HashMap)this.tasks;
		ChunkedUploadTask task = (ChunkedUploadTask)tasks.get(uploadId);

		// A missing entry gets a blank task from PayloadBuilder(0), whose callback copies its
		// status, file path, upload id and file name; that task is stored under the requested
		// uploadId, not under its own id.
		if (task == null) {
			//创建一个原始状态的上传任务
			task = new PayloadBuilder(0).build();
			String uploadIdx = task.uploadId;
			//设置该原始任务的回调
			PayloadBuilder callback = new PayloadBuilder(0);
			callback.flags = task.uploadStatus;
			callback.tag = task.filePath;
			callback.title = uploadIdx;
			if (TextUtils.isEmpty(task.fileName)) {
				task.fileName = uploadIdx;
			}
			callback.items = task.fileName;
			task.callback = callback;

			tasks.put(uploadId, task);
		}

		return task.uploadStatus == 1;
	}
}
