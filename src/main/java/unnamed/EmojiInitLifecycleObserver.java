/*
 * Lifecycle observer that, on the first resume it sees, posts a PeriodicTask to the main thread
 * with a 500 ms delay and then detaches itself. It uses an async handler on API 28 and up.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class EmojiInitLifecycleObserver implements DefaultLifecycleObserver
{
  public final ObservedLifecycle initializerHandle;

  public EmojiInitLifecycleObserver(EmojiCompatInitializer initializer, ObservedLifecycle initializerHandle) {
    this.initializerHandle = initializerHandle;
  }

  @Override
  public final void onResume(LifecycleHost owner)
  {
    (Build.VERSION.SDK_INT >= 28 ? HandlerFactory.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper())).postDelayed(new PeriodicTask(1), 500L);
    // Removing itself right after posting means the delayed task is queued once per registration,
    // however many resumes follow.
    initializerHandle.removeObserver(this);
  }
}
