/*
 * Handles the three buttons of the red packet open dialog, with action chosen per button when the
 * listener is made. Action 0 closes the dialog. Action 1 spins and locks the open button, checks
 * that a user is logged in and that a payment token exists, then runs the open request on a
 * background thread. Any other action opens the detail sheet for this packet when the dialog has a
 * dismiss listener, then closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RedPacketClickListener implements View.OnClickListener {
    /**
     * 0 dismisses, 1 opens the packet, and any other value shows details.
     */
    public final int action;
    public final RedPacketOpenDialog dialog;
    
    public RedPacketClickListener(RedPacketOpenDialog openDialog, int actionType) {
        action = actionType;
        dialog = openDialog;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        final RedPacketOpenDialog dialog = this.dialog;
        
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                // Type 1 is Animation.RELATIVE_TO_SELF, so with 0.5 the button spins about its own
                // center, one turn per 500 ms, and a repeat count of -1 means it repeats without
                // end.
                RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                rotateAnimation.setDuration(500);
                rotateAnimation.setRepeatCount(-1);
                dialog.openButton.startAnimation(rotateAnimation);
                // Disabling the button blocks repeated taps while the request is pending. Each
                // early return below undoes both the spin and the lock.
                dialog.openButton.setEnabled(false);
                Context context = dialog.senderActivity;
                
                int launchState = MyApplication.launchState;
                MyApplication myApp = (MyApplication) context.getApplicationContext();
                // 检查当前登录用户
                UserEntity currentUser = myApp.imManager.currentUser;
                
                if (currentUser == null) {
                    dialog.openButton.clearAnimation();
                    dialog.openButton.setEnabled(true);
                    ImageUtils.showToast(context, LocaleStrings.translate(context, "red_packet_user_not_logged_in"), 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                
                String token = CacheCleaner.getPaymentToken(context);
                if (token == null || token.isEmpty()) {
                    dialog.openButton.clearAnimation();
                    dialog.openButton.setEnabled(true);
                    ImageUtils.showToast(context, LocaleStrings.translate(context, "red_packet_wallet_login"), 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                
                // A new single-thread executor is made per tap. shutdown lets the task already
                // submitted finish and then lets the thread end.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new MultiTaskRunnable2(dialog, 4, currentUser, token));
                executor.shutdown();
                break;
            default:
            	// Without a dismiss listener no sheet is shown, but the dialog is still dismissed
            	// below.
            	final TaggedHolder dismisslistener = dialog.dismissListener;
            	if(dismisslistener != null) {
            		final String packetId = dialog.redPacketId;
            		final ChattingModeAdapter modelData = (ChattingModeAdapter)dismisslistener.secondary;
            		final GroupChattingActivity activity = (GroupChattingActivity)modelData.activity;
					final int currentUid = GroupChattingActivity.DEFAULT_FLAG;
					final String gid = activity.forId;
                    // 创建详情对话框本身
                    final RedPacketDetailSheet innerDialog = new RedPacketDetailSheet();
                    // 传递参数
					final Bundle args = new Bundle();
                    args.putString("packet_id", packetId);
					// group_id is added only when the activity has an id, so the sheet may receive
					// only packet_id.
					if(gid != null) {
						args.putString("group_id", gid);
					}
                    innerDialog.setArguments(args);
                    // 设置交互监听器
                    innerDialog.callback = new MultiTaskListener(dismisslistener, 24);
                    // 显示详情对话框
                    innerDialog.show(activity.getSupportFragmentManager(), "RedPacketDetailSheet");
            	}
                dialog.dismiss();
                break;
        }
    }
}
