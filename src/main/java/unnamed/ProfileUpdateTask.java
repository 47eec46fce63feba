package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * A profile change of the logged-in user, run off the main thread for the mine page
 * (MineImagePickerFragment) or the user info page; the result is answered on the main thread with
 * {"success": ok}. Kind 0: nickname and sex (first, second; third is the uid); 1: password (old,
 * new; third is the uid); 2: delete one of the user's photos or voices (first the resource id,
 * second its file name, third the resource type, "0" photo or "1" voice).
 */
public final class ProfileUpdateTask implements Runnable {
    public final Object host;
    public final String first;
    public final String second;
    public final String third;
    public final MethodChannel.Result result;
    public final int kind;

    public ProfileUpdateTask(Object host, String first, String second, String third, MethodChannel.Result result, int kind) {
        this.host = host;
        this.first = first;
        this.second = second;
        this.third = third;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            UserEntity me = MyApplication.sInstance.imManager.currentUser;
            boolean ok;
            switch (this.kind) {
                case 0:
                    ok = HttpApi.updateNicknameAndSex(this.first, this.second, this.third).isSuccess();
                    // The cached user changes only after the server took the change.
                    if (ok && me != null) {
                        me.setNickname(this.first);
                        me.setUser_sex(this.second);
                    }
                    break;
                case 1:
                    ok = HttpApi.updatePassword(this.first, this.second, this.third).isSuccess();
                    break;
                default:
                    String uid = me == null ? null : me.getUser_uid();
                    ok = uid != null && "1".equals(String.valueOf(HttpApi.requestWithParams(this.second, uid, this.third).getReturnValue()));
                    break;
            }
            HashMap map = new HashMap();
            map.put("success", ok);
            mainHandler.post(new ReplyRunnable(this.result, map, 28));
        } catch (Exception e) {
            mainHandler.post(new ExceptionPoster(this.result, e, 3));
        }
    }
}
