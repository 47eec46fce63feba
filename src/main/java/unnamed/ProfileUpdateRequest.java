package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.selsatec.chat.logic.more.UserActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import life.dp.app.R;

/**
 * A change of the signed-in user's profile made on the profile screen (UserActivity), sent off the
 * main thread. Type 0 is the nickname and 1 the sex (both sent together, as the server takes them),
 * 2 the whats-up text, 3 the personal description. Once the server took it, the screen's user gets
 * the new value and the screen shows it; otherwise a toast says it failed.
 */
public final class ProfileUpdateRequest {
    public final UserActivity activity;

    public ProfileUpdateRequest(UserActivity activity) {
        this.activity = activity;
    }

    /** Type 2 (whats-up) or 3 (description) set to text. */
    public void update(int type, String text, String uid) {
        send(type, text, null, uid);
    }

    /** Type 0 (nickname) or 1 (sex): the nickname and sex ("1" man, "0" woman) go together. */
    public void updateWithSex(int type, String nickname, String sex, String uid) {
        send(type, nickname, sex, uid);
    }

    private void send(int type, String text, String sex, String uid) {
        new AsyncTask<Object, Object, DataFromServer>() {
            @Override
            protected DataFromServer doInBackground(Object... params) {
                try {
                    if (type == 2) {
                        return HttpApi.updateWhatsUp(text, uid);
                    } else if (type == 3) {
                        return HttpApi.updateUserDesc(text, uid);
                    }
                    return HttpApi.updateNicknameAndSex(text, sex, uid);
                } catch (Exception e) {
                    return DataFromServer.createDefaultFailed();
                }
            }

            @Override
            protected void onPostExecute(DataFromServer result) {
                UserEntity user = activity.currentUser;
                if (result == null || !result.isSuccess() || user == null) {
                    Toast.makeText(activity, R.string.general_faild, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (type == 2) {
                    user.setWhatsUp(text);
                } else if (type == 3) {
                    user.setUserDesc(text);
                } else {
                    user.setNickname(text);
                    user.setUser_sex(sex);
                }
                activity.refreshUserInfo();
            }
        }.execute();
    }
}
