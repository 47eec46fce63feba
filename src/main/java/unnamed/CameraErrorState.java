/*
 * Immutable camera state that holds the last CameraUtils error. Two states are equal when
 * MaterialUtils.objectsEqual accepts their errors, and the hash comes from the error's code.
 */
package unnamed;

public final class CameraErrorState implements CameraState {
  public final CameraUtils lastCameraError;

  public CameraErrorState(CameraUtils cameraError) {
    this.lastCameraError = cameraError;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof CameraErrorState)) return false;
    if (!MaterialUtils.objectsEqual(lastCameraError, ((CameraErrorState)other).lastCameraError)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    CameraUtils cameraError = lastCameraError;
    // Only errorCode feeds the hash. A null error hashes to 0, and errors that differ in other
    // fields but share a code collide.
    return cameraError == null ? 0 : Integer.hashCode(cameraError.errorCode);
  }

  @Override
  public final String toString() {
    return "Error(lastCameraError=" + lastCameraError + ")";
  }
}
