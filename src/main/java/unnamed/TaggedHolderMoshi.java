// Copy of library internals split out of TaggedHolder; left out of the build: lottie's moshi JsonReader.Options (lottie parser copies are its only callers; the served lottie has the real one).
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

final class TaggedHolderMoshi {
    public int kind;
    public Object primary;
    public Object secondary;

    /**
     * Escapes each name as a JSON string and keeps its bytes (without the opening quote) as a lookup key.
     */
    public static TaggedHolder optionsOf(String... names) {
        try {
            ByteString[] strings = new ByteString[names.length];
            Utf8Buffer buffer = new Utf8Buffer();
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                String[] replacements = com.airbnb.lottie.parser.moshi.a.e;
                buffer.writeByte(34);
                int length = name.length();
                int last = 0;
                for (int j = 0; j < length; j++) {
                    char charAt = name.charAt(j);
                    String replacement;
                    // ASCII characters are escaped only when the table has an entry for them.
                    // Outside ASCII, only U+2028 and U+2029 are escaped; everything else is copied
                    // as is.
                    if (charAt < '\u0080') {
                        replacement = replacements[charAt];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (charAt == '\u2028') {
                        replacement = "\\u2028";
                    } else {
                        if (charAt != '\u2029') {
                            continue;
                        }
                        replacement = "\\u2029";
                    }
                    // Copies the unchanged run before the escaped character, so only characters
                    // with a replacement are rewritten.
                    if (last < j) {
                        buffer.writeUtf8Range(last, j, name);
                    }
                    buffer.writeUtf8(replacement);
                    last = j + 1;
                }
                if (last < length) {
                    buffer.writeUtf8Range(last, length, name);
                }
                buffer.writeByte(34);
                // Byte 34 is the double quote. Reading one byte drops the opening quote, so "id"
                // is stored as the bytes id" with the closing quote kept.
                buffer.readByte();
                // Reading the whole size empties the buffer, so the next name starts from nothing.
                strings[i] = buffer.readByteString(buffer.size);
            }
            // The names are cloned, so later writes to the caller's array do not change the stored
            // names.
            return new TaggedHolder(21, names.clone(), ByteStringOptions.of(strings));
        } catch (IOException e) {
            // The checked IOException is treated as impossible here and rethrown as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

}
