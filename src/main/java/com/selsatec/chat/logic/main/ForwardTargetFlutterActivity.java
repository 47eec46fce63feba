/*
 * Hosts the forward-target Flutter screen on a kept-alive engine keyed engine_forward_target with
 * entrypoint forwardTargetMain. ForwardTargetHandler instances are attached through
 * ChannelRegistrar and to the forwardtarget MethodChannel. What to forward is kept in static
 * fields shared by every instance: createIntent stores a message, configureFlutterEngine can
 * restore system-share payloads from the intent, and a back press clears them all.
 * forwardNextPayload sends one payload from a list to a chat target through forwardPayload, which
 * dispatches on the payload kind to text, image upload or file sending. Each outcome goes through
 * a ShareCallback.
 */
package com.selsatec.chat.logic.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import unnamed.ChannelRegistrar;
import unnamed.ShareHelper;
import unnamed.FileSendHelper;
import unnamed.FinishOnResultCallback;
import unnamed.FlutterEngineProvider;
import unnamed.ForwardShareResult;
import unnamed.ForwardTargetHandler;
import unnamed.ProfileImageUploader;
import unnamed.ShareCallback;

public class ForwardTargetFlutterActivity extends FlutterActivity {
    public MethodChannel channel;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * These statics outlive any single activity instance, so stale values stay until createIntent
     * or onBackPressed resets them.
     */
    public static Message pendingMessage;
    public static ArrayList pendingTargets;
    public static String pendingSource;
    public static ArrayList systemSharePayloads;

    /**
     * Reports through callback. The null, text, file and unknown-kind cases succeed synchronously,
     * and an empty image name fails synchronously. The image case reports later through
     * ForwardShareResult.
     */
    public void forwardPayload(int chatType, String toId, String toName, SystemSharePayload payload, ShareCallback callback) {
        if (payload == null) {
            callback.onSuccess();
            return;
        }

        // The quote text is sent and success is reported at once, without waiting for any delivery
        // result.
        if (payload.isText()) {
            ShareHelper.sendQuoteText(
                    this,
                    chatType,
                    toId,
                    null,
                    payload.getText(),
                    null,
                    null,
                    null
            );
            callback.onSuccess();
            return;
        }

        if (payload.isImage()) {
            String localFile = payload.getImageFileName();
            // A null or zero-length image name fails before any message is created or stored.
            if (localFile == null || localFile.length() == 0) {
                callback.onFailure("系统分享图片文件名为空");
                return;
            }

            final String fp = Protocal.genFingerPrint();
            final Message imageMsg = MessageExt.createChatMsgEntity_OUTGO_IMAGE(localFile, fp);
            imageMsg.setSendStatusSecondary(2);
            // chatType 2 stores the outgoing message through chatHistory, and every other type
            // stores it through userCache, both keyed by toId.
            if (chatType == 2) {
                com.selsatec.chat.MyApplication.sInstance.imManager.chatHistory.addMessage(this, toId, imageMsg);
            } else {
                com.selsatec.chat.MyApplication.sInstance.imManager.userCache.addMessage(this, toId, imageMsg);
            }

            // The message is stored before the upload begins. The callback is handed to
            // ForwardShareResult together with the fingerprint and file, so this branch returns
            // without reporting.
            ProfileImageUploader.upload(this, localFile,
                    new ForwardShareResult(this, imageMsg, callback, chatType, toId, toName, localFile, fp),
                    false);
            return;
        }

        if (payload.isFile()) {
            FileSendHelper.sendFile(chatType, this, toId, toName, payload.getFilePath());
            callback.onSuccess();
            return;
        }

        // A payload that is neither text, image nor file is skipped but still counted as a
        // success.
        callback.onSuccess();
    }

    public void forwardNextPayload(int chatType,
                                   String toId,
                                   String toName,
                                   ArrayList payloads,
                                   int nextIndex,
                                   MethodChannel.Result result) {
        // Ends the chain by answering Dart. For example, with two payloads, nextIndex 2 replies
        // success(null).
        if (nextIndex >= payloads.size()) {
            result.success(null);
            return;
        }

        try {
            SystemSharePayload payload = (SystemSharePayload) payloads.get(nextIndex);
            // ShareCallback receives the list, the index and the channel result, so going on to
            // later items and answering Dart are left to it.
            ShareCallback callback =
                    new ShareCallback(this, chatType, toId, toName, payloads, nextIndex, result);
            forwardPayload(chatType, toId, toName, payload, callback);
        } catch (Exception e) {
            Log.e("ForwardTargetFlutterAct", "forwardTo(systemShare) failed", e);
            result.error("ERROR", e.getMessage(), null);
        }
    }

    /**
     * Replaces all four statics, so nothing left over from an earlier forward or share travels
     * with the new message.
     */
    public static Intent createIntent(@NonNull android.content.Context context, Message message) {
        pendingMessage = message;
        pendingTargets = null;
        pendingSource = null;
        systemSharePayloads = null;
        return new Intent(context, ForwardTargetFlutterActivity.class);
    }

    @Override
    @NonNull
    public io.flutter.embedding.engine.FlutterEngine provideFlutterEngine(@NonNull android.content.Context context) {
        return FlutterEngineProvider.getEngine(context, "engine_forward_target", "forwardTargetMain");
    }

    @Override
    public boolean shouldDestroyEngineWithHost() {
        return false;
    }

    @Override
    public String getDartEntrypointFunctionName() {
        return "forwardTargetMain";
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        ChannelRegistrar.register(
                flutterEngine,
                new ForwardTargetHandler(this),
                null
        );

        // The intent is read only while the static is null, so payloads already set in memory take
        // precedence over the extra.
        if (systemSharePayloads == null) {
            try {
                Intent intent = getIntent();
                if (intent != null) {
                    ArrayList payloads = (ArrayList) intent.getSerializableExtra("__systemSharePayloads__");
                    // An empty list is ignored, which leaves the static null. A non-empty one is
                    // copied into a new ArrayList.
                    if (payloads != null && !payloads.isEmpty()) {
                        systemSharePayloads = new ArrayList(payloads);
                    }
                }
            } catch (Exception e) {
                Log.w("ForwardTargetFlutterAct", "【系统分享】恢复 payload 失败", e);
            }
        }

        channel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.selsatec.chat/forwardtarget"
        );

        channel.setMethodCallHandler(new ForwardTargetHandler(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        if (channel != null) {
            channel.invokeMethod("reloadForwardTargets", null);
        }
    }

    @Override
    public void onBackPressed() {
        // The pending state is cleared before Dart is asked, so it is gone whether or not the
        // screen then closes.
        pendingMessage = null;
        pendingTargets = null;
        pendingSource = null;
        systemSharePayloads = null;

        if (channel != null) {
            channel.invokeMethod("onBackPressed", null, new FinishOnResultCallback(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }
}
