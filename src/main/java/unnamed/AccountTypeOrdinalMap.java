/*
 * Maps each AccountType ordinal to a fixed number (BASIC 1, PRO 2, BUSINESS 3) so code can branch
 * on account type by int.
 */
package unnamed;

import com.dropbox.core.v2.userscommon.AccountType;

public abstract class AccountTypeOrdinalMap {
    public static final int[] $SwitchMap$com$dropbox$core$v2$userscommon$AccountType = new int[AccountType.values().length];

    static {
        // If the runtime enum lacks a constant, the NoSuchFieldError is swallowed and that slot
        // stays 0.
        try {
            $SwitchMap$com$dropbox$core$v2$userscommon$AccountType[AccountType.BASIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$core$v2$userscommon$AccountType[AccountType.PRO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$core$v2$userscommon$AccountType[AccountType.BUSINESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
