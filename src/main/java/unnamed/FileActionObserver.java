/*
 * Passes stored file details to ShareHelper when an Observable fires. The action field chooses
 * between the image and video send paths, and chooseType decides whether extra is forwarded. A new
 * FileMeta, with null as its fourth argument, is built from name, path and size on each
 * notification.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.selsatec.chat.logic.chat_root.model.FileMeta;

import java.util.Observable;
import java.util.Observer;

/**
 * When notified, sends a chosen file through ShareHelper. It uses the stored file details
 * and ignores the observable and the data passed in.
 */
public final class FileActionObserver implements Observer {
    /**
     * 0 sends through sendImage; any other value sends through sendVideo.
     */
    public final int action;
    public final String fileName;
    public final String filePath;
    public final long fileSize;
    /**
     * Only 0, 1 and 2 lead to a send; any other value makes update do nothing. Only 1 forwards
     * extra, while 0 and 2 pass null in its place.
     */
    public final int chooseType;
    /**
     * Cast to Activity on each send, so it must be an Activity whenever chooseType is 0, 1 or 2.
     */
    public final Context context;
    public final String tag;
    public final String title;
    public final Observer callback;
    public final String extra;

    public FileActionObserver(String fileName, String filePath, long fileSize, int chooseType,
                              Context context, String tag, String title, Observer observer, String extra, int action) {
        this.action = action;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.chooseType = chooseType;
        this.context = context;
        this.tag = tag;
        this.title = title;
        this.callback = observer;
        this.extra = extra;
    }

    @Override
    public final void update(Observable observable, Object data) {
        switch (this.action) {
        case 0:
            FileMeta meta = new FileMeta(this.fileName, this.filePath, this.fileSize,null);
            if(this.chooseType == 0) {
                ShareHelper.sendImage((Activity)this.context, this.chooseType, this.tag,null, meta, this.title, this.callback);
            }else if (1 == this.chooseType){
                ShareHelper.sendImage((Activity)this.context, this.chooseType, this.tag, this.extra, meta, this.title, this.callback);
            } else if (2 == this.chooseType) {
                ShareHelper.sendImage((Activity)this.context, this.chooseType, this.tag,null, meta, this.title, this.callback);
            }
            return;
        default:
            FileMeta videoMeta = new FileMeta(this.fileName, this.filePath, this.fileSize,null);
            if (this.chooseType == 0) {
               ShareHelper.sendVideo((Activity)this.context, this.chooseType, tag, null,videoMeta, this.title, this.callback);
            } else if (1 == this.chooseType) {
               ShareHelper.sendVideo((Activity)this.context, this.chooseType, tag, this.extra, videoMeta, this.title, this.callback);
            } else if (2 == this.chooseType) {
               ShareHelper.sendVideo((Activity)this.context, this.chooseType, tag, null,videoMeta, this.title, this.callback);
            }
            return;
      }
    }
}
