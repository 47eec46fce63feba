package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.util.ArrayList;

/**
 * Loads the logged-in user's friends from the server (1008-2-7, body: the owner's uid) into the
 * roster (ComponentHolder), after an IM login. A failed load leaves the roster as it was.
 */
public final class FriendsLoadTask extends AsyncTask<String, Void, DataFromServer> {
    public final ComponentHolder roster;
    public final Context context;

    public FriendsLoadTask(ComponentHolder roster, Context context) {
        this.roster = roster;
        this.context = context;
    }

    @Override
    protected DataFromServer doInBackground(String... params) {
        return HttpApi.sendRequest(MiscUtils2.buildDataRequest(1008, 2, 7).setNewData(roster.ownerUid));
    }

    @Override
    protected void onPostExecute(DataFromServer result) {
        if (result == null || !result.isSuccess() || result.getReturnValue() == null) {
            Log.w("FriendsLoadTask", "friend list not loaded: " + (result == null ? null : result.getReturnValue()));
            return;
        }
        ArrayList<UserEntity> friends = HttpApi.parseUserList(String.valueOf(result.getReturnValue()));
        for (UserEntity friend : friends) {
            roster.cacheUser(friend);
        }
    }
}
