package unnamed;



import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Metadata;

import com.selsatec.chat.logic.sns_friend.ChatInfoActivity;
import com.google.common.collect.ImmutableList;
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


/**
 * Holds a target for the chat screens: the multi-select host (kind 0), the search input's owner
 * (kind 1, SearchSource), an image page (DragStateProvider) and the "open the profile" confirm
 * action of ChatInfoActivity (kind 12). Its library copies live in the MultiDispatchAdapter*
 * siblings, out of the build.
 */
public final class MultiDispatchAdapter implements DialogAction, SearchSource, DragStateProvider {
    public final int kind;
    public final Object target;

    public MultiDispatchAdapter(Object function, int kind) {
        this.kind = kind;
        this.target = function;
    }

    @Override
    public void onResult(Object it) {
        ChatInfoActivity activity = (ChatInfoActivity) target;
        ChatNavigator.open(activity, activity.uid);
    }
}
