/*
 * Passes an Observable notification to one branch chosen by type, and each branch casts target to
 * the screen, model, task or dialog class it expects and acts on it. The type and target pair is
 * fixed in the constructor and never checked, so a mismatched target fails with ClassCastException
 * inside update. Each case reads the object argument in its own way: as an Integer count or
 * response code, an ObserverEntry, a String, or not at all. Any type outside 0 to 17, negative
 * values included, falls into the default voice call branch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.activity.ComponentActivity;

import com.selsatec.android.ArrayListObservable;
import com.selsatec.android.shortvideo.ShortVideoRecordActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_guest.TempChattingActivity;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewAndSendActivity;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewMultipleImagesActivity;
import com.selsatec.chat.logic.main.LoginActivity;
import com.selsatec.chat.logic.main.LoginFlutterActivity;
import com.selsatec.chat.logic.sns_group.GroupInfoActivity;
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;

import java.util.Observable;
import java.util.Observer;

import life.dp.app.R;

import net.x52im.mobileimsdk.server.protocal.Protocal;

public final class UpdateDispatcher implements Observer {

    public final int type;
    public final Object target;

    public UpdateDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void update(Observable observable, Object object) {
        // Count posted by case 2. It stays 0 when that case receives a null object, so observers
        // then see zero.
        int unreadCount = 0;
        switch (this.type) {
            // AbstractChattingActivity
            case 0: {
                AbstractChattingActivity _this = (AbstractChattingActivity) this.target;
                int chatType = AbstractChattingActivity.DEFAULT_CHAT_TYPE;
                ChatAdapter chatAdapter = _this.getChatAdapter();
                // The adapter may not exist yet, so the scroll is skipped instead of throwing.
                if (chatAdapter != null) {
                    chatAdapter.scrollToBottom();
                }
                break;
            }

            // ChatPlusMenuBuilder
            case 1: {
                ChatPlusMenuBuilder _this = (ChatPlusMenuBuilder) this.target;
                // Cases 1, 4 and 17 differ only in which chatting activity chattingActivity is
                // cast to, and any other class makes the cast throw. The recorder starts for
                // result with request code 1006, so the host's result handling has to match that
                // code. The save directory goes in the "__saveDir__" extra.
                ComponentActivity host = (FriendChattingActivity) _this.chattingActivity;
                Intent intent = new Intent(host, ShortVideoRecordActivity.class);
                intent.putExtra("__saveDir__", StorageDirs.getSaveDir());
                host.startActivityForResult(intent, 1006, null);
                break;
            }

            // FriendsReqModel
            case 2: {
                FriendsReqModel _this = (FriendsReqModel) this.target;
                _this.getClass();
                if (object != null) {
                    unreadCount = ((Integer) object).intValue();
                }
                Log.i("fd2", "@@@@5【FriendsReqModel】好友请求数有变动（unreadCount=" + unreadCount + "），马上通过postValue通知ui！");
                _this.unreadCountData.postValue(unreadCount);
                break;
            }

            // FriendsViewModel
            case 3: {
                FriendsViewModel _this = (FriendsViewModel) this.target;
                _this.getClass();
                ObserverEntry observerEntry = null;
                // An add notification reloads the whole friends list and skips the postValue
                // below. Any other entry, or a null object, is posted as it is, so observers can
                // receive null.
                if (object != null) {
                    observerEntry = (ObserverEntry) object;
                    if (observerEntry.observer == ArrayListObservable.UpdateTypeToObserver.add) {
                        Log.i("hd2", "@@@@【FriendsViewModel】全局数据模型中已add了一条数据，马上reloadFriendsData(..)！");
                        _this.reloadFriendsData();
                        break;
                    }
                }
                Log.i("hd2", "@@@@【FriendsViewModel】全局数据模型中数据已发生改动，马上通过postValue通知ui层！");
                _this.friendsListHolder.postValue(observerEntry);
                break;
            }

            // ChatPlusMenuBuilder
            case 4: {
                ChatPlusMenuBuilder _this = (ChatPlusMenuBuilder) this.target;
                ComponentActivity host = (GroupChattingActivity) _this.chattingActivity;
                Intent intent = new Intent(host, ShortVideoRecordActivity.class);
                intent.putExtra("__saveDir__", StorageDirs.getSaveDir());
                host.startActivityForResult(intent, 1006, null);
                break;
            }

            // GroupInfoUpdateTask
            case 5: {
                GroupInfoUpdateTask _this = (GroupInfoUpdateTask) this.target;
                // Cases 5 and 6 both close the group info screen. They differ only in which screen
                // class the task's activity is cast to.
                GroupInfoActivity activity = (GroupInfoActivity) _this.activity;
                activity.finish();
                break;
            }

            // GroupInfoUpdateTask
            case 6: {
                GroupInfoUpdateTask _this = (GroupInfoUpdateTask) this.target;
                GroupInfoActivityV2 activityV2 = (GroupInfoActivityV2) _this.activity;
                activityV2.finish();
                break;
            }

            // GroupsViewModel
            case 7: {
                GroupsViewModel _this = (GroupsViewModel) this.target;
                _this.getClass();
                Log.i("tq2", "@@@@2【GroupsViewModel】全局数据模型中数据已发生改动，马上通过postValue通知ui层！");
                // Posts null, so observers get only a change signal and no data.
                _this.groups.postValue(null);
                break;
            }

            // ViewModelUpdater
            case 8:
                ViewModelUpdater.handleUpdate((ViewModelUpdater) this.target, object);
                break;

            // LoginActivity
            case 9: {
                LoginActivity context = (LoginActivity) this.target;
                int defaultValue = LoginActivity.DEFAULT_VALUE;
                context.getClass();
                // Runs whatever the notification carries; the object argument is ignored.
                LoginHelper.goToMain(context);
                break;
            }

            case 10: {
                Context activity = (Context) this.target;
                // Stored login info and caches are cleared first, and only then is the login
                // screen opened.
                LoginInfoStore.clearLoginInfo(activity);
                CacheCleaner.clearAll(activity);
                Context application = MyApplication.sInstance;
                Intent intent = LoginFlutterActivity.createIntent(application);
                // The intent is started from the application context, which is not an Activity,
                // and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
                break;
            }

            // RecallHandler
            case 11: {
                ProgressDialogHelper _this = (ProgressDialogHelper) this.target;
                Context activity = _this.context;
                // Shows the error dialog first, then closes the progress dialog through dismiss.
                ImageUtils.showInfoDialog(activity, activity.getString(R.string.general_error), LocaleStrings.translate(_this.context, "chat_revoke_failed_retry"));
                _this.dismiss(null, true);
                break;
            }

            // MineImagePickerFragment
            case 12: {
                androidx.fragment.app.Fragment _this = (MineImagePickerFragment) this.target;
                boolean pendingFlag = MineImagePickerFragment.sPendingFlag;
                // Same logout order as case 10, with the fragment's context and the launch flags
                // given as a raw int.
                LoginInfoStore.clearLoginInfo(_this.getContext());
                CacheCleaner.clearAll(_this.getContext());
                Context application = MyApplication.sInstance;
                Intent intent = LoginFlutterActivity.createIntent(application);
                intent.setFlags(268468224);
                application.startActivity(intent);
                Log.d("MyFlutter", "【退出】我的页已跳转到 Flutter 登录页面");
                break;
            }

            // PreviewAndSendActivity
            case 13: {
                PreviewAndSendActivity _this = (PreviewAndSendActivity) this.target;
                int toolNone = PreviewAndSendActivity.TOOL_NONE;
                _this.getClass();
                // Only stores the text. An object that is not a String throws ClassCastException
                // here.
                _this.pendingText = (String) object;
                break;
            }

            // PreviewMultipleImagesActivity
            case 14: {
                PreviewMultipleImagesActivity _this = (PreviewMultipleImagesActivity) this.target;
                int defaultUsedFor = PreviewMultipleImagesActivity.defaultUsedFor;
                String str = (String) object;
                DebugLogger.logConcat("【MultiImage】图片处理完成: ", str, ", 准备发送...", "PreviewMultipleImagesActivity");
                // Each processed image gets its own fingerprint and becomes one outgoing image
                // message. If the message entity cannot be built, the case logs the failure and
                // sends nothing.
                String to = _this.friendUid;
                int type = _this.usedFor;
                Log.d("PreviewMultipleImagesActivity", "【MultiImage】doSendLogic开始: to=" + to + ", chatType=" + type + ", fileName=" + str);
                String genFingerPrint = Protocal.genFingerPrint();
                Log.d("PreviewMultipleImagesActivity", "【MultiImage】生成指纹码: " + genFingerPrint);
                Message chatMsgEntity = MessageExt.createChatMsgEntity_OUTGO_IMAGE(str, genFingerPrint);
                if (chatMsgEntity == null) {
                    Log.e("PreviewMultipleImagesActivity", "【MultiImage】创建消息实体失败");
                    break;
                } else {

                // Types 0, 1 and 2 make the same dispatch call, passing usedFor through, and
                // differ only in their log line. Any other type is logged and nothing is sent.
                if (type == 0) {
                    Log.d("PreviewMultipleImagesActivity", "【MultiImage】好友聊天发送");
                    MessageDispatcher.dispatch(_this, type, to, chatMsgEntity);
                } else if (1 == type) {
                    Log.d("PreviewMultipleImagesActivity", "【MultiImage】临时聊天发送");
                    MessageDispatcher.dispatch(_this, type, to, chatMsgEntity);
                } else if (2 == type) {
                    Log.d("PreviewMultipleImagesActivity", "【MultiImage】群聊发送");
                    MessageDispatcher.dispatch(_this, type, to, chatMsgEntity);
                } else {
                    Log.e("PreviewMultipleImagesActivity", "【MultiImage】未知的聊天类型: " + type);
                }

                Log.d("PreviewMultipleImagesActivity", "【MultiImage】doSendLogic完成");
                }
                break;
            }

            // ChatInputState
            case 15: {
                ChatInputState _this = (ChatInputState) this.target;
                _this.getClass();
                // Stores the text as it is; the object is cast to String without a check.
                _this.inputText = (String) object;
                break;
            }

            // TempChattingActivity
            case 16: {
                TempChattingActivity _this = (TempChattingActivity) this.target;
                _this.adapter.scrollToBottom();
                // The dialog is built on the first notification and reused after that, so its
                // targetUid keeps the fromUid read at that moment.
                if (_this.loadingDialog == null) {
                    String targetUid = _this.fromUid;
                    ChatDialog dialog = new ChatDialog(_this, 0);
                    dialog.listener = null;
                    dialog.activity = _this;
                    dialog.targetUid = targetUid;
                    dialog.mode = 1;
                    _this.loadingDialog = dialog;
                }
                _this.loadingDialog.show();
                break;
            }

            // ChatPlusMenuBuilder
            case 17: {
                ChatPlusMenuBuilder _this = (ChatPlusMenuBuilder) this.target;
                ComponentActivity host = (TempChattingActivity) _this.chattingActivity;
                Intent intent = new Intent(host, ShortVideoRecordActivity.class);
                intent.putExtra("__saveDir__", StorageDirs.getSaveDir());
                host.startActivityForResult(intent, 1006, null);
                break;
            }

            // VoiceCallOutDialog
            default: {
                VoiceCallOutDialog _this = (VoiceCallOutDialog) this.target;
                Activity context = _this.activity;
                // The object has to be a non-null Integer, because unboxing null throws
                // NullPointerException.
                int responseCode = ((Integer) object).intValue();
                // 0 is a refusal and 1 an agreement, and both stop CallAlerts before the toast and
                // then end the call. Any other code is shown raw in a toast and handled with
                // finishCall(true).
                if (responseCode == 0) {
                    String refusedMsg = LocaleStrings.translate(context, "voip_request_refused");
                    CallAlerts.stop(context);
                    ImageUtils.showToast(context, refusedMsg, 0, WidgetUtils.ToastType.INFO);
                    // On refusal the outgoing request is cancelled with the
                    // "voice-out-remote-refused" reason before endCall runs.
                    _this.cancelOutgoingRequest("voice-out-remote-refused");
                    _this.endCall();
                } else if (responseCode == 1) {
                    String agreedMsg = LocaleStrings.translate(context, "voip_request_agreed");
                    CallAlerts.stop(context);
                    ImageUtils.showToast(context, agreedMsg, 0, WidgetUtils.ToastType.INFO);
                    Log.d("BBBBBBBB", "好友同意了你的实时语音聊天请求！");
                    // On agreement onCallEnded runs before endCall, in that order.
                    _this.onCallEnded();
                    _this.endCall();
                } else {
                    String unknownResponseMsg = LocaleStrings.formatText(context, "voip_unknown_response_format", String.valueOf(responseCode));
                    ImageUtils.showToast(context, unknownResponseMsg, 0, WidgetUtils.ToastType.NONE);
                    _this.finishCall(true);
                }
                break;
            }
        }
    }
}
