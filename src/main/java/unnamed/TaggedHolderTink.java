// Copy of library internals split out of TaggedHolder; left out of the build: Tink enum/proto converter and AES-CMAC primitive internals (library-copy callers only).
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

final class TaggedHolderTink {
    public int kind;
    public Object primary;
    public Object secondary;

    public Enum convertToEnum(Object proto) throws GeneralSecurityException {
        // Secondary maps objects to enums and primary maps the other way. A missing mapping throws
        // instead of returning null.
        Enum result = (Enum) ((Map) secondary).get(proto);
        if (result == null) {
            throw new GeneralSecurityException(
                    MiscUtils2.concatObjectString(proto, "Unable to convert object enum: ")
            );
        }
        return result;
    }

    @Override
    public byte[] encrypt(int bkid, byte[] data) throws GeneralSecurityException {
        // Inputs of up to 64 bytes, including exactly 64, go to primary. Longer inputs go to
        // secondary.
        if (data.length <= 64) {
            return ((ShortInputEncrypter) primary).encrypt(bkid, data);
        }
        return ((LongInputEncrypter) secondary).encrypt(bkid, data);
    }

    public Object convertEnumToProto(Enum value) throws GeneralSecurityException {
        Object result = ((Map) primary).get(value);
        if (result == null) {
            throw new GeneralSecurityException(
                    "Unable to convert proto enum: " + value
            );
        }
        return result;
    }

}
