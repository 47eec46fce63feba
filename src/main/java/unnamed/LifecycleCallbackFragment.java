/*
 * Fragment that relays its own lifecycle to the HelperCallback objects kept in lifecycleHelper.
 * onCreate, onActivityResult and onSaveInstanceState go straight to the helper. Start, resume,
 * stop and destroy each set the helper's state code (2, 3, 4, 5) before walking every registered
 * callback. Start marks each callback started and updates it, resume updates it, and stop calls
 * its onStop.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class LifecycleCallbackFragment extends Fragment implements LifecycleCallbackHost {
    public static final WeakHashMap fragments = new WeakHashMap();
    public final ApiClientInfo lifecycleHelper = new ApiClientInfo();

    @Override // unnamed.LifecycleCallbackHost
    public final HelperCallback getConnectionlessHelper() {
        // The callback is looked up under the fixed key "ConnectionlessLifecycleHelper".
        // Class.cast returns null when no entry exists and throws ClassCastException if the entry
        // is of another type.
        return (HelperCallback) HelperCallback.class.cast(((Map) this.lifecycleHelper.callbacks).get("ConnectionlessLifecycleHelper"));
    }

    @Override // unnamed.LifecycleCallbackHost
    public final void addCallback(HelperCallback callback) {
        this.lifecycleHelper.addCallback(callback);
    }

    @Override // androidx.fragment.app.Fragment
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        super.dump(prefix, fileDescriptor, printWriter, args);
        Iterator it = ((Map) this.lifecycleHelper.callbacks).values().iterator();
        while (it.hasNext()) {
            ((HelperCallback) it.next()).getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        this.lifecycleHelper.onActivityResult(requestCode, resultCode, intent);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.lifecycleHelper.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        ApiClientInfo apiClientInfo = this.lifecycleHelper;
        // The state is set before the callbacks are visited, so any code that reads it during this
        // pass sees the destroyed code.
        apiClientInfo.state = 5;
        Iterator it = ((Map) apiClientInfo.callbacks).values().iterator();
        while (it.hasNext()) {
            ((HelperCallback) it.next()).getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        ApiClientInfo apiClientInfo = this.lifecycleHelper;
        // The resumed state is recorded before update runs, so each callback can read the new
        // state.
        apiClientInfo.state = 3;
        Iterator it = ((Map) apiClientInfo.callbacks).values().iterator();
        while (it.hasNext()) {
            ((HelperCallback) it.next()).update();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        this.lifecycleHelper.onSaveInstanceState(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        ApiClientInfo apiClientInfo = this.lifecycleHelper;
        apiClientInfo.state = 2;
        Iterator it = ((Map) apiClientInfo.callbacks).values().iterator();
        while (it.hasNext()) {
            HelperCallback callback = (HelperCallback) it.next();
            // started is set before update, so the update call already sees the callback as
            // started.
            callback.started = true;
            callback.update();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStop() {
        super.onStop();
        ApiClientInfo apiClientInfo = this.lifecycleHelper;
        // The stopped state is stored before each callback's onStop runs.
        apiClientInfo.state = 4;
        Iterator it = ((Map) apiClientInfo.callbacks).values().iterator();
        while (it.hasNext()) {
            ((HelperCallback) it.next()).onStop();
        }
    }
}
