/*
 * Runs DRM provisioning (what 1) and key (what 2) requests on this handler's Looper thread and
 * posts each outcome to the session's response handler. A request that fails with
 * MediaDrmCallbackException can be re-posted after a delay set by the load-error policy while
 * retries remain; otherwise the exception itself becomes the response. The released flag, checked
 * while holding this handler's monitor, stops both retries and delivery once it is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;

import androidx.media3.exoplayer.drm.DefaultDrmSession$UnexpectedDrmSessionException;
import androidx.media3.exoplayer.drm.MediaDrmCallbackException;

import java.io.IOException;

public final class DrmSessionHandler extends Handler {
   public boolean released;
   public final DataRequest drmSession;

   public DrmSessionHandler(DataRequest drmSession, Looper looper) {
      super(looper);
      this.drmSession = drmSession;
   }

   @Override
   public final void handleMessage(Message message) {
      DrmRequestTask task = (DrmRequestTask) message.obj;
      Object response;
      try {
         int what = message.what;
         if (what != 1) {
            if (what != 2) {
               // Any other what code throws, and the generic catch below logs that exception and
               // returns it as the response.
               throw new RuntimeException();
            }
            response = this.drmSession.mediaDrmCallback.executeKeyRequest(this.drmSession.uuid, (KeyRequest) task.request);
         } else {
            response = this.drmSession.mediaDrmCallback.executeProvisionRequest((ProvisionRequest) task.request);
         }
      } catch (MediaDrmCallbackException e) {
         DrmRequestTask retryTask = (DrmRequestTask) message.obj;
         // errorCount is incremented before the comparison, so if the policy returns 3, the first
         // three failures are retried and the fourth is reported.
         if (retryTask.allowRetry && ++retryTask.errorCount <= this.drmSession.loadErrorPolicy.getMinimumLoadableRetryCount(3)) {
            Object idSource = LoadIds.counter;
            SystemClock.elapsedRealtime();
            SystemClock.elapsedRealtime();
            IOException cause;
            // A cause that is not an IOException is wrapped, so the policy always receives an
            // IOException.
            if (e.getCause() instanceof IOException) {
               cause = (IOException) e.getCause();
            } else {
               Throwable rootCause = e.getCause();
               cause = new DefaultDrmSession$UnexpectedDrmSessionException(rootCause);
            }
            LoadErrorPolicy policy = this.drmSession.loadErrorPolicy;
            int errorCount = retryTask.errorCount;
            long retryDelayMs = policy.getRetryDelayMsFor(new VariantHolder(cause, errorCount, 17));
            // This value is Long.MIN_VALUE + 1; when the policy returns it, no retry is scheduled.
            if (retryDelayMs != -9223372036854775807L) {
               synchronized (this) {
                  if (!this.released) {
                     // Message.obtain copies the message because the original is recycled after
                     // dispatch; returning here skips reporting this failure.
                     this.sendMessageDelayed(Message.obtain(message), retryDelayMs);
                     return;
                  }
               }
            }
         }
         // Reached when retries are used up, the policy declines, or the handler has been
         // released.
         response = e;
      } catch (Exception e) {
         response = e;
         MediaLog.warn("DefaultDrmSession", "Key/provisioning request produced an unexpected exception. Not retrying.", e);
      }
      long taskId = task.taskId;
      synchronized (this) {
         if (!this.released) {
            // The result or exception is paired with the original request and sent under the same
            // what code.
            this.drmSession.responseHandler.obtainMessage(message.what, Pair.create(task.request, response)).sendToTarget();
         }
      }
   }
}
