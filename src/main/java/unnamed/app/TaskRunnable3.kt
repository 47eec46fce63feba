package unnamed

import android.widget.Toast
import com.selsatec.android.shortvideo.ShortVideoPlayerActivity
import com.selsatec.android.widget.WidgetUtils
import com.selsatec.chat.MyApplication
import com.selsatec.chat.logic.main.TransferOwnerFlutterActivity
import com.selsatec.chat.logic.main.UserInfoFlutterActivity
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity
import com.selsatec.chat.logic.redpacket.RedPacketPaymentActivity
import com.selsatec.chat.logic.redpacket.RedPacketSendActivity
import com.selsatec.chat.network.http.HttpApi
import com.selvanor.framework.dto.DataFromServer
import io.flutter.plugin.common.MethodChannel

/**
 * Runs one of several tasks chosen by taskKind: the app's kinds (its library kinds are in
 * TaskRunnable3LibraryKinds). Target and argument are cast to the types that kind expects.
 */
class TaskRunnable3(
    private val taskKind: Int,
    private val target: Any?,
    private val argument: Any?
) : Runnable {
    override fun run() {
        val task = target
        val result = argument
        when (taskKind) {
            0 -> {
                val activity = task as RedPacketPaymentActivity
                val resultInfo = result as DataFromServer
                if (resultInfo.isSuccess) {
                    try {
                        val returnStr = if (resultInfo.returnValue != null) resultInfo.returnValue.toString() else null
                        if (returnStr != null) {
                            val statusResult = com.alibaba.fastjson.JSON.parseObject(returnStr)
                            // Only code 0 with status 1 or 2 (success) or 3 (expired) changes the
                            // screen; any other code or status is only logged or ignored.
                            if (statusResult.getIntValue("code") == 0) {
                                val status = statusResult.getIntValue("status")
                                android.util.Log.i("RedPacketPaymentActivity", "红包状态: $status")
                                when (status) {
                                    1, 2 -> activity.showSuccess()
                                    3 -> activity.showFailure(LocaleStrings.translate(activity, "red_packet_expired"))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        android.util.Log.e("RedPacketPaymentActivity", "解析支付状态失败: ${e.message}")
                    }
                } else {
                    android.util.Log.w("RedPacketPaymentActivity", "查询支付状态失败: ${resultInfo.returnValue}")
                }
            }
            1 -> {
                val activity = task as RedPacketSendActivity
                val resultInfo = result as DataFromServer
                // The button is restored before any early return, so every path below leaves it
                // usable again.
                activity.sendButton.isEnabled = true
                activity.sendButton.text = LocaleStrings.translate(activity, "red_packet_put_money")

                if (resultInfo.isSuccess) {
                    try {
                        val responseStr = if (resultInfo.returnValue != null) resultInfo.returnValue.toString() else null
                        if (responseStr == null) {
                            ImageUtils.showToast(activity, LocaleStrings.translate(activity, "red_packet_server_empty"), 0, WidgetUtils.ToastType.WARN)
                            // A success with no return value shows a warning and stops; no payment
                            // screen opens.
                            return
                        }
                        val jsonRet = com.alibaba.fastjson.JSON.parseObject(responseStr)
                        if (jsonRet.getIntValue("code") == 0) {
                            val packetId = jsonRet.getString("packet_id")
                            val tradeNo = jsonRet.getString("trade_no")
                            android.util.Log.i("RedPacketSendActivity", "红包创建成功: packetId=$packetId, tradeNo=$tradeNo")
                            val intent = RedPacketPaymentActivity.createIntent(
                                activity,
                                packetId,
                                tradeNo,
                                activity.sendTitle,
                                activity.sendHint,
                                activity.toId,
                                activity.cancelText,
                                activity.successText
                            )
                            // The payment screen is opened for a result with request code 1001.
                            activity.startActivityForResult(intent, 1001)
                        } else {
                            val message = jsonRet.getString("message") ?: LocaleStrings.translate(activity, "red_packet_create_failed")
                            // A pay-password error gets its own dialog; any other server message
                            // is shown as a warning toast.
                            if (PasswordDialogs.isPayPasswordError(message)) PasswordDialogs.showPasswordErrorDialog(activity, message)
                            else ImageUtils.showToast(activity, message, 0, WidgetUtils.ToastType.WARN)
                        }
                    } catch (e: Exception) {
                        LogUtils.logError(e, StringBuilder("解析响应失败: "), "RedPacketSendActivity", e)
                        ImageUtils.showToast(activity, LocaleStrings.translate(activity, "red_packet_parse_failed"), 0, WidgetUtils.ToastType.WARN)
                    }
                } else {
                    val errorMessage = resultInfo.returnValue?.toString() ?: LocaleStrings.translate(activity, "location_unknown_error")
                    val message = LocaleStrings.formatText(activity, "red_packet_network_failed_format", errorMessage)
                    if (PasswordDialogs.isPayPasswordError(message)) PasswordDialogs.showPasswordErrorDialog(activity, message)
                    else ImageUtils.showToast(activity, message, 0, WidgetUtils.ToastType.WARN)
                }
            }
            2 -> {
                val sheet = task as RedPacketSendSheet
                val jsonRet = result as org.json.JSONObject
                sheet.sheetListener?.onResult(jsonRet.toString())
                val sheetDialog = sheet.dialog
                if (sheetDialog is com.google.android.material.bottomsheet.BottomSheetDialog) {
                    val hideable = sheetDialog.getBehavior().isHideable
                }
                sheet.dismissSheet(false, false)
            }
            3 -> {
                val sheet = task as RedPacketSendSheet
                val message = result as String
                sheet.context?.let { context ->
                    if (PasswordDialogs.isPayPasswordError(message)) {
                        PasswordDialogs.showPasswordErrorDialog(context, message)
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                }
                // The send button is reset even when there is no context to show the message.
                sheet.resetSendButton()
            }
            // A null channel result drops the reply.
            5 -> (task as MethodChannel.Result?)?.success(result)
            6 -> {
                val activity = task as ShortVideoPlayerActivity
                val videoFile = result as java.io.File
                try {
                    // Saving happens on the thread running this task; the outcome is handed back
                    // to the UI thread, with failures going to kind 7.
                    val saved = activity.saveVideoToGallery(videoFile)
                    activity.runOnUiThread(FlagActionRunnable(activity, saved, 8))
                } catch (e: Exception) {
                    android.util.Log.e("ShortVideoPlayerActivity", "保存视频到相册失败: ${e.message}", e)
                    // The failure is reported with kind 7, which shows the exception message in a
                    // toast.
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
                    // When no user is logged in the id falls back to the empty string.
                    val currentUserId = if (currentUser != null) currentUser.getUser_uid() else ""
                    // The member list is fetched on the thread running this task; every outcome,
                    // including an exception, replies to the channel on the main handler.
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
                // Surrounding whitespace is trimmed from the id before navigating.
                ChatNavigator.navigate(activity, friendId.trim())
            }
            26 -> {
                val activity = task as VoiceRoomFlutterActivity
                // A null flag is treated as not sharing.
                val isSharing = result as Boolean?
                activity.setScreenShareTaskVisible(isSharing ?: false)
            }
            27 -> (task as ScreenShareStartCallback).onStateChanged(result as ServiceStateSnapshot)
        }
    }
}
