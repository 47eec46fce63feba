/*
 * Routes packets received from the IM server to the application: kickout notices, QoS
 * acknowledgements, typed user data, error responses, outgoing QoS receipts and login responses.
 * Each entry point reads the shared ImLinkState singleton for registered callbacks
 * (connectionCallback, messageDispatcher, videoChatListener) and skips the branches whose callback
 * is null. A 301 error clears loggedIn and schedules a re-login task 3000 ms later, which a later
 * successful login response cancels. A successful login sets loggedIn and connected, restarts the
 * heartbeat, timeout and resend timers, then notifies observers and starts loading tasks. UI work
 * goes to the main thread through AppExecutors.postToMain.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.MsgBody4Guest;
import com.google.gson.Gson;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import life.dp.app.R;

import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.ProtocalFactory;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;
import net.x52im.mobileimsdk.server.protocal.s.PErrorResponse;
import net.x52im.mobileimsdk.server.protocal.s.PKickoutInfo;
import net.x52im.mobileimsdk.server.protocal.s.PLoginInfoResponse;

/**
 * Only handleLoginResponse is an instance method, because it hands this router to the heartbeat
 * observer; every other handler is static and needs no instance.
 */
public final class ImMessageRouter {

    /**
     * Null until the first getInstance call creates the shared router.
     */
    public static ImMessageRouter instance;


    public ImMessageRouter() {
    }

    /**
     * Double-checked creation: the outer null test avoids taking the class lock once the router
     * exists. The inner test, made under the lock, stops two threads that both passed the outer
     * test from each creating a router.
     */
    static public ImMessageRouter getInstance()
    {
        if (ImMessageRouter.instance == null)
        {
            synchronized (ImMessageRouter.class) {
                if (ImMessageRouter.instance == null) {
                    ImMessageRouter.instance = new ImMessageRouter();
                }
            }
        }
        return ImMessageRouter.instance;
    }

    public static void handleKickout(Protocal pFromServer) {
        if (ImLinkState.debug)
            Log.d("uk3", "【IMCORE-TCP】" + "收到服务端发过来的“被踢”指令.");
        // Link state is reset before any prompt is built, so the kickout takes effect even when no
        // connection callback is registered.
        ImLinkState.getInstance().reset();

        PKickoutInfo kickoutInfo = ProtocalFactory.parsePKickoutInfo(pFromServer.getDataContent());
        if(ImLinkState.getInstance().connectionCallback != null) {
            // The application object held by the registered listener supplies the string resources
            // and is the context passed to the cache clear and the prompt.
            Context context = (MyApplication) ((ChatConnectionEventListener) ImLinkState.getInstance().connectionCallback).application;
            Log.e("rc7", "【DEBUG_UI】已收到服务端的\"被踢\"指令，kickoutInfo.code：" + kickoutInfo.getCode());
            String kickoutInfoStr = "";
            // Code 1 and code 2 map to fixed prompts; any other code fills the server's reason
            // into the generic template through MessageFormat. For example, code 3 with reason
            // "maintenance" puts "maintenance" in place of the {0} slot.
            if (kickoutInfo.getCode() == 1)
                kickoutInfoStr = context.getString(R.string.kickout_prompt_comtent_duplicate_login);
            else if (kickoutInfo.getCode() == 2)
                kickoutInfoStr = context.getString(R.string.kickout_prompt_comtent_for_admin);
            else
                kickoutInfoStr = MessageFormat.format(context.getString(R.string.kickout_prompt_comtent_others), kickoutInfo.getReason());
            // Cached data is cleared before the prompt is posted, so the screen opened by the
            // prompt does not see stale cache.
            CacheCleaner.clearAll(context);
            String title = context.getString(R.string.kickout_prompt_title);
            AtomicBoolean sessionRecovering = LoginHelper.sessionRecovering;
            // The same DappOpener call with 15 and the kickout title is used for the
            // revoked-session case in handleLoginResponse.
            AppExecutors.postToMain(new DappOpener(context, 15, title, kickoutInfoStr));
        }

        // 账号被踢时的事件回调（退出所有页面）
        if (ImLinkState.getInstance().connectionCallback != null) {
            ((ChatConnectionEventListener) ImLinkState.getInstance().connectionCallback).resetUi();
        }
    }

