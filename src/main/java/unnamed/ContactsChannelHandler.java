/*
 * Answers Flutter method-channel calls for the contacts screen by switching on the method name.
 * Navigation and selection calls are posted to the activity's main-thread handler and answered
 * with success(null) at once, before the posted work runs. The friend list is loaded on the
 * activity's executor, which is handed the result to answer. The other calls build a map reply
 * inline, and unknown names get notImplemented.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.ContactsFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class ContactsChannelHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    public final ContactsFlutterActivity activity;

    public ContactsChannelHandler(ContactsFlutterActivity contactsFlutterActivity) {
        this.activity = contactsFlutterActivity;
    }

    /**
     * The context handed out is the activity this handler was built with.
     */
    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
         
        ContactsFlutterActivity flutterActivity = this.activity ;
        Handler handler = flutterActivity.mainHandler;
        // Cases that read arguments cast them to a Map, so a call whose arguments are null or not
        // a map throws out of this handler instead of replying.
        switch (methodCall.method) {
            default: {
                result.notImplemented();
                return;
            }
            case "invitePhoneContact": {
                // A missing phone becomes an empty string, so the posted runnable never receives
                // null.
                String phone = (String)((Map)methodCall.arguments).get("phone");
                if (phone == null) {
                    phone = "";
                }
                handler.post((Runnable)new ContactsPhoneRunnable(flutterActivity, phone, 1));
                result.success(null);
                return;
            }
            case "gotoFriendRequests": {
                // The action runnable takes one numeric code per method: 0 friend requests, 1 add
                // friend, 2 groups, 3 create group, 4 pick phone contact, 5 app settings.
                handler.post((Runnable)new ContactsActionRunnable((ContactsFlutterActivity)flutterActivity, (int)0));
                result.success(null);
                return;
            }
            case "gotoGroups": {
                handler.post((Runnable)new ContactsActionRunnable((ContactsFlutterActivity)flutterActivity, (int)2));
                result.success(null);
                return;
            }
            case "gotoAddFriend": {
                handler.post((Runnable)new ContactsActionRunnable((ContactsFlutterActivity)flutterActivity, (int)1));
                result.success(null);
                return;
            }
            case "gotoCreateGroup": {
                handler.post((Runnable)new ContactsActionRunnable((ContactsFlutterActivity)flutterActivity, (int)3));
                result.success(null);
                return;
            }
            case "pickPhoneContact": {
                handler.post((Runnable)new ContactsActionRunnable((ContactsFlutterActivity)flutterActivity, (int)4));
                result.success(null);
                return;
            }
            case "openAppSettings": {
                handler.post((Runnable)new ContactsActionRunnable((ContactsFlutterActivity)flutterActivity, (int)5));
                result.success(null);
                return;
            }
            case "gotoFriendInfo": {
                // Missing uid, nickname, sex, whatsUp and userDesc values become empty strings
                // before they are posted.
                Map arguments = (Map)methodCall.arguments;
                String uid = (String)arguments.get("uid");
                if (uid == null) {
                    uid = "";
                }
                String nickname = (String)arguments.get("nickname");
                if (nickname == null) {
                    nickname = "";
                }
                String avatarUrl = (String)arguments.get("avatarUrl");
                String sex = (String)arguments.get("sex");
                if (sex == null) {
                    sex = "";
                }
                String whatsUp = (String)arguments.get("whatsUp");
                if (whatsUp == null) {
                    whatsUp = "";
                }
                String userDesc = (String)arguments.get("userDesc");
                if (userDesc == null) {
                    userDesc = "";
                }
                handler.post((Runnable)new ChatActionRunnable((Object)flutterActivity, (Object)uid, (Object)nickname, (Object)sex, (Object)whatsUp, (Object)userDesc, 0));
                result.success(null);
                return;
            }
            case "getFriends": {
                // No reply is sent here; the runnable receives result and is the one to answer it.
                flutterActivity.executor.execute((Runnable)new UiTaskRunnable(1, (ContactsFlutterActivity)flutterActivity, (MethodChannel.Result)result));
                return;
            }
            case "getPhoneContacts": {
                // Answers with an empty contacts list and usePicker set to true; no contacts are
                // read here.
                HashMap map = new HashMap();
                map.put("contacts", new ArrayList());
                map.put("usePicker", true);
                result.success(map);
                return;
            }
            case "getNewFriendCount": {
                try {
                    MyApplication application = MyApplication.sInstance;
                    ChatClient chatClient;
                    ValueHolder2 counter;
                    int count;
                    // A break anywhere in the chain of application, IM manager and counter, or a
                    // negative count, yields 0. Example: a counter at -1 is reported as 0.
                    if (application == null || (chatClient = application.imManager) == null
                            || (counter = chatClient.fileTransferManager) == null
                            || (count = ((AtomicInteger)counter.primary).get()) < 0) {
                        count = 0;
                    }
                    HashMap map = new HashMap();
                    map.put("count", count);
                    result.success(map);
                }
                catch (Exception exception) {
                    Log.e((String)"ContactsFlutterActivity", (String)"loadNewFriendCount failed", (Throwable)exception);
                    HashMap map = new HashMap();
                    map.put("count", 0);
                    result.success(map);
                }
                return;
            }
            case "selectFriend": {
                // Outside selection mode the call is acknowledged but ignored.
                if (!flutterActivity.selectionMode) {
                    result.success(null);
                    return;
                }
                Map arguments = (Map)methodCall.arguments;
                String uid = (String)arguments.get("uid");
                if (uid == null) {
                    uid = "";
                }
                String nickname = (String)arguments.get("nickname");
                if (nickname == null) {
                    nickname = "";
                }
                // Posts the chosen uid and nickname back to the activity, with code 16.
                handler.post((Runnable)new CallbackTask((ContactsFlutterActivity)flutterActivity, (int)16, uid, nickname));
                result.success(null);
                return;
            }
            case "getContext": {
                HashMap map = new HashMap();
                // selectionMode is always sent; the fixed title and hint strings are added only in
                // selection mode.
                map.put("selectionMode", flutterActivity.selectionMode);
                if (flutterActivity.selectionMode) {
                    map.put("title", (Object)"\u9009\u62e9\u597d\u53cb");
                    map.put("hint", (Object)"\u9009\u62e9\u4e00\u4e2a\u597d\u53cb\u540d\u7247\uff0c\u53d1\u9001\u5230\u5f53\u524d\u804a\u5929\u4e2d\u3002");
                }
                result.success(map);
                return;
            }
            case "close": {
                // The activity is asked to finish first, and the reply is still sent in the same
                // call.
                flutterActivity.finish();
                result.success(null);
                return;
            }
        }
    }
}
