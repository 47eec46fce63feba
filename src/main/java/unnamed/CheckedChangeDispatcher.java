/*
 * Single checked-change listener whose dispatchType picks which screen's toggle it serves. The
 * stored component is cast to the type that case needs, so a component that doesn't match its type
 * code throws ClassCastException. The cases cover showing a detail view, muting group chat
 * notifications, revealing a password, tracking multi-image selection, and sending a video call
 * request.
 */
package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.R;
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.main.LoginActivity;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int dispatchType;
    /**
     * Held as Object; each case casts it to its own type.
     */
    public final Object component;

    public CheckedChangeDispatcher(Object component, int type) {
        dispatchType = type;
        this.component = component;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (dispatchType) {
            case 1:
                ((ViewHolderBinding) component).detailView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                return;
            case 2:
                GroupChattingActivity chattingActivity = (GroupChattingActivity) component;
                int i = GroupChattingActivity.DEFAULT_FLAG;
                if (isChecked) {
                    // Checked means muted: notifications for key "-1" are turned off, the switch
                    // shows its on drawable, and its content moves right (gravity 21, right and
                    // vertically centered).
                    LoginInfoStore.setChatNotifyEnabled(chattingActivity, "-1", false);
                    chattingActivity.silenceBtn.setBackgroundResource(R.drawable.multi_chatting_list_view_silence_on);
                    chattingActivity.silenceBtn.setGravity(21);
                    ImageUtils.showToast(chattingActivity, LocaleStrings.translate(chattingActivity, "chat_world_muted"), 0, WidgetUtils.ToastType.OK);
                    return;
                }
                // Unchecked reverses each step: notifications on, the off drawable, gravity 19
                // (left and vertically centered), and the unmuted message.
                LoginInfoStore.setChatNotifyEnabled(chattingActivity, "-1", true);
                chattingActivity.silenceBtn.setBackgroundResource(R.drawable.multi_chatting_list_view_silence_off);
                chattingActivity.silenceBtn.setGravity(19);
                ImageUtils.showToast(chattingActivity, LocaleStrings.translate(chattingActivity, "chat_world_unmuted"), 0, WidgetUtils.ToastType.OK);
                return;
            case 3:
                LoginActivity loginActivity = (LoginActivity) component;
                // Checked shows the password as plain text; unchecked masks it again.
                loginActivity.passwordEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                EditText passwordEdit = loginActivity.passwordEdit;
                // Puts the cursor back at the end of the text after the swap.
                passwordEdit.setSelection(passwordEdit.length());
                return;
            case 4:
                MultiImageAdapter imageAdapter = (MultiImageAdapter) component;
                ArrayList<String> selectedPaths = imageAdapter.selectedPaths;
                // The button's tag must hold the Integer position of its item in paths.
                int position = ((Integer) buttonView.getTag()).intValue();
                String path = (String) imageAdapter.paths.get(position);
                if (isChecked) {
                    // The contains checks keep each path at most once in selectedPaths, so a
                    // repeated check or uncheck event changes nothing.
                    if (!selectedPaths.contains(path)) {
                        selectedPaths.add(path);
                    }
                } else if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path);
                }
                Log.d("i64", "【MultiImage】图片 " + position + " 选中状态: " + isChecked + ", 总选中数: " + selectedPaths.size());
                return;
            default:
                // The default case covers every other dispatchType, including 0.
                VideoActivityNew videoActivity = (VideoActivityNew) component;
                // While skipNextCheckedChange is set, one change is swallowed and the flag is
                // cleared, so only that single change is skipped.
                if (videoActivity.skipNextCheckedChange) {
                    videoActivity.skipNextCheckedChange = false;
                    return;
                } else if (isChecked) {
                    // A request task gets argument 1 when checked and 0 when unchecked.
                    new VideoCallRequestTask(videoActivity, 1).execute();
                    return;
                } else {
                    new VideoCallRequestTask(videoActivity, 0).execute();
                    return;
                }
        }
    }
}
