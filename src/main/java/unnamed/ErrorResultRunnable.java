/*
 * Sends an error reply to a Flutter method-channel result from inside a Runnable, so the caller
 * can hand the reply to whichever thread or handler runs it. One constructor takes an explicit
 * code and message, and run passes them through unchanged. The other takes an exception and an
 * opcode; run then picks a fixed code string by opcode and uses the exception's message. Either
 * way the Dart caller receives a PlatformException with that code and message and null details.
 * Flutter accepts only one reply per result, so each instance should be run once, and Flutter
 * expects the reply on its platform thread.
 */
package unnamed;

import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.AddFriendFlutterActivity;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.selsatec.chat.logic.main.FriendInfoFlutterActivity;
import com.selsatec.chat.logic.main.FriendRequestsFlutterActivity;
import com.selsatec.chat.logic.main.GroupInfoFlutterActivity;
import com.selsatec.chat.logic.main.GroupInviteFlutterActivity;
import com.selsatec.chat.logic.main.GroupQRFlutterActivity;
import com.selsatec.chat.logic.main.GroupsFlutterActivity;
import com.selsatec.chat.logic.main.MemberSelectFlutterActivity;
import com.selsatec.chat.logic.main.MentionSelectFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

// Reports the stored exception to a Flutter result; the opcode selects the error code to send.
public final class ErrorResultRunnable implements Runnable {

    /**
     * Chooses the error code in run when no explicit code is set. Values 0 to 26 and 28 have their
     * own case; anything else, including 27 or a negative number, falls to the default
     * "UPLOAD_ERROR".
     */
    public final int opcode;
    /**
     * The Flutter reply handle; run makes a single error call on it.
     */
    public final MethodChannel.Result result;
    /**
     * Only its getMessage() text, which may itself be null, reaches the reply. The
     * code-and-message constructor leaves this field null.
     */
    public final Exception error;
    /**
     * Set only by the code-and-message constructor; when set, they are sent instead of the
     * opcode's reply.
     */
    public String code;
    /**
     * May be null; it is passed on as the reply message without any check.
     */
    public String message;

    /**
     * The error code and message given here are sent as they are, whatever the opcode.
     */
    public ErrorResultRunnable(MethodChannel.Result result, String code, String message, int opcode) {
        this.opcode = opcode;
        this.result = result;
        // With error null, the code passed here must be non-null; otherwise run reaches the switch
        // and calls getMessage on this null field.
        this.error = null;
        this.code = code;
        this.message = message;
    }

    /**
     * Leaves code and message null, which sends run into the opcode switch, so error must be
     * non-null. Example: opcode 16 with an exception whose message is "timeout" replies with code
     * "JOIN_FAILED" and message "timeout".
     */
    public ErrorResultRunnable(MethodChannel.Result result, Exception error, int opcode) {
        this.opcode = opcode;
        this.result = result;
        this.error = error;
    }

