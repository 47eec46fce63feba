/*
 * Wraps one target object whose type depends on the caller, and also holds static helpers that
 * carry out a message revoke. processRevokeMessage first rewrites the stored row through
 * updateSQLiteForMessage. It then replaces the cached Message's text with the revoke metadata as
 * JSON and sets its type to 91. Next it flags messages that quote it through updateQuoteMessages,
 * and finally it broadcasts the revoke. All three helpers send chatType 0 and 1 to userCache or
 * ChatMessageDao, send 2 to chatHistory or GroupMessageStore, and stop on other values.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.cache.ChatMessageCache;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.UserInfoFlutterActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.RevokedMeta;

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
public final class ObjectWrapper implements DialogAction {
    public static final int DEFAULT_KIND = 0;
    public static ObjectWrapper instance;
    public final int kind;
    /**
     * Holds a ClickDispatcher when onResult is used, a Fragment when openUserInfo is used, or
     * whatever the int constructor puts here.
     */
    public Object target;

    public ObjectWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 7 stores the device's ExtraCroppingQuirk entry from the camera quirk list. Any other
     * kind stores an empty ConcurrentHashMap.
     */
    public ObjectWrapper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                this.target = androidx.camera.camera2.internal.compat.quirk.DeviceQuirks.get(ExtraCroppingQuirk.class);
                return;
            default:
                this.target = new ConcurrentHashMap<>();
                return;
        }
    }

    @Override
    public void onResult(Object value) {
        // Expects target to be a ClickDispatcher whose own target is a ShopCarHolder; value is
        // ignored.
        ShopCarHolder shopCarHolder = (ShopCarHolder) ((ClickDispatcher) this.target).target;
        // Removes items from the last index down to 0, so the lower indexes stay valid. The
        // adapter is notified after each removal, so n items cause n notifications.
        for (int index = shopCarHolder.items.size() - 1; index > -1; index--) {
            shopCarHolder.items.remove(index);
            shopCarHolder.notifyDataSetChanged();
        }
    }

    public void openUserInfo() {
        androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) this.target;
        Context context = fragment.getContext();
        // Request code 1 lets the fragment's onActivityResult tell this launch apart from others.
        fragment.startActivityForResult(new Intent(context, UserInfoFlutterActivity.class), 1);
    }

    /**
     * Only logs the event and posts a TaskRunnable6 of kind 10 to the main thread, which does the
     * work.
     */
    public static void onMessageRevoked(String fingerPrint, ChatEnvelope envelope) {
        Log.i("q04", "【消息撤回】消息撤回成功，马上开始执行真正的撤回逻辑 ==> messageBeRevoke = " + envelope);
        AppExecutors.postToMain(new TaskRunnable6(10, envelope, fingerPrint));
    }

    public static void processRevokeMessage(int chatType, String fpForRevokeCmd, String friendUidOrGroupId, String rawRevokedContent) {
        ChatClient im = MyApplication.sInstance.imManager;
        // A null result or a missing fingerprint ends processing before any storage is touched.
        RevokedMeta textObj = RevokedMeta.fromJSON(rawRevokedContent);
        if (textObj == null || textObj.getFpForMessage() == null) {
            Log.w("q04", "【消息撤回】被撤回消息时，正准备updateSQLiteForMessage等，但数据为空，messageContentObj=" + textObj);
            return;
        }
        // The database update runs first and does not depend on the cache lookup. Its row count,
        // or -1, is only logged.
        long ret = updateSQLiteForMessage(chatType, textObj.getFpForMessage(), textObj);
        Log.i("q04", "【消息撤回】被撤回消息时，updateSQLiteForMessage完成，影响row=" + ret + "。(messageContentObj=" + textObj + "，fpForRevokeCmd=" + fpForRevokeCmd + ")");
        Message stored = null;
        // Finds the cached Message to rewrite, keyed by the conversation id and the revoked
        // message's fingerprint.
        if (chatType == 0 || chatType == 1) {
            stored = im.userCache.getMessageByFingerPrint(friendUidOrGroupId, textObj.getFpForMessage());
        } else if (chatType == 2) {
            stored = im.chatHistory.getMessageByFingerPrint(friendUidOrGroupId, textObj.getFpForMessage());
        } else {
            Log.w("q04", "【消息撤回】未知的chatType=" + chatType + ", processRevokeMessage_incoming无法继续！");
            return;
        }
        if (stored != null) {
            textObj.getFpForMessage();
            // For type 0 messages the old text is kept inside the revoke metadata before the JSON
            // replaces it.
            if (stored.getMsgType() == 0) {
                textObj.setOriginalContent(stored.getText());
            }
            stored.setText(RevokedMeta.toJSON(textObj));  // 把被撤回消息的内容换成撤回消息的文本内容
            stored.setMsgType(91);
            Log.i("q04", "【消息撤回】被撤回消息时，updateModelForMessage成功了。(messageContentObj=" + textObj + "，fpForRevokeCmd=" + fpForRevokeCmd + ")");
        } else {
            Log.w("q04", "【消息撤回】被撤回消息时，正准备updateModelForMessage，但数据为空，originalMessage=null");
        }
        // The quote flags and the broadcast still run when the cached message is missing. The
        // broadcast carries both the revoke command's fingerprint and the revoked message's
        // fingerprint.
        updateQuoteMessages(chatType, friendUidOrGroupId, textObj.getFpForMessage());
        BroadcastHelper.broadcastRevokeCommand(MyApplication.sInstance, fpForRevokeCmd, textObj.getFpForMessage());
    }

    public static void updateQuoteMessages(int chatType, String friendUidOrGroupId, String fpForMessage) {
        // Any exception is logged and swallowed, so a failure here cannot stop the broadcast in
        // processRevokeMessage.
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
            // A null fingerprint, or no list for this conversation, leaves the collection empty,
            // and only the warning below is logged.
            if (fpForMessage != null) {
                ObservableList messageListForUserRoster = (ObservableList) provider.messageLists.get(friendUidOrGroupId);
                if (messageListForUserRoster != null) {
                    ArrayList<Message> messages = (ArrayList) messageListForUserRoster.items;
                    if (messages.size() > 0) {
                        for (Message chatMessage : messages) {
                            // Matches on each message's quote fingerprint. For example, three
                            // messages quoting fingerprint X all get quote status 1.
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
     * Returns the count from markRevoked or updateForRevoke. It returns -1 when there is no
     * current user, textObj is null, chatType is unknown, or opening or updating throws.
     */
    public static long updateSQLiteForMessage(int chatType, String fpForMessage, RevokedMeta textObj) {
        MyApplication application = MyApplication.sInstance;
        UserEntity localUser = application.imManager.currentUser;
        if (localUser == null) {
            Log.w("q04", "【消息撤回】localRee == null，updateSQLiteForMessage不能继续！");
            return -1L;
        }
        if (textObj == null) {
            Log.w("q04", "【消息撤回】textObj == null，updateSQLiteForMessage不能继续！");
            return -1L;
        }
        DatabaseHelperBase db = null;
        if (chatType == 0 || chatType == 1) {
            try {
                ChatMessageDao chatProvider = ChatMessageDao.getInstance(application);
                db = chatProvider;
                db.openDatabase();
                return chatProvider.markRevoked(localUser.getUser_uid(), fpForMessage, textObj);
            } catch (Exception e) {
                Log.w("q04", e);
            } finally {
                // The finally block closes the helper even after the return above. Close failures
                // are ignored, so the update result is still returned.
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else if (chatType == 2) {
            try {
                GroupMessageStore groupProvider = GroupMessageStore.getInstance(application);
                db = groupProvider;
                db.openDatabase();
                return groupProvider.updateForRevoke(localUser.getUser_uid(), fpForMessage, textObj);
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
