/*
 * Robolectric tests that drive a friend chat with Bob the way a user does and check what the
 * server store keeps for Bob, who is not logged in here. Pickers are answered by feeding results
 * back to the chat through the shadow activity, and the message menu is reached through
 * ChatLogin.messageMenu on row 0. Received messages are injected through MessageDispatcher or
 * ImMessageRouter. The helpers forBob, sendText, openReceivedFile and holdToTalk carry the shared
 * steps, and Carol is a second friend used only as a forward target.
 */
package chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_root.model.LocationMeta;
import com.selsatec.chat.logic.chat_root.model.FileMeta;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.sendfile.BigFileViewerActivity;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewAndSendActivity;
import com.selvanor.chat.im.dto.MsgBody4Friend;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.ProtocalFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;
import support.StandIns;
import unnamed.AppEnvironment;
import unnamed.FileUploader;
import unnamed.FileUtils2;
import unnamed.ImMessageRouter;
import unnamed.LocaleStrings;
import unnamed.MessageDispatcher;

/** The kinds of message a user sends in a friend chat besides text: a picture, a file, a location; quoting (one's own or the friend's message), revoking, forwarding; a received file downloaded. */
@RunWith(RobolectricTestRunner.class)
public class MediaMessagesTest {

    private Store.User me;
    private Store.User bob;
    private Store.User carol;
    /**
     * The chat with Bob opened in setUp; every test and helper acts on it.
     */
    private FriendChattingActivity chat;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        me = ChatLogin.user("me@example.com", "Me");
        bob = ChatLogin.user("bob@example.com", "Bob");
        carol = ChatLogin.user("carol@example.com", "Carol");
        Store.get().makeFriends(me.user_uid, bob.user_uid);
        Store.get().makeFriends(me.user_uid, carol.user_uid);
        ChatLogin.login("me@example.com");
        chat = ChatLogin.openFriendChat(bob.user_uid);
    }

    /** What the server keeps for Bob (he is offline), once there are n messages. */
    private List<Store.OfflineMessage> forBob(int n) throws Exception {
        // Each poll takes the store's messages anew, and the wait ends only when one take holds
        // exactly n, so for n = 2 both must be in the same take; that take is returned.
        List<Store.OfflineMessage>[] got = new List[1];
        ChatLogin.waitFor(() -> {
            got[0] = Store.get().takeOfflineMessages(bob.user_uid, me.user_uid);
            return got[0].size() == n;
        });
        return got[0];
    }

    @After
    public void tearDown() {
        ChatLogin.closeAll();
    }

    @Test
    public void sendPicture() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 40 by 30 bitmap compressed to PNG gives the picker result a real image file to
            // point at.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.bottomPanel.onItemClick(1);
        // Item 1 must start an activity for result; its intent is needed so receiveResult can
        // answer that same request.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // Answers the picker with the PNG's file Uri as data, which makes the chat start the
        // preview screen checked next.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(PreviewAndSendActivity.class.getName(), preview.getComponent().getClassName());
        PreviewAndSendActivity send = ChatLogin.open(PreviewAndSendActivity.class, preview);
        send.imageClickArea.performClick(); // a tap on the picture being edited keeps the editor open
        assertFalse(send.isFinishing());
        send.sendButton.performClick();
        Store.OfflineMessage m = forBob(1).get(0);
        assertEquals(1, m.msg_type);
    }

    @Test
    public void sendFile() throws Exception {
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("minutes of the meeting".getBytes("UTF-8"));
        }
        chat.bottomPanel.onItemClick(6);
        // Item 6 starts the file picker for result.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(doc.getPath());
        // The chosen files come back as a string list under the "paths" extra, here with one path.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        Store.OfflineMessage m = forBob(1).get(0);
        assertEquals(5, m.msg_type);
        // The file's name must appear in the message content kept for Bob.
        assertTrue(m.msg_content.contains("notes.txt"));
    }

    /** Bob's file message reaches the IM link; tapping it in the chat opens the file screen. */
    private BigFileViewerActivity openReceivedFile(String md5, int length) throws Exception {
        // Stores a file message from Bob straight into the chat, with a FileMeta naming report.txt
        // and the caller's hash and length.
        MessageDispatcher.saveMessage(chat, 0, "fp-file-1", bob.user_uid, "Bob", 5,
                new Gson().toJson(new FileMeta("report.txt", md5, length, null)), 0, true, true, null);
        // The row must be laid out before its content view can be clicked.
        ChatLogin.waitFor(() -> chat.listView.getChildCount() == 1);
        // A tap on the row's content layout must start BigFileViewerActivity, which the helper
        // then opens and returns.
        chat.listView.getChildAt(0).findViewById(life.dp.app.R.id.mv_chatcontent_main_layout).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(BigFileViewerActivity.class.getName(), open.getComponent().getClassName());
        return ChatLogin.open(BigFileViewerActivity.class, open);
    }

    @Test
    public void receivedFileOpensAndDownloads() throws Exception {
        byte[] data = "quarterly figures".getBytes("UTF-8");
        // The hash of the bytes goes both into the upload and into the FileMeta, so the message
        // points at the stored file.
        String md5 = FileUtils2.md5Hex(data);
        File sent = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bobs-report.txt");
        Files.write(sent.toPath(), data);
        // Bob's phone uploads the file in one chunk before its message goes out
        assertTrue(FileUploader.upload(sent.getPath(), "report.txt", AppEnvironment.baseUrl + "BigFileUploader", Map.of("name", "report.txt",
                "chunks", "1", "chunk", "1", "totalFileMd5", md5, "user_uid", bob.user_uid)));
        BigFileViewerActivity viewer = openReceivedFile(md5, data.length);
        // oprBtn starts the download; the test waits for isDownloadComplete and then compares the
        // saved file's bytes with the uploaded ones.
        viewer.oprBtn.performClick();
        ChatLogin.waitFor(viewer::isDownloadComplete);
        assertArrayEquals(data, Files.readAllBytes(viewer.getLocalFile().toPath()));
    }

    @Test
    public void fileMissingOnTheServerStaysIncomplete() throws Exception {
        // Nothing in this test uploads a file under this hash, so the viewer must end with the
        // incomplete notice instead.
        BigFileViewerActivity viewer = openReceivedFile("0123456789abcdef0123456789abcdef", 17);
        viewer.oprBtn.performClick();
        String incomplete = LocaleStrings.translate(viewer, "file_download_incomplete");
        // The wait compares against the translated string, so the check holds in whatever locale
        // the test runs with.
        ChatLogin.waitFor(() -> incomplete.equals(viewer.hintView.getText().toString()));
        assertFalse(viewer.isDownloadComplete());
    }

    @Test
    public void sendLocation() throws Exception {
        chat.bottomPanel.onItemClick(8);
        // Item 8 starts the location picker for result.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        LocationMeta place = new LocationMeta();
        place.setLocationTitle("Harbour");
        place.setLatitude(22.3);
        place.setLongitude(114.2);
        // The picked place returns as the "selected_location" extra; its title must then be in the
        // kept message's content.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selected_location", place));
        Store.OfflineMessage m = forBob(1).get(0);
        assertEquals(8, m.msg_type);
        assertTrue(m.msg_content.contains("Harbour"));
    }

    /** Sends text as the user does and returns the message once it went out. */
    private Message sendText(String text) throws Exception {
        chat.msgEditText.setText(text);
        chat.sendBtn.performClick();
        ChatLogin.waitFor(() -> !chat.sending);
        // Takes the last item of the chat session as the message just sent, once sending is false.
        return (Message) chat.chatSession.items.get(chat.chatSession.items.size() - 1);
    }

    @Test
    public void quoteAMessage() throws Exception {
        Message first = sendText("lunch at noon?");
        // Menu choice 5 on row 0 comes before the second send; the reply must then carry the first
        // message's fingerprint as its quote.
        ChatLogin.messageMenu(chat.listView, 0, 5);
        Message reply = sendText("yes, noon");
        assertEquals(first.getFingerPrintOfProtocal(), reply.getQuote_fp());
        // Both the quoted message and the reply must reach Bob's store in one take.
        assertEquals(2, forBob(2).size());
    }

    @Test
    public void quoteOfAFriendsMessageNamesTheFriend() throws Exception {
        // Builds a text from Bob to Me and routes it as an incoming packet of type 3, so the
        // chat's only row is the friend's message.
        String body = new Gson().toJson(MsgBody4Friend.constructFriendChatMsgBody(bob.user_uid, me.user_uid, "free tonight?", 0));
        ImMessageRouter.dispatchMessage(ProtocalFactory.createCommonData(body, bob.user_uid, me.user_uid, true, Protocal.genFingerPrint(), 3));
        ChatLogin.waitFor(() -> chat.chatSession.items.size() == 1);
        ChatLogin.messageMenu(chat.listView, 0, 5);
        // Quoting a received message must record the sender's nickname, here "Bob", on the reply.
        assertEquals("Bob", sendText("yes I am").getQuote_sender_nick());
    }

    @Test
    public void revokeOwnMessage() throws Exception {
        Message sent = sendText("oops");
        // The menu action is used only once the sent message reports revoke as enabled.
        ChatLogin.waitFor(() -> sent.isRevokeEnabled());
        ChatLogin.messageMenu(chat.listView, 0, 2);
        // The local row turns into type 91, and Bob's second kept message has that same type, so
        // the revoke went out as its own message after the text.
        ChatLogin.waitFor(() -> ((Message) chat.chatSession.items.get(0)).getMsgType() == 91);
        assertEquals(91, forBob(2).get(1).msg_type);
    }

    @Test
    public void forwardToAnotherFriend() throws Exception {
        sendText("see you");
        // Menu choice 4 on the sent row starts the forward target chooser for result.
        ChatLogin.messageMenu(chat.listView, 0, 4);
        Intent choose = shadowOf(chat).getNextStartedActivityForResult().intent;
        ForwardTargetFlutterActivity targets = ChatLogin.open(ForwardTargetFlutterActivity.class, choose);
        Map<String, Object> target = new HashMap<>();
        target.put("targetId", carol.user_uid);
        target.put("targetName", "Carol");
        target.put("isGroup", false);
        // Hands the target map to the chooser through ChatLogin.dartCall on the forwardtarget
        // channel with method forwardTo, then waits for Carol's store to hold the text.
        ChatLogin.dartCall(targets, "com.selsatec.chat/forwardtarget", "forwardTo", target);
        List<Store.OfflineMessage>[] got = new List[1];
        ChatLogin.waitFor(() -> !(got[0] = Store.get().takeOfflineMessages(carol.user_uid, me.user_uid)).isEmpty());
        assertEquals("see you", got[0].get(0).msg_content);
    }

    /** Holds the talk button for the given time, as a finger does. */
    static void holdToTalk(FriendChattingActivity chat, long millis) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.voiceRecordBtn.performClick();
        // Press at event time 0 and release at event time millis, with main-looper time moved on
        // by millis in between, so the hold lasts millis; sendVoice holds for 1500 ms.
        chat.holdToTalkBtn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        try (FileOutputStream mic = new FileOutputStream(chat.recordFilePath)) { // the host's recorder writes no file: the test is the mic
            mic.write("#!AMR\n".getBytes());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        chat.holdToTalkBtn.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void sendVoice() throws Exception {
        holdToTalk(chat, 1500);
        Store.OfflineMessage m = forBob(1).get(0);
        assertEquals(2, m.msg_type);
    }
}
