/*
 * A general-purpose async task holds one target object and an integer task type set by its
 * constructor. doInBackground branches on that type to run blocking work, such as HTTP requests,
 * gift data loading, a database query or hashing a file. onPostExecuteImpl branches on the same
 * type to hand the result back to the target. Every branch casts target to the class it expects,
 * so the constructor, taskType and target must match or a ClassCastException follows. Type 2
 * starts with a null target and takes its observer from the execute arguments during the
 * background step.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftInPackageMeta;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftsMeta;
import com.selsatec.chat.logic.profile.photo.ViewPhotoActivity;
import com.selsatec.chat.logic.register.ForgetPassWordActivity;
import com.selsatec.chat.logic.sns_friend.InviteFriendActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selsatec.epc.common.util.RestHashMap;
import com.selsatec.mall.logic.score.RechargeActivity;
import com.selsatec.mall.logic.shop.OrderComfirmActivity;
import com.selsatec.mall.logic.shop.OrderConfirmCommentActivity;
import com.selsatec.mall.logic.shop.OrderConfirmResultActivity;
import com.selsatec.mall.logic.shop.OrderManageActivity;
import com.selvanor.chat.http.logic.dto.GiftProcessResult;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromClient;
import com.selvanor.framework.dto.DataFromServer;
import com.selvanor.mall.shop.dto.SO;
import com.selvanor.mall.shop.dto.SOConsigneeInfo;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Observer;
import java.util.Vector;

import life.dp.app.R;

/**
 * 一个通用的异步类。
 * 构造的时候先给一个对象，然后在收到执行结果的时候，用这个hold住的对象来给调用方回调。
 */
public final class MultiPurposeTask extends AsyncTaskBase
{
	/**
	 * Picks the branch in both doInBackground and onPostExecuteImpl; being final, a task keeps one
	 * purpose for its whole life.
	 */
	public final int taskType;
	/**
	 * Receiver of the result; it is not final because type 2 replaces it with the Observer passed
	 * to execute.
	 */
	public Object target;

	/**
	 * Caller supplies taskType directly; this is the only constructor that can produce types 8,
	 * 10, 11 or a value that falls into the default branch.
	 */
	public MultiPurposeTask(Object target, Context context, String progressMessage, int taskType)
	{
		super(context, progressMessage);
		this.taskType = taskType;
		this.target = target;
	}

	/**
	 * The base class always gets true here, and then the caller's showProgress flag is assigned,
	 * so the field ends up holding the caller's value.
	 */
	public MultiPurposeTask(DataLoadableActivity activity, boolean showProgress)
	{
		super(activity, true);
		this.taskType = 0;
		this.target = activity;
		this.showProgress = showProgress;
	}

	/**
	 * Type 3, the gift-to-score exchange; the progress text comes from a string resource of the
	 * given context.
	 */
	public MultiPurposeTask(DialogClickHandler dialogBtnCallback, Context context)
	{
		super(context, context.getString(R.string.chatting_gift_score_exchanging));
		this.taskType = 3;
		this.target = dialogBtnCallback;
	}

	/**
	 * Type 1 sends a password-reset request for the email typed in the activity.
	 */
	public MultiPurposeTask(ForgetPassWordActivity activity)
	{
		super(activity, activity.getResString(R.string.general_send));
		this.taskType = 1;
		this.target = activity;
	}

	/**
	 * Type 4 sends a friend invitation by mail.
	 */
	public MultiPurposeTask(InviteFriendActivity activity)
	{
		super(activity, activity.getResString(R.string.general_loading));
		this.taskType = 4;
		this.target = activity;
	}

	/**
	 * Type 5 submits the order built from the cart registry.
	 */
	public MultiPurposeTask(OrderComfirmActivity activity)
	{
		super(activity, activity.getResString(R.string.common_mall_shop_order_confirm_submit_data));
		this.taskType = 5;
		this.target = activity;
	}

	/**
	 * Type 6 submits the activity's order comment.
	 */
	public MultiPurposeTask(OrderConfirmCommentActivity activity)
	{
		super(activity, activity.getResString(R.string.common_mall_shop_order_confirm_comment_submitting));
		this.taskType = 6;
		this.target = activity;
	}

