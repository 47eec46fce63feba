/*
 * Runs one of several actions chosen by an integer kind, casting the untyped target to the class
 * that kind expects. Kind 5 calls a function, 15 saves a crop after waiting for it on CropImage's
 * handler, and 17 closes a timed-out call screen named by a PresenterHolder. A kind paired with
 * the wrong target fails at the cast, and unlisted kinds do nothing.
 */
package unnamed

import com.selsatec.android.widget.WidgetUtils.ToastType
import com.selsatec.android.widget.cropimage.CropImage
import com.selsatec.chat.MyApplication
import com.selsatec.chat.logic.chat_friend.vv.VideoCallComeActivity
import com.selsatec.chat.logic.chat_friend.vv.VideoCallOutActivity
import com.selsatec.chat.logic.chat_root.model.VoipRecordMeta
import java.util.concurrent.CountDownLatch
import life.dp.app.R

/**
 * The app's kinds of the merged runnable (its library kinds are in DispatchRunnable3LibraryKinds):
 * 5 invokes a ZeroArgFunction, 15 saves CropImage's crop, 17 is PresenterHolder's timeout.
 */
class DispatchRunnable3(val target: Any, val kind: Int) : Runnable {
    /**
     * Shorthand that wraps a ZeroArgFunction as kind 5 without naming the kind.
     */
    constructor(pd : ZeroArgFunction) : this(pd, 5)

    override fun run() {
        when (kind) {
            5 -> {
                val pd = target as ZeroArgFunction
                pd.invoke()
            }
            15 -> {
                val pd = target as CropImage
                // With a count of 1, this thread blocks until the one crop job posted to
                // CropImage's handler counts the latch down.
                val latch = CountDownLatch(1)
                pd.handler.post(CropBitmapRunnable(pd, pd.bitmap, latch))
                try {
                    latch.await()
                } catch (ex: InterruptedException) {
                    // An interrupt ends the wait by throwing, so saveCallback is then skipped.
                    throw RuntimeException(ex)
                }
                // Runs on this runnable's thread, only after the crop job has released the latch.
                pd.saveCallback.run()
            }
            17 -> {
                val pd = target as PresenterHolder
                // type selects the owner class. 0 and 1 offer sending a recording stopped at its
                // limit (those two are in DispatchRunnable3LibraryKinds.recordingLimitTimeout), and 2 to 4
                // and the rest handle call timeouts.
                when (pd.type) {
                    2 -> {
                        val pd5 = pd.owner as VideoCallComeActivity
                        ImageUtils.showToast(pd5, LocaleStrings.translate(pd5, "video_call_come_timeout"), 1, ToastType.WARN)
                        pd5.finish()
                    }
                    3 -> {
                        // The outgoing timeouts, type 3 and the else branch, also send a call
                        // record for the friend before closing, while the incoming ones, types 2
                        // and 4, only show a warning and close.
                        val app = MyApplication.sInstance
                        val activity = pd.owner as VideoCallOutActivity
                        ShareHelper.sendVoipRecord(app, activity.friendUid, VoipRecordMeta(1, 2))
                        ImageUtils.showToast(activity, LocaleStrings.translate(activity, "video_call_out_timeout"), 1, ToastType.WARN)
                        activity.cancelOutgoing("video-out-timeout")
                        activity.finishAndRelease()
                    }
                    4 -> {
                        val pd6 = pd.owner as VoiceCallIncomingDialog
                        val context = pd6.chattingActivity
                        ImageUtils.showToast(context, LocaleStrings.translate(context, "voip_request_timeout"), 1, ToastType.WARN)
                        pd6.dismiss()
                    }
                    else -> {
                        // Every type other than 2 to 4 lands here, so its owner is cast to
                        // VoiceCallOutDialog.
                        val app = MyApplication.sInstance
                        val pd7 = pd.owner as VoiceCallOutDialog
                        ShareHelper.sendVoipRecord(app, pd7.friendUid, VoipRecordMeta(0, 2))
                        val context2 = pd7.activity
                        ImageUtils.showToast(context2, LocaleStrings.translate(context2, "voip_request_timeout_retry"), 1, ToastType.WARN)
                        pd7.dismiss()
                    }
                }
            }
        }
    }
}
