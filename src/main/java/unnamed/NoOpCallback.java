/*
 * ControlCallback that does nothing. Setters and config calls are ignored, setRatio,
 * setLinearValue and setEnabled return the shared ImmediateResult.NULL_RESULT, and getOptions
 * returns null.
 */
package unnamed;

public final class NoOpCallback implements ControlCallback {
   @Override
   public final void addSessionConfig(SessionConfig config) {
   }

   @Override
   public final void reset() {
   }

   @Override
   public final PendingResult setRatio(float ratio) {
      return ImmediateResult.NULL_RESULT;
   }

   @Override
   public final void addOptions(OptionsConfig options) {
   }

   @Override
   public final PendingResult setLinearValue(float value) {
      return ImmediateResult.NULL_RESULT;
   }

   @Override
   public final void setMode(int mode) {
   }

   @Override
   public final PendingResult setEnabled(boolean enabled) {
      return ImmediateResult.NULL_RESULT;
   }

   @Override
   public final OptionsConfig getOptions() {
      return null;
   }

   @Override
   public final PendingResult startSession(ScreenShareSession session) {
      // Unlike the other methods, this returns a completed result carrying the code 16 rather than
      // NULL_RESULT.
      return ResultFutures.immediate(new ResultValue(16));
   }

   @Override
   public final void clearOptions() {
   }
}
