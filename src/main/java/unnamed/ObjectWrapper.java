package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.cache.ChatMessageCache;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.UserInfoFlutterActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.RevokedMeta;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoEncoder;
import org.webrtc.VideoEncoderFactory;

// Multi-purpose wrapper; which methods are meaningful depends on the kind and the wrapped target.
public final class ObjectWrapper implements Encodable, FrameListener, Closeable2, CodecInputQueue, VideoEncoderFactory, VideoSource2, Releasable2, Startable, Shutdownable, MessageFactory {
    public static final int DEFAULT_KIND = 0;
    public static ObjectWrapper instance;
    /**
     * Selects which interface methods are meaningful and what type target must hold; a method used
     * with the wrong kind fails with ClassCastException on the cast of target.
     */
    public final int kind;
    public Object target;

    /**
     * Leaves target null and never reads the boolean. A null target is what lets
     * getSoftwareEncoderFactory create its factory lazily.
     */
    public ObjectWrapper(int i, boolean z) {
        this.kind = i;
    }

    public ObjectWrapper(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 3. The handler's enabled flag is switched off here as a side effect of wrapping it.
     */
    public ObjectWrapper(ScaleGestureHandler scaleGestureHandler) {
        this.kind = 3;
        this.target = scaleGestureHandler;
        scaleGestureHandler.enabled = false;
    }

    /**
     * Kind 18. Only the request is kept; the client is not stored.
     */
    public ObjectWrapper(ModuleInstallClient client, ApiFeatureRequest request) {
        this.kind = 18;
        this.target = request;
    }

    /**
     * Kind 7 takes its target from the service registry; every other kind gets a fresh, empty
     * ConcurrentHashMap.
     */
    public ObjectWrapper(int i) {
        this.kind = i;
        switch (i) {
            case 7:
                this.target = (ExtraCroppingQuirk) ServiceRegistry.getService(ExtraCroppingQuirk.class);
                return;
            default:
                this.target = new ConcurrentHashMap<>();
                return;
        }
    }

    /**
     * A null image yields null, so the acquire methods pass "no image" straight through. The size
     * comes from the image's own dimensions, and the timestamp from its image info with empty
     * tags.
     */
    public static ScanResult wrapImage(ImageProxy2 imageProxy2) {
        if (imageProxy2 == null) {
            return null;
        }
        return new ScanResult(imageProxy2, new Size(imageProxy2.getWidth(), imageProxy2.getHeight()), new FrameSource(new FrameMeta(null, ImageTags.EMPTY, imageProxy2.getImageInfo().getTimestamp())));
    }

    @Override
    public int getImageFormat() {
        return ((CameraSession) this.target).getImageFormat();
    }

    @Override
    public void accept(Object clientArg, Object resultArg) {
        com.google.android.gms.common.internal.a client = (ModuleInstallServiceClient) clientArg;
        TaskCompletionHelper completion = (TaskCompletionHelper) resultArg;
        StatusCallbackStub callback = new StatusCallbackStub(completion, 1);
        BaseServiceProxy service = (ModuleInstallServiceProxy) client.o();
        ApiFeatureRequest request = (ApiFeatureRequest) this.target;
        Parcel parcel = service.obtainParcel();
        ParcelWriter.writeBinder(parcel, callback);
        ParcelWriter.writeParcelable(parcel, request);
        parcel.writeStrongBinder(null);
        service.transactOneway(2, parcel);
    }

    @Override
    public ImageProxy2 acquireLatestImage() {
        return wrapImage(((CameraSession) this.target).acquireLatestImage());
    }

    /**
     * The crypto buffer offset is always 0.
     */
    @Override
    public void queueSecureInputBuffer(int index, SampleCryptoData cryptoData, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, cryptoData.platformCryptoInfo, presentationTimeUs, flags);
    }

