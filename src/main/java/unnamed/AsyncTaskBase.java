package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.selvanor.framework.dto.DataFromServer;

import life.dp.app.R;

/**
 * A background job that may show a loading dialog while it runs. When doInBackground returns a
 * DataFromServer, onPostExecuteImpl gets its return value on success and null on failure; any
 * other result is handed on as it is.
 */
public abstract class AsyncTaskBase extends AsyncTask<Object, Object, Object> {
    public Context context;
    public boolean showProgress;
    public String progressMessage;
    public LoadingDialog progressDialog;

    public AsyncTaskBase() {
    }

    public AsyncTaskBase(Context context, String progressMessage) {
        this.context = context;
        this.showProgress = true;
        this.progressMessage = progressMessage;
    }

    public AsyncTaskBase(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    public void onPreExecute() {
        if (showProgress && context != null) {
            progressDialog = new LoadingDialog(context, progressMessage != null ? progressMessage
                    : context.getString(R.string.general_data_loading));
            progressDialog.show();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        if (result instanceof DataFromServer) {
            DataFromServer dfs = (DataFromServer) result;
            onPostExecuteImpl(dfs.isSuccess() ? dfs.getReturnValue() : null);
        } else {
            onPostExecuteImpl(result);
        }
    }

    /**
     * Finishes the task with the given result, as if doInBackground had returned it.
     */
    public void complete(Object result) {
        onPostExecute(result);
    }

    public void onPostExecuteImpl(Object result) {
    }
}
