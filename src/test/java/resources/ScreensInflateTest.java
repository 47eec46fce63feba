/*
 * Builds each screen from the intent its callers use and drives it to resumed with Robolectric,
 * then checks that it is not finishing and that its window holds the view ids its code looks up.
 * Every check goes through open, flutter or handsOn, each wrapping its work in an ErrorCollector,
 * so one failing screen is recorded and the rest of the method still runs. setUp registers the
 * user and Bob as friends and adds both of them to a group. logIn then performs the HTTP login and
 * the IM login, and waits until the link is up and Bob is known as a friend. Screens that need a
 * session are opened only after logIn, and calls started from the same host are read back from its
 * shadow in order.
 */
package resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.selsatec.android.shortvideo.ShortVideoPlayerActivity;
import com.selsatec.android.shortvideo.ShortVideoRecordActivity;
import com.selsatec.android.widget.cropimage.CropImage;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.alarm.AlarmsActivity;
import com.selsatec.chat.logic.chat_friend.gift.GiftsHistoryActivity;
import com.selsatec.chat.logic.chat_friend.vv.RainbowAvVoiceCallActivity;
import com.selsatec.chat.logic.chat_friend.vv.VideoCallComeActivity;
import com.selsatec.chat.logic.chat_friend.vv.VideoCallOutActivity;
import com.selsatec.chat.logic.chat_friend.vv.livekit.LiveKitCallActivity;
import com.selsatec.chat.logic.chat_root.sendimg.ChatImageBrowserActivity;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewAndSendActivity;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewMultipleImagesActivity;
import com.selsatec.chat.logic.chat_root.sendlocation.GetLocationActivity;
import com.selsatec.chat.logic.chat_root.sendlocation.SearchLocationActivity;
import com.selsatec.chat.logic.chat_root.sendlocation.ViewLocationActivity;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetChooseActivity;
import com.selsatec.chat.logic.contact.FriendListActivity;
import com.selsatec.chat.logic.discover.dapp.DappWebFlutterActivity;
import com.selsatec.chat.logic.favorite.ChatFavoritesActivity;
import com.selsatec.chat.logic.main.AddFriendFlutterActivity;
import com.selsatec.chat.logic.main.ChatInfoFlutterActivity;
import com.selsatec.chat.logic.main.ChatSearchFlutterActivity;
import com.selsatec.chat.logic.main.ContactsFlutterActivity;
import com.selsatec.chat.logic.main.CreateGroupFlutterActivity;
import com.selsatec.chat.logic.main.EmailLoginActivity;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.selsatec.chat.logic.main.FriendInfoFlutterActivity;
import com.selsatec.chat.logic.main.FriendRequestsFlutterActivity;
import com.selsatec.chat.logic.main.GroupInfoFlutterActivity;
import com.selsatec.chat.logic.main.GroupInviteFlutterActivity;
import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;
import com.selsatec.chat.logic.main.GroupQRFlutterActivity;
import com.selsatec.chat.logic.main.GroupsFlutterActivity;
import com.selsatec.chat.logic.main.KycFlutterActivity;
import com.selsatec.chat.logic.main.LaunchFlutterActivity;
import com.selsatec.chat.logic.main.LaunchScreenActivity;
import com.selsatec.chat.logic.main.LoginActivity;
import com.selsatec.chat.logic.main.LoginFlutterActivity;
import com.selsatec.chat.logic.main.MainActivity_nomall;
import com.selsatec.chat.logic.main.MemberSelectFlutterActivity;
import com.selsatec.chat.logic.main.MentionSelectFlutterActivity;
import com.selsatec.chat.logic.main.MessageReportFlutterActivity;
import com.selsatec.chat.logic.main.MomentVideoPickActivity;
import com.selsatec.chat.logic.main.MomentsFlutterActivity;
import com.selsatec.chat.logic.main.SessionEndedFlutterActivity;
import com.selsatec.chat.logic.main.SystemShareActivity;
import com.selsatec.chat.logic.main.TransferOwnerFlutterActivity;
import com.selsatec.chat.logic.main.UserInfoFlutterActivity;
import com.selsatec.chat.logic.meeting.LiveStreamActivity;
import com.selsatec.chat.logic.meeting.LocalRecordingPermissionActivity;
import com.selsatec.chat.logic.meeting.MeetingActivity;
import com.selsatec.chat.logic.meeting.MeetingDetailActivity;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingListActivity;
import com.selsatec.chat.logic.meeting.VideoLiveRoomFlutterActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomAudioActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;
import com.selsatec.chat.logic.more.H5VersionWebActivity;
import com.selsatec.chat.logic.more.ZendeskWebActivity;
import com.selsatec.chat.logic.multidevice.PcDevicesActivity;
import com.selsatec.chat.logic.multidevice.PcLoginConfirmActivity;
import com.selsatec.chat.logic.profile.photo.PhotosViewActivity;
import com.selsatec.chat.logic.profile.photo.ViewPhotoActivity;
import com.selsatec.chat.logic.profile.voice.PVoiceViewActivity;
import com.selsatec.chat.logic.qrcode.QRCodeGenerateActivity;
import com.selsatec.chat.logic.qrcode.QRCodeScanActivity;
import com.selsatec.chat.logic.redpacket.GroupRedPacketSendActivity;
import com.selsatec.chat.logic.redpacket.RedPacketDetailActivity;
import com.selsatec.chat.logic.redpacket.RedPacketPaymentActivity;
import com.selsatec.chat.logic.redpacket.RedPacketSendActivity;
import com.selsatec.chat.logic.register.ForgetPassWordActivity;
import com.selsatec.chat.logic.register.RegisterActivity;
import com.selsatec.chat.logic.register.RegisterSuccessActivity;
import com.selsatec.chat.logic.search.SearchFriendsActivity;
import com.selsatec.chat.logic.search.SearchGroupsActivity;
import com.selsatec.chat.logic.search.SearchMainActivity;
import com.selsatec.chat.logic.search.SearchMsgSummaryActivity;
import com.selsatec.chat.logic.search.SearchMsgsDetailActivity;
import com.selsatec.chat.logic.sns_friend.ChatInfoActivity;
import com.selsatec.chat.logic.sns_friend.FindFriendFormActivity;
import com.selsatec.chat.logic.sns_friend.FindFriendResultActivity2;
import com.selsatec.chat.logic.sns_friend.FriendInfoActivity;
import com.selsatec.chat.logic.sns_friend.FriendRemarkEditActivity;
import com.selsatec.chat.logic.sns_friend.FriendReqProcessActivity;
import com.selsatec.chat.logic.sns_friend.FriendsReqListActivity;
import com.selsatec.chat.logic.sns_friend.InviteFriendActivity;
import com.selsatec.chat.logic.sns_friend.SendMailActivity;
import com.selsatec.chat.logic.sns_group.GroupInfoActivity;
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;
import com.selsatec.chat.logic.sns_group.GroupMemberActivity;
import com.selsatec.chat.logic.sns_group.GroupsActivity;
import com.selsatec.chat.logic.sns_group.JoinGroupActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selsatec.chat.service.GeniusService;
import com.selsatec.mall.CommonPaymentActivity;
import com.selsatec.mall.WebPostActivity;
import com.selsatec.mall.logic.score.RechargeActivity;
import com.selsatec.mall.logic.score.RechargeHistoryActivity;
import com.selsatec.mall.logic.shop.GoodDetailActivity;
import com.selsatec.mall.logic.shop.GoodDetailPicShowerActivity;
import com.selsatec.mall.logic.shop.OrderComfirmActivity;
import com.selsatec.mall.logic.shop.OrderConfirmCommentActivity;
import com.selsatec.mall.logic.shop.OrderConfirmDetailActivity;
import com.selsatec.mall.logic.shop.OrderConfirmResultActivity;
import com.selsatec.mall.logic.shop.OrderConfirmShippingAddressActivity;
import com.selsatec.mall.logic.shop.OrderManageActivity;
import com.selsatec.mall.logic.shop.ShopCarActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.mall.shop.dto.Device;
import com.selvanor.mall.shop.dto.SO;
import com.selvanor.mall.shop.dto.SODetail;

