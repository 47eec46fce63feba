package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

public final class TaskScheduler {

	public static final int MODE_NONE = 0;

	/**
	 * These fields are typed Object, and each use casts them to the type it expects, so their
	 * contents must match every use.
	 */
	public Object futures;
	public Object tasks;
	public Object executor;
	public Object type;
	public Object config;

	public TaskScheduler(ChannelHelper config) {
		this.futures = new IndexedRef(this, 0);
		this.tasks = new IndexedRef(this, 1);
		this.executor = new IndexedRef(this, 2);
		this.type = new IndexedRef(this, 3);
		this.config = config;
	}

	/**
	 * True only when both trimmed ids are non-empty, all digits and unequal; e.g. " 12" vs "13" is
	 * true, "12" vs "12 " is false, and null vs "5" is false.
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
	 * Must accept exactly the keys that getSupportedChannels lists.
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

	public static DataStore createHttpClient(boolean https) {
		DataStoreBuilder builder = new DataStoreBuilder();
		TimeUnit unit = TimeUnit.SECONDS;
		// All three timeouts are 1000 seconds, about 16.7 minutes.
		builder.setConnectTimeout(1000L, unit);
		builder.setWriteTimeout(1000L, unit);
		builder.setReadTimeout(1000L, unit);

		// 如果要上传https时才需要这行代码哦
		if (https) {
			Log.i(TaskScheduler.class.getSimpleName(), "【HTTPS】将为此大文件上传启用https设置。。。");

			AlarmsProvider imageLoaderBuilderHost = AlarmsProvider.getInstance();

			builder.setHostnameVerifier((AppHostnameVerifier)imageLoaderBuilderHost.quaternary);
			builder.setSslSocketFactory((SSLSocketFactory)imageLoaderBuilderHost.primary, (AppTrustManager)imageLoaderBuilderHost.tertiary);
		}

		return new DataStore(builder);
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
			return;
		}

		// HTTPS URLs get a new client for each task; all other URLs share the DataStore held in
		// config.
		task.client = UrlUtils.isHttpsUrl(uploadId)
				? createHttpClient(true)
				: (DataStore)this.config;
		// Reset before queueing; the early return above skips only tasks already at status 1.
		task.uploadStatus = 0;

		// 保存到正在上传中 tasks，文件名为空时以 uploadId 作为 key
		HashMap tasks = (HashMap)this.tasks;
		if (TextUtils.isEmpty(task.fileName)) {
			task.fileName = uploadId;
		}
		// Both maps are keyed by fileName, so a later task with the same name replaces the earlier
		// entry.
		tasks.put(task.fileName, task);
		// The task is stored in tasks before it is submitted, so it can be found as soon as it
		// starts running.
		Future future = ((ExecutorService)this.executor).submit(task);

		HashMap futures = (HashMap)this.futures;
		if (TextUtils.isEmpty(task.fileName)) {
			task.fileName = uploadId;
		}
		futures.put(task.fileName, future);
	}

	public void processEdge(
			SurfaceOutput screenEdge1,
			SurfaceOutput screenEdge2,
			MapKey screenEdge3,
			MapKey screenEdge4,
			Map.Entry entry) {
		final MapKey outputEdge = (MapKey)entry.getValue();
		CameraLogger.log("DualSurfaceProcessorNode", "     -> outputEdge = " + outputEdge);

		DualOutConfig config = (DualOutConfig)entry.getKey();
		// Each surface is passed only when its edge is primary; otherwise the spec gets null.
		SurfaceSpec primarySpec = new SurfaceSpec(
				screenEdge3.mStreamSpec.resolution,
				config.primaryOutConfig.cropRect,
				screenEdge3.mIsPrimary ? screenEdge1 : null,
				config.primaryOutConfig.rotationDegrees,
				config.primaryOutConfig.mirroring);
		SurfaceSpec secondarySpec = new SurfaceSpec(
				screenEdge4.mStreamSpec.resolution,
				config.secondaryOutConfig.cropRect,
				screenEdge4.mIsPrimary ? screenEdge2 : null,
				config.secondaryOutConfig.rotationDegrees,
				config.secondaryOutConfig.mirroring);
		// Only the primary config's format is used when linking both outputs.
		int format = config.primaryOutConfig.format;
		// Must run on the main thread, which is asserted before the edge is touched.
		ThreadChecks.assertMainThread();
		outputEdge.validate();
		// An output edge can be linked only once; linked is set right after the check, so a second
		// call fails.
		Preconditions.checkState("Consumer can only be linked once.", !outputEdge.linked);
		outputEdge.linked = true;
		final ListenableSource source = outputEdge.source;
		// The link runs on the main handler after the source future completes, and the listener
		// below uses the same handler.
		ListenableFutureHolder future = Futures.transformAsync(
				source.getFuture(),
				new LinkOutputFunction(outputEdge, source, format, primarySpec, secondarySpec),
				SlideDirection.getMainHandlerHelper());

		final TaggedHolder callback = new TaggedHolder(this, 12, outputEdge, false);
		MainHandlerHelper executor = SlideDirection.getMainHandlerHelper();
		future.addListener(new DispatchRunnable8(0, future, callback), executor);
	}

	/** 判断指定 uploadId 的任务是否正在上传中；不存在时先登记一个原始状态的任务
	 * @param uploadId
	 * @return true表示此任务正在上传中 */
	public boolean ensureTask(String uploadId) {
		HashMap tasks = (HashMap)this.tasks;
		ChunkedUploadTask task = (ChunkedUploadTask)tasks.get(uploadId);

		if (task == null) {
			//创建一个原始状态的上传任务
			task = new PayloadBuilder(0).build();
			String uploadIdx = task.uploadId;
			//设置该原始任务的回调
			PayloadBuilder callback = new PayloadBuilder(0);
			callback.status = task.uploadStatus;
			callback.displayName = task.displayName;
			callback.uploadId = uploadIdx;
			if (TextUtils.isEmpty(task.fileName)) {
				task.fileName = uploadIdx;
			}
			callback.fileName = task.fileName;
			task.callback = callback;

			// Stored under the caller's uploadId, not under the placeholder's own id or fileName.
			tasks.put(uploadId, task);
		}

		return task.uploadStatus == 1;
	}
}
