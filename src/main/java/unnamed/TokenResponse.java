package unnamed;

/**
 * The JSON answer of the account service's login / token refresh requests, as Gson reads it
 * (JobAsyncTask 2, TokenRefresher); its fields are not read.
 */
public final class TokenResponse {
}