import io.flutter.embedding.android.FlutterView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import life.dp.app.R;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ErrorCollector;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.server.Store;
import support.StandIns;
import unnamed.ChatIntentFactory;
import unnamed.ImLinkState;
import unnamed.ImagePickerLauncher;
import unnamed.LoginHelper;
import unnamed.P2PCallManager;

/** Every screen of the manifest opens as its caller starts it, and its layout holds the views its code looks up. */
@RunWith(RobolectricTestRunner.class)
public class ScreensInflateTest {

    /**
     * checkSucceeds records whatever the callable throws and returns null in that case, so callers
     * must allow for a null activity.
     */
    @Rule
    public final ErrorCollector errors = new ErrorCollector();

    /**
     * The Robolectric application, used as context for intents, resources and the cache directory.
     */
    private Application app;
    /**
     * The second user, serving as friend, chat partner and call target in the screens that need
     * one.
     */
    private Store.User bob;
    /**
     * The group both users belong to, used for the group chat, forward and member screens.
     */
    private Store.Group group;
    /**
     * Set only by logIn, so it stays null in any test that has not logged in yet.
     */
    private UserEntity me;

    @Before
    public void setUp() throws Exception {
        // Must run first, since the Store calls below depend on the environment it starts.
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
        // The host plays every clip (the ring tones) as 30 s of silence, and binds services as the system does.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Bind intents for GeniusService resolve to the binder of a service set up by Robolectric,
        // so screens that bind it get a live instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, GeniusService.class),
                new ComponentName(app, GeniusService.class), Robolectric.setupService(GeniusService.class).onBind(null));
        Store.User mine = Store.get().register("me@example.com", "pw", "Me", "1");
        bob = Store.get().register("bob@example.com", "pw", "Bob", "1");
        // Friendship is needed for logIn's wait, which ends only once the heartbeat manager knows
        // Bob as a friend.
        Store.get().makeFriends(mine.user_uid, bob.user_uid);
        // The store holds the group; its name is then set to "Team" and its members are filled in
        // by hand.
        group = Store.get().createGroup(mine.user_uid, "Me");
        group.g_name = "Team";
        for (Store.User u : new Store.User[] {mine, bob}) {
            // Each member is keyed by uid and uses the user's nickname as the in-group nickname,
            // so both users appear in the group.
            Store.Member m = new Store.Member();
            m.user_uid = u.user_uid;
            m.nickname_ingroup = u.nickname;
            group.members.put(u.user_uid, m);
        }
    }

    /** The app's start, then the HTTP login and the IM login, as the login screen does them. */
    private void logIn() throws Exception {
        // The launch screen is built first, so whatever app start it performs happens before the
        // login calls.
        Robolectric.buildActivity(LaunchScreenActivity.class).setup();
        // The login answer is JSON text; its authed_info field holds the user that the rest of the
        // test acts as.
        String answer = (String) HttpApi.login(LoginHelper.buildLoginInfo("me@example.com", "pw"), false);
        me = HttpApi.parseUser(JSON.parseObject(answer).getString("authed_info"));
        // The IM manager's current user is set before the async IM login that uses the same uid
        // and token.
        MyApplication.sInstance.imManager.currentUser = me;
        LoginHelper.loginAsync(null, me.getUser_uid(), me.getToken(), null);
        // Polls until the IM link is connected and Bob's friend entry has arrived, so chat screens
        // find both.
        StandIns.waitFor(() -> ImLinkState.getInstance().connected
                && MyApplication.sInstance.imManager.heartbeatManager.getFriend(bob.user_uid) != null);
    }


    /**
     * An explicit intent with no extras, for screens that open without init data.
     */
    private Intent screen(Class<? extends Activity> type) {
        return new Intent(app, type);
    }

    /** The screen that intent starts, built through its life to resumed. */
    private static Activity build(Intent intent) throws ClassNotFoundException {
        // The class is resolved from the component's name, so an intent with no component fails
        // here, and open records that as an error.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds the screen that intent starts and checks that it stays open and its window holds the views ids. */
    private Activity open(Intent intent, int... ids) {
        // Returns the resumed activity, or null when building or any check failed.
        return errors.checkSucceeds(() -> {
            Activity activity = build(intent);
            String name = activity.getClass().getSimpleName();
            // A screen that finishes during its own setup counts as a failure even though it built
            // without an exception.
            assertFalse(name + " closed at once", activity.isFinishing());
            for (int id : ids) {
                // The id is turned back into its resource entry name, so the message names the
                // missing view.
                assertNotNull(name + " lacks view " + app.getResources().getResourceEntryName(id), activity.findViewById(id));
            }
            return activity;
        });
    }

    /** Flutter screens show the engine's FlutterView. */
    @SafeVarargs
    private final void flutter(Class<? extends Activity>... types) {
        // Each type gets a plain intent with no extras.
        for (Class<? extends Activity> type : types) {
            flutter(screen(type));
        }
    }

    private void flutter(Intent intent) {
        // When open has already failed and returned null, the FlutterView check is skipped so no
        // second error is recorded for the same screen.
        Activity activity = open(intent);
        if (activity != null) {
            errors.checkSucceeds(() -> {
                ViewGroup content = activity.findViewById(android.R.id.content);
                // Only the first child of the content frame is checked, and it must be the
                // engine's FlutterView.
                assertTrue(activity.getClass().getSimpleName() + " shows no FlutterView", content.getChildAt(0) instanceof FlutterView);
                return null;
            });
        }
    }

    /** Screens without a layout of their own hand on to the screen named by its class or action. */
    private void handsOn(Intent intent, String next) {
        // No isFinishing check is made here, since a screen that only hands on may finish right
        // away.
        errors.checkSucceeds(() -> {
            Activity activity = build(intent);
            // Only the first activity started by the screen is compared.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(activity.getClass().getSimpleName() + " started nothing", started);
            // Compares the class name when the started intent is explicit, otherwise its action;
            // MomentVideoPickActivity, for example, is compared with ACTION_GET_CONTENT.
            assertEquals(next, started.getComponent() != null ? started.getComponent().getClassName() : started.getAction());
            return null;
        });
    }

    @Test
    public void startScreensOpen() throws Exception {
        // The launch screen has no layout of its own and must hand on to the Flutter launch
        // screen.
        handsOn(screen(LaunchScreenActivity.class), LaunchFlutterActivity.class.getName());
        flutter(LaunchFlutterActivity.class, LoginFlutterActivity.class, SessionEndedFlutterActivity.class);
        // The login screens open before logIn, since they have to work without a session.
        open(screen(LoginActivity.class), R.id.login_form_uidEdit, R.id.login_form_passwordEdit, R.id.login_form_submigBtn);
        open(screen(EmailLoginActivity.class), R.id.edt_email, R.id.btn_send_code, R.id.btn_login);
        // From here on the screens need the logged-in user and the IM link.
        logIn();
        open(screen(com.selsatec.chat.logic.main.MainActivity.class), R.id.main_activity_titleBar, R.id.bottomNavigationView,
                R.id.contentViewPager);
        open(screen(MainActivity_nomall.class), R.id.main_activity_titleBar, R.id.bottomNavigationView, R.id.contentViewPager);
        // The common web intent factory is given a plain set-up Activity as its context.
        open(ChatIntentFactory.createCommonWebIntent(Robolectric.setupActivity(Activity.class), "http://127.0.0.1/", "Web", true),
                R.id.common_web_view_activity_titleBar, R.id.common_web_view2_webview);
        open(screen(H5VersionWebActivity.class));
        open(screen(ZendeskWebActivity.class));
        open(screen(PcDevicesActivity.class));
        // The PC login confirm screen is opened with a "qid" extra.
        open(screen(PcLoginConfirmActivity.class).putExtra("qid", "pc-1"));
        handsOn(screen(MomentVideoPickActivity.class), Intent.ACTION_GET_CONTENT);
        // A shared plain-text item must be forwarded to the Flutter forward-target screen.
        handsOn(new Intent(Intent.ACTION_SEND).setClass(app, SystemShareActivity.class).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "hello"), ForwardTargetFlutterActivity.class.getName());
        flutter(AddFriendFlutterActivity.class, ChatInfoFlutterActivity.class, ChatSearchFlutterActivity.class,
                ContactsFlutterActivity.class, CreateGroupFlutterActivity.class, DappWebFlutterActivity.class,
                ForwardTargetFlutterActivity.class, FriendInfoFlutterActivity.class, FriendRequestsFlutterActivity.class,
                GroupInfoFlutterActivity.class, GroupInviteFlutterActivity.class, GroupMediaFlutterActivity.class,
                GroupQRFlutterActivity.class, GroupsFlutterActivity.class, KycFlutterActivity.class,
                MemberSelectFlutterActivity.class, MentionSelectFlutterActivity.class, MessageReportFlutterActivity.class,
                MomentsFlutterActivity.class, TransferOwnerFlutterActivity.class, UserInfoFlutterActivity.class);
    }

    @Test
    public void chatScreensOpen() throws Exception {
        // Every chat screen here opens after login, since the chatting intents name Bob and the
        // group.
        logIn();
        open(screen(AlarmsActivity.class), R.id.main_alarms_list_titleBar);
        open(ChatIntentFactory.createBigFileViewerIntent(app, "notes.txt", "/files", "0123456789abcdef", 10),
                R.id.big_file_viewer_activity_titleBar, R.id.big_file_viewer_activity_filenameView);
        open(screen(ChatFavoritesActivity.class));
        open(screen(ChatImageBrowserActivity.class), R.id.toolbar, R.id.chat_image_browser_viewpager);
        // One-to-one chatting is opened with Bob, who logIn ensured is a known friend.
        open(ChatIntentFactory.createFriendChattingIntent(app, bob.user_uid, false, 0, false),
                R.id.chatting_list_view_backToFriendsBtn, R.id.chatting_list_view_bottomContentFL);
        open(ChatIntentFactory.createGroupChattingIntent(app, group.g_id, group.g_name, false),
                R.id.multi_chatting_list_view_titileView, R.id.multi_chatting_list_view_msgEdit);
        open(ChatIntentFactory.createTempChattingIntent(app, bob.user_uid, bob.nickname, false),
                R.id.temp_chatting_list_view_backBtn, R.id.chatting_list_view_rootLL);
        open(screen(GetLocationActivity.class), R.id.chatting_get_location_activity_titleBar,
                R.id.chatting_get_location_activity_data_recyclerview);
        open(screen(SearchLocationActivity.class), R.id.chatting_location_search_activity_et_search);
        open(screen(ViewLocationActivity.class), R.id.chatting_view_location_activity_titleBar);
        open(screen(PreviewAndSendActivity.class));
        open(screen(PreviewMultipleImagesActivity.class), R.id.tv_preview_title, R.id.gv_images, R.id.btn_send);
        // The five search screens share one search layout, so one set of view ids is checked for
        // each.
        for (Class<? extends Activity> search : Arrays.asList(SearchMainActivity.class, SearchFriendsActivity.class,
                SearchGroupsActivity.class, SearchMsgSummaryActivity.class, SearchMsgsDetailActivity.class)) {
            open(screen(search), R.id.search_input_toolbar_search_input_view, R.id.contentLayout);
        }
        open(ChatIntentFactory.createForwardTargetIntent(app, 8, null, null, null, null, null, group.g_id),
                R.id.target_choose_list_view_titleBar, R.id.target_choose_list_listView);
    }

    @Test
    public void socialScreensOpen() throws Exception {
        // The registration and password screens open before logIn, as a new user would see them.
        open(screen(RegisterActivity.class), R.id.register_form_titleBar, R.id.register_form_emailEdit);
        open(screen(RegisterSuccessActivity.class), R.id.register_sucess_uid_text, R.id.register_success_go_btn);
        open(screen(ForgetPassWordActivity.class), R.id.forget_password_title_bar, R.id.forget_password_edit_text);
        logIn();
        // Bob's user entity is queried from the server and parsed, because the friend info and
        // request screens expect a full entity.
        UserEntity friend = HttpApi.parseUser((String) HttpApi.queryUserInfo(bob.user_uid).getReturnValue());
        open(screen(ChatInfoActivity.class).putExtra("__uid__", bob.user_uid).putExtra("__nickname__", bob.nickname),
                R.id.sns_chat_info_activity_titleBar, R.id.sns_chat_info_activity_nickNameView);
        open(screen(FindFriendFormActivity.class), R.id.sns_add_friend_form_random_titleBar);
        open(screen(FindFriendResultActivity2.class), R.id.sns_friend_list_form_titleBar, R.id.sns_friend_list_form_listView);
        open(screen(FriendInfoActivity.class).putExtra("__friendInfo__", friend), R.id.sns_friend_info_form_titleBar,
                R.id.sns_friend_info_form_nickNameView);
        open(screen(FriendListActivity.class), R.id.contact_list_activity_titleBar);
        open(screen(FriendRemarkEditActivity.class).putExtra("__friend_uid__", bob.user_uid),
                R.id.sns_friend_remark_edit_form_titleBar, R.id.sns_friend_remark_edit_form_remarkView);
        open(screen(FriendReqProcessActivity.class).putExtra("__friendInfo__", friend),
                R.id.sns_friend_request_process_form_titleBar, R.id.sns_friend_request_process_form_agreeBtn);
        open(screen(FriendsReqListActivity.class), R.id.main_verification_reminders_list_titleBar,
                R.id.main_verification_reminders_list_listView);
        open(screen(GiftsHistoryActivity.class), R.id.chatting_gift_history_titleBar, R.id.chatting_gift_history_list_view);
        // The group info is queried from the server with the user's uid, then handed to both group
        // info screens under "__groupInfo__".
        GroupEntity groupInfo = HttpApi.parseGroupInfo((String) HttpApi.queryGroupInfo(group.g_id, me.getUser_uid()).getReturnValue());
        open(screen(GroupInfoActivity.class).putExtra("__groupInfo__", groupInfo),
                R.id.groupchat_groupinfo_title_bar, R.id.groupchat_groupinfo_groupName_text);
        open(screen(GroupInfoActivityV2.class).putExtra("__groupInfo__", groupInfo),
                R.id.groupchat_groupinfo_title_bar, R.id.groupchat_groupinfo_members_recycler);
        open(ChatIntentFactory.createGroupMemberIntent(app, 1, group.g_id, true, null, false),
                R.id.groupchat_groupmember_list_view_titleBar, R.id.groupchat_groupmember_list_listView);
        open(screen(GroupRedPacketSendActivity.class), R.id.et_red_packet_amount, R.id.btn_send_red_packet);
        open(screen(GroupsActivity.class), R.id.groupchat_groups_list_view_titleBar, R.id.contentLayout);
        open(screen(InviteFriendActivity.class), R.id.sns_invite_friend_form_titleBar, R.id.invite_friend_form_sendToMailEdit);
        open(screen(JoinGroupActivity.class), R.id.groupchat_join_group_title_bar, R.id.groupchat_join_group_okBtn);
        open(ChatIntentFactory.createVoiceViewIntent(app, me.getUser_uid(), true),
                R.id.main_more_profile_pvoice_gridview_list_titleBar, R.id.main_more_profile_pvoice_gridview_list_contentLL);
        open(ChatIntentFactory.createPhotosViewIntent(app, me.getUser_uid(), true),
                R.id.main_more_profile_photo_gridview_list_titleBar, R.id.main_more_profile_photo_gridview_list_contentLL);
        open(screen(ViewPhotoActivity.class));
        open(ChatIntentFactory.createQRCodeIntent(app, "user", me.getUser_uid()), R.id.qrcode_generate_activity_titleBar,
                R.id.qrcode_generate_activity_contentLayout);
        open(screen(QRCodeScanActivity.class), R.id.toolbar, R.id.tvTitle);
        open(screen(RedPacketDetailActivity.class).putExtra("__packet_id__", "1"), R.id.tv_sender_name, R.id.rv_claim_records);
        // RedPacketPaymentActivity builds its own intent and needs an Activity as context.
        open(RedPacketPaymentActivity.createIntent(Robolectric.setupActivity(Activity.class), "1", "t1", "1.00", "USDT",
                bob.user_uid, "hi", "token"), R.id.tv_payment_status, R.id.progress_payment);
        open(screen(RedPacketSendActivity.class), R.id.et_red_packet_amount, R.id.btn_send_red_packet);
        open(screen(SendMailActivity.class), R.id.main_about_send_mail_titleBar, R.id.main_about_send_mail_content);
    }

    @Test
    public void mallScreensOpen() throws Exception {
        // The mall screens open after logIn as well.
        logIn();
        // Named with its package, because a MainActivity of the chat package is imported too.
        open(screen(com.selsatec.mall.MainActivity.class), R.id.common_mall_main_activity_titleBar);
        open(screen(CommonPaymentActivity.class), R.id.common_payment_titleBar);
        // A good carrying only its id "1" is enough for the detail screen to open.
        Device good = new Device();
        good.setDevice_id("1");
        open(screen(GoodDetailActivity.class).putExtra("__goodInfoForInit__", good),
                R.id.common_mall_shop_layout_good_detail_goodNameView);
        open(screen(GoodDetailPicShowerActivity.class), R.id.common_mall_shop_layout_good_detail_shower_goodPicsGalery);
        open(screen(OrderComfirmActivity.class), R.id.common_mall_shop_layout_order_confirm_titleBar,
                R.id.common_mall_shop_layout_order_confirm_genSOBtn);
        SODetail line = new SODetail();
        line.setDevice_id("1");
        open(screen(OrderConfirmCommentActivity.class).putExtra("__sodetail__", line),
                R.id.common_mall_shop_layout_order_confirm_comment_titleBar, R.id.common_mall_shop_order_comment_rating);
        // Gson reads single-quoted strings and unquoted names here, giving an order with one line
        // and a consignee for the detail and result screens.
        SO order = new Gson().fromJson("{order_id:'1',order_status:'0',order_currency:'0',order_total:'10',create_time:'2026-01-01',"
                + "transfer_id:'1',soDetails:[{device_id:'1',purchase_quantity:'1'}],soConsigneeInfo:{consignee_name:'Ann',"
                + "addr_of_consignee:'Main St 1'}}", SO.class);
        open(screen(OrderConfirmDetailActivity.class).putExtra("__so__", order),
                R.id.common_mall_shop_layout_order_confirm_detail_titleBar, R.id.common_mall_shop_layout_order_confirm_detail_listview);
        // The result screen reads the order from the "SO" extra, while the detail screen reads it
        // from "__so__".
        open(screen(OrderConfirmResultActivity.class).putExtra("SO", order), R.id.common_score_layout_confirm_result_titleBar,
                R.id.common_mall_shop_order_confirm_result_order_id);
        open(screen(OrderConfirmShippingAddressActivity.class), R.id.common_mall_shop_layout_shipping_address_titleBar,
                R.id.common_mall_shop_layout_shipping_address_address);
        open(screen(OrderManageActivity.class), R.id.common_mall_shop_layout_order_manage_good_listView);
        open(screen(RechargeActivity.class), R.id.common_score_layout_rechange_titleBar, R.id.recharge_buy_btn);
        open(screen(RechargeHistoryActivity.class), R.id.common_score_layout_recharge_history_titleBar,
                R.id.rechange_history_list_view);
        open(screen(ShopCarActivity.class), R.id.common_mall_layout_shopcar_listView, R.id.common_mall_layout_shopcar_amountView);
        // WebPostActivity needs both its URL and its post data extras to open.
        open(screen(WebPostActivity.class).putExtra("__url__", "http://127.0.0.1/pay").putExtra("__data__", "cmd=_xclick"),
                R.id.view_web_webview, R.id.web_view_progressBar);
        // PayPal's PaymentActivity left out until the manifest names the companion activities its SDK requires (asked the coordinator).
    }

    @Test
    public void callScreensOpen() throws Exception {
        logIn();
        // A real 64 × 64 PNG is written to the cache so the crop screen has an image to load.
        File picture = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // One host activity starts both the crop screen and the video call, and each started
        // intent is taken from its shadow straight after its call.
        Activity host = Robolectric.setupActivity(Activity.class);
        ImagePickerLauncher.startCrop(host, Uri.fromFile(picture), new File(app.getCacheDir(), "cropped.jpg").getPath());
        open(shadowOf(host).getNextStartedActivity());
        open(LiveKitCallActivity.createIntent(app, bob.user_uid, bob.nickname, false), R.id.livekit_control_bar,
                R.id.livekit_hangup_btn);
        open(screen(LiveStreamActivity.class), R.id.openGlView, R.id.btnStartStop);
        // The expected target comes from the system's own screen-capture intent rather than a
        // fixed class name.
        handsOn(screen(LocalRecordingPermissionActivity.class), app.getSystemService(MediaProjectionManager.class)
                .createScreenCaptureIntent().getComponent().getClassName());
        // MeetingActivity, given a room id and a user name, hands on to Jitsi's activity.
        handsOn(screen(MeetingActivity.class).putExtra("room_id", "12345678").putExtra("user_name", "Me"),
                JitsiMeetActivity.class.getName());
        open(screen(MeetingDetailActivity.class).putExtra("meeting_id", "12345678"), R.id.swipe_refresh, R.id.btn_join);
        open(screen(MeetingListActivity.class));
        // com.vc.sdk.activity.VideoActivity left out: a base class whose onStart needs its subclass's GL surface.
        open(RainbowAvVoiceCallActivity.createIntent(app, bob.user_uid, bob.nickname, false));
        open(screen(ShortVideoPlayerActivity.class), R.id.common_short_video_player_ac_closeBtn);
        open(screen(ShortVideoRecordActivity.class));
        open(screen(VideoCallOutActivity.class).putExtra("__friendUIDForInit__", bob.user_uid), R.id.video_call_out_endBtn,
                R.id.video_call_out_friendNickNameView);
        open(screen(VideoCallComeActivity.class).putExtra("__friendUIDForInit__", bob.user_uid), R.id.video_call_come_acceptBtn,
                R.id.video_call_come_rejectBtn);
        // Bob's uid is parsed as a long, so the store's uids must be numeric strings.
        P2PCallManager.startVideoCall(host, Long.parseLong(bob.user_uid), bob.nickname);
        open(shadowOf(host).getNextStartedActivity(), R.id.video_room_exitChattingBtn);
        open(screen(VoiceRoomAudioActivity.class));
        flutter(MeetingFlutterActivity.class, VideoLiveRoomFlutterActivity.class);
        // The room map nests the meeting name under "meeting" before it is passed to
        // startWithData.
        HashMap<String, Object> room = new HashMap<>();
        room.put("meeting", new HashMap<>(Collections.singletonMap("meeting_name", "Room")));
        VoiceRoomFlutterActivity.startWithData(app, room);
        // startWithData starts from the application context, so the started intent is read from
        // the application's shadow.
        flutter(shadowOf(app).getNextStartedActivity());
    }
}
