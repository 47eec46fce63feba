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
        // false, null or any non-Boolean result closes the screen; only true keeps it. error and
        // notImplemented close it too.
        if(result instanceof Boolean){
            if(!(Boolean) result){
                activity.finish();
            }
        }else{
            activity.finish();
        }
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        activity.finish();
    }

    @Override
    public final void notImplemented() {
        activity.finish();
    }
}
