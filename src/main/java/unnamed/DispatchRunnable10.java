/*
 * Runs one of several small actions on a target object, with the step code choosing the action and
 * the target's type. Meeting screens reload, meeting listeners are notified, activities finish, a
 * pager is re-laid out, and PC-device requests are built and dispatched. The default step prunes a
 * map of received packet timestamps and reschedules itself every 5 minutes. Each step must be
 * paired with the matching target type, or the cast in that case throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewMultipleImagesActivity;
import com.selsatec.chat.logic.main.MemberSelectFlutterActivity;
import com.selsatec.chat.logic.main.MessageReportFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingDetailActivity;
import com.selsatec.chat.logic.meeting.MeetingListActivity;
import com.selsatec.chat.logic.meeting.MeetingManager;
import com.selsatec.chat.logic.multidevice.PcDevicesActivity;
import com.selsatec.chat.logic.multidevice.PcLoginConfirmActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.queue.MessageQueueThreadImpl;
import com.facebook.react.common.futures.SimpleSettableFuture;



import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

public final class DispatchRunnable10 implements Runnable {
    public final int step;
    public final Object target;

    public DispatchRunnable10(Object target, int step) {
        this.step = step;
        this.target = target;
    }

    @Override
    public final void run() {
        int step = this.step;
        Object target = this.target;
        switch (step) {
            case 0: {
                MeetingDetailActivity activity = (MeetingDetailActivity) target;
                int state = MeetingDetailActivity.DEFAULT_VALUE;
                activity.loadMeetingDetail();
                return;
            }
            case 1: {
                MeetingListActivity activity = (MeetingListActivity) target;
                int state = MeetingListActivity.DEFAULT_VALUE;
                activity.refreshMeetings();
                return;
            }
            case 2: {
                // Each listener is called in its own try block, so one that throws is logged and
                // the rest are still notified.
                for (MeetingUpdateListener item : (ArrayList<MeetingUpdateListener>) ((MeetingManager) target).listeners) {
                    try {
                        item.onMeetingUpdated();
                    } catch (Exception e) {
                        Log.e("MeetingManager", "Error notifying listener", e);
                    }
                }

                return;
            }
            case 3: {
                ((MemberSelectFlutterActivity) target).finish();
                return;
            }
            case 6: {
                ((MessageReportFlutterActivity) target).finish();
                return;
            }
            case 12: {
                Context context = (MyApplication) target;
                int state = MyApplication.launchState;
                Handler handler = AppExecutors.mainHandler;
                Context applicationContext = context.getApplicationContext();
                // The startup work is posted to the main handler with step 1, so it runs on the
                // main thread after the current message.
                AppExecutors.mainHandler.post(new StartupTask(applicationContext, 1));
                return;
            }
            case 15: {
                View pager = (ViewPager2) target;
                // Measures the pager at exactly its current width and height (1073741824 is
                // MeasureSpec.EXACTLY), then lays it out at its current bounds. This forces a
                // fresh layout pass without changing its size.
                pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(pager.getHeight(), 1073741824));
                pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
                return;
            }
            case 18: {
                PcDevicesActivity activity = (PcDevicesActivity) target;
                int flags = PcDevicesActivity.NO_FLAGS;
                JSONObject params = new JSONObject();
                params.put("act", "list");
                // Request code 1029 with act=list is passed to PcDeviceListUpdater through
                // AppExecutors.dispatch; nothing is sent here.
                JSONObject request = PcRequestHelper.buildRequest(1029, params);
                AppExecutors.dispatch(new PcDeviceListUpdater(activity, request, 0));
                return;
            }
            case 19: {
                PcLoginConfirmActivity activity = (PcLoginConfirmActivity) target;
                int flags = PcLoginConfirmActivity.NO_FLAGS;
                JSONObject params = new JSONObject();
                params.put("qid", activity.qrId);
                // Request code 1024 carries the activity's QR id as qid and is passed to
                // PcLoginConfirmRunnable through AppExecutors.dispatch.
                JSONObject request = PcRequestHelper.buildRequest(1024, params);
                AppExecutors.dispatch(new PcLoginConfirmRunnable(activity, request, 0));
                return;
            }
            case 20: {
                String qrId = (String) target;
                int flags = PcLoginConfirmActivity.NO_FLAGS;
                JSONObject params = new JSONObject();
                params.put("qid", qrId);
                params.put("ok", Boolean.FALSE);
                PcRequestHelper.buildRequest(1026, params);
                return;
            }
            case 24: {
                ((PlayerView) target).invalidate();
                return;
            }
            case 26: {
                Activity activity = (PreviewMultipleImagesActivity) target;
                activity.finish();
                return;
            }
            case 28: {
                Observer observer = (Observer) ((ObserverHolder) target).observer;
                // If the holder has no observer, nothing happens; otherwise update is called with
                // a null observable and a null argument.
                if (observer != null) {
                    observer.update(null, null);
                }

                return;
            }
            default: {
                MeetingHelper helper = (MeetingHelper) target;
                ConcurrentHashMap received = (ConcurrentHashMap) helper.context;
                // isHost serves here as a busy guard: the sweep runs only when the flag is false,
                // and the flag stays set while the sweep runs. It is cleared again after the
                // sweep.
                if (!helper.isHost) {
                    helper.isHost = true;
                    if (ImLinkState.debug) {
                        Log.d("zx4", "\u3010IMCORE-TCP\u3011\u3010QoS\u63a5\u6536\u65b9\u3011+++++ START \u6682\u5b58\u5904\u7406\u7ebf\u7a0b\u6b63\u5728\u8fd0\u884c\u4e2d\uff0c\u5f53\u524d\u957f\u5ea6" + received.size() + ".");
                    }

                    // Removing entries while iterating keySet is allowed on a ConcurrentHashMap,
                    // whose iterators are weakly consistent and never throw
                    // ConcurrentModificationException.
                    for (Iterator iterator = ((AbstractMap) received).keySet().iterator(); iterator.hasNext();) {
                        String key = (String) iterator.next();
                        Long time = (Long) received.get(key);
                        // A missing timestamp counts as 0, so its age is the whole current epoch
                        // time and the key is removed. Example: a stamp 700,000 ms before now
                        // gives an age of 700,000 ≥ 600,000, so the key goes; a stamp 500,000 ms
                        // before now stays.
                        long age = System.currentTimeMillis() - (time == null ? 0L : time.longValue());
                        if (age >= 600000L) {
                            if (ImLinkState.debug) {
                                LogUtils.warn(new StringBuilder("【IMCORE-TCP】【QoS接收方】指纹为").append(key).append("的包已生存").append(age), "ms(最大允许600000ms), 马上将删除之.", "zx4");
                            }

                            received.remove(key);
                        }
                    }
                }

                if (ImLinkState.debug) {
                    Log.d("zx4", "\u3010IMCORE-TCP\u3011\u3010QoS\u63a5\u6536\u65b9\u3011+++++ END \u6682\u5b58\u5904\u7406\u7ebf\u7a0b\u6b63\u5728\u8fd0\u884c\u4e2d\uff0c\u5f53\u524d\u957f\u5ea6" + received.size() + ".");
                }

                // Clears the guard and reposts the stored sweep runnable on the held handler after
                // 300000 ms (5 minutes), so entries older than 10 minutes are dropped within one
                // further period.
                helper.isHost = false;
                ((Handler) helper.meetingId).postDelayed((DispatchRunnable10) helper.sessionInfo, 300000L);
                return;
            }
        }
    }
}