	/**
	 * Type 7 loads the current user's order list.
	 */
	public MultiPurposeTask(OrderManageActivity activity)
	{
		super(activity, activity.getResString(R.string.common_mall_main_entrance_loading_data));
		this.taskType = 7;
		this.target = activity;
	}

	/**
	 * Type 2 has no target yet; doInBackground sets it from the second execute argument, and
	 * progress is off.
	 */
	public MultiPurposeTask(Context context)
	{
		super(context, false);
		this.taskType = 2;
		this.target = null;
	}

	/**
	 * The base class is given the second activity for progress, while the result goes to the
	 * first.
	 */
	public MultiPurposeTask(RechargeActivity activity, RechargeActivity rechargeActivity)
	{
		super(rechargeActivity, true);
		this.taskType = 9;
		this.target = activity;
	}

	/**
	 * Each branch returns exactly what the branch of the same type in onPostExecuteImpl casts and
	 * consumes.
	 */
	@Override
	public final Object doInBackground(Object... values)
	{
		switch (this.taskType)
		{
			case 0:
			{
				// The cast only works when the runtime varargs array is a String[], so callers
				// must pass a String array.
				String[] params = (String[]) values;
				return ((DataLoadableActivity) this.target).requestData(params);
			}
			case 1:
			{
				// The email is read from the activity's account field and trimmed of surrounding
				// spaces before it is sent.
				String email = String.valueOf(((ForgetPassWordActivity) this.target).accountEdit.getText()).trim();
				DataFromClient dc = DataFromClient.create().setProcessorId(1008).setJobDispatchId(3).setActionId(9)
						.setNewData(email);
				dc.setDoInput(false);
				return HttpApi.sendRequest(dc);
			}
			case 2:
				// Type 2 needs exactly two values: a GiftsMeta and an Observer. Any other count
				// returns null and leaves target null, so onPostExecuteImpl skips the callback.
				if(values != null && values.length == 2)
				{
					GiftsMeta giftsMeta = (GiftsMeta) values[0];
					this.target = (Observer) values[1];
					// Gift data is loaded at most once; a meta that is already loaded is returned
					// as it is.
					if(!giftsMeta.isHasLoaded())
					{
						giftsMeta.loadDatas();
					}
					return giftsMeta;
				}
				else
				{
					return null;
				}
			case 3:
			{
				DataFromServer msgDto;
				int launchState2 = MyApplication.launchState;
				MyApplication application2 = (MyApplication) context.getApplicationContext();
				ChatClient imManager2 = application2.imManager;
				UserEntity loginedUser = imManager2.currentUser;
				// With no logged-in user, no request is made and a DataFromServer marked
				// unsuccessful is returned.
				if(loginedUser != null)
				{
					String uid = loginedUser.getUser_uid();
					DataFromClient dto = MiscUtils2.buildDataRequest(1012, 21, 9);
					Gson gson = new Gson();
					// The request body is JSON with the single key src_uid holding the current
					// user's uid.
					String jsonData = gson.toJson(RestHashMap.newInstance().add("src_uid", uid));
					msgDto = HttpApi.sendRequest(dto.setNewData(jsonData));
				}
				else
				{
					msgDto = new DataFromServer().setSuccess(false);
				}
				return msgDto;
			}
			case 4:
			{
				InviteFriendActivity iFriendActivity = (InviteFriendActivity) this.target;
				String mail = String.valueOf(iFriendActivity.mailEdit.getText()).trim();
				int launchState = MyApplication.launchState;
				MyApplication myApplication = (MyApplication) iFriendActivity.getApplicationContext();
				ChatClient iMManager = myApplication.imManager;
				// Unlike type 3, currentUser is not null-checked here, so this branch requires a
				// logged-in user.
				String nickname = iMManager.currentUser.getNickname();
				MyApplication myApplication2 = (MyApplication) iFriendActivity.getApplicationContext();
				ChatClient iMManager2 = myApplication2.imManager;
				String currentMail = iMManager2.currentUser.getUser_mail();
				MyApplication myApplication3 = (MyApplication) iFriendActivity.getApplicationContext();
				ChatClient iMManager3 = myApplication3.imManager;
				String localUid = iMManager3.currentUser.getUser_uid();
				Gson gson1 = new Gson();
				// The payload carries receiver_mail, local_nickname, local_mail and local_uid.
				RestHashMap rhm = MiscUtils2.buildRestParams("receiver_mail", mail, "local_nickname", nickname).add("local_mail", currentMail).add("local_uid", localUid);
				DataFromClient dc = MiscUtils2.buildDataRequest(1008, 3, 7).setNewData(gson1.toJson(rhm));
				dc.setDoInput(false);
				DataFromServer dfs = HttpApi.sendRequest(dc);
				return dfs;
			}
			case 5:
			{
				OrderComfirmActivity activity = (OrderComfirmActivity) this.target;
				// The order gets fixed string codes for status, currency, pay type, order type and
				// transfer id; the fare is "35.0", the result of String.valueOf(35.0).
				SO so = new SO();
				so.setOrder_status("0");
				so.setOrder_currency("0");
				// The order lines are the items held by the global observer registry, the same
				// list the success branch later clears.
				so.setSoDetails(((ObserverRegistry) AppEnvironment.getInstance().observers).items);
				so.setSoConsigneeInfo((SOConsigneeInfo) activity.consigneeHolder.consigneeInfo);
				so.setPay_type("0");
				so.setFor_user_uid(AppEnvironment.getInstance().getUserUid());
				so.setOrder_type("1");
				so.setTransfer_id("1");
				so.setFare_amount(String.valueOf(35.0));
				// order_amount is the registry's computed total, while order_total is whatever
				// text the total view shows at that moment.
				String order_amount = String.valueOf(((ObserverRegistry) AppEnvironment.getInstance().observers).totalAmount());
				so.setOrder_amount(order_amount);
				String order_total = ((TextView) activity.amountHolder.totalAmountView).getText().toString();
				so.setOrder_total(order_total);
				// The built order is stored on the activity before sending, and the request takes
				// it from there.
				activity.order = so;
				DataFromClient dfc = MiscUtils2.buildDataRequest(8002, 1, 0).setNewData(activity.order);
				return AppEnvironment.defaultServiceBase().sendRequest(dfc);
			}
			case 6:
			{
				OrderConfirmCommentActivity activity2 = (OrderConfirmCommentActivity) this.target;
				// The comment object prepared by the activity becomes the request payload.
				DataFromClient dfc2 = MiscUtils2.buildDataRequest(8002, 1, 9).setNewData(activity2.comment);
				return AppEnvironment.defaultServiceBase().sendRequest(dfc2);
			}
			case 7:
			{
				// The payload is only the current user's uid.
				DataFromClient dfc3 = MiscUtils2.buildDataRequest(8002, 1, 8).setNewData(AppEnvironment.getInstance().getUserUid());
				return AppEnvironment.defaultServiceBase().sendRequest(dfc3);
			}
			case 8:
			{
				// The target must be a DialogClickHandler2 whose data is a VoiceItem; its file
				// name and uid are sent with the flag "1".
				VoiceItem voiceItem = (VoiceItem) ((DialogClickHandler2) this.target).data;
				return HttpApi.requestWithParams(voiceItem.fileName, voiceItem.uid, "1");
			}
			case 9:
			{
				AppEnvironment clientSession = AppEnvironment.getInstance();
				// When not logged in, an unsuccessful DataFromServer is returned and no query
				// runs.
				if(!clientSession.isLoggedIn())
				{
					return new DataFromServer().setSuccess(false);
				}
				else
				{
					String uid = clientSession.getUserUid();
					// 单引号转义，避免拼接SQL时被注入
					String sql = "select current_token_count from token_user_token where user_uid = '"
							+ (uid == null ? null : uid.replace("'", "''")) + "'";
					// The query is run through the default service base; onPostExecuteImpl reads
					// the result as a Vector of rows.
					DataFromServer ret5 = DatabaseQuery.query(AppEnvironment.defaultServiceBase(), sql);
					return ret5;
				}
			}
			case 10:
			{
				try
				{
					// The upload file is hashed here, off the UI thread; any exception is logged
					// and null is returned, which the result branch turns into a cancel toast.
					String md5Value = AppUtilsKt.computeMd5(((FileUploader2) this.target).uploadName);
					return md5Value;
				}
				catch(Exception e)
				{
					Log.w("pr5", e);
				}
				return null;
			}
			case 11:
			{
				try
				{
					// Same as type 10 but for the short video file; a failure yields null, and the
					// send is cancelled with a toast.
					String md5Value = AppUtilsKt.computeMd5(((ShortVideoSender) this.target).filePath);
					return md5Value;
				}
				catch(Exception e)
				{
					Log.w("as5", e);
				}
				return null;
			}
			default:
			{
				// Any other type expects a DialogClickHandler wrapping a ViewPhotoActivity; the
				// photo URL and sender uid are sent with the flag "0".
				ViewPhotoActivity vp = (ViewPhotoActivity) ((DialogClickHandler) this.target).target;
				return HttpApi.requestWithParams(vp.photoUrl, vp.senderUid, "0");
			}
		}
	}

