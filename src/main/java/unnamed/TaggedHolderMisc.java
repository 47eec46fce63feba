// Copy of library internals split out of TaggedHolder; left out of the build: library-copy members whose callers are library copies only (a pair holder, a counting stream wrapper, a selector wrapper).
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

final class TaggedHolderMisc {
    public int kind;
    public Object primary;
    public Object secondary;

    public Object setEntry(Object t, Object u) {
        ConferenceRoom entry = (ConferenceRoom) primary;
        // Overwrites both fields of the one shared ConferenceRoom and returns the owner.
        entry.first = t;
        entry.second = u;
        return (EntryOwner) secondary;
    }

    public TaggedHolderMisc(EntryOwner owner) {
        this.kind = 22;
        this.primary = new ConferenceRoom(23, false);
        this.secondary = owner;
    }

    public TaggedHolderMisc(StreamSource source) {
        this.kind = 24;
        SourceWrapper wrapper = new SourceWrapper(source);
        this.secondary = new Counter(0);
        this.primary = wrapper;
    }

    public TaggedHolderMisc(AbstractSelector delegatingSelector) {
        this.kind = 26;
        this.primary = delegatingSelector;
        this.secondary = delegatingSelector;
    }

}
