/*
 * One Function1 whose behaviour is picked by kind at construction. Kind 0 turns a capture result
 * into a completable result carrying a MetadataCallback for that capture's metadata. Every other
 * kind resumes a waiting continuation with Unit and returns Unit.
 */
package unnamed;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

public final class ResumeOrMetadataFunction implements Function1 {
    public final int kind;
    public final Object target;

    public ResumeOrMetadataFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        // kind 0 handles frame metadata; any other kind resumes the continuation with Unit
        if (this.kind == 0) {
            CaptureResult totalCaptureResult = (CaptureResult) p1;
            // A null input fails this check, reported under the parameter name it.
            Intrinsics.checkNotNullParameter(totalCaptureResult, "it");
            androidx.camera.camera2.impl.a aVar = (androidx.camera.camera2.impl.a) this.target;
            KeyValueContainer metadata = totalCaptureResult.getMetadata();
            MetadataCallback metadataCallback = new MetadataCallback(metadata, aVar);
            EmptyRequestScope emptyRequestScope = aVar.n;
            metadata.captureResult.getFrameNumber();
            return CompletableResults.create(new ResultFunction(emptyRequestScope, metadataCallback), true);
        }
        // The throwable is cast but not passed on; the continuation resumes with a normal Unit
        // result, not with an error.
        Throwable th = (Throwable) p1;
        ((CancellableContinuation) this.target).resumeWith(Result.constructor_impl(UnitValue.INSTANCE));
        return UnitValue.INSTANCE;
    }

}
