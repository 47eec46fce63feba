/*
 * Mutable holder whose fields callers fill in and build then copies into a new ChunkedUploadTask.
 * The constructor's int only chooses starting values; build reads the fields as they stand when it
 * is called.
 */
package unnamed;

import android.os.Looper;

import java.io.Serializable;
import java.util.ArrayList;

public final class PayloadBuilder {
    public Object listener;
    public Serializable items;
    public String title;
    public String subtitle;
    public Object extra;
    public Object tag;
    public int flags;
    public int position;

    /**
     * Mode 1 starts items as an empty ArrayList, flags at 1 and position at -1. Any other mode
     * leaves every field null or 0.
     */
    public PayloadBuilder(int i) {
        switch (i) {
            case 1:
                this.items = new ArrayList<>();
                this.flags = 1;
                this.position = -1;
                return;
            default:
                this.flags = 0;
                return;
        }
    }

    public ChunkedUploadTask build() {
        ChunkedUploadTask chunkedUploadTask = new ChunkedUploadTask();
        // Each build creates its own main-looper handler and its own OkHttpClient.
        chunkedUploadTask.handler = new TypedMessageHandler(chunkedUploadTask, Looper.getMainLooper(), 3);
        chunkedUploadTask.callback = this;
        chunkedUploadTask.client = new okhttp3.OkHttpClient();
        PayloadBuilder builder = chunkedUploadTask.callback;
        chunkedUploadTask.uploadId = builder.title;
        chunkedUploadTask.url = builder.subtitle;
        // items, tag and extra are cast to String and listener to ConfigCallback, so each must
        // hold that type or null when build runs, or a ClassCastException is thrown.
        chunkedUploadTask.fileName = (String) builder.items;
        chunkedUploadTask.filePath = (String) builder.tag;
        chunkedUploadTask.fileMd5 = (String) builder.extra;
        chunkedUploadTask.uploadStatus = builder.flags;
        chunkedUploadTask.chunkIndex = builder.position;
        chunkedUploadTask.listener = (ConfigCallback) builder.listener;
        return chunkedUploadTask;
    }
}
