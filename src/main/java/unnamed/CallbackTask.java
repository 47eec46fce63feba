/*
 * Runs one of several unrelated UI or network jobs, picked by caseIndex, with the three Object
 * slots cast to whatever that case needs. Some cases chain through handlers. Case 17 creates a
 * group over HTTP and posts case 18 to the activity's mainHandler to reply and open the chat. Case
 * 19 runs each search scope and posts case 20 for every scope that found items. Network cases
 * never answer the Flutter MethodChannel.Result directly; each reply or error is posted through a
 * Handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetEntity;
import com.selsatec.chat.logic.main.AddFriendFlutterActivity;
import com.selsatec.chat.logic.main.ChatSearchFlutterActivity;
import com.selsatec.chat.logic.main.ContactsFlutterActivity;
import com.selsatec.chat.logic.main.CreateGroupFlutterActivity;
import com.selsatec.chat.logic.search.AbstractSearchActivity;
import com.selsatec.chat.logic.search.model.MsgSummaryContentDTO;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;
import com.google.gson.Gson;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Logger;



/**
 * Runs one of many unrelated callbacks, chosen by caseIndex. The three Object slots are cast per
 * case, so each index must be paired with the exact argument types its case expects, or run()
 * throws ClassCastException. An index without a case does nothing; the library kinds are in
 * CallbackTaskLibraryKinds, out of the build.
 */
