/*
 * Creates a PlayerImpl from a context, renderer factory, track selector, optional load control and
 * analytics holder. Every player from one builder shares the builder's dispatcher.
 * Renderer-dependent setup is wrapped in a Kotlin lazy, so it runs only when the player first
 * reads that value.
 */
package unnamed;

import android.content.Context;

import androidx.camera.core.InitializationException;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PlayerBuilder2 {
    public final TaggedHolderLibraryKinds dispatcher;


    public PlayerBuilder2() {
        // Created once per builder and passed to every player it creates.
        this.dispatcher = new TaggedHolderLibraryKinds(7);
    }

    public final PlayerImpl createPlayer(
            Context context, RenderersFactory delegatedRendererBuilder, TrackSelector trackSelector, long maxDumpSize, LoadControl loadControl, ObserverHolder analyticsCollector) throws InitializationException {
        MaterialUtils.checkNotNullParameter(context, "context");

        // A value of -1 means no limit, so null is passed instead of a DurationNs.
        DurationNs maxDumpSize2 = maxDumpSize == -1 ? null : new DurationNs(maxDumpSize);

        // LazyKt.lazy without a mode uses synchronized initialization.
        Lazy lazyInit = LazyKt.lazy(
                new LazyPlayerInit(this, context, delegatedRendererBuilder, maxDumpSize2));
        if (loadControl == null) {
            // Falls back to a default built from MultiDispatcher when the caller passes null.
            loadControl = new MultiDispatcher().buildOptions();
        }

        TaggedHolderLibraryKinds dispatcher2 = this.dispatcher;
        return new PlayerImpl(lazyInit,
                context,
                delegatedRendererBuilder,
                dispatcher2,
                trackSelector,
                analyticsCollector,
                loadControl);
    }



}
