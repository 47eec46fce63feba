package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.framework.dto.DataFromServer;

/**
 * Kind 0: after an IM login, loads the groups the roster's owner (the logged-in user) is in from the
 * server (1016-24-24) into the cached group list (ChatClient.sessionManager): new groups are added,
 * known ones brought up to date. A failed load leaves the list as it was.
 */
public final class ProviderLoadTask extends AsyncTask<String, Void, DataFromServer> {
    public final int kind;
    public final ComponentHolder roster;
    public final Context context;

    public ProviderLoadTask(int kind, ComponentHolder roster, Context context) {
        this.kind = kind;
        this.roster = roster;
        this.context = context;
    }

    @Override
    protected DataFromServer doInBackground(String... params) {
        return HttpApi.queryMyGroups(roster.ownerUid);
    }

    @Override
    protected void onPostExecute(DataFromServer result) {
        if (result == null || !result.isSuccess() || result.getReturnValue() == null) {
            Log.w("ProviderLoadTask", "group list not loaded: " + (result == null ? null : result.getReturnValue()));
            return;
        }
        ChatClient client = MyApplication.sInstance.imManager;
        if (client.sessionManager == null) {
            return;
        }
        for (GroupEntity group : HttpApi.parseGroupList(String.valueOf(result.getReturnValue()))) {
            if (client.sessionManager.findGroupById(group.getG_id()) != null) {
                client.sessionManager.updateGroup(group);
            } else {
                client.sessionManager.addGroup(group);
            }
        }
    }
}
