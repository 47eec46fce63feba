// Copies of library internals (members and kinds that no app path reaches) split out of AlarmsProvider; its app
// part is unnamed/app/AlarmsProvider.java. Left out of the build: they need their libraries' internals (see the README).
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCharacteristics;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.security.identity.IdentityCredential;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.camera.core.internal.compat.quirk.LowMemoryQuirk;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pools;
import androidx.media3.database.DatabaseIOException;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Registry;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.giphy.sdk.core.models.Channel;
import com.giphy.sdk.core.models.User;
import com.giphy.sdk.core.network.response.ChannelsSearchResponse;
import com.giphy.sdk.ui.GPHSearchSuggestionType;
import com.pedro.encoder.utils.gl.AspectRatioMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;

import life.dp.app.R;

/**
 * Each instance plays one of many unrelated roles, chosen by its constructor. The constructor
 * records a kind number and puts role-specific objects into the four untyped slots. Every method
 * casts those slots to the types its own role expects. A method must therefore be called only on
 * an instance built by the constructor of its role; on any other instance the casts throw
 * ClassCastException or the slots are null.
 */
public final class AlarmsProviderLibraryKinds implements CacheIndexStorage, MediaEventListener, DrmEventListener, CompletionCallback, SourceFactory, ProviderContract
{
    /**
     * The order matters: load reads columns 0, 1 and 2 as id, key and metadata.
     */
    public static final String[] COLUMNS = {"id", "key", "metadata"};
    /**
     * Shared by every kind 2 instance as its secondary slot.
     */
    public static final ActivityRegistry pool = new ActivityRegistry(20);
    public static final EmptyDataSource emptyFallback = new EmptyDataSource(2);
    public final int kind;
    /**
     * Meaning depends on kind; each constructor shows what goes into which slot.
     */
    public Object quaternary;
    public Object secondary;
    public Object tertiary;
    public Object primary;

    /**
     * Looks up three required child views in a fixed order: error message, loading animation,
     * retry button. missingId always holds the id of the view being looked up, so the first lookup
     * that returns null names that view in the exception. For example, a layout that lacks only
     * the retry button reports the retry button's resource name. v must itself be a
     * ConstraintLayout, because it becomes the root of the kind 24 provider.
     */
    public static AlarmsProvider bind(View v) {
        int missingId = R.id.errorMessage;
        TextView errorMessageView = (TextView) ViewLookup.findView(R.id.errorMessage, v);

        if (errorMessageView != null) {
            missingId = R.id.loadingAnimation;
            LottieAnimationView loadingAnimationView = (LottieAnimationView) ViewLookup.findView(R.id.loadingAnimation, v);

            if (loadingAnimationView != null) {
                missingId = R.id.retryButton;
                Button retryButtonView = (Button) ViewLookup.findView(R.id.retryButton, v);

                if (retryButtonView != null) {
                    return new AlarmsProvider((ConstraintLayout) v, errorMessageView, loadingAnimationView, retryButtonView, 24);
                }
            }
        }
        String name = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Throws when the last EGL call on this thread failed, appending the error code in hex after
     * msg.
     */
    public static void checkEglError(String msg) {
        int error = EGL14.eglGetError();

        if (error != EGL14.EGL_SUCCESS) {
            throw new RuntimeException(MiscUtils2.concatStrings(msg, ": EGL error: 0x").append(Integer.toHexString(error)).toString());
        }
    }

    /**
     * Drops every entry whose Long value is at or before now. Keys are gathered first and removed
     * in a second pass, because removing from the map while iterating its entrySet would throw
     * ConcurrentModificationException. For example, with now 100, entries a:100 and b:150 leave
     * only b.
     */
    public static void removeExpired(long now, HashMap map) {
        ArrayList expired = new ArrayList();

        for (Map.Entry next : (Set<Map.Entry>) map.entrySet()) {
            if (((Long) next.getValue()) <= now) {
                expired.add(next.getKey());
            }
        }

        for (int i = 0; i < expired.size(); i++) {
            map.remove(expired.get(i));
        }
    }

    /**
     * Serializes the metadata to bytes and writes one row. replaceOrThrow overwrites an existing
     * row with the same id instead of failing, and throws SQLException on any other error.
     * quaternary must already hold the table name set by initialize.
     */
    public void writeRow(SQLiteDatabase database, IndexEntry indexEntry) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        MetadataCodec.write(indexEntry.metadata, new DataOutputStream(output));
        byte[] after = output.toByteArray();
        ContentValues values = new ContentValues();
        values.put("id", Integer.valueOf(indexEntry.id));
        values.put("key", indexEntry.key);
        values.put("metadata", after);
        database.replaceOrThrow((String) this.quaternary, null, values);
    }

    /**
     * Appends at the end. The loader lookups walk this list in order, so earlier registrations
     * come first in their results.
     */
    public synchronized void addFactory(Class cls, Class cls2, ResourceDataSourceFactory resourceDataSourceFactory) {
        FactoryEntry factoryEntry = new FactoryEntry(cls, cls2, resourceDataSourceFactory);
        ArrayList arrayList = (ArrayList) this.primary;
        arrayList.add(arrayList.size(), factoryEntry);
    }

