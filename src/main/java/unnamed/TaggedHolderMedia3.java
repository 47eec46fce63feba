// Copy of library internals split out of TaggedHolder; left out of the build: media3 DefaultExtractorsFactory extension loader (package-private in the served media3).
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

final class TaggedHolderMedia3 {
    public int kind;
    public Object primary;
    public Object secondary;

    /*
     * 检查扩展是否存在，以避免 ClassNotFoundException。
     */
    public ContainerExtractor createExtractor(Object... constructorParameters) {
        // The flag remembers a ClassNotFoundException, so later calls return null without retrying
        // the lookup. Any other lookup error is rethrown and leaves the flag false, so the lookup
        // is tried again.
        AtomicBoolean extensionMissing = (AtomicBoolean) secondary;
        Constructor constructor;
        synchronized (extensionMissing) {
            if (extensionMissing.get()) {
                constructor = null;
            } else {
                try {
                    constructor = ((ExtractorFactory) primary).getExtractorConstructor();
                } catch (ClassNotFoundException e) {
                    // Extension not in classpath.
                    extensionMissing.set(true);
                    constructor = null;
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }

        if (constructor == null) {
            return null;
        }
        // The constructor runs outside the lock. A null return means the extension is absent.
        try {
            return (ContainerExtractor) constructor.newInstance(constructorParameters);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }


    public TaggedHolderMedia3(ExtractorFactory factory) {
        this.kind = 11;
        this.primary = factory;
        // The flag starts false, so the first createExtractor call tries the lookup.
        this.secondary = new AtomicBoolean(false);
    }
}
