// Copy of library internals split out of TaggedHolder; left out of the build: Fresco memory/disk cache and animated-frame internals (Fresco is not on the class path).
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

final class TaggedHolderFresco {
    public int kind;
    public Object primary;
    public Object secondary;

    @Override
    public boolean contains(DelegatingHandler view) {
        return ((ValueStore) primary).contains(view);
    }

    @Override
    public CacheEntry2 get(Object key) {
        CacheTracker gc = (CacheTracker) this.secondary;
        CacheEntry2 obj = ((ValueStore) primary).get(key);
        // A null entry counts as a miss.
        if (obj == null) {
            gc.onCacheMiss(key);
            return obj;
        }
        gc.onCacheHit(key);
        return obj;
    }

    @Override
    public void onDirectoryEntered(File file) {}

    @Override
    public int indexOf(CacheKeyFilter filter) {
        return ((ValueStore) primary).indexOf(filter);
    }

    @Override
    public void onFileFound(File file) {
        ValueHolder2 fileInfo = FileCacheStorage.parseFileInfo((FileCacheStorage) secondary, file);
        // The type is one of the interned extension constants, so reference comparison is enough.
        if (fileInfo != null && (String) fileInfo.first == ".cnt") {
            ((ArrayList) primary).add(new CachedFileEntry(file, (String) fileInfo.second));
        }
    }

    @Override
    public CacheEntry2 put2(Object key, CacheEntry2 entry) {
        ((CacheTracker) secondary).onCachePut(key);
        return ((ValueStore) primary).put2(key, entry);
    }

    @Override
    public void onDirectoryExited(File file) {}

    public TaggedHolderFresco(File file) throws FileNotFoundException {
        this.kind = 14;
        this.secondary = file;
        // Fails unless the file is an existing, readable regular file. Primary stays null.
        if (!file.exists() || !file.isFile() || !file.canRead()) {
            throw new FileNotFoundException(MiscUtils2.concatFileString(file, "Unable to read "));
        }
    }

    public TaggedHolderFresco(CacheEntry2 entry, FrameResult$FrameType type) {
        this.kind = 16;
        this.primary = entry;
        this.secondary = type;
    }

    public TaggedHolderFresco(FileCacheStorage consumer) {
        this.kind = 10;
        this.secondary = consumer;
        this.primary = new ArrayList<>();
    }

}
