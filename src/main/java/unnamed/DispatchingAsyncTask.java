/*
 * Runs one of four jobs off the main thread and delivers the result on completion, with mode
 * choosing the branch in both doInBackground and onPostExecuteImpl. The fields target and data are
 * shared between the two phases, and their meaning changes with mode. The constructors seed them,
 * and modes 0 and default overwrite target or data from the execute arguments. Results go to an
 * Observer held in target, or drive the GroupMemberActivity held in target.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftInPackageMeta;
import com.selsatec.chat.logic.sns_group.GroupMemberActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selsatec.epc.common.util.RestHashMap;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observer;

import life.dp.app.R;

/**
 * Background task whose work depends on {@link #mode}:
 * 0 loads a gift package, 1 queries a numeric value for the logged-in user,
 * 2 creates a group, any other value uploads a location preview image.
 */
public final class DispatchingAsyncTask extends AsyncTaskBase {
    /**
     * Fixed when the task is built; both phases switch on the same value, so the result type
     * produced in the background must match the cast used afterwards.
     */
    public final int mode;
    /**
     * Holds an Observer in modes 0 and 1, the GroupMemberActivity in mode 2, and the second upload
     * argument in the default mode.
     */
    public Object target;
    /**
     * Holds a Context in modes 0 and 1, the current UserEntity (possibly null) in mode 2, and the
     * first upload argument in the default mode, which onPostExecuteImpl also logs.
     */
    public Object data;

    /**
     * Fields target and data start null here, so the caller sets them before running; mode 1 reads
     * data as a Context and target as an Observer.
     */
    public DispatchingAsyncTask(int mode, Context context, boolean send) {
        super(context, send);
        this.mode = mode;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        return switch (mode) {
            // Expects exactly two arguments, the package and an Observer. Null args or any other
            // count yields null and leaves target as it was, so the observer is notified only if
            // it was set earlier. Data is loaded once per package, using data as the Context.
            case 0 -> {
                GiftInPackageMeta giftInPackageMeta2 = null;
                if (args != null) {
                    if (args.length == 2) {
                        GiftInPackageMeta giftInPackageMeta = (GiftInPackageMeta)args[0];
                        target = (Observer)args[1];
                        giftInPackageMeta2 = giftInPackageMeta;
                        if (!giftInPackageMeta.isHasLoaded()) {
                            giftInPackageMeta.loadDatas((Context)data);
                            giftInPackageMeta2 = giftInPackageMeta;
                        }
                    } else {
                        giftInPackageMeta2 = null;
                    }
                }
                yield giftInPackageMeta2;
            }
            case 1 -> {
                Context context = (Context)data;
                UserEntity userEntity = ((MyApplication)context.getApplicationContext()).imManager.currentUser;
                // With no logged-in user, no request is sent and a DataFromServer marked
                // unsuccessful is returned instead.
                DataFromServer dataFromServer = userEntity != null ? HttpApi.sendRequest(MiscUtils2.buildDataRequest(1012, 21, 7).setNewData(new Gson().toJson(RestHashMap.newInstance().add("user_uid", userEntity.getUser_uid())))) : (new DataFromServer()).setSuccess(false);
                yield dataFromServer;
            }
            case 2 -> {
                // Relies on the activity constructor: data must be a UserEntity and target the
                // GroupMemberActivity. The member list passed here has the creator appended.
                String userUid = ((UserEntity)data).getUser_uid();
                String groupId = ((GroupMemberActivity)target).groupId;
                String nickname = GroupChatHelper.getGroupMemberNickname(context, groupId);
                yield HttpApi.createGroup(buildMemberList(true), userUid, nickname);
            }
            default -> {
                // Both arguments must be Strings. Keeping them in fields lets onPostExecuteImpl
                // log the first one, and the second is also sent as file_name. A missing user
                // sends an empty user_uid.
                data = (String)args[0];
                target = (String)args[1];
                UserEntity u = MyApplication.sInstance.imManager.currentUser;
                HashMap val = new HashMap<>();
                String uid = "";
                if (u != null) uid = u.getUser_uid();
                val.put("user_uid", uid);
                val.put("file_name", target);

                String url = "https://chat.example/app/LocationPreviewUploader";
                boolean res = FileUploader.upload((String)data, (String)target, url,
                        val);
                yield res;
            }
        };
    }

