/*
 * A runnable whose action code selects one of two fragment tasks. Code 0 tells the Flutter side,
 * over the fragment's meeting channel, that the mini window was tapped. Any other code opens the
 * favourites screen from the fragment's activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selsatec.chat.logic.favorite.ChatFavoritesActivity;

import io.flutter.plugin.common.MethodChannel;

public final class TaskRunnable5 implements Runnable {
    public final int action;

    public final MineImagePickerFragment fragment;

    public TaskRunnable5(MineImagePickerFragment mineImagePickerFragment, int action) {
        this.action = action;
        this.fragment = mineImagePickerFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                MineImagePickerFragment mineImagePickerFragment = this.fragment;
                MethodChannel methodChannel = mineImagePickerFragment.meetingChannel;
                // With no channel set, the tap is silently dropped.
                if (methodChannel != null) {
                    methodChannel.invokeMethod("miniWindowTapped", null);
                }
                break;
            default:
                MineImagePickerFragment host = this.fragment;
                boolean active = MineImagePickerFragment.sPendingFlag;
                Context activity = host.getActivity();
                // A fragment with no activity starts nothing.
                if (activity != null) {
                    int category = ChatFavoritesActivity.CATEGORY_ALL;
                    activity.startActivity(new Intent(activity, ChatFavoritesActivity.class));
                }
                break;
        }
    }
}
