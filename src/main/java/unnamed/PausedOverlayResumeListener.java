/*
 * Handles the resume command from the dev-support paused-in-debugger overlay. It asserts it is on
 * the UI thread, then forwards a resume to the owner's inspector target.
 */
package unnamed;

import com.facebook.react.bridge.ReactInstanceManagerInspectorTarget;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.devsupport.interfaces.DevSupportManager;

public final class PausedOverlayResumeListener implements DevSupportManager.PausedInDebuggerOverlayCommandListener {
    public final ReactHostHolder owner;

    public PausedOverlayResumeListener(ReactHostHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResume() {
      UiThreadUtil.assertOnUiThread();
      ReactInstanceManagerInspectorTarget inspectorTarget = this.owner.inspectorTarget;
      // While the owner has no inspector target, resume does nothing.
      if (inspectorTarget != null) {
        inspectorTarget.sendDebuggerResumeCommand();
      }
    }
}
