package unnamed;

import com.selsatec.chat.logic.chat_root.model.Message;

/**
 * A user's profile photo or voice clip, one row of HttpApi.queryProfileMediaList (see
 * PhotosViewActivity.parseMediaItem): its record id, owner, file name, description, size and upload
 * time, the texts the grid shows, and the state of its download / playing.
 */
public class VoiceItem {
    public String id;
    public String uid;
    public String fileName;
    public String fileDesc;
    public long fileSize;
    public String uploadTime;
    public String downloadCountText;
    public String fileSizeText;
    public final Message.DownloadStatus playState = new Message.DownloadStatus();
}
