// Copy of library internals (React Native DevSupportManagerBase, react-native-webrtc WebRTCModule, a contacts picker) split out of DispatchTask4; left out of the build: no app path constructs these kinds, and their targets are synthetic accessors or classes no registry serves under these names.
package unnamed;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.devsupport.DevSupportManagerBase;
import com.facebook.react.devsupport.interfaces.ErrorType;
import com.facebook.react.devsupport.interfaces.StackFrame;
import com.oney.WebRTCModule.WebRTCModule;

import java.util.ArrayList;

/**
 * Runnable that carries one of several deferred library calls: each constructor fixes kind and
 * packs its arguments into the same five slots, and run() switches on kind to cast them back and
 * make the matching call.
 */
public final class DispatchTask4LibraryKinds implements Runnable {
    public final int kind;
    public final Object target;
    public final Object label;
    public final Object extra;
    public final int count;
    public final Object payload;

    /**
     * Kind 1 keeps the String in label, the StackFrame array in extra and the ErrorType in
     * payload, and run() passes them on in that order with count.
     */
    public DispatchTask4LibraryKinds(DevSupportManagerBase target, String label, StackFrame[] extra, int count, ErrorType payload) {
        this.kind = 1;
        this.target = target;
        this.label = label;
        this.extra = extra;
        this.count = count;
        this.payload = payload;
    }

    /**
     * Kind 4 puts activity in label, contacts in extra, the pre-selected phones in payload and
     * maxCount in count; each constructor maps the slots differently, so a change here must match
     * the casts in run().
     */
    public DispatchTask4LibraryKinds(ContactPicker target, Activity activity, ArrayList contacts, ArrayList preSelectedPhones, int maxCount) {
        this.kind = 4;
        this.target = target;
        this.label = activity;
        this.extra = contacts;
        this.payload = preSelectedPhones;
        this.count = maxCount;
    }

    /**
     * Kind 5 reuses count for pcId, extra for the Promise, label for the stream id and payload for
     * the track info.
     */
    public DispatchTask4LibraryKinds(WebRTCModule target, int pcId, Promise promise, String streamId, ReadableMap trackInfo) {
        this.kind = 5;
        this.target = target;
        this.count = pcId;
        this.extra = promise;
        this.label = streamId;
        this.payload = trackInfo;
    }

    @Override
    public final void run() {
        // A slot holding the wrong type for its kind fails here with a ClassCastException.
        switch (this.kind) {
            case 1:
                DevSupportManagerBase.c((DevSupportManagerBase) this.target, (String) this.label, (StackFrame[]) this.extra, this.count, (ErrorType) this.payload);
                break;
            case 4:
                ContactPicker contactPicker = (ContactPicker) this.target;
                Activity activity = (Activity) this.label;
                ArrayList arrayList3 = (ArrayList) this.extra;
                ArrayList arrayList4 = (ArrayList) this.payload;
                int i3 = this.count;
                // The same contacts list goes both to pickContacts and to the result handler,
                // which also gets the picker, the pre-selected phones and the maximum count.
                ContactUtils.pickContacts(activity, arrayList3, new ContactCallbackFactory(0), new ContactResultHandler(contactPicker, arrayList4, i3, arrayList3));
                break;
            case 5:
                WebRTCModule.f((WebRTCModule) this.target, this.count, (Promise) this.extra, (String) this.label, (ReadableMap) this.payload);
                break;
            // Any kind other than 1, 4 or 5 lands here and casts label, extra and payload all to
            // String.
            default:
                WebRTCModule.a((WebRTCModule) this.target, this.count, (String) this.label, (String) this.extra, (String) this.payload);
                break;
        }
    }
}
