package unnamed;

/**
 * The P2P call SDK's login-state listener, created once by P2PCallManager and handed to the SDK.
 */
public final class LoginEventListener {
}
