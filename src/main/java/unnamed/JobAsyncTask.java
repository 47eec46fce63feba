/*
 * Runs one of several background jobs picked by the integer jobType: loading the friend list
 * through the app HTTP API, posting an email registration login request, loading product colours
 * through the chat service, sending a logout packet over the IM link, and turning a system share
 * intent into share payloads. doInBackground builds a result for each job type and onPostExecute
 * uses it on the main thread, so the two switches must stay aligned for every type. The
 * constructors fix jobType and fill input and target. The logout and login jobs overwrite input
 * during the background step, and onPostExecute reads it back. buildSharePayload and
 * copyToShareFile copy shared URIs into local files and compress images.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewAndSendActivity;
import com.selsatec.chat.logic.main.EmailLoginActivity;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.selsatec.chat.logic.main.SystemShareActivity;
import com.selsatec.chat.logic.main.SystemSharePayload;
import com.selsatec.chat.network.http.HttpApi;
import com.selsatec.mall.logic.shop.GoodDetailActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromClient;
import com.selvanor.framework.dto.DataFromServer;
import com.selvanor.mall.shop.dto.Color;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Observer;

import life.dp.app.R;

import net.x52im.mobileimsdk.server.protocal.ProtocalFactory;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

/**
 * The task is declared raw, so params, progress and result are all Object, and each case casts to
 * the type it expects.
 */
public final class JobAsyncTask extends AsyncTask
{
	/**
	 * Picks the branch in both switches: 0 friend list, 2 login, 3 colours, 4 logout, 5 system
	 * share. Any other value takes the default branches, so type 5 is parsed by the default of
	 * doInBackground.
	 */
	public final int jobType;
	/**
	 * Holds something different for each job: a ComponentHolder for 0, the caught exception for 2,
	 * a GoodColorPicker for 3, an Observer for 4 and the share Intent for 5.
	 */
	public Object input;
	/**
	 * Holds a Context for 0 and 4, a RecyclableHolder for 2, a GoodDetailActivity for 3 and a
	 * WeakReference to the SystemShareActivity for 5.
	 */
	public Object target;

	@Override
	public void onPreExecute()
	{
		// Only job 3 skips the base hook. AsyncTask's own onPreExecute does nothing, so both paths
		// behave the same.
		switch (jobType) {
            case 3:
                break;
            default:
                super.onPreExecute();
                break;
        }
	}

