/*
 * Routes each emitted value to one of five handlers picked by kind, casting target and value to
 * the types that handler expects. Kind 0 hands the value to an Acceptor, 1 forwards camera states,
 * 2 triggers a data store step, 3 animates a sliding pane for a fold feature, and any other kind
 * relays stream states. Each branch returns UnitValue.INSTANCE unless a downstream call returned
 * COROUTINE_SUSPENDED, which is passed back so the caller suspends. A kind that does not match the
 * target's type fails with ClassCastException.
 */
package unnamed;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CollectorWrapper implements ValueCollector {
    public final int kind;
    public final Object target;

    public CollectorWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object emit(Object value, CoroutineContinuation continuation) {
        Object result = null;
        Object layoutResult = null;
        switch (this.kind) {
            case 0:
                ((Acceptor) this.target).accept(value);
                result = UnitValue.INSTANCE;
                break;

            case 1:
                CameraState state = (CameraState) value;
                androidx.camera.camera2.pipe.compat.i owner = (androidx.camera.camera2.pipe.compat.i) this.target;
                if (state instanceof CameraStateOpen) {
                    owner.f.emit(state, continuation);
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    result = UnitValue.INSTANCE;
                    break;
                } else if (state instanceof CameraStateError) {
                    owner.f.emit(state, continuation);
                    CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                    result = UnitValue.INSTANCE;
                    break;
                } else if (!(state instanceof CameraStateClosing)) {
                    result = UnitValue.INSTANCE;
                    break;
                } else {
                    // A closing state sends Unit to owner.h rather than the state itself; a
                    // suspension marker from that emit becomes the result.
                    Object emitted = owner.h.emit(UnitValue.INSTANCE, continuation);
                    if (emitted == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        result = emitted;
                        break;
                    } else {
                        result = UnitValue.INSTANCE;
                        break;
                    }
                }
            case 2:
                UnitValue unitValue = (UnitValue) value;
                result = UnitValue.INSTANCE;
                androidx.datastore.core.f dataStore = (androidx.datastore.core.f) this.target;
                // The store call on the next line is skipped when dataStore.h.D() is a
                // FailureResult; otherwise its suspension marker, if any, replaces Unit.
                if (!(dataStore.h.D() instanceof FailureResult)) {
                    Object updated = androidx.datastore.core.f.e(dataStore, true, continuation);
                    if (updated == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        result = updated;
                    }
                }
                break;
            case 3:
                Object unit = UnitValue.INSTANCE;
                FoldFeature overlayInfo = (FoldFeature) value;
                TypedHolder2 typedHolder2 = ((FoldStateTracker) this.target).paneHolder;
                // Without a pane holder there is nothing to lay out, and Unit is returned.
                if (typedHolder2 == null) {
                    layoutResult = null;
                } else {
                    SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) typedHolder2.target;
                    slidingPaneLayout.u = overlayInfo;
                    // The delayed transition starts before requestLayout so that the bounds change
                    // caused by the new fold feature can be animated; it is given 300L and a curve
                    // built from the points (0.2, 0, 0, 1).
                    Transition d2 = new ChangeBounds();
                    d2.c = 300L;
                    d2.d = PathInterpolators.create(0.2f, 0.0f, 0.0f, 1.0f);
                    SceneTransitions.beginDelayedTransition(slidingPaneLayout, d2);
                    slidingPaneLayout.requestLayout();
                    layoutResult = unit;
                }
                if (layoutResult == CoroutineSingletons.COROUTINE_SUSPENDED) {

                    return layoutResult;
                }
                result = unit;
                break;
            default:
                StreamState streamState = (StreamState) value;
                StreamStateRelay relay = (StreamStateRelay) this.target;
                // Holding relay.lock makes storing the wrapper and publishing it a single step for
                // any code that takes the same lock.
                synchronized (relay.lock) {
                    if (streamState instanceof StreamAvailable) {
                        // An available stream is wrapped, kept on the relay and published as a new
                        // StreamAvailable carrying the wrapper; any other state is published
                        // unchanged.
                        WrappedStreamSource wrapped = new WrappedStreamSource((StreamSource) ((StreamAvailable) streamState).stream);
                        relay.wrappedStream = wrapped;
                        relay.publish(new StreamAvailable(wrapped));
                    } else {
                        relay.publish(streamState);
                    }
                }
                result = UnitValue.INSTANCE;
                break;
        }
        return result;
    }
}
