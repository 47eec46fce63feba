/*
 * Does work in run only when target is set, handing target, payload and flag to the job chosen by
 * kind; tasks built with the first, second and third constructors leave target null and do nothing
 * when run. Kinds 1 and 3 are first halves of a round trip: each calls HttpApi synchronously and
 * posts a kind 2 or 4 task with the response to the activity's UI thread. Kind 0 animates the
 * bottom navigation, kind 5 decides what follows a failed auto-login, and kind 6 and the default
 * prepare images for sending.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.modules.dialog.DialogModule;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewAndSendActivity;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewMultipleImagesActivity;
import com.selsatec.chat.logic.main.LaunchFlutterActivity;
import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.sns_group.GroupInfoActivity;
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import life.dp.app.R;
import org.json.JSONArray;
import org.json.JSONObject;

// Runs one of several deferred actions, selected by kind, on the captured objects.
public final class BackgroundTask2 implements Runnable
{
	/**
	 * Selects the job in runUiJob; 0 to 6 have cases and any other value runs the default
	 * single-image job.
	 */
	public final int kind;
	/**
	 * first, second and third are only stored; run never reads them.
	 */
	public Object first;
	public Object second;
	public Object third;
	// The UI jobs (see runUiJob): target and payload are cast per kind, so a mismatched pair throws
	// ClassCastException.
	public Object target;
	public Object payload;
	/**
	 * Meaning depends on kind: show or hide for 0, the requested switch state for 1 to 4, whether
	 * access was already refreshed for 5, and send-original for 6 and the default.
	 */
	public boolean flag;

	/**
	 * Leaves target null, so run does nothing for an instance built this way.
	 */
	public BackgroundTask2()
	{
		this.kind = 7;
	}

	@Override
	public final void run()
	{
		if (this.target != null) {
			runUiJob();
			return;
		}
	}

	/**
	 * The boolean b is ignored and target stays null.
	 */
	public BackgroundTask2(final Object third, final Object first, final Object second, final int kind,final boolean b)
	{
		this.kind = kind;
		this.third = third;
		this.first = first;
		this.second = second;
	}

	public BackgroundTask2(final Object first, final int kind,
	final Object second, final Object third)
	{
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
	}

   /**
    * The only constructor that sets target, and so the only one whose tasks do work in run.
    */
   public BackgroundTask2(Object target, int kind, Object payload, boolean flag) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
      this.flag = flag;
   }

   /** The UI jobs, built with a target: one Runnable for several jobs chosen by kind. */
   private void runUiJob() {
      switch (this.kind) {
         case 0:
            DiscoverFragment discover = (DiscoverFragment)this.target;
            Activity mainActivity = (MainActivity)this.payload;
            boolean show = this.flag;
            // A missing view skips the animation, but the header is still toggled below.
            View bottomNavContainer = mainActivity.findViewById(R.id.bottomNavContainer);
            if (bottomNavContainer != null) {
               // Showing makes the view visible before it slides to translationY 0 over 280 ms;
               // hiding slides it down by its own height over 200 ms and leaves the final step to
               // ViewEndAction.
               if (show) {
                  bottomNavContainer.setVisibility(0);
                  bottomNavContainer.animate().translationY(0.0F).setDuration(280L).setInterpolator(new DecelerateInterpolator()).start();
               } else {
                  bottomNavContainer.animate().translationY((float)bottomNavContainer.getHeight()).setDuration(200L).setInterpolator(new AccelerateInterpolator()).withEndAction(new ViewEndAction(bottomNavContainer, 1)).start();
               }

               Log.d("rk1", "Bottom navigation animate: " + (show ? "show" : "hide"));
            }

            View headerBg = discover.headerBg;
            if (headerBg != null) {
               // 0 is View.VISIBLE and 8 is View.GONE.
               headerBg.setVisibility(show ? 0 : 8);
            }
            break;
         case 1:
            GroupInfoActivity requestActivity = (GroupInfoActivity)this.target;
            String requestKey = (String)this.payload;
            // The switch state is sent as 1 or 0 together with the key and the group id from the
            // activity's groupInfo.
            int requestValue = this.flag ? 1 : 0;
            DataFromServer requestResponse = HttpApi.submitNoAddFriend(requestValue, requestKey, requestActivity.groupInfo.getG_id());
            // The response and the requested state go to a kind 2 task on the UI thread;
            // requestValue != 0 recovers the original flag.
            requestActivity.runOnUiThread(new BackgroundTask2(requestActivity, 2, requestResponse, requestValue != 0));
            break;
         case 2:
            GroupInfoActivity resultActivity = (GroupInfoActivity)this.target;
            DataFromServer resultResponse = (DataFromServer)this.payload;
            boolean checkValue = this.flag;
            // Success needs both isSuccess and a return value of exactly the string 1; anything
            // else, including a null return value, takes the revert branch.
            if (resultResponse.isSuccess() && "1".equals(resultResponse.getReturnValue())) {
               // The cached group flag is written as 1 or 0 only after the server accepts the
               // change.
               resultActivity.groupInfo.setG_no_add_friend(checkValue ? "1" : "0");
               ImageUtils.showToast(resultActivity, checkValue ? "已禁止群内添加好友" : "已允许群内添加好友", 0, WidgetUtils.ToastType.OK);
            } else {
               // Revert the switch without re-triggering its listener.
               if (resultActivity.noAddFriendSwitch != null) {
                  resultActivity.noAddFriendSwitch.setOnCheckedChangeListener(null);
                  resultActivity.noAddFriendSwitch.setChecked(!checkValue);
                  resultActivity.noAddFriendSwitch.setOnCheckedChangeListener(new GroupInfoCheckedListener(resultActivity, 4));
               }

               ImageUtils.showToast(resultActivity, "设置失败，请重试", 0, WidgetUtils.ToastType.WARN);
            }
            break;
         case 3:
            GroupInfoActivityV2 requestActivityV2 = (GroupInfoActivityV2)this.target;
            String requestKeyV2 = (String)this.payload;
            int requestValueV2 = this.flag ? 1 : 0;
            DataFromServer requestResponseV2 = HttpApi.submitNoAddFriend(requestValueV2, requestKeyV2, requestActivityV2.groupInfo.getG_id());
            // Same round trip as kind 1 for the V2 activity, answered by kind 4.
            requestActivityV2.runOnUiThread(new BackgroundTask2(requestActivityV2, 4, requestResponseV2, requestValueV2 != 0));
            break;
         case 4:
            GroupInfoActivityV2 resultActivityV2 = (GroupInfoActivityV2)this.target;
            DataFromServer resultResponseV2 = (DataFromServer)this.payload;
            boolean checkValueV2 = this.flag;
            if (resultResponseV2.isSuccess() && "1".equals(resultResponseV2.getReturnValue())) {
               resultActivityV2.groupInfo.setG_no_add_friend(checkValueV2 ? "1" : "0");
               // Unlike kind 2, the members adapter also receives the new state.
               resultActivityV2.membersAdapter.noAddFriend = checkValueV2;
               ImageUtils.showToast(resultActivityV2, checkValueV2 ? "已禁止群内添加好友" : "已允许群内添加好友", 0, WidgetUtils.ToastType.OK);
            } else {
               // Revert the switch without re-triggering its listener.
               if (resultActivityV2.noAddFriendSwitch != null) {
                  resultActivityV2.noAddFriendSwitch.setOnCheckedChangeListener(null);
                  resultActivityV2.noAddFriendSwitch.setChecked(!checkValueV2);
                  resultActivityV2.noAddFriendSwitch.setOnCheckedChangeListener(new GroupCheckListener(resultActivityV2, 4));
               }

               ImageUtils.showToast(resultActivityV2, "设置失败，请重试", 0, WidgetUtils.ToastType.WARN);
            }
            break;
         case 5:
            LaunchFlutterActivity launchActivity = (LaunchFlutterActivity)this.target;
            String loginJson = (String)this.payload;
            boolean accessRefreshed = this.flag;
            // refreshInvalid is read and then cleared, so it sends only this one failure straight
            // to the login report.
            if (TokenManager.getInstance().refreshInvalid) {
               Log.d("LaunchFlutterActivity", "【自动登录】Demo.Hub 本次 refresh 被拒绝，保留本地凭据并跳转登录页面");
               TokenManager.getInstance().refreshInvalid = false;
               launchActivity.reportAutoLoginFailed();
               return;
            } else if (accessRefreshed) {
               // After a refresh already happened, a second rejection reports failure instead of
               // refreshing again, so refresh and login do not repeat without end.
               Log.d("LaunchFlutterActivity", "【自动登录】Demo.Hub 已刷新过 access 仍登录失败，保留凭据并跳转登录页面");
               launchActivity.reportAutoLoginFailed();
               return;
            } else {
               String refreshToken = CacheCleaner.getPartnerRefreshToken(launchActivity);
               // A null or empty refresh token skips the retry; otherwise a RefreshLoginTask built
               // with the token and login JSON runs on a new thread, and this job reports nothing
               // itself.
               if (refreshToken != null && !refreshToken.isEmpty()) {
                  Log.d("LaunchFlutterActivity", "【自动登录】Demo.Hub access 被拒，改用 refreshToken 续期后再登");
                  Thread refreshThread = new Thread(new RefreshLoginTask(launchActivity, refreshToken, loginJson, 0));
                  refreshThread.start();
                  return;
               }

               Log.d("LaunchFlutterActivity", "【自动登录】Demo.Hub 登录失败且无 refreshToken，跳转登录页面");
               launchActivity.reportAutoLoginFailed();
               return;
            }
         case 6:
            PreviewMultipleImagesActivity batchActivity = (PreviewMultipleImagesActivity)this.target;
            ArrayList photos = (ArrayList)this.payload;
            boolean sendOriginal = this.flag;
            // Collects one JSON object per image that produced a name; images that are missing or
            // fail to decode get no entry.
            JSONArray results = new JSONArray();

            // At most 99 images are merged into one result.
            for (String imagePath : (ArrayList<String>)photos) {
               if (results.length() >= 99) {
                  break;
               }

               if (!new File(imagePath).exists()) {
                  continue;
               }

               int[] outSize = new int[2];
               // outName is handed to the callback object and read after the call; outSize goes to
               // sendOriginalImage on the original path and is filled here from the bitmap on the
               // compressed path.
               String[] outName = new String[1];
               boolean sent;
               if (sendOriginal) {
                  sent = PreviewAndSendActivity.sendOriginalImage(batchActivity, imagePath, outSize, new FileNameCallback(1, outName));
               } else {
                  Bitmap scaledBitmap;

                  try {
                     // Decoding is bounded by 1920 by 1920 through options built for this file.
                     scaledBitmap = BitmapFactory.decodeFile(imagePath, BitmapUtils.createDecodeOptions(1920, 1920, imagePath));
                  } catch (Exception e) {
                     Log.e("PreviewMultipleImagesActivity", "【MultiImage】合并发送加载失败: " + imagePath, e);
                     scaledBitmap = null;
                  }

                  if (scaledBitmap == null) {
                     continue;
                  }

                  outSize[0] = scaledBitmap.getWidth();
                  outSize[1] = scaledBitmap.getHeight();
                  // The latch lets this thread wait for the observer given to
                  // compressAndSaveImage, up to 30 seconds and only when the call returned true;
                  // after a timeout outName may still be null and the image is left out.
                  CountDownLatch latch = new CountDownLatch(1);
                  sent = PreviewAndSendActivity.compressAndSaveImage(batchActivity, 0, imagePath, scaledBitmap, 88, new ChatStatusObserver(2, outName, latch));
                  if (sent) {
                     try {
                        latch.await(30L, TimeUnit.SECONDS);
                     } catch (InterruptedException e) {
                        // The interrupt flag is restored so callers can still see it; the loop
                        // carries on with the remaining images.
                        Thread.currentThread().interrupt();
                     }
                  }

                  // The bitmap is recycled once compression has been waited for, whether or not it
                  // succeeded.
                  if (!scaledBitmap.isRecycled()) {
                     scaledBitmap.recycle();
                  }
               }

               if (sent && outName[0] != null && outName[0].length() != 0) {
                  int width = outSize[0];
                  int height = outSize[1];
                  JSONObject item = new JSONObject();

                  try {
                     item.put("n", outName[0]);
                     // Width and height are written only when positive, so an unfilled size slot
                     // leaves them out.
                     if (width > 0) {
                        item.put("w", width);
                     }

                     if (height > 0) {
                        item.put("h", height);
                     }

                     results.put(item);
                  } catch (Exception e) {
                     // The image is left out of the result.
                  }
               }
            }

            // The collected results, possibly empty, go to a MultiEventRunnable of kind 14 on the
            // UI thread.
            batchActivity.runOnUiThread(new MultiEventRunnable(14, batchActivity, results));
            return;
         default:
            PreviewMultipleImagesActivity singleActivity = (PreviewMultipleImagesActivity)this.target;
            String singlePath = (String)this.payload;
            boolean sendOriginalSingle = this.flag;
            Log.d("PreviewMultipleImagesActivity", "【MultiImage】开始处理图片: " + singlePath + ", original=" + sendOriginalSingle);
            // A missing file is only logged; no callback is created, so nothing reports back to
            // the activity.
            if (!new File(singlePath).exists()) {
               Log.e("PreviewMultipleImagesActivity", "【MultiImage】图片文件不存在: " + singlePath);
            } else {
               UpdateDispatcher callback = new UpdateDispatcher(singleActivity, 14);
               boolean ok;
               // Both paths share one UpdateDispatcher of kind 14 as callback; the original path
               // passes no size array.
               if (sendOriginalSingle) {
                  ok = PreviewAndSendActivity.sendOriginalImage(singleActivity, singlePath, (int[])null, callback);
               } else {
                  Bitmap bitmap = null;

                  try {
                     // The same 1920 by 1920 bound and quality 88 as the batch job apply here.
                     BitmapFactory.Options options = BitmapUtils.createDecodeOptions(1920, 1920, singlePath);
                     bitmap = BitmapFactory.decodeFile(singlePath, options);
                  } catch (Exception e) {
                     Log.e("PreviewMultipleImagesActivity", "【MultiImage】加载图片失败: " + singlePath, e);
                  }

                  // A failed decode counts as failure and compressAndSaveImage is not called.
                  ok = bitmap != null && PreviewAndSendActivity.compressAndSaveImage(singleActivity, 0, singlePath, bitmap, 88, callback);
               }

               // A false result is only logged; nothing retries or reports to the activity here.
               if (!ok) {
                  Log.e("PreviewMultipleImagesActivity", "【MultiImage】图片处理失败: " + singlePath);
               }
            }
      }

   }
}
