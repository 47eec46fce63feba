package unnamed;

/**
 * The answer to a runtime permission request made for a Flutter method call (the microphone for a
 * voice meeting): MineImagePickerFragment.requestAudioPermission calls it once with the outcome.
 */
public interface MethodResultCallback {

    void onPermissionResult(boolean granted);

    /** The name the requesting fragment calls it by. */
    default void onResult(boolean granted) {
        onPermissionResult(granted);
    }
}
