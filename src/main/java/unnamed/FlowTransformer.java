/*
 * Adapts a source object into a flow whose behaviour depends on mode. Mode 0 collects a
 * CollectibleFlow through a new androidx.datastore.core.e built around the collector. Mode 1 emits
 * the source itself as a single value. Any other mode collects a FusibleFlow through a new
 * androidx.camera.camera2.adapter.d.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowTransformer implements FusibleFlow {
    public final int mode;
    public final Object source;

    public FlowTransformer(Object obj, int i) {
        this.mode = i;
        this.source = obj;
    }

    @Override // unnamed.FusibleFlow
    public final Object collect(Emitter collector, ContinuationHandle continuation) {
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (mode) {
            case 0:
                Object collect = ((CollectibleFlow) source).collect(new androidx.datastore.core.e(collector), continuation);
                // A suspended marker is returned unchanged so the coroutine machinery can resume
                // later; any finished result becomes UnitValue.INSTANCE.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : unitValue;
            case 1:
                Object emit = collector.emit(this.source, continuation);
                return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : unitValue;
            default:
                Object collect2 = ((FusibleFlow) source).collect(new androidx.camera.camera2.adapter.d(collector), continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : unitValue;
        }
    }
}
