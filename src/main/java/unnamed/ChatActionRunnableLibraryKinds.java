// Copy of library internals (Guava graph traversal step) split out of ChatActionRunnable; left out of the build: no app path builds kind 1, and its GraphNode/NodeState exist nowhere.
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.ContactsFlutterActivity;
import com.selsatec.chat.logic.main.FriendInfoFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.MsgBody4Group;
import com.selvanor.framework.dto.DataFromServer;
import com.google.gson.Gson;
import io.flutter.plugin.common.MethodChannel;
import java.util.Map;

/**
 * Holds one deferred call as an owner object, up to five arguments and a kind; run() casts the
 * arguments to the types that kind needs and makes the call.
 */
public final class ChatActionRunnableLibraryKinds {

	/**
	 * Chooses the call run() makes; only kind 1 does anything, and any other value returns without
	 * effect.
	 */
	public final int kind;
	/**
	 * The object the call is made on; for kind 1 it must be a TaskScheduler, or run() throws
	 * ClassCastException.
	 */
	public final Object owner;
	public final Object fourthArg;
	public final Object firstArg;
	public final Object secondArg;
	public final Object thirdArg;
	public final Object fifthArg;

	public ChatActionRunnableLibraryKinds(Object owner, Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.firstArg = first;
		this.secondArg = second;
		this.thirdArg = third;
		this.fourthArg = fourth;
		this.fifthArg = fifth;
	}

    /**
     * For kind 1, passes firstArg and secondArg as GraphNodes, thirdArg and fourthArg as
     * NodeStates and fifthArg as a Map.Entry to processEdge. A wrong type in any slot throws
     * ClassCastException before the call.
     */
    public final void run() {
        switch (kind) {
			case 1:
				((TaskScheduler) this.owner).processEdge((GraphNode) this.firstArg, (GraphNode) this.secondArg, (NodeState) this.thirdArg, (NodeState) this.fourthArg, (Map.Entry) this.fifthArg);
				return;
        }
    }
}