    /**
     * Prunes expired entries from both maps using elapsedRealtime, then keeps the keys whose
     * secondary value is not in the primary map and whose x is not in the secondary map. Input
     * order is kept. The monotonic clock means wall-clock changes do not move any expiry.
     */
    public ArrayList filterAvailable(List list) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        HashMap hashMap = (HashMap) this.primary;
        removeExpired(elapsedRealtime, hashMap);
        HashMap hashMap2 = (HashMap) this.secondary;
        removeExpired(elapsedRealtime, hashMap2);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            CompositeKey key = (CompositeKey) list.get(i);
            if (!hashMap.containsKey(key.secondary) && !hashMap2.containsKey(key.x)) {
                arrayList.add(key);
            }
        }
        return arrayList;
    }

    /**
     * Validates the collected parts before building. primary holds the parameters, secondary and
     * tertiary hold the AES and HMAC key material, and quaternary holds an optional id. Each key
     * length must equal the size the parameters declare. The output prefix follows the variant:
     * empty for NO_PREFIX, and derived from the id for TINK and CRUNCHY.
     */
    public CtrHmacAeadKey buildAesCtrHmac() throws GeneralSecurityException {
        AesCtrHmacParameters parameters = (AesCtrHmacParameters) this.primary;
        if (parameters == null) {
            throw new GeneralSecurityException("Cannot build without parameters");
        }
        ImeControllerBase aesKey = (ImeControllerBase) this.secondary;
        if (aesKey != null) {
            ImeControllerBase hmacKey = (ImeControllerBase) this.tertiary;
            if (hmacKey != null) {
                if (parameters.aesKeySize != ((ByteSequence) aesKey.kind).bytes.length) {
                    throw new GeneralSecurityException("AES key size mismatch");
                }
                if (parameters.hmacKeySize != ((ByteSequence) hmacKey.kind).bytes.length) {
                    throw new GeneralSecurityException("HMAC key size mismatch");
                }
                // Together with the next check, this makes the id present exactly when the
                // parameters require one. For example, hasIdRequirement true with a null id fails
                // here, and hasIdRequirement false with id 5 fails below.
                if (parameters.hasIdRequirement() && (Integer) this.quaternary == null) {
                    throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
                }
                if (!((AesCtrHmacParameters) this.primary).hasIdRequirement() && (Integer) this.quaternary != null) {
                    throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
                }
                AesCtrVariant variant = ((AesCtrHmacParameters) this.primary).variant;
                ByteSequence prefix;
                if (variant == AesCtrVariant.NO_PREFIX) {
                    prefix = AesKeyFactory.empty;
                } else if (variant == AesCtrVariant.TINK) {
                    prefix = AesKeyFactory.tinkPrefix((Integer) this.quaternary);
                } else {
                    // An unknown variant throws IllegalStateException, which a caller catching
                    // only GeneralSecurityException does not catch.
                    if (variant != AesCtrVariant.CRUNCHY) {
                        throw new IllegalStateException("Unknown AesCtrHmacAeadParameters.Variant: " + ((AesCtrHmacParameters) this.primary).variant);
                    }
                    prefix = AesKeyFactory.crunchyPrefix((Integer) this.quaternary);
                }
                return new CtrHmacAeadKey((AesCtrHmacParameters) this.primary, (ImeControllerBase) this.secondary, (ImeControllerBase) this.tertiary, prefix, (Integer) this.quaternary);
            }
        }
        // Reached when either the AES or the HMAC key material is null.
        throw new GeneralSecurityException("Cannot build without key material");
    }

    /**
     * All four parts must be set. The first one missing is reported, in this check order: key
     * size, IV size, variant, tag size. The checked exception escapes through sneakyThrow, so
     * callers can receive a GeneralSecurityException although this method declares none.
     */
    public GcmKeyParameters buildAesGcm() {
        try {
            Integer keySize = (Integer) this.primary;
            if (keySize == null) {
                throw new GeneralSecurityException("Key size is not set");
            }
            if ((Integer) this.secondary == null) {
                throw new GeneralSecurityException("IV size is not set");
            }
            if ((GcmVariant) this.quaternary == null) {
                throw new GeneralSecurityException("Variant is not set");
            }
            if ((Integer) this.tertiary == null) {
                throw new GeneralSecurityException("Tag size is not set");
            }
            return new GcmKeyParameters(keySize, (Integer) this.secondary, (Integer) this.tertiary, (GcmVariant) this.quaternary);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same scheme as buildAesGcm, but the checks run in the order key size, variant, IV size, tag
     * size, which changes which message a caller sees when several parts are missing.
     */
    public EaxKeyParameters buildAesEax() {
        try {
            Integer keySize = (Integer) this.primary;
            if (keySize == null) {
                throw new GeneralSecurityException("Key size is not set");
            }
            if ((EaxVariant) this.quaternary == null) {
                throw new GeneralSecurityException("Variant is not set");
            }
            if ((Integer) this.secondary == null) {
                throw new GeneralSecurityException("IV size is not set");
            }
            if ((Integer) this.tertiary == null) {
                throw new GeneralSecurityException("Tag size is not set");
            }
            return new EaxKeyParameters(keySize, (Integer) this.secondary, (Integer) this.tertiary, (EaxVariant) this.quaternary);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Once all four parts are present, the key must be at least 16 bytes and the tag at least 10
     * bytes. The tag may be no longer than the chosen hash's output: 20 for SHA1, 28 for SHA224,
     * 32 for SHA256, 48 for SHA384 and 64 for SHA512. For example, SHA256 with tag 32 passes, and
     * with tag 33 it throws.
     */
    public HmacKeyParameters buildHmac() {
        try {
            Integer keySize = (Integer) this.primary;
            if (keySize == null) {
                throw new GeneralSecurityException("key size is not set");
            }
            if ((Integer) this.secondary == null) {
                throw new GeneralSecurityException("tag size is not set");
            }
            if ((HmacHashType) this.tertiary == null) {
                throw new GeneralSecurityException("hash type is not set");
            }
            if ((HmacVariant) this.quaternary == null) {
                throw new GeneralSecurityException("variant is not set");
            }
            if (keySize.intValue() < 16) {
                throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes",
                        (Integer) this.primary));
            }
            Integer tagSize = (Integer) this.secondary;
            int tagSizeValue = tagSize;
            HmacHashType hashType = (HmacHashType) this.tertiary;
            if (tagSizeValue < 10) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", tagSize));
            }
            if (hashType == HmacHashType.SHA1) {
                if (tagSizeValue > 20) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize));
                }
            } else if (hashType == HmacHashType.SHA224) {
                if (tagSizeValue > 28) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize));
                }
            } else if (hashType == HmacHashType.SHA256) {
                if (tagSizeValue > 32) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize));
                }
            } else if (hashType == HmacHashType.SHA384) {
                if (tagSizeValue > 48) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize));
                }
            } else {
                if (hashType != HmacHashType.SHA512) {
                    throw new GeneralSecurityException("unknown hash type; must be SHA256, SHA384 or SHA512");
                }
                if (tagSizeValue > 64) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize));
                }
            }
            // The constructor takes the variant in quaternary before the hash type in tertiary,
            // the reverse of the slot order.
            return new HmacKeyParameters((Integer) this.primary, (Integer) this.secondary, (HmacVariant) this.quaternary, (HmacHashType) this.tertiary);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a loader from every entry whose model and data classes are supertypes of the
     * requested pair. tertiary holds the entries being built right now; a factory's build may call
     * back into this registry, and skipping those in-progress entries stops endless recursion.
     * Several loaders are combined into one, and a single loader is returned as is. If none are
     * found, NoModelLoaderAvailableException is thrown, unless an entry was skipped; then the
     * empty fallback is returned so the outer build can finish.
     */
    public synchronized DataSource2 getModelLoader(Class cls, Class cls2) {
        try {
            ArrayList arrayList = new ArrayList();
            Iterator it = ((ArrayList) this.primary).iterator();
            boolean skippedInProgress = false;
            while (it.hasNext()) {
                FactoryEntry factoryEntry = (FactoryEntry) it.next();
                if (((HashSet) this.tertiary).contains(factoryEntry)) {
                    skippedInProgress = true;
                    continue;
                }
                // isAssignableFrom checks the entry against the request, so an entry registered
                // for Object matches any requested model class.
                if (factoryEntry.modelClass.isAssignableFrom(cls) && factoryEntry.dataClass.isAssignableFrom(cls2)) {
                    ((HashSet) this.tertiary).add(factoryEntry);
                    arrayList.add(factoryEntry.factory.build(this));
                    ((HashSet) this.tertiary).remove(factoryEntry);
                }
            }
            if (arrayList.size() > 1) {
                CapturePipelineNode exceptionListPool = (CapturePipelineNode) this.quaternary;
                return new CombinedModelLoader(1, arrayList, exceptionListPool);
            }
            if (arrayList.size() == 1) {
                return (DataSource2) arrayList.get(0);
            }
            if (!skippedInProgress) {
                throw new Registry.NoModelLoaderAvailableException(cls, cls2);
            }
            return AlarmsProvider.emptyFallback;
        } catch (Throwable th) {
            ((HashSet) this.tertiary).clear();
            // The in-progress set was cleared above before rethrowing, so entries left in it by
            // the failed build are not skipped on later calls.
            throw th;
        }
    }

    /**
     * Uses the same recursion guard as getModelLoader but matches on the model class only, and
     * returns an empty list instead of throwing when nothing matches.
     */
    public synchronized ArrayList getModelLoaders(Class cls) {
        try {
            ArrayList arrayList = new ArrayList();
            for (FactoryEntry factoryEntry : (ArrayList<FactoryEntry>) this.primary) {
                if (((HashSet) this.tertiary).contains(factoryEntry) || !factoryEntry.modelClass.isAssignableFrom(cls)) {
                    continue;
                }
                ((HashSet) this.tertiary).add(factoryEntry);
                arrayList.add(factoryEntry.factory.build(this));
                ((HashSet) this.tertiary).remove(factoryEntry);
            }
            return arrayList;
        } catch (Throwable th) {
            ((HashSet) this.tertiary).clear();
            throw th;
        }
    }

    /**
     * Under the lock, removes the key's active reference from the map. The method then stops if
     * the reference was not cacheable or no longer holds a resource. Otherwise the entry is built
     * and passed on after the synchronized block, so that call runs without holding this lock.
     */
    public void onResourceRemoved(ResourceWeakReference resourceWeakReference) {
        ResourceHandle resource;
        synchronized (this) {
            ((HashMap) this.secondary).remove(resourceWeakReference.key);
            if (!resourceWeakReference.cacheable) {
                return;
            }
            resource = resourceWeakReference.resource;
            if (resource == null) {
                return;
            }
        }
        ResourceCacheEntry entry = new ResourceCacheEntry(resource, true, false, resourceWeakReference.key, (com.bumptech.glide.load.engine.c) this.quaternary);
        ((com.bumptech.glide.load.engine.c) this.quaternary).e(resourceWeakReference.key, entry);
    }

    /**
     * Must run on the main thread. Closes the primary input surface; when its termination future
     * completes, SurfaceCloseTask runs for the primary reader on the main executor. The extra
     * surface, if any, is closed the same way. The secondary surface is closed only when there is
     * more than one output format. inputEdge, primaryReader and the primary surface must already
     * be set, or requireNonNull throws.
     */
    public void connectPipeline() {
        AppConstants.checkMainThread();
        CapturePipelineNode node = (CapturePipelineNode) this.secondary;
        AppConstants.checkMainThread();
        CaptureInputSpec input = (CaptureInputSpec) node.inputEdge;
        Objects.requireNonNull(input);
        ImageReaderHandle primaryReader = (ImageReaderHandle) node.primaryReader;
        Objects.requireNonNull(primaryReader);
        ImageReaderHandle secondaryReader = (ImageReaderHandle) node.secondaryReader;
        Releasable surface = input.surface;
        Objects.requireNonNull(surface);
        surface.close();
        Releasable closedSurface = input.surface;
        Objects.requireNonNull(closedSurface);
        FutureUtils.wrap(closedSurface.terminationFuture).addListener(new SurfaceCloseTask(primaryReader, 0), CameraExecutors.mainThreadExecutor());
        Releasable extraSurface = input.extraSurface;
        if (extraSurface != null) {
            extraSurface.close();
            FutureUtils.wrap(input.extraSurface.terminationFuture).addListener(new SurfaceCloseTask(null, 1), CameraExecutors.mainThreadExecutor());
        }
        if (input.outputFormats.size() > 1) {
            Releasable secondarySurface = input.secondarySurface;
            if (secondarySurface != null) {
                secondarySurface.close();
                FutureUtils.wrap(input.secondarySurface.terminationFuture).addListener(new SurfaceCloseTask(secondaryReader, 2), CameraExecutors.mainThreadExecutor());
            }
        }
    }

    /**
     * Depth-first post-order: every dependency listed in the graph in secondary is added to
     * arrayList before obj itself. hashSet holds the current path, and meeting a node already on
     * it means a cycle. A node already output is skipped, so shared dependencies appear once. For
     * example, with a→[b] and b→[c], visiting a yields [c, b, a].
     */
    public void topologicalVisit(Object obj, ArrayList arrayList, HashSet hashSet) {
        if (arrayList.contains(obj)) {
            return;
        }
        if (hashSet.contains(obj)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(obj);
        ArrayList arrayList2 = (ArrayList) ((GraphMap) this.secondary).getOrDefault(obj, null);
        if (arrayList2 != null) {
            int size = arrayList2.size();
            for (int i = 0; i < size; i++) {
                topologicalVisit(arrayList2.get(i), arrayList, hashSet);
            }
        }
        // Leaving the path after the children are done means two siblings that share a dependency
        // are not mistaken for a cycle.
        hashSet.remove(obj);
        arrayList.add(obj);
    }

    /**
     * Builds the MVP matrix from the two flips and the rotation, picks a viewport for the ratio
     * mode, then draws the texture as a four-vertex strip on texture unit 5. A flip is a scale of
     * -1 on its axis. smallLimit and firstFlaggedIndex serve as the source width and height. When
     * a ratio mode is set, both must be nonzero, because the integer divisions below throw
     * ArithmeticException on 0.
     */
    public void drawScreen(int w, int h, AspectRatioMode ratioMode, int rotation, boolean flipStreamVertical, boolean flipStreamHorizontal) {
        ScreenTexture xg = (ScreenTexture) this.secondary;
        GlDebug.checkGlError("drawScreen start");
        float[] mvpMatrix = (float[]) xg.transformMatrix;
        PointF scaleBy = new PointF(1f, 1f);
        float scaleX = flipStreamHorizontal ? -1f : 1f;
        float scaleY = !flipStreamVertical ? 1f : -1f;
        PointF pointF = new PointF(scaleBy.x * scaleX, scaleBy.y * scaleY);
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.scaleM(mvpMatrix, 0, pointF.x, pointF.y, 1.0f);
        Matrix.rotateM(mvpMatrix, 0, rotation, 0.0f, 0.0f, -1.0f);
        int srcTextW = xg.smallLimit;
        int srcTextH = xg.firstFlaggedIndex;
        Pair viewport;

        // 按比例模式计算视口：Adjust 为完整显示，其余为裁剪填充
        if (ratioMode != AspectRatioMode.NONE) {
            float srcRatio = (float) srcTextW / srcTextH;
            float dstRatio = (float) w / h;
            int dh;
            int dy;
            int dw;
            int dx;

            // The source is relatively wider than the target. For example, a 1920x1080 source on a
            // 1080x1920 target with Adjust gives dh = 1080*1080/1920 = 607 and dy = (607-1920)/-2
            // = 656, a 1080x607 band. Any other mode gives dw = 1920*1920/1080 = 3413 and dx =
            // -1166, a viewport wider than the surface.
            if (dstRatio > 1f && srcRatio > dstRatio || srcRatio < 1f && dstRatio < 1f && srcRatio > dstRatio || srcRatio > 1f && dstRatio < 1f) {
                if (ratioMode == AspectRatioMode.Adjust) {
                    dh = srcTextH * w / srcTextW;
                    dy = (dh - h) / -2;
                    dw = w;
                    dx = 0;
                } else {
                    dw = srcTextW * h / srcTextH;
                    dx = (dw - w) / -2;
                    dh = h;
                    dy = 0;
                }
            } else if ((!(srcRatio > 1f) || !(dstRatio > 1f) || !(srcRatio < dstRatio)) && (!(dstRatio < 1f) || !(srcRatio < dstRatio))
                    && (!(srcRatio < 1f) || !(dstRatio > 1f))) {
                dw = w;
                dh = h;
                dx = 0;
                dy = 0;
            } else if (ratioMode != AspectRatioMode.Adjust) {
                dh = srcTextH * w / srcTextW;
                dy = (dh - h) / -2;
                dw = w;
                dx = 0;
            } else {
                dw = srcTextW * h / srcTextH;
                dx = (dw - w) / -2;
                dh = h;
                dy = 0;
            }
            viewport = new Pair<>(new Point(dx, dy), new Point(dw, dh));
        } else {
            viewport = new Pair<>(new Point(0, 0), new Point(w, h));
        }
        Point origin = (Point) viewport.first;
        Point extent = (Point) viewport.second;
        GLES20.glViewport(origin.x, origin.y, extent.x, extent.y);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // glClear ignores the viewport, so the whole surface turns black and any area outside the
        // viewport stays black.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glUseProgram(xg.programId);
        // The vertices are interleaved at 5 floats each (a 20-byte stride): 3 position floats,
        // then 2 texture-coordinate floats. glVertexAttribPointer reads from the buffer's current
        // position, which is therefore 0 for positions and 3 for texture coordinates.
        FloatBuffer vertices = (FloatBuffer) xg.vertexBuffer;
        ((Buffer) vertices).position(0);
        GLES20.glVertexAttribPointer(xg.positionHandle, 3, GLES20.GL_FLOAT, false, 5 * 4, (FloatBuffer) xg.vertexBuffer);
        GLES20.glEnableVertexAttribArray(xg.positionHandle);
        ((Buffer) vertices).position(3);
        GLES20.glVertexAttribPointer(xg.texCoordHandle, 2, GLES20.GL_FLOAT, false, 5 * 4, (FloatBuffer) xg.vertexBuffer);
        GLES20.glEnableVertexAttribArray(xg.texCoordHandle);
        GLES20.glUniformMatrix4fv(xg.uMvpHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(xg.uTransformHandle, 1, false, (float[]) xg.mvpMatrix, 0);
        // The sampler uniform and the active texture unit must agree; both use unit 5.
        GLES20.glUniform1i(xg.uTextureHandle, 5);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 5);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, xg.textureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GlDebug.checkGlError("drawScreen end");
    }

    /**
     * Returns the distinct data classes of the entries whose model class accepts cls, in
     * registration order; the contains check keeps duplicates out.
     */
    public synchronized ArrayList getDataClasses(Class cls) {
        ArrayList arrayList = new ArrayList();
        for (FactoryEntry factoryEntry : (ArrayList<FactoryEntry>) this.primary) {
            if (!arrayList.contains(factoryEntry.dataClass) && factoryEntry.modelClass.isAssignableFrom(cls)) {
                arrayList.add(factoryEntry.dataClass);
            }
        }
        return arrayList;
    }

    /**
     * Takes keys one at a time, oldest first, from the insertion-ordered set in quaternary and
     * tries to evict each from the cache. A key with no entry in the exclusive map is skipped, and
     * the loop moves on. Returns the first evicted value, or null once the set is empty. The key
     * set and the cache are locked one after the other, never both at once.
     */
    public ResourceRef pollNextResource() {
        ResourceRef result;
        do {
            UriFilter key;
            synchronized (this) {
                Iterator it = ((LinkedHashSet) this.quaternary).iterator();
                result = null;
                if (it.hasNext()) {
                    key = (UriFilter) it.next();
                    it.remove();
                } else {
                    key = null;
                }
            }
            if (key == null) {
                return null;
            }

            CountingCache cache = (CountingCache) (RequestCache) this.secondary;
            CacheEntry entry;
            boolean removed;
            synchronized (cache) {
                entry = (CacheEntry) cache.exclusiveEntries.remove(key);
                removed = false;
                if (entry != null) {
                    CacheEntry exclusiveEntry = (CacheEntry) cache.entries.remove(key);
                    // 只有无人引用的条目才允许被移除
                    CacheChecks.checkState(exclusiveEntry.clientCount == 0);
                    result = exclusiveEntry.value;
                    removed = true;
                }
            }
            if (removed) {
                // Released after the cache lock is dropped.
                CountingCache.release(entry);
            }
        } while (result == null);
        return result;
    }

    /**
     * Queues the entry for storeIncremental, replacing any earlier pending change for the same id.
     */
    @Override
    public void onEntryUpdated(IndexEntry cacheItem) {
        ((SparseArray) this.secondary).put(cacheItem.id, cacheItem);
    }

    /**
     * Like every event forward below, the event reaches the listeners only when updateBindings can
     * map its period into this child; otherwise it is dropped.
     */
    @Override
    public void onDrmError(int windowIndex, ErrorListener2 mediaPeriodId, Exception ex) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ListenerNotifier) this.tertiary).notifyError(ex);
        }
    }

    /**
     * Load events go to the dispatcher in secondary with their times mapped by adjustLoadTime; DRM
     * events go to tertiary with no time mapping.
     */
    @Override
    public void onDownstreamFormatChanged(int windowIndex, ErrorListener2 mediaPeriodId, LoadData loadData) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ApiClientInfo) this.secondary).notifyFormatChanged(adjustLoadTime(loadData, mediaPeriodId));
        }
    }

    @Override
    public void onComplete(Object obj, Throwable th) {
        ChannelsSearchResponse channelsSearchResponse = (ChannelsSearchResponse) obj;
        List<Channel> data;
        Object channelKeywords;
        if (channelsSearchResponse != null && (data = channelsSearchResponse.getData()) != null) {
            Iterable<Channel> channels = data;
            ArrayList keywords = new ArrayList<>(CollectionSizes.sizeOrDefault(channels));
            channelKeywords = keywords;
            for (Channel channel : channels) {
                StringBuilder sb = new StringBuilder("@");
                User user = channel.getUser();
                String username;
                if (user == null || (username = user.getUsername()) == null) {
                    username = "";
                }
                keywords.add(sb.append(username).toString());
            }
        } else {
            channelKeywords = EmptyList.INSTANCE;
        }
        if (th == null) {
            TimedCache cache = ((SuggestionsRepo) this.primary).cache;
            String query = (String) this.secondary;
            List list = (List) channelKeywords;
            // Expired entries are evicted before the new one is stored, and the stored time uses
            // nanoTime.
            cache.evictExpired();
            ((HashMap) cache.timestamps).put(query, System.nanoTime());
            ((HashMap) cache.values).put(query, list);
        }
        Function2 callback = (Function2) this.tertiary;
        Iterable items = (Iterable) channelKeywords;
        GPHSearchSuggestionType suggestionType = (GPHSearchSuggestionType) this.quaternary;
        ArrayList suggestions = new ArrayList<>(CollectionSizes.sizeOrDefault(items));
        for (String keyword : (Iterable<String>) items) {
            suggestions.add(new Suggestion(suggestionType, keyword));
        }
        callback.invoke(suggestions, th);
    }

    /**
     * Records version 1 for this instance first, then drops and recreates the table, so all
     * existing rows are lost. Both shown callers run it inside a transaction, so a failure also
     * rolls back the version.
     */
    public void recreateTable(SQLiteDatabase sQLiteDatabase) throws DatabaseIOException {
        VersionTable.setVersion(sQLiteDatabase, 1, (String) this.tertiary);
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS ".concat((String) this.quaternary));
        sQLiteDatabase.execSQL("CREATE TABLE " + (String) this.quaternary
                + " (id INTEGER PRIMARY KEY NOT NULL,key TEXT NOT NULL,metadata BLOB NOT NULL)");
    }

    @Override
    public void onDrmProgress(int windowIndex, ErrorListener2 mediaPeriodId, int state) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ListenerNotifier) this.tertiary).notifyProgress(state);
        }
    }

    /**
     * True when a version row exists for this instance, since getVersion returns -1 when there is
     * none. Opening the database can throw SQLException, which is rewrapped as
     * DatabaseIOException.
     */
    @Override
    public boolean exists() throws DatabaseIOException {
        int version;
        try {
            SQLiteDatabase readableDatabase = ((AppDatabaseHelper) this.primary).getReadableDatabase();
            version = VersionTable.getVersion(readableDatabase, 1, (String) this.tertiary);
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
        return version != -1;
    }

    /**
     * Returns true when path was seen before. The first two distinct paths are kept in secondary
     * and tertiary. A HashSet is created only at the third distinct path, seeded with those two,
     * so one or two paths need no set. For example, a, b, a gives false, false, true; then c gives
     * false and the set holds a, b and c.
     */
    public boolean checkDuplicate(String path) {
        String string = (String) this.secondary;

        if (string == null) {
            this.secondary = path;
            return false;
        } else if (path.equals(string)) {
            return true;
        } else {
            string = (String) this.tertiary;
            if (string == null) {
                this.tertiary = path;
                return false;
            } else if (path.equals(string)) {
                return true;
            } else {
                if ((HashSet) this.quaternary == null) {
                    HashSet set = new HashSet(16);
                    this.quaternary = set;
                    set.add((String) this.secondary);
                    ((HashSet) this.quaternary).add((String) this.tertiary);
                }
                return !((HashSet) this.quaternary).add(path);
            }
        }
    }

    @Override
    public void onLoadError(int windowIndex, ErrorListener2 mediaPeriodId, LoadEvent loadEvent, LoadData loadData, IOException ex, boolean wasCanceled) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ApiClientInfo) this.secondary).notifyLoadError(loadEvent, adjustLoadTime(loadData, mediaPeriodId), ex, wasCanceled);
        }
    }

    /**
     * Binds the context in secondary to this thread, with the surface in tertiary used for both
     * drawing and reading.
     */
    public void makeCurrent() {
        EGLDisplay eGLDisplay = (EGLDisplay) this.primary;
        EGLSurface eGLSurface = (EGLSurface) this.tertiary;

        if (!EGL14.eglMakeCurrent(eGLDisplay, eGLSurface, eGLSurface, (EGLContext) this.secondary)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    @Override
    public void onDrmRemoved(int windowIndex, ErrorListener2 mediaPeriodId) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ListenerNotifier) this.tertiary).notifyRemoved();
        }
    }

    /**
     * Unbinds any context from this thread. An EGL context can be current on only one thread at a
     * time, so this lets another thread make it current.
     */
    public void makeNoCurrent() {
        EGLDisplay eGLDisplay = (EGLDisplay) this.primary;
        EGLSurface noSurface = EGL14.EGL_NO_SURFACE;
        if (!EGL14.eglMakeCurrent(eGLDisplay, noSurface, noSurface, EGL14.EGL_NO_CONTEXT)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    @Override
    public void onDrmFinished(int windowIndex, ErrorListener2 mediaPeriodId) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ListenerNotifier) this.tertiary).notifyFinished();
        }
    }

    /**
     * Maps the event's window index and period id into this child's terms. The two dispatchers are
     * rebuilt only when the mapped values differ from those they were built with, so repeated
     * events for the same period reuse them. A non-null period that resolveWrapper cannot map
     * returns false; a null period stays null.
     */
    public boolean updateBindings(int windowIndex, ErrorListener2 mediaPeriodId) {
        Object id = this.primary;
        SharedState state = (SharedState) this.quaternary;
        ErrorListener2 childPeriodId;
        if (mediaPeriodId != null) {
            childPeriodId = state.resolveWrapper(id, mediaPeriodId);
            if (childPeriodId == null) {
                return false;
            }
        } else {
            childPeriodId = null;
        }

        int index = state.computeEntry(windowIndex, id);
        ApiClientInfo eventDispatcher = (ApiClientInfo) this.secondary;
        if ((eventDispatcher.windowIndex != index) || !ArrayUtils.equal((ErrorListener2) eventDispatcher.mediaPeriodId, childPeriodId)) {
            ApiClientInfo shared = state.eventDispatcher;
            this.secondary = new ApiClientInfo((CopyOnWriteArrayList) shared.listeners, index, childPeriodId);
        }
        ListenerNotifier drmDispatcher = (ListenerNotifier) this.tertiary;
        if ((drmDispatcher.windowIndex != index) || !ArrayUtils.equal(drmDispatcher.mediaPeriodId, childPeriodId)) {
            ListenerNotifier sharedDrm = state.drmDispatcher;
            this.tertiary = new ListenerNotifier(sharedDrm.listeners, index, childPeriodId);
        }
        return true;
    }

    /**
     * Writes the pending changes in one transaction. A null value marks a removed id and deletes
     * that row; any other value replaces its row. The changes are cleared only after
     * setTransactionSuccessful, so after a failure they stay for the next attempt. With nothing
     * pending, the database is not opened.
     */
    @Override
    public void storeIncremental(HashMap hashMap) throws IOException {
        SparseArray pendingUpdates = (SparseArray) this.secondary;
        if (pendingUpdates.size() == 0) {
            return;
        }
        try {
            SQLiteDatabase writableDatabase = ((AppDatabaseHelper) this.primary).getWritableDatabase();
            writableDatabase.beginTransactionNonExclusive();
            try {
                for (int i = 0; i < pendingUpdates.size(); i++) {
                    IndexEntry indexEntry = (IndexEntry) pendingUpdates.valueAt(i);
                    if (indexEntry == null) {
                        String[] whereArgs = new String[1];
                        int keyAt = pendingUpdates.keyAt(i);
                        whereArgs[0] = Integer.toString(keyAt);
                        writableDatabase.delete((String) this.quaternary, "id = ?", whereArgs);
                    } else {
                        writeRow(writableDatabase, indexEntry);
                    }
                }
                writableDatabase.setTransactionSuccessful();
                pendingUpdates.clear();
            } finally {
                writableDatabase.endTransaction();
            }
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    /**
     * Returns the same object when neither time changes, which saves an allocation per event;
     * otherwise it returns a copy with both times adjusted.
     */
    public LoadData adjustLoadTime(LoadData loadData, ErrorListener2 mediaPeriodId) {
        SharedState state = (SharedState) this.quaternary;
        Object id = this.primary;
        long start = loadData.startTimeMs;
        long adjustedStart = state.adjustMediaTime(start, id);
        long end = loadData.endTimeMs;
        long adjustedEnd = state.adjustMediaTime(end, id);
        if (adjustedStart == start && adjustedEnd == end) {
            return loadData;
        }
        return new LoadData(loadData.dataType, loadData.trackType, loadData.format, loadData.selectionReason, loadData.selectionData, adjustedStart, adjustedEnd);
    }

    /**
     * Must run before load or any store. It names the instance by uid in hex, so uid 255 gives the
     * instance id "ff"; the table name is built from the index prefix and that id.
     */
    @Override
    public void initialize(long uid) {
        String hexUid = Long.toHexString(uid);
        this.tertiary = hexUid;
        this.quaternary = DebugLogger.concat("ExoPlayerCacheIndex", hexUid);
    }

    /**
     * Destroys the surface and the context and terminates the display only when a display is held.
     * The Surface in quaternary is released in every case. The slots are then reset to the EGL
     * "no" values, so a later display check skips the EGL teardown.
     */
    public void releaseEgl() {
        if (!Objects.equals((EGLDisplay) this.primary, EGL14.EGL_NO_DISPLAY)) {
            EGL14.eglDestroySurface((EGLDisplay) this.primary, (EGLSurface) this.tertiary);
            EGL14.eglDestroyContext((EGLDisplay) this.primary, (EGLContext) this.secondary);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate((EGLDisplay) this.primary);
        }
        ((Surface) this.quaternary).release();
        this.primary = EGL14.EGL_NO_DISPLAY;
        this.secondary = EGL14.EGL_NO_CONTEXT;
        this.tertiary = EGL14.EGL_NO_SURFACE;
        this.quaternary = null;
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, ErrorListener2 mediaPeriodId, LoadData loadData) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ApiClientInfo) this.secondary).notifyUpstreamDiscarded(adjustLoadTime(loadData, mediaPeriodId));
        }
    }

    /**
     * Under the lock, removes every entry that maps a ByteBufferSource-compatible model to an
     * InputStream-compatible data class, and returns their factories in list order.
     */
    public ArrayList removeInputStreamFactories() {
        ArrayList arrayList;
        synchronized (this) {
            arrayList = new ArrayList();
            Iterator it = ((ArrayList) this.primary).iterator();
            while (it.hasNext()) {
                FactoryEntry factoryEntry = (FactoryEntry) it.next();
                if (factoryEntry.modelClass.isAssignableFrom(ByteBufferSource.class) && factoryEntry.dataClass.isAssignableFrom(InputStream.class)) {
                    it.remove();
                    arrayList.add(factoryEntry.factory);
                }
            }
        }
        return arrayList;
    }

    /**
     * Each call creates a new source from the call factory, the string in tertiary and the header
     * properties. The transfer listener is attached only when one was set.
     */
    @Override
    public TransferDataSource createDataSource() {
        AbstractSource dataSource = new StreamDataSource((CallFactory) this.secondary, (String) this.tertiary, (HeaderProps) this.primary);
        TransferObserver listener = (TransferObserver) this.quaternary;
        if (listener != null) {
            dataSource.addTransferListener(listener);
        }
        return dataSource;
    }

    /**
     * Rewrites the table from the full map in one transaction. Pending incremental changes are
     * cleared only after success, because the full write already covers them.
     */
    @Override
    public void storeFully(HashMap hashMap) throws IOException {
        try {
            SQLiteDatabase writableDatabase = ((AppDatabaseHelper) this.primary).getWritableDatabase();
            writableDatabase.beginTransactionNonExclusive();
            try {
                recreateTable(writableDatabase);
                for (IndexEntry indexEntry : (Collection<IndexEntry>) hashMap.values()) {
                    writeRow(writableDatabase, indexEntry);
                }
                writableDatabase.setTransactionSuccessful();
                ((SparseArray) this.secondary).clear();
            } finally {
                writableDatabase.endTransaction();
            }
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    @Override
    public void onLoadStarted(int windowIndex, ErrorListener2 mediaPeriodId, LoadEvent loadEvent, LoadData loadData) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ApiClientInfo) this.secondary).notifyLoadStarted(loadEvent, adjustLoadTime(loadData, mediaPeriodId));
        }
    }

    @Override
    public void onLoadCompleted(int windowIndex, ErrorListener2 mediaPeriodId, LoadEvent loadEvent, LoadData loadData) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ApiClientInfo) this.secondary).notifyLoadCompleted(loadEvent, adjustLoadTime(loadData, mediaPeriodId));
        }
    }

    /**
     * When deleted is true, any pending change for the id is dropped. Otherwise a null is queued,
     * so storeIncremental deletes the row.
     */
    @Override
    public void onEntryRemoved(IndexEntry indexEntry, boolean deleted) {
        int id = indexEntry.id;
        SparseArray cacheIds = (SparseArray) this.secondary;

        if (deleted) {
            cacheIds.delete(id);
            return;
        }
        cacheIds.put(id, null);
    }

    @Override
    public void onLoadCanceled(int windowIndex, ErrorListener2 mediaPeriodId, LoadEvent loadEvent, LoadData loadData) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ApiClientInfo) this.secondary).notifyLoadCanceled(loadEvent, adjustLoadTime(loadData, mediaPeriodId));
        }
    }

    /**
     * Requires that no changes are pending. If the stored version is not 1, which includes having
     * no version, the table is first recreated empty. Each row becomes an IndexEntry in hashMap
     * under its key, and sparseArray maps id to key. On SQLiteException both maps are cleared, so
     * the caller never sees a partial load.
     */
    @Override
    public void load(HashMap hashMap, SparseArray sparseArray) throws IOException {
        SQLiteOpenHelper helper = (AppDatabaseHelper) this.primary;
        Assertions2.checkState(((SparseArray) this.secondary).size() == 0);

        try {
            SQLiteDatabase readableDatabase = helper.getReadableDatabase();

            if (VersionTable.getVersion(readableDatabase, 1, (String) this.tertiary) != 1) {
                SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                writableDatabase.beginTransactionNonExclusive();
                try {
                    recreateTable(writableDatabase);
                    writableDatabase.setTransactionSuccessful();
                } finally {
                    writableDatabase.endTransaction();
                }
            }
            SQLiteDatabase readableDatabase2 = helper.getReadableDatabase();
            Cursor query = readableDatabase2.query((String) this.quaternary, COLUMNS, null, null, null, null, null);
            try {
                while (query.moveToNext()) {
                    int id = query.getInt(0);
                    String key = query.getString(1);
                    byte[] blob = query.getBlob(2);
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(blob);
                    DataSpecHolder metadata = MetadataCodec.read(new DataInputStream(byteArrayInputStream));
                    hashMap.put(key, new IndexEntry(id, key, metadata));
                    sparseArray.put(id, key);
                }
            } catch (Throwable th) {
                if (query != null) {
                    try {
                        query.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            query.close();
        } catch (SQLiteException e) {
            hashMap.clear();
            sparseArray.clear();
            throw new DatabaseIOException(e);
        }
    }

    /**
     * Fewer than two available keys return the only one, or null. Otherwise the keys are sorted,
     * and those sharing the first key's x form a candidate group. A single candidate wins
     * directly. For several, one is picked by weight the first time and stored in tertiary under
     * the group's list of (secondary, y) pairs, so the same group always yields the same key.
     */
    public CompositeKey selectKey(List list) {
        HashMap selections = (HashMap) this.tertiary;
        ArrayList availableKeys = filterAvailable(list);
        if (availableKeys.size() < 2) {
            return (CompositeKey) IterUtils.nextOrDefault(availableKeys.iterator(), null);
        }
        Collections.sort(availableKeys, new ScoreComparator(1));
        ArrayList group = new ArrayList();
        int pickIndex = 0;
        int firstKeySortedMode = ((CompositeKey) availableKeys.get(0)).x;
        int i = 0;
        while (i < availableKeys.size()) {
            CompositeKey compositeKey = (CompositeKey) availableKeys.get(i);
            if (firstKeySortedMode == compositeKey.x) {
                group.add(new Pair(compositeKey.secondary, Integer.valueOf(compositeKey.y)));
                i++;
                continue;
            }
            // The second key already has another x, so the first key wins alone and nothing is
            // cached.
            if (group.size() == 1) {
                return (CompositeKey) availableKeys.get(0);
            }
            break;
        }
        CompositeKey cached = (CompositeKey) selections.get(group);
        if (cached == null) {
            List subList = availableKeys.subList(0, group.size());
            int totalWeight = 0;
            for (int j = 0; j < subList.size(); j++) {
                totalWeight += ((CompositeKey) subList.get(j)).y;
            }
            // 按权重随机挑选一个
            int nextInt = ((Random) this.quaternary).nextInt(totalWeight);
            int weightSum = 0;
            CompositeKey chosen;
            while (true) {
                if (pickIndex >= subList.size()) {
                    chosen = (CompositeKey) ListHelpers.last(subList);
                    break;
                }
                chosen = (CompositeKey) subList.get(pickIndex);
                weightSum += chosen.y;
                if (nextInt < weightSum) {
                    break;
                }
                pickIndex++;
            }
            selections.put(group, chosen);
            return chosen;
        }
        return cached;
    }

    /**
     * In one transaction, removes this instance's version row, but only if the versions table
     * exists, checked through sqlite_master; it then drops this instance's index table.
     */
    @Override
    public void delete() throws DatabaseIOException {
        SQLiteOpenHelper helper = (AppDatabaseHelper) this.primary;
        String instanceUid = (String) this.tertiary;
        try {
            String tableName = "ExoPlayerCacheIndex".concat(instanceUid);
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            writableDatabase.beginTransactionNonExclusive();
            try {
                int unsetVersion = VersionTable.unsetVersion;
                try {
                    int sdkInt = ArrayUtils.sdkInt;
                    if (DatabaseUtils.queryNumEntries(writableDatabase, "sqlite_master", "tbl_name = ?",
                            new String[]{"ExoPlayerVersions"}) > 0L) {
                        writableDatabase.delete("ExoPlayerVersions", "feature = ? AND instance_uid = ?",
                                new String[]{Integer.toString(1), instanceUid});
                    }
                } catch (SQLException e) {
                    throw new DatabaseIOException(e);
                }
                writableDatabase.execSQL("DROP TABLE IF EXISTS " + tableName);
                writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    @Override
    public void onDrmCancelled(int windowIndex, ErrorListener2 mediaPeriodId) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ListenerNotifier) this.tertiary).notifyCancelled();
        }
    }

    /**
     * Sets secondary to 12 without the check setIvSize applies; for the GCM and EAX builders,
     * secondary is the IV size.
     */
    public void resetKeyLength() {
        this.secondary = 12;
    }

    /**
     * Registers the new reference with the queue in tertiary and replaces any earlier reference
     * for the key. The old reference has its resource set to null and is cleared, so it no longer
     * keeps that resource reachable.
     */
    public synchronized void addResource(ResourceKey key, ResourceCacheEntry entry) {
        ResourceWeakReference resourceWeakReference = new ResourceWeakReference(key, entry, (ReferenceQueue) this.tertiary);
        ResourceWeakReference previous = (ResourceWeakReference) ((HashMap) this.secondary).put(key, resourceWeakReference);
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

    /**
     * Accepts only 12 or 16 bytes; for example, 8 throws GeneralSecurityException, rethrown
     * undeclared.
     */
    public void setIvSize(int ivSize) {
        try {
            if ((ivSize != 12) && (ivSize != 16)) {
                throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(ivSize)));
            }
            this.secondary = ivSize;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Accepts only AES key sizes of 16, 24 or 32 bytes; anything else throws
     * InvalidAlgorithmParameterException, rethrown undeclared.
     */
    public void setKeySize(int keySize) {
        try {
            if (this.kind != 7) {
                if (keySize != 16 && keySize != 24 && keySize != 32) {
                    throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(keySize)));
                }
                this.primary = keySize;
            } else {
                if (keySize != 16 && keySize != 24 && keySize != 32) {
                    throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(keySize)));
                }
                this.primary = keySize;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fixes the tag size at 16 bytes.
     */
    public void setTagSize() {
        if (this.kind != 7) {
            this.tertiary = 16;
        } else {
            this.tertiary = 16;
        }
    }

    /**
     * Kind 18 holds four fixed pools with named threads: 2 threads for IO, threadCount threads
     * each for decoding and background work, and 1 thread for lightweight work.
     */
    public AlarmsProviderLibraryKinds(int threadCount) {
        this.kind = 18;
        ExecutorService ioBoundExecutor = Executors.newFixedThreadPool(2, new NamedThreadFactory("FrescoIoBoundExecutor"));
        this.primary = ioBoundExecutor;
        ExecutorService decodeExecutor = Executors.newFixedThreadPool(threadCount, new NamedThreadFactory("FrescoDecodeExecutor"));
        this.secondary = decodeExecutor;
        ExecutorService backgroundExecutor = Executors.newFixedThreadPool(threadCount, new NamedThreadFactory("FrescoBackgroundExecutor"));
        this.tertiary = backgroundExecutor;
        ExecutorService lightWeightExecutor = Executors.newFixedThreadPool(1, new NamedThreadFactory("FrescoLightWeightBackgroundExecutor"));
        this.quaternary = lightWeightExecutor;
        Executors.newScheduledThreadPool(threadCount, new NamedThreadFactory("FrescoBackgroundExecutor"));
    }

    public AlarmsProviderLibraryKinds(Closeable closeable) {
        this.kind = 20;
        this.primary = closeable;
    }

    /**
     * Kind 2 is a factory registry: primary is the ordered entry list, tertiary is the in-progress
     * set used by the loader lookups, and quaternary is passed to combined loaders.
     */
    public AlarmsProviderLibraryKinds(CapturePipelineNode exceptionListPool) {
        this.kind = 2;
        this.primary = new ArrayList<>();
        this.tertiary = new HashSet<>();
        this.quaternary = exceptionListPool;
        this.secondary = pool;
    }

    public AlarmsProviderLibraryKinds(ArrayList entries, QueryRunner runner, QueryOptions options, ContentResolver resolver) {
        this.kind = 3;
        this.primary = runner;
        this.secondary = options;
        this.tertiary = resolver;
        this.quaternary = entries;
    }

    public AlarmsProviderLibraryKinds(CameraRepo cameraRepository, CameraCoordinatorRef cameraCoordinator, UseCaseConfigSource useCaseConfigFactory, CallbackHolder streamSpecsCalculator) {
        this.kind = 15;
        this.primary = cameraRepository;
        this.secondary = cameraCoordinator;
        this.tertiary = useCaseConfigFactory;
        this.quaternary = streamSpecsCalculator;
    }

    /**
     * Kind 28 reads the emoji list from field 6 of an offset-based table. A vector's start is the
     * field position plus the int stored there, and its first int is the length; an absent field
     * gives 0. secondary gets two chars per item, because Character.toChars writes an id as one or
     * two UTF-16 chars.
     */
    public AlarmsProviderLibraryKinds(Typeface typeface, EmojiMetadataTable metadataTable) {
        this.kind = 28;
        this.quaternary = typeface;
        this.primary = metadataTable;
        this.tertiary = new EmojiNode(1024);
        int listOffset = metadataTable.fieldOffset(6);
        int listLength;
        if (listOffset != 0) {
            int position = listOffset + metadataTable.position;
            int vectorStart = ((ByteBuffer) metadataTable.buffer).getInt(position) + position;
            listLength = ((ByteBuffer) metadataTable.buffer).getInt(vectorStart);
        } else {
            listLength = 0;
        }
        this.secondary = new char[listLength * 2];
        int countOffset = metadataTable.fieldOffset(6);
        int count;
        if (countOffset != 0) {
            int position = countOffset + metadataTable.position;
            int vectorStart = ((ByteBuffer) metadataTable.buffer).getInt(position) + position;
            count = ((ByteBuffer) metadataTable.buffer).getInt(vectorStart);
        } else {
            count = 0;
        }
        for (int index = 0; index < count; index++) {
            EmojiEntry entry = new EmojiEntry(this, index);
            EmojiItemTable item = entry.readItem();
            int idOffset = item.fieldOffset(4);
            Character.toChars(idOffset != 0 ? ((ByteBuffer) item.buffer).getInt(idOffset + item.position) : 0, (char[]) this.secondary, index * 2);
            EmojiItemTable lengthItem = entry.readItem();
            int codepointsOffset = lengthItem.fieldOffset(16);
            int codepointsLength;
            if (codepointsOffset != 0) {
                int position = codepointsOffset + lengthItem.position;
                int vectorStart = ((ByteBuffer) lengthItem.buffer).getInt(position) + position;
                codepointsLength = ((ByteBuffer) lengthItem.buffer).getInt(vectorStart);
            } else {
                codepointsLength = 0;
            }
            // Every item must have at least one code point; the item is then inserted into the
            // root node over code point indexes 0 to length-1.
            Checks.checkArgument("invalid metadata codepoint length", codepointsLength > 0);
            EmojiNode root = (EmojiNode) this.tertiary;
            EmojiItemTable putItem = entry.readItem();
            int putOffset = putItem.fieldOffset(16);
            int putLength;
            if (putOffset != 0) {
                int position = putOffset + putItem.position;
                int vectorStart = ((ByteBuffer) putItem.buffer).getInt(position) + position;
                putLength = ((ByteBuffer) putItem.buffer).getInt(vectorStart);
            } else {
                putLength = 0;
            }
            root.put(entry, 0, putLength - 1);
        }
    }

    /**
     * Kinds 5, 13, 19 and 27 set up their own slots; any other kind leaves all four slots null.
     */
    public AlarmsProviderLibraryKinds(byte unused, int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                {
                    Executor executor = Executors.newSingleThreadExecutor(new ActiveThreadFactory(0));
                    this.secondary = new HashMap<>();
                    this.tertiary = new ReferenceQueue<>();
                    this.primary = executor;
                    // Kind 5 starts the cleanup task on its single thread as soon as the instance
                    // is built.
                    executor.execute(new CleanupTask(this, 2));
                    return;
                }
            case 13:
                {
                    // Kind 13 serves selectKey and filterAvailable: tertiary caches choices per
                    // group, and primary and secondary hold the expiry maps.
                    Random random = new Random();
                    this.tertiary = new HashMap<>();
                    this.quaternary = random;
                    this.primary = new HashMap<>();
                    this.secondary = new HashMap<>();
                    return;
                }
            case 19:
                this.primary = new Pools.SimplePool(10);
                this.secondary = new GraphMap();
                this.tertiary = new ArrayList<>();
                this.quaternary = new HashSet<>();
                return;
            case 27:
                {
                    TextureProgram program = new TextureProgram();
                    float[] mvpMatrix = new float[16];
                    program.mvpMatrix = mvpMatrix;
                    float[] texMatrix = program.texMatrix = new float[16];
                    IntArrayHolder handles = new IntArrayHolder(4, false);
                    handles.first = new int[]{0};
                    handles.second = new int[]{0};
                    handles.third = new int[]{0};
                    program.handles = handles;
                    program.textureIds = new int[1];
                    float[] rotationMatrix = new float[16];
                    program.rotationMatrix = rotationMatrix;
                    float[] scaleMatrix = new float[16];
                    program.scaleMatrix = scaleMatrix;
                    program.programId = -1;
                    program.positionHandle = -1;
                    program.texCoordHandle = -1;
                    program.mvpHandle = -1;
                    program.texMatrixHandle = -1;
                    Matrix.setIdentityM(mvpMatrix, 0);
                    Matrix.setIdentityM(texMatrix, 0);
                    ((Buffer) (program.vertexBuffer = ByteBuffer.allocateDirect(80).order(ByteOrder.nativeOrder()).asFloatBuffer())
                            .put(VertexData.QUAD_VERTICES)).position(0);
                    Matrix.setIdentityM(rotationMatrix, 0);
                    Matrix.rotateM(rotationMatrix, 0, 0, 0.0F, 0.0F, -1.0F);
                    Matrix.setIdentityM(mvpMatrix, 0);
                    Matrix.multiplyMM(mvpMatrix, 0, scaleMatrix, 0, mvpMatrix, 0);
                    Matrix.multiplyMM(mvpMatrix, 0, rotationMatrix, 0, mvpMatrix, 0);
                    Matrix.setIdentityM(scaleMatrix, 0);
                    Matrix.scaleM(scaleMatrix, 0, 1.0F, 1.0F, 1.0F);
                    // With unit scale and a 0° rotation, the final mvpMatrix is the identity.
                    Matrix.setIdentityM(mvpMatrix, 0);
                    Matrix.multiplyMM(mvpMatrix, 0, scaleMatrix, 0, mvpMatrix, 0);
                    Matrix.multiplyMM(mvpMatrix, 0, rotationMatrix, 0, mvpMatrix, 0);
                    this.primary = program;
                    this.secondary = new ScreenTexture();
                    this.tertiary = new ArrayList<>();
                    this.quaternary = new AtomicBoolean(false);
                    return;
                }
        }
    }

    public AlarmsProviderLibraryKinds(ApiHttpClient httpClient) {
        this.kind = 29;
        this.secondary = httpClient;
        this.primary = new HeaderProps(20);
    }

    /**
     * Kind 11: quaternary is the insertion-ordered key set that pollNextResource drains, and
     * tertiary is a removal listener built around this instance.
     */
    public AlarmsProviderLibraryKinds(CacheSource source, RequestCache cache) {
        this.kind = 11;
        this.primary = source;
        this.secondary = cache;
        this.quaternary = new LinkedHashSet<>();
        this.tertiary = new EntryRemovalListener(this);
    }

    /**
     * Kind 26 must be built on the main thread and throws if the config has no unpacker. The IO
     * executor is used unchanged only when the LowMemoryQuirk is absent. The output formats are 32
     * and 256 when the raw-and-JPEG option is nonzero. Otherwise a single format is used: the
     * buffer format if one is set, else an image format of 4101 or 32 when set to that, else 256.
     */
    public AlarmsProviderLibraryKinds(CaptureConfig config, Size size, CameraCharacteristics characteristics, boolean isVirtualCamera) {
        this.kind = 26;
        AppConstants.checkMainThread();
        this.primary = config;
        ConfigUnpacker unpacker = (ConfigUnpacker) config.retrieveOption(UseCaseConfigKeys.OPTION_CAPTURE_CONFIG_UNPACKER, null);
        if (unpacker == null) {
            String fallbackName = config.toString();
            String message = "Implementation is missing option unpacker for " + (String) config.retrieveOption(TargetConfigKeys.OPTION_TARGET_NAME, fallbackName);
            throw new IllegalStateException(message);
        }
        CaptureConfigBuilder builder = new CaptureConfigBuilder();
        unpacker.unpack(config, builder);
        builder.build();
        CapturePipelineNode node = new CapturePipelineNode();
        this.secondary = node;
        WorkerExecutor ioExecutor = CameraExecutors.ioExecutor();
        Executor executor = (Executor) config.retrieveOption(IoConfigKeys.OPTION_IO_EXECUTOR, ioExecutor);
        Objects.requireNonNull(executor);
        QuirkSet quirks = DeviceQuirkList.quirks;
        CameraSession session = new CameraSession();
        if (DeviceQuirkList.quirks.get(LowMemoryQuirk.class) != null) {
            session.executor = new androidx.camera.core.impl.utils.executor.b(executor);
        } else {
            session.executor = executor;
        }
        session.quirks = quirks;
        session.hasJpegQuirk = quirks.contains(IncorrectJpegMetadataQuirk.class);
        this.tertiary = session;
        ArrayList outputFormats = new ArrayList<>();
        if (((Integer) config.retrieveOption(ImageCaptureKeys.OPTION_RAW_AND_JPEG, Integer.valueOf(0))).intValue() != 0) {
            outputFormats.add(Integer.valueOf(32));
            outputFormats.add(Integer.valueOf(256));
        } else {
            Integer bufferFormat = (Integer) config.retrieveOption(CaptureConfig.OPTION_BUFFER_FORMAT, null);
            int format;
            if (bufferFormat != null) {
                format = bufferFormat;
            } else {
                Integer imageFormat = (Integer) config.retrieveOption(ImageCaptureKeys.OPTION_IMAGE_FORMAT, null);
                format = imageFormat != null && imageFormat.intValue() == 4101 ? 4101
                        : imageFormat != null && imageFormat.intValue() == 32 ? 32 : 256;
            }
            outputFormats.add(Integer.valueOf(format));
        }
        int inputFormat = config.getInputFormat();
        if (config.retrieveOption(CaptureConfig.OPTION_READER_PROXY_PROVIDER, null) != null) {
            throw new ClassCastException();
        }
        ConsumerSlot requestSlot = new ConsumerSlot();
        ConsumerSlot errorSlot = new ConsumerSlot();
        CaptureInputSpec input = new CaptureInputSpec(size, inputFormat, outputFormats, isVirtualCamera, requestSlot, errorSlot);
        this.quaternary = input;
        Checks.checkState("CaptureNode does not support recreation yet.", (CaptureInputSpec) node.inputEdge == null && (ImageReaderHandle) node.primaryReader == null);
        node.inputEdge = input;
        ImageAvailableListener listener = new ImageAvailableListener(node, 1);
        boolean hasSecondaryOutput = outputFormats.size() > 1;
        ReaderSource reader;
        ReaderProxy secondaryReader;
        ImageConsumer consumer;
        // On a non-virtual camera, two output formats give two readers, formats 256 and 32; one
        // format gives a single reader at inputFormat. Each reader holds at most 4 images. A
        // virtual camera gets an isolated reader instead.
        if (!isVirtualCamera) {
            ReaderProxy primaryReader;
            if (hasSecondaryOutput) {
                int width = size.getWidth();
                int height = size.getHeight();
                primaryReader = new ReaderProxy(width, height, 256, 4);
                reader = primaryReader;
                ReaderListeners.attach(listener, primaryReader.imageReader);
                int secondaryWidth = size.getWidth();
                int secondaryHeight = size.getHeight();
                secondaryReader = new ReaderProxy(secondaryWidth, secondaryHeight, 32, 4);
                ReaderListeners.attach(listener, secondaryReader.imageReader);
            } else {
                int width = size.getWidth();
                int height = size.getHeight();
                primaryReader = new ReaderProxy(width, height, inputFormat, 4);
                reader = primaryReader;
                ReaderListeners.attach(listener, primaryReader.imageReader);
                secondaryReader = null;
            }
            consumer = new ImageConsumer(node, 0);
        } else {
            CameraSession isolated = ReaderFactory.createIsolated(size.getWidth(), size.getHeight(), inputFormat, 4);
            reader = new IsolatedReader(isolated, 2);
            consumer = new ImageConsumer(node, 1);
            secondaryReader = null;
        }
        Surface surface = reader.getSurface();
        Objects.requireNonNull(surface);
        // Each surface may be set only once; the checks throw on a second assignment.
        Checks.checkState("The surface is already set.", input.surface == null);
        input.surface = new SurfaceRef(surface, size, inputFormat);
        node.primaryReader = new ImageReaderHandle(reader);
        reader.setOnImageAvailableListener(new ImageAvailableCallback(node, 8), CameraExecutors.mainThreadExecutor());
        if (hasSecondaryOutput && secondaryReader != null) {
            Surface secondarySurface = secondaryReader.getSurface();
            Checks.checkState("The secondary surface is already set.", input.secondarySurface == null);
            input.secondarySurface = new SurfaceRef(secondarySurface, size, inputFormat);
            node.secondaryReader = new ImageReaderHandle(secondaryReader);
            secondaryReader.setOnImageAvailableListener(new ImageAvailableCallback(node, 8), CameraExecutors.mainThreadExecutor());
        }
        requestSlot.consumer = consumer;
        errorSlot.consumer = new RequestConsumer(node, 0);
        IncorrectJpegMetadataQuirk quirk = (IncorrectJpegMetadataQuirk) ((QuirkSet) session.quirks)
                .get(IncorrectJpegMetadataQuirk.class);
    }

    /**
     * Kind 17 starts with dispatchers for window 0 and no period; updateBindings replaces them as
     * events arrive.
     */
    public AlarmsProviderLibraryKinds(SharedState state, Object id) {
        this.kind = 17;
        this.quaternary = state;
        this.secondary = state.createEventDispatcher(null);
        ListenerNotifier drmDispatcher = state.drmDispatcher;
        this.tertiary = new ListenerNotifier(drmDispatcher.listeners, 0, null);
        this.primary = id;
    }

    /**
     * Kind 14 wraps exactly one crypto object; which slot is non-null tells which type it holds,
     * and the other slots stay null.
     */
    public AlarmsProviderLibraryKinds(Signature signature) {
        this.kind = 14;
        this.primary = signature;
        this.secondary = null;
        this.tertiary = null;
        this.quaternary = null;
    }

    public AlarmsProviderLibraryKinds(Cipher cipher) {
        this.kind = 14;
        this.primary = null;
        this.secondary = cipher;
        this.tertiary = null;
        this.quaternary = null;
    }

    public AlarmsProviderLibraryKinds(Mac mac) {
        this.kind = 14;
        this.primary = null;
        this.secondary = null;
        this.tertiary = mac;
        this.quaternary = null;
    }

    public AlarmsProviderLibraryKinds(IdentityCredential identityCredential) {
        this.kind = 14;
        this.primary = null;
        this.secondary = null;
        this.tertiary = null;
        this.quaternary = identityCredential;
    }

    /**
     * Kind 1: secondary maps id to pending change, where null means delete. It starts empty, as
     * load requires.
     */
    public AlarmsProviderLibraryKinds(AppDatabaseHelper databaseHelper) {
        this.kind = 1;
        this.primary = databaseHelper;
        this.secondary = new SparseArray<>();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // The chat input panel's quote role (kind 4): ChatInputPanel, CallbackHolder and ChatCallback are absent and nothing
    // builds this kind; kept here, out of the build, with the library part.
    public AlarmsProviderLibraryKinds(ChatInputPanel quotePanel, AbstractChattingActivity activity, ChatInputPanel inputPanel) {
        this.kind = 4;
        this.quaternary = quotePanel;
        this.tertiary = null;
        this.primary = activity;
        this.secondary = inputPanel;
        // The holder's callback refers back to this instance.
        CallbackHolder holder = new CallbackHolder(4);
        this.tertiary = holder;
        holder.callback = new ChatCallback(this, 9);
    }

    /**
     * Sets the quoted message on the panel in quaternary; the panel in secondary is refreshed only
     * when z is true.
     */
    public void forwardMessage(Message message, boolean z) {
        ((ChatInputPanel) this.quaternary).quotedMessage = message;

        if (z) {
            ((ChatInputPanel) this.secondary).refresh();
        }
    }
}
