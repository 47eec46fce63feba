/*
 * Dispatches Flutter method-channel calls for the member selection screen to the hosting activity.
 * Long-running work is handed to the activity's executor along with the channel result, so those
 * tasks are responsible for replying. close and getContext reply immediately.
 */
package unnamed;

import android.content.Context;

import com.selsatec.chat.logic.main.MemberSelectFlutterActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class MemberSelectFlutterChannelHandler
		implements ContextProvider, MethodChannel.MethodCallHandler {

	public final MemberSelectFlutterActivity activity;
	public MemberSelectFlutterChannelHandler(MemberSelectFlutterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onMethodCall(MethodCall call, MethodChannel.Result result) {
		MemberSelectFlutterActivity a = this.activity;
		Executor executor = a.executor;

		switch (call.method) {
			case "confirmInvite": {
				@SuppressWarnings("unchecked")
				List<String> uids = call.argument("uids");
				// A null or empty uids list is answered at once with error code EMPTY, and no
				// background task is started.
				if (uids == null || uids.isEmpty()) {
					result.error("EMPTY", "没有选择要邀请的成员", null);
					return;
				}
				executor.execute(new DappOpener(a, 20, result, uids));
			}
				break;
			case "close":
				// Closing is posted to the activity's main handler, and success is returned right
				// away without waiting for it to run.
				a.mainHandler.post(new DispatchRunnable10(a, 3));
				result.success(null);
				break;

			case "getContext": {
				Map<String, Object> m = new HashMap<>();
				String groupId = a.groupId;
				// A null group id or name is sent as an empty string, so the Dart side always
				// receives strings for these keys; usedFor is passed as stored.
				m.put("groupId", groupId == null ? "" : groupId);
				String groupName = "";
				GroupEntity group = a.group;
				if (group != null) {
					String name = group.getG_name();
					if (name != null) groupName = name;
				}
				m.put("groupName", groupName);
				m.put("usedFor", a.usedFor);
				result.success(m);

				break;
			}

			case "getFriendList":
				executor.execute(new MemberLoadTask(a, result, 0));

				break;
			default:
				result.notImplemented();
		}
	}

	@Override
	public Context getContext() {
		MemberSelectFlutterActivity a = this.activity;
		return a;
	}
}
