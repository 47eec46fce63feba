/*
 * Runs one of several actions chosen by taskKind, with target and argument cast to the types that
 * kind expects. Some kinds chain into others. Kind 6 saves a video and, on failure, re-enters this
 * class as kind 7 on the UI thread. Kind 14 loads group members and answers a Flutter channel
 * result through the activity's mainHandler. Kinds 15 to 17 drive a bottom sheet: they rebuild its
 * tabs, report a finished transfer, or show an error and re-enable sending.
 */
package unnamed

import android.util.Log
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.selsatec.android.shortvideo.ShortVideoPlayerActivity
import com.selsatec.android.widget.WidgetUtils
import com.selsatec.chat.MyApplication
import com.selsatec.chat.logic.main.TransferOwnerFlutterActivity
import com.selsatec.chat.logic.main.UserInfoFlutterActivity
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity
import com.selsatec.chat.network.http.HttpApi
import com.selvanor.chat.im.dto.MsgBody4Friend
import io.flutter.plugin.common.MethodChannel
import net.x52im.mobileimsdk.server.protocal.Protocal
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo

/**
 * Runs one of several tasks chosen by taskKind: the app's kinds (its library kinds are in
 * TaskRunnable3LibraryKinds). Target and argument are cast to the types that kind expects.
 */
