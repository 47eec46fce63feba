// Copy of library internals split out of TaggedHolder; left out of the build: androidx.emoji2 EmojiEditTextHelper internals (package-private in the served emoji2).
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioFocusRequest;
import android.os.Handler;
import android.os.Looper;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.BaseAdapter;
import android.widget.EditText;
import androidx.camera.core.ProcessingException;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.MessageContentBinder;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.sendfile.BigFileViewerActivity;
import com.selsatec.chat.logic.chat_root.sendimg.ChatImageBrowserActivity;
import com.selsatec.chat.network.http.bigfile.BigFileDownloadManager;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.FrameResult$FrameType;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import io.flutter.plugin.common.MethodChannel;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.channels.spi.AbstractSelector;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import kotlin.collections.EmptyList;
import net.x52im.mobileimsdk.server.protocal.Protocal;
import okio.ByteString;

final class TaggedHolderEmoji2 {
    public int kind;
    public Object primary;
    public Object secondary;

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray array = ((EditText) primary).getContext().obtainStyledAttributes(attrs, StyleableAttrs.EDIT_TEXT, defStyleAttr, 0);
        boolean enabled;
        try {
            // The attribute defaults to enabled when it is absent.
            enabled = array.hasValue(14) ? array.getBoolean(14, true) : true;
        } finally {
            // Recycling in finally returns the array even if reading fails.
            array.recycle();
        }
        setEnabled(enabled);
    }

    public EmojiInputConnection wrapInputConnection(InputConnection connection, EditorInfo info) {
        GroupChatHelper thisHelper = (GroupChatHelper) secondary;
        // A null connection stays null. A connection that is already EmojiInputConnection is not
        // wrapped again.
        if (connection != null) {
            LocaleResult target = (LocaleResult) thisHelper.target;
            if (!(connection instanceof EmojiInputConnection)) {
                connection = new EmojiInputConnection((EditText) target.editText, connection, info);
            }
        }
        return (EmojiInputConnection) connection;
    }

    public void setEnabled(boolean enabled) {
        EmojiInputWatcher watcher = (EmojiInputWatcher) ((LocaleResult) ((GroupChatHelper) secondary).target).textWatcher;
        // Nothing happens when the state is unchanged. On any change, the init callback is removed
        // from the loader under its write lock.
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                EmojiLoader loader = EmojiLoader.get();
                EmojiInitCallback callback = watcher.initCallback;
                Checks.checkNotNull(callback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = loader.lock;
                lock.writeLock().lock();
                try {
                    loader.callbacks.remove(callback);
                } finally {
                    lock.writeLock().unlock();
                }
            }
            watcher.enabled = enabled;
            // Only enabling reapplies the loader's current state to the text.
            if (enabled) {
                EmojiInputWatcher.applyState(watcher.editText, EmojiLoader.get().getLoadState());
            }
        }
    }

    public KeyListener wrapKeyListener(KeyListener listener) {
        // NumberKeyListener instances and listeners that are already EmojiKeyListener are returned
        // unwrapped. Null stays null, and anything else is wrapped.
        if (!(listener instanceof NumberKeyListener)) {
            if (listener instanceof EmojiKeyListener) {
                return listener;
            }
            if (listener == null) {
                return null;
            }
            if (listener instanceof NumberKeyListener) {
                return listener;
            }
            return new EmojiKeyListener(listener);
        }
        return listener;
    }

    public TaggedHolderEmoji2(EditText editText) {
        this.kind = 3;
        this.primary = editText;
        this.secondary = new GroupChatHelper(editText);
    }

}