	/**
	 * Runs the UI-side handling for each taskType, using the object returned by the matching
	 * doInBackground branch.
	 */
	@Override
	public final void onPostExecuteImpl(Object result)
	{
		Context context = this.context;
		switch (this.taskType)
		{
			case 0:
			{
				DataLoadableActivity dlActivity = (DataLoadableActivity) this.target;
				// An unsuccessful server result finishes the activity, but onDataLoaded is still
				// called with the result afterwards.
				if(result != null && result instanceof DataFromServer)
				{
					DataFromServer dataFromServer = (DataFromServer) result;
					if(!dataFromServer.isSuccess())
					{
						dlActivity.finish();
					}
				}
				dlActivity.onDataLoaded(result);
				break;
			}
			case 1:
			{
				AlertDialog.Builder dialog = new AlertDialog.Builder((ForgetPassWordActivity) this.target);
				dialog.setTitle(R.string.general_tip);
				dialog.setMessage(R.string.forget_password_send_request_message);
				// The OK button gets a DialogClickHandler built with this task and the code 3.
				dialog.setNegativeButton(R.string.general_ok, new DialogClickHandler(this, 3));
				dialog.show();
				break;
			}
			case 2:
			{
				GiftsMeta gifts = (GiftsMeta) result;
				// Target stays null when execute was given other than two values, and then no
				// observer is notified.
				Observer o = (Observer) this.target;
				if(o != null)
				{
					o.update(null, gifts);
				}
				break;
			}
			case 3:
			{
				DialogClickHandler dialogBtnCallback = (DialogClickHandler) this.target;
				// A null result is only logged, so the user gets no feedback.
				if(result == null)
				{
					Log.w("wj2", "result.getReturnValue()是空的，不是合法的返回数据！");
					return;
				}
				String json = (String) result;
				// The result is parsed as JSON. For example, resultCode 0 with resultValue "120"
				// calls exchangeGiftScore(120). Code 3 sets the returned score and shows a failure
				// warning. Other codes are only logged, and any exception is caught and logged.
				GiftProcessResult gpr = (GiftProcessResult) MiscUtils2.fromJson2(GiftProcessResult.class, json);
				try
				{
					if(gpr.getResultCode() == 0)
					{
						int score = StringUtils2.toInt(gpr.getResultValue());
						exchangeGiftScore(score);
					}
					else if(gpr.getResultCode() == 3)
					{
						String value = gpr.getResultValue();
						int score = StringUtils2.toInt(value);
						((GiftPackagePanel) dialogBtnCallback.target).popupView.setScore(score);
						Context act = (Activity) ((GiftPackagePanel) dialogBtnCallback.target).popupView.matrixCache;
						ImageUtils.showToast(act, act.getString(R.string.chatting_gift_score_exchang_faild), 0, WidgetUtils.ToastType.WARN);
					}
					else
					{
						Log.e("wj2", "服务端在礼品转积分时出错了，gpr.getResultCode()=" + gpr.getResultCode());
					}
				}
				catch(Exception e)
				{
					Log.e(ApiClientInfo.class.getSimpleName(), e.getMessage(), e);
				}
				break;
			}
			case 4:
			{
				InviteFriendActivity inviteActivity = (InviteFriendActivity) this.target;
				// Nothing is shown when the activity is already finishing, so no dialog is
				// attached to a closing window.
				if(inviteActivity.isFinishing())
				{
					break;
				}
				AlertDialog.Builder dialog1 = new AlertDialog.Builder(inviteActivity);
				dialog1.setTitle(R.string.general_tip);
				dialog1.setMessage(R.string.sns_invite_friend_form_send_invite_success_message);
				dialog1.setNegativeButton(R.string.general_ok, null);
				dialog1.show();
				break;
			}
			case 5:
			{
				OrderComfirmActivity activity = (OrderComfirmActivity) this.target;
				int msgId;
				// A non-null result counts as success: the cart items are cleared, the result
				// screen opens with the returned order, and this screen finishes. Either way a
				// long toast follows.
				if(result != null)
				{
					SO so = (SO) result;
					((ObserverRegistry) AppEnvironment.getInstance().observers).items.clear();
					Intent intent = new Intent(activity, OrderConfirmResultActivity.class);
					intent.putExtra("SO", so);
					activity.startActivity(intent);
					activity.finish();
					msgId = R.string.common_mall_shop_order_confirm_submit_success;
				}
				else
				{
					msgId = R.string.common_mall_shop_order_confirm_submit_failure;
				}
				Toast.makeText(activity, msgId, Toast.LENGTH_LONG).show();
				break;
			}
			case 6:
			{
				OrderConfirmCommentActivity activity2 = (OrderConfirmCommentActivity) this.target;
				// The result is turned into a string, and only "true" in any letter case finishes
				// with RESULT_OK; null becomes "null", which parses as false, so the activity
				// stays open.
				String booleanValue = String.valueOf(result);
				boolean booleanValue1 = Boolean.valueOf(booleanValue);
				if(booleanValue1)
				{
					activity2.setResult(Activity.RESULT_OK);
					activity2.finish();
				}
				break;
			}
			case 7:
			{
				// The returned list replaces the adapter's items, and then the list view is
				// refreshed.
				ArrayList<SO> va = (ArrayList) result;
				OrderManageActivity activity3 = (OrderManageActivity) this.target;
				activity3.adapter.setItems(va);
				activity3.adapter.notifyDataSetChanged();
				break;
			}
			case 8:
			{
				ProfileVoiceHolder profileVoiceHolder = (ProfileVoiceHolder) ((DialogClickHandler2) this.target).holder;
				VoiceGridAdapter adapter = profileVoiceHolder.adapter;
				// The row at the holder's saved position is removed; the request's result is not
				// inspected.
				int position = profileVoiceHolder.position;
				adapter.items.remove(position);
				adapter.notifyDataSetChanged();
				break;
			}
			case 9:
			{
				RechargeActivity rechargeActivity = (RechargeActivity) this.target;
				// The result is a Vector of rows, each row a Vector of columns; the first column
				// of the first row is the count. No rows shows "0", and a null result leaves the
				// view unchanged.
				Vector<?> v = (Vector) result;
				if(v == null)
				{
					break;
				}
				System.out.println("=========size:" + v.size());
				if(v.size() > 0)
				{
					Vector<?> tem = (Vector) v.get(0);
					String value = (String) tem.get(0);
					System.out.println("=========count:" + value);
					rechargeActivity.scoreAmountView.setText(value);
				}
				else
				{
					rechargeActivity.scoreAmountView.setText("0");
				}
				break;
			}
			case 10:
			{
				// A null or non-String result means hashing failed, and the upload is cancelled
				// with a warning toast.
				if(result == null || !(result instanceof String))
				{
					ImageUtils.showToast(context, LocaleStrings.translate(context, "file_md5_failed_cancel"), 0, WidgetUtils.ToastType.WARN);
					break;
				}
				String file_md = (String) result;
				FileUploader2 uploadTask = (FileUploader2) this.target;
				String url = uploadTask.uploadPath;
				// FileUploader2 fields are passed by position to startFileUpload together with the
				// computed MD5, followed by 0L and null.
				String sender_uid = uploadTask.uploadMd5;
				int msgType = uploadTask.uploadState;
				String filePath = uploadTask.uploadName;
				FileUploader2.startFileUpload(this.context, false, url, sender_uid, msgType, filePath, file_md, 0L, null);
				break;
			}
			case 11:
			{
				ShortVideoSender vsSender = (ShortVideoSender) this.target;
				if(result == null || !(result instanceof String))
				{
					ImageUtils.showToast(context, LocaleStrings.translate(context, "short_video_md5_failed_cancel"), 0, WidgetUtils.ToastType.WARN);
					break;
				}
				String file_md = (String) result;
				File tempFile = new File(vsSender.filePath);
				long duration_second_mill = vsSender.durationMillis;
				File renamedFile = null;
				try
				{
					// The new name is the duration in milliseconds, an underscore, the MD5 and
					// ".mp4", for example 15000 and the MD5 give "15000_<md5>.mp4", in the same
					// directory.
					String newName = String.valueOf(duration_second_mill) + "_" + file_md + ".mp4";
					try
					{
						renamedFile = new File(tempFile.getParent() + "/" + newName);
						// If renameTo returns false, renamedFile is reset to null, and the branch
						// below then reports the rename failure.
						if(!tempFile.renameTo(renamedFile))
						{
							renamedFile = null;
						}
					}
					catch(Exception e)
					{
						Log.e("as5", "【SendShortVideo】将临时文件" + tempFile + "重命名失败了，上传将不能继续！", e);
						try
						{
							renamedFile.delete();
							tempFile.delete();
						}
						catch(Exception deleteError)
						{
							// 清理失败时忽略
						}
					}
				}
				catch(Exception e)
				{
					Log.e("as5", "【SendShortVideo】重命名短视频文临时文件的逻辑中出错了，" + e.getMessage() + "，上传将不能继续！", e);
				}
				// Non-null only when the rename succeeded, so the upload continues from the
				// renamed path.
				if(renamedFile != null)
				{
					Log.d("as5", "【SendShortVideo】要发送的短视频文件重命名完成.");
					String fileName = renamedFile.getName();
					renamedFile.length();
					String url = renamedFile.getAbsolutePath(); // 文件的新路径
					TaskScheduler taskManager = MyApplication.sInstance.imManager.threadManager;
					// A true ensureTask for this MD5 means the same video is already being sent,
					// so this send is dropped with a toast; a null scheduler skips the check.
					if(taskManager != null && taskManager.ensureTask(file_md))
					{
						Log.w("as5", "【短视频上传】要上传的短视频：" + url + "， 已存在相同的上传任务，本次任务没有继续！");
						ImageUtils.showToast(context, LocaleStrings.formatText(context, "short_video_duplicate_sending_format", fileName), 0, WidgetUtils.ToastType.INFO);
					}
					else
					{
						try
						{
							Bitmap firstBitmap = AppUtilsKt.getVideoFrame(url);
							if(firstBitmap != null)
							{
								// The scale fits the first frame into a 160dp box; a factor of 1
								// or more is replaced by 0.6, so the factor passed on is always
								// below 1.
								float decreaseToPercent = BitmapUtils.computeScale(ImageUtils.dpToPx(MyApplication.sInstance, 160.0F), ImageUtils.dpToPx(MyApplication.sInstance, 160.0F), firstBitmap);
								if(decreaseToPercent >= 1.0F)
								{
									decreaseToPercent = 0.6f;
								}
								Log.d("as5", "【短视频首帧图缩小比例计算完成】decreaseToPercent=> " + decreaseToPercent);
								Bitmap scaledBitmap = BitmapUtils.scaleBitmap(firstBitmap, decreaseToPercent);
								if(scaledBitmap != null)
								{
									String previewName = StorageDirs.buildFileName(fileName);
									String dirPath = StorageDirs.getDirPath();
									// The preview goes into the storage directory under a name
									// built from the video file name; missing parent directories
									// are created, and the image is saved at quality 75.
									File previewFile = new File((dirPath == null ? null : dirPath.concat("/")) + previewName);
									if(!previewFile.getParentFile().exists())
									{
										previewFile.getParentFile().mkdirs();
									}
									if(BitmapUtils.saveBitmap(scaledBitmap, 75, previewFile))
									{
										Log.i("as5", "【短视频上传-首帧预览图生成】首帧保存文件成功【OK】（位置：" + previewFile.getAbsolutePath() + "）");
									}
								}
								else
								{
									// 裁剪图片失败【注意：不影响视频发送逻辑】
									Log.w("as5", "【短视频上传-首帧预览图生成】视频" + url + "的首帧图片尺寸压缩失败了，结果为null，本次首帧处理提前结束！");
								}
							}
							else
							{
								// 生成首帧图失败【注意：不影响视频发送逻辑】
								Log.w("as5", "【短视频上传-首帧预览图生成】视频" + url + "的首帧预览图保存失败！");
							}
						}
						catch(OutOfMemoryError e)
						{
							// 生成首帧图异常【注意：不影响视频发送逻辑】
							Log.w("as5", "【短视频上传-首帧预览图生成】视频" + url + "的首帧图片尺寸压缩时OOM了", e);
						}
						catch(Exception e)
						{
							// 生成首帧图异常【注意：不影响视频发送逻辑】
							Log.w("as5", new StringBuilder("【短视频上传-首帧预览图生成】视频").append(url).append("的首帧生成过程中出错了，原因：")
									.append(e.getMessage()).toString(), e);
						}
						// The video is sent whatever happened to the preview, because every
						// preview error, including OutOfMemoryError, is caught above.
						String receiverUid = vsSender.receiverUid;
						String senderUid = vsSender.senderUid;
						int msgType = vsSender.sendType;
						ShortVideoSender.sendShortVideo(this.context, false, receiverUid, senderUid, msgType, url, file_md, null);
					}
				}
				else
				{
					Log.e("as5", "【SendShortVideo】要发送的短视频重命名失败！");
					ImageUtils.showToast(context, LocaleStrings.translate(context, "short_video_rename_failed_cancel"), 0, WidgetUtils.ToastType.INFO);
				}
				break;
			}
			default:
			{
				// The result is ignored: the chat client is flagged for a pending refresh, and the
				// photo activity is closed.
				DialogClickHandler dialogBtnCallback2 = (DialogClickHandler) this.target;
				Context photoActivity = (ViewPhotoActivity) dialogBtnCallback2.target;
				int g_iFromStatus = MyApplication.launchState;
				((MyApplication) photoActivity.getApplicationContext()).imManager.pendingRefresh = true;
				((ViewPhotoActivity) dialogBtnCallback2.target).finish();
			}
		}
	}

