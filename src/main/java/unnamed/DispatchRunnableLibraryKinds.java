// Copies of library internals (members and kinds that no app path reaches) split out of DispatchRunnable; its app
// part is unnamed/app/DispatchRunnable.java. Left out of the build: they need their libraries' internals (see the README).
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
import com.giphyreactnativesdk.RTNGiphyGridView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.swmansion.gesturehandler.react.RNGestureHandlerModule;
import com.swmansion.rnscreens.ScreenFragment;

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

/**
 * Runs one action chosen by taskType against target, casting target to the type that case expects,
 * so each constructor call must pair a task type with a matching object or the cast throws
 * ClassCastException. Task types with no case here (7, 12, 15, 16, 17 and 23) fall out of the
 * switch and do nothing.
 */
public final class DispatchRunnableLibraryKinds implements Runnable {
    /**
     * Picks the switch case in run(); it is fixed at construction, so one instance performs the
     * same action every time it runs.
     */
    public final int taskType;

    /**
     * Object the chosen case acts on; several cases unwrap it further, reading a field such as
     * target, ref, detector or paymentDialog from it.
     */
    public final Object target;

    public DispatchRunnableLibraryKinds(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                // Skipped once the handler has timed out; otherwise a TimeoutCollector is posted
                // with a new empty list, so no collecting happens on this thread.
                if (!((TimeoutHandler) target).timedOut) {
                    ArrayList dataList = new ArrayList<>();
                    UiTaskPoster.post(new TimeoutCollector((TimeoutHandler) target, dataList, 0));
                }
                break;

            case 1:
                RNGestureHandlerModule.a(((RNGestureHandlerModule) target));
                break;

            case 2:
                DetectorController detector = ((GestureHolder) target).detector;
                // Acts only on an existing detector whose state equals 2, disabling it before
                // resetting it; any other state leaves it untouched.
                if (detector != null && detector.state == 2) {
                    detector.setEnabled(false);
                    detector.reset();
                }
                break;

            case 3:
                InstallReferrerReader reader = (InstallReferrerReader) ((InstallReferrerHandler) target).target;
                try {
                    // Logged before the calls, so it appears even when a later step throws.
                    Log.d("InstallReferrerState", "OK");
                    Class clientClass = InstallReferrerReader.referrerClientClass;
                    // Reflection through the stored Class objects: null as the parameter types
                    // means a no-argument method, and null as the invoke arguments passes none.
                    Object details = clientClass.getMethod("getInstallReferrer", null).invoke(reader.referrerClient, null);
                    String referrer = (String) InstallReferrerReader.referrerDetailsClass.getMethod("getInstallReferrer", null)
                            .invoke(details, null);
                    SharedPreferences.Editor editor = reader.preferences.edit();
                    editor.putString("installReferrer", referrer);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                    // endConnection is the last step, so a failure anywhere earlier in the block
                    // skips it.
                    clientClass.getMethod("endConnection", null).invoke(reader.referrerClient, null);
                } catch (Exception e) {
                    System.err.println("RNInstallReferrerClient exception. getInstallReferrer will be unavailable: "
                            + e.getMessage());
                    e.printStackTrace(System.err);
                }
                break;

            case 4:
                View gridView = (RTNGiphyGridView) target;
                // Measures with EXACTLY specs at the view's current size and lays it out at its
                // current bounds, forcing a fresh pass without changing geometry: a 300 by 600
                // view is measured at exactly 300 by 600 and keeps its left, top, right and
                // bottom.
                gridView.measure(View.MeasureSpec.makeMeasureSpec(gridView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(gridView.getHeight(), View.MeasureSpec.EXACTLY));
                gridView.layout(gridView.getLeft(), gridView.getTop(), gridView.getRight(), gridView.getBottom());
                break;

            case 5:
                ReactHostHolder hostHolder = (ReactHostHolder) target;
                PendingRequest pending = hostHolder.pending;
                if (pending != null) {
                    // The pending request runs once and is then cleared; if runPending throws, the
                    // field keeps its value.
                    hostHolder.runPending(pending);
                    hostHolder.pending = null;
                }
                break;

            case 6:
                // Reached through a weak reference, so a holder that has already been collected is
                // skipped and no reload happens.
                ReactHostHolder holder = (ReactHostHolder) ((WeakRefHolder) target).ref.get();
                if (holder != null) {
                    holder.reactHost.handleReloadJS();
                }
                break;

            case 8:
                RedPacketPaymentActivity paymentActivity =
                        (RedPacketPaymentActivity) ((ActivityCallback) target).target;
                // Both texts are looked up by resource name at run time, and GONE removes the
                // action button from layout as well as hiding it.
                paymentActivity.statusText.setText(ResourceUtils.getStringByName(paymentActivity, "red_packet_wait_timeout"));
                paymentActivity.hintText.setText(ResourceUtils.getStringByName(paymentActivity, "red_packet_check_retry"));
                paymentActivity.actionButton.setVisibility(View.GONE);
                break;

            case 9:
                RedPacketPaymentDialog paymentDialog = ((RedPacketPaymentPoller) target).paymentDialog;
                Toast.makeText(paymentDialog.getContext(), paymentDialog.getStringByName("red_packet_payment_timeout"),
                        Toast.LENGTH_SHORT).show();
                // The toast is shown first, using the dialog's context, and the payment is
                // dismissed afterwards.
                paymentDialog.dismissPayment();
                break;

            case 10:
                ((UIManagerModule) target).getUIImplementation().e(-1);
                break;

            case 11:
                ScreenCapturerAndroid.a((ScreenCapturerAndroid) target);
                break;

            case 13:
                ((Stoppable) target).stop();
                break;

            case 14:
                FragmentHolder fragmentHolder = (FragmentHolder) target;
                if (fragmentHolder != null) {
                    ((ScreenFragment) fragmentHolder).o().bringToFront();
                }
                break;

            case 18:
                FileDataSource fileDataSource = (FileDataSource) target;
                // Cleared before the settle check, so it is false whichever branch runs below.
                fileDataSource.cancelPending = false;
                DragHelper dragHelper = ((SideSheetBehavior) fileDataSource.sideSheet).i;
                // While the drag helper reports it is still settling, the pending state goes
                // through applyState; the else branch is reached only when the helper is absent or
                // done settling.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    fileDataSource.applyState(fileDataSource.pendingState);
                } else if (((SideSheetBehavior) fileDataSource.sideSheet).h == 2) {
                    ((SideSheetBehavior) fileDataSource.sideSheet).s(fileDataSource.pendingState);
                }
                break;

            case 19:
                SphericalGLSurfaceView sphericalView = (SphericalGLSurfaceView) target;
                Surface surface = sphericalView.h;
                // Each listener's player has its video output cleared before the texture and
                // surface are released, and only when a surface exists.
                if (surface != null) {
                    for (VideoSurfaceListener listener : (CopyOnWriteArrayList<VideoSurfaceListener>) sphericalView.a) {
                        listener.player.setVideoOutput(null);
                    }
                }
                SurfaceTexture surfaceTexture = sphericalView.g;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Both references are nulled after release, so a second run finds nothing left to
                // release.
                sphericalView.g = null;
                sphericalView.h = null;
                break;

            case 20:
                ((Cleanable) target).cleanup();
                break;

            case 21:
                SurfaceMountController surfaceMountingManager = (SurfaceMountController) target;
                // With view recycling enabled, the registered views are copied under the
                // registry's lock, so the recycle task works on a snapshot without holding that
                // lock; it runs inline when already on the UI thread and is posted there
                // otherwise.
                if (((FeatureFlags) FeatureFlagsHolder.flags).enableViewRecycling()) {
                    ArrayList list;
                    ViewRegistry viewRegistry = surfaceMountingManager.registry;
                    int surfaceId = surfaceMountingManager.surfaceId;
                    synchronized (viewRegistry) {
                        list = new ArrayList<>(viewRegistry.views.values());
                    }
                    ViewRecycleTask runnable = new ViewRecycleTask(list, surfaceId, 16);
                    if (UiThreadUtil.isOnUiThread()) {
                        runnable.run();
                    } else {
                        UiThreadUtil.runOnUiThread(runnable);
                    }
                }
                // A fresh index maps every tag in surfaceViews to this manager while each view is
                // released, so tags 5 and 7 both map to this manager; this loop must run before
                // surfaceViews is nulled below.
                surfaceMountingManager.viewIndex = new ViewIndexMap();
                Iterator it = surfaceMountingManager.surfaceViews.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    surfaceMountingManager.viewIndex.put((Integer) entry.getKey(), surfaceMountingManager);
                    SurfaceMountController.releaseView((ViewState) entry.getValue());
                }
                // After the loop the per-surface collections and the surface reference are dropped
                // and tags is emptied, so the manager holds no views once stopped.
                surfaceMountingManager.surfaceViews = null;
                surfaceMountingManager.mountOps = null;
                surfaceMountingManager.pendingOps = null;
                surfaceMountingManager.deletedViews = null;
                surfaceMountingManager.surface = null;
                surfaceMountingManager.tags.clear();
                ReactLogger.info("p86", "Surface [" + surfaceMountingManager.surfaceId + "] was stopped on SurfaceMountingManager.");
                break;

