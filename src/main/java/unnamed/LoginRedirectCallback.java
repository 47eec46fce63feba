package unnamed;

/**
 * Sends the user to the login screen when a Flutter page finds the login gone.
 */
public interface LoginRedirectCallback {
    void redirectToLogin();
}
