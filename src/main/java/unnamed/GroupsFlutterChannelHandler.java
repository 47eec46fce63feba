/*
 * Answers calls arriving on a Flutter method channel by acting on the groups activity given to the
 * constructor: opening a group chat, closing the screen, describing the screen mode, loading
 * groups or starting group creation. UI work is posted to the activity's main handler and group
 * loading goes to its executor. Every known call except getGroups replies within this method,
 * before any posted work has run; unknown names get notImplemented.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.selsatec.chat.logic.main.GroupsFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 群聊的flutter/android通信接口.
 * 
 */
public final class GroupsFlutterChannelHandler implements MethodChannel.MethodCallHandler, ContextProvider {
	public final GroupsFlutterActivity activity;

	public GroupsFlutterChannelHandler(GroupsFlutterActivity activity) {
		this.activity = activity;
	}

	@Override
	public Context getContext() {
		return activity;
	}

	@Override
	public void onMethodCall(MethodCall call, MethodChannel.Result result) {
		GroupsFlutterActivity act = activity;
		Handler mainHandler = act.mainHandler;
		String method = call.method;
		switch (method) {
			// Outside selection mode a selectGroup call is acknowledged with null and does nothing
			// else; only selection mode opens the chat.
			case "selectGroup": {
				if (!act.selectionMode) {
					result.success(null);
					break;
				}
				// arguments must be a map; a missing key gives a null id or name, which is passed
				// on unchanged.
				Map<String, Object> arguments = (Map<String, Object>) call.arguments;
				String groupId = (String) arguments.get("groupId");
				String groupName = (String) arguments.get("groupName");
				// The last ChatOpenTask argument is 1 here and 0 for gotoGroupChat, and that
				// argument is the only difference between the two paths.
				mainHandler.post(new ChatOpenTask(act, groupId, groupName, 1));
				result.success(null);
				break;
			}
			case "gotoGroupChat": {
				Map<String, Object> arguments = (Map<String, Object>) call.arguments;
				String groupId = (String) arguments.get("groupId");
				String groupName = (String) arguments.get("groupName");
				mainHandler.post(new ChatOpenTask(act, groupId, groupName, 0));
				result.success(null);
				break;
			}
			case "close": {
				act.finish();
				result.success(null);
				break;
			}
			case "getContext": {
				HashMap<String, Object> context = new HashMap<>();
				context.put("selectionMode", act.selectionMode);
				// title and hint are added only in selection mode, so in normal mode the map holds
				// just selectionMode.
				if (act.selectionMode) {
					context.put("title", "选择群聊");
					context.put("hint", "选择一个群名片，发送到当前聊天中。");
				}
				result.success(context);
				break;
			}
			case "getGroups": {
				// result is handed to the background task instead of being answered here.
				act.executor.execute(new SwitchRunnable(10, act, result));
				break;
			}
			case "createGroup": {
				mainHandler.post(new DispatchRunnable4(act, 13));
				result.success(null);
				break;
			}
			default:
				result.notImplemented();
				break;

		}
	}
}
