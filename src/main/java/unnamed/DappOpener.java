/*
 * Bundles many unrelated jobs into one Runnable. The constructor captures a selector and three
 * objects, and run() switches on the selector, casting the objects to the types that branch
 * expects. Most branches either make a blocking request and then hand the reply to the main thread
 * (through a Handler, runOnUiThread or replyOnMain), or answer a Flutter MethodChannel.Result
 * directly. Some jobs chain: case 7 posts a new instance with selector 8 so that the server result
 * is applied on the UI thread. Callers must pass objects whose runtime types match the chosen
 * case, because a mismatch only fails when run() reaches the cast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.AttachedSurfaceControl;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_friend.vv.livekit.LiveKitCallActivity;
import com.selsatec.chat.logic.chat_root.model.DappCardMessage;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.discover.dapp.DappWebFlutterActivity;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.selsatec.chat.logic.main.GroupInviteFlutterActivity;
import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;
import com.selsatec.chat.logic.main.GroupQRFlutterActivity;
import com.selsatec.chat.logic.main.MemberSelectFlutterActivity;
import com.selsatec.chat.logic.main.MentionSelectFlutterActivity;
import com.selsatec.chat.logic.main.SessionEndedFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingInfo;
import com.selsatec.chat.logic.meeting.MeetingManager;
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.common.dto.AutoUpdateInfoFromServer;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromClient;
import com.selvanor.framework.dto.DataFromServer;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.flutter.plugin.common.MethodChannel;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import life.dp.app.R;

import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

import org.webrtc.AudioTrack;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.VideoTrack;

/**
 * Runs one of several deferred tasks, selected by {@code taskId}, on the
 * three captured objects.
 */
public final class DappOpener implements Runnable {
    /**
     * Chooses the branch in run(). Values 20, 22 and 23 delegate to the private helpers, and any
     * value without its own case, including 16 to 18, reaches the surface-sync default branch.
     */
    public final int taskId;

    /**
     * Arguments arrive as (target, taskId, extra, extraData), not in field order. For example,
     * case 7 builds new DappOpener(activity, 8, removeResult, member), so case 8 finds the server
     * result in extra and the member in extraData.
     */
    public DappOpener(Object obj, int i, Object obj2, Object obj3) {
        this.taskId = i;
        this.target = obj;
        this.extra = obj2;
        this.extraData = obj3;
    }

    /**
     * First captured object, usually the activity, fragment or manager a case acts on. Case 1 uses
     * it for a string and case 15 for a context, and fetchWalletBalance ignores it.
     */
    public final Object target;
    /**
     * Second captured object; its type depends entirely on taskId. It is a Result in case 2 and
     * checkForUpdates, but a server reply in case 8 and fetchWalletBalance.
     */
    public final Object extra;
    /**
     * In cases 1, 9, 10, 11, 21 and 23 this slot holds the MethodChannel.Result that the branch
     * answers.
     */
    public final Object extraData;