    public static void handleQoSAck(Protocal pFromServer) {
        String fp = pFromServer.getDataContent();
        if (ImLinkState.debug)
            Log.d("uk3", "【IMCORE-TCP】【QoS】收到" + pFromServer.getFrom() + "发过来的指纹为" + fp + "的应答包.");
        if (ImLinkState.getInstance().messageDispatcher != null)
        {
            MultiDispatcher hy = (MultiDispatcher) ImLinkState.getInstance().messageDispatcher;
            hy.getClass();

            if (fp != null) {
                boolean r = false;
                // Matching stops at the first store that claims the fingerprint: one-to-one first,
                // then group, then the revoke cache. A fingerprint claimed by the one-to-one store
                // is never checked against the other two.
                if (MessageMatcher.matches("单聊", fp, true))
                    r = true;
                else if (MessageMatcher.matches("BBS/群聊", fp, false))
                    r = true;
                else {
                    // Pending revoke commands, keyed by fingerprint and held by the IM manager's
                    // cache store, are the last place an acknowledgement is matched against.
                    ConcurrentHashMap sendingMessages = (ConcurrentHashMap) MyApplication.sInstance.imManager.cacheStore.target;
                    ChatEnvelope lcMessage = (ChatEnvelope) sendingMessages.get(fp);
                    if (lcMessage != null) //找到此指纹的消息了哦
                    {
                        Log.i("q04", "【消息撤回】[revokeCmdBeRecieved]收到fpForRevokeCmd=" + fp + "的应答，且查【有】此fp，将继续往下执行消息撤回功能的余下逻辑.....");

                        try {
                            // Any exception from the revoke callback is logged and swallowed, so
                            // the finally block still drops the cache entry and the
                            // acknowledgement still reaches TimeoutHandler.
                            ObjectWrapper.onMessageRevoked(fp, lcMessage);
                        } catch (Exception e) {
                            Log.w("q04", e);
                        } finally {
                            //删发被撤回的原消息缓存（不管处理是否正常，都无条件删）
                            sendingMessages.remove(fp);
                        }
                        r = true;
                    } else {
                        Log.i("q04", "【消息撤回】[revokeCmdBeRecieved]收到fpForRevokeCmd=" + fp + "的应答，且查【无!】此fp，此条应答将被忽额。");
                        r = false;
                    }
                }

                // r stays false only when no store matched; such acknowledgements are just logged.
                if (!r)
                    DebugLogger.log("【QoS】指纹是", fp, "的应答包没有找到匹配目标，意味着目前应用层不用理会此类应答包，忽略之...", "gc7");
            }
        }
        // Runs in every case, even with no dispatcher or a null fingerprint, so the timeout
        // tracker always learns of the acknowledgement.
        TimeoutHandler.getInstance().ackReceived(fp);
    }

