package unnamed;

import com.selsatec.chat.logic.main.FriendRequestsFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

public final class FriendRequestResultHandler implements MethodChannel.Result {

    public final FriendRequestsFlutterActivity activity;

    public FriendRequestResultHandler(final FriendRequestsFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void success(Object result) {
        // false, null or any non-Boolean result calls bridgeBackPressedOne; only true does
        // nothing. error and notImplemented each map to their own bridge method.
        if(result instanceof Boolean){
            if(!(Boolean) result){
                FriendRequestsFlutterActivity.bridgeBackPressedOne(activity);
            }
        }else{
            FriendRequestsFlutterActivity.bridgeBackPressedOne(activity);
        }
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        FriendRequestsFlutterActivity.bridgeBackPressedTwo(activity);
    }

    @Override
    public final void notImplemented() {
        FriendRequestsFlutterActivity.bridgeBackPressedThree(activity);
    }
}
