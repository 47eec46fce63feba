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

/**
 * One listener shared by several screens. dispatchType picks the branch, and component must be of
 * the type that branch casts to, or a ClassCastException is thrown.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int dispatchType;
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
                GroupChattingActivity this_ = (GroupChattingActivity) component;
                int i = GroupChattingActivity.DEFAULT_FLAG;
                if (isChecked) {
                    LoginInfoStore.setChatNotifyEnabled(this_, "-1", false);
                    this_.silenceBtn.setBackgroundResource(R.drawable.multi_chatting_list_view_silence_on);
                    // 21 is Gravity.RIGHT combined with CENTER_VERTICAL.
                    this_.silenceBtn.setGravity(21);
                    ImageUtils.showToast(this_, LocaleStrings.translate(this_, "chat_world_muted"), 0, WidgetUtils.ToastType.OK);
                    return;
                }
                LoginInfoStore.setChatNotifyEnabled(this_, "-1", true);
                this_.silenceBtn.setBackgroundResource(R.drawable.multi_chatting_list_view_silence_off);
                // 19 is Gravity.LEFT combined with CENTER_VERTICAL.
                this_.silenceBtn.setGravity(19);
                ImageUtils.showToast(this_, LocaleStrings.translate(this_, "chat_world_unmuted"), 0, WidgetUtils.ToastType.OK);
                return;
            case 3:
                LoginActivity this_2 = (LoginActivity) component;
                this_2.passwordEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                EditText passwordEdit = this_2.passwordEdit;
                // Swapping the transformation method moves the caret, so it is put back at the end
                // of the text.
                passwordEdit.setSelection(passwordEdit.length());
                return;
            case 4:
                MultiImageAdapter this_3 = (MultiImageAdapter) component;
                ArrayList<String> arrayList = this_3.selectedPaths;
                // The button's tag must hold its position as an Integer.
                int intValue = ((Integer) buttonView.getTag()).intValue();
                String path = (String) this_3.paths.get(intValue);
                if (isChecked) {
                    // The contains checks keep selectedPaths free of duplicates.
                    if (!arrayList.contains(path)) {
                        arrayList.add(path);
                    }
                } else if (arrayList.contains(path)) {
                    arrayList.remove(path);
                }
                Log.d("i64", "【MultiImage】图片 " + intValue + " 选中状态: " + isChecked + ", 总选中数: " + arrayList.size());
                return;
            default:
                VideoActivityNew this_4 = (VideoActivityNew) component;
                // Set before a programmatic check change, this flag swallows exactly one callback
                // and then resets itself.
                if (this_4.skipNextCheckedChange) {
                    this_4.skipNextCheckedChange = false;
                    return;
                } else if (isChecked) {
                    new VideoCallRequestTask(this_4, 1).execute();
                    return;
                } else {
                    new VideoCallRequestTask(this_4, 0).execute();
                    return;
                }
        }
    }
}
