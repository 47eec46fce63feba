/*
 * Chat message model that extends QuoteMeta with sender, timestamp, text payload, type code,
 * protocol and parent fingerprints, and send and download progress. parseTextObject reads the text
 * by type code into a metadata object, or else leaves it as the raw string. isForwardEnabled,
 * isQuoteEnabled and isRevokeEnabled combine the type, the direction (sender compared with the
 * logged-in user from ImLinkState) and the send status. showTopTime and highlightOnce are
 * transient, so Java serialisation resets them to false.
 */
package com.selsatec.chat.logic.chat_root.model;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.TimeToolKit;
import com.selvanor.chat.im.dto.QuoteMeta;
import com.selvanor.chat.im.dto.RevokedMeta;

import java.io.Serializable;
import java.util.Date;

import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

import unnamed.ImLinkState;
import unnamed.DateFormatter;

public class Message extends QuoteMeta implements Serializable {
    protected String senderId;
    protected String senderDisplayName;
    protected long date;
    protected String text;
    protected int msgType = 0;
    protected String fingerPrintOfProtocal = null;
    protected String fingerPrintOfParent = null;
    /**
     * New messages start as sending; setSendStatus moves them to beReceived or sendFaild.
     */
    protected int sendStatus = SendStatus.sending;
    protected int sendStatusSecondary = SendStatusSecondary.none;
    protected int sendStatusSecondaryProgress = 0;
    /**
     * Each message gets its own DownloadStatus, starting at NONE with progress 0.
     */
    protected DownloadStatus downloadStatus = new DownloadStatus();
    protected boolean forwardOutgoing = false;
    protected transient boolean showTopTime = false;
    protected transient boolean highlightOnce = false;

    /**
     * Types 5 and 6 map to FileMeta, 7 to ContactMeta, 8 to LocationMeta, 9 to VoipRecordMeta and
     * 91 to RevokedMeta. Any other type returns the text itself, and null text returns null for
     * every type.
     */
    private static Object parseTextObject(int type, String text) {
        if (text == null) return null;
        if (type == 5) {
            return FileMeta.fromJSON(text);
        } else if (type == 6) {
            return FileMeta.fromJSON(text);
        } else if (type == 7) {
            return ContactMeta.fromJSON(text);
        } else if (type == 8) {
            return LocationMeta.fromJSON(text);
        } else if (type == 91) {
            return RevokedMeta.fromJSON(text);
        } else if (type == 9) {
            return VoipRecordMeta.fromJSON(text);
        }
        return text;
    }

    public Message() {

    }

    public Message(String from_user_id, String from_user_nickName, long date, String content,
                   int msgType) {
        // The five-argument form leaves sendStatusSecondary at 0, which is
        // SendStatusSecondary.none.
        this(from_user_id, from_user_nickName, date, content, msgType, 0);
    }

    public Message(String from_user_id, String from_user_nickName, long date, String content,
                    int msgType, int sendStatusSecondary) {
        this.senderId = from_user_id;
        this.senderDisplayName = from_user_nickName;
        this.date = date;
        this.text = content;
        this.msgType = msgType;
        this.sendStatusSecondary = sendStatusSecondary;
    }

    public long getDate() {
        return this.date;
    }