    @Override
    public final void run() {
        // A non-null code takes priority over the opcode. Because code and message are public and
        // mutable, setting code after using the exception constructor also overrides the opcode
        // reply. The return keeps the switch from sending a second reply.
        if (this.code != null) {
            this.result.error(this.code, this.message, null);
            return;
        }
        // Each case returns right after its one error call, so no case falls through into the
        // next. Several opcodes share a code: "ERROR" is used by 2, 5 through 15, 17, 21, 22, 23
        // and 26, so the Dart side can tell those apart only by message.
        switch (this.opcode) {
            case 0:
                MethodChannel.Result result = this.result;
                Throwable error = this.error;
                int defaultCode = AddFriendFlutterActivity.DEFAULT_CODE;
                // If getMessage() returns null, the reply still carries the code, with a null
                // message.
                result.error("SEND_FAILED", error.getMessage(), null);
                return;
            case 1:
                this.result.error("FETCH_FAIL", this.error.getMessage(), null);
                return;
            case 2:
                MethodChannel.Result result2 = this.result;
                Throwable error2 = this.error;
                Message pendingMessage = ForwardTargetFlutterActivity.pendingMessage;
                result2.error("ERROR", error2.getMessage(), null);
                return;
            case 3:
                MethodChannel.Result result3 = this.result;
                Throwable error3 = this.error;
                int defaultCode2 = FriendInfoFlutterActivity.DEFAULT_CODE;
                result3.error("DOWNLOAD_FAILED", error3.getMessage(), null);
                return;
            case 4:
                MethodChannel.Result result4 = this.result;
                Throwable error4 = this.error;
                int initialCode = FriendRequestsFlutterActivity.DEFAULT_CODE;
                result4.error("PROCESS_FAILED", error4.getMessage(), null);
                return;
            // Opcodes 5 through 14 all give the same "ERROR" reply, so giving one of them its own
            // code means changing that single case.
            case 5:
                MethodChannel.Result result5 = this.result;
                Throwable error5 = this.error;
                int initialCode2 = GroupInfoFlutterActivity.DEFAULT_CODE;
                result5.error("ERROR", error5.getMessage(), null);
                return;
            case 6:
                MethodChannel.Result result6 = this.result;
                Throwable error6 = this.error;
                int initialCode3 = GroupInfoFlutterActivity.DEFAULT_CODE;
                result6.error("ERROR", error6.getMessage(), null);
                return;
            case 7:
                MethodChannel.Result result7 = this.result;
                Throwable error7 = this.error;
                int initialCode4 = GroupInfoFlutterActivity.DEFAULT_CODE;
                result7.error("ERROR", error7.getMessage(), null);
                return;
            case 8:
                MethodChannel.Result result8 = this.result;
                Throwable error8 = this.error;
                int initialCode5 = GroupInfoFlutterActivity.DEFAULT_CODE;
                result8.error("ERROR", error8.getMessage(), null);
                return;
            case 9:
                MethodChannel.Result result9 = this.result;
                Throwable error9 = this.error;
                int initialCode6 = GroupInfoFlutterActivity.DEFAULT_CODE;
                result9.error("ERROR", error9.getMessage(), null);
                return;
            case 10:
                MethodChannel.Result result10 = this.result;
                Throwable error10 = this.error;
                int initialCode7 = GroupInfoFlutterActivity.DEFAULT_CODE;
                result10.error("ERROR", error10.getMessage(), null);
                return;
            case 11:
                MethodChannel.Result result11 = this.result;
                Throwable error11 = this.error;
                int initialCode8 = GroupInfoFlutterActivity.DEFAULT_CODE;
                result11.error("ERROR", error11.getMessage(), null);
                return;
            case 12:
                MethodChannel.Result result12 = this.result;
                Throwable error12 = this.error;
                int initialCode9 = GroupInfoFlutterActivity.DEFAULT_CODE;
                result12.error("ERROR", error12.getMessage(), null);
                return;
            case 13:
                MethodChannel.Result result13 = this.result;
                Throwable error13 = this.error;
                int initialCode10 = GroupInfoFlutterActivity.DEFAULT_CODE;
                result13.error("ERROR", error13.getMessage(), null);
                return;
            case 14:
                MethodChannel.Result result14 = this.result;
                Throwable error14 = this.error;
                int initialCode11 = GroupInfoFlutterActivity.DEFAULT_CODE;
                result14.error("ERROR", error14.getMessage(), null);
                return;
            case 15:
                MethodChannel.Result result15 = this.result;
                Throwable error15 = this.error;
                int initialCode12 = GroupInviteFlutterActivity.DEFAULT_CODE;
                result15.error("ERROR", error15.getMessage(), null);
                return;
            // Opcodes 16 and 20 both send "JOIN_FAILED"; 18 and 19 both send "FAILED".
            case 16:
                MethodChannel.Result result16 = this.result;
                Throwable error16 = this.error;
                int initialCode13 = GroupInviteFlutterActivity.DEFAULT_CODE;
                result16.error("JOIN_FAILED", error16.getMessage(), null);
                return;
            case 17:
                MethodChannel.Result result17 = this.result;
                Throwable error17 = this.error;
                int initialCode14 = GroupInviteFlutterActivity.DEFAULT_CODE;
                result17.error("ERROR", error17.getMessage(), null);
                return;
            case 18:
                MethodChannel.Result result18 = this.result;
                Throwable error18 = this.error;
                int initialCode15 = GroupInviteFlutterActivity.DEFAULT_CODE;
                result18.error("FAILED", error18.getMessage(), null);
                return;
            case 19:
                MethodChannel.Result result19 = this.result;
                Throwable error19 = this.error;
                int defaultValue = GroupQRFlutterActivity.DEFAULT_VALUE;
                result19.error("FAILED", error19.getMessage(), null);
                return;
            case 20:
                MethodChannel.Result result20 = this.result;
                Throwable error20 = this.error;
                int defaultValue2 = GroupQRFlutterActivity.DEFAULT_VALUE;
                result20.error("JOIN_FAILED", error20.getMessage(), null);
                return;
            case 21:
                MethodChannel.Result result21 = this.result;
                Throwable error21 = this.error;
                int defaultValue3 = GroupQRFlutterActivity.DEFAULT_VALUE;
                result21.error("ERROR", error21.getMessage(), null);
                return;
            case 22:
                MethodChannel.Result result22 = this.result;
                Throwable error22 = this.error;
                int defaultValue4 = GroupQRFlutterActivity.DEFAULT_VALUE;
                result22.error("ERROR", error22.getMessage(), null);
                return;
            case 23:
                MethodChannel.Result result23 = this.result;
                Throwable error23 = this.error;
                int defaultValue5 = GroupsFlutterActivity.DEFAULT_VALUE;
                result23.error("ERROR", error23.getMessage(), null);
                return;
            // Opcode 24 sends the short code "ERR" and 25 sends "INVITE_ERR", both different from
            // the "ERROR" used elsewhere.
            case 24:
                MethodChannel.Result result24 = this.result;
                Throwable error24 = this.error;
                int requestCodePlaceholder = MemberSelectFlutterActivity.DEFAULT_CODE;
                result24.error("ERR", error24.getMessage(), null);
                return;
            case 25:
                MethodChannel.Result result25 = this.result;
                Throwable error25 = this.error;
                int requestCodePlaceholder2 = MemberSelectFlutterActivity.DEFAULT_CODE;
                result25.error("INVITE_ERR", error25.getMessage(), null);
                return;
            case 26:
                MethodChannel.Result result26 = this.result;
                Throwable error26 = this.error;
                int requestCodePlaceholder3 = MentionSelectFlutterActivity.DEFAULT_CODE;
                result26.error("ERROR", error26.getMessage(), null);
                return;
            // There is no case 27, so opcode 27 is answered by the default branch with
            // "UPLOAD_ERROR", not by this "API_ERROR" case.
            case 28:
                MethodChannel.Result result27 = this.result;
                Throwable error27 = this.error;
                boolean sPendingFlag = MineImagePickerFragment.sPendingFlag;
                result27.error("API_ERROR", error27.getMessage(), null);
                return;
            // Catches every opcode not listed above, for example 27, 29 or -1, and replies
            // "UPLOAD_ERROR". A new opcode added without its own case lands here.
            default:
                boolean sPendingFlag2 = MineImagePickerFragment.sPendingFlag;
                this.result.error("UPLOAD_ERROR", this.error.getMessage(), null);
                return;
        }
    }
}
