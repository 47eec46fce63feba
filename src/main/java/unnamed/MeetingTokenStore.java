package unnamed;

import com.selsatec.chat.logic.meeting.MeetingConfig;

/**
 * The meeting server's token policy and the token to join with. Until one is configured the
 * policy is NONE and there is no token.
 */
public final class MeetingTokenStore {
    static MeetingConfig.TokenModel tokenModel = MeetingConfig.TokenModel.NONE;
    static String token;

    private MeetingTokenStore() {
    }

    public static MeetingConfig.TokenModel getTokenModel() {
        return tokenModel;
    }

    public static String getToken() {
        return token;
    }
}