    public String getDateHuman() {
        Date date = TimeToolKit.getDateTime(this.date);
        // appContext stays null when MyApplication.sInstance is unset.
        MyApplication appContext = null;
        try {
            appContext = MyApplication.sInstance;
        } catch (Exception e) {
        }
        return DateFormatter.formatDateTime(appContext, date, true, true);
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public String getFingerPrintOfParent() {
        return this.fingerPrintOfParent;
    }

    public String getFingerPrintOfProtocal() {
        return this.fingerPrintOfProtocal;
    }

    public int getMsgType() {
        // A type-0 message whose text passes ImageAlbumMessage.looksLike is rewritten to type 13
        // in the field, so the change lasts. Methods that read msgType directly, such as
        // getTextObject and isControl, still see 0 until this getter has run once.
        if (msgType == 0 && ImageAlbumMessage.looksLike(this.text)) {
            msgType = ImageAlbumMessage.TYPE;
        }
        return msgType;
    }

    public Object getQuoteContentObject() {
        // Uses quote_type and the quote content from QuoteMeta with the same type mapping as the
        // message text.
        return parseTextObject(this.quote_type, getQuote_content());
    }

    public int getSendStatus() {
        return this.sendStatus;
    }

    public int getSendStatusSecondary() {
        return this.sendStatusSecondary;
    }

    public int getSendStatusSecondaryProgress() {
        return this.sendStatusSecondaryProgress;
    }

    public String getSenderDisplayName() {
        return this.senderDisplayName;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public String getText() {
        return this.text;
    }

    public Object getTextObject() {
        return parseTextObject(this.msgType, getText());
    }

    public boolean isControl() {
        // Types 90 and 91 are control messages, and 91 carries a RevokedMeta payload.
        return msgType == 90 || msgType == 91;
    }

    /**
     * Control messages and types 9 and 10 are never forwardable. An outgoing message is
     * forwardable only once delivered, so one still sending or failed is not; an incoming message
     * always is.
     */
    public boolean isForwardEnabled() {
        if (isControl()) return false;
        if (msgType == 9 || msgType == 10) return false;
        if (sendStatus == SendStatus.beReceived && isOutgoing()) return true;
        return !isOutgoing();
    }

    public boolean isForwardOutgoing() {
        return forwardOutgoing;
    }

    public boolean isHighlightOnce() {
        return highlightOnce;
    }

    public boolean isOutgoing() {
        return isOutgoing(this.senderId);
    }

    public boolean isQuoteEnabled() {
        if (!isForwardEnabled()) return false;
        // Quoting also excludes meeting cards (11) and app cards (12).
        return msgType != MeetingMessage.TYPE && msgType != DappCardMessage.TYPE;
    }

    public boolean isRevokeEnabled() {
        // Only the user's own delivered, non-control messages can be revoked.
        return !isControl() && isOutgoing() && sendStatus == SendStatus.beReceived;
    }

    public boolean isShowTopTime() {
        return showTopTime;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public Message setFingerPrintOfParent(String fingerPrintOfParent) {
        this.fingerPrintOfParent = fingerPrintOfParent;
        return this;
    }

    public Message setFingerPrintOfProtocal(String fingerPrintOfProtocal) {
        this.fingerPrintOfProtocal = fingerPrintOfProtocal;
        return this;
    }

    public void setForwardOutgoing(boolean forwardOutgoing) {
        this.forwardOutgoing = forwardOutgoing;
    }

    public void setHighlightOnce(boolean highlightOnce) {
        this.highlightOnce = highlightOnce;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSendStatusSecondary(int sendStatusSecondary) {
        this.sendStatusSecondary = sendStatusSecondary;
    }

    public void setSendStatusSecondaryProgress(int sendStatusSecondaryProgress) {
        this.sendStatusSecondaryProgress = sendStatusSecondaryProgress;
    }

    public void setSenderDisplayName(String senderDisplayName) {
        this.senderDisplayName = senderDisplayName;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setShowTopTime(boolean showTopTime) {
        this.showTopTime = showTopTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "[senderId=" + this.senderId +
                ", senderDisplayName=" + this.senderDisplayName +
                ", date=" + this.date +
                ", text=" + this.text +
                ", msgType=" + this.msgType +
                ", fingerPrintOfProtocal=" + this.fingerPrintOfProtocal +
                ", fingerPrintOfParent=" + this.fingerPrintOfParent +
                ", highlightOnce=" + this.highlightOnce +
                ", forwardOutgoing" + forwardOutgoing + "]";
    }

    /**
     * Compares against the login user id held by ImLinkState, whose loginInfo must be a
     * PLoginInfo. A null senderId is never outgoing.
     */
    public static boolean isOutgoing(String senderId) {
        return senderId != null && senderId.equals(((PLoginInfo) ImLinkState.getInstance().loginInfo).getLoginUserId());
    }

    /**
     * status is expected to hold one of the four constants below; progress is not range-checked
     * here.
     */
    public static class DownloadStatus implements Serializable {
        public static final int NONE = 0;
        public static final int PROCESSING = 1;
        public static final int PROCESS_OK = 2;
        public static final int PROCESS_FAILD = 3;

        private int status = NONE;
        private int progress = 0;

        public int getProgress() {
            return progress;
        }

        public int getStatus() {
            return status;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public interface SendStatus {
        int sending = 0;
        int beReceived = 1;
        int sendFaild = 2;
    }

    public interface SendStatusSecondaryResult {
        void processFaild();

        void processOk();

        void processing();
    }

    /**
     * Secondary status codes; the shorter constructor starts a message at none.
     */
    public interface SendStatusSecondary {
        int none = 0;
        int pending = 1;
        int processing = 2;
        int processOk = 3;
        int processFaild = 4;
    }
}
