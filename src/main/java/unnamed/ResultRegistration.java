/*
 * Pairs an activity contract with the callback for its result; both are checked as non-null at
 * construction and never change afterwards.
 */
package unnamed;

public final class ResultRegistration {
   public final ResultCallback callback;
   public final ActivityContract contract;

   public ResultRegistration(ActivityContract contract, ResultCallback callback) {
      MaterialUtils.checkNotNullParameter(callback, "callback");
      MaterialUtils.checkNotNullParameter(contract, "contract");
      this.callback = callback;
      this.contract = contract;
   }
}
