// Stand-in for the vc P2P call SDK (com.vc.sdk), which no registry serves: the account the SDK is
// logged in with (0 when logged out).
package com.vc.sdk;

public class AccountManager {
    public static long myAccount = 0L;
}
