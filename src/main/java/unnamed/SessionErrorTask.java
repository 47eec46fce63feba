/*
 * Reacts to a session error in one of three ways chosen by kind. Kind 0 rebuilds a
 * CameraSessionTask's session, kind 1 acts on a use case, and any other value forwards the error
 * to each listener of a SessionCallbackGroup. The target must have the type that matches kind, or
 * the cast throws ClassCastException.
 */
package unnamed;

import androidx.camera.core.impl.SessionConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class SessionErrorTask implements SessionErrorListener {
    public final int kind;
    public final Object target;

    public SessionErrorTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSessionError(SessionContext sessionContext, SessionConfig.SessionError error) {
        switch (kind) {
            case 0:
                CameraSessionTask task = (CameraSessionTask) target;
                // Runs only while the task has a camera. The active flag is set before the rebuild
                // and is cleared and applied after finishUpdate, so the whole rebuild happens with
                // the flag true.
                if (task.getCamera() != null) {
                    StateFlagHolder flags = task.stateFlags;
                    flags.getClass();
                    AppConstants.verify();
                    flags.active = true;
                    task.updateState(true);
                    task.session = task.createSession(
                            task.getCameraId(), (ConfigSpec) task.configSpec, task.paramSet);
                    Object built = task.session.build();
                    ArrayList list = new ArrayList<>(/* initialCapacity= */ 1);
                    // requireNonNull throws NullPointerException if build returns null; otherwise
                    // the result is passed on as a read-only one-element list.
                    list.add(Objects.requireNonNull(built));
                    task.notifyResults(Collections.unmodifiableList(list));
                    task.finishUpdate();

                    StateFlagHolder flags1 = task.stateFlags;
                    flags1.getClass();
                    AppConstants.verify();
                    flags1.active = false;
                    flags1.apply();
                }
                break;
            case 1:
                androidx.camera.core.c useCase = (androidx.camera.core.c) target;
                // The calls below are skipped when d() returns null.
                if (useCase.d() != null) {
                    useCase.I(
                            (CaptureRequest2) useCase.h,
                            useCase.i);
                    useCase.r();
                }
                break;
            default:
                // Listeners are called in list order with the same context and error.
                for (SessionErrorListener listener : (ArrayList<SessionErrorListener>) ((SessionCallbackGroup) target).listeners) {
                    listener.onSessionError(sessionContext, error);
                }
                break;
        }
    }
}
