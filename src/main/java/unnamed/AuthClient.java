/*
 * Names the auth service API and its client descriptor as shared constants and otherwise behaves
 * as BaseApiClient, passing every constructor argument straight to it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class AuthClient
  extends BaseApiClient
{
  public static final ValueHolder2 AUTH_API = new ValueHolder2("GoogleAuthService.API", new ApiIdentifier(6), new FeatureGroupAdapter());
  public static final ApiClientInfo AUTH_SERVICE = new ApiClientInfo("Auth", new String[] { "GoogleAuthServiceClient" });
  
  public AuthClient(Context context, Activity activity, ValueHolder2 api, ClientOptions options, ClientCallbacks callbacks)
  {
    super(context, activity, api, options, callbacks);
  }
}
