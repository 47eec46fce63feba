/*
 * Target contract for an image load: it holds its Request, receives start, ready, failed and
 * cleared calls, each with a Drawable except ready, and accepts add and remove calls for
 * callbacks.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageTarget extends Target2 {

    void addCallback(com.bumptech.glide.request.a aVar);

    Request getRequest();

    void onLoadCleared(Drawable drawable);

    void onLoadFailed(Drawable drawable);

    void onLoadStarted(Drawable drawable);

    void onResourceReady(Object obj, TransitionFactory transitionFactory);

    void removeCallback(com.bumptech.glide.request.a aVar);

    void setRequest(Request request);
}
