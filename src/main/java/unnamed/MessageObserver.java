/*
 * An Observer whose behaviour is fixed by which constructor built it. Kind 0 forwards a {key,
 * gift} pair to two observers. Kind 1 first updates the gift from the GiftsMeta passed as arg and
 * then forwards the same pair. Kind 2 builds an outgoing call-record message and dispatches it.
 * The Object fields are reused across kinds, so the casts in update are correct only for the kind
 * that set them.
 */
package unnamed;

import android.content.Context;

import com.selsatec.chat.logic.chat_friend.gift.model.GiftInPackageMeta;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftsMeta;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;
import com.selsatec.chat.logic.chat_root.model.VoipRecordMeta;

import java.util.Observable;
import java.util.Observer;

/**
 * 消息观察者
 * 用于处理聊天消息相关的回调
 */
public final class MessageObserver implements Observer {
    
    public final int kind;
    /**
     * This holds a Context for kind 2 and an Observer for kinds 0 and 1.
     */
    public final Object first;
    public final String key;
    public final Object payload;
    public final Object second;
    
    public MessageObserver(Context context, String targetKey, VoipRecordMeta voipRecord, String target) {
        kind = 2;
        first = context;
        key = targetKey;
        second = voipRecord;
        payload = target;
    }
    
    /**
     * This constructor and the next take the same types, and only the order tells them apart: key
     * first gives kind 1, observer first gives kind 0.
     */
    public MessageObserver(String giftKey, GiftInPackageMeta gift, Observer firstObserver, Observer secondObserver) {
        kind = 1;
        key = giftKey;
        payload = gift;
        first = firstObserver;
        second = secondObserver;
    }
    
    public MessageObserver(Observer firstObserver, String giftKey, GiftInPackageMeta gift, Observer secondObserver) {
        kind = 0;
        first = firstObserver;
        key = giftKey;
        payload = gift;
        second = secondObserver;
    }
    
    @Override
    public void update(Observable o, Object arg) {
        switch (kind) {
            case 0:
                // 转发给两个观察者
                Observer obs0 = (Observer) first;
                GiftInPackageMeta g0 = (GiftInPackageMeta) payload;
                Observer obs1 = (Observer) second;
                String k0 = key;
                
                // A null observer is skipped. Each non-null observer gets the original Observable
                // and its own new array.
                if (obs0 != null) {
                    obs0.update(o, new Object[]{k0, g0});
                }
                if (obs1 != null) {
                    obs1.update(o, new Object[]{k0, g0});
                }
                break;
                
            case 1:
                // 收到新礼物后通知观察者
                GiftInPackageMeta g1 = (GiftInPackageMeta) payload;
                Observer obs2 = (Observer) first;
                Observer obs3 = (Observer) second;
                // For kind 1, arg must be a GiftsMeta or the cast throws ClassCastException. The
                // gift is looked up in it by the stored key.
                GiftsMeta gm = (GiftsMeta) arg;
                String k1 = key;
                
                g1.receivedNewGift(gm.getGift(k1));
                if (obs2 != null) {
                    obs2.update(o, new Object[]{k1, g1});
                }
                if (obs3 != null) {
                    obs3.update(o, new Object[]{k1, g1});
                }
                break;
                
            default:
                // 生成通话记录消息
                Context ctx = (Context) first;
                VoipRecordMeta voipMeta = (VoipRecordMeta) second;
                String targetUser = (String) payload;
                
                Message msgEntity = MessageExt.createChatMsgEntity_OUTGO_VOIPRECORD(
                        voipMeta, targetUser);
                // Kind 2 ignores both the Observable and arg, and relies only on the values stored
                // at construction.
                MessageDispatcher.dispatch(ctx, 0, key, msgEntity);
                break;
        }
    }
}