    @Override
    public ProtoMessageInfo messageInfoFor(Class<?> cls) {
        // target must be an array of at least two factories. They are tried in order and the first
        // that supports cls wins; if neither does, the call throws.
        for (int i = 0; i < 2; i++) {
            MessageFactory factory = ((MessageFactory[]) this.target)[i];
            if (factory.isSupported(cls)) {
                return factory.messageInfoFor(cls);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(cls.getName()));
    }

    @Override
    public void closeReader() {
        ((CameraSession) this.target).closeReader();
    }

    @Override
    public VideoEncoder createEncoder(VideoCodecInfo videoCodecInfo) {
        return getSoftwareEncoderFactory().createEncoder(videoCodecInfo);
    }

    @Override
    public boolean isSupported(Class<?> cls) {
        // Same two-factory order as messageInfoFor, so the two methods agree on which types are
        // handled.
        for (int i = 0; i < 2; i++) {
            if (((MessageFactory[]) this.target)[i].isSupported(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void queueInputBuffer(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public void clearList(Object value) {
        ShopCarHolder shopCarHolder = (ShopCarHolder) ((ClickDispatcher) this.target).target;
        int i = ShopCarHolder.NO_VALUE;
        // Removes from the last index down so no element shifts. The adapter is notified after
        // every single removal. An empty list does nothing, and value is not read.
        for (int size = shopCarHolder.items.size() - 1; size > -1; size--) {
            shopCarHolder.items.remove(size);
            shopCarHolder.notifyDataSetChanged();
        }
    }

    @Override
    public void finalize() throws Throwable {
        // For kind 4 the cache call sits in finally, so it still runs if super.finalize throws.
        switch (this.kind) {
            case 4:
                io.netty.buffer.e cache = (io.netty.buffer.e) this.target;
                try {
                    super.finalize();
                    return;
                } finally {
                    cache.f(true);
                }
            default:
                super.finalize();
                return;
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void waitUntilIdle() {
    }

    @Override
    public Object get() {
        // Builds a new helper on every call, using a context fetched from the provider each time
        // and a fixed database name.
        return new EventDatabaseHelper((Context) ((Provider) this.target).get(), EventDatabaseHelper.SCHEMA_VERSION, "com.google.android.datatransport.events");
    }

    @Override
    public int getHeight() {
        return ((CameraSession) this.target).getHeight();
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return getSoftwareEncoderFactory().getSupportedCodecs();
    }

    @Override
    public Surface getSurface() {
        return ((CameraSession) this.target).getSurface();
    }

    @Override
    public int getWidth() {
        return ((CameraSession) this.target).getWidth();
    }

    @Override
    public void clearOnImageAvailableListener() {
        ((CameraSession) this.target).clearOnImageAvailableListener();
    }

    @Override
    public void openUserInfo() {
        androidx.fragment.app.n fragment = (MeetingHolder) this.target;
        Context context = fragment.getContext();
        int noValue = UserInfoFlutterActivity.NO_VALUE;
        fragment.startActivityForResult(new Intent(context, UserInfoFlutterActivity.class), 1);
    }

    @Override
    public int getMaxImages() {
        return ((CameraSession) this.target).getMaxImages();
    }

    @Override
    public boolean encode(Object data, File file, DecodeOptions decodeOptions) {
        InputStream inputStream = (InputStream) data;
        AggregateState aggregateState = (AggregateState) this.target;
        byte[] buffer = (byte[]) aggregateState.get(65536, byte[].class);
        OutputStream outputStream = null;
        try {
            try {
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        outputStream.write(buffer, 0, read);
                    } else {
                        outputStream.close();
                        return true;
                    }
                }
            } catch (IOException e) {
                if (Log.isLoggable("StreamEncoder", 3)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
                }
                return false;
            }
        } finally {
            // Runs on every path, including after the close on success; closing a FileOutputStream
            // twice is harmless.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            // The borrowed buffer always goes back to the pool, whether the copy succeeded or
            // failed.
            aggregateState.put(buffer);
        }
    }

    /**
     * Synchronized so concurrent callers create only one factory. target must be null or a
     * SoftwareVideoEncoderFactory. createEncoder and getSupportedCodecs share this instance.
     */
    public synchronized VideoEncoderFactory getSoftwareEncoderFactory() {
        if (((SoftwareVideoEncoderFactory) this.target) == null) {
            this.target = new SoftwareVideoEncoderFactory();
        }
        return (SoftwareVideoEncoderFactory) this.target;
    }

    @Override
    public void setOnImageAvailableListener(ImageCallback imageCallback, Executor executor) {
        ((CameraSession) this.target).setOnImageAvailableListener(new CallbackHandler(28, this, imageCallback), executor);
    }

    @Override
    public void setParameters(Bundle bundle) {
        ((MediaCodec) this.target).setParameters(bundle);
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }

    @Override
    public ImageProxy2 acquireNextImage() {
        return wrapImage(((CameraSession) this.target).acquireNextImage());
    }

    public static void onMessageRevoked(String fingerPrint, ChatEnvelope envelope) {
        Log.i("q04", "【消息撤回】消息撤回成功，马上开始执行真正的撤回逻辑 ==> messageBeRevoke = " + envelope);
        // The revocation work itself is posted to the main thread; this method only logs and
        // schedules.
        MainThreadPoster2.post(new TaskRunnable6(10, envelope, fingerPrint));
    }

    /**
     * Order: parse the revoke record, update the database, patch the in-memory message, mark
     * quoting messages, then broadcast. A null record or missing fingerprint stops everything
     * before any change. Types 0 and 1 use the user cache and 2 the chat history; any other type
     * stops after the database step, which itself returns -1 for that type.
     */
    public static void processRevokeMessage(int chatType, String fpForRevokeCmd, String friendUidOrGroupId, String rawRevokedContent) {
        ChatClient im = MyApplication.sInstance.imManager;
        RevokedMeta textObj = RevokedMeta.fromJSON(rawRevokedContent);
        if (textObj == null || textObj.getFpForMessage() == null) {
            Log.w("q04", "【消息撤回】被撤回消息时，正准备updateSQLiteForMessage等，但数据为空，messageContentObj=" + textObj);
            return;
        }
        long ret = updateSQLiteForMessage(chatType, textObj.getFpForMessage(), textObj);
        Log.i("q04", "【消息撤回】被撤回消息时，updateSQLiteForMessage完成，影响row=" + ret + "。(messageContentObj=" + textObj + "，fpForRevokeCmd=" + fpForRevokeCmd + ")");
        Message stored = null;
        if (chatType == 0 || chatType == 1) {
            stored = im.userCache.getMessageByFingerPrint(friendUidOrGroupId, textObj.getFpForMessage());
        } else if (chatType == 2) {
            stored = im.chatHistory.findMessageByFingerPrint(friendUidOrGroupId, textObj.getFpForMessage());
        } else {
            Log.w("q04", "【消息撤回】未知的chatType=" + chatType + ", processRevokeMessage_incoming无法继续！");
            return;
        }
        if (stored != null) {
            textObj.getFpForMessage();
            // Only type-0 messages keep their old text in the record, and it must be read before
            // setText overwrites it.
            if (stored.getMsgType() == 0) {
                textObj.setOriginalContent(stored.getText());
            }
            stored.setText(RevokedMeta.toJSON(textObj));  // 把被撤回消息的内容换成撤回消息的文本内容
            stored.setMsgType(91);
            Log.i("q04", "【消息撤回】被撤回消息时，updateModelForMessage成功了。(messageContentObj=" + textObj + "，fpForRevokeCmd=" + fpForRevokeCmd + ")");
        } else {
            Log.w("q04", "【消息撤回】被撤回消息时，正准备updateModelForMessage，但数据为空，originalMessage=null");
        }
        // Runs whether or not the in-memory message was found.
        updateQuoteMessages(chatType, friendUidOrGroupId, textObj.getFpForMessage());
        BroadcastHelper.broadcastRevokeCommand(MyApplication.sInstance, fpForRevokeCmd, textObj.getFpForMessage());
    }

    /**
     * Sets quote_status to 1 on every message in the same conversation whose quote fingerprint
     * equals fpForMessage. A null fingerprint matches nothing. Exceptions are logged, not thrown.
     */
    public static void updateQuoteMessages(int chatType, String friendUidOrGroupId, String fpForMessage) {
        try {
            ChatClient im = MyApplication.sInstance.imManager;
            ChatMessageCache provider = null;
            if (chatType == 0 || chatType == 1) {
                provider = im.userCache;
            } else if (chatType == 2) {
                provider = im.chatHistory;
            }
            if (provider == null) {
                Log.w("q04", "【消息撤回-更新引用消息状态】未知的chatType=" + chatType + "，它对应的messagesProvider==null, updateModelForQuoteMessages 无法继续！");
                return;
            }
            ArrayList<Message> needUpdateMessages = new ArrayList<>();
            if (fpForMessage != null) {
                MessageList messageListForUserRoster = (MessageList) provider.messageLists.get(friendUidOrGroupId);
                if (messageListForUserRoster != null) {
                    ArrayList<Message> messages = messageListForUserRoster.items;
                    if (messages.size() > 0) {
                        for (Message chatMessage : messages) {
                            if (fpForMessage.equals(chatMessage.getQuote_fp())) {
                                needUpdateMessages.add(chatMessage);
                            }
                        }
                    }
                }
            }
            if (needUpdateMessages.size() > 0) {
                for (Message data : needUpdateMessages) {
                    if (data != null) {
                        data.setQuote_status(1);
                    }
                }
                Log.i("q04", "【消息撤回-更新引用消息状态】被撤回消息时，updateModelForQuoteMessage成功了（影响消息条数=" + needUpdateMessages.size() + "）。");
                return;
            }
            Log.w("q04", "【消息撤回-更新引用消息状态】被撤回消息时，updateModelForQuoteMessage完成了，但引用消息数为空，没有找到引用它的消息哦。");
        } catch (Exception e) {
            Log.w("q04", e);
        }
    }

    /**
     * Returns -1 when there is no local user, the record is null, the type is unknown, or the
     * update throws; otherwise it returns the provider's result, logged as affected rows. The
     * finally block closes the provider even after the return inside try, and close errors are
     * swallowed.
     */
    public static long updateSQLiteForMessage(int chatType, String fpForMessage, RevokedMeta textObj) {
        MyApplication application = MyApplication.sInstance;
        UserEntity localUser = application.imManager.localUser;
        if (localUser == null) {
            Log.w("q04", "【消息撤回】localRee == null，updateSQLiteForMessage不能继续！");
            return -1L;
        }
        if (textObj == null) {
            Log.w("q04", "【消息撤回】textObj == null，updateSQLiteForMessage不能继续！");
            return -1L;
        }
        BaseDbProvider db = null;
        if (chatType == 0 || chatType == 1) {
            try {
                ChatMessagesProvider chatProvider = ChatMessagesProvider.getInstance(application);
                db = chatProvider;
                db.open();
                return chatProvider.updateRevokedMessage(localUser.getUser_uid(), fpForMessage, textObj);
            } catch (Exception e) {
                Log.w("q04", e);
            } finally {
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else if (chatType == 2) {
            try {
                GroupMessagesProvider groupProvider = GroupMessagesProvider.getInstance(application);
                db = groupProvider;
                db.open();
                return groupProvider.updateRevokedMessage(localUser.getUser_uid(), fpForMessage, textObj);
            } catch (Exception e) {
                Log.w("q04", e);
            } finally {
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            Log.w("q04", "【消息撤回】未知的chatType=" + chatType + "，updateSQLiteForMessage无法继续！");
            return -1L;
        }
        return -1L;
    }
}
