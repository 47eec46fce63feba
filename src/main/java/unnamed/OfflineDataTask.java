/*
 * Runs one of several background jobs chosen by taskType: fetching offline friend requests,
 * loading countries for an order consignee, fetching offline chat messages, starting a voice
 * recording, or sending a video call invitation. Each callback casts target to the type its branch
 * expects. onPostExecute reads the result that doInBackground returned, cast the same way per
 * type. Only type 4 prepares anything in onPreExecute, and only type 1 skips the cancellation
 * callback.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.vv.VideoCallOutActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selsatec.mall.logic.shop.OrderComfirmActivity;
import com.selvanor.chat.http.logic.dto.OfflineMsgDTO;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.MsgBody4Group;
import com.selvanor.framework.dto.DataFromClient;
import com.selvanor.framework.dto.DataFromServer;
import com.selvanor.mall.shop.dto.SOConsigneeInfo;
import com.google.gson.Gson;
import com.vc.core.P2PController;
import com.vc.sdk.AccountManager;
import com.vc.sdk.util.NetworkUtil;

import java.util.ArrayList;

import life.dp.app.R;

public final class OfflineDataTask extends AsyncTask {

	// selects which background job this task runs
	public final int taskType;
	/**
	 * Subject of the job: MyApplication for type 0, an OrderConsigneeHolder for 2, a Context for
	 * 3, a VoiceRecordPanel for 4, and a VideoCallOutActivity for every other type in
	 * doInBackground.
	 */
	public Object target;

	/**
	 * Type 0 leaves target null, yet both the background and result steps of type 0 cast and use
	 * target, so it has to be assigned before execute.
	 */
	public OfflineDataTask() {
		this.taskType = 0;
	}

	public OfflineDataTask(Object target, int taskType) {
		this.taskType = taskType;
		this.target = target;
	}

	public OfflineDataTask(Context target) {
		this.taskType = 3;
		this.target = target;
	}

	@Override
	public final Object doInBackground(Object... params) {
		switch (taskType) {
			case 0:
				return fetchOfflineFriendRequests((MyApplication) target);
			case 2:
				return ComboItemProvider.loadCountries((OrderComfirmActivity) ((OrderConsigneeHolder) target).activity);
			case 3: {
				String[] uids = (String[]) params;
				ChatClient imManager = MyApplication.sInstance.imManager;
				String fromUserUid;
				// The first execute argument, when given, narrows the request to one sender; with
				// no arguments from_user_uid is sent as null.
				if (uids != null && uids.length > 0) {
					fromUserUid = uids[0];
				} else {
					fromUserUid = null;
				}
				UserEntity currentUser = imManager.currentUser;
				DataFromServer server;
				if (currentUser == null) {
					// not logged in
					AppExecutors.postToMain(new StartupTask((Context) target, 6));
					server = DataFromServer.createDefaultFailed();
				} else {
					String userUid = currentUser.getUser_uid();
					// Unlike fetchOfflineFriendRequests, the payload here is a JSON object of
					// user_uid, from_user_uid and include_fp set to "1", sent with ids 1008, 4 and
					// 8.
					server = HttpApi.sendRequest(MiscUtils2.buildDataRequest(1008, 4, 8)
							.setNewData(new Gson()
							.toJson(MiscUtils2.buildRestParams("user_uid", userUid, "from_user_uid", fromUserUid).add("include_fp", "1"))));
				}
				return server;
			}
			case 4: {
				VoiceRecordPanel panel = (VoiceRecordPanel) target;
				Boolean started;
				try {
					StringBuilder builder = new StringBuilder();
					String dir = VoiceFileUtils.getVoiceDirPath();
					// The name joins "temp_" with the current time in milliseconds, so each start
					// records into a new file in the voice directory.
					String path = builder.append(dir != null ? dir.concat("/") : null)
							.append(VoiceFileUtils.toAmrFileName("temp_" + String.valueOf(System.currentTimeMillis()))).toString();
					((VoiceClipRecorder) panel.recorder).start(path);
					started = Boolean.TRUE;
				} catch (Exception e) {
					LogHelper.logError(e, new StringBuilder("\u5f00\u542f\u5f55\u97f3\u65f6\u51fa\u9519\u4e86\uff1a"), "", e);
					started = Boolean.FALSE;
				}
				return started;
			}
			default: {
				VideoCallOutActivity activity = (VideoCallOutActivity) target;
				// Sends message type 17 from the current user to the friend named by the
				// activity's friendUid; in onPostExecute a 0 result continues the call and any
				// other value ends it.
				return MessageSender.sendMessage(17,
						MyApplication.sInstance.imManager.heartbeatManager.getFriend(activity.friendUid).getUser_uid(),
						MyApplication.sInstance.imManager.currentUser.getUser_uid(), null);
			}
		}
	}

	/**
	 * With no current user, posts StartupTask to the main thread and returns the default failed
	 * result without sending anything. Otherwise it returns the HttpApi.sendRequest result
	 * directly, for a request with ids 1008, 4 and 7 whose data is the bare user uid.
	 */
	public static DataFromServer fetchOfflineFriendRequests(Context context) {

		String userUid = null;
		UserEntity currentUser = ((MyApplication) context.getApplicationContext()).imManager.currentUser;
		if (currentUser == null) {
			// not logged in
			AppExecutors.postToMain(new StartupTask(context, 6));
			return DataFromServer.createDefaultFailed();
		}
		userUid = currentUser.getUser_uid();

		DataFromClient d = DataFromClient
				.create()
				.setProcessorId(1008)
				.setJobDispatchId(4)
				.setActionId(7)
				.setNewData(userUid);

		return HttpApi.sendRequest(d);

	}

	@Override
	public void onCancelled(Object result) {
		switch (taskType) {
			case 1:
				// nothing to do for the job work processor
				return;
			default:
				super.onCancelled(result);
				return;
		}
	}

	@Override
	public final void onPostExecute(Object result) {
		switch (taskType) {
			case 0: {
				DataFromServer server = (DataFromServer) result;
				// A null or failed response only logs an error, and a successful response with an
				// empty list does nothing.
				if (server != null && server.isSuccess()) {
					ArrayList<UserEntity> friendReuests = HttpApi.parseUserList((String) server.getReturnValue());
					if (friendReuests != null && friendReuests.size() > 0) {
						Log.d(OfflineDataTask.class.getSimpleName(),
								"\u79bb\u7ebf\u597d\u53cb\u8bf7\u6c42\u8bfb\u53d6\u6210\u529f\uff0c\u5171\u6709\u8bf7\u6c42\u6570\uff1a"
								+ friendReuests.size());
						UserEntity user = friendReuests.get(0);
						// The first request supplies the time, uid and nickname shown in the
						// alarm, and the counting loop below also treats the list as newest first.
						long serverTimeOfLongest = StringUtils2.toLong(user.getEx10());
						long now = System.currentTimeMillis();

						// count the requests received after the last read time
						int count = 0;
						long lastReadTime = LoginInfoStore.getLastReadTime(MyApplication.sInstance);

						// With a stored last-read time, requests are counted from the top until
						// the first one at or before that time; entries without a positive ex10
						// are skipped. Example: last read 100 and times 300, 0, 200, 50, 400 give
						// 300 counted, 0 skipped, 200 counted, then 50 stops the loop, so count is
						// 2. With no stored time every request counts.
						if (lastReadTime > 0) {
							for (UserEntity u : friendReuests) {

								String ex10 = u.getEx10();
								String tsText = String.valueOf(ex10);
								long ts;
								if (ex10 != null && !StringUtils2.isEmpty(tsText, true)) {
									// A non-numeric ex10 makes Long.parseLong throw
									// NumberFormatException here, on the main thread.
									ts = Long.parseLong(tsText);
								} else {
									ts = 0L;
								}

								if (ts <= 0) {
									continue;
								}

								if (ts > lastReadTime) {
									count++;
								} else {
									break;
								}
							}
						} else {
							count = friendReuests.size();
						}

						Log.i(OfflineDataTask.class.getSimpleName(),
								"\u8ba1\u7b97\u51fa\u7684\u672c\u6b21\"\u672a\u8bfb\"\u52a0\u597d\u53cb\u8bf7\u6c42\u603b\u6570\u662f "
								+ count + "" + (System.currentTimeMillis() - now) + "");

						((MyApplication) ((MyApplication) target).getApplicationContext()).imManager.notificationHelper
								.addFriendRequestAlarm(user.getUser_uid(), user.getNickname(), serverTimeOfLongest, count, false);

						// The alarm and fileTransferManager receive the same count.
						MyApplication.sInstance.imManager.fileTransferManager.setCount(count);
					}
				} else {
					Log.e(OfflineDataTask.class.getSimpleName(),
							"\u79bb\u7ebf\u597d\u53cb\u8bf7\u6c42\u4ece\u670d\u52a1\u7aef\u83b7\u53d6\u5931\u8d25.");
				}
				return;
			}
			case 1:
				// nothing to do for the job work processor
				return;
			case 2: {
				ComboItems countries = (ComboItems) result;
				OrderConsigneeHolder holder = (OrderConsigneeHolder) target;
				// A null country list leaves the view unchanged; otherwise the view shows the
				// country label and city joined by ", ".
				if (countries != null) {
					((TextView) holder.countryAndCityView)
							.setText(countries.getLabel(((SOConsigneeInfo) holder.consigneeInfo).getCountry_of_consignee()) + ", "
							+ ((SOConsigneeInfo) holder.consigneeInfo).getCity_of_consignee());
				}
				return;
			}
			case 3: {
				DataFromServer server = (DataFromServer) result;
				// A null result is ignored, while a failed one logs only an empty error line.
				if (server != null) {
					if (server.isSuccess()) {
						ChatClient imManager = MyApplication.sInstance.imManager;
						ArrayList list = HttpApi.parseOfflineMessages((String) server.getReturnValue());
						if (list != null && list.size() > 0) {
							Log.d("",
									"\u79bb\u7ebf\u6d88\u606f\u8bfb\u53d6\u6210\u529f\uff0c\u5171\u6709\u6d88\u606f\u6761\u6570\uff1a"
									+ list.size());
							for (OfflineMsgDTO dto : (ArrayList<OfflineMsgDTO>) list) {
								Log.i("", "" + dto);
								// Chat type falls back to -1, so an unreadable value reaches the
								// last branch and is saved as type 1 with the DTO's nickname.
								int chatType = StringUtils2.toInt(-1, dto.getChat_type());
								if (chatType == 2) {
									// Type 2 messages are rebuilt as a group message body and
									// stored through GroupMessages under the group's id and name.
									MsgBody4Group group = MsgBody4Group.constructGroupChatMsgBody(dto.getMsg_type(),
											dto.getUser_uid(), dto.getNickName(), dto.getGroup_id(),
											dto.getMsg_content(), dto.getParent_fp(), dto.getBe_at());
									GroupMessages.saveGroupMessage((Context) target, dto.getMsg_content2(), dto.getGroup_id(),
											dto.getGroup_name(), group, StringUtils2.toLong(dto.getHistory_time2()),
											false, false, dto);
									continue;
								}
								if (chatType == 0) {
									ComponentHolder friends = imManager.heartbeatManager;
									UserEntity friend;
									if (friends != null) {
										friend = friends.getFriend(dto.getUser_uid());
									} else {
										friend = null;
									}
									// For type 0 the display name is the friend's remark name,
									// then the DTO nickname, then the uid as text;
									// heartbeatManager and the friend lookup may both be null.
									String nickname = friend != null && friend.getNickNameWithRemark() != null
											? friend.getNickNameWithRemark()
											: dto.getNickName() != null ? dto.getNickName()
											: "" + dto.getUser_uid();
									MessageDispatcher.saveMessage((Context) target, 0, dto.getMsg_content2(), dto.getUser_uid(),
											nickname, dto.getMsg_type(), dto.getMsg_content(),
											StringUtils2.toLong(dto.getHistory_time2()), false, false, dto);
									continue;
								}
								MessageDispatcher.saveMessage((Context) target, 1, dto.getMsg_content2(), dto.getUser_uid(),
										dto.getNickName(), dto.getMsg_type(), dto.getMsg_content(),
										StringUtils2.toLong(dto.getHistory_time2()), false, false, dto);
							}
						}
					} else {
						Log.e("", "");
					}
				}
				return;
			}
			case 4: {
				Boolean started = (Boolean) result;
				VoiceRecordPanel panel = (VoiceRecordPanel) target;
				// Only an explicit FALSE counts as failure: it stops the ticker started in
				// onPreExecute, clears the recording state and shows a prompt whose positive
				// button uses DialogClickHandler type 9.
				if (started != null && !started) {
					RecordTicker ticker = (RecordTicker) panel.ticker;
					if (ticker != null) {
						ticker.cancel();
						panel.ticker = null;
					}
					Context context = (Activity) panel.activity;
					panel.setRecording(false);
					VariantHolder dialog = new VariantHolder(context);
					dialog.setTitleResource(R.string.general_prompt);
					String message = context.getString(R.string.main_more_profile_pvoice_upload_startfaild);
					((AlertParams) dialog.value).message = message;
					dialog.setPositiveButtonResource(R.string.general_yes, new DialogClickHandler(this, 9));
					dialog.showDialog();
				}
				return;
			}
			default: {
				Integer ret = (Integer) result;
				VideoCallOutActivity activity = (VideoCallOutActivity) target;
				// A 0 result means the invitation message went out, so the peer-to-peer call
				// request follows; any other result ends the call through cancelOutgoing and
				// finishAndRelease.
				if (ret.intValue() == 0) {
					activity.setHint(LocaleStrings.formatText(activity, "video_call_out_wait_response"), false);
					P2PCallManager.getInstance(activity);
					int requestAction = P2PController.getInstance()
							.requestAction(AccountManager.myAccount, Long.parseLong(activity.friendUid), NetworkUtil.getApn(activity), 2);
					Log.i("VideoCallOutActivity",
							"\u3010VV\u3011\u3010VIDEO\u3011\u4e3b\u53eb requestAction ret=" + requestAction);
					// A requestAction result of 0 calls Analytics.showCall; any other value shows
					// the failure hint and toast and finishes the activity.
					if (requestAction == 0) {
						Analytics.getInstance(activity).showCall(activity.friendUid, VideoCallOutActivity.getFriendDisplayName(activity), true);
					}
					if (requestAction != 0) {
						activity.setHint(LocaleStrings.formatText(activity, "video_call_out_send_invite_failure"), false);
						ImageUtils.showToast(activity, LocaleStrings.formatText(activity, "video_call_out_send_invite_failure"), 0, WidgetUtils.ToastType.WARN);
						activity.finish();
					}
				} else {
					activity.setHint(LocaleStrings.formatText(activity, "video_call_out_send_invite_failure"), false);
					ImageUtils.showToast(activity, LocaleStrings.formatText(activity, "video_call_out_send_invite_failure"), 0, WidgetUtils.ToastType.WARN);
					activity.cancelOutgoing("video-out-im-send-failed");
					activity.finishAndRelease();
				}
				return;
			}
		}
	}

	@Override
	public void onPreExecute() {
		switch (taskType) {
			// Runs on the main thread before recording starts. Playback stops, the elapsed counter
			// and time display reset to 0, and any previous ticker is cancelled before a new
			// RecordTicker replaces it, so only one ticker drives the panel.
			case 4: {
				VoiceRecordPanel panel = (VoiceRecordPanel) target;
				panel.setPlaying(false);
				((ElapsedCounter) ((VoiceClipRecorder) panel.recorder).counter).value = 0L;
				RecordTimeDisplay.update(RecordTimeDisplay.instance, (TextView) panel.timeView, 0L);
				panel.setRecording(true);
				RecordTicker ticker = (RecordTicker) panel.ticker;
				if (ticker != null) {
					ticker.cancel();
					panel.ticker = null;
				}
				panel.ticker = new RecordTicker(panel, 1);
				return;
			}
			default:
				super.onPreExecute();
				return;
		}
	}

}
