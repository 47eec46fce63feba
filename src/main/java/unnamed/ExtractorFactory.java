/*
 * One class serving many unrelated callback interfaces, with the int type field choosing the
 * behaviour inside apply, getExtractorConstructor and invoke. constructPrimitive builds a key
 * primitive and wraps it with its output prefix; apply turns an item into a one-element list or an
 * ErrorDispatcher; getExtractorConstructor loads an optional media extractor by reflection; invoke
 * either only casts its argument or reports a player error. The remaining callbacks forward to
 * library helpers or do nothing.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoTimeoutException;

import com.google.common.collect.ImmutableList;
import com.google.crypto.tink.proto.OutputPrefixType;

import io.flutter.plugins.webviewflutter.DownloadListenerHostApiImpl;
import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;

import org.webrtc.EglThread;

public final class ExtractorFactory implements ItemMapper, ListenerEvent, IterationFinishedEvent,
        ProtoKeySerializer, GeneratedAndroidWebView.DownloadListenerFlutterApi.Reply,
        Releasable, EglThread.ReleaseMonitor {
    /**
     * Selector fixed at construction; the ResultSink constructor always sets 18, the others take
     * it from their int argument.
     */
    public final int type;

    public ExtractorFactory(final int id) {
        this.type = id;
    }

    public ExtractorFactory(final ResultSink resultSink) {
        this.type = 18;
    }

    public ExtractorFactory(final EventTicket ticket, final AppCheckTokenListener appCheckTokenListener, final InternalTokenListener internalTokenListener, final int i) {
        this.type = i;
    }

    @Override
    public Object constructPrimitive(final Key key) throws GeneralSecurityException {
        // The cast is unchecked, so any Key other than KeysetPrimitiveWrapper fails with
        // ClassCastException before the prefix check runs.
        final KeyInfo protoKey = ((KeysetPrimitiveWrapper) key).key;
        KeysetPrimitiveWrapper.checkOutputPrefix(protoKey);
        final Integer idRequirementOrNull = protoKey.idRequirement;
        byte[] bytes = null;
        final CameraConfig3 primitive = (CameraConfig3) PrimitiveRegistry.INSTANCE.getManager(CameraConfig3.class, protoKey.typeUrl).getPrimitive(protoKey.value);
        final OutputPrefixType outputPrefixType = protoKey.outputPrefixType;
        // RAW keys get the empty prefix, CRUNCHY and LEGACY share the legacy prefix, and TINK uses
        // the Tink prefix, each built from the key's id requirement; any other value throws
        // GeneralSecurityException naming its enum number.
        switch (outputPrefixType) {
            case RAW:
                bytes = PrefixBytes.EMPTY.toByteArray();
                break;
            case CRUNCHY:
            case LEGACY:
                bytes = PrefixBytes.legacyPrefix(idRequirementOrNull).toByteArray();
                break;
            case TINK:
                bytes = PrefixBytes.tinkPrefix(idRequirementOrNull).toByteArray();
                break;
            default:
                throw new GeneralSecurityException("unknown output prefix type " + outputPrefixType.getNumber());
        }
        return new PrefixedPrimitive(primitive, outputPrefixType, bytes);
    }

    @Override
    public Object apply(final Object t) {
        final int type = this.type;
        // Type 0 wraps the entry's index in an immutable single-element list; every other type
        // builds an ErrorDispatcher, so the argument must then be a HandlerFactory2.
        switch (type) {
            case 0:
                return ImmutableList.of(((IndexedEntry) t).index);
            default:
                return new ErrorDispatcher(((HandlerFactory2) t));
        }
    }

    public Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int type = this.type;
        Constructor<? extends ContainerExtractor> obj = null;
        // Type 19 returns the FLAC extractor's int constructor only when FlacLibrary.isAvailable()
        // returns TRUE, and null otherwise; every other type returns the MIDI extractor's
        // no-argument constructor. Missing classes reach the caller as ClassNotFoundException.
        switch (type) {
            case 19:
                if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0])))
                {
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(ContainerExtractor.class).getConstructor(Integer.TYPE);
                }
                return obj;
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(ContainerExtractor.class).getConstructor(new Class[0]);
        }
    }

    @Override
    public void onIterationFinished(final Object o, final k42 flags) {
        final PlaybackAnalyticsListener listener = (PlaybackAnalyticsListener) o;
    }

    @Override
    public void invoke(final Object p0) {
        // Types 1 to 5 and 7 to 17 only cast the argument, failing if it is not a
        // PlaybackAnalyticsListener; type 6 and all other values, 0 and 18 included, send
        // onPlayerError an unexpected ExoPlaybackException wrapping ExoTimeoutException(1) and
        // passing 1003.
        switch (type) {
            case 1:
                ((PlaybackAnalyticsListener) p0).getClass();
                break;
            case 2:
                ((PlaybackAnalyticsListener) p0).getClass();
                break;
            case 3:
                ((PlaybackAnalyticsListener) p0).getClass();
                break;
            case 4:
                ((PlaybackAnalyticsListener) p0).getClass();
                break;
            case 5:
                ((PlaybackAnalyticsListener) p0).getClass();
                break;
            case 7:
                ((PlaybackAnalyticsListener) p0).getClass();
                break;
            case 8:
                ((PlaybackAnalyticsListener) p0).getClass();
                break;
            case 9:
                ((PlaybackAnalyticsListener) p0).getClass();
                break;
            case 10:
                ((PlaybackAnalyticsListener) p0).getClass();
                break;
            case 11:
                ((PlaybackAnalyticsListener) p0).getClass();
                break;
            case 12:
                ((PlaybackAnalyticsListener) p0).getClass();
                break;
            case 13:
                ((PlaybackAnalyticsListener) p0).getClass();
                break;
            case 14:
                ((PlaybackAnalyticsListener) p0).getClass();
                break;
            case 15:
                ((PlaybackAnalyticsListener) p0).getClass();
                break;
            case 16:
                ((PlaybackAnalyticsListener) p0).getClass();
                break;
            case 17:
                ((PlaybackAnalyticsListener) p0).getClass();
                break;
            default:
                ((PlayerListener) p0).onPlayerError(ExoPlaybackException.createForUnexpected(new ExoTimeoutException(1), 1003));
                break;
        }
    }

    @Override
    public boolean onRelease(final EglThread eglThread) {
        return EglThread.b(eglThread);
    }

    @Override
    public void release() {

    }

    @Override
    public void reply(final Object object) {
        DownloadListenerHostApiImpl.DownloadListenerImpl.a((Void) object);
    }
}
