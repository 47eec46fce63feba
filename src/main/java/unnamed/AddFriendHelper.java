/*
 * Builds an add-friend request body with the current user's uid, the target uid and the
 * description. It serializes the body to JSON with Gson and returns whatever
 * MessageSender.sendMessage reports for it.
 */
package unnamed;

import android.content.Context;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.im.dto.CMDBody4AddFriendRequest;
import com.google.gson.Gson;

/**
 * 添加好友的请求发送器
 */
public abstract class AddFriendHelper extends ShareHelper {

    public static final int DEFAULT_TYPE = 0;

    /**
     * 发送添加好友请求。
     *
     * @param context 上下文（其ApplicationContext为MyApplication实例）
     * @param friendUserUid 好友的用户uid
     * @param desc 描述或自我介绍
     * @return 消息发送结果
     */
    public static int sendAddFriendRequest(Context context, String friendUserUid, String desc) {
        CMDBody4AddFriendRequest request = new CMDBody4AddFriendRequest();
        int isDebug = MyApplication.launchState;
        // The cast throws ClassCastException unless the application context is a MyApplication,
        // and imManager.currentUser must be set before this call.
        MyApplication myApplication = (MyApplication) context.getApplicationContext();
        request.setLocalUserUid(myApplication.imManager.currentUser.getUser_uid());
        request.setFriendUserUid(friendUserUid);
        request.setDesc(desc);

        return MessageSender.sendMessage(5,
                "0",
                new Gson().toJson(request),
                null);
    }

}
