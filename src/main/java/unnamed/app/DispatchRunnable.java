/*
 * Runs one small job chosen by taskType against target, which each case casts to the type it
 * expects, so a mismatched pair fails with ClassCastException. Jobs include fetching red-packet
 * data and posting it back, toasts, view updates, a logout and a latch countdown; any unlisted
 * taskType treats target as a HandlerThread and quits it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import com.selsatec.android.shortvideo.ShortVideoPlayerActivity;
import com.selsatec.android.shortvideo.ShortVideoRecordActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_guest.TempChattingActivity;
import com.selsatec.chat.logic.main.SessionEndedFlutterActivity;
import com.selsatec.chat.logic.redpacket.RedPacketDetailActivity;
import com.selsatec.chat.logic.redpacket.RedPacketPaymentActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.uimanager.UIManagerModule;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

import org.webrtc.ScreenCapturerAndroid;

public final class DispatchRunnable implements Runnable {
    /**
     * Matched values are 7, 8, 9, 12, 15, 16, 17, 23 and 28; any other value, such as 0, falls to
     * the default branch.
     */
    public final int taskType;

    /**
     * For cases 8, 9, 16 and 28 this is a wrapper whose field holds the real activity or sheet.
     */
    public final Object target;

    public DispatchRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 7:
                RedPacketDetailActivity detailActivity = (RedPacketDetailActivity) target;
                // Both queries run here before anything is posted: the detail call takes the
                // packet id and the current user id, the records call only the packet id.
                String userId = LoginInfoStore.getCurrentUserId();
                DataFromServer detailResult = HttpApi.queryRedPacketDetail(detailActivity.packetId, userId);
                DataFromServer recordsResult = HttpApi.queryRedPacketRecords(detailActivity.packetId);
                // Both results go back through the activity's handler as a MultiTaskRunnable2 with
                // code 1, so they are applied on that handler's thread.
                detailActivity.handler.post(new MultiTaskRunnable2(detailActivity, 1, detailResult, recordsResult));
                break;

            case 8:
                RedPacketPaymentActivity paymentActivity =
                        (RedPacketPaymentActivity) ((TaskRunnable7) target).target;
                // Texts are looked up by key through LocaleStrings, and GONE also removes the
                // cancel button from the layout.
                paymentActivity.statusText.setText(LocaleStrings.translate(paymentActivity, "red_packet_wait_timeout"));
                paymentActivity.hintText.setText(LocaleStrings.translate(paymentActivity, "red_packet_check_retry"));
                paymentActivity.cancelButton.setVisibility(View.GONE);
                break;

            case 9:
                RedPacketSendSheet paymentDialog = ((RedPacketPaymentPoller) target).owner;
                // The message is resolved by key through getString2, and the sheet is dismissed
                // right after the toast is shown.
                Toast.makeText(paymentDialog.getContext(), paymentDialog.getString2("red_packet_payment_timeout"),
                        Toast.LENGTH_SHORT).show();
                paymentDialog.dismiss();
                break;

            case 12:
                ((Refreshable) target).refresh();
                break;

            case 15:
                SessionEndedFlutterActivity sessionActivity = (SessionEndedFlutterActivity) target;
                // Setting dismissed before logging out turns a repeated run into a no-op, and an
                // activity that is already finishing is left alone.
                if (!sessionActivity.dismissed && !sessionActivity.isFinishing()) {
                    sessionActivity.dismissed = true;
                    // finish is called as soon as logout returns, and logout is passed an
                    // UpdateDispatcher with code 10 for this activity.
                    LoginHelper.logout(MyApplication.sInstance, false, new UpdateDispatcher(sessionActivity, 10));
                    sessionActivity.finish();
                }
                break;

            case 16:
                ImageUtils.showToast((ShortVideoPlayerActivity) ((VoiceViewClickListener) target).target,
                        "\u8f6c\u53d1\u6210\u529f", 0, WidgetUtils.ToastType.OK);
                break;

            case 17:
                ((ShortVideoRecordActivity) target).recordButton.setEnabled(true);
                break;

            case 23:
                ((CountDownLatch) target).countDown();
                break;

            case 28:
                TempChattingActivity chattingActivity = (TempChattingActivity) ((ClickDispatcher) target).target;
                ChattingBottomPanel panelController = chattingActivity.faceBoardController;
                View panelContainer = (FrameLayout) panelController.panelLayout;
                // Toggles the panel: when visible it goes through hidePanel, otherwise it is shown
                // directly, and the adapter is refreshed either way.
                if (panelContainer.getVisibility() == View.VISIBLE) {
                    panelController.hidePanel();
                } else {
                    panelContainer.setVisibility(View.VISIBLE);
                }
                chattingActivity.adapter.refresh();
                break;

            default:
                HandlerThread handlerThread = (HandlerThread) target;
                // quit stops the thread's looper, then join waits at most 1000 ms; if the thread
                // is still alive after that, run returns anyway.
                handlerThread.quit();
                try {
                    handlerThread.join(1000);
                } catch (InterruptedException e) {
                    // rethrown unchanged, without declaring it on run()
                    throw sneakyThrow(e);
                }
                break;

        }
    }

    /**
     * Erasure makes the cast to T unchecked, so the checked exception is thrown as is; the
     * RuntimeException return type lets callers write throw, and the method never returns
     * normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
