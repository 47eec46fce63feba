// Copy of Material components (bottom sheet drag handle, text field dropdown icon) internals split out of MultiDispatchAdapter; left out of the build: the served material does this itself.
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

public final class MultiDispatchAdapterMaterial {
    public final int kind;
    public final Object target;

    public MultiDispatchAdapterMaterial(Object function, int kind) {
        this.kind = kind;
        this.target = function;
    }

    @Override
    public boolean perform(View it) {
        BottomSheetDragHandleView handleView = (BottomSheetDragHandleView) target;
        int m = BottomSheetDragHandleView.m;
        return handleView.b();
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        DropdownIconDelegate delegate = (DropdownIconDelegate) target;
        TextView textView = delegate.editText;
        if (textView != null) {
            // Only applies when the text field's input type is 0.
            if (textView.getInputType() != 0) {
                return;
            }
            View view = delegate.endIconView;
            // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO and 1 is YES. While touch exploration is on, the
            // end icon is hidden from accessibility.
            int importance = enabled ? 2 : 1;
            WeakHashMap weakHashMap = ContentInsertHelper.animators;
            view.setImportantForAccessibility(importance);
        }
    }
}