            case 22:
                AbstractMap outputs = (SurfaceProcessorNode.Out) ((EntryConsumer) target).output;
                // A null output map is skipped; otherwise every edge in it is closed.
                if (outputs != null) {
                    for (OutputEdge edge : (Collection<OutputEdge>) outputs.values()) {
                        edge.close();
                    }
                }
                break;

            case 24:
                ((SurfaceHolderRelease) target).release();
                break;

            case 25:
                ((StateFlagHolder) target).clear();
                break;

            case 26:
                ((ReleasableTask) target).execute();
                break;

            case 27:
                TcpTunneledSocket socket = (TcpTunneledSocket) target;
                // Captured before the request so the finally block can reset it whatever happens.
                AtomicLong lastActiveAt = socket.lastActiveAt;
                try {
                    // The close request names the session in its path and sends a one-byte zero
                    // body.
                    socket.sendRequest("close/" + socket.sessionId, socket.endpoint, new byte[]{0});
                    Log.i("TcpTunneledSocket", "Close success");
                } catch (IOException e) {
                    Log.e("TcpTunneledSocket", "Close request failed: " + e.getMessage());
                } finally {
                    // Runs on success and failure alike: the activity time is zeroed and the
                    // session id replaced, so the socket stops referring to the closed session.
                    lastActiveAt.set(0L);
                    socket.sessionId = "";
                }
                break;

        }
    }
}
