/*
 * Exercises the group screens over their method channels: the group list, creating a group from
 * chosen friends, handing over ownership, inviting members, the group QR code and its forward, and
 * the media page with its DApp cards. setUp registers Ann, Bob and Cy and makes Bob and Cy Ann's
 * friends. Each test builds its group with StandIns.group, whose first user becomes the owner, as
 * the owner asserts show, and then logs Ann in. openFromGroupInfo reaches most screens as the app
 * does: it calls a method of the group info channel and builds the activity that call starts.
 * Checks read the Store or decode what a screen returns.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.discover.dapp.DappWebFlutterActivity;
import com.selsatec.chat.logic.main.CreateGroupFlutterActivity;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.selsatec.chat.logic.main.GroupInfoFlutterActivity;
import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;
import com.selsatec.chat.logic.main.GroupQRFlutterActivity;
import com.selsatec.chat.logic.main.GroupsFlutterActivity;
import com.selsatec.chat.logic.main.MemberSelectFlutterActivity;
import com.selsatec.chat.logic.main.TransferOwnerFlutterActivity;

import io.flutter.embedding.android.FlutterActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Store;
import support.StandIns;
import unnamed.ChatIntentFactory;
import unnamed.ProfileImageUploader;
import unnamed.QrCodeUtils;

/** Group screens (channels groups, creategroup, transferowner, memberselect, groupqr, groupmedia): list, create, transfer, invite, QR and its forward, media and its DApp cards. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {

    private Store.User ann;
    private Store.User bob;
    /**
     * Cy is Ann's friend but belongs to no group built here, which makes him the one to invite.
     */
    private Store.User cy;

    @Before
    public void setUp() {
        StandIns.start();
        ann = LaunchTest.user("ann@example.com", "Ann");
        bob = LaunchTest.user("bob@example.com", "Bob");
        cy = LaunchTest.user("cy@example.com", "Cy");
        Store.get().makeFriends(ann.user_uid, bob.user_uid);
        Store.get().makeFriends(ann.user_uid, cy.user_uid);
    }

    /** The group info screen's channel method opens a screen: that screen, as it opens. */
    private static <T extends FlutterActivity> T openFromGroupInfo(String gid, String method, Class<T> screen) throws Exception {
        // The group is looked up in the session manager, so the caller must already have logged
        // in, and login waits until the user's first group is loaded there.
        Intent intent = new Intent(MyApplication.sInstance, GroupInfoFlutterActivity.class)
                .putExtra("__groupInfo__", MyApplication.sInstance.imManager.sessionManager.findGroupById(gid));
        GroupInfoFlutterActivity info = Robolectric.buildActivity(GroupInfoFlutterActivity.class, intent).setup().get();
        // The method is called without arguments. The intent it starts is checked for the expected
        // class and then used to build that screen.
        LaunchTest.call(info, "com.selsatec.chat/groupinfo", method, null);
        Intent next = LaunchTest.next(info);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void groupsAreListedAndOpenTheirChat() throws Exception {
        Store.Group g = StandIns.group("Chess", bob, ann);
        LaunchTest.login("ann@example.com");
        GroupsFlutterActivity page = Robolectric.buildActivity(GroupsFlutterActivity.class).setup().get();

        List<?> groups = (List<?>) ((Map<?, ?>) LaunchTest.call(page, "com.selsatec.chat/groups", "getGroups", null)).get("groups");
        assertEquals(1, groups.size());
        assertEquals(g.g_id, ((Map<?, ?>) groups.get(0)).get("id"));
        // Ann is a plain member of Bob's group, so the single entry has isOwner false.
        assertEquals(false, ((Map<?, ?>) groups.get(0)).get("isOwner"));
        LaunchTest.call(page, "com.selsatec.chat/groups", "gotoGroupChat", Map.of("groupId", g.g_id, "groupName", "Chess"));
        assertEquals(GroupChattingActivity.class.getName(), LaunchTest.next(page).getComponent().getClassName());
    }

    @Test
    public void groupIsMadeOfTheChosenFriends() throws Exception {
        LaunchTest.login("ann@example.com");
        CreateGroupFlutterActivity page = Robolectric.buildActivity(CreateGroupFlutterActivity.class).setup().get();

        // memberUids names only the two friends; Ann joins as owner, which makes three members in
        // the Store.
        assertEquals(true, LaunchTest.call(page, "com.selsatec.chat/creategroup", "createGroup",
                Map.of("memberUids", List.of(bob.user_uid, cy.user_uid))));
        List<Store.Group> made = Store.get().groupsOf(ann.user_uid);
        assertEquals(1, made.size());
        assertEquals(ann.user_uid, made.get(0).g_owner_user_uid);
        assertEquals(3, Store.get().groupMemberUids(made.get(0).g_id).size());
        // After creating the group the page opens its chat, checked through the intent it starts.
        assertEquals(GroupChattingActivity.class.getName(), LaunchTest.next(page).getComponent().getClassName());
    }

    @Test
    public void ownerHandsTheGroupToAMember() throws Exception {
        Store.Group g = StandIns.group("Chess", ann, bob);
        LaunchTest.login("ann@example.com");
        TransferOwnerFlutterActivity page = openFromGroupInfo(g.g_id, "transferOwner", TransferOwnerFlutterActivity.class);

        List<?> members = (List<?>) ((Map<?, ?>) LaunchTest.call(page, "com.selsatec.chat/transferowner", "loadMembers", null)).get("members");
        // A group of Ann and Bob lists one member, and the ownership then goes to Bob.
        assertEquals(1, members.size());
        assertEquals(true, LaunchTest.call(page, "com.selsatec.chat/transferowner", "transferOwner", Map.of("userId", bob.user_uid, "nickname", "Bob")));
        assertEquals(bob.user_uid, Store.get().group(g.g_id).g_owner_user_uid);
    }

    @Test
    public void plainMemberCannotHandTheGroupOver() throws Exception {
        Store.Group g = StandIns.group("Chess", bob, ann);
        LaunchTest.login("ann@example.com");
        TransferOwnerFlutterActivity page = openFromGroupInfo(g.g_id, "transferOwner", TransferOwnerFlutterActivity.class);

        // Ann is not the owner, so transferOwner answers false and Bob stays the owner.
        assertEquals(false, LaunchTest.call(page, "com.selsatec.chat/transferowner", "transferOwner", Map.of("userId", ann.user_uid, "nickname", "Ann")));
        assertEquals(bob.user_uid, Store.get().group(g.g_id).g_owner_user_uid);
    }

    @Test
    public void invitedFriendJoinsTheGroup() throws Exception {
        Store.Group g = StandIns.group("Chess", ann, bob);
        LaunchTest.login("ann@example.com");
        MemberSelectFlutterActivity page = openFromGroupInfo(g.g_id, "inviteMembers", MemberSelectFlutterActivity.class);

        // An empty selection is refused with error code EMPTY, which call reports as "error
        // EMPTY".
        assertEquals("error EMPTY", LaunchTest.call(page, "com.selsatec.chat/memberselect", "confirmInvite", Map.of("uids", List.of())));
        assertEquals(true, LaunchTest.call(page, "com.selsatec.chat/memberselect", "confirmInvite", Map.of("uids", List.of(cy.user_uid))));
        assertTrue(Store.get().groupMemberUids(g.g_id).contains(cy.user_uid));
        // the server adds no one twice, and says so
        assertEquals(false, LaunchTest.call(page, "com.selsatec.chat/memberselect", "confirmInvite", Map.of("uids", List.of(cy.user_uid))));
    }

    @Test
    public void groupInfoOfAGroupLeftMeanwhileDropsIt() throws Exception {
        Store.Group g = StandIns.group("Chess", bob, ann);
        LaunchTest.login("ann@example.com");
        // Ann is removed in the Store after her login, so the app still holds the group. The test
        // expects the info button's click to drop that group from the session manager.
        g.members.remove(ann.user_uid);
        GroupChattingActivity chat = Robolectric.buildActivity(GroupChattingActivity.class,
                ChatIntentFactory.createGroupChattingIntent(MyApplication.sInstance, g.g_id, "Chess", false)).setup().get();
        chat.viewGroupInfoBtn.performClick();
        StandIns.waitFor(() -> MyApplication.sInstance.imManager.sessionManager.findGroupById(g.g_id) == null);
    }

    @Test
    public void qrPageGivesACodeThatLeadsToTheGroup() throws Exception {
        Store.Group g = StandIns.group("Chess", bob, ann);
        LaunchTest.login("ann@example.com");
        GroupQRFlutterActivity page = openFromGroupInfo(g.g_id, "openGroupQRCode", GroupQRFlutterActivity.class);

        Map<?, ?> qr = (Map<?, ?>) LaunchTest.call(page, "com.selsatec.chat/groupqr", "getGroupQRInfo", null);
        assertEquals(true, qr.get("isMember"));
        // qrBase64 is an image encoded in Base64. It is decoded to a Bitmap, and its ARGB pixels
        // are fed to ZXing's QRCodeReader to get back the encoded text.
        byte[] png = Base64.decode((String) qr.get("qrBase64"), Base64.DEFAULT);
        Bitmap code = BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // parseQrCode must yield the group id as its value, so scanning the code leads back to
        // this group.
        assertEquals(g.g_id, QrCodeUtils.parseQrCode(text).value);
    }

    @Test
    public void qrIsForwardedAsItsPicture() throws Exception {
        Store.Group g = StandIns.group("Chess", bob, ann);
        LaunchTest.login("ann@example.com");
        GroupQRFlutterActivity page = openFromGroupInfo(g.g_id, "openGroupQRCode", GroupQRFlutterActivity.class);

        // forwardQR answers success(null) and opens the forward target screen. pendingSource names
        // the image it wrote into the QR image directory.
        assertEquals("null", LaunchTest.call(page, "com.selsatec.chat/groupqr", "forwardQR", null));
        assertEquals(ForwardTargetFlutterActivity.class.getName(), LaunchTest.next(page).getComponent().getClassName());
        assertTrue(new File(ProfileImageUploader.getQrImageDir(), ForwardTargetFlutterActivity.pendingSource).isFile());
    }

    @Test
    public void mediaPageOpensADappCard() throws Exception {
        Store.Group g = StandIns.group("Chess", bob, ann);
        LaunchTest.login("ann@example.com");
        GroupMediaFlutterActivity page = openFromGroupInfo(g.g_id, "openGroupMedia", GroupMediaFlutterActivity.class);

        // The card carries kind, id, name and home_url; the test checks only that home_url reaches
        // the started intent's __dappJson__ extra.
        String card = "{\"kind\":\"drixpay_dapp_card_v1\",\"id\":\"swap\",\"name\":\"Swap\",\"home_url\":\"https://dapp.example/swap\"}";
        assertEquals("null", LaunchTest.call(page, "com.selsatec.chat/groupmedia", "openDapp", Map.of("dappJson", card)));
        Intent open = LaunchTest.next(page);
        assertEquals(DappWebFlutterActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("__dappJson__").contains("https://dapp.example/swap"));
    }

    @Test
    public void mediaPageListsTheGroupsPictures() throws Exception {
        Store.Group g = StandIns.group("Chess", bob, ann);
        // A picture message from Bob addressed to the group id with chat_type "2" and msg_type 1,
        // which the msgtypes "1" query below must find.
        Store.ChatRecord picture = new Store.ChatRecord();
        picture.src_uid = bob.user_uid;
        picture.dest_uid = g.g_id;
        picture.chat_type = "2";
        picture.msg_type = 1;
        picture.msg_content = "board.jpg";
        picture.msg_time2 = System.currentTimeMillis();
        picture.fingerprint = "fp-picture-1";
        picture.sender_nickname = "Bob";
        Store.get().addHistory(picture);
        LaunchTest.login("ann@example.com");
        GroupMediaFlutterActivity page = openFromGroupInfo(g.g_id, "openGroupMedia", GroupMediaFlutterActivity.class);

        // msgtypes "1" finds the one picture; "5" matches no stored record, so its msgs list is
        // empty.
        Map<?, ?> pictures = (Map<?, ?>) LaunchTest.call(page, "com.selsatec.chat/groupmedia", "queryGroupMedia", Map.of("gid", g.g_id, "msgtypes", "1"));
        assertEquals(1, ((List<?>) pictures.get("msgs")).size());
        Map<?, ?> files = (Map<?, ?>) LaunchTest.call(page, "com.selsatec.chat/groupmedia", "queryGroupMedia", Map.of("gid", g.g_id, "msgtypes", "5"));
        assertEquals(0, ((List<?>) files.get("msgs")).size());
    }
}
