// Copy of the Dropbox SDK's AuthActivity internals (token request, start-activity handler) split out of JobAsyncTask and BackgroundTask2; left out of the build: no app path reaches them and the Dropbox SDK is not served.
package unnamed;

import com.dropbox.core.DbxException;
import com.dropbox.core.android.AuthActivity;

final class DropboxAuthTasksCopy {
final class JobAsyncTask {
	public Object input;
	public Object target;
	public int jobType;

	public final Object doInBackground(Object[] param)
	{
		switch (jobType) {
            case 1: {
                try {
                    // A DbxException is logged and turned into a null result, so the caller sees
                    // null rather than an exception.
                    return ((AuthActivity) this.input).e.b(((AuthActivity) this.input).f, (String) this.target, ((AuthActivity) this.input).a, ((AuthActivity) this.input).g);
                } catch (DbxException e) {
                    Log.e("com.dropbox.core.android.AuthActivity", "Token Request Failed: " + e.getMessage());
                    return null;
                }
            }
		}
		return null;
	}
}
}