    /**
     * 数据派发器（总入口方法）.
     *
     * @param pFromServer 收到的消息对象
     */
    public static void dispatchMessage(Protocal pFromServer) {
        // Every typed packet is handled only while a video chat listener is registered; with none,
        // the packet is dropped without a log.
        if (ImLinkState.getInstance().videoChatListener != null) {
            VideoChatMessageListener keVC = (VideoChatMessageListener) ImLinkState.getInstance().videoChatListener;
            String fp = pFromServer.getFp();
            String from = pFromServer.getFrom();
            String dataContent = pFromServer.getDataContent();
            // typeu selects the branch below; any value not listed falls through to the final
            // branch and is logged as undefined.
            int _typeu = pFromServer.getTypeu();
            Context context = keVC.app;
            // One try covers all branches, so an exception in any handler is logged and never
            // propagates to the caller.
            try {
                Log.d("to0", "[typeu=" + _typeu + "] IM通道收到来自对象" + from
                        + "的数据dataContent=" + dataContent + "，fingerPrintOfProtocal=" + fp);

            // For typeu 1 and 2, dataContent is used as the friend key; a friend that is not found
            // is skipped. Only the online case, typeu 1, also starts an OfflineDataTask for that
            // key.
            if (_typeu == 1) {
                UserEntity temp = MyApplication.sInstance.imManager.heartbeatManager.getFriend(dataContent);
                if (temp != null)
                    temp.online();
                new OfflineDataTask(context).execute(new String[]{dataContent});
            } else if (_typeu == 2) {
                UserEntity temp = MyApplication.sInstance.imManager.heartbeatManager.getFriend(dataContent);
                if (temp != null)
                    temp.offline();
            } else if (_typeu == 43) {
                MyApplication application = keVC.app;

                Gson gs = new Gson();
                // Malformed JSON makes Gson throw here; the outer catch logs it and the message is
                // not saved.
                MsgBody4Guest mbg = gs.fromJson(dataContent, MsgBody4Guest.class);
                Log.d("g88", mbg.toString());
                MessageDispatcher.saveMessage(application, 1, fp, mbg.getF(), mbg.getNickName(), mbg.getTy(), mbg.getM(), 0L, true, true, dataContent);
            } else if (_typeu == 45) {
                ImEventHandler.handleGroupChatMessage(context, fp, dataContent);
            } else if (_typeu == 46) {
                ImEventHandler.handleGroupInviteResponse(context, dataContent);
            } else if (_typeu == 47) {
                ImEventHandler.handleGroupSettingsMessage(context, from, dataContent);
            } else if (_typeu == 48) {
                ImEventHandler.handleGroupSystemMt48(context, from, dataContent);
            } else if (_typeu == 49) {
                ImEventHandler.handleGroupSystemMt49(context, from, dataContent);
            } else if (_typeu == 50) {
                ImEventHandler.handleGroupRemovedMessage(context, from, dataContent);
            } else if (_typeu == 51) {
                ImEventHandler.handleGroupNameChanged(context, dataContent);
            } else if (_typeu == 6) {
                Log.e("to0", dataContent);
                ErrorMessageHandler.handle(context, dataContent);
            } else if (_typeu == 7) {
                ImEventHandler.showFriendRequest(context, dataContent);
            } else if (_typeu == 10) {
                ImEventHandler.onFriendAdded(context, dataContent);
            } else if (_typeu == 12) {
                ImEventHandler.onFriendRequestRejected(context, dataContent);
            } else if (_typeu == 11) {
                Log.e("to0", "处理加好友请求出错（服务端反馈）：" + dataContent);
                ErrorMessageHandler.handle(context, dataContent);
            } else if (_typeu == 14) {
                // The call end is recorded in analytics before the active video screen is closed
                // on the main thread; with no active screen, the command is only logged.
                Analytics.getInstance(context.getApplicationContext()).onCallEnded(dataContent);
                VideoActivityNew videoOrAudioActivity = MyApplication.sInstance.imManager.videoActivity;
                if (videoOrAudioActivity != null) {
                    AppExecutors.postToMain(new VideoExitRunnable(videoOrAudioActivity, context, 1));
                } else {
                    DebugLogger.log("收到了来自", dataContent, "的视频聊天：结束本次音视频聊天指令.", "g88");
                }
            } else if (_typeu == 15) {
                // typeu 15 and typeu 16 switch the active call screen to voice-only and back to
                // video; with no active screen, each is only logged.
                VideoActivityNew videoOrAudioActivity = MyApplication.sInstance.imManager.videoActivity;
                if (videoOrAudioActivity != null) {
                    videoOrAudioActivity.switchToVoiceChat(true);
                } else {
                    Log.d("g88", "收到了来自" + dataContent + "的视频聊天：切换到纯音频聊天模式.");
                }
            } else if (_typeu == 16) {
                VideoActivityNew videoOrAudioActivity = MyApplication.sInstance.imManager.videoActivity;
                if (videoOrAudioActivity != null) {
                    videoOrAudioActivity.switchToVideoChat(true);
                } else {
                    Log.d("g88", "收到了来自" + dataContent + "的视频聊天：切换回音视频聊天模式.");
                }
            } else if (_typeu == 19) {
                keVC.notifyVideoChatRequest(dataContent);
            } else if (_typeu == 20) {
                Observer videoCallOutObserver = keVC.videoCallOutObserver;
                System.out.println("NTMD:收到拒绝了！！！！！！！！！！！！！！");
                if (videoCallOutObserver != null) {
                    // The outgoing-call observer receives 0 for typeu 20. typeu 34 and typeu 33
                    // notify the event handler with 0 and 1 respectively.
                    videoCallOutObserver.update(null, 0);
                } else {
                    DebugLogger.log("收到了来自", dataContent, "的同意视频聊天请求，但videoCallOutObserver==null，无法进入视频聊天!", "g88");
                }
            } else if (_typeu == 17) {
                ImEventHandler.showVideoChatRequest(context, dataContent, keVC.chatObserver);
            } else if (_typeu == 18) {
                // callManager receives the raw dataContent here; the same observer is also passed
                // to the typeu 52 handler.
                Observer videoCallInObserver = keVC.callManager;
                if (videoCallInObserver != null) {
                    videoCallInObserver.update(null, dataContent);
                } else {
                    Log.d("g88", "收到了来自" + dataContent + "的取消视频聊天请求，但videoCallOutObserver==null，无法通知上层界面!");
                }
            } else if (_typeu == 35) {
                Analytics.getInstance(context.getApplicationContext()).onCallEnded(dataContent);
                ImEventHandler.endRealtimeVoiceChat(context, dataContent);
            } else if (_typeu == 34) {
                Observer realTimeVoiceCallOutObserver = keVC.eventHandler;
                if (realTimeVoiceCallOutObserver != null) {
                    realTimeVoiceCallOutObserver.update(null, 0);
                } else {
                    Log.d("g88", "收到了来自" + dataContent + "的同意实时语音聊天请求，但realTimeVoiceCallOutObserver==null，无法进入实时语音聊天!");
                }
            } else if (_typeu == 33) {
                Observer realTimeVoiceCallOutObserver = keVC.eventHandler;
                if (realTimeVoiceCallOutObserver != null) {
                    realTimeVoiceCallOutObserver.update(null, 1);
                } else {
                    Log.d("g88", "收到了来自" + dataContent + "的同意实时语音聊天请求，但realTimeVoiceCallOutObserver==null，无法进入实时语音聊天!");
                }
            } else if (_typeu == 31) {
                ImEventHandler.showVoiceChatRequest(context, dataContent, keVC.groupObserver, keVC.audioCallObserver);
            } else if (_typeu == 32) {
                Observer realTimeVoiceCallComeObserver = keVC.videoHandler;
                if (realTimeVoiceCallComeObserver != null) {
                    realTimeVoiceCallComeObserver.update(null, dataContent);
                } else {
                    Log.d("g88", "收到了来自" + dataContent + "的取消实时语音聊天请求，但realTimeVoiceCallComeObserver==null，无法通知上层界面!");
                }
            } else if (_typeu == 61) {
                ImEventHandler.handleCallCapsMessage(context, from, dataContent);
            } else if (_typeu == 3) {
                // One-to-one chat messages go to the handler together with both observers, so that
                // handler can react to call-related content.
                ImEventHandler.handleOneToOneChatMessage(keVC.app, from, fp, dataContent, keVC.observer, keVC.videoCallInObserver);
            } else if (_typeu == 52) {
                PcRequestHelper.handleCallResponse(context, dataContent, keVC.callManager, keVC.videoHandler);
            } else if (_typeu == 55) {
                PcRequestHelper.handleCallRequest(context, dataContent);
            } else if (_typeu == 62) {
                // typeu 62 is deliberately ignored apart from this log, so it does not reach the
                // undefined-type branch.
                Log.d("to0", "对方已在另一台设备接听，主叫忽略 MT62，from=" + from);
            } else {
                Log.e("to0", "【非法】来自" + from + "的未定义typeu=" + _typeu + "数据包，无法继续处理，请核实协议定义！！！");
            }
            } catch (Exception e) {
                Log.w("to0", e);
            }
        }
    }