	@Override
	public final Object doInBackground(Object[] param)
	{
		switch (jobType) {
            case 0: {
                Context context = (Context) this.target;
                DataFromServer response;
                // With no logged-in user, a StartupTask with code 6 is posted to the main thread.
                // A default failed response is returned, so onPostExecute only logs the failure
                // and parses nothing.
                if (((MyApplication) context.getApplicationContext()).imManager.currentUser == null) {
                    AppExecutors.postToMain(new StartupTask(context, 6));
                    response = DataFromServer.createDefaultFailed();
                } else {
                    String userUid = ((MyApplication) context.getApplicationContext()).imManager.currentUser.getUser_uid();
                    // The uid is read from the same application field checked above. The response
                    // from HttpApi.sendRequest becomes the result that onPostExecute case 0 reads.
                    response = HttpApi.sendRequest(DataFromClient.create().setProcessorId(1008)
                            .setJobDispatchId(2).setActionId(7).setNewData(userUid));
                }
                return response;
            }
            case 2: {
                try {
                    // The URL passes through AppEnvironment.route before the connection opens.
                    // Both timeouts are 15 seconds, and setDoOutput must be set before
                    // getOutputStream can send the JSON body.
                    HttpURLConnection conn = (HttpURLConnection) new URL(AppEnvironment.route("https://api-c.backend.example/api/user/register/login")).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setDoOutput(true);
                    // Only registerType and inviteCode are filled in here. The email and password
                    // given to the login constructor are not kept, so they are not part of this
                    // body.
                    RegisterParams loginData = new RegisterParams(0);
                    loginData.registerType = "email";
                    loginData.inviteCode = "";
                    String jsonInputString = new Gson().toJson(loginData);
                    Log.d("or1", "Login request: " + jsonInputString);
                    // The try-with-resources block closes the stream, so the body is fully written
                    // before getResponseCode waits for the reply.
                    try (OutputStream os = conn.getOutputStream()) {
                        byte[] input2 = jsonInputString.getBytes(StandardCharsets.UTF_8);
                        os.write(input2);
                    }
                    int responseCode = conn.getResponseCode();
                    // HttpURLConnection throws from getInputStream on error statuses, so codes
                    // outside 200 to 299 are read from the error stream instead. For example, 401
                    // reads the error stream and 204 reads the normal one.
                    BufferedReader reader = (responseCode < 200 || responseCode >= 300) ? new BufferedReader(new InputStreamReader(conn.getErrorStream())) : new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    try {
                        // Lines are joined without separators. This is fine for a single JSON
                        // document but drops line breaks from any other body.
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            response.append(line);
                        }
                    } finally {
                        // The finally block closes the reader and disconnects even when reading
                        // throws.
                        reader.close();
                        conn.disconnect();
                    }
                    Log.d("or1", "Login response received, length: " + response.length());
                    // A parsed response is rejected as an invalid result type
                    if (new Gson().fromJson(response.toString(), TokenResponse.class) != null) {
                        throw new ClassCastException();
                    }
                    return null;
                } catch (Exception e2) {
                    // Any failure is stored in input so that onPostExecute can build a network
                    // error message from it. The result stays null on this path as well.
                    LogHelper.logError(e2, new StringBuilder("Login error: "), "or1", e2);
                    this.input = e2;
                    return null;
                }
            }
            case 3: {
                AppEnvironment.getInstance();
                // The shared manager is created on first use. param[0] becomes the new data of the
                // request, so execute must be called with at least one argument for this job.
                if (ChatServiceManager.instance == null) {
                    ChatServiceManager.instance = new ChatServiceManager(0);
                }
                return ChatServiceManager.instance.getService().sendRequest(CommonUtils.newRequest(8003, 2, 7).setNewData(param[0]));
            }
            case 4: {
                // ret stays -1 when no user is logged in or when anything below throws. Otherwise
                // it takes the send code.
                int ret = -1;
                try {
                    if (param != null) {
                        // The observer passed as the first execute argument replaces input, and
                        // onPostExecute notifies it when the job is done. An empty argument array
                        // throws here and is caught below, leaving ret at -1.
                        this.input = (Observer)param[0];
                    }
                    MyApplication appState = (MyApplication) ((Context)this.target).getApplicationContext();
                    // 仅当登录时才需要发送
                    if (appState.imManager.currentUser != null) {
                        // sendCode stays 0 when the IM link is not logged in. Clearing local link
                        // state alone is then reported as a successful logout.
                        int sendCode = 0;
                        ClientCore.getInstance();
                        // ** 给服务端发送注销登陆的指令
                        if (ImLinkState.getInstance().loggedIn) {
                            byte[] data = ProtocalFactory.createPLoginoutInfo(((PLoginInfo) ImLinkState.getInstance().loginInfo)
                                    .getLoginUserId()).toBytes();
                            // The return value of sendRaw becomes ret. onPostExecute treats 0 as
                            // sent and logs any other value as an error code.
                            sendCode = ClientCore.sendRaw(data.length, data);
                        }
                        // Link state is cleared whether or not a packet was sent, so a later login
                        // starts without the old login info.
                        ImLinkState.getInstance().clear();
                        ret = sendCode;
                    }
                } catch (Exception sendLogoutProblem) {
                    LogHelper.logError(sendLogoutProblem, new StringBuilder("错误发生于doLogout:sendLoginout时："), "jy2", sendLogoutProblem);
                }
                return ret;
            }
            default: {
                // This branch serves share job 5. The weak reference may already be cleared, and
                // then the code falls through to the empty-share message at the end.
                SystemShareActivity activity = ((WeakReference<SystemShareActivity>)this.target).get();
                StringListState state = new StringListState();
                if (activity != null) {
                    Intent intent = (Intent) this.input;
                    if (intent != null) {
                        String action = intent.getAction();
                        // Only SEND and SEND_MULTIPLE intents are parsed. Any other action leaves
                        // items empty and sets the empty-share message.
                        if ("android.intent.action.SEND".equals(action) || "android.intent.action.SEND_MULTIPLE".equals(action)) {
                            String mimeType = intent.getType();
                            String sharedText = intent.getCharSequenceExtra("android.intent.extra.TEXT") != null ? intent.getCharSequenceExtra("android.intent.extra.TEXT").toString().trim() : null;
                            String subject = intent.getStringExtra("android.intent.extra.SUBJECT");
                            // An empty text is replaced by the subject. A subject not already in
                            // the text is joined in front with a newline. For example, subject
                            // "Hi" and text "body" give "Hi" and "body" on two lines, while text
                            // "Hi there" stays unchanged.
                            if (TextUtils.isEmpty(sharedText)) {
                                sharedText = subject;
                            } else if (!TextUtils.isEmpty(subject) && !sharedText.contains(subject)) {
                                sharedText = CommonUtils.join(subject, "\n", sharedText);
                            }
                            if (!TextUtils.isEmpty(sharedText)) {
                                state.items.add(SystemSharePayload.text(sharedText));
                            }
                            // URIs are collected from the stream extra first and then from
                            // ClipData, skipping nulls and duplicates. A URI sent both ways is
                            // processed only once.
                            ArrayList<Uri> uriList = new ArrayList<Uri>();
                            if ("android.intent.action.SEND_MULTIPLE".equals(intent.getAction())) {
                                ArrayList<Uri> multipleUris = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
                                if (multipleUris != null) {
                                    for (Uri uri : multipleUris) {
                                        if (uri == null || uriList.contains(uri)) continue;
                                        uriList.add(uri);
                                    }
                                }
                            } else {
                                Uri single = intent.getParcelableExtra("android.intent.extra.STREAM");
                                if (single != null && !uriList.contains(single)) {
                                    uriList.add(single);
                                }
                            }
                            ClipData clipData = intent.getClipData();
                            if (clipData != null) {
                                for (int i = 0; i < clipData.getItemCount(); ++i) {
                                    ClipData.Item item = clipData.getItemAt(i);
                                    if (item == null) continue;
                                    Uri uri = item.getUri();
                                    if (uri == null || uriList.contains(uri)) continue;
                                    uriList.add(uri);
                                }
                            }
                            // The index goes up for every attempt, including failed ones. Each
                            // buildSharePayload call gets a distinct index for its temp path and
                            // name suffix.
                            int shareIndex = 0;
                            for (Uri uri : uriList) {
                                if (uri == null) continue;
                                try {
                                    SystemSharePayload payload = buildSharePayload(activity, uri, mimeType, shareIndex++);
                                    if (payload != null) {
                                        state.items.add(payload);
                                    }
                                } catch (Exception e) {
                                    Log.w("SystemShareActivity", "【系统分享】准备分享文件失败: " + uri, e);
                                    // This flag records that at least one file failed. If nothing
                                    // could be collected, the message becomes prepare_failed
                                    // instead of empty.
                                    state.enabled = true;
                                }
                            }
                        } else {
                            state.name = LocaleStrings.translate(activity, "system_share_empty");
                        }
                        // A message is set only when there is nothing to share and no message was
                        // set earlier.
                        if (state.items.isEmpty() && TextUtils.isEmpty(state.name)) {
                            state.name = LocaleStrings.translate(activity, state.enabled ? "system_share_prepare_failed" : "system_share_empty");
                        }
                        return state;
                    }
                }
                state.name = LocaleStrings.translate(activity, "system_share_empty");
                return state;
            }
        }
	}

	@Override
	public void onPostExecute(Object input)
	{
		switch (jobType) {
            case 0: {
                DataFromServer response = (DataFromServer) input;
                if (response != null && response.isSuccess()) {
                    ArrayList<UserEntity> userList = HttpApi.parseUserList((String) response.getReturnValue());
                    if (userList != null && userList.size() > 0) {
                        for (UserEntity u : userList) {
                            u.setLiveStatus(u.getLiveStatus());
                        }
                    }
                    ComponentHolder holder = (ComponentHolder) this.input;
                    // The holder gets the list even when parsing returned null or an empty list.
                    holder.updateFriends(userList);
                    String ownerUid = null;
                    try {
                        // The owner uid comes from the holder's application. Any failure is logged
                        // and leaves ownerUid null, which skips the background save.
                        Context context = (MyApplication) holder.application;
                        UserEntity localUser = ((MyApplication) context.getApplicationContext()).imManager.currentUser;
                        if (localUser != null) {
                            ownerUid = localUser.getUser_uid();
                        }
                    } catch (Exception e2) {
                        DebugLogger.logException(e2, new StringBuilder("获取本地用户UID失败: "), "eb2");
                    }
                    if (ownerUid != null) {
                        if (ownerUid.isEmpty()) {
                            Log.w("eb2", "saveFriendsToLocalDB失败：ownerUid为空");
                        } else {
                            // The list and owner uid go to a DappOpener on a new thread, so this
                            // work stays off the main thread.
                            new Thread(new DappOpener(holder, 6, userList, ownerUid)).start();
                        }
                    }
                    // A null list counts as 0 friends in both log lines.
                    int friendCount = userList == null ? 0 : userList.size();
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("好友列表刷新成功，共 ");
                    sb2.append(friendCount);
                    sb2.append(" 个好友，已保存到本地数据库");
                    Log.d("eb2", sb2.toString());
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("好友列表读取成功，共有好友数：");
                    sb3.append(friendCount);
                    Log.d("cd2", sb3.toString());
                } else {
                    Log.e("cd2", "好友列表从服务端获取失败.");
                }
                return;
            }
            case 2: {
                // A non-null result is rejected as an invalid result type
                if (input != null) {
                    throw new ClassCastException();
                }
                // A failure message is shown only when a callback holder exists. It uses the
                // stored exception's message, or the no-response text when no exception was
                // caught, and is posted to the login activity's UI thread.
                RecyclableHolder holder = (RecyclableHolder) this.target;
                if (holder != null) {
                    Activity loginActivity = (EmailLoginActivity) holder.payload;
                    String errorMsg;
                    if (this.input != null) {
                        errorMsg = "网络错误: " + ((Exception)this.input).getMessage();
                    } else {
                        errorMsg = "服务器无响应";
                    }
                    loginActivity.runOnUiThread(new UiTaskRunnable(23, holder, errorMsg));
                }
                return;
            }
            case 3: {
                DataFromServer dataFromServer = (DataFromServer) input;
                // PlayerCommands.isSuccess decides together with the activity whether the response
                // counts as a success. Anything else only logs a failure.
                if (dataFromServer != null && PlayerCommands.isSuccess(dataFromServer, (GoodDetailActivity) this.target)) {
                    Log.d("GoodDetailActivity", "--成功");
                    ArrayList<Color> cList = (ArrayList<Color>) dataFromServer.getReturnValue();
                    if (cList != null) {
                        // Colours are appended to the activity's list and the adapter is
                        // refreshed. When the list is not empty, selectedIndex picks the colour
                        // whose pictures are shown and which is stored as selected. For example,
                        // index 0 with three colours picks the first, and the index must be below
                        // the list size.
                        GoodColorPicker picker = (GoodColorPicker) this.input;
                        ((GoodDetailActivity) picker.target).colors.addAll(cList);
                        ((ColorAdapter) picker.adapter).notifyDataSetChanged();
                        if (cList.size() > 0) {
                            picker.showPictures(((Color) cList.get(picker.selectedIndex)).getPicsOfColor());
                            picker.selectedColor = (Color) cList.get(picker.selectedIndex);
                        }
                    }
                } else {
                    Log.d("GoodDetailActivity", "--失败");
                }
                return;
            }
            case 4: {
                // doInBackground returns an int for this job in every path, so unboxing here does
                // not meet a null.
                Integer ret = (Integer)input;
                MyApplication appState = (MyApplication) ((Context)this.target).getApplicationContext();
                // 仅当登录时才需要发送
                if (appState.imManager.currentUser != null) {
                    // The result is logged only while a user is still recorded as logged in. 0
                    // means the packet was sent, and any other value, including -1 from a caught
                    // error, is logged as a failure code.
                    if (ret == 0)
                        Log.d("LoginActivity", "注销登陆请求已成功发出！");
                    else
                        Log.w("LoginActivity", "注销登陆请求发送失败。错误码是：" + ret + "！");
                }

                // The IM manager is released whatever the send result was. A release failure is
                // only logged, so the observer below is still notified.
                try
                {
                    //  ** 客户端放跑本地的MobileIMSDK
                    ((MyApplication) ((Context)this.target).getApplicationContext()).imManager.release();
                }
                catch (Exception e)
                {
                    LogHelper.logError(e, new StringBuilder("错误发生于logoutMobileIMSDK:onPostExecute:releaseMobileIMSDK()时："), "jy2", e);
                }

                Observer o = (Observer)this.input;
                if(o != null) {
                    // update(null, null) carries no data and only signals that logout has
                    // finished.
                    o.update(null, null);
                }
                return;
            }
            case 5: {
                // 上面已经准备好了分享 payload，这里把系统分享 Activity 退场给 Flutter 接住。
                StringListState state = (StringListState)input;
                // The share result is handled on the main thread with the same weak reference set
                // by the share constructor.
                SystemShareActivity activity = ((WeakReference<SystemShareActivity>)this.target).get();
                // If the activity is gone or already finishing, nothing is shown and no page is
                // started.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // A null state shows the general error. An empty payload list shows the message
                // prepared in the background. Either way the share activity then closes.
                if (state == null || state.items.isEmpty()) {
                    String message = state == null
                            ? activity.getString(R.string.general_error)
                            : state.name;
                    if (!TextUtils.isEmpty(message)) {
                        ImageUtils.showToast(activity, message, 0, WidgetUtils.ToastType.WARN);
                    }
                    activity.finish();
                    return;
                }

                // Empty the old pending data and open the Flutter target selection page.
                ForwardTargetFlutterActivity.pendingMessage = null;
                // Any pending forward data left from an earlier forward is cleared, so the target
                // page only sees this share.
                ForwardTargetFlutterActivity.pendingTargets = null;
                ForwardTargetFlutterActivity.pendingSource = null;
                // The static field gets its own copy of the payloads, so later changes to
                // state.items do not reach it.
                ForwardTargetFlutterActivity.systemSharePayloads =
                        new ArrayList<SystemSharePayload>(state.items);
                Intent forwardIntent = new Intent(activity, ForwardTargetFlutterActivity.class);
                // The intent also carries a separate copy of the payload list under the
                // __systemSharePayloads__ key.
                forwardIntent.putExtra(
                        "__systemSharePayloads__",
                        ForwardTargetFlutterActivity.systemSharePayloads == null
                                ? new ArrayList<SystemSharePayload>()
                                : new ArrayList<SystemSharePayload>(
                                ForwardTargetFlutterActivity.systemSharePayloads));
                activity.startActivity(forwardIntent);
                activity.finish();
                return;
            }
            default: {
                // Job types without a case here, such as 1, fall back to the base hook.
                super.onPostExecute(input);
            }
        }
	}
	
	private final void doNothing(){}

	/*输入参数对象，jobType任务类型*/
	public JobAsyncTask(int jobType,Object input,Object target)
	{
		// The general constructor leaves the type and both fields to the caller, who must match
		// them to the casts of the chosen job.
		super();
		
		this.jobType = jobType;
		this.input = input;
		this.target = target;
	}

	/**
	 * Bridge the system sharing page to Flutter's target-selection page.
	 */
	public JobAsyncTask(SystemShareActivity activity, Intent intent) {
		super();

		// The activity is held only weakly, so this task does not keep the share page alive while
		// it copies files.
		this.jobType = 5;
		//Create a weak reference to the shared page
		this.target = new WeakReference<SystemShareActivity>(activity);
		this.input = intent;
	}

	public JobAsyncTask(TokenRefresher loginClient, String email, String password, RecyclableHolder callback) {
		super();

		// Only the callback is kept as target. input stays null until a caught exception is stored
		// there.
		this.jobType = 2;
		this.target = callback;
	}

	public JobAsyncTask(Context context) {
		super();

		// The logout observer is not given here. It arrives as the first execute argument and
		// replaces input in doInBackground.
		this.jobType = 4;
		this.target = context;
		this.input = null;
	}

	public static SystemSharePayload buildSharePayload(SystemShareActivity activity,
	                                                   Uri uri,
	                                                   String dataType,
	                                                   int index) throws IOException {
		// Builds one payload from a shared URI. The MIME type is taken from the content resolver,
		// then from the intent type, then from the extension through MimeTypeMap, then from a
		// fixed table. For example, extension "PDF" is lowercased to "pdf" and becomes
		// application/pdf. Images are copied to a temp path, decoded and recompressed. Other files
		// are copied into the storage directory under a sanitized, unique name. Every failure
		// throws, so the caller can skip just this URI.
		FileInfo info = UriCopier.queryFileInfo(activity, uri);
		String displayName;
		if (info != null) {
			displayName = (String) info.displayName;
			if (displayName == null) {
				displayName = "";
			}
		} else {
			displayName = null;
		}
		String mimeType = null;
		try {
			mimeType = activity.getContentResolver().getType(uri);
		} catch (Exception ignored) {
		}
		if (TextUtils.isEmpty(mimeType)) {
			mimeType = dataType;
		}
		String extension = (info == null || info.extension == null) ? "" : (String) info.extension;
		if (TextUtils.isEmpty(mimeType) && !TextUtils.isEmpty(extension)) {
			String ext = extension.toLowerCase();
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
			if (TextUtils.isEmpty(mimeType)) {
				if ("jpg".equals(ext) || "jpeg".equals(ext)) mimeType = "image/jpeg";
				else if ("png".equals(ext)) mimeType = "image/png";
				else if ("gif".equals(ext)) mimeType = "image/gif";
				else if ("webp".equals(ext)) mimeType = "image/webp";
				else if ("mp4".equals(ext)) mimeType = "video/mp4";
				else if ("3gp".equals(ext)) mimeType = "video/3gpp";
				else if ("pdf".equals(ext)) mimeType = "application/pdf";
				else if ("zip".equals(ext)) mimeType = "application/zip";
				else if ("txt".equals(ext)) mimeType = "text/plain";
				else mimeType = null;
			}
		}
		// An empty display name gets a generated "system_share_" name with the current millis.
		// That name has no extension.
		String cleanDisplayName = TextUtils.isEmpty(displayName)
				? "system_share_" + System.currentTimeMillis()
				: displayName;
		// A file counts as an image when its MIME type starts with image/ or when FileSendHelper
		// treats its name as an image.
		boolean isImage = (!TextUtils.isEmpty(mimeType) && mimeType.startsWith("image/"))
				|| FileSendHelper.isImageFile(cleanDisplayName);
		if (isImage) {
			// The temp path is requested per index. A missing path fails only this payload.
			String shareDest = TempFiles.getTempPath(index);
			if (TextUtils.isEmpty(shareDest)) {
				throw new IOException("share image temp path unavailable");
			}
			File dest = new File(shareDest);
			copyToShareFile(activity, uri, dest);
			// A missing or zero-length copy counts as a failure before any decoding is tried.
			if (!dest.exists() || dest.length() <= 0) {
				throw new IOException(LogHelper.prefixed(uri, "share image copy failed: "));
			}
			int maxWidth = 1920;
			int maxHeight = 1920;
			Bitmap bitmap = null;
			try {
				// BitmapUtils builds the decode options from the 1920 by 1920 bounds and the
				// copied file.
				BitmapFactory.Options options =
						BitmapUtils.createDecodeOptions(maxWidth, maxHeight, dest.getAbsolutePath());
				bitmap = BitmapFactory.decodeFile(dest.getAbsolutePath(), options);
				if (bitmap == null) {
					throw new IOException("share image bitmap decode failed: " + uri);
				}

				String[] encodedPath = new String[1];
				// The image is recompressed with quality 88. The callback fills encodedPath[0],
				// and the payload uses that path rather than dest.
				boolean ok = PreviewAndSendActivity.compressAndSaveImage(
						activity,
						0,
						dest.getAbsolutePath(),
						bitmap,
						88,
						new FileNameCallback(2, encodedPath));
				if (!ok || TextUtils.isEmpty(encodedPath[0])) {
					throw new IOException("share image compress failed: " + uri);
				}
				return SystemSharePayload.image(encodedPath[0], cleanDisplayName, mimeType);
			} finally {
				// The bitmap is recycled on every exit, including after a failed compress.
				if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
			}
		}

		// Files that are not images go into the shared storage directory, which is created when
		// missing. If mkdirs fails, copyToShareFile reports it through its own parent check.
		String storageDir = StoragePathUtils.getStoragePathWithSlash();
		if (TextUtils.isEmpty(storageDir)) {
			throw new IllegalStateException("share dir unavailable");
		}
		File storage = new File(storageDir);
		if (!storage.exists()) {
			storage.mkdirs();
		}

		String destinationName = cleanDisplayName;
		if (TextUtils.isEmpty(destinationName)) {
			destinationName = "system_share_" + System.currentTimeMillis();
		} else {
			// Replace path separators and characters not allowed in file names.
			destinationName = destinationName
					.replace('/', '_')
					.replace('\\', '_')
					.replace(':', '_')
					.replace('*', '_')
					.replace('?', '_')
					.replace('"', '_')
					.replace('<', '_')
					.replace('>', '_')
					.replace('|', '_');
		}
		// An extension is added only when the name has no dot and the MIME type maps to one. For
		// example, "system_share_123" with application/pdf becomes "system_share_123.pdf".
		if (!TextUtils.isEmpty(destinationName) && !destinationName.contains(".")) {
			String ext = null;
			if (!TextUtils.isEmpty(mimeType)) {
				String mime = mimeType.toLowerCase();
				ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
				if (TextUtils.isEmpty(ext)) {
					if (mime.contains("jpeg")) ext = "jpg";
					else if (mime.contains("png")) ext = "png";
					else if (mime.contains("gif")) ext = "gif";
					else if (mime.contains("webp")) ext = "webp";
					else if (mime.contains("mp4")) ext = "mp4";
					else if (mime.contains("3gpp")) ext = "3gp";
					else if (mime.contains("pdf")) ext = "pdf";
					else if (mime.contains("zip")) ext = "zip";
					else if (mime.contains("plain")) ext = "txt";
					else ext = null;
				}
			}
			if (!TextUtils.isEmpty(ext)) {
				destinationName = CommonUtils.join(destinationName, ".", ext);
			}
		}
		File dest = new File(storage, destinationName);
		// A name that is already taken gets "_millis_index" inserted before its last dot. For
		// example, "report.pdf" at index 2 becomes "report_<millis>_2.pdf". Names without a dot,
		// or whose only dot is first, get the suffix at the end.
		if (dest.exists()) {
			int dotIndex = destinationName.lastIndexOf('.');
			String suffix = "_" + System.currentTimeMillis() + "_" + index;
			destinationName = dotIndex > 0
					? destinationName.substring(0, dotIndex)
					+ suffix
					+ destinationName.substring(dotIndex)
					: DebugLogger.concat(destinationName, suffix);
			dest = new File(storage, destinationName);
		}
		// The payload points to the copied file, but it keeps cleanDisplayName as its name rather
		// than the sanitized file name.
		copyToShareFile(activity, uri, dest);
		if (!dest.exists() || dest.length() <= 0) {
			throw new IOException(LogHelper.prefixed(uri, "share file copy failed: "));
		}
		return SystemSharePayload.localFile(
				3,
				dest.getAbsolutePath(),
				cleanDisplayName,
				mimeType);
	}

	public static void copyToShareFile(SystemShareActivity activity,
	                                   Uri uri,
	                                   File dest) throws IOException {
		// Missing parent folders are created first. Local file URIs are resolved to a File and
		// copied with commons-io, and any other URI is copied by UriCopier. Each failure throws an
		// IOException that names the URI or the folder.
		File parent = dest.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			throw new IOException(LogHelper.prefixed(parent, "share destination dir create failed: "));
		}
		if (UriCopier.isFileUri(uri)) {
			File source = UriFileResolver.resolveFile(activity, uri);
			if (source != null && source.exists()) {
				org.apache.commons.io.FileUtils.copyFile(source, dest);
				return;
			}
			throw new IOException(LogHelper.prefixed(uri, "share file uri cannot resolve: "));
		}
		if (!UriCopier.copy(uri, dest)) {
			throw new IOException(LogHelper.prefixed(uri, "share content copy failed: "));
		}
	}

}
