/*
 * Reacts to the chat screen's panel becoming shown or hidden. Showing hides the face board and
 * switches the face button to the keyboard image; hiding restores the face image. Both cases
 * refresh the message adapter.
 */
package unnamed;

import com.selsatec.chat.R;
import com.selsatec.chat.logic.chat_guest.TempChattingActivity;

/**
 * 对表情面板进行的操作
 *
 */
public final class ChattingPanelCallback implements PanelStateListener {

    public final TempChattingActivity activity;

    /**
     * 创建一个实例
     */
    public ChattingPanelCallback(TempChattingActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onPanelShown() {
        activity.faceBoardController.hidePanel();
        activity.adapter.refresh();
        activity.openFaceBtn.setBackgroundResource(R.drawable.chat_keyboard_btn);
    }
    @Override
    public final void onPanelHidden() {
        activity.adapter.refresh();
        activity.openFaceBtn.setBackgroundResource(R.drawable.chat_face_btn);
    }

}
