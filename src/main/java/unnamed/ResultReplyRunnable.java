/*
 * Delivers a list back to a Flutter MethodChannel.Result when run, so the reply can be posted to a
 * thread and sent later. kind picks the reply's shape: kinds 0, 1 and 4 and every kind not listed
 * send the list itself, kind 2 wraps it in a map with success set to true and msgs holding the
 * list, and kind 3 wraps it in a map under groups. The two constructors differ only in the order
 * of their arguments.
 */
package unnamed;

import com.selsatec.chat.logic.main.ChatSearchFlutterActivity;
import com.selsatec.chat.logic.main.FriendInfoFlutterActivity;
import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;
import com.selsatec.chat.logic.main.GroupsFlutterActivity;
import com.selsatec.chat.logic.main.UserInfoFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;

public final class ResultReplyRunnable implements Runnable {

    public final int kind;
    public final MethodChannel.Result result;
    public final ArrayList items;

    public ResultReplyRunnable(ArrayList data, MethodChannel.Result channelResult, int index) {
        this.kind = index;
        this.items = data;
        this.result = channelResult;
    }

    public ResultReplyRunnable(MethodChannel.Result channelResult, ArrayList data, int index) {
        this.kind = index;
        this.result = channelResult;
        this.items = data;
    }

    @Override
    public final void run() {
        // Each run calls success once on result, with either the list or a map built around it.
        switch (kind) {
            case 0: {
                MethodChannel.Result result = this.result;
                ArrayList data = items;
                int n = ChatSearchFlutterActivity.DEFAULT_CODE;
                result.success(data);
                return;
            }
            case 1: {
                MethodChannel.Result result = this.result;
                ArrayList data = items;
                int n = FriendInfoFlutterActivity.DEFAULT_CODE;
                result.success(data);
                return;
            }
            case 2: {
                ArrayList data = items;
                MethodChannel.Result result = this.result;
                final int n = GroupMediaFlutterActivity.DEFAULT_CODE;
                // For a list of two items the reply is {success=true, msgs=[a, b]}.
                HashMap hashMap = new HashMap();
                hashMap.put("success", true);
                hashMap.put("msgs", data);
                result.success(hashMap);
                return;
            }
            case 3: {
                ArrayList data = items;
                MethodChannel.Result result = this.result;
                final int n2 = GroupsFlutterActivity.DEFAULT_VALUE;
                HashMap hashMap = new HashMap();
                // For the same list the reply is {groups=[a, b]}, with no success key, unlike kind
                // 2.
                hashMap.put("groups", data);
                result.success(hashMap);
                return;
            }
            case 4: {
                MethodChannel.Result result = this.result;
                ArrayList data = items;
                boolean bl = MineImagePickerFragment.sPendingFlag;
                result.success(data);
                return;
            }
            default: {
                MethodChannel.Result result = this.result;
                ArrayList data = items;
                final int n3 = UserInfoFlutterActivity.NO_VALUE;
                result.success(data);
            }
        }
    }
}
