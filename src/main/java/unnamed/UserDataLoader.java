package unnamed;

import android.view.View;
import android.widget.TextView;

import com.selsatec.chat.logic.more.UserActivity;
import com.selsatec.chat.logic.profile.ProfileMediaCallback;
import com.selvanor.framework.dto.DataFromServer;

/**
 * Kind 1: the profile screen's (UserActivity) counts of the user's photos and voices, asked from
 * the server by start(); a count above 0 is shown on its counter, 0 hides it (as when the photo
 * and voice screens return their counts).
 */
public final class UserDataLoader extends ProfileMediaCallback {
    public final UserActivity activity;
    public final int kind;

    public UserDataLoader(UserActivity activity, String uid, int kind) {
        super(uid);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onData(Object data) {
        onServerData((DataFromServer) data);
    }

    @Override
    public void setPhotosCount(int count) {
        show(activity.photosCountText, count);
    }

    @Override
    public void onVoiceCount(int count) {
        show(activity.voicesCountText, count);
    }

    private static void show(TextView view, int count) {
        view.setText(String.valueOf(count));
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
