/*
 * Implements Glide's DataFetcher in two modes chosen by kind. With kind 0, model is a content Uri
 * and context is an Android Context: the row's _data column is looked up and reported as a File.
 * With any other kind, model is a ByteDecoder and context is a byte array, and the decoded object
 * is reported. Both modes call the callback before loadData returns, and both report
 * DataSource.LOCAL.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.FileNotFoundException;

/** Fetches the {@link File} behind a local content Uri (kind 0), or otherwise decodes a byte array. */
public final class MediaStoreFetcher implements DataFetcher {

    private final void onStart() {
    }

    private final void onStop() {
    }

    private final void onPause() {
    }

    private final void onDestroy() {
    }

    /**
     * Kind 0 yields File, and other kinds ask the decoder, so the result matches the object that
     * loadData passes to onSuccess.
     */
    @Override
    public Class getDataClass() {
        Class cls;
        switch (this.kind) {
            case 0:
                cls = File.class;
                return cls;
            default:
                cls = ((ByteDecoder) this.model).getModelClass();
                return cls;
        }
    }

    /**
     * There is nothing to interrupt or release for any kind, because loadData finishes its work
     * before it returns.
     */
    @Override
    public final void cancel() {
        switch (this.kind) {
            case 0:
            default:
                return;
        }
    }

    @Override
    public final void cleanup() {
        switch (this.kind) {
            case 0:
            default:
                return;
        }
    }

    @Override
    public final void loadData(Priority priority, TaskCallback callback) {
        Object result;
        switch (this.kind) {
            case 0: {
                String path = null;
                // The query asks only for the _data column, and a null cursor or a missing first
                // row leaves the path null.
                Cursor cursor = ((Context) this.context).getContentResolver().query((Uri) this.model, PROJECTION, null, null, null);
                String filePath;
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    } else {
                        filePath = null;
                    }
                    path = filePath;
                } finally {
                    // Closing in finally frees the cursor even when getColumnIndexOrThrow throws
                    // because the column is absent.
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // isEmpty is true for both null and an empty string, so either case is reported as
                // a failure instead of a File.
                if (TextUtils.isEmpty(path)) {
                    result = new FileNotFoundException("Failed to find file path for: " + (Uri) this.model);
                    callback.onFailure((Exception) result);
                } else {
                    result = new File(path);
                    callback.onSuccess(result);
                }
                return;
            }

            default:
                // Here context must be the byte array to decode, and decoding runs on the calling
                // thread.
                callback.onSuccess(((ByteDecoder) this.model).decode((byte[]) this.context));
                return;
        }
    }

    @Override
    public final DataSource getDataSource() {
        switch (this.kind) {
            default:
                return DataSource.LOCAL;
        }
    }

    public static final String[] PROJECTION = {"_data"};
    /**
     * 0 selects the content-resolver path lookup, and every other value selects byte decoding.
     */
    public final int kind;
    public final Object context;
    public final Object model;

    public MediaStoreFetcher(int kind, Object context, Object model) {
        this.kind = kind;
        this.context = context;
        this.model = model;
    }
}
