/*
 * Wraps an InputConnection so that content committed by an input method is inserted into the
 * handler's AppCompatEditText through ContentInsertHelper. The content URI and description become
 * a ClipData with a link URI and extras, built by a builder chosen by API level. If insertContent
 * returns null, the commit is reported as handled. Otherwise, or when the permission request
 * throws, the wrapped connection's own commitContent runs.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.AppCompatEditText;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final DelegatingHandler handler;

    public ContentCommitConnection(InputConnection inputConnection, DelegatingHandler handler) {
        // Passing false creates a non-mutable wrapper, so the target connection stays the one
        // given here.
        super(inputConnection, false);
        this.handler = handler;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        RecyclableHolder myHolder = null;
        if (inputContentInfo != null) {
            myHolder = new RecyclableHolder(new MultiDispatcher(inputContentInfo, 22), 24);
        }
        AppCompatEditText editText = (AppCompatEditText)this.handler.target;
        Bundle extras;
        // Bit 1 of the flags asks for read permission on the URI. Only then is permission
        // requested and the content info added to the extras.
        if ((i & 1) != 0) {
            try {
                ((InputContentInfo) ((MultiDispatcher) myHolder.payload).value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // On a permission failure, the content is not inserted locally and the call goes
                // straight to the wrapped connection.
                return super.commitContent(inputContentInfo, i, bundle);
            }
            InputContentInfo payload = (InputContentInfo) ((MultiDispatcher) myHolder.payload).value;
            if (bundle == null) {
                extras = new Bundle();
            }
            else{
                // The caller's bundle is copied so that adding the content info key leaves the
                // original unchanged.
                extras = new Bundle(bundle);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", payload);
        } else {
            extras = bundle;
        }
        InputContentInfo contentInfo = (InputContentInfo) ((MultiDispatcher) myHolder.payload).value;
        ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        ShareIntentBuilder builder = null;
        // API 31 and later use MixedCallbackAdapter, while older versions fill
        // ContentInfoBuilderCompat's fields directly. Both get the same clip and source value 2,
        // so the later setData, setExtras and build calls work on either.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new
                    MixedCallbackAdapter(clipData, 2);
        } else {
            ContentInfoBuilderCompat compat = new ContentInfoBuilderCompat();
            compat.clip = clipData;
            compat.source = 2;
            builder = compat;
        }
        builder.setData(contentInfo.getLinkUri());
        builder.setExtras(extras);
        // Because of the short-circuit, the wrapped commitContent is only called when
        // insertContent returns something other than null.
        return ContentInsertHelper.insertContent(editText, builder.build()) == null ||
                super.commitContent(inputContentInfo, i, bundle);
    }
}