class TaskRunnable3(
    private val taskKind: Int,
    private val target: Any?,
    private val argument: Any?
) : Runnable {
    /**
     * The when branches on taskKind, and an unlisted kind does nothing. Each branch casts without
     * checking, so a target or argument of the wrong type for its kind throws ClassCastException.
     */
    override fun run() {
        val task = target
        val result = argument
        when (taskKind) {
            // A null target makes this a no-op through the safe call. Otherwise the argument, null
            // included, is sent as the success value.
            5 -> (task as MethodChannel.Result?)?.success(result)
            6 -> {
                val activity = task as ShortVideoPlayerActivity
                val videoFile = result as java.io.File
                try {
                    // The save runs on the current thread. Only the follow-up is switched to the
                    // UI thread, carrying the saved result into FlagActionRunnable.
                    val saved = activity.saveVideoToGallery(videoFile)
                    activity.runOnUiThread(FlagActionRunnable(activity, saved, 8))
                } catch (e: Exception) {
                    android.util.Log.e("ShortVideoPlayerActivity", "保存视频到相册失败: ${e.message}", e)
                    // The failure comes back into this class as kind 7, so the warning toast with
                    // the exception's message is shown on the UI thread.
                    activity.runOnUiThread(TaskRunnable3(7, activity, e))
                }
            }
            7 -> {
                val activity = task as ShortVideoPlayerActivity
                val error = result as Exception
                ImageUtils.showToast(activity, "保存失败: ${error.message}", 0, WidgetUtils.ToastType.WARN)
            }
            14 -> {
                val activity = task as TransferOwnerFlutterActivity
                val channelResult = result as MethodChannel.Result
                val handler = activity.mainHandler
                try {
                    val currentUser = MyApplication.sInstance.imManager.currentUser
                    // With no logged-in user the id falls back to an empty string, and the member
                    // list is still passed on.
                    val currentUserId = if (currentUser != null) currentUser.getUser_uid() else ""
                    // The query is synchronous. Every outcome, whether members, a failed result or
                    // an exception, reaches the channel result only by a post to mainHandler.
                    val membersResult = HttpApi.queryGroupMembers(activity.groupId)
                    if (membersResult.isSuccess) {
                        val members = HttpApi.parseGroupMembers(membersResult.returnValue as String?)
                        handler.post(MultiTaskRunnable3(activity, members, currentUserId, channelResult))
                    } else {
                        handler.post(ResultReplyTask(7, channelResult))
                    }
                } catch (e: Exception) {
                    android.util.Log.e("TransferOwnerFlutterAct", "loadGroupMembers failed", e)
                    handler.post(ErrorResultRunnable(channelResult, e, 7))
                }
            }
            19 -> {
                val activity = task as UserInfoFlutterActivity
                val friendId = result as String
                ChatNavigator.navigate(activity, friendId.trim())
            }
            26 -> {
                val activity = task as VoiceRoomFlutterActivity
                // Null is treated as false, which hides the screen share task.
                val isSharing = result as Boolean?
                activity.setScreenShareTaskVisible(isSharing ?: false)
            }
            27 -> (task as ScreenShareStartCallback).onStateChanged(result as ServiceStateSnapshot)
            15 -> {
                val fragment = task as ResizableBottomSheetFragment
                val newItems = result as ArrayList<Array<String>>
                // These casts run before the isAdded guard, so a type mismatch still throws even
                // for a detached fragment.
                val itemsList = fragment.items as ArrayList<Array<String>>
                // A detached fragment has no context for building views, so the refresh is skipped
                // and items stays unchanged.
                if (!fragment.isAdded) return
                itemsList.clear()
                itemsList.addAll(newItems)
                fragment.tabContainer.removeAllViews()
                itemsList.forEach { config ->
                    val tab = TextView(fragment.requireContext()).apply {
                        // Column 0 of each row is both the label and the tag. Later columns are
                        // not read here.
                        text = config[0]
                        tag = config[0]
                        gravity = Gravity.CENTER
                        textSize = 13f
                        setPadding(fragment.dpToPx(15), fragment.dpToPx(7), fragment.dpToPx(15), fragment.dpToPx(7))
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            setMargins(fragment.dpToPx(4), 0, fragment.dpToPx(4), 0)
                        }
                        setOnClickListener(TabClickListener(fragment, 0))
                    }
                    fragment.tabContainer.addView(tab)
                }
                // This selects the first row's key, so newItems must hold at least one row or the
                // indexing throws.
                fragment.selectTab(itemsList[0][0])
            }
            16 -> {
                val fragment = task as ResizableBottomSheetFragment
                val jsonRet = result as org.json.JSONObject
                val listener = fragment.listener
                // Without a listener no card message is sent, but the success toast and
                // finishSending below still run.
                if (listener != null) {
                    val payload = jsonRet.toString()
                    val chatActivity = listener.activity
                    if (payload.isNotEmpty()) {
                        try {
                            val transferId = JSON.parseObject(payload).getString("transfer_id")
                            val fingerPrint = Protocal.genFingerPrint()
                            val loginUserId = (ImLinkState.getInstance().loginInfo as PLoginInfo).loginUserId
                            val msgBody = MsgBody4Friend.constructFriendChatMsgBody(loginUserId, chatActivity.friendId, payload, 10)
                            // The send runs on a new thread. The surrounding try only covers
                            // parsing and building the message body, not errors inside
                            // TransferMessageTask.
                            Thread(TransferMessageTask(chatActivity, msgBody, fingerPrint, loginUserId, payload, transferId, 0)).start()
                        } catch (e: Exception) {
                            Log.e("FriendChattingActivity", "发送转账卡片消息失败", e)
                            ImageUtils.showToast(chatActivity, LocaleStrings.translate(chatActivity, "chat_transfer_record_send_failed"), 0, WidgetUtils.ToastType.WARN)
                        }
                    }
                }
                // This runs whether or not the card message was built or sent.
                if (fragment.isAdded) {
                    fragment.showToast(fragment.getStringRes("chat_transfer_success"))
                    fragment.finishSending()
                }
            }
            17 -> {
                val fragment = task as ResizableBottomSheetFragment
                val message = result as String
                if (!fragment.isAdded) return
                // A pay-password error message opens a dialog, and any other message is shown as a
                // toast. With no context, neither is shown.
                fragment.context?.let { context ->
                    if (PasswordDialogs.isPayPasswordError(message)) {
                        PasswordDialogs.showPasswordErrorDialog(context, message)
                    } else {
                        fragment.showToast(message)
                    }
                }
                // These lines put the sheet back in its ready state so the user can send again:
                // flags reset, dialog cancelable, button enabled with its confirm label. The early
                // return above skips this reset for a detached fragment.
                fragment.sending = false
                fragment.sendEnabled = true
                fragment.dialog?.setCancelable(true)
                fragment.sendButton.isEnabled = true
                fragment.sendButton.text = fragment.getStringRes("chat_transfer_confirm_send")
            }
        }
    }
}
