// Copy of Gson (ConstructorConstructor object constructors) internals split out of MultiDispatchAdapter; left out of the build: the served gson does this itself.
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.media3.common.Metadata;
import com.selsatec.chat.logic.sns_friend.ChatInfoActivity;
import com.facebook.react.devsupport.BridgeDevSupportManager;
import com.facebook.react.devsupport.interfaces.BundleLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.common.collect.ImmutableList;
import com.google.firebase.encoders.EncodingException;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class MultiDispatchAdapterGson {
    public final int kind;
    public final Object target;

    public MultiDispatchAdapterGson(Object function, int kind) {
        this.kind = kind;
        this.target = function;
    }

    @Override
    public Object construct() {
        switch (kind) {
            // Kind 13 builds through the given constructor. Every other kind builds from the raw
            // class.
            case 13:
                Constructor noArgConstructor = (Constructor) target;
                return ConstructorConstructor.s(noArgConstructor);
            default:
                Class rawType = (Class) target;
                return ConstructorConstructor.e(rawType);
        }
    }
}
