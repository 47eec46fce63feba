/*
 * Two unrelated static helpers plus a private rethrow helper. closeSuppressed closes a resource at
 * the end of a block. It either lets a close failure surface or attaches it as a suppressed
 * exception to a failure already in flight. mediaToJson flattens a Media model and one chosen
 * rendition into a Gson JsonElement with id, url, aspectRatio, isVideo, isDynamic, and the whole
 * model under data.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import com.giphy.sdk.core.models.Image;
import com.giphy.sdk.core.models.Images;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.models.enums.RenditionType;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ResourceUtils {
    /**
     * th is the exception already thrown by the guarded block, or null if the block completed
     * normally. A null closeable does nothing.
     */
    public static final void closeSuppressed(AutoCloseable closeable, Throwable th) {
        if (closeable != null) {
            if (th == null) {
                if (closeable instanceof AutoCloseable) {
                    try {
                        // With no earlier failure, a close error is rethrown as-is, checked or
                        // not, through sneakyThrow.
                        closeable.close();
                    } catch (Throwable throwable) {
                        throw sneakyThrow(throwable);
                    }
                    return;
                }
                if (closeable instanceof ExecutorService) {
                    ExecutorService executorService = (ExecutorService) closeable;
                    // The executor branch never shuts down the common pool, and returns at once if
                    // the executor has already terminated.
                    if (executorService == ForkJoinPool.commonPool()) {
                        return;
                    }
                    boolean isTerminated = executorService.isTerminated();
                    if (isTerminated) {
                        return;
                    }
                    executorService.shutdown();
                    boolean z = false;
                    // It waits in one-day steps until termination. The first interrupt switches to
                    // shutdownNow; later interrupts just repeat the wait.
                    while (!isTerminated) {
                        try {
                            isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!z) {
                                executorService.shutdownNow();
                                z = true;
                            }
                        }
                    }
                    if (z) {
                        // An interrupt absorbed during the wait is restored on the current thread
                        // before returning.
                        Thread.currentThread().interrupt();
                        return;
                    }
                    return;
                }
                if (closeable instanceof TypedArray) {
                    ((TypedArray) closeable).recycle();
                    return;
                } else if (closeable instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever) closeable).release();
                    return;
                } else {
                    if (closeable instanceof MediaDrm) {
                        ((MediaDrm) closeable).release();
                        return;
                    }
                    throw new IllegalArgumentException();
                }
            }
            try {
                // With an earlier failure, the close error is added to th as suppressed, so the
                // original exception is still the one that propagates.
                CloseUtils.close(closeable);
            } catch (Throwable th2) {
                ExceptionUtils.addSuppressed(th, th2);
            }
        }
    }

    public static JsonElement mediaToJson(Media mediaModule, RenditionType renditionType) {
        MaterialUtils.checkNotNullParameter(mediaModule, "media");
        Gson gson = new Gson();
        HashMap hashMap = new HashMap();
        hashMap.put("id", mediaModule.getId());
        // A null rendition falls back to downsized.
        if (renditionType == null) {
            renditionType = RenditionType.downsized;
        }
        MaterialUtils.checkNotNullParameter(renditionType, "imageType");
        Image image;
        // Each case reads one rendition from the model's Images. A missing Images object or
        // rendition leaves image null, as does any rendition type not listed.
        switch (renditionType) {
            case original: {
                Images images = mediaModule.getImages();
                image = images != null ? images.getOriginal() : null;
                break;
            }
            case downsized: {
                Images images = mediaModule.getImages();
                image = images != null ? images.getDownsized() : null;
                break;
            }
            case downsizedMedium: {
                Images images = mediaModule.getImages();
                image = images != null ? images.getDownsizedMedium() : null;
                break;
            }
            case downsizedLarge: {
                Images images = mediaModule.getImages();
                image = images != null ? images.getDownsizedLarge() : null;
                break;
            }
            case fixedWidth: {
                Images images = mediaModule.getImages();
                image = images != null ? images.getFixedWidth() : null;
                break;
            }
            case fixedWidthDownsampled: {
                Images images = mediaModule.getImages();
                image = images != null ? images.getFixedWidthDownsampled() : null;
                break;
            }
            case fixedWidthStill: {
                Images images = mediaModule.getImages();
                image = images != null ? images.getFixedWidthStill() : null;
                break;
            }
            case looping: {
                Images images = mediaModule.getImages();
                image = images != null ? images.getLooping() : null;
                break;
            }
            case fixedHeight: {
                Images images = mediaModule.getImages();
                image = images != null ? images.getFixedHeight() : null;
                break;
            }
            default:
                image = null;
                break;
        }
        String gifUrl = image != null ? image.getGifUrl() : null;
        // url is never null in the output: a missing image or URL becomes an empty string, so a
        // Media with no Images yields url "".
        if (gifUrl == null) {
            gifUrl = "";
        }
        hashMap.put("url", gifUrl);
        hashMap.put("aspectRatio", Double.valueOf(AspectRatioUtils.getAspectRatio(mediaModule)));
        // isVideo is true only when the type is MediaType.video.
        hashMap.put("isVideo", Boolean.valueOf(mediaModule.getType() == MediaType.video));
        hashMap.put("isDynamic", Boolean.valueOf(mediaModule.isDynamic()));
        // The full model goes under data, so Gson serializes all of its fields alongside the
        // summary keys.
        hashMap.put("data", mediaModule);
        JsonElement jsonTree = gson.toJsonTree(hashMap);
        MaterialUtils.checkNotNullWithSuffix(jsonTree, "toJsonTree(...)");
        return jsonTree;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The caller infers T, here as RuntimeException, so the compiler asks for no throws
        // clause. The cast is unchecked at runtime, so the original throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write throw sneakyThrow(...); the
        // method never returns.
        throw (T) thrown;
    }
}