    public static void handleErrorResponse(Protocal pFromServer) {

        PErrorResponse errorRes = ProtocalFactory.parsePErrorResponse(pFromServer.getDataContent());
        // Error 301 marks the session logged out and stops the heartbeat. It then removes any
        // pending re-login task before posting it again, so repeated 301 errors keep one pending
        // task, which runs after 3000 ms.
        if (errorRes.getErrorCode() == 301) {
            ImLinkState.getInstance().loggedIn = false;

            Log.e("uk3", "【IMCORE-TCP】" + "收到服务端的“尚未登陆”的错误消息，心跳线程将停止，请应用层重新登陆.");
            HeartbeatScheduler.getInstance().stop();

            CameraSession reLogin = CameraSession.getInstance();
            ((Handler) reLogin.handler).removeCallbacks((AutoReLoginTask) reLogin.reconnectTask);
            ((Handler) reLogin.handler).postDelayed((AutoReLoginTask) reLogin.reconnectTask, 3000);
        }

        // Error codes are only logged, and only while a video chat listener is registered.
        if (ImLinkState.getInstance().videoChatListener != null) {
            int errorCode = errorRes.getErrorCode();
            String errorMsg = errorRes.getErrorMsg();
            Log.e("to0", "收到了服务端返回的错误信息：errorCode=" + errorCode + ", errorMsg=" + errorMsg);
        }

    }