    /**
     * Adds the user ids in extraData to the activity's group. A uid-to-nickname map is built from
     * the roster, each id becomes a row [groupId, uid, nickname], and the rows go to
     * HttpApi.addGroupMembers. Every reply is posted on the activity's main handler.
     */
    private void pushSelectedMembers() {
        Handler handler;
        MemberSelectFlutterActivity activity = (MemberSelectFlutterActivity) this.target;
        MethodChannel.Result result = (MethodChannel.Result) this.extra;
        List list = (List) this.extraData;
        handler = activity.mainHandler;
        try {
            UserEntity user = ((MyApplication) activity.getApplicationContext()).imManager.currentUser;
            // Without a logged-in user no request is made; the caller gets the reply built by
            // ReplyRunnable2 with selector 29 instead.
            if (user == null) {
                handler.post(new ReplyRunnable2(29, result));
                return;
            }
            String groupKey = GroupChatHelper.getGroupMemberNickname(activity, activity.groupId);
            ObservableList observableList =
                    ((MyApplication) activity.getApplicationContext()).imManager.heartbeatManager.rosterData;
            // Roster entries with a null or empty uid are skipped, and a null nickname is stored
            // as an empty string, so lookups below never yield null.
            HashMap hashMap = new HashMap();
            if (observableList != null) {
                Iterator it = observableList.items.iterator();
                while (it.hasNext()) {
                    UserEntity userEntity = (UserEntity) it.next();
                    String userId = userEntity.getUser_uid();
                    if (userId == null) {
                        userId = "";
                    }
                    if (!userId.isEmpty()) {
                        String nickname = userEntity.getNickname();
                        hashMap.put(userId, nickname != null ? nickname : "");
                    }
                }
            }
            // Example: groupId "g1" and selection ["u1","u9"], with only u1 in the roster as
            // "Ann", gives rows [["g1","u1","Ann"],["g1","u9",""]]. Ids missing from the roster
            // are still sent, with an empty nickname.
            ArrayList arrayList = new ArrayList();
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                String str2 = (String) it2.next();
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(activity.groupId);
                arrayList2.add(str2);
                arrayList2.add((String) hashMap.getOrDefault(str2, ""));
                arrayList.add(arrayList2);
            }
            String myId = user.getUser_uid();
            String str = activity.groupId;
            DataFromServer added = HttpApi.addGroupMembers("0", myId, groupKey, str, arrayList);
            // Both the success and error replies go through the activity handler, not straight to
            // the result. Only the server's "1" means the members were added.
            handler.post(new ReplyRunnable(result, "1".equals(added.getReturnValue()), 20));
        }
        catch (Exception e) {
            // Exceptions from the user lookup onward, such as a failed request, become an error
            // reply posted through the same handler.
            handler.post(new ErrorResultRunnable(result, e, 25));
        }
    }

    /**
     * Asks the server, using processor 1010 and the local version code, whether a newer build
     * exists. It answers the Flutter result with a map whose status is need_update, already_latest
     * or check_failed, and each reply goes through replyOnMain.
     */
    private void checkForUpdates() {
        final MineImagePickerFragment fragment = (MineImagePickerFragment) this.target;
        final MethodChannel.Result result = (MethodChannel.Result) this.extra;
        ExecutorService executor = (ExecutorService) this.extraData;
        try {
            try {
                Log.d("MyFlutter", "\u3010\u68c0\u67e5\u66f4\u65b0\u3011\u5f00\u59cb\u68c0\u67e5\uff0c\u672c\u5730\u7248\u672c: " + LoginHelper.appVersionCode);
                DataFromServer dataFromServer = HttpApi.sendRequest(DataFromClient.create().setProcessorId(1010).setNewData(String.valueOf(LoginHelper.appVersionCode)));
                if (dataFromServer.isSuccess()) {
                    Object returnValue = dataFromServer.getReturnValue();
                    if (returnValue == null) {
                        Log.w("MyFlutter", "\u3010\u68c0\u67e5\u66f4\u65b0\u3011\u8fd4\u56de\u503c\u4e3a\u7a7a");
                        HashMap map = new HashMap();
                        map.put("status", "check_failed");
                        map.put("message", "\u670d\u52a1\u7aef\u8fd4\u56de\u4e3a\u7a7a");
                        replyOnMain(fragment, new ReplyRunnable(result, map, 22));
                        return;
                    }
                    AutoUpdateInfoFromServer autoUpdateInfoFromServer = (AutoUpdateInfoFromServer) new Gson().fromJson(returnValue.toString(), AutoUpdateInfoFromServer.class);
                    String localName = LoginHelper.appVersionName;
                    int localCode = LoginHelper.appVersionCode;
                    String serverName = autoUpdateInfoFromServer.getLatestClientAPKVercionCode();
                    // A missing, blank or "0" server version is replaced by the local code. For
                    // example, server " 0 " with local code 57 reports serverName and serverCode
                    // as "57", so those two keys always carry the same string.
                    String trim = serverName != null ? serverName.trim() : "";
                    if (trim.isEmpty() || "0".equals(trim)) {
                        trim = String.valueOf(localCode);
                    }
                    HashMap map2 = new HashMap();
                    map2.put("localName", localName);
                    map2.put("localCode", localCode);
                    map2.put("serverName", trim);
                    map2.put("serverCode", trim);
                    // Only isNeedUpdate decides the status; the version strings are reported but
                    // never compared here.
                    if (autoUpdateInfoFromServer.isNeedUpdate()) {
                        map2.put("status", "need_update");
                        map2.put("updateUrl", autoUpdateInfoFromServer.getLatestClientAPKURL() != null ? autoUpdateInfoFromServer.getLatestClientAPKURL() : "");
                        map2.put("fileSize", autoUpdateInfoFromServer.getLatestClientAPKFileSize());
                        map2.put("description", "");
                        Log.d("MyFlutter", "\u3010\u68c0\u67e5\u66f4\u65b0\u3011\u53d1\u73b0\u65b0\u7248\u672c: " + trim);
                    }
                    else {
                        map2.put("status", "already_latest");
                        Log.d("MyFlutter", "\u3010\u68c0\u67e5\u66f4\u65b0\u3011\u5df2\u662f\u6700\u65b0\u7248\u672c: " + localName + " (" + localCode + ")");
                    }
                    replyOnMain(fragment, new ReplyRunnable(result, map2, 23));
                }
                else {
                    Log.w("MyFlutter", "\u3010\u68c0\u67e5\u66f4\u65b0\u3011\u63a5\u53e3\u5931\u8d25: success=false");
                    HashMap map3 = new HashMap();
                    map3.put("status", "check_failed");
                    map3.put("message", dataFromServer.getReturnValue() != null ? dataFromServer.getReturnValue().toString() : "\u8bf7\u6c42\u5931\u8d25");
                    replyOnMain(fragment, new ReplyRunnable(result, map3, 21));
                }
            }
            catch (Exception ex) {
                // Gson parse errors land here too. They are reported as check_failed with the
                // exception message, or a fixed fallback text when the message is null.
                Log.e("MyFlutter", "\u3010\u68c0\u67e5\u66f4\u65b0\u3011\u5f02\u5e38: " + ex.getMessage(), ex);
                HashMap map4 = new HashMap();
                map4.put("status", "check_failed");
                map4.put("message", ex.getMessage() != null ? ex.getMessage() : "\u672a\u77e5\u9519\u8bef");
                replyOnMain(fragment, new ReplyRunnable(result, map4, 24));
            }
        }
        finally {
            // Runs on every path, including the early return for an empty reply, so the executor
            // from extraData accepts no new tasks afterwards. shutdown still lets already
            // submitted work finish.
            executor.shutdown();
        }
    }

    /**
     * Answers a Flutter call on the main thread: through the fragment's activity while it has one,
     * else through the main looper, so a fragment detached during the request still answers.
     */
    static void replyOnMain(Fragment fragment, Runnable reply) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(reply);
        } else {
            new Handler(Looper.getMainLooper()).post(reply);
        }
    }

    /**
     * Turns the balance reply in extra into a map whose total and usdt hold the same formatted
     * amount, and answers the Result in extraData directly. Each failure falls back to "0.00" for
     * both keys, so the caller receives success in every outcome that reaches the end.
     */
    private void fetchWalletBalance() {
        String string;
        final DataFromServer dataFromServer = (DataFromServer) this.extra;
        MethodChannel.Result result = (MethodChannel.Result) this.extraData;
        HashMap map = new HashMap();
        if (dataFromServer != null && dataFromServer.isSuccess()) {
            Object returnValue = dataFromServer.getReturnValue();
            if (returnValue != null) {
                try {
                    String string2 = returnValue.toString();
                    Log.d("MyFlutter", "DrixPay \u4f59\u989d\u67e5\u8be2\u8fd4\u56de: " + string2);
                    JSONObject parseObject = JSON.parseObject(string2);
                    // Only a JSON body whose code is 0 and that has a data object fills the map;
                    // any other code leaves it empty for the fallback below.
                    if (parseObject.getIntValue("code") == 0) {
                        JSONObject dataObject = parseObject.getJSONObject("data");
                        if (dataObject != null) {
                            string = dataObject.getString("usdt_amount");
                            if (string != null && !string.isEmpty()) {
                                try {
                                    // Example: "1234.5" becomes "1,234.50". A value BigDecimal
                                    // cannot parse is kept as the raw string rather than dropped.
                                    BigDecimal bigDecimal = new BigDecimal(string);
                                    string = new DecimalFormat("#,##0.00").format((Object) bigDecimal);
                                }
                                catch (Exception unused) {
                                }
                            }
                            else {
                                // A missing or empty usdt_amount counts as zero, the same value a
                                // missing data object reaches through the fallback.
                                string = "0.00";
                            }
                            map.put("total", string);
                            map.put("usdt", string);
                            Log.d("MyFlutter", "\u94b1\u5305\u4f59\u989d\u67e5\u8be2\u6210\u529f: USDT=" + string);
                        }
                    }
                }
                catch (Exception e) {
                    Log.e("MyFlutter", "\u89e3\u6790\u4f59\u989d\u6570\u636e\u5f02\u5e38", e);
                }
            }
        }
        // The total key marks whether parsing succeeded, so a null reply, a failed request, a null
        // return value or a parse exception all end up here.
        if (!map.containsKey("total")) {
            map.put("total", "0.00");
            map.put("usdt", "0.00");
        }
        result.success(map);
    }

  @Override
  public void run() 
  {
	    int taskId = this.taskId;
	    switch (taskId) 
	    {
	      case 1:
	    	  // Refreshes the token for the string in target, then posts RefreshTokenTask with the
	    	  // new token onto the context's main looper. Both this reply and the error reply are
	    	  // posted only while the provider still returns a context.
	    	  String string = (String) this.target;
	          ContextProvider provider = (ContextProvider) this.extra;
	          MethodChannel.Result mainResult = (MethodChannel.Result) this.extraData;
	          
	          try 
	          {
	              String str = TokenManager.getInstance().refreshIfNeeded(string);
	              Context activity = provider.getContext();
	              if (activity != null) {
	                  new Handler(activity.getMainLooper()).post(new RefreshTokenTask(str, activity, mainResult, 3));
	              }
	              break;
	          } 
	          catch (Exception e2) 
	          {
	              // A refresh failure is answered through ReplyRunnable2 with selector 4; the
	              // inner try keeps a failing getContext from escaping run().
	              Log.e("FinanceChannelHelper", "【FinanceChannel】刷新异常", e2);
	              try {
	                  Context activity = provider.getContext();
	                  if (activity != null) {
	                      new Handler(activity.getMainLooper()).post(new ReplyRunnable2(4, mainResult));
	                  }
	              } catch (Exception ignored) {}
	              break;
	          }
	        
	      case 2:
	        // Same update check as checkForUpdates, but with the finance fragment, its own log tag
	        // and reply selectors 5 to 8.
	        FinanceFragment financeFragment = (FinanceFragment) this.target;
	        MethodChannel.Result result = (MethodChannel.Result) this.extra;
	        ExecutorService executorService = (ExecutorService) this.extraData;
	        try
	        {
	          try
	          {
	            DataFromServer dataFromServer = HttpApi.sendRequest(DataFromClient.create().setProcessorId(1010).setNewData(String.valueOf(LoginHelper.appVersionCode)));
	            if (dataFromServer.isSuccess())
	            {
	              Object returnValue = dataFromServer.getReturnValue();
	              if (returnValue == null)
	              {
	                Log.w("FinanceFlutter", "【检查更新】返回值为空");
	                HashMap hashMap = new HashMap();
	                hashMap.put("status", "check_failed");
	                hashMap.put("message", "服务端返回为空");
	                replyOnMain(financeFragment, new ReplyRunnable(result, hashMap, 6));
	                break;
	              }
	              else
	              {
	                AutoUpdateInfoFromServer fromJson = (AutoUpdateInfoFromServer)new Gson().fromJson(returnValue.toString(), AutoUpdateInfoFromServer.class);
	                String str2 = LoginHelper.appVersionName;
	                int i = LoginHelper.appVersionCode;
	                String str3 = fromJson.getLatestClientAPKVercionCode();
	                if (str3 != null) {
	                  str3 = str3.trim();
	                } else {
	                  str3 = "";
	                }
	                if ((str3.isEmpty()) || ("0".equals(str3)))
	                {
	                  str3 = String.valueOf(i);
	                }
	                HashMap hashMap2 = new HashMap();
	                hashMap2.put("localName", str2);
	                hashMap2.put("localCode", i);
	                hashMap2.put("serverName", str3);
	                hashMap2.put("serverCode", str3);
	                if (fromJson.isNeedUpdate())
	                {
	                  hashMap2.put("status", "need_update");
	                  String str4;
	                  if (fromJson.getLatestClientAPKURL() != null) {
	                	  str4 = fromJson.getLatestClientAPKURL();
	                  } else {
	                	  str4 = "";
	                  }
	                  hashMap2.put("updateUrl", str4);
	                  hashMap2.put("fileSize", fromJson.getLatestClientAPKFileSize());
	                  hashMap2.put("description", "");
	                  Log.d("FinanceFlutter", "【检查更新】发现新版本: " + str3);
	                }
	                else
	                {
	                  hashMap2.put("status", "already_latest");
	                  Log.d("FinanceFlutter", "【检查更新】已是最新版本: " + str2 + " (" + i + ")");
	                }
	                replyOnMain(financeFragment, new ReplyRunnable(result, hashMap2, 7));
	                break;
	              }
	            }
	            else
	            {
	              Log.w("FinanceFlutter", "【检查更新】接口失败: success=false");
	              HashMap hashMap3 = new HashMap();
	              hashMap3.put("status", "check_failed");
	              String str5;
	              if (dataFromServer.getReturnValue() != null) {
	                str5 = dataFromServer.getReturnValue().toString();
	              } else {
	                str5 = "请求失败";
	              }
	              hashMap3.put("message", str5);
	              replyOnMain(financeFragment, new ReplyRunnable(result, hashMap3, 5));
	              break;
	             
	            }
	          }
	          catch (Exception e)
	          {
	            Log.e("FinanceFlutter", "【检查更新】异常: " + e.getMessage(), e);
	            HashMap hashMap4 = new HashMap();
	            hashMap4.put("status", "check_failed");
	            String str6;
	            if (e.getMessage() != null) {
	              str6 = e.getMessage();
	            } else {
	              str6 = "未知错误";
	            }
	            hashMap4.put("message", str6);
	            replyOnMain(financeFragment, new ReplyRunnable(result, hashMap4, 8));
	           
	          }
	        }
	        finally
	        {
	          // The break statements inside the try still pass through this finally, so the
	          // executor is shut down on every outcome.
	          executorService.shutdown();
	        }
	        break;
	      case 3:
	    	// Sends the id in extra, with the logged-in user id, to claimRedPacket. The reply, the
	    	// message and the id then go to MultiTaskRunnable3 with selector 14 on the UI thread;
	    	// an exception reaches the UI as UiErrorTask instead.
	    	FriendChattingActivity b1 = (FriendChattingActivity) this.target;
	        String str = (String) this.extra;
	        Message message = (Message) this.extraData;
	        try
	        {
	          DataFromServer claimResult = HttpApi.claimRedPacket(str, ((PLoginInfo) ImLinkState.getInstance().loginInfo).getLoginUserId(), null);
	          b1.runOnUiThread(new MultiTaskRunnable3(b1, claimResult, message, str, 14));
	        }
	        catch (Exception e2)
	        {
	          Log.e("FriendChattingActivity", "领取红包异常: " + e2.getMessage(), e2);
	          b1.runOnUiThread(new UiErrorTask(1, b1, e2));
	        }
	        return;
	      case 4:
		      // Cases 4 to 6 write the friend table through the holder's application cast to
		      // MyApplication. Errors are only logged, so nothing is returned to the caller.
		      ComponentHolder  c9 = (ComponentHolder) this.target;
	            UserEntity o = (UserEntity) this.extra;
	            String s = (String) this.extraData;

	            try
	            {
	                FriendAlarmTable.getInstance( (MyApplication) c9.application).saveFriend(o, s);
	                break;
	            }
	            catch (Exception e3)
	            {
	                LogUtils.error(e3, new StringBuilder("saveFriendToLocalDB异常: "), "eb2", e3);
	            }
	            return;

	      case 5: 
	    	  ComponentHolder c5 = (ComponentHolder) this.target;
	            String s5 = (String) this.extra;
	            String s6 = (String) this.extraData;
	            try
	            {
	                // Passes the two strings in their captured order, extra first.
	                FriendAlarmTable.getInstance( (MyApplication) (c5.application)).deleteFriend(s5, s6);
	                return;
	            }
	            catch (Exception e5)
	            {
	            	LogUtils.error(e5, new StringBuilder("deleteFriendFromLocalDB异常: "), "eb2", e5);
	                return;
	            }

	            case 6: 
	            	{
	            	ComponentHolder c6 = (ComponentHolder) this.target;
	            	    ArrayList l6 = (ArrayList) this.extra;
	            	    String s7 = (String) this.extraData;
	            	
	            	    try
	            	    {
	            	        // saveAllFriends takes the string first and the list second, the
	            	        // reverse of the captured order. Its boolean only chooses between a
	            	        // success log with the list size and a warning.
	            	        boolean ok = FriendAlarmTable.getInstance( (MyApplication) c6.application).saveAllFriends( s7, l6);
	            	        if (ok)
	            	        {
	            	        	Log.d("eb2", "\u4fdd\u5b58\u597d\u53cb\u5217\u8868\u5230\u672c\u5730\u6570\u636e\u5e93\u6210\u529f\uff0c\u5171 " + l6.size() + " " +
	            					"\u4e2a\u597d\u53cb");
	            	          
	            	        }
	            	        else
	            	        {
	            	        	Log.w("eb2", "\u4fdd\u5b58\u597d\u53cb\u5217\u8868\u5230\u672c\u5730\u6570\u636e\u5e93\u5931\u8d25");
	            	           
	            	        }
	            	        return;
	            	    }
	            	    catch(Exception e6)
	            	    {
	            	    	LogUtils.error(e6, new StringBuilder("saveFriendsToLocalDB异常: "), "eb2", e6);
	            	      
	            	    }
	            	    return;
	            	}
	            case 7: {
	                // Removes the members in extra as the current user, then posts this class with
	                // selector 8 on the UI thread so the list and count change there. No exception
	                // is caught here, so a failed request propagates out of run().
	                GroupInfoActivityV2 c = (GroupInfoActivityV2) this.target;
	                ArrayList b7 = (ArrayList) this.extra;
	                GroupMemberEntity m1 = (GroupMemberEntity) this.extraData;
	      
	      
	                DataFromServer removeResult = HttpApi.removeGroupMembers(MyApplication.sInstance.imManager.currentUser.getUser_uid(), GroupChatHelper.getGroupMemberNickname(c, c.groupInfo.getG_id()), c.groupInfo.getG_id(), b7);
	                c.runOnUiThread(new DappOpener(c, 8, removeResult, m1));
	                break;
	              }
	            case 8: {
	                GroupInfoActivityV2 c7 = (GroupInfoActivityV2) this.target;
	                DataFromServer removeResult = (DataFromServer) this.extra;
	                GroupMemberEntity m = (GroupMemberEntity) this.extraData;
	      
	      
	                // Success needs both isSuccess and a return value of "1". Only then is the
	                // single member in extraData removed from the local list and the adapter
	                // refreshed.
	                if (removeResult.isSuccess() && "1".equals(removeResult.getReturnValue())) {
	                   
	                    ImageUtils.showToast(c7, "已移出群聊", 0, WidgetUtils.ToastType.OK);
	                    if (c7.memberList != null) {
	                        c7.memberList.remove(m);
	                        c7.membersAdapter.setMemberList(c7.memberList);
	                        c7.updateLoadMoreButton();
	                    }
	                    try {
	                        // Example: "12" becomes "11"; a count that is not a number is left
	                        // unchanged rather than failing the UI update.
	                        int count = Integer.parseInt(c7.groupInfo.getG_member_count());
	                        c7.groupInfo.setG_member_count(String.valueOf(count - 1));
	                    } catch (NumberFormatException ignore) {}
	                } else {
	                    ImageUtils.showToast(c7, "操作失败", 0, WidgetUtils.ToastType.WARN);
	                }
	                break;
	              }
	            case 9:{
	                // Cases 9 and 11 hand the decoded QR string to the forward picker through
	                // static fields. pendingMessage and pendingTargets are nulled because static
	                // values stay set from earlier launches, and the call is answered with null
	                // right after the activity starts.
	                Context ctx = (GroupInviteFlutterActivity) this.target;
	                String decodedQr = (String) this.extra;
	                MethodChannel.Result result2 = (MethodChannel.Result) this.extraData;

	                ForwardTargetFlutterActivity.pendingMessage = null;
	                ForwardTargetFlutterActivity.pendingSource = decodedQr;
	                ForwardTargetFlutterActivity.pendingTargets = null;
	                ctx.startActivity(new Intent(ctx, ForwardTargetFlutterActivity.class));
	                result2.success(null);
	                break;
	              }

	            case 10:{
	                // The card JSON is normalised first, and an empty result skips the launch. Any
	                // exception is only logged, so the Flutter call is answered with null whether
	                // or not the page opens.
	                GroupMediaFlutterActivity mItem = (GroupMediaFlutterActivity) this.target;
	                String cardJson = (String) this.extra;
	                MethodChannel.Result result2 = (MethodChannel.Result) this.extraData;

	                try {
	                    String newJson = DappCardMessage.toCanonicalJson(cardJson);
	                    if (newJson.length() > 0) {
	                        DappWebFlutterActivity.start(mItem, newJson);
	                    }
	                } catch (Exception ex) {
	                    Log.w("GroupMediaFlutterAct", "openDapp failed", ex);
	                }
	                result2.success(null);
	                break;
	              }
	              
	            case 11:{
	                Context ctx = (GroupQRFlutterActivity) this.target;
	                String decodedQr = (String) this.extra;
	                MethodChannel.Result result2 = (MethodChannel.Result) this.extraData;

	                ForwardTargetFlutterActivity.pendingMessage = null;
	                ForwardTargetFlutterActivity.pendingSource = decodedQr;
	                ForwardTargetFlutterActivity.pendingTargets = null;
	                ctx.startActivity(new Intent(ctx, ForwardTargetFlutterActivity.class));
	                result2.success(null);
	                break;
	              }

	            case 12:{
	                // Reopens the call screen from the floating window. Its state is reset, and
	                // the activity it resolves (or this call activity, when it resolves none)
	                // starts a new call intent for the same URL and token, flagged with
	                // extra_restored.
	                LiveKitCallActivity ctx = (LiveKitCallActivity) this.target;
	                String wsUrl = (String) this.extra;
	                String shallowToken = (String) this.extraData;

	                FloatingCallWindow fw = FloatingCallWindow.INSTANCE;
	                fw.resetState();
	                Activity target = fw.resolveActivity(ctx);
	                if (target == null) target = ctx;
	                Intent intent = LiveKitCallActivity.createIntent(target, wsUrl, shallowToken, false);
	                intent.putExtra("extra_restored", true);
	                target.startActivity(intent);
	                break;
	              }
	              
	            case 13:{
	                LiveKitManager lkm = (LiveKitManager) this.target;
	                // The one-element array is a flag shared by every holder of that array, so the
	                // teardown body runs at most once however many of these tasks run. The handler
	                // is detached before the audio state is restored.
	                boolean[] keepAlive = (boolean[]) this.extra;
	                MethodChannel methodChannel = (MethodChannel) this.extraData;

	                if (!keepAlive[0]) {
	                    keepAlive[0] = true;
	                    methodChannel.setMethodCallHandler(null);
	                    lkm.restoreMediaAudioState();
	                    lkm.isTearingDown = false;
	                    Log.i("RainbowAV_LK", "[LiveKit] teardown done (shutdown acked)");
	                }
	                break;
	              }

	            case 14:{
	                GroupChatHelper m = (GroupChatHelper) this.target;
	                String trackSid = (String) this.extra;
	                okhttp3.Response source = (okhttp3.Response) this.extraData;

	                // Passes only the HTTP status of the response, plus a null, to onTokenFetched
	                // on the manager held in the helper's target.
	                LiveKitManager.onTokenFetched((LiveKitManager) m.target, trackSid, source.code(), null);
	                break;
	              }
	              case 15:{
	                  // Ends the session in the UI. Login info is cleared unless the session is a
	                  // partner session, and the newest registered activity hosts the message if
	                  // it is not finishing; otherwise the captured context is used.
	                  Context session = (Context) this.target;
	                  String logoutReason = (String) this.extra;
	                  String detail = (String) this.extraData;

	                  try {
	                      // Stored login info is kept in a Dp.Life session, whose refresh token can
	                      // log in again.
	                      if (!CacheCleaner.isPartnerSession(session)) {
	                          LoginInfoStore.clearLoginInfo(session);
	                      }

	                      Activity activity = null;
	                      Vector activities = ActivityRegistry.activities;
	                      if (activities != null && !activities.isEmpty())
	                          activity = (Activity) activities.lastElement();

	                      Context dialogContext = (activity != null && !activity.isFinishing())
	                              ? activity : session;

	                      // A return of -1 from show triggers the native fallback. With no live
	                      // activity it shows a toast; otherwise it shows a non-cancelable dialog
	                      // titled with the reason, whose button is handled by
	                      // ConfirmDialogClickListener with selector 8.
	                      if (SessionEndedFlutterActivity.show(dialogContext,
	                              SessionEndedFlutterActivity.classifyReason(logoutReason, detail)) == -1) {
	                          if (activity == null || activity.isFinishing()) {
	                              ImageUtils.showToast(session, detail, 0, WidgetUtils.ToastType.WARN);
	                          } else {
	                              androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
	                              builder.setTitle(logoutReason);
	                              builder.setMessage(detail);
	                              builder.setCancelable(false);
	                              builder.setPositiveButton(session.getString(R.string.general_got_it), new ConfirmDialogClickListener(session, 8));
	                              builder.show().setCanceledOnTouchOutside(false);
	                          }
	                      }
	                  } catch (Exception e9) {
	                      // A failure while clearing or showing is logged as a warning and not
	                      // rethrown, so the calling thread keeps running.
	                      Log.w(LoginHelper.TAG, e9);
	                  }
	                  break;
	                }
	              

	            case 19: {
	                // Fetches one meeting by id with 15-second connect and read limits, routing
	                // the URL through AppEnvironment. It reports to the callback on the manager's
	                // main handler with selector 7, 4 or 5.
	                MeetingManager mm = (MeetingManager) this.target;
	                String meetingId = (String) this.extra;
	                MeetingRequestCallback callback = (MeetingRequestCallback) this.extraData;

	                try {
	                    String endpoint = "https://meeting-server.example/api/meetings/" + meetingId;
	                    HttpURLConnection conn = (HttpURLConnection) new URL(AppEnvironment.route(endpoint)).openConnection();
	                    conn.setRequestMethod("GET");
	                    conn.setConnectTimeout(15000);
	                    conn.setReadTimeout(15000);

	                    JsonObject json = JsonParser.parseString(
	                            MeetingManager.readResponse(conn)).getAsJsonObject();

	                    // A body without a success field makes get return null; the resulting
	                    // NullPointerException is reported through the exception path with
	                    // selector 5.
	                    if (json.get("success").getAsBoolean()) {
	                        MeetingInfo meetingInfo = MeetingManager.parseMeeting(
	                                json.getAsJsonObject("data"));
	                        if (meetingInfo != null) {
	                            // Updates the shared meetings list under its own lock. An entry
	                            // with the same id is replaced in place, otherwise the meeting is
	                            // appended, so repeated fetches do not add duplicates.
	                            synchronized (mm.meetings) {
	                                boolean found = false;
	                                for (int i = 0; i < mm.meetings.size(); i++) {
	                                    if (((MeetingInfo) mm.meetings.get(i)).getMeetingId().equals(meetingId)) {
	                                        mm.meetings.set(i, meetingInfo);
	                                        found = true;
	                                        break;
	                                    }
	                                }
	                                if (!found) {
	                                    mm.meetings.add(meetingInfo);
	                                }
	                            }
	                        }
	                        // Reached even when parseMeeting returns null; the list is then
	                        // untouched and the callback receives null.
	                        mm.mainHandler.post(new TaskRunnable6(7, callback, meetingInfo));
	                    } else {
	                        // Uses the server's error text when present, else a fixed fallback
	                        // message.
	                        String msg = json.has("error")
	                                ? json.get("error").getAsString() : "获取失败";
	                        mm.mainHandler.post(new TaskRunnable6(4, callback, msg));
	                    }
	                } catch (Exception e3) {
	                    Log.e("MeetingManager", "Failed to fetch meeting detail", e3);
	                    mm.mainHandler.post(new TaskRunnable6(5, callback, e3));
	                }
	                break;
	              }
	              
	            case 20: pushSelectedMembers(); break;
	            case 21: {
	                MentionSelectFlutterActivity context = (MentionSelectFlutterActivity) this.target;
	                ArrayList<HashMap<String, String>> members = (ArrayList<HashMap<String, String>>) this.extra;
	                MethodChannel.Result def = (MethodChannel.Result) this.extraData;

	      
	      
	                // Replies with the member list unchanged, plus a canAtAll flag from
	                // canManageGroup for the activity's group.
	                boolean canAtAll = GroupChatHelper.canManageGroup(context.groupId);
	                HashMap<String, Object> result2 = new HashMap<>();
	                result2.put("members", members);
	                result2.put("canAtAll", canAtAll);
	                def.success(result2);
	                break;
	              }
	            case 22: checkForUpdates(); break;
	            case 23: fetchWalletBalance(); break;

	            default: {
	              // Joins the view's root surface control to a new SurfaceSyncGroup stored on the
	              // helper, runs finishAction, then applies an empty transaction on the next draw.
	              // When the view has no root surface control, nothing runs, including
	              // finishAction.
	              SurfaceSyncHelper helper = (SurfaceSyncHelper) this.target;
	              android.view.SurfaceView surfaceView = (android.view.SurfaceView) this.extra;
	              Runnable finishAction = (Runnable) this.extraData;
	      
	              android.view.AttachedSurfaceControl surfaceControl = surfaceView.getRootSurfaceControl();
	              if (null != surfaceControl) {
	                  helper.syncGroup = new android.window.SurfaceSyncGroup("SurfaceSyncHelper");
	                  // A rejected add throws before finishAction runs, leaving the new group
	                  // stored on the helper.
	                  if (!helper.syncGroup.add(surfaceControl, () -> { })) {
	                      throw new IllegalStateException();
	                  }
	                  finishAction.run();
	                  surfaceControl.applyTransactionOnDraw(new android.view.SurfaceControl.Transaction());
	              }
	              break;
	            }
	        
	      }
  
  }
  
  
  
  }
