/*
 * Drives the app's HttpApi and its helpers against the server, with StandIns started before each
 * test. Accounts are made by register and signed into by login, and most tests build on those two.
 * The other tests cover a login to a port with nothing listening, creating a group and adding a
 * member, renewing a token, and an avatar upload read back byte for byte. The only state shared
 * across calls is the current user set on MyApplication for token renewal and a system property
 * for the server origin.
 */
package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.HttpApi;
import com.selsatec.chat.network.http.ImTokenRefresher;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.http.logic.dto.UserRegisterDTO;
import com.selvanor.framework.dto.DataFromServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.StandIns;
import unnamed.AppConstants;
import unnamed.AppEnvironment;
import unnamed.AvatarHelper;
import unnamed.FileUploader;
import unnamed.LoginHelper;
import unnamed.MiscUtils2;

/** The server side: registering, logging in, an unreachable server, groups, token renewal and uploads through the app's HttpApi. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    /**
     * Holds the avatar file for the upload test; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        StandIns.start();
    }

    /** Registers as RegisterActivity's task does; returns the answer's new_uid. */
    private static String register(String mail, String psw, String nickname) {
        UserRegisterDTO dto = new UserRegisterDTO();
        dto.setNickname(nickname);
        dto.setUser_mail(mail);
        dto.setUser_psw(psw);
        dto.setUser_sex("1");
        // The returned uid is read from the JSON string in the reply's return value, so a reply
        // that is not a String fails the cast.
        DataFromServer dfs = HttpApi.sendRequest(MiscUtils2.buildDataRequest(1008, 1, 7).setNewData(new Gson().toJson(dto)));
        assertTrue(dfs.isSuccess());
        return JSON.parseObject((String) dfs.getReturnValue()).getString("new_uid");
    }

    /** Logs in as LoginCheckUpdateTask does; returns the reply's authed_info, null when there is none. */
    private static UserEntity login(String mail, String psw) {
        Object reply = HttpApi.login(LoginHelper.buildLoginInfo(mail, psw), true);
        assertTrue("LoginCheckUpdateTask parses only a String reply", reply instanceof String);
        // A missing authed_info key is how a refused login shows here, so callers get null rather
        // than an exception.
        String authed = JSON.parseObject((String) reply).getString("authed_info");
        return authed == null ? null : HttpApi.parseUser(authed);
    }

    @Test
    public void registerThenLogIn() {
        String uid = register("ann@example.org", "secret1", "Ann");
        assertNotNull(uid);
        // The test accepts any new uid except these two values.
        assertNotEquals("0", uid);
        assertNotEquals("-1", uid);
        UserEntity user = login("ann@example.org", "secret1");
        assertEquals(uid, user.getUser_uid());
        assertEquals("Ann", user.getNickname());
        assertNotNull(user.getToken());
    }

    @Test
    public void wrongPasswordGivesNoAuthedInfo() {
        register("ann@example.org", "secret1", "Ann");
        assertNull(login("ann@example.org", "wrong"));
        assertNull(login("nobody@example.org", "secret1"));
    }

    @Test
    public void unreachableServerGivesNoLoginAnswer() throws Exception {
        int closedPort;
        // Port 0 makes the system pick a free port, and closing the socket at the end of the try
        // leaves that port with no listener, so connecting to it is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        // This property is set and not cleared, so it still holds after this test ends.
        System.setProperty("app.server.origin", "http://127.0.0.1:" + closedPort);
        assertNull(HttpApi.login(LoginHelper.buildLoginInfo("ann@example.org", "secret1"), true));
    }

    @Test
    public void createGroupAddMemberAndReadMembers() {
        register("own@example.org", "pw1", "Owner");
        UserEntity owner = login("own@example.org", "pw1");
        String second = register("sec@example.org", "pw2", "Second");
        String third = register("thi@example.org", "pw3", "Third");

        ArrayList<GroupMemberEntity> initial = new ArrayList<>();
        initial.add(member(second, "Second"));
        initial.add(member(owner.getUser_uid(), "Owner"));
        // The owner is listed among the initial members, so after the add below the group should
        // hold exactly owner, second and third.
        DataFromServer created = HttpApi.createGroup(initial, owner.getUser_uid(), "Owner");
        assertTrue(created.isSuccess());
        assertNotEquals("0", created.getReturnValue());
        GroupEntity group = HttpApi.parseGroupInfo((String) created.getReturnValue());
        assertEquals(owner.getUser_uid(), group.getG_owner_user_uid());

        ArrayList<ArrayList<String>> rows = new ArrayList<>();
        // Each row is the group id, the member's uid and the nickname, in that order.
        rows.add(new ArrayList<>(Arrays.asList(group.getG_id(), third, "Third")));
        DataFromServer added = HttpApi.addGroupMembers("0", owner.getUser_uid(), "Owner", group.getG_id(), rows);
        assertEquals("1", added.getReturnValue());

        // Both lists are sorted before comparing, so the order of the server's reply does not
        // matter.
        List<String> uids = HttpApi.parseGroupMembers((String) HttpApi.queryGroupMembers(group.getG_id()).getReturnValue())
                .stream().map(GroupMemberEntity::getUser_uid).sorted().collect(Collectors.toList());
        List<String> expected = new ArrayList<>(Arrays.asList(owner.getUser_uid(), second, third));
        // A null comparator sorts the strings in natural order, the same order sorted() uses
        // above.
        expected.sort(null);
        assertEquals(expected, uids);
    }

    @Test
    public void tokenRenewalRefusesAStaleTokenAndGivesAWorkingOne() {
        register("ann@example.org", "pw1", "Ann");
        UserEntity user = login("ann@example.org", "pw1");
        // The refresher writes the new token into this same UserEntity, which is why
        // user.getToken() changes after a successful refresh.
        MyApplication.sInstance.imManager.currentUser = user;
        String issued = user.getToken();
        // A rejected refresh leaves the issued token in place, as the next line checks.
        assertEquals(ImTokenRefresher.Result.REJECTED, ImTokenRefresher.refresh("stale-token"));
        assertEquals(issued, user.getToken());
        assertEquals(ImTokenRefresher.Result.OK, ImTokenRefresher.refresh(issued));
        String renewed = user.getToken();
        assertNotEquals(issued, renewed);
        // the renewed token is the one the server now knows the user by
        assertEquals(ImTokenRefresher.Result.OK, ImTokenRefresher.refresh(renewed));
    }

    @Test
    public void uploadedAvatarDownloadsUnchanged() throws Exception {
        String uid = register("ann@example.org", "pw1", "Ann");
        byte[] bytes = new byte[20000];
        for (int i = 0; i < bytes.length; i++) {
            // The pattern keeps the bytes varied, so a truncated or shifted download fails the
            // comparison. For example, i = 0 gives 7 and i = 9 gives 286, which wraps to 30 as a
            // byte.
            bytes[i] = (byte) (i * 31 + 7);
        }
        File file = tmp.newFile("avatar.jpg");
        Files.write(file.toPath(), bytes);
        HashMap<String, String> fields = new HashMap<>();
        fields.put("user_uid", uid);
        fields.put("file_name", file.getName());
        // The extra form fields tie the file to the registered uid, and the avatar URL below is
        // built from that same uid.
        assertTrue(FileUploader.upload(file.getAbsolutePath(), file.getName(), AppConstants.AVATAR_UPLOAD_URL, fields));

        ByteArrayOutputStream got = new ByteArrayOutputStream();
        try (InputStream in = new URL(AppEnvironment.route(AvatarHelper.getAvatarUrl(uid))).openStream()) {
            // transferTo copies the whole stream until its end, so the comparison sees every byte
            // served.
            in.transferTo(got);
        }
        assertArrayEquals(bytes, got.toByteArray());
    }

    /**
     * Only uid and nickname are filled, which is all the group calls above set on members.
     */
    private static GroupMemberEntity member(String uid, String nickname) {
        GroupMemberEntity m = new GroupMemberEntity();
        m.setUser_uid(uid);
        m.setNickname(nickname);
        return m;
    }
}