	/**
	 * Called from the type 3 success path on the UI thread. It plays a sound, sets the new score,
	 * empties the local gift package, may start a follow-up task, then shows a success toast.
	 */
	public void exchangeGiftScore(int score)
	{
		DialogClickHandler dialogBtnCallback = (DialogClickHandler) this.target;
		final GiftPackagePanel giftHolder = (GiftPackagePanel) dialogBtnCallback.target;
		final Activity act = (Activity) giftHolder.popupView.matrixCache;
		// The sound only plays when this stored boolean flag is true and a player could be
		// created.
		if(LoginInfoStore.getBoolean(act, "__app_m_t__"))
		{
			MediaPlayer mediaPlayer = CallbackDispatcher.getInstance(act).createPlayer(R.raw.audio_tojifen);
			if(mediaPlayer != null)
			{
				mediaPlayer.start();
			}
		}
		// 设置本地积分数据
		((GiftPackagePanel) dialogBtnCallback.target).popupView.setScore(score);

		final GiftPopupView giftPopupView = giftHolder.popupView;
		// clearAll returns the emptied package; only when that is non-null is a
		// DispatchingAsyncTask started with a GiftExchangeCallback of type 1.
		GiftInPackageMeta giftInPackageMeta = ((GiftInPackageMeta) ApiClientInfo.getInstance().giftPackage).clearAll();
		if(giftInPackageMeta != null)
		{
			new DispatchingAsyncTask((Activity) giftPopupView.matrix).execute(giftInPackageMeta, new GiftExchangeCallback(giftPopupView, 1));
		}
		Context act2 = (Activity) giftHolder.popupView.matrixCache;
		ImageUtils.showToast(act2, act2.getString(R.string.chatting_gift_score_exchang_sucess), 0, WidgetUtils.ToastType.OK);
	}
}
