/*
 * One stateless class implements many small interfaces, and each method works on its own with no
 * shared instance state. Its jobs include truncating URIs, resolving a camera feature group,
 * giving a preference summary, registering log encoders, looking up ciphers, loading native
 * libraries, parsing the first line of a stream, a one-time guarded load and a conditional
 * selectNow. The static fields hold separate instances of this class. Checked exceptions from
 * parsing and selecting are rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.camera.core.featuregroup.impl.UseCaseType;
import androidx.media3.common.ParserException;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;

import life.dp.app.R;

public final class FeatureGroupAdapter implements ByteArrayConverter, PreferenceSummaryProvider, ResultCallback2, UriParser, RequestFactory, EncoderConfigurator, NativeLibraryLoader, ResultCallback3, CipherEngineFactory, RandomSource, Releasable, LazyLoader {
    public static FeatureGroupAdapter alpha;
    public static final FeatureGroupAdapter beta = new FeatureGroupAdapter();
    public static final FeatureGroupAdapter gamma = new FeatureGroupAdapter();
    public static final FeatureGroupAdapter delta = new FeatureGroupAdapter();
    public static final FeatureGroupAdapter epsilon = new FeatureGroupAdapter();
    public static final FeatureGroupAdapter zeta = new FeatureGroupAdapter();
    public static final FeatureGroupAdapter eta = new FeatureGroupAdapter();
    public static final FeatureGroupAdapter theta = new FeatureGroupAdapter();
    public static final FeatureGroupAdapter iota = new FeatureGroupAdapter();
    public static final FeatureGroupAdapter kappa = new FeatureGroupAdapter();
    public static final FeatureGroupAdapter secondary = new FeatureGroupAdapter();
    public static FeatureGroupAdapter tertiary;
    public static FeatureGroupAdapter primary;

    /**
     * Any string longer than 30 characters keeps its first 30 and gains "...", so a 45-character
     * URI becomes 33 characters; strings of 30 or fewer are returned as they are.
     */
    public static final String truncateUri(Uri uri) {
        String text = uri.toString();
        MaterialUtils.checkNotNull(text, "toString(...)");
        if (text.length() > 30) {
            String substring = text.substring(0, 30);
            MaterialUtils.checkNotNull(substring, "substring(...)");
            StringBuilder sb = new StringBuilder();
            sb.append(substring);
            sb.append("...");
            text = sb.toString();
        }
        return text;
    }

    /**
     * Returns null when there are neither required nor preferred features. The checks then run in
     * order: each use case must have a defined type, then each required feature must pass
     * buildFeatureCombo, where the first failure wins. Preferred features that fail are dropped,
     * and the rest go to resolveByPriority. Any outcome other than FeatureGroupSupported becomes
     * an IllegalArgumentException.
     */
    public static ResolvedFeatures resolveFeatureGroup(ViewDelegate cameraInfo, FeatureSessionConfig sessionConfig) {
        Object result;
        GroupChatHelper groupChatHelper = new GroupChatHelper(cameraInfo, 16);
        List preferredFeatures = (List) sessionConfig.preferredFeatures;
        CameraLogger.debug("ResolvedFeatureGroup", "resolveFeatureGroup: sessionConfig = " + sessionConfig + ", lensFacing = " + cameraInfo.getLensFacing());
        Set requiredFeatures = (Set) sessionConfig.requiredFeatures;
        if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
            return null;
        }
        List useCases = (List) sessionConfig.useCases;
        if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
            throw new IllegalArgumentException("Must have at least one required or preferred feature");
        }
        // The outer loop walks the use cases. Once they are used up, the inner do-while checks the
        // required features, and break search leaves both loops with the resolved priority result.
        Iterator it = useCases.iterator();
        search:
        while (true) {
            if (!it.hasNext()) {
                Iterator it2 = requiredFeatures.iterator();
                FeatureDependencyMissing missing;
                // Repeats while buildFeatureCombo returns null, so the first required feature that
                // reports a missing dependency stops the check and becomes the result.
                do {
                    if (!it2.hasNext()) {
                        Iterable<CameraFeature> iterable = preferredFeatures;
                        ArrayList arrayList = new ArrayList();
                        for (CameraFeature feature : iterable) {
                            FeatureDependencyMissing dependencyMissing = GroupChatHelper.buildFeatureCombo(feature, useCases);
                            // Unlike a required feature, a preferred feature with a missing
                            // dependency is only logged and left out.
                            if (dependencyMissing != null) {
                                CameraLogger.debug("DefaultFeatureGroupResolver", "resolveFeatureGroup: filtered out preferred feature due to " + dependencyMissing);
                            } else {
                                dependencyMissing = null;
                            }
                            if (dependencyMissing == null) {
                                arrayList.add(feature);
                            }
                        }
                        CameraLogger.debug("DefaultFeatureGroupResolver", "resolveFeatureGroup: filteredPreferredFeatures = " + arrayList);
                        // Only the filtered preferred features reach the priority resolution.
                        result = groupChatHelper.resolveByPriority(sessionConfig, arrayList, 0, EmptyList.INSTANCE);
                        break search;
                    }
                    missing = GroupChatHelper.buildFeatureCombo((CameraFeature) it2.next(), useCases);
                } while (missing == null);
                result = missing;
                break;
            }
            androidx.camera.core.f useCase = (androidx.camera.core.f) it.next();
            // A use case without a known type cannot be part of a feature group.
            if (UseCaseTypeResolver.getUseCaseType(useCase) == UseCaseType.UNDEFINED) {
                result = new UseCaseUnsupported(useCase);
                break;
            }
        }
        if (result instanceof FeatureGroupSupported) {
            ResolvedFeatures resolvedFeatures = ((FeatureGroupSupported) result).featureGroup;
            CameraLogger.debug("ResolvedFeatureGroup", "resolvedFeatureGroup = " + resolvedFeatures);
            return resolvedFeatures;
        } else if (result instanceof FeatureGroupUnsupported) {
            throw new IllegalArgumentException("Feature group is not supported");
        } else if (result instanceof UseCaseUnsupported) {
            throw new IllegalArgumentException(((UseCaseUnsupported) result).useCase + " is not supported");
        } else if (result instanceof FeatureDependencyMissing) {
            FeatureDependencyMissing dependencyMissing = (FeatureDependencyMissing) result;
            // Produces a message of the form "<required> must be added for <dependent>".
            throw new IllegalArgumentException(dependencyMissing.requiredFeature + " must be added for " + dependencyMissing.dependentFeature);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final Class getDataClass() {
        // Matches convert, which turns a byte array into a ByteArrayInputStream.
        return InputStream.class;
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        ListPreference listPreference = (ListPreference) preference;
        // TextUtils.isEmpty treats a null entry as empty, so a preference with nothing selected
        // shows the not_set string.
        if (TextUtils.isEmpty(listPreference.getEntry())) {
            return listPreference.a.getString(R.string.not_set);
        }
        return listPreference.getEntry();
    }

    @Override
    public final UriParser create(ParserOptions options, ParserListener listener) {
        // The parser gets the caller's options and listener; createDefault below uses
        // ParserOptions.DEFAULT and a null listener instead.
        return new OptionsUriParser(options, listener);
    }

    @Override
    public final void configure(EncoderRegistry config) {
        // Each encoder instance is registered under two classes, so both types in each pair are
        // encoded by the same encoder.
        BatchedLogRequestEncoder batchedLogRequestEncoder = BatchedLogRequestEncoder.INSTANCE;
        config.registerEncoder(BatchedLogRequest.class, batchedLogRequestEncoder);
        config.registerEncoder(BatchedLogRequestValue.class, batchedLogRequestEncoder);
        LogRequestEncoder logRequestEncoder = LogRequestEncoder.INSTANCE;
        config.registerEncoder(LogRequest.class, logRequestEncoder);
        config.registerEncoder(LogRequestValue.class, logRequestEncoder);
        ClientDetailsEncoder clientDetailsEncoder = ClientDetailsEncoder.INSTANCE;
        config.registerEncoder(ClientDetails.class, clientDetailsEncoder);
        config.registerEncoder(ClientDetailsValue.class, clientDetailsEncoder);
        ClientInfoEncoder clientInfoEncoder = ClientInfoEncoder.INSTANCE;
        config.registerEncoder(ClientInfo.class, clientInfoEncoder);
        config.registerEncoder(AndroidClientInfo.class, clientInfoEncoder);
        LogEventEncoder logEventEncoder = LogEventEncoder.INSTANCE;
        config.registerEncoder(LogEventValue.class, logEventEncoder);
        config.registerEncoder(LogEvent.class, logEventEncoder);
        NetworkConnectionInfoEncoder networkConnectionInfoEncoder = NetworkConnectionInfoEncoder.INSTANCE;
        config.registerEncoder(NetworkConnectionInfo.class, networkConnectionInfoEncoder);
        config.registerEncoder(NetworkConnectionInfoValue.class, networkConnectionInfoEncoder);
    }

    @Override
    public final Random current() {
        // Returns the calling thread's own generator, so threads share no Random state.
        return ThreadLocalRandom.current();
    }

    @Override
    public final boolean loadLibrary(String libraryName) {
        // Returns true only if System.loadLibrary returns; a library that cannot be loaded throws
        // UnsatisfiedLinkError instead of returning false.
        System.loadLibrary(libraryName);
        return true;
    }

    @Override
    public final Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // A null provider leaves the choice of provider to the JCA's normal lookup.
        return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
    }

    /**
     * Discards the result.
     */
    @Override
    public final void onResult(Object result) {
    }

    @Override
    public final Object parseUri(Uri uri, DataSourceStream stream) throws ParserException {
        try {
            // Only the first line of the stream is read and parsed. Any failure, checked or not,
            // is rethrown as it is.
            return ArrayUtils.parseLine(new BufferedReader(new InputStreamReader(stream)).readLine());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object convert(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public final UriParser createDefault() {
        return new OptionsUriParser(ParserOptions.DEFAULT, null);
    }

    /**
     * Ignores the completion result.
     */
    @Override
    public final void onComplete(CallbackResult result) {
    }

    /**
     * Nothing is held, so there is nothing to release.
     */
    @Override
    public final void release() {
    }

    @Override
    public final void load() throws IOException {
        // LOAD_LOCK lets only one caller at a time check and compute, so compute runs once after a
        // success. STATE_LOCK guards only the loaded flag and the value, and is not held while
        // compute runs. If compute throws, loaded stays false and the next call tries again.
        synchronized (LoadTimeHolder.LOAD_LOCK) {
            Object stateLock = LoadTimeHolder.STATE_LOCK;
            synchronized (stateLock) {
                if (LoadTimeHolder.loaded) {
                    return;
                }
            }
            long value = LoadTimeHolder.compute();
            synchronized (stateLock) {
                LoadTimeHolder.value = value;
                LoadTimeHolder.loaded = true;
            }
        }
    }

    /**
     * When hasTasks is true it returns the result of selectNow on field z of the dispatcher's
     * event loop, cast to io.netty.channel.nio.a. Otherwise it returns -1 without touching the
     * event loop. Exceptions are rethrown unchanged.
     */
    public final int selectNow(PayPalServiceListener dispatcher, boolean hasTasks) {
        try {
            if (hasTasks) {
                return ((io.netty.channel.nio.a) dispatcher.eventLoop).z.selectNow();
            }
            return -1;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions that the implemented signatures do not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as it is. The
        // RuntimeException return type exists only so callers can write throw sneakyThrow(...) and
        // satisfy the compiler.
        throw (T) thrown;
    }
}
