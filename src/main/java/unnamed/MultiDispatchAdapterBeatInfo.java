// Copy of an unidentified library (BeatInfo / BeatDispatcher events) internals split out of MultiDispatchAdapter; left out of the build: its classes exist nowhere in the project.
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

public final class MultiDispatchAdapterBeatInfo {
    public final int kind;
    public final Object target;

    public MultiDispatchAdapterBeatInfo(Object function, int kind) {
        this.kind = kind;
        this.target = function;
    }

    @Override
    public void forward(BeatInfo beatInfo) {
        BeatDispatcher dispatcher = (BeatDispatcher) target;
        dispatcher.listener.forward(beatInfo);
    }
}
