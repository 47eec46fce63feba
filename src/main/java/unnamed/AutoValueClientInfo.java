/*
 * Value object that pairs an optional client type with Android client details. The two final
 * fields are set once in the constructor, and equality, hashing and the text form all follow from
 * them.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ClientInfo$ClientType;

public final class AutoValueClientInfo extends BaseClientInfo {
    public final ClientInfo$ClientType clientType;
    public final AndroidClientInfo androidClientInfo;

    public AutoValueClientInfo(
            ClientInfo$ClientType clientType, AndroidClientInfo androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BaseClientInfo) {
            BaseClientInfo other = (BaseClientInfo) o;
            ClientInfo$ClientType clientType = this.clientType;
            // Two instances are equal when their client types match, where null matches only null,
            // and their Android client details are equal.
            if (clientType == null
                    ? ((AutoValueClientInfo) other).clientType == null
                    : clientType.equals(((AutoValueClientInfo) other).clientType)) {
                if (this.androidClientInfo.equals(
                        ((AutoValueClientInfo) other).androidClientInfo)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        ClientInfo$ClientType clientType = this.clientType;
        // Mixes both fields with the multiplier 1000003. A null client type counts as 0, which
        // gives (0 ^ 1000003) * 1000003; that overflows int to -721379959, and the Android details
        // hash is then XORed in.
        return ((((clientType == null ? 0 : clientType.hashCode()) ^ 1000003) * 1000003)
                        ^ this.androidClientInfo.hashCode());
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType="
                + this.clientType
                + ", androidClientInfo="
                + this.androidClientInfo
                + "}";
    }
}