    /**
     * Returns the activity's selected members. In create mode, with a user present and at least
     * one selection, it also appends the current user with group nickname, uid and avatar. For
     * example, 3 selections give 4 entries, while 0 selections add nothing. The append goes into
     * the same list object that getSelectedMembers returned.
     */
    public ArrayList buildMemberList(boolean isCreateMode) {

        UserEntity me = (UserEntity)data;
        GroupMemberActivity groupMemberActivity = (GroupMemberActivity)target;
        ArrayList selectedUsers = groupMemberActivity.getSelectedMembers();

        if (isCreateMode && me != null) {
            ArrayList memberListCopy = selectedUsers;
            int memberCount = memberListCopy.size();
            if (memberCount > 0) {
                GroupMemberEntity gme = new GroupMemberEntity();

                gme.setNickname(GroupChatHelper.getGroupMemberNickname(this.context, groupMemberActivity.groupId));

                gme.setUser_uid(me.getUser_uid());
                gme.setUserAvatarFileName(me.getUserAvatarFileName());

                memberListCopy.add(gme);
                selectedUsers = memberListCopy;
            }
        }

        return selectedUsers;
    }

    @Override
    public final void onPostExecuteImpl(Object result) {
        switch (mode) {
            case 0 -> {
                GiftInPackageMeta giftInPackageMeta = (GiftInPackageMeta)result;
                Observer observer = (Observer)target;
                if (observer != null) {
                    observer.update(null, giftInPackageMeta);
                }
            }
            case 1 -> {
                int i = StringUtils2.toInt((String) result);
                Observer observer = (Observer)target;
                if (observer != null) {
                    observer.update(null, Integer.valueOf(i));
                }
            }
            case 2 -> {
                GroupMemberActivity groupMemberActivity = (GroupMemberActivity)target;
                // A null result does nothing. The value "0" counts as failure, and any other JSON
                // is mapped to a GroupEntity, then enriched by fillGroupEntity. Errors during
                // enrichment are swallowed, so a group that was mapped still counts as created.
                if (result != null) {
                    String json = (String)result;
                    GroupEntity group;
                    if ("0".equals(json)) {
                        group = null;
                    } else {
                        group = (GroupEntity)MiscUtils2.fromJson2(GroupEntity.class, json);
                        try {
                            HttpApi.fillGroupEntity(JSON.parseObject(json), group);
                        } catch (Exception ignored) {
                        }
                    }
                    // Failure shows an error dialog whose buttons have no listeners, leaving the
                    // activity open so the user can retry.
                    if (group == null) {
                        VariantHolder dialog = new VariantHolder(groupMemberActivity);
                        dialog.setTitleResource(R.string.general_error);
                        ((AlertParams) dialog.value).message = "\u5efa\u7fa4\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01";
                        dialog.setPositiveButtonResource(R.string.general_ok, null);
                        dialog.setNegativeButtonResource(R.string.general_cancel, null);
                        dialog.showDialog();
                    } else {
                        ((MyApplication)groupMemberActivity.getApplicationContext()).imManager.sessionManager.addGroup(group);
                        ImageUtils.showToast(groupMemberActivity, "\u5efa\u7fa4\u6210\u529f", 0, WidgetUtils.ToastType.OK);

                        // false skips appending the current user in this call.
                        ArrayList members = buildMemberList(false);
                        GroupMessages.notifyGroupCreated(groupMemberActivity, members, group.getG_id(), group.getG_name());
                        Intent chatIntent = ChatIntentFactory.createGroupChattingIntent(groupMemberActivity, group.getG_id(), group.getG_name(), true);
                        groupMemberActivity.startActivity(chatIntent);
                        // RESULT_OK is set before finish so the calling activity
                        // receives it.
                        groupMemberActivity.setResult(Activity.RESULT_OK);
                        groupMemberActivity.finish();
                    }
                }
            }
            default -> {
                // Only logs the upload outcome, tagged with the first upload argument; a null
                // result logs nothing.
                if (result != null) {
                    if (((Boolean)result).booleanValue()) {
                        Log.i("eq", "\u3010\u4f4d\u7f6e\u622a\u56fe-\u4e0a\u4f20\u3011\u9884\u89c8\u56fe\u6587\u4ef6\u4e0a\u4f20\u6210\u529f\u3010OK\u3011\uff08" + (String)data + "\uff09");
                    } else {
                        Log.w("eq", "\u3010\u4f4d\u7f6e\u622a\u56fe-\u4e0a\u4f20\u3011\u9884\u89c8\u56fe\u6587\u4ef6\u4e0a\u4f20\u5931\u8d25\u3010NO\u3011\uff08" + (String)data + "\uff09");
                    }
                }
            }
        }
    }

    /**
     * Builds a mode 0 task: data keeps the Context that loadDatas needs, while the Observer
     * arrives later as the second execute argument.
     */
    public DispatchingAsyncTask(Context context) {
        super(context, false);
        this.mode = 0;
        target = null;
        this.data = context;
    }

    /**
     * Builds a mode 2 task bound to the activity, passing the submitting string to the base class,
     * and captures the logged-in user at construction time.
     */
    public DispatchingAsyncTask(GroupMemberActivity activity) {
        super(activity, activity.getResString(R.string.general_submitting));
        this.mode = 2;
        target = activity;
        data = ((MyApplication)activity.getApplicationContext()).imManager.currentUser;
    }
}
