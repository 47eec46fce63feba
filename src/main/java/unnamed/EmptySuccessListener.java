/*
 * Success listener that ignores its result, for callers that need a listener but no action.
 */
package unnamed;

import com.google.android.play.core.tasks.OnSuccessListener;

public final class EmptySuccessListener implements OnSuccessListener {
    @Override // com.google.android.play.core.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
    }
}