public final class CallbackTask implements Runnable {
    /**
     * Selects the switch branch in run(); a value with no branch leaves run() without effect.
     */
    public final int caseIndex;
    /**
     * The meaning of the three slots depends on caseIndex. For example, case 18 expects an
     * activity, a MethodChannel.Result and a GroupEntity, in that order.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    @Override
    public final void run() {
        Object first = this.firstArg;
        Object second = this.secondArg;
        Object third = this.thirdArg;
        Object parentNode = null;
        switch (this.caseIndex) {
            case 1:
                final AbstractChattingActivity activity = (AbstractChattingActivity) first;
                String fingerprint = (String) second;
                ListView listView = (ListView) third;
                final int CATEGORY_UNKNOWN = AbstractChattingActivity.DEFAULT_CHAT_TYPE;
                // A null result means the fingerprint is not in the current message list, so
                // nothing is scrolled.
                IndexedValue findResult = activity.findMessageByFp(fingerprint);
                if (findResult == null) {
                    return;
                }
                // Puts the found row about a third of the way down the visible area. With height
                // 900 and paddings 30/30, availableHeight is 840 and topOffset is 30 + 280 = 310.
                // Before layout, a height of 0 gives a negative third, which Math.max clamps so
                // the offset falls back to the top padding.
                int availableHeight = listView.getHeight() - listView.getPaddingTop() - listView.getPaddingBottom();
                int topPadding = listView.getPaddingTop();
                int topOffset = topPadding + Math.max(0, availableHeight / 3);
                listView.setSelectionFromTop(findResult.index, topOffset);
                // Posted after the selection so the follow-up runs once the list has processed
                // setSelectionFromTop, and it gets the same offset.
                listView.post(new ActivityTask(activity, listView, fingerprint, topOffset, 0));
                return;

            case 2:
                AbstractChattingActivity activity2 = (AbstractChattingActivity) first;
                EditText editText = (EditText) second;
                Observer keyboardShown = (Observer) third;
                final int CATEGORY_UNKNOWN2 = AbstractChattingActivity.DEFAULT_CHAT_TYPE;
                AppUtilsKt.showKeyboard(activity2, editText);
                // The observer is optional. When present, it is told after showKeyboard returns,
                // with both update arguments null.
                if (keyboardShown != null) {
                    keyboardShown.update(null, null);
                    return;
                }
                return;

            case 3:
                AbstractSearchActivity activity3 = (AbstractSearchActivity) first;
                // The StringBuilder is the single format argument for the "search_support_scope"
                // text.
                Object[] scopeArgs = {(StringBuilder) second};
                List scopes = (List) third;
                SearchResultFragment resultFragment = activity3.resultFragment;
                String hint = LocaleStrings.formatText(activity3, "search_support_scope", scopeArgs);
                // An empty formatted hint hides the whole description layout instead of showing a
                // blank line.
                if (StringUtils2.isEmpty(hint, false)) {
                    resultFragment.descLayout.setVisibility(View.GONE);
                } else {
                    resultFragment.descLayout.setVisibility(View.VISIBLE);
                    resultFragment.descTextView.setText(hint);
                }
                SearchResultFragment scopeFragment = activity3.resultFragment;
                ArrayList scopeNames = new ArrayList<>();
                if (scopes != null) {
                    for (AbstractSearchScope scope : (List<AbstractSearchScope>) scopes) {
                        // Null scopes and scopes without a title key are skipped, so scopeNames
                        // can be shorter than the scopes list.
                        if (scope != null && !TextUtils.isEmpty(scope.getTitleKey())) {
                            scopeNames.add(LocaleStrings.translate(activity3, scope.getTitleKey()));
                        }
                    }
                }
                if (scopeNames.size() <= 0) {
                    scopeFragment.scopeLayout.setVisibility(View.GONE);
                } else {
                    scopeFragment.scopeLayout.setVisibility(View.VISIBLE);
                    // At most three names are shown, one per view. Dividers follow the count: with
                    // 2 names divider1 is visible and divider2 is gone, and with 3 or more both
                    // are visible.
                    SearchResultFragment.setTextAt(scopeFragment.scope1View, scopeNames, 0);
                    SearchResultFragment.setTextAt(scopeFragment.scope2View, scopeNames, 1);
                    SearchResultFragment.setTextAt(scopeFragment.scope3View, scopeNames, 2);
                    scopeFragment.scopeDivider1.setVisibility(scopeNames.size() > 1 ? View.VISIBLE : View.GONE);
                    scopeFragment.scopeDivider2.setVisibility(scopeNames.size() > 2 ? View.VISIBLE : View.GONE);
                }
                return;

            case 4:
                AddFriendFlutterActivity activity4 = (AddFriendFlutterActivity) first;
                String query = (String) second;
                MethodChannel.Result result3 = (MethodChannel.Result) third;
                Handler mainHandler3 = activity4.mainHandler;
                try {
                    boolean isFriend = false;
                    boolean isEmail = Patterns.EMAIL_ADDRESS.matcher(query).matches();
                    String emailParam = isEmail ? query : "";
                    String phoneParam = isEmail ? "" : query;
                    DataFromServer searchResponse = HttpApi.searchUser(emailParam, phoneParam, isEmail);
                    // The three failure paths post ReplyRunnable2 with distinct codes: 1 for a
                    // failed or empty response, 2 for JSON that parses to null, and 0 for any
                    // exception.
                    if (!searchResponse.isSuccess() || searchResponse.getReturnValue() == null) {
                        mainHandler3.post(new ReplyRunnable2(1, result3));
                        return;
                    }
                    String returnValue = (String) searchResponse.getReturnValue();
                    // Malformed JSON makes Gson throw, which lands in the catch below rather than
                    // the null check.
                    UserEntity foundUser = new Gson().fromJson(returnValue, UserEntity.class);
                    if (foundUser == null) {
                        mainHandler3.post(new ReplyRunnable2(2, result3));
                        return;
                    }
                    UserEntity selfUser = MyApplication.sInstance.imManager.currentUser;
                    String foundUserUid = foundUser.getUser_uid();
                    // A missing uid is normalised to "" so equals cannot fail on null. If both the
                    // found uid and the current user's uid are absent, both sides are "" and
                    // isSelf comes out true.
                    if (foundUserUid == null) {
                        foundUserUid = "";
                    }
                    String selfUid = selfUser != null ? selfUser.getUser_uid() : null;
                    boolean isSelf = foundUserUid.equals(selfUid != null ? selfUid : "");
                    // isFriend stays false when no heartbeatManager exists; otherwise it is true
                    // only if friendsMap has the found user's uid as a key.
                    ComponentHolder chatSessionManager = MyApplication.sInstance.imManager.heartbeatManager;
                    if (chatSessionManager != null) {
                        String foundUserUid2 = foundUser.getUser_uid();
                        isFriend = chatSessionManager.friendsMap.containsKey(foundUserUid2);
                    }
                    String foundUserUid3 = foundUser.getUser_uid();
                    String avatarUrl = AvatarHelper.getAvatarUrl(foundUserUid3 != null ? foundUserUid3 : "");
                    if (avatarUrl == null) {
                        avatarUrl = "";
                    }
                    // currentNickname carries the signed-in user's nickname, not the found user's.
                    String selfNickname = selfUser != null ? selfUser.getNickname() : null;
                    String nickname = selfNickname != null ? selfNickname : "";
                    // Every string value defaults to "" so the Flutter side never receives null,
                    // and isRequested is always sent as false.
                    Map resultData = new HashMap();
                    String foundUserUid4 = foundUser.getUser_uid();
                    resultData.put("userId", foundUserUid4 != null ? foundUserUid4 : "");
                    String foundNickname = foundUser.getNickname();
                    resultData.put("nickname", foundNickname != null ? foundNickname : "");
                    resultData.put("avatarUrl", avatarUrl);
                    String whatsUp = foundUser.getWhatsUp();
                    resultData.put("whatsUp", whatsUp != null ? whatsUp : "");
                    resultData.put("isFriend", Boolean.valueOf(isFriend));
                    resultData.put("isSelf", Boolean.valueOf(isSelf));
                    resultData.put("isRequested", false);
                    resultData.put("currentNickname", nickname);
                    mainHandler3.post(new ReplyRunnable(result3, resultData, 0));
                    return;
                } catch (Exception e) {
                    // Any exception, including a Gson parse failure or an HTTP error, is logged
                    // and answered with code 0.
                    Log.e("AddFriendFlutterActivity", "搜索用户失败", e);
                    mainHandler3.post(new ReplyRunnable2(0, result3));
                    return;
                }

            case 5:
                AlarmsFragment fragment = (AlarmsFragment) first;
                View customNotification = (View) second;
                View view = (View) third;
                // Visibility 0 is View.VISIBLE. Resizing happens only while the empty-state layout
                // is shown and the fragment still has a Context, which the display metrics below
                // need.
                if (fragment.noAlarmsLayout.getVisibility() == 0 && fragment.getContext() != null) {
                    // The height subtracted is that of the notification's parent view. It is 0
                    // when the notification is null or its parent is not a View.
                    int notificationHeight = (customNotification == null || !(customNotification.getParent() instanceof View)) ? 0 : ((View) customNotification.getParent()).getHeight();
                    int availableHeight2 = (view.getHeight() - view.getPaddingTop()) - view.getPaddingBottom();
                    // Unit 1 is COMPLEX_UNIT_DIP, so this converts 480dp to pixels; at density 2.0
                    // it is 960px.
                    int noAlarmsHeight = (int) TypedValue.applyDimension(1, 480.0f, fragment.getContext().getResources().getDisplayMetrics());
                    // The empty state fills the remaining space but never shrinks below the 480dp
                    // minimum. A 1800px view with a 300px notification gives 1500; a 1000px view
                    // gives 700, which becomes 960 at density 2.0.
                    int finalHeight = Math.max(availableHeight2 - notificationHeight, noAlarmsHeight);
                    ViewGroup.LayoutParams noAlarmsParams = fragment.noAlarmsLayout.getLayoutParams();
                    // Layout params are set only when the height changes, because setLayoutParams
                    // requests another layout pass each time.
                    if (noAlarmsParams != null && noAlarmsParams.height != finalHeight) {
                        noAlarmsParams.height = finalHeight;
                        fragment.noAlarmsLayout.setLayoutParams(noAlarmsParams);
                    }
                    return;
                }
                return;

            case 10:
                String toStr = (String) first;
                String content = (String) second;
                String tag_ = (String) third;
                try {
                    // The send happens inside the string concatenation, so its return value is
                    // logged. A throw from sendMessage skips the log line and goes to the catch.
                    Log.i("w58", "【MT61】" + tag_ + " 已发送 to=" + toStr + " ret="
                            + MessageSender.sendMessage(61, toStr, content, null));
                    return;
                } catch (Exception e) {
                    // The error log reuses the same tag and prefix so a failed send can be matched
                    // with the successful ones.
                    DebugLogger.logError(e, DebugLogger.concat("【MT61】", tag_, " 发送异常: "), "w58");
                    return;
                }

            case 14:
                Context context = (Context) first;
                String key = (String) second;
                TaskScheduler taskScheduler = (TaskScheduler) third;
                try {
                    // Attaches the key and scheduler to the Analytics instance built from the
                    // application Context, not the Context passed in the slot.
                    Analytics.getInstance(context.getApplicationContext()).attach(key, taskScheduler);
                    return;
                } catch (Exception e) {
                    DebugLogger.logError(e, new StringBuilder("【MT61】处理异常: "), "g88");
                    return;
                }

            case 15:
                ChatSearchFlutterActivity chatActivity = (ChatSearchFlutterActivity) first;
                String searchQuery = (String) second;
                MethodChannel.Result channelResult = (MethodChannel.Result) third;

                MsgSummaryContentDTO msgDto = new MsgSummaryContentDTO();
                // Chat type 0 pairs with singleUid for a single-chat search; type 1 pairs with
                // groupId otherwise.
                msgDto.setChatType(chatActivity.singleSearch ? 0 : 1);
                msgDto.setDataId(chatActivity.singleSearch ? chatActivity.singleUid : chatActivity.groupId);
                // A null query is passed as "" to the chat-history screen.
                String query_ = searchQuery != null ? searchQuery : "";
                SearchScope.openChatHistory(chatActivity, msgDto, query_);
                // The Flutter call is answered with success(null) right after navigation starts,
                // without waiting for the opened screen.
                channelResult.success(null);
                return;

            case 16:
                ContactsFlutterActivity chatActivity3 = (ContactsFlutterActivity) first;
                String userId3 = (String) second;
                String searchQuery2 = (String) third;

                // The target is always a single chat (type 0). The third slot becomes the target
                // name and other info is left null.
                TargetEntity target_ = new TargetEntity();
                target_.setTargetChatType(0);
                target_.setTargetId(userId3);
                target_.setTargetName(searchQuery2);
                target_.setTargetOtherInfo(null);

                Intent intent3 = new Intent();
                intent3.putExtra("selected_user", target_);
                // The caller receives the chosen user under "selected_user" with RESULT_OK. This
                // activity then closes.
                chatActivity3.setResult(Activity.RESULT_OK, intent3);
                chatActivity3.finish();
                return;

            case 17:
                CreateGroupFlutterActivity activity5 = (CreateGroupFlutterActivity) first;
                Handler mainHandler2 = activity5.mainHandler;
                ArrayList memberUids = (ArrayList) second;
                MethodChannel.Result result2 = (MethodChannel.Result) third;

                try {
                    ChatClient client = MyApplication.sInstance.imManager;
                    UserEntity currentUser_ = client.currentUser;
                    ComponentHolder holder_ = client.heartbeatManager;

                    ArrayList<GroupMemberEntity> memberList = new ArrayList<>();
                    // Each selected uid becomes a member with a null group id. Nickname and avatar
                    // come from the friend record when one exists, and are "" otherwise.
                    for (String userId : (ArrayList<String>) memberUids) {
                        UserEntity userByUid = holder_ != null ? holder_.getFriend(userId) : null;
                        GroupMemberEntity member = new GroupMemberEntity();
                        member.setG_id(null);
                        member.setUser_uid(userId);
                        if (userByUid != null) {
                            String memberNickname = userByUid.getNickname();
                            member.setNickname(memberNickname != null ? memberNickname : "");
                            String memberAvatar = userByUid.getUserAvatarFileName();
                            member.setUserAvatarFileName(memberAvatar != null ? memberAvatar : "");
                        } else {
                            member.setNickname("");
                            member.setUserAvatarFileName("");
                        }
                        memberList.add(member);
                    }
                    // The current user is appended as a member only if signed in and at least one
                    // other member was chosen. An empty selection sends an empty list.
                    if (currentUser_ != null && !memberList.isEmpty()) {
                        GroupMemberEntity selfMember = new GroupMemberEntity();
                        selfMember.setG_id(null);
                        selfMember.setUser_uid(currentUser_.getUser_uid());
                        selfMember.setNickname(GroupChatHelper.getGroupMemberNickname(activity5, null));
                        String selfAvatar = currentUser_.getUserAvatarFileName();
                        selfMember.setUserAvatarFileName(selfAvatar != null ? selfAvatar : "");
                        memberList.add(selfMember);
                    }

                    // The creator's uid and nickname default to "" when there is no current user
                    // or a field is null, so createGroup never receives null for them.
                    String uid_ = currentUser_ != null ? currentUser_.getUser_uid() : "";
                    uid_ = uid_ == null ? "" : uid_;
                    String nickname_ = currentUser_ != null ? currentUser_.getNickname() : "";
                    nickname_ = nickname_ != null ? nickname_ : "";

                    DataFromServer createResp = HttpApi.createGroup(memberList, uid_, nickname_);
                    if (createResp.isSuccess() && createResp.getReturnValue() != null) {
                        String returnValue1 = (String) createResp.getReturnValue();
                        GroupEntity createdGroup = null;
                        // A return value of "0" counts as no group created and leads to the
                        // CREATE_FAILED reply.
                        if ("0".equals(returnValue1)) {
                            createdGroup = null;
                        } else {
                            // Gson builds the entity first, then fillGroupEntity fills it from the
                            // fastjson tree. A failure there is ignored and the Gson-built entity
                            // is kept.
                            createdGroup = new Gson().fromJson(returnValue1, GroupEntity.class);
                            try {
                                HttpApi.fillGroupEntity(JSON.parseObject(returnValue1), createdGroup);
                            } catch (Exception ignored) {
                            }
                        }
                        if (createdGroup != null) {
                            // The new group is registered with the session manager before the UI
                            // step, so the chat opened by case 18 can find it.
                            MyApplication.sInstance.imManager.sessionManager.addGroup(createdGroup);
                            // Argument order matches case 18's casts: activity first, then the
                            // Result, then the group.
                            mainHandler2.post(new CallbackTask(activity5, 18, result2, createdGroup));
                        } else {
                            mainHandler2.post(new ErrorResultRunnable(result2, "CREATE_FAILED", "建群失败，请稍后重试", 0));
                        }
                    } else {
                        Log.w("CreateGroupFlutter", "创建群聊未成功: success=" + createResp.isSuccess() + ", return=" + createResp.getReturnValue());
                        // Both an unsuccessful response and any thrown exception reply with
                        // CREATE_NETWORK. Only a "0" return or a null parsed group gives
                        // CREATE_FAILED.
                        mainHandler2.post(new ErrorResultRunnable(result2, "CREATE_NETWORK", "网络异常，创建群聊失败，请稍后重试", 0));
                    }
                    return;
                } catch (Exception e) {
                    Log.e("CreateGroupFlutter", "创建群聊失败", e);
                    mainHandler2.post(new ErrorResultRunnable(result2, "CREATE_NETWORK", "网络异常，创建群聊失败，请稍后重试", 0));
                    return;
                }

            case 18:
                CreateGroupFlutterActivity activity6 = (CreateGroupFlutterActivity) first;
                MethodChannel.Result result5 = (MethodChannel.Result) second;
                GroupEntity groupEntity = (GroupEntity) third;

                try {
                    // success may throw if the Flutter reply is no longer usable. That is logged
                    // and navigation still proceeds.
                    result5.success(Boolean.TRUE);
                } catch (Exception e) {
                    Log.w("CreateGroupFlutter", "建群成功回调已失效", e);
                }
                // Navigation is skipped if the activity is already finishing. Otherwise it opens
                // the new group's chat by id and name and closes this screen.
                if (!activity6.isFinishing()) {
                    Intent intent4 = ChatIntentFactory.createGroupChattingIntent(
                            activity6,
                            groupEntity.getG_id(),
                            groupEntity.getG_name(),
                            true
                    );
                    activity6.startActivity(intent4);
                    activity6.finish();
                    return;
                }
                return;

            case 19:
                SearchViewModel viewModel = (SearchViewModel) first;
                List searchScopes = (List) third;
                String inputValue = (String) second;

                Handler mainHandler = viewModel.handler;
                boolean found = false;
                // Every scope stores the keyword and runs its search. Results are posted only
                // while inputValue still equals lastKeyword, so once a newer keyword replaces it,
                // later scopes in the loop search but post nothing.
                for (AbstractSearchScope scope : (List<AbstractSearchScope>) searchScopes) {
                    boolean showAllResult = scope.showAllResult;
                    scope.keyword = inputValue;
                    final List foundItems = scope.searchItems(inputValue, showAllResult);
                    if (inputValue.equals(viewModel.lastKeyword) && foundItems.size() > 0) {
                        // One case-20 task per scope with items, so results arrive scope by scope.
                        mainHandler.post(new CallbackTask(viewModel, 20, scope, foundItems));
                        found = true;
                    }
                }
                // The no-result task is posted only for the still-current keyword, when no scope
                // produced anything.
                if (inputValue.equals(viewModel.lastKeyword) && !found) {
                    mainHandler.post(new ActivityTask2(viewModel, 27));
                }
                // Cleared only while this keyword is still the pending one, so a newer keyword
                // stays pending for its own run.
                if (inputValue.equals(viewModel.lastKeyword)) {
                    viewModel.lastKeyword = null;
                }
                return;

            case 20:
                SearchViewModel viewModel2 = (SearchViewModel) first;
                AbstractSearchScope category = (AbstractSearchScope) second;
                List items = (List) third;

                // The bundle pairs the scope with its items. This runs as a task posted through
                // the view model's handler, so setValue happens on that handler's thread.
                ContentBundle bundle = new ContentBundle();
                bundle.sessionInfo = category;
                bundle.items = items;
                viewModel2.searchResults.setValue(bundle);
                return;


        }
    }

    /**
     * Builds a case-19 task. The keyword goes in the second slot and the scope list, named items
     * here, in the third.
     */
    public CallbackTask(SearchViewModel viewModel, ArrayList items, String inputKeyword) {
        this.caseIndex = 19;
        this.firstArg = viewModel;
        this.thirdArg = items;
        this.secondArg = inputKeyword;
    }

    /**
     * The index comes second in the parameter list but is stored as caseIndex. firstArg, secondArg
     * and thirdArg keep their order.
     */
    public CallbackTask(Object firstArg, int index, Object secondArg, Object thirdArg) {
        this.caseIndex = index;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }
}