    public static void sendQoSBack(Protocal pFromServer) {

        if (pFromServer.getFp() != null) {
            // The receipt carries the received packet's fingerprint and bridge flag, with its to
            // and from passed into the factory so the receipt addresses the sender.
            Protocal recivedProtocal = ProtocalFactory.createRecivedBack(pFromServer.getTo(), pFromServer.getFrom(), pFromServer.getFp(), pFromServer.isBridge());
            QosPacketCallback callback = new QosPacketCallback(recivedProtocal, pFromServer);
            // Sending is queued on the background executor, so the receiving thread never blocks
            // on the network write.
            AppExecutors.post(new SwitchRunnable(29, callback, new Object[0]));
        } else {
            Log.w("uk3", "【IMCORE-TCP】" + "【QoS】收到" + pFromServer.getFrom() + "发过来需要QoS的包，但它的指纹码却为null！无法发应答包！");
        }
    }

    public final void handleLoginResponse(Protocal pFromServer) {
        PLoginInfoResponse loginInfoRes = ProtocalFactory.parsePLoginInfoResponse(pFromServer.getDataContent());
        // 如果登陆成功，设置标识位
        if (loginInfoRes.getCode() == 0)
        {
            // The first-login time is copied only when moving from logged-out to logged-in; a
            // success response that arrives while already logged in leaves it unchanged.
            if (!ImLinkState.getInstance().loggedIn) {
                PLoginInfo loginInfo = (PLoginInfo) ImLinkState.getInstance().loginInfo;
                if (loginInfo != null)
                    loginInfo.setFirstLoginTime(loginInfoRes.getFirstLoginTime());
            }
            ImLinkState.getInstance().loggedIn = true;

            // Cancels the re-login task that a 301 error may have scheduled, since the session is
            // now valid.
            CameraSession reLogin = CameraSession.getInstance();
            ((Handler) reLogin.handler).removeCallbacks((AutoReLoginTask) reLogin.reconnectTask);

            // The heartbeat observer is bound to this router before the heartbeat restarts.
            HeartbeatScheduler.getInstance().observer = new ObserverConfig(this);
            HeartbeatScheduler heartbeat = HeartbeatScheduler.getInstance();
            // Stopping first and then posting one keep-alive after the interval leaves exactly one
            // pending heartbeat, however many times login succeeds.
            heartbeat.stop();
            heartbeat.handler.postDelayed(heartbeat.keepAliveRunnable, HeartbeatScheduler.interval);
            heartbeat.stopped = false;
            // The timeout watcher is rescheduled to run 2000 ms from now, after removing any
            // pending run.
            TimeoutWatcher watcher = heartbeat.timeoutWatcher;
            ((Handler) watcher.handler).removeCallbacks((TimeoutRunnable) watcher.runnable);
            ((Handler) watcher.handler).postDelayed((TimeoutRunnable) watcher.runnable, 2000);

            // The send-check runnable is re-posted with zero delay, so pending QoS sends are
            // checked right after login.
            TimeoutHandler timeoutHandler = TimeoutHandler.getInstance();
            ((Handler) timeoutHandler.handler).removeCallbacks((SendCheckRunnable) timeoutHandler.checkRunnable);
            ((Handler) timeoutHandler.handler).postDelayed((SendCheckRunnable) timeoutHandler.checkRunnable, 0L);

            // The received-message runnable is removed while its records are re-stamped, then
            // posted again with zero delay.
            MeetingHelper meetingHelper = MeetingHelper.getInstance();
            ((Handler) meetingHelper.meetingId).removeCallbacks((DispatchRunnable10) meetingHelper.sessionInfo);
            // 重新计时所有已收到消息的记录时间
            ConcurrentHashMap receivedMessages = (ConcurrentHashMap) meetingHelper.context;
            // Each received record gets the current time, so its age counts from this reconnect
            // rather than from before the outage. A null or empty map skips the loop.
            if (receivedMessages != null && receivedMessages.size() > 0) {
                for (Iterator iterator = receivedMessages.keySet().iterator(); iterator.hasNext();) {
                    String key = (String) iterator.next();
                    if (key != null) {
                        ((ConcurrentHashMap) meetingHelper.context).put(key, System.currentTimeMillis());
                    }
                }
            }
            ((Handler) meetingHelper.meetingId).postDelayed((DispatchRunnable10) meetingHelper.sessionInfo, 0L);

            ImLinkState.getInstance().connected = true;
        } else {
            Log.d("uk3", "【IMCORE-TCP】"+"登陆验证失败，错误码="+loginInfoRes.getCode()+"！");

            net.x52im.mobileimsdk.android.core.b.b().a();

            // A failed login leaves connected false so other code treats the link as down.
            ImLinkState.getInstance().connected = false;
        }

        // 本地API通知客户登录结果
        if (ImLinkState.getInstance().connectionCallback != null) {
            ChatConnectionEventListener listener = (ChatConnectionEventListener) ImLinkState.getInstance().connectionCallback;
            int code = loginInfoRes.getCode();
            // On success the login observer is notified once and then cleared, so a later
            // successful login does not notify it again.
            if (code == 0) {
                Log.i("rc7", "连接IM服务器成功！服务端响应码=" + code);
                Observer loginObserver = (Observer) listener.loginObserver;
                if (loginObserver != null) {
                    loginObserver.update(null, code);
                    listener.loginObserver = null;
                }
                MyApplication application = (MyApplication) listener.application;
                ChatClient chatEngine = MyApplication.sInstance.imManager;
                AppExecutors.post(new BackgroundTaskRunnable(1));
                UserEntity localUser = chatEngine.currentUser;
                String userUid;
                // With no current user the uid is null, and the preference save and owner uid
                // update are both skipped.
                if (localUser != null) {
                    userUid = localUser.getUser_uid();
                } else {
                    userUid = null;
                }
                if (userUid != null) {
                    // An empty uid is not saved as the last login, but it is still passed to
                    // setOwnerUid.
                    if (!userUid.isEmpty()) {
                        // 保存最近登录用户的UID
                        SharedPreferences.Editor editor = application.getSharedPreferences("__sharedpreferences__", 0).edit();
                        editor.putString("__last_login_uid__", userUid);
                        // commit writes the preference synchronously on this thread before the
                        // loading tasks start.
                        editor.commit();
                        Log.d("g08", "[PreferencesToolkits] 已保存最近登录用户UID: ".concat(userUid));
                    }
                    chatEngine.heartbeatManager.setOwnerUid(userUid);
                }
                // Provider, friend and offline data loading start after the owner uid is set, so
                // these tasks run with the new owner.
                new ProviderLoadTask(0, chatEngine.heartbeatManager, application).execute(new String[0]);
                new FriendsLoadTask(chatEngine.heartbeatManager, application).execute(new String[0]);
                new OfflineDataTask(application).execute(new String[0]);
                OfflineDataTask offlineDataTask = new OfflineDataTask();
                offlineDataTask.target = application;
                offlineDataTask.execute(new String[0]);
            } else if (code == 1101) {
                Log.e("rc7", "IM 登录被拒：本机设备会话已被吊销(1101)，回登录页");
                CacheCleaner.clearAll((MyApplication) listener.application);
                LoginInfoStore.clearLoginInfo((MyApplication) listener.application);
                ImLinkState.getInstance().reset();
                Context context = (MyApplication) listener.application;
                String title = context.getString(R.string.kickout_prompt_title);
                String message = LocaleStrings.translate((MyApplication) listener.application, "md_session_revoked");
                AtomicBoolean sessionRecovering = LoginHelper.sessionRecovering;
                AppExecutors.postToMain(new DappOpener(context, 15, title, message));
            } else {
                Context context = (MyApplication) listener.application;
                ImageUtils.showToast(context,
                        MessageFormat.format(context.getResources().getString(R.string.login_failure_by_code), Integer.valueOf(code)),
                        0, WidgetUtils.ToastType.ERROR);
                Log.e("rc7", "与IM服务器连接失败，错误代码：" + code);
                // Every failure code gets an error toast; only code 1025 also tries token recovery
                // or the fallback.
                if (code == 1025) {
                    Log.e("rc7", "与IM服务器连接失败，原因是token校验失败，马上提示用户并告之重新登录！");
                    ActivityTask2 fallback = new ActivityTask2(listener, 14);
                    AtomicBoolean sessionRecovering = LoginHelper.sessionRecovering;
                    long currentTimeMillis = System.currentTimeMillis();
                    // 一分钟内最多尝试一次token恢复，否则直接走回退逻辑
                    if (CacheCleaner.isSessionRecoverable() && currentTimeMillis - LoginHelper.lastTokenRecoveryTime >= 60000L) {
                        // Example: with the last recovery at 100000 ms, a 1025 at 150000 is 50000
                        // ms later, which is under 60000, so the fallback runs. A 1025 at 160000
                        // starts recovery and records 160000.
                        LoginHelper.lastTokenRecoveryTime = currentTimeMillis;
                        String token = ChatClient.getCurrentToken();
                        // Recovery runs on its own named thread with the fallback task handed in,
                        // so this handler returns at once.
                        new Thread(new SwitchRunnable(token, fallback), "im-token-recovery").start();
                    } else {
                        fallback.run();
                    }
                }
            }
            // The status observer is notified after every login response, success or failure, with
            // a null argument.
            Observer statusObserver = (Observer) listener.statusObserver;
            if (statusObserver != null) {
                statusObserver.update(null, null);
            }
        }
    }
}
