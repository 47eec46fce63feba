/*
 * Wraps one pending API method result as a queued call. run executes the method against the
 * connection's client and turns remote failures into a failed Status on that same result.
 * onFailure and onException report other errors onto the result as well. track stores the result
 * in the holder's pendingResults map and then registers a ResultRemovalListener on it.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;

public final class ApiCallRunner extends ApiCall {
    public final ApiMethodResult apiMethod;

    public ApiCallRunner(int i, ApiMethodResult apiMethod) {
        super(i);
        this.apiMethod = apiMethod;
    }

    @Override
    public final void onFailure(Status status) {
        // Any IllegalStateException from setFailedResult is logged and swallowed, so reporting a
        // failure never throws back to the caller.
        try {
            apiMethod.setFailedResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void onException(Exception exc) {
        // Status code 10 carries the exception's simple class name and message joined by ": ", for
        // example "IllegalStateException: bad state".
        Status status = new Status(10, MiscUtils2.concatThree(exc.getClass().getSimpleName(), ": ", exc.getLocalizedMessage()), null, null);
        try {
            apiMethod.setFailedResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void run(ClientConnection connection) throws DeadObjectException {
        try {
            ApiMethodResult method = this.apiMethod;
            ApiClient client = connection.client;
            try {
                method.execute(client);
            } catch (DeadObjectException e) {
                method.setFailedResult(new Status(8, e.getLocalizedMessage(), null, null));
                throw e;
            } catch (RemoteException e2) {
                method.setFailedResult(new Status(8, e2.getLocalizedMessage(), null, null));
            }
        } catch (RuntimeException e3) {
            onException(e3);
        }
    }

    @Override
    public final void track(ObserverHolder observerHolder, boolean z) {
        // The result is put in pendingResults with flag z before the ResultRemovalListener built
        // from the holder and the result is passed to its c method.
        BasePendingResult result = this.apiMethod;
        ((Map) observerHolder.pendingResults).put(result, Boolean.valueOf(z));
        result.c(new ResultRemovalListener(observerHolder, result));
    }
}
